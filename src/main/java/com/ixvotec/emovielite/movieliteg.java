package com.ixvotec.emovielite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.app.model.AppInfo;
import com.app.util.ConnectivityUtil;
import com.app.util.ParamStringHelper;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class movieliteg extends AppCompatActivity {

    // key used to decode the request parameter strings
    private static final String PASS = "YOUR_DECODE_KEY";

    private SpinKitView loadingView;
    public static String packageName;
    WebView webView;
    String descriptionHtml;
    String termsContent;
    public ArrayList<AppInfo> appInfoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvufor);

        packageName = getApplicationContext().getPackageName();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.txu));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arr_left);
        }

      // initialize
        webView = findViewById(R.id.webView);
        loadingView = findViewById(R.id.spin_kit);

        if (movielitef.appInfoList != null && !movielitef.appInfoList.isEmpty()) {
            appInfoList = movielitef.appInfoList;
        }

        if (appInfoList != null) {
            AppInfo cachedItem = appInfoList.get(0);
            termsContent = cachedItem.getTerms();
            descriptionHtml = cachedItem.getPolicy();
            // load it into webview
            renderDescription();
        } else {
            // do request
            if (ConnectivityUtil.isNetworkAvailable(this)) {
                // async task
                new FetchDescriptionTask().execute(
                        ParamStringHelper.decode(getString(R.string.xliteao), PASS) +
                        ParamStringHelper.decode(getString(R.string.xlitez), PASS) +
                        MacAddress.getWlanMacAddress() +
                        ParamStringHelper.decode(getString(R.string.xlitey), PASS) +
                        DeviceInfo.get() +
                        ParamStringHelper.decode(getString(R.string.xlitex), PASS) + packageName);
            }
        }
    }

    private void renderDescription() {
        // load css
        String parsedHtml = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: " +
                "url(\"file:///android_asset/fonts/Nunito-Regular.ttf\")}" +
                "body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818} " +
                "a{color:#00B8D4; text-decoration:none; font-weight:bold;}" +
                "</style></head><body>" +
                descriptionHtml +
                "</body></html>";

        if (termsContent != null && !termsContent.isEmpty()) {
            // dynamic load terms
            // we need to deal with hyperlink info & terms / privacy policy
            webView.setWebViewClient(new WebViewClient() {
                 @SuppressLint("NewApi")
                 @Override
                 public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.contains("/moviebostpriv/term.html")) {
                        String parsedHtml = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont" +
                                ";src: " +
                                "url(\"file:///android_asset/fonts/DesIcMat.ttf\")}" +
                                "body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818} " +
                                "a{color:#00B8D4; text-decoration:none; font-weight:bold;}" +
                                "</style></head><body>" +
                                termsContent
                                +
                                "</body></html>";

                        view.loadDataWithBaseURL(null, parsedHtml, null, null, null);
                    }
                    else if (url.contains("/moviebostpriv/index.html")) {
                        String parsedHtml = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: " +
                                "url(\"file:///android_asset/fonts/DesIcMat.ttf\")}" +
                                "body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818} " +
                                "a{color:#00B8D4; text-decoration:none; font-weight:bold;}" +
                                "</style></head><body>" +
                                descriptionHtml +
                                "</body></html>";

                        view.loadDataWithBaseURL(null, parsedHtml, null, null, null);
                    } else if (url.contains("youtube.com")) {
                        String parsedHtml = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: " +
                                "url(\"file:///android_asset/fonts/DesIcMat.ttf\")}" +
                                "body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818} " +
                                "a{color:#00B8D4; text-decoration:none; font-weight:bold;}" +
                                "</style></head><body>" +
                                descriptionHtml +
                                "</body></html>";

                        view.loadDataWithBaseURL(null, parsedHtml, null, null, null);
                    } else {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }

                     return true;
                }
            });
            webView.loadDataWithBaseURL(null, parsedHtml, null, null, null);
        } else {
            webView.loadDataWithBaseURL(null, parsedHtml, "text/html;charset=UTF-8", "utf-8", null);
        }

    }

    public void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("StaticFieldLeak")
    @SuppressWarnings("WeakerAccess")
    private class FetchDescriptionTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... params) {
            return fetchJson(params);
        }

        @Override
        protected void onPostExecute(String s) {
            parseResponse(s);
        }

        protected String fetchJson(String... params) {
            return ConnectivityUtil.getResponse(params[0]);
        }

        protected void parseResponse(String s) {
            super.onPostExecute(s);

            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            if (s != null && s.length() != 0) {

                JSONObject object;
                try {
                    object = new JSONObject(s);
                    JSONArray array = object.getJSONArray("kalbe");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        descriptionHtml = obj.getString("mayaprive");


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.xliteh));
                    return;
                }

                renderDescription();

            } else {
                showToast(getString(R.string.txxk));
            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                retVal = true;
                break;

            default:
                retVal = super.onOptionsItemSelected(item);

        }

        return retVal;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,movielitec.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

    }

}
