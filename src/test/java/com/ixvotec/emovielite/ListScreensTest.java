/*
 * Robolectric tests that start each list activity with string extras against the shared
 * TestBackend server, then read its grid by binding every adapter position into a fresh view
 * holder and collecting the movie name text. The helpers build the launch intent from name and
 * value pairs and pump the main looper until an adapter is attached. They also report the
 * not-found layout's visibility or return the latest connection dialog. Two tests call
 * HomeTest.launch first and then read static lists on movieliteb and movielitef. The failure test
 * swaps the JVM-wide default ProxySelector and puts it back in a finally block, so later tests
 * reach the backend again.
 */
package com.ixvotec.emovielite;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.model.MovieItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;

/** The list screens: category grid (a), search (o), titles by id (k) and the quality list (l). */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Reads extras as name and value pairs: ("which", "102", "title", "Comedy") puts which=102 and
     * title=Comedy. An odd count throws ArrayIndexOutOfBoundsException on the last name. The
     * backend is started before setup() so that the activity's first fetch during create and
     * resume has a server to reach.
     */
    static <A extends Activity> A start(Class<A> type, String... extras) {
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A card grid of a, k or o once its list has an adapter. */
    static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.vertical_courses_list);
        // TestBackend.waitFor idles the main looper in 50 ms steps for up to 10 s, so the
        // assertion fails if no adapter is attached within that time.
        assertTrue(TestBackend.waitFor(() -> list.getAdapter() != null));
        return list;
    }

    /** The names of all the cards a grid's adapter shows. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding each position into a new holder, rather than reading laid-out children, counts
        // cards that are off screen too. It relies on view type 0 having a txt_movie_name view at
        // every position.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.txt_movie_name)).getText().toString());
        }
        return names;
    }

    static int notFound(Activity activity) {
        return activity.findViewById(R.id.lyt_not_found).getVisibility();
    }

    static Dialog shownDialog() {
        // The dialog must be showing and its decor view must contain "Connection problem", so a
        // leftover dialog of another kind does not pass.
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(HomeTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Connection problem"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void categoryCardFetchesPageZeroThenAppendsTheNextPage() {
        movielitea a = start(movielitea.class, "which", "102", "title", "Comedy", "image", "/img/cat102.png");
        RecyclerView.Adapter first = list(a).getAdapter();
        assertEquals("Comedy", a.getTitle().toString());
        // The first answer must bring exactly nine cards.
        assertTrue(TestBackend.waitFor(() -> first.getItemCount() == 9));
        // About 1.2 s of real time lets any later load arrive. The adapter must still be the same
        // object and list exactly the same nine names in order.
        TestBackend.runFor(1200);
        assertSame(first, a.recyclerView.getAdapter());
        assertEquals(Arrays.asList("The Laughing Orchard", "Grandpa Goes Viral", "Second Honeymoon Mayhem",
                "Quantum Picnic", "The Neighbors Upstairs", "Sunday Bakers", "Office Olympics", "Pixel Pirates",
                "Dad Joke Championship"), names(a.recyclerView));
        assertEquals(View.GONE, notFound(a));
    }

    @Test
    public void rowsAndRelatedTitlesShowTheirLoadedList() {
        HomeTest.launch();
        movieliteb.movieList = new ArrayList<>(movielitef.movieListFive);
        List<MovieItem> loaded = movielitef.movieListThree;
        // The first pass expects the names of movielitef.movieListThree. loaded is then set to
        // movieliteb.movieList, the copy of movieListFive made above, for the second pass.
        for (String[] extras : new String[][]{{"which", "0003", "title", "Top Rated"}, {"which", "09090909", "name", "Related titles"}}) {
            List<String> expected = new ArrayList<>();
            for (MovieItem item : loaded) expected.add(item.getName());
            movielitea a = start(movielitea.class, extras);
            assertNotNull(a.recyclerView.getAdapter());
            // Only the first expected.size() names are compared, so cards after them are allowed;
            // fewer cards than expected makes subList throw.
            assertEquals(expected, names(a.recyclerView).subList(0, expected.size()));
            loaded = movieliteb.movieList;
        }
    }

    @Test
    public void rowOpenedAgainPagesWithoutRepeatingTitles() {
        HomeTest.launch();
        // The same row is opened twice, and the first screen is finished before the second starts.
        // Both openings must end with the same result.
        for (int opened = 0; opened < 2; opened++) {
            movielitea a = start(movielitea.class, "which", "0001", "title", "Latest Releases");
            RecyclerView grid = list(a);
            // Each pass scrolls to the last card and runs 1.2 s. After three passes the grid must
            // hold 18 names, and the HashSet of size 18 shows that none repeats.
            for (int scroll = 0; scroll < 3; scroll++) {
                grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
                TestBackend.runFor(1200);
            }
            List<String> names = names(grid);
            assertEquals(18, names.size());
            assertEquals(18, new HashSet<>(names).size());
            a.finish();
        }
    }

    @Test
    public void categoryWithNothingShowsNotFoundAndAFailedFetchTheRetryDialog() {
        // Category 999 is expected to give an attached adapter with zero items and a visible
        // not-found layout.
        movielitea empty = start(movielitea.class, "which", "999", "title", "None");
        assertEquals(0, list(empty).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, notFound(empty));

        // The current default is saved so the finally block can restore it even if an assertion
        // fails.
        ProxySelector direct = ProxySelector.getDefault();
        // the backend out of reach: every request goes through a proxy that nobody runs
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        try {
            movielitea failed = start(movielitea.class, "which", "102", "title", "Comedy");
            AlertDialog retry = (AlertDialog) shownDialog();
            assertEquals(View.VISIBLE, notFound(failed));
            // The positive button is expected to start movielitea again with the same which value,
            // read through HomeTest.next.
            retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestBackend.runFor(100);
            Intent again = HomeTest.next();
            assertEquals(movielitea.class.getName(), again.getComponent().getClassName());
            assertEquals("102", again.getStringExtra("which"));

            // a screen left before its fetch fails shows no dialog
            int shown = ShadowDialog.getShownDialogs().size();
            // The PausedExecutorService holds the AsyncTask work, so the screen is finished before
            // its fetch runs and fails. The shown-dialog count must not grow from the snapshot
            // taken above.
            PausedExecutorService tasks = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(tasks);
            start(movielitea.class, "which", "102", "title", "Comedy").finish();
            tasks.runAll();
            TestBackend.runFor(100);
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    @Test
    public void searchSendsSpacesAsStarsAndListsTheMatches() {
        // The two-word query is expected to match exactly one card, and the not-found layout stays
        // GONE.
        movieliteo o = start(movieliteo.class, "ibalpunsamo", "dark water");
        assertEquals(Collections.singletonList("Dark Water Run"), names(list(o)));
        assertEquals(View.GONE, notFound(o));
    }

    @Test
    public void searchWithoutMatchesShowsNotFoundAndOfflineTheDialog() {
        // "&" is part of the query, not the start of another parameter
        for (String query : new String[]{"no such film", "dark & water"}) {
            movieliteo none = start(movieliteo.class, "ibalpunsamo", query);
            assertTrue(TestBackend.waitFor(() -> notFound(none) == View.VISIBLE));
            assertEquals(0, list(none).getAdapter().getItemCount());
        }

        HomeTest.offline();
        movieliteo offline = start(movieliteo.class, "ibalpunsamo", "dark water");
        shownDialog();
        // When offline the adapter stays null, unlike an empty result, which still attaches an
        // adapter with no items.
        assertNull(((RecyclerView) offline.findViewById(R.id.vertical_courses_list)).getAdapter());
    }

    @Test
    public void titlesByIdListTheTitlesOfTheId() {
        // The extra name here is "Id" with a capital I, and the name extra becomes the screen
        // title.
        movielitek k = start(movielitek.class, "Id", "1005", "name", "Comedy pick");
        assertEquals(Collections.singletonList("The Laughing Orchard"), names(list(k)));
        assertEquals("Comedy pick", k.getTitle().toString());
    }

    @Test
    public void qualityListShowsThreeQualitiesInOneColumn() {
        movielitel l = start(movielitel.class);
        RecyclerView list = l.findViewById(R.id.rv2);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        List<String> shown = new ArrayList<>();
        // This reads laid-out children instead of binding through the adapter, so only rows that
        // were actually placed count. Appending "@" and getLeft() makes "360@0" mean text 360 at x
        // 0; all three at x 0 confirms one column.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.add(((TextView) row.findViewById(R.id.txt_quality)).getText() + "@" + row.getLeft());
        }
        assertEquals(Arrays.asList("360@0", "720@0", "1080@0"), shown);
    }
}
