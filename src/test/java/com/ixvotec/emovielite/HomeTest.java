/*
 * Exercises the home screen movielitec and its favourites drawer under Robolectric. launch stores
 * the agreement flag, runs movielitef against TestBackend and returns the intent queued for
 * movielitec. home builds movielitec from that intent and waits until the category list is
 * visible. Some tests edit movielitef's static lists or appInfoList between launch and home,
 * because movielitec reads them when it is built. Queued intents are consumed through next(), so
 * each check takes exactly the intents its clicks produce.
 */
package com.ixvotec.emovielite;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.AppInfo;
import com.app.model.MovieItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen (HomeFragment in movielitec) and the favourites, after a real launch. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Row titles in the order of ROW_KEYS. View ids are built as txt_ or img_ plus the key, so
     * txt_three should read Top Rated.
     */
    static final String[] ROWS = {"Latest Releases", "Trending Now", "Top Rated", "Action & Adventure",
            "Comedy Night", "Drama Picks", "Family & Animation", "Late Night Horror"};
    static final String[] ROW_KEYS = {"one", "two", "three", "four", "five", "six", "seven", "eight"};

    /** Runs the launcher (agreement already accepted) and returns the intent it starts movielitec with. */
    static Intent launch() {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before movielitef starts.
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        Robolectric.buildActivity(movielitef.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // A one-element array lets the lambda keep the intent it polls for. Polling removes the
        // intent from the queue, so it is returned from here and not fetched a second time.
        Intent[] next = {null};
        assertTrue(TestBackend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        return next[0];
    }

    static movielitec home(Intent intent) {
        movielitec c = Robolectric.buildActivity(movielitec.class, intent).setup().get();
        // cat_home becoming visible marks the end of the home load.
        assertTrue(TestBackend.waitFor(() -> c.findViewById(R.id.cat_home).getVisibility() == View.VISIBLE));
        return c;
    }

    static <T extends View> T view(View root, String name) {
        // Resolves an id from its resource name at run time, so ids built from ROW_KEYS can be
        // reached.
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean shows(View v, String text) {
        // Unlike DetailTest.shows, this does not require the view to be shown; contentEquals
        // compares against any CharSequence, spanned text included.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static void offline() {
        // With no active network info, the app finds no connection on its next check.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void homeShowsSliderRowsAndCategoriesAndOpensTheirScreens() {
        View root = home(launch()).findViewById(R.id.layhome);
        // There are five slider pages and one indicator child for each page.
        assertEquals(5, ((ViewPager) root.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(5, ((ViewGroup) root.findViewById(R.id.indicator_unselected_background)).getChildCount());
        // Waits for the last row image before the loop checks all eight images.
        assertTrue(TestBackend.waitFor(() -> ((ImageView) view(root, "img_eight")).getDrawable() != null));
        for (int i = 0; i < 8; i++) {
            assertEquals(ROWS[i], ((TextView) view(root, "txt_" + ROW_KEYS[i])).getText().toString());
            assertNotNull(((ImageView) view(root, "img_" + ROW_KEYS[i])).getDrawable());
        }
        RecyclerView one = root.findViewById(R.id.rv_one);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) one.getLayoutManager()).getOrientation());
        RecyclerView cats = root.findViewById(R.id.cat_home);
        assertEquals(6, cats.getAdapter().getItemCount());

        root.findViewById(R.id.btn_three).performClick();
        Intent category = next();
        assertEquals(movielitea.class.getName(), category.getComponent().getClassName());
        // Joined into one string so that a single assertion covers both extras; the third row's
        // button sends which "0003".
        assertEquals("0003 Top Rated", category.getStringExtra("which") + " " + category.getStringExtra("title"));
        // The second category chip is Comedy, and it sends which "102".
        cats.getChildAt(1).performClick();
        category = next();
        assertEquals(movielitea.class.getName(), category.getComponent().getClassName());
        assertEquals("102 Comedy", category.getStringExtra("which") + " " + category.getStringExtra("title"));
        one.getChildAt(0).performClick();
        Intent detail = next();
        MovieItem first = movielitef.movieListOne.get(0);
        assertEquals(movieliteb.class.getName(), detail.getComponent().getClassName());
        // A card sends its item's id, name, thumbnail, description and detail under these five
        // keys.
        assertEquals(Arrays.asList("1002", "Iron Meridian", first.getThumbnail(), first.getDescription(), first.getDetail()),
                Arrays.asList(detail.getStringExtra("unid"), detail.getStringExtra("unmee"), detail.getStringExtra("unthum"),
                        detail.getStringExtra("descun"), detail.getStringExtra("detum")));

        // Once offline, a row button starts nothing and a message appears instead.
        offline();
        root.findViewById(R.id.btn_one).performClick();
        assertNull(next());
        assertTrue(TestBackend.waitFor(() -> shows(root.getRootView(), "No internet connection")));
    }

    @Test
    public void popupOkOpensItsLinkOrOnlyCloses() {
        // The same launch intent is reused to build three home screens, one for each URL case.
        Intent intent = launch();
        AppInfo info = movielitef.appInfoList.get(0);
        info.setTitle("New version");
        // A real link, "*" and null: only the real link may start a view intent, while the other
        // two only close the popup.
        for (String url : new String[]{"https://example.org/app", "*", null}) {
            info.setUrl(url);
            movielitec c = home(intent);
            assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()));
            AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
            // While the popup shows, layhome is hidden.
            assertEquals(View.GONE, c.findViewById(R.id.layhome).getVisibility());
            popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Gives any work posted by the click time to start an intent before next() is read.
            TestBackend.runFor(100);
            Intent opened = next();
            if (url == null || url.equals("*")) {
                assertNull(opened);
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(url, opened.getDataString());
            }
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void rowsCapAtFifteenAndRowOneIsAGridWithoutRowTwo() {
        Intent intent = launch();
        // Pads rows one and eight to twenty items by repeating each row's first item, so the cap
        // at fifteen shows on both.
        for (List<MovieItem> row : new List[]{movielitef.movieListOne, movielitef.movieListEight}) {
            while (row.size() < 20) row.add(row.get(0));
        }
        View root = home(intent).findViewById(R.id.layhome);
        assertEquals(15, ((RecyclerView) root.findViewById(R.id.rv_one)).getAdapter().getItemCount());
        assertEquals(15, ((RecyclerView) root.findViewById(R.id.rv_eight)).getAdapter().getItemCount());

        // An empty row two turns row one into a three-column grid and hides row one's title, its
        // button and all of row two.
        movielitef.movieListTwo.clear();
        View grid = home(intent).findViewById(R.id.layhome);
        RecyclerView.LayoutManager manager = ((RecyclerView) grid.findViewById(R.id.rv_one)).getLayoutManager();
        assertEquals(3, ((GridLayoutManager) manager).getSpanCount());
        assertEquals(View.GONE, grid.findViewById(R.id.txt_one).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.btn_one).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.rel_two).getVisibility());
    }

    @Test
    public void favouritesShowSavedTitlesAndFollowTheDetailToggle() {
        movielitec c = home(launch());
        NavigationView drawer = c.findViewById(R.id.navigation_view);
        ((RecyclerView) c.findViewById(R.id.rv_one)).getChildAt(0).performClick();
        Intent card = next();
        // Round 0 runs before any toggle, round 1 after adding and round 2 after removing, so only
        // round 1 has a favourite.
        for (int i = 0; i < 3; i++) {
            boolean on = i == 1;
            if (i > 0) {
                movieliteb b = Robolectric.buildActivity(movieliteb.class, card).setup().get();
                // The test waits for material to become visible before it presses the favourite
                // button.
                assertTrue(TestBackend.waitFor(() -> b.findViewById(R.id.material).getVisibility() == View.VISIBLE));
                b.findViewById(R.id.btnfav).performClick();
            }
            // Opens the favourites page through the drawer's urangjot item.
            drawer.getMenu().performIdentifierAction(R.id.urangjot, 0);
            TestBackend.runFor(100);
            RecyclerView favourites = c.findViewById(R.id.rv_favorites);
            assertEquals(on ? View.GONE : View.VISIBLE, c.findViewById(R.id.lyt_not_found).getVisibility());
            assertEquals(on ? 1 : 0, favourites.getAdapter().getItemCount());
            if (on) {
                assertTrue(shows(favourites, "Iron Meridian"));
                favourites.getChildAt(0).performClick();
                Intent detail = next();
                assertEquals(movieliteb.class.getName(), detail.getComponent().getClassName());
                assertEquals("1002", detail.getStringExtra("unid"));
                assertEquals("Iron Meridian", detail.getStringExtra("unmee"));
            }
        }
    }
}
