/*
 * Robolectric tests of the player movielitee fed with intents shaped like the ones movieliteb
 * starts, against the TestBackend server. setUp routes every AsyncTask through one shared
 * PausedExecutorService, so link tasks run only when this class's waitFor calls runAll on each
 * looper turn. Tests read the player's fields qualityLabels, linkUrls, currentUrl, serverNames,
 * selectedQuality, selectedSubUrl and subtitleUrl, and treat an INVISIBLE spin_kit as ready.
 * Dialog helpers open a button's list, compare its comma-joined items and pick an entry.
 */
package com.ixvotec.emovielite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.model.MovieItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player movielitee, with the backend stand-in serving the media and link pages. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String BASE = LaunchTest.BASE;

    /**
     * The player starts its link tasks in onCreate, and onResume runs on a device before any
     * network answer; the tasks are held until the screen has started, as there.
     */
    private static final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void setUp() {
        TestBackend.start();
        // The executor is set again before each test, while the static tasks field is shared by
        // all of them.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    private static boolean waitFor(BooleanSupplier condition) {
        return TestBackend.waitFor(() -> {
            // On each pass TestBackend idles the looper for 50 ms, then the held tasks run, then
            // the condition is checked, so tasks queued by looper work run in that same pass.
            tasks.runAll();
            return condition.getAsBoolean();
        });
    }

    /** The player intent movieliteb starts: a real launch, the first card's detail, play. */
    private static Intent playIntentFromDetail() {
        movielitef launcher = Robolectric.buildActivity(movielitef.class).setup().get();
        // The launcher finishing is taken as the point where movieListOne has been filled.
        assertTrue(waitFor(launcher::isFinishing));
        MovieItem card = movielitef.movieListOne.get(0);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), movieliteb.class)
                .putExtra("unid", card.getId()).putExtra("unmee", card.getName())
                .putExtra("unthum", card.getThumbnail()).putExtra("descun", card.getDescription())
                .putExtra("detum", card.getDetail());
        movieliteb screen = Robolectric.buildActivity(movieliteb.class, detail).setup().get();
        // Play is clicked only after currentDetail is set.
        assertTrue(waitFor(() -> screen.currentDetail != null));
        screen.findViewById(R.id.img_play).performClick();
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // first non-null result for return.
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null));
        return started[0];
    }

    /** A player intent with the extras movieliteb puts, for the given servers (name, link pairs). */
    private static Intent playIntent(int prior, String... serverAndLink) {
        // The pairs are split into parallel lists: ("Direct", url1, "Mirror", url2) gives src
        // [Direct, Mirror], link [url1, url2] and type [one, one]. The subtitle lists are empty,
        // and prior is an int extra.
        ArrayList<String> src = new ArrayList<>(), type = new ArrayList<>(), link = new ArrayList<>();
        for (int i = 0; i < serverAndLink.length; i += 2) {
            src.add(serverAndLink[i]);
            type.add("one");
            link.add(serverAndLink[i + 1]);
        }
        return new Intent(RuntimeEnvironment.getApplication(), movielitee.class).putExtra("title", "t")
                .putExtra("subs", new ArrayList<String>()).putExtra("subs_url", new ArrayList<String>())
                .putExtra("src", src).putExtra("type", type).putExtra("link", link).putExtra("prior", prior);
    }

    private static movielitee play(Intent intent) {
        return Robolectric.buildActivity(movielitee.class, intent).setup().get();
    }

    /** The stand-in player opened the media URL and reported ready: the spinner is hidden. */
    private static boolean ready(movielitee player) {
        return player.findViewById(R.id.spin_kit).getVisibility() == View.INVISIBLE;
    }

    /** Opens the dialog behind the button, checks its items and clicks the first (the current one). */
    private static void chooseFirst(movielitee player, int button, String items, int toast) {
        player.findViewById(button).performClick();
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        // Items are joined with commas and compared. Item 0 is clicked, and the latest toast must
        // equal the given string resource.
        assertEquals(items, String.join(",", dialog.getItems()));
        dialog.clickOnItem(0);
        assertEquals(player.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work that the button click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsFirstServerFromDetailWithDialogsAndBack() {
        Intent intent = playIntentFromDetail();
        assertEquals(movielitee.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("English", "Indonesian"), intent.getStringArrayListExtra("subs"));
        // The detail screen must start the player with prior 0, and "Direct" must be the first
        // server.
        assertEquals(0, intent.getIntExtra("prior", -1));
        ArrayList<String> servers = intent.getStringArrayListExtra("src");
        assertEquals("Direct", servers.get(0));

        movielitee player = play(intent);
        assertTrue(waitFor(() -> ready(player)));
        // Once ready, the player must be on the first link and the first subtitle URL.
        assertEquals(intent.getStringArrayListExtra("link").get(0), player.currentUrl);
        assertEquals(intent.getStringArrayListExtra("subs_url").get(0), player.selectedSubUrl);
        chooseFirst(player, R.id.iv_quality, "Auto", R.string.xliteax);
        chooseFirst(player, R.id.iv_server, String.join(",", servers), R.string.xliteat);
        chooseFirst(player, R.id.iv_cc, "English,Indonesian", R.string.xliteav);

        // Back opens a dialog; OK must finish the player with RESULT_OK and editTextValue "OK".
        player.onBackPressed();
        clickOk((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals("OK", shadowOf(player).getResultIntent().getStringExtra("editTextValue"));
    }

    @Test
    public void itagLadderNamesQualitiesAndStartsAt720() {
        String stream = BASE + "/stream?id=1002&itag=";
        // Each row gives the input link, the expected labels, the expected links and the start
        // URL. itag 37 gives 1080p,720p,360p and starts on the itag 22 link. itag 22 gives two
        // entries, and itag 18 only 360p. A plain mp4 gives one "Auto" entry with the same URL.
        String[][] cases = {
                {stream + "37", "1080p,720p,360p", stream + "37," + stream + "22," + stream + "18", stream + "22"},
                {stream + "22", "720p,360p", stream + "22," + stream + "18", stream + "22"},
                {stream + "18", "360p", stream + "18", stream + "18"},
                {BASE + "/media/1002.mp4", "Auto", BASE + "/media/1002.mp4", BASE + "/media/1002.mp4"}};
        for (String[] c : cases) {
            // These fields are checked straight after setup, before any held task has run, so the
            // ladder is built in onCreate.
            movielitee player = play(playIntent(0, "Multi quality", c[0]));
            assertEquals(c[1], String.join(",", player.qualityLabels));
            assertEquals(c[2], String.join(",", player.linkUrls));
            assertEquals(c[3], player.currentUrl);
            assertTrue(waitFor(() -> ready(player)));
        }
    }

    @Test
    public void scraperMapIsUnescapedAndDefaultsTo59() {
        // With prior 1 and a single server, the player is expected to list four qualities, select
        // 480 and play the itag=59 URL with its sparams kept.
        movielitee player = play(playIntent(1, "Mirror", "file1002"));
        assertTrue(waitFor(() -> ready(player)));
        assertEquals("1080,720,480,360", String.join(",", player.qualityLabels));
        assertEquals("480", player.selectedQuality);
        assertEquals(BASE + "/stream?id=1002&itag=59&sparams=id,itag", player.currentUrl);
    }

    @Test
    public void errorFallsBackToNextServerThenNoSourceDialog() {
        String missing = BASE + "/media/missing.mp4";
        movielitee player = play(playIntent(0, "Direct", missing, "Source 1", "file1002"));
        assertTrue(waitFor(() -> ready(player)));
        // The failing first server must be dropped, which leaves only "Source 1".
        assertEquals(Arrays.asList("Source 1"), player.serverNames);
        // The resolver's token, sent with the resolver page's cookie, is accepted by the backend.
        assertTrue(player.currentUrl, player.currentUrl.startsWith(BASE + "/resolve?id=file1002&confirm="));

        // the last server, and a doc URL that fails as the one played
        for (Intent intent : new Intent[]{playIntent(0, "Direct", missing), playIntent(0, "Direct", missing).putExtra("docurl", missing)}) {
            // Resetting makes the latest dialog belong to this player and not to the one before.
            ShadowDialog.reset();
            movielitee last = play(intent);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog title must be the xliten string, and OK must finish the player.
            assertEquals(last.getString(R.string.xliten), shadowOf(dialog).getTitle().toString());
            clickOk(dialog);
            assertTrue(last.isFinishing());
        }
    }

    @Test
    public void docUrlPlaysWithoutSubtitleListAndItsQualityAndServerDialogsWork() {
        // docurl points at 1002 while the only server links to 1003. The subtitle extras are
        // removed, so the player runs without them.
        Intent intent = playIntent(0, "Direct", BASE + "/media/1003.mp4").putExtra("docurl", BASE + "/media/1002.mp4");
        intent.removeExtra("subs");
        intent.removeExtra("subs_url");
        movielitee player = play(intent);
        assertTrue(waitFor(() -> ready(player)));
        assertEquals(BASE + "/media/1002.mp4", player.currentUrl);
        chooseFirst(player, R.id.iv_quality, "Auto", R.string.xliteax);
        player.findViewById(R.id.iv_server).performClick();
        // Choosing server item 0 must switch playback from the doc URL to that server's link.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(BASE + "/media/1003.mp4", player.currentUrl);
        assertTrue(waitFor(() -> ready(player)));
    }

    /** A subtitle chosen while the links resolve, tasks started once, and no player while the screen is left. */
    @Test
    public void resolvingPlayerKeepsSubtitleChoiceStartsOnceAndWaitsWhileLeft() {
        String english = BASE + "/subs/1002/english.srt", indonesian = BASE + "/subs/1002/indonesian.srt";
        Intent intent = playIntent(0, "Source 1", "file1002")
                .putExtra("subs", new ArrayList<>(Arrays.asList("English", "Indonesian")))
                .putExtra("subs_url", new ArrayList<>(Arrays.asList(english, indonesian)));
        // setup() runs create and resume while the link task is still held.
        ActivityController<movielitee> c = Robolectric.buildActivity(movielitee.class, intent).setup();
        movielitee player = c.get();
        player.findViewById(R.id.iv_cc).performClick();
        // Item 1 (Indonesian) is chosen before any task has run.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // runAll returns how many tasks ran, so exactly one held task must have been queued.
        assertEquals(1, tasks.runAll());

        // After stopping, the held tasks and 2 s of looper time must not make the player ready.
        c.pause().stop();
        TestBackend.runFor(1500);
        tasks.runAll();
        TestBackend.runFor(500);
        assertFalse(ready(player));

        // After restart and resume, playback must become ready with the Indonesian subtitle chosen
        // earlier.
        c.restart();
        c.resume();
        assertTrue(waitFor(() -> ready(player)));
        assertEquals(indonesian, player.subtitleUrl);
    }
}
