/*
 * Robolectric tests of movielitec started with LaunchTest.mainIntent. The agreement helper
 * advances the main looper clock by one second. It returns the latest dialog only if it is showing
 * and holds zwebView, so an unrelated dialog is not mistaken for it. The agreement test checks
 * that LOGOUT finishes the screen, that declining finishes it, and that links inside the dialog
 * are handled through its WebView client. It also checks that accepting stores "agreed" in
 * "prefs", so the next start shows no dialog. The drawer test presets that flag and then drives
 * the drawer menu, the toolbar search and the back key, taking started intents from the activity
 * shadow in order.
 */
package com.ixvotec.emovielite;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.model.AppInfo;
import com.app.ui.ContentFragment;
import com.app.ui.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen movielitec, opened as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The dialog's internal links term.html and index.html are resolved against this base.
     */
    private static final String BASE = LaunchTest.BASE + "/moviebostpriv/";

    /** Runs a just started movielitec past its 1 s delay; returns its agreement dialog, or null. */
    private static Dialog agreement() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.zwebView) != null ? dialog : null;
    }

    private static String page(WebView view) {
        // Only content passed to loadDataWithBaseURL is seen here; throws NullPointerException if
        // nothing was loaded that way.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void agreementShowsLinksAndIsKeptOnlyWhenAccepted() throws Exception {
        Intent intent = LaunchTest.mainIntent();
        String terms = "Terms of use", policy = "Privacy policy", agreement = "Please accept the";

        // A copy carries LOGOUT so the shared intent used for the later starts stays without it.
        Activity logout = Robolectric.buildActivity(movielitec.class, new Intent(intent).putExtra("LOGOUT", true)).setup().get();
        assertTrue(logout.isFinishing());
        assertNull(agreement());

        Activity first = Robolectric.buildActivity(movielitec.class, intent).setup().get();
        Dialog dialog = agreement();
        assertNotNull(dialog);
        dialog.findViewById(R.id.bt_decline).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(first.isFinishing());

        Activity second = Robolectric.buildActivity(movielitec.class, intent).setup().get();
        dialog = agreement();
        assertNotNull(dialog);
        WebView web = dialog.findViewById(R.id.zwebView);
        assertTrue(page(web).contains(agreement));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The return values of the two internal links are not checked; only the swapped page text
        // is. Terms replaces the agreement, and index brings the policy.
        client.shouldOverrideUrlLoading(web, BASE + "term.html");
        assertTrue(page(web).contains(terms));
        client.shouldOverrideUrlLoading(web, BASE + "index.html");
        assertTrue(page(web).contains(policy));
        // An outside link must return true and start ACTION_VIEW with the same URI, while the page
        // keeps the policy text.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/more"));
        Intent outside = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://example.org/more"), outside.getData());
        assertTrue(page(web).contains(policy));

        dialog.findViewById(R.id.bt_accept).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(second.isFinishing());
        // The accept click must store agreed=true in the private "prefs" file that the fourth
        // start reads.
        assertTrue(second.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("agreed", false));

        // A fourth start after acceptance must show no agreement dialog.
        Robolectric.buildActivity(movielitec.class, intent).setup();
        assertNull(agreement());
    }

    /** Without home data the link is the bare package name, which no app views: the system chooser says so. */
    private static void rateWithNoAppForTheLink(Intent intent) {
        // The static list is saved and restored in finally, because later code and tests in this
        // JVM read it.
        ArrayList<AppInfo> homeData = movielitef.appInfoList;
        movielitef.appInfoList = null;
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for any started
        // intent that nothing resolves. The chooser is registered so that only ACTION_CHOOSER
        // resolves.
        shadowOf(app).checkActivities(true);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        try {
            movielitec bare = Robolectric.buildActivity(movielitec.class, intent).setup().get();
            ((NavigationView) bare.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_go_rate, 0);
            Intent shown = shadowOf(bare).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, shown.getAction());
            // The wrapped intent's data string must be the bare package name.
            assertEquals(bare.getPackageName(), ((Intent) shown.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        } finally {
            shadowOf(app).checkActivities(false);
            movielitef.appInfoList = homeData;
        }
    }

    @Test
    public void drawerToolbarAndBack() throws Exception {
        Intent intent = LaunchTest.mainIntent();
        // The flag is stored before the build so no agreement dialog covers the drawer.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).apply();
        movielitec main = Robolectric.buildActivity(movielitec.class, intent).setup().get();
        // 1500 ms moves the clock past the one-second delay noted above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        NavigationView drawer = main.findViewById(R.id.navigation_view);

        drawer.getMenu().performIdentifierAction(R.id.urangjot, 0);
        // Idling lets the fragment transaction commit before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof ContentFragment);
        drawer.getMenu().performIdentifierAction(R.id.home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof HomeFragment);

        drawer.getMenu().performIdentifierAction(R.id.menu_go_rate, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(movielitef.appInfoList.get(0).getUrl()), rate.getData());
        // This builds a separate screen; the drawer of main keeps being used afterwards.
        rateWithNoAppForTheLink(intent);

        drawer.getMenu().performIdentifierAction(R.id.kitapenga, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is expected to be the txxo string followed directly by the package name.
        assertEquals(main.getString(R.string.txxo) + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        drawer.getMenu().performIdentifierAction(R.id.kamusocanti, 0);
        assertEquals(movieliteg.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.ibalpunsamo));
        // Passing submit=true fires the submit path, which must start movieliteo with the raw
        // query under "ibalpunsamo".
        search.setQuery("night moon", true);
        Intent found = shadowOf(main).getNextStartedActivity();
        assertEquals(movieliteo.class.getName(), found.getComponent().getClassName());
        assertEquals("night moon", found.getStringExtra("ibalpunsamo"));

        // Only ACTION_DOWN is sent. It must open a dialog with the txxl message, and the screen
        // must not finish until the positive button is clicked.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(main.getString(R.string.txxl), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertFalse(main.isFinishing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The finish is awaited through the looper, in case it arrives by posted work.
        assertTrue(TestBackend.waitFor(main::isFinishing));
    }
}
