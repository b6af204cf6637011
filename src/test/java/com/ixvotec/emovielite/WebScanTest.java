/*
 * Walks the movielitei screen through its server scan with no real page behind the WebView. Each
 * test starts the screen with a url extra and reports that page finished. It then answers each
 * HTML read with a server list through the HtmlViewer bridge and checks which javascript: click
 * the screen loads next. Between reads it feeds requests to shouldInterceptRequest. At the end it
 * checks the src, link and subs lists in the Intent that starts movielitee.
 */
package com.ixvotec.emovielite;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web source scan movielitei. A Robolectric WebView loads no page, so the test
 * plays the page's part: it reports the page finished, hands the HTML to the JavaScript bridge
 * when the screen asks for it, and reports the page's requests to the WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScanTest {
    /**
     * Matched only as a prefix in giveHtml, so anything the screen loads after it does not matter.
     */
    private static final String READ_HTML = "javascript:window.HtmlViewer.showHTML";

    /**
     * Five server blocks: three with the onclick on an inner anchor and two with it on the div.
     * The first test expects the first click to be switchMVSrc(1), not the oload block's
     * loadMVSrc(9). It also expects the player to open after the third click, with no load of the
     * hardsub block's loadMVSrc(4).
     */
    private static final String SERVERS = "<div class=\"server-wrapper\"><img src=\"https://img.akubebas.com/"
            + "images/icon-server/oload.png\"><a onclick=\"loadMVSrc(9)\">O</a></div>"
            + "<div class=\"server-wrapper\"><a onclick=\"switchMVSrc(1)\">S</a></div>"
            + "<div class=\"server-wrapper\"><a onclick=\"loadMVSrc(2)\">L</a></div>"
            + "<div class=\"server-extend-wrapper\" onclick=\"loadMVSrc(3)\">E</div>"
            + "<div class=\"server-extend-wrapper\" onclick=\"loadMVSrc(4)\">"
            + "<img src=\"https://img.akubebas.com/images/icon-server/hardsub.png\"></div>";

    /** Waits until the screen asks for the page's HTML, then hands it over through the bridge. */
    private static void giveHtml(ShadowWebView web) throws Exception {
        giveHtml(web, SERVERS);
    }

    /** The same for a page with the given body. */
    static void giveHtml(ShadowWebView web, String body) throws Exception {
        // Fails the test if TestBackend.waitFor reports false, so the bridge is never called
        // before the screen has asked for the HTML.
        assertTrue(TestBackend.waitFor(() -> web.getLastLoadedUrl().startsWith(READ_HTML)));
        Object bridge = web.getJavascriptInterface("HtmlViewer");
        // The bridge is found by the name the screen registered and is called by reflection,
        // because its class is not known by type here.
        Method showHtml = bridge.getClass().getMethod("showHTML", String.class);
        // Lets invoke reach the method even if the bridge's class is not public.
        showHtml.setAccessible(true);
        showHtml.invoke(bridge, "<html><body>" + body + "</body></html>");
        // Gives the screen a turn through TestBackend.runFor(100) before the caller checks which
        // URL was loaded next.
        TestBackend.runFor(100);
    }

    /** Starts the scan screen for the page at url, as the app starts it. */
    private static movielitei scan(String url) {
        // setup() moves the activity through create, start and resume, so the WebView has loaded
        // the url before the test reads it.
        return Robolectric.buildActivity(movielitei.class,
                new Intent(RuntimeEnvironment.getApplication(), movielitei.class).putExtra("url", url)).setup().get();
    }

    @Test
    public void clicksServersKeepsStreamLinksAndOpensPlayer() throws Exception {
        String url = "https://films.example/watch/1002";
        movielitei screen = scan(url);
        WebView view = screen.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(view);
        assertEquals(url, web.getLastLoadedUrl());
        WebViewClient client = web.getWebViewClient();
        // The HTML read is awaited only after this point, so the page must be reported finished
        // first.
        client.onPageFinished(view, url);

        giveHtml(web);
        assertEquals("javascript:switchMVSrc(1)", web.getLastLoadedUrl());
        String video = "https://r1.googlevideo.com/videoplayback?driveid=file1002&mime=video/mp4";
        // The repeated video request and the png add nothing. The expected lists hold one VP entry
        // from driveid=file1002 and one DC entry from the doc link ending in file1003, in request
        // order.
        for (String request : new String[]{video, "https://films.example/logo.png", video,
                "https://doc-0c-docs.googleusercontent.com/docs/securesc/a/b/c/*/file1003?e=download"}) {
            client.shouldInterceptRequest(view, request);
        }
        giveHtml(web);
        assertEquals("javascript:loadMVSrc(2)", web.getLastLoadedUrl());
        giveHtml(web);
        assertEquals("javascript:loadMVSrc(3)", web.getLastLoadedUrl());
        giveHtml(web);

        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(movielitee.class.getName(), player.getComponent().getClassName());
        // src and link are parallel lists: index 0 is VP with file1002 and index 1 is DC with
        // file1003. subs is the single value "Off".
        assertEquals(Arrays.asList("VP", "DC"), player.getStringArrayListExtra("src"));
        assertEquals(Arrays.asList("file1002", "file1003"), player.getStringArrayListExtra("link"));
        assertEquals(Arrays.asList("Off"), player.getStringArrayListExtra("subs"));
    }

    /** Blocks and requests of another form are passed over, page dialogs are answered, doc links alone open the player. */
    @Test
    public void otherFormsArePassedOverAndDocLinksAloneOpenThePlayer() throws Exception {
        String url = "https://films.example/watch/1003";
        movielitei screen = scan(url);
        WebView view = screen.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(view);
        WebChromeClient chrome = web.getWebChromeClient();
        // A one-element array so the lambda can record the result the alert handler confirms with.
        boolean[] confirmed = {false};
        assertTrue(chrome.onJsAlert(view, url, "hi", new JsResult(r -> confirmed[0] = r.getResult())));
        assertTrue(confirmed[0]);
        // No-op receivers. The shadows record whether each dialog was cancelled.
        JsResult confirm = new JsResult(r -> { });
        JsPromptResult prompt = new JsPromptResult(r -> { });
        assertTrue(chrome.onJsConfirm(view, url, "ok?", confirm));
        assertTrue(chrome.onJsPrompt(view, url, "name?", "", prompt));
        assertTrue(shadowOf(confirm).wasCancelled());
        assertTrue(shadowOf(prompt).wasCancelled());

        WebViewClient client = web.getWebViewClient();
        client.onPageFinished(view, url);
        // The no-script block and the unquoted loadMVSrc(5) block are expected to be skipped, so
        // the first click is still switchMVSrc(1).
        String servers = "<div class=\"server-wrapper\"><a>no script</a></div>"
                + "<div class=\"server-wrapper\"><a onclick=loadMVSrc(5)>unquoted</a></div>"
                + "<div class=\"server-wrapper\"><a onclick=\"switchMVSrc(1)\">S</a></div>"
                + "<div class=\"server-extend-wrapper\">no script</div>"
                + "<div class=\"server-extend-wrapper\" onclick=\"loadMVSrc(3)\">E</div>";
        giveHtml(web, servers);
        assertEquals("javascript:switchMVSrc(1)", web.getLastLoadedUrl());
        for (String request : new String[]{"https://r1.googlevideo.com/videoplayback?id=1&mime=video/mp4",
                "https://doc-0c-docs.googleusercontent.com/docs/securesc/file1002",
                "https://doc-0c-docs.googleusercontent.com/docs/securesc/a/b/c/*/file1003?e=download"}) {
            client.shouldInterceptRequest(view, request);
        }
        giveHtml(web, servers);
        // The extend block without an onclick is skipped, so the next click goes straight to
        // loadMVSrc(3).
        assertEquals("javascript:loadMVSrc(3)", web.getLastLoadedUrl());
        // The third read opens the player without any further click.
        giveHtml(web, servers);

        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(movielitee.class.getName(), player.getComponent().getClassName());
        assertEquals(Arrays.asList("DC"), player.getStringArrayListExtra("src"));
        assertEquals(Arrays.asList("file1003"), player.getStringArrayListExtra("link"));
    }
}
