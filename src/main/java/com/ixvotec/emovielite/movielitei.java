package com.ixvotec.emovielite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.HashSet;

@SuppressWarnings("all")
public class movielitei extends Activity {
    ArrayList<String> loadServerLinks = new ArrayList<>();
    ArrayList<String> switchServerLinks = new ArrayList<>();

    ArrayList<String> sourceTypes = new ArrayList<>();

    ArrayList<String> linkTypes = new ArrayList<>();
    ArrayList<String> linkUrls = new ArrayList<>();
    ArrayList<String> subtitles = new ArrayList<>();
    ArrayList<String> subtitleUrls = new ArrayList<>();
    Handler handler = new Handler();
    boolean switchFinished = false;
    boolean extendMode = false;
    boolean processingStarted = false;
    boolean scanningFinished = false;
    boolean canLaunchPlayer = true;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.mouvueigt);

        pageUrl = getIntent().getStringExtra("url");

        webView = (WebView) findViewById(R.id.webView);
        // give current web content debugging ability
        webView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MediaWebViewClient());
        webView.setWebChromeClient(new MediaChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsHtmlBridge(), "HtmlViewer");
        webView.loadUrl(pageUrl);
    }
    public void injectHtmlReader() {
        webView.loadUrl("javascript:window.HtmlViewer.showHTML" +
                "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
    }

    private class JsHtmlBridge {
        @JavascriptInterface
        public void showHTML(final String html) {
            handler.post(() -> {
                       // html
                Log.w("webview", "hasilnya " + html);

                if (!processingStarted) {
                    // cari load server
                    String[] partSv = html.split("<div class=\"server-wrapper\">");
                    for (int i = 1; i < partSv.length; i++) {
                    if (!partSv[i].contains("https://img.akubebas.com/images/icon-server/oload.png")) {
                        // a block without an onclick="..." has no script to click
                        String[] onclick = partSv[i].split("onclick");
                        String[] result2 = onclick.length > 1 ? onclick[1].split("\"") : onclick;
                        if (result2.length < 2) continue;
                        Log.w("webview", "result2 " + result2[1]);
                        if (result2[1].contains("switchMVSrc")) {
                            switchServerLinks.add(result2[1]);

                            Log.w("webview", "pisah " + switchServerLinks);
                        } else if (result2[1].contains("loadMVSrc")) {
                            loadServerLinks.add(result2[1]);
                            Log.w("webview", "split " + loadServerLinks);
                        }
                    }

                    }
                }

                if (extendMode) {
                    // cari extend
                    // <div class="server-extend-wrapper" onclick="!!! ini result2[1]
                    String[] partSve = html.split("<div class=\"server-extend-wrapper\"");
                    Log.w("webview", "server extend ");
                    for (int o = 1; o < partSve.length; o++) {
                        if (partSve[o].contains("https://img.akubebas.com/images/icon-server/hardsub.png")) {
                            break;
                        } else {
                            String[] onclick = partSve[o].split("onclick");
                            String[] result2 = onclick.length > 1 ? onclick[1].split("\"") : onclick;
                            if (result2.length < 2) continue;
                            loadServerLinks.add(result2[1]);

                            Log.w("webview", "split 2 " + loadServerLinks);

                        }
                    }
                }

                if (!scanningFinished) {
                    if ((switchServerLinks != null) && !switchServerLinks.isEmpty()) {
                        processingStarted = true;
                        extendMode = true;
                        Log.w("webview", "run: switchMVs" + switchServerLinks);
                        lastClickedScript = switchServerLinks.get(0);
                        webView.loadUrl("javascript:" + lastClickedScript);
                        Log.w("webview", "run: click " + lastClickedScript);
                        switchServerLinks.remove(0);
                        Log.w("webview", "run: loadswitchMVs");
                        new Handler().postDelayed(
                                () -> {
                                    Log.w("webview", "run: calljav switchMVs ");
                                    injectHtmlReader();
                                }, 2000);
                    } else {
                        Log.w("webview", "run: anu3 true");
                        switchFinished = true;
                        scanningFinished = true;
                    }

                }


                if (switchFinished) {

                    extendMode = false;
                    processingStarted = true;
                    scanningFinished = true;

                    if ((loadServerLinks != null) && !loadServerLinks.isEmpty()) {
                        webView.loadUrl("javascript:" + loadServerLinks.get(0));
                        Log.w("webview", "run: click " + loadServerLinks.get(0));
                        loadServerLinks.remove(0);
                        new Handler().postDelayed(
                                () -> {
                                    Log.w("webview", "run: calljav loadmvsrc ");
                                    injectHtmlReader();
                                }, 1000);
                    } else {

                        if (canLaunchPlayer && (gdLinks != null) && !(gdLinks.isEmpty() && svLinks.isEmpty() && dcLinks.isEmpty()))  {

                            for (int i = 0; i < svLinks.size(); i++) {
                                sourceTypes.add("SV");
                                linkTypes.add("one");
                                linkUrls.add(svLinks.get(i));
                            }

                            for (int i = 0; i < gdLinks.size(); i++) {
                                sourceTypes.add("VP");
                                linkTypes.add("one");
                                linkUrls.add(gdLinks.get(i));
                            }

                            for (int i = 0; i < dcLinks.size(); i++) {
                                sourceTypes.add("DC");
                                linkTypes.add("one");
                                linkUrls.add(dcLinks.get(i));
                            }

                            subtitles.add("Off");
                            subtitleUrls.add("https://pastebin.com/raw/");

                            Intent playerIntent = new Intent(movielitei.this, movielitee.class);
                            playerIntent.putExtra("title", "testing");
                            playerIntent.putExtra("subs", subtitles);
                            playerIntent.putExtra("subs_url", subtitleUrls);
                            playerIntent.putExtra("src", sourceTypes);
                            playerIntent.putExtra("type", linkTypes);
                            playerIntent.putExtra("link", linkUrls);
                            startActivity(playerIntent);
                            canLaunchPlayer = false;
                            webView.destroy();
                        }
                    }

                }

            });
        }
    }

    static ArrayList<String> removeDuplicates(ArrayList<String> inputList) {
        ArrayList<String> outputList = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (String item : inputList) {
            if (!seen.contains(item)) {
                outputList.add(item);
                seen.add(item);
            }
        }
        return outputList;
    }

    private class MediaWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            setTitle("Loading...");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {

            view.post(() -> {

                Log.w("webview", "run intercept : " + url);

                // collect video links from the intercepted requests
                // an address without the id part is no video link
                if (url.contains("googlevideo.com/videoplayback")) {
                    String[] drive = url.split("driveid=");
                    if (drive.length > 1) driveLinks.add(drive[1].split("&mime")[0]);
                }

                if (url.contains("docs.googleusercontent.com/")) {
                    String[] docs = url.split("/\\*/");
                    if (docs.length > 1) docsLinks.add(docs[1].split("\\?")[0]);
                }

                if (url.contains("bioskopkeren")) {
                    String[] mu = url.split("mp4&mu=");
                    if (mu.length > 1 && mu[1] != null) {
                        String[] pbc = mu[1].split("&pbc=");
                        if (pbc[0] != null) {
                            Log.w("webview", "url bioskop : " + pbc[0]);
                            String full = pbc[0].replace("%3A", ":").replace("%2F", "/");
                            bioskopLinks.add(full);
                            // don't forget to add others
                            if (full.endsWith("360.MP4")) {
                                String fullsd = full.replace("360.MP4", "480.MP4");
                                bioskopLinks.add(fullsd);
                            }

                            if (full.endsWith("360.MP4")) {
                                String fullhd = full.replace("360.MP4", "720.MP4");
                                bioskopLinks.add(fullhd);
                            }

                        }
                    }
                }

                gdLinks = removeDuplicates(driveLinks);
                dcLinks = removeDuplicates(docsLinks);
                svLinks = removeDuplicates(bioskopLinks);

                // check
                Log.w("webview", "url hasil gd: " + gdLinks);
                Log.w("webview", "url hasil dc: " + dcLinks);
                Log.w("webview", "url hasil sv: " + svLinks);
            });


            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.w("webview", "onPageFinished: JS");

            new Handler().postDelayed(
                    () -> {
                        Log.w("webview", "run: loadMVSrcs ");
                        injectHtmlReader();
                    }, 3000);
            super.onPageFinished(view, url);
        }
    }

    private class MediaChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // each dialog is answered at once, as if dismissed, so the page's script goes on
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            result.cancel();
            return true;
        }
    }

    private WebView webView;
    private String pageUrl;

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {

        if (webView != null) {
            webView.pauseTimers();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        webView.destroy();
        this.finish();
    }

    ArrayList<String> driveLinks = new ArrayList<>();
    ArrayList<String> gdLinks = new ArrayList<>();
    ArrayList<String> docsLinks = new ArrayList<>();
    ArrayList<String> dcLinks = new ArrayList<>();
    ArrayList<String> bioskopLinks = new ArrayList<>();
    ArrayList<String> svLinks = new ArrayList<>();
    String lastClickedScript;
}
