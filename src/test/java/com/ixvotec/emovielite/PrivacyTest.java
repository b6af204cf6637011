/*
 * Robolectric tests of movieliteg's WebView, reading the HTML last passed to loadDataWithBaseURL,
 * or an empty string before any. The first test lets movielitef finish so home data exists, then
 * follows the page's single href through the WebView client twice. The terms and policy headings
 * must alternate, and an outside link must start ACTION_VIEW. The second test empties
 * movielitef.appInfoList and waits up to 10 s for the policy heading to appear.
 */
package com.ixvotec.emovielite;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy screen movieliteg. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private static String shown(ShadowWebView web) {
        return web.getLastLoadDataWithBaseURL() == null ? "" : web.getLastLoadDataWithBaseURL().data;
    }

    /** Clicks the page's only link as the WebView would: through its client. */
    private static boolean clickLink(WebView view, ShadowWebView web) {
        // The first double-quoted href value is taken; if none is found the assertion fails.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(shown(web));
        assertTrue(link.find());
        return web.getWebViewClient().shouldOverrideUrlLoading(view, link.group(1));
    }

    @Test
    public void showsHomeDataPolicyAndSwapsTermsInPlace() {
        TestBackend.start();
        movielitef launcher = Robolectric.buildActivity(movielitef.class).setup().get();
        assertTrue(TestBackend.waitFor(launcher::isFinishing));
        movieliteg screen = Robolectric.buildActivity(movieliteg.class).setup().get();
        WebView view = screen.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(view);
        assertTrue(shown(web).contains("<h3>Privacy policy</h3>"));

        // the swapped text stays: the WebView is told not to load the link itself
        assertTrue(clickLink(view, web));
        assertTrue(shown(web).contains("<h3>Terms of use</h3>"));
        assertTrue(clickLink(view, web));
        assertTrue(shown(web).contains("<h3>Privacy policy</h3>"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/a"));
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://example.org/a"), outside.getData());
    }

    @Test
    public void fetchesPolicyWhenHomeDataHasNone() {
        TestBackend.start();
        // The list is set to an empty list, not null, so the screen finds home data with no
        // entries.
        movielitef.appInfoList = new ArrayList<>();
        movieliteg screen = Robolectric.buildActivity(movieliteg.class).setup().get();
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webView));
        assertTrue(TestBackend.waitFor(() -> shown(web).contains("<h3>Privacy policy</h3>")));
    }
}
