/*
 * Drives the detail screen movieliteb under Robolectric against TestBackend. launch runs
 * movielitef so that the static home rows and the stored ad settings are filled. open then binds a
 * real MovieAdapter card and builds the screen from whatever intent the card's click queues. The
 * remaining helpers read views, queued intents and dialogs back out, and many checks poll through
 * TestBackend.waitFor because loading finishes asynchronously. Every test calls launch first,
 * because open reads movielitef.movieListOne. Started intents are consumed one at a time through
 * next(), so the order of clicks and next() calls matters.
 */
package com.ixvotec.emovielite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.adapter.MovieAdapter;
import com.app.config.AdConfig;
import com.app.data.FavoritesDb;
import com.app.model.MovieItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen movieliteb, started after a real launch the way a movie card starts it. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Shared with LaunchTest, so expected URLs here use the same host and port as the backend.
     */
    static final String BASE = LaunchTest.BASE;

    /** A real launch through movielitef: it saves the ad settings and fills the home rows. */
    static void launch() {
        TestBackend.start();
        Activity splash = Robolectric.buildActivity(movielitef.class).setup().get();
        // Polls until the launcher finishes itself. The loop after it drains every intent queued
        // on the application, so later next() calls see only what the test itself triggers.
        assertTrue(TestBackend.waitFor(splash::isFinishing));
        while (next() != null) ;
    }

    /** Replaces one stored ad setting, as the launcher saves it. */
    static void setting(String key, String value) {
        // Built the same way as the launcher's own rows, with the key under "Tipe" and the value
        // under "IDIkeh" in "kriesuz"; AdConfig.getValue(key) then returns the value, as
        // LaunchTest checks.
        ContentValues cv = new ContentValues();
        cv.put("Tipe", key);
        cv.put("IDIkeh", value);
        new AdConfig(RuntimeEnvironment.getApplication()).save("kriesuz", cv, null);
    }

    /** Clicks the card of title id in row one (a MovieAdapter) and starts the detail screen it asks for. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static ActivityController<movieliteb> open(String id) {
        // A bare Activity only gives the adapter a context to inflate and click with.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MovieItem> row = movielitef.movieListOne;
        RecyclerView.Adapter adapter = new MovieAdapter(home, row);
        // A throwaway FrameLayout parent and view type 0 are enough to create one card.
        RecyclerView.ViewHolder card = adapter.createViewHolder(new FrameLayout(home), 0);
        // Linear search for the id; an id that is not in row one walks past the end, and
        // ArrayList.get throws IndexOutOfBoundsException.
        int i = 0;
        while (!row.get(i).getId().equals(id)) i++;
        adapter.bindViewHolder(card, i);
        // The click only queues an intent, and next() below takes it so the screen is built from
        // exactly what the card asked for.
        card.itemView.performClick();
        ActivityController<movieliteb> b = Robolectric.buildActivity(movieliteb.class, next()).setup();
        // Callers rely on img_play being shown as the sign that the screen's asynchronous load has
        // ended before they read views.
        assertTrue(TestBackend.waitFor(() -> b.get().findViewById(R.id.img_play).isShown()));
        return b;
    }

    /**
     * Removes and returns the oldest activity intent queued on the application, or null when none
     * is queued.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a shown TextView whose text equals s exactly. ViewGroups recurse into
     * their children and any other view ends its branch; isShown also needs every ancestor to be
     * visible.
     */
    static boolean shows(View v, String s) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(s)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }

    /**
     * Polls, so a snackbar that is attached to the window only later still counts.
     */
    static boolean snackbar(Activity a, String s) {
        return TestBackend.waitFor(() -> shows(a.getWindow().getDecorView(), s));
    }

    static int favIcon(Activity a) {
        // Compares the favourite state by the resource the start compound drawable of btnfav was
        // created from, rather than by its pixels.
        return shadowOf(((TextView) a.findViewById(R.id.btnfav)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    static AlertDialog promo() {
        // Yields the latest AlertDialog only while it shows and contains the promo message set by
        // returnsFromPlayerCountAndPromo; otherwise it yields null, so an unrelated dialog never
        // counts.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), "Try our new app") ? d : null;
    }

    /**
     * Checks one title from end to end: first the fields filled from the backend, then each
     * button, taking exactly one queued intent per action in the order of the clicks.
     */
    @Test
    public void detailScreen() {
        launch();
        movieliteb b = open("1002").get();
        assertEquals("Iron Meridian", text(b, R.id.txt_channelname));
        assertEquals("2021 | 97 min | Action/Sci-Fi", text(b, R.id.txt_channel_detail));
        TextView description = b.findViewById(R.id.tvDescription);
        assertEquals("Iron Meridian follows a relentless chase, told over 97 tense minutes.", description.getText().toString());
        // A click on the description lifts its line limit to Integer.MAX_VALUE.
        description.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        assertNotNull(((ImageView) b.findViewById(R.id.img_channel)).getDrawable());
        // This title has two category chips, and one of them reads Sci-Fi.
        assertEquals(2, ((RecyclerView) b.findViewById(R.id.cat_mov)).getAdapter().getItemCount());
        assertTrue(shows(b.findViewById(R.id.cat_mov), "Sci-Fi"));
        RecyclerView related = b.findViewById(R.id.rv_movie_list);
        assertEquals(8, related.getAdapter().getItemCount());
        assertTrue(shows(b.findViewById(R.id.Container), "Last Train to Nowhere"));

        // viewall hands the related titles over through the static movieliteb.movieList, so its
        // size matches the eight related cards.
        click(b, R.id.viewall);
        Intent all = next();
        assertEquals(movielitea.class.getName(), all.getComponent().getClassName());
        assertEquals("09090909", all.getStringExtra("which"));
        assertEquals(8, movieliteb.movieList.size());

        click(b, R.id.btnshare);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end in "id=" followed by the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("Watch Iron Meridian .*id=" + b.getPackageName()));

        click(b, R.id.btndown);
        assertNull(next()); // the interstitial stand-in first
        // The download intent arrives asynchronously. peek leaves it queued so that next() can
        // take it.
        assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null));
        Intent download = next();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Here the title's space in the query is percent-encoded as %20.
        assertEquals(BASE + "/download?id=1002&name=Iron%20Meridian.mp4", download.getDataString());

        // Play starts movielitee for a result with request code 100. The src, type and link lists
        // run in parallel by index, so link 0 belongs to Direct/direct and link 4 belongs to
        // Source 1/one.
        click(b, R.id.img_play);
        assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivityForResult() != null));
        IntentForResult play = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(100, play.requestCode);
        Intent p = play.intent;
        assertEquals(movielitee.class.getName(), p.getComponent().getClassName());
        assertEquals("Iron Meridian", p.getStringExtra("title"));
        assertEquals(Arrays.asList("Direct", "Stream", "Multi quality", "Backup", "Source 1", "Mirror"), p.getStringArrayListExtra("src"));
        assertEquals(Arrays.asList("direct", "stream", "itag", "fallback", "one", "one"), p.getStringArrayListExtra("type"));
        assertEquals(BASE + "/media/1002.mp4", p.getStringArrayListExtra("link").get(0));
        assertEquals("file1002", p.getStringArrayListExtra("link").get(4));
        // Subtitle names and subs_url are parallel lists in the same way.
        assertEquals(Arrays.asList("English", "Indonesian"), p.getStringArrayListExtra("subs"));
        assertEquals(BASE + "/subs/1002/english.srt", p.getStringArrayListExtra("subs_url").get(0));
        // The -1 default would show that prior was missing; the screen must send 0.
        assertEquals(0, p.getIntExtra("prior", -1));
    }

    /** Each return from the player counts; the promo dialog comes at the limit and the count restarts. */
    @Test
    public void returnsFromPlayerCountAndPromo() {
        launch();
        // The promo dialog is recognised by this message, and its positive button must open this
        // link.
        movielitef.appInfoList.get(0).setMessage("Try our new app");
        movielitef.appInfoList.get(0).setLink("http://example.org/app");
        ActivityController<movieliteb> c = open("1002");
        movieliteb b = c.get();
        // Each round plays, leaves for the player and returns. Each return changes appLaunchCount
        // in MyPref.
        for (int n = 1; n <= 5; n++) {
            assertNull(promo());
            click(b, R.id.img_play);
            assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivityForResult() != null));
            IntentForResult play = shadowOf(b).getNextStartedActivityForResult();
            // The result is delivered after restart and before resume, in the order Android uses
            // for an activity coming back from one it started.
            c.pause().stop().restart();
            shadowOf(b).receiveResult(play.intent, Activity.RESULT_OK, new Intent().putExtra("editTextValue", "OK"));
            c.resume();
            assertTrue(TestBackend.waitFor(() -> b.findViewById(R.id.img_play).isShown()));
            // Traced by round: n=1 reads -1, n=2 reads 0, n=3 reads 1 and n=4 reads 2. Round 5
            // reaches the limit, so the count reads 0 again and the promo follows.
            assertEquals(n == 5 ? 0 : n - 2, b.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("appLaunchCount", -1));
        }
        // The promo must appear only after the fifth return; promo() stayed null at the start of
        // every round before it.
        assertTrue(TestBackend.waitFor(() -> promo() != null));
        promo().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null));
        assertEquals("http://example.org/app", next().getDataString());
    }

    /** A flag other than NORMAL opens drecturl outside; PLAYDOWNLOAD "0" opens at once, no interstitial. */
    @Test
    public void otherFlagOpensOutsideWithoutInterstitial() {
        launch();
        // Saved after launch and before open, so the detail screen reads "0" when it loads.
        setting("PLAYDOWNLOAD", "0");
        movieliteb b = open("1004").get();
        click(b, R.id.img_play);
        // next() is called right after the click, with no wait, so the intent must have been
        // queued synchronously, with no interstitial in between.
        Intent play = next();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(BASE + "/media/1004.mp4", play.getDataString());
        click(b, R.id.btndown);
        assertEquals(BASE + "/download?id=1004&name=Last Train to Nowhere.mp4", next().getDataString());
    }

    /** With details that failed to load, download says there is no link, favourite and play still work. */
    @Test
    public void failedDetailsLeaveDownloadFavouriteAndPlayWorking() {
        launch();
        // Kept so that finally can restore it, because the selector is JVM-wide and would
        // otherwise reach later tests.
        ProxySelector direct = ProxySelector.getDefault();
        // the backend out of reach: every request goes through a proxy that nobody runs
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        try {
            movieliteb b = open("1002").get();
            // The detail request fails, so currentDetail stays null and every button below must
            // cope with that.
            assertNull(b.currentDetail);
            click(b, R.id.btndown);
            assertTrue(snackbar(b, "No download link for this title"));
            click(b, R.id.btnfav);
            assertTrue(snackbar(b, "Added to favourites"));
            // The favourite is still stored under the card's title name.
            assertEquals("Iron Meridian", new FavoritesDb(b).getFavorites().get(0).getName());
            click(b, R.id.img_play);
            assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivityForResult() != null));
            Intent play = shadowOf(b).getNextStartedActivityForResult().intent;
            assertEquals(movielitee.class.getName(), play.getComponent().getClassName());
            // Play still reaches the player, only with an empty source list.
            assertTrue(play.getStringArrayListExtra("src").isEmpty());
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /** A play link page is scanned even when none of its requests is a stream, and scanned again on the next play. */
    @Test
    public void linkPageScanEndsWithoutStreamRequestsAndRunsAgain() throws Exception {
        launch();
        ActivityController<movieliteb> c = open("1002");
        movieliteb b = c.get();
        String page = BASE + "/media/1002.mp4";
        for (int round = 0; round < 2; round++) {
            // With mediafireUrl set, play loads that page into webView; the next line checks this
            // before the player is started.
            b.mediafireUrl = page;
            click(b, R.id.img_play);
            ShadowWebView web = shadowOf(b.webView);
            assertEquals(page, web.getLastLoadedUrl());
            // a stream request without its id part, then no other
            web.getWebViewClient().shouldInterceptRequest(b.webView, "https://r1.googlevideo.com/videoplayback?id=1&mime=video/mp4");
            // Ending the page starts the scan. giveHtml supplies markup with no script, so the
            // scan finds no stream and must still finish by starting movielitee.
            web.getWebViewClient().onPageFinished(b.webView, page);
            WebScanTest.giveHtml(web, "<div class=\"server-wrapper\"><a>no script</a></div>");
            assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivityForResult() != null));
            IntentForResult play = shadowOf(b).getNextStartedActivityForResult();
            assertEquals(movielitee.class.getName(), play.intent.getComponent().getClassName());
            // Leaving and returning between the two rounds checks that the second play scans again
            // instead of reusing the first scan.
            c.pause().stop().restart();
            c.resume();
            assertTrue(TestBackend.waitFor(() -> b.findViewById(R.id.img_play).isShown()));
        }
    }

    @Test
    public void favouriteOnOff() {
        launch();
        ActivityController<movieliteb> c = open("1002");
        movieliteb b = c.get();
        // A separate FavoritesDb instance reads what the screen wrote, which shows the favourite
        // is stored outside the activity.
        FavoritesDb db = new FavoritesDb(b);
        click(b, R.id.btnfav);
        assertTrue(snackbar(b, "Added to favourites"));
        MovieItem saved = db.getFavorites().get(0);
        assertEquals("Iron Meridian", saved.getName());
        // The rating and content are saved together with the name.
        assertEquals("9.5", saved.getRating());
        assertEquals("8019", saved.getContent());
        assertEquals(R.drawable.icfav, favIcon(b));
        // The first screen is destroyed before the second opens, so the icon of the second can
        // come only from the stored favourite.
        c.pause().stop().destroy();
        movieliteb again = open("1002").get();
        assertEquals(R.drawable.icfav, favIcon(again));
        click(again, R.id.btnfav);
        assertTrue(snackbar(again, "Removed from favourites"));
        assertFalse(db.isFavorite("1002"));
        // icfav marks a favourite, and icfav2 marks a title that is not one.
        assertEquals(R.drawable.icfav2, favIcon(again));
    }
}
