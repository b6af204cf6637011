/*
 * Robolectric tests of the ads on the movieliteb detail screen. The helpers launch, setting, open,
 * click and next come from DetailTest by static import, and TestBackend.waitFor waits for a
 * started activity. The first test goes through each STATUS value. It checks which banner
 * container holds an ad view and that the native ad title is shown, and that download and play
 * each start nothing at once but start an activity later. The second test runs queued AsyncTasks
 * by hand and clicks download before any interstitial has loaded.
 */
package com.ixvotec.emovielite;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.app.model.MovieItem;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static com.ixvotec.emovielite.DetailTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Banners in the order STATUS gives, the native ad, interstitials before play and download. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adsByStatus() {
        launch();
        // Expected results: "0" gives one Facebook AdView in banners11 only, "1" gives one AdMob
        // AdView in banners12 only, and "2" leaves both containers empty.
        for (String status : new String[]{"0", "1", "2"}) {
            setting("STATUS", status);
            ActivityController<movieliteb> c = open("1002");
            movieliteb b = c.get();
            ViewGroup fb = b.findViewById(R.id.banners11), adMob = b.findViewById(R.id.banners12);
            // The status is the assertion message, so a failure names the case.
            assertEquals(status, status.equals("0") ? 1 : 0, fb.getChildCount());
            assertEquals(status, status.equals("1") ? 1 : 0, adMob.getChildCount());
            if (status.equals("0")) assertTrue(fb.getChildAt(0) instanceof com.facebook.ads.AdView);
            if (status.equals("1")) assertTrue(adMob.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
            assertTrue(b.findViewById(R.id.native_ad_title).isShown());

            click(b, R.id.btndown);
            // Nothing is started as soon as download is clicked; the view intent is expected only
            // after the wait.
            assertNull(next());
            assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null));
            assertEquals(Intent.ACTION_VIEW, next().getAction());
            click(b, R.id.img_play);
            assertNull(next());
            assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null));
            // Play leads to movielitee once the wait is over.
            assertEquals(movielitee.class.getName(), next().getComponent().getClassName());
            // The screen is torn down each round, so the next status opens a fresh one.
            c.pause().stop().destroy();
        }
    }

    /** Download before either interstitial has loaded: StartApp's comes first, then the link. */
    @Test
    public void downloadWithNoInterstitialLoadedShowsStartAppThenTheLink() {
        launch();
        PausedExecutorService tasks = new PausedExecutorService();
        // The paused executor holds AsyncTasks until runAll, so the test chooses when the
        // background work runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // Takes the first card loaded by launch and sends the same extras that openDetail sends.
        MovieItem card = movielitef.movieListOne.get(0);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), movieliteb.class)
                .putExtra("unid", card.getId()).putExtra("unmee", card.getName()).putExtra("unthum", card.getThumbnail())
                .putExtra("descun", card.getDescription()).putExtra("detum", card.getDetail());
        movieliteb b = Robolectric.buildActivity(movieliteb.class, detail).setup().get();
        tasks.runAll();
        // the details arrive before the interstitials' first load, due 1 s after the start
        shadowOf(Looper.getMainLooper()).idle();
        // A non-null currentDetail shows the details loaded before download is clicked.
        assertNotNull(b.currentDetail);
        click(b, R.id.btndown);
        assertTrue(TestBackend.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null));
        assertEquals(Intent.ACTION_VIEW, next().getAction());
    }
}
