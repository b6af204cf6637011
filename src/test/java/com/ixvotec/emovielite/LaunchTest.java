/*
 * Checks the application start and the launcher movielitef against TestBackend, whose data comes
 * from the catalogue.json resource. launch starts movielitef with the package's launch intent and
 * waits until it finishes itself, and mainIntent reads the intent it queued. The main test
 * compares that intent, the settings saved through AdConfig and movielitef's static lists with the
 * catalogue. Two more tests cut the launch short, by pressing back while loading is paused and by
 * sending all HTTP to a closed port, and check that neither opens movielitec.
 */
package com.ixvotec.emovielite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.app.config.AdConfig;
import com.app.model.MovieItem;
import com.facebook.ads.AudienceNetworkAds;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Application's start and the launcher movielitef. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Base URL of the local backend. Expected absolute links are built from it, and DetailTest
     * reuses it.
     */
    static final String BASE = "http://127.0.0.1:" + BackendServer.PORT;

    /** Starts the launcher as the app is started; returns it once it has finished. */
    static Activity launch() {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(movielitef.class, start).setup().get();
        assertTrue(TestBackend.waitFor(launcher::isFinishing));
        return launcher;
    }

    /** The intent movielitef opens movielitec with, after a real launch. */
    static Intent mainIntent() {
        return shadowOf(launch()).getNextStartedActivity();
    }

    static JSONObject catalogue() throws Exception {
        // With the \\A delimiter, next() returns the whole stream as one token.
        return new JSONObject(new Scanner(LaunchTest.class.getResourceAsStream("/backend/catalogue.json"), "UTF-8")
                .useDelimiter("\\A").next());
    }

    @Test
    public void applicationStartsTheAdsBeforeTheFirstScreen() throws Exception {
        // no screen built yet; movieliteh is the only caller of the ads initialiser
        assertTrue(RuntimeEnvironment.getApplication() instanceof movieliteh);
        // Reads the SDK's private initialized field by reflection.
        Field initialised = AudienceNetworkAds.class.getDeclaredField("initialized");
        initialised.setAccessible(true);
        assertTrue((Boolean) initialised.get(null));
    }

    @Test
    public void launchSavesTheHomeDataAndOpensTheMainScreen() throws Exception {
        AdConfig config = new AdConfig(RuntimeEnvironment.getApplication());
        // A STATUS value stored before launch; the loop below expects the catalogue's STATUS, so
        // the launch must overwrite this one.
        ContentValues earlier = new ContentValues();
        earlier.put("Tipe", "STATUS");
        earlier.put("IDIkeh", "from an earlier launch");
        config.save("kriesuz", earlier, null);

        Intent main = mainIntent();
        JSONObject data = catalogue();

        assertEquals(movielitec.class.getName(), main.getComponent().getClassName());
        String[] rowKeys = {"one", "two", "three", "four", "five", "six", "seven", "eight"};
        JSONArray rows = data.getJSONArray("rows");
        for (int i = 0; i < 8; i++) {
            assertEquals(rows.getJSONObject(i).getString("name"), main.getStringExtra(rowKeys[i]));
            assertEquals(BASE + rows.getJSONObject(i).getString("image"), main.getStringExtra("img" + rowKeys[i]));
        }

        JSONObject ads = data.getJSONObject("ads");
        // The catalogue has ten ad keys, and each must come back from AdConfig; a key that was
        // never saved gives null.
        assertEquals(10, ads.length());
        for (String key : new String[]{"IDS", "STATUS", "PLAYDOWNLOAD", "INTERSTITIALFB", "BANNERFB",
                "NATIVEFB", "ID", "BANNER", "INTERSTITIAL", "REWARDADS"}) {
            assertEquals(key, ads.getString(key), config.getValue(key));
        }
        assertNull(config.getValue("NOKEY"));

        List<String> slider = new ArrayList<>();
        for (MovieItem item : movielitef.sliderList) {
            slider.add(item.getId());
        }
        assertEquals(data.getJSONArray("slider").toString(), new JSONArray(slider).toString());
        assertEquals(data.getJSONArray("categories").length(), movielitef.genreList.size());
        assertEquals("Action", movielitef.genreList.get(0).getName());
        List<List<MovieItem>> lists = new ArrayList<>();
        Collections.addAll(lists, movielitef.movieListOne, movielitef.movieListTwo, movielitef.movieListThree,
                movielitef.movieListFour, movielitef.movieListFive, movielitef.movieListSix,
                movielitef.movieListSeven, movielitef.movieListEight);
        JSONArray titles = data.getJSONArray("titles");
        // For each row, the expected names are the catalogue titles tagged with that row number,
        // in catalogue order, up to pageSize. \b stops a row 1 from matching 13, so [1,3] counts
        // for row 3 but [13] does not.
        for (int row = 1; row <= 8; row++) {
            List<String> expected = new ArrayList<>();
            for (int i = 0; i < titles.length() && expected.size() < data.getInt("pageSize"); i++) {
                if (titles.getJSONObject(i).getJSONArray("rows").toString().matches(".*\\b" + row + "\\b.*")) {
                    expected.add(titles.getJSONObject(i).getString("name"));
                }
            }
            List<String> names = new ArrayList<>();
            for (MovieItem item : lists.get(row - 1)) {
                names.add(item.getName());
            }
            assertEquals("row " + row, expected, names);
        }
        assertEquals(1, movielitef.appInfoList.size());
        assertEquals(data.getJSONObject("popup").getString("message"), movielitef.appInfoList.get(0).getMessage());
        // The agreement text holds a {base} placeholder that is filled with the backend address.
        assertEquals(data.getString("agreement").replace("{base}", BASE), movielitef.appInfoList.get(0).getAgreement());
    }

    @Test
    public void backWhileLoadingOpensNoMainScreen() {
        TestBackend.start();
        // Pausing the AsyncTask executor holds the load so that back is pressed first. runAll then
        // lets the load finish after the launcher is already finishing.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        Application app = RuntimeEnvironment.getApplication();
        Activity launcher = Robolectric.buildActivity(movielitef.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
        tasks.runAll();
        TestBackend.runFor(200);
        // The data still arrives, yet no screen is started and no dialog is shown.
        assertFalse(movielitef.movieListOne.isEmpty());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backendDownShowsTheErrorDialogWhoseOkClosesTheApp() throws Exception {
        TestBackend.start();
        int closedPort;
        // Binding port 0 gets a free port, and try-with-resources closes it again, leaving a port
        // that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // every HTTP request of this JVM goes to a closed port, as if the backend were down
        ProxySelector normal = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity launcher = Robolectric.buildActivity(movielitef.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
            assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The error dialog shows the xliteh string and keeps the launcher open until its OK is
            // pressed.
            assertEquals(app.getString(R.string.xliteh),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertFalse(launcher.isFinishing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(TestBackend.waitFor(launcher::isFinishing));
            assertNull(shadowOf(launcher).getNextStartedActivity());
        } finally {
            // Restored because ProxySelector is global to the JVM.
            ProxySelector.setDefault(normal);
        }
    }
}
