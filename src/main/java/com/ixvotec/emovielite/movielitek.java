/*
 * Shows a grid of movie items fetched from a server for the movie id and name in the launching
 * intent, with one banner slot fed by a chain of ad networks. onCreate reads the intent extras and
 * the ad settings, prepares the grid, calls setupAds and then starts MovieFetchTask. That task
 * shows the spinner, fetches one URL on a worker thread and parses the "kalbe" array into movies
 * for showResults. The STATUS setting picks the chain: "0" starts with Facebook, "1" starts with
 * AdMob, and any other value, null included, loads no banner. A submitted search opens movieliteo,
 * and back or home goes to movielitec.
 */
package com.ixvotec.emovielite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.app.adapter.MovieAdapter;
import com.app.config.AdConfig;
import com.app.model.MovieItem;
import com.app.util.ConnectivityUtil;
import com.app.util.OffsetDecoration;
import com.app.util.ParamStringHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class movielitek extends AppCompatActivity {

    /**
     * Set in onCreate from the application context and appended as the last URL parameter; being
     * static, it is shared by every instance of this class and holds the value from the latest
     * onCreate.
     */
    public static String packageName;
    AdConfig settings;
    /**
     * setupAds compares it with Objects.equals, so a null setting selects neither ad chain instead
     * of throwing.
     */
    String adStatus;
    String bannerAdId;
    String facebookBannerId;
    String appId;
    private com.facebook.ads.AdView facebookBannerView;
    private AdView adMobBanner;
    private AdRequest adRequest;
    private Banner startAppBanner;
    /**
     * Built together with the activity object; only onBackPressed uses it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private LinearLayout fbBannerContainer;
    private LinearLayout adMobBannerContainer;
    private boolean adsEnabled = true;
    private SpinKitView loadingIndicator;
    public RecyclerView recyclerView;
    /**
     * Created empty in onCreate before the task starts, then filled by parseResponse and wrapped
     * in a new MovieAdapter by showResults.
     */
    ArrayList<MovieItem> movies;
    MovieAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Both come from the intent extras "Id" and "name"; when "Id" is missing, string concatenation
     * puts the text "null" into the URL.
     */
    String movieId, movieName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvutwntyon);
        Intent intent = getIntent();
        movieId = intent.getStringExtra("Id");
        movieName = intent.getStringExtra("name");
        // The settings must be read before setupAds, which needs adStatus and both banner ids.
        settings = new AdConfig(getBaseContext());
        bannerAdId = settings.getValue("BANNER");
        facebookBannerId = settings.getValue("BANNERFB");
        appId = settings.getValue("ID");
        adStatus = settings.getValue("STATUS");
        packageName = getApplicationContext().getPackageName();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title and the up arrow are set only when the toolbar became the action bar; the
            // arrow arrives in onOptionsItemSelected as the home item.
            setTitle(movieName);

        }
        movies = new ArrayList<>();
        emptyView = findViewById(R.id.lyt_not_found);
        loadingIndicator = findViewById(R.id.spin_kit);
        recyclerView = findViewById(R.id.vertical_courses_list);
        // The column count comes from an integer resource, so different resource configurations
        // can give different grid widths.
        int mNoOfColumns = getResources().getInteger(R.integer.number_col);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, mNoOfColumns));
        OffsetDecoration itemDecoration = new OffsetDecoration(this, R.dimen.offsets);
        recyclerView.addItemDecoration(itemDecoration);
        setupAds();
        // The URL alternates decoded string resources with the movie id, the
        // MacAddress.getWlanMacAddress() value, the DeviceInfo.get() value and the package
        // name, in that order. The task starts only after the list views are found, because
        // onPreExecute toggles them.
        new MovieFetchTask().execute(
                ParamStringHelper.decode(getString(R.string.xlitear), "YOUR_DECODE_KEY") + movieId
                + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress()
                + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + DeviceInfo.get()
                + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName
        );
    }

    /**
     * Finds the bannerss container, adds a new 50-high Facebook banner for facebookBannerId and
     * starts its load. The field is replaced on each call, and visibility is left to the listener
     * the caller attaches next.
     */
    private void setupFacebookBanner() {
        fbBannerContainer = findViewById(R.id.bannerss);
        facebookBannerView = new com.facebook.ads.AdView(this, facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(facebookBannerView);
        facebookBannerView.loadAd();
    }

    /**
     * Builds an AdMob banner with bannerAdId in the smart size, adds it to bannerss2 and starts
     * loading with a default request; callers attach the listener that shows or hides the
     * container.
     */
    private void setupAdMobBanner() {
        adMobBannerContainer = findViewById(R.id.bannerss2);
        adMobBanner = new AdView(this);
        adMobBanner.setAdUnitId(bannerAdId);
        adMobBanner.setAdSize(AdSize.SMART_BANNER);
        adMobBannerContainer.addView(adMobBanner);
        adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
    }

    /**
     * The StartApp banner is hidden first because only onReceiveAd in setupStartAppListener shows
     * it, after both other networks have failed.
     */
    private void setupAds() {
        startAppBanner = findViewById(R.id.startAppBanner1);
        startAppBanner.hideBanner();
        if (Objects.equals(adStatus, "0")) {
            setupFacebookBanner();
            setupFacebookListener();
        } else if (Objects.equals(adStatus, "1")) {
            setupAdMobBanner();
            setupAdMobListener();
        }
    }

    // Facebook banner first; on failure fall back to AdMob, then StartApp
    private void setupFacebookListener() {
        // On error the AdMob view is created here for the first time; when Facebook loads, no
        // AdMob view exists, so adMobBanner stays null and onPause and onResume skip it.
        facebookBannerView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                fbBannerContainer.setVisibility(View.GONE);
                setupAdMobBanner();
                adMobBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adMobBannerContainer.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adMobBannerContainer.setVisibility(View.GONE);
                        // Only registers a listener; the StartApp banner appears when its
                        // onReceiveAd fires.
                        setupStartAppListener();
                    }
                });
            }
            @Override
            public void onAdLoaded(Ad ad) {
                fbBannerContainer.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    // AdMob banner first; on failure fall back to Facebook, then StartApp
    private void setupAdMobListener() {
        // setupAds has just called setupAdMobBanner, so the view exists here; the check keeps a
        // missing view from throwing.
        if (adMobBanner != null) {
            adMobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adMobBannerContainer.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adMobBannerContainer.setVisibility(View.GONE);
                    // Reassigns facebookBannerView, so onDestroy later destroys this fallback
                    // view.
                    setupFacebookBanner();
                    facebookBannerView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            fbBannerContainer.setVisibility(View.GONE);
                            setupStartAppListener();
                        }
                        @Override
                        public void onAdLoaded(Ad ad) {
                            fbBannerContainer.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onAdClicked(Ad ad) {
                        }
                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                }
            });
        }
    }
    /**
     * The last step of both chains: a received ad makes the StartApp banner shown and visible,
     * while a failure or a click does nothing, so the slot stays empty.
     */
    private void setupStartAppListener() {
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                startAppBanner.showBanner();
                startAppBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
            }

            @Override
            public void onClick(View view) {
            }
        });
    }
    /**
     * Each call builds a new adapter over the shared movies list; the empty view shows when it has
     * zero items, for example when "kalbe" is an empty array or the first entry failed to parse.
     */
    private void showResults() {
        adapter = new MovieAdapter(this, movies);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    //Menu Handler
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Losing focus collapses the search field and clears its text; submitting opens movieliteo
        // with the query as the "ibalpunsamo" extra, which that activity requires.
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Intent intent = new Intent(movielitek.this, movieliteo.class);
                intent.putExtra("ibalpunsamo", s);
                startActivity(intent);
                searchView.clearFocus();
                // false leaves the SearchView free to run its default submit handling after the
                // new screen is started.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    //Loading showter
    private void showLoading(boolean status) {
        // true hides the list and the empty view behind the spinner; false shows the list again
        // but leaves the empty view alone, because parseResponse decides it afterwards.
        if (status) {
            loadingIndicator.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            loadingIndicator.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    //AsyncTask
    @SuppressLint("StaticFieldLeak")
    private class MovieFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the worker starts, so the spinner is up while the
            // request is open.
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; fetch uses only params[0], the single URL built in
            // onCreate.
            return fetch(params);
        }

        @Override
        protected void onPostExecute(String s) {
            parseResponse(s);
        }

        /**
         * Whatever ConnectivityUtil.getResponse returns, null or empty included, is passed on
         * unchanged; the empty-string default is always overwritten.
         */
        protected String fetch(String... params) {
            String response = "";
            response = ConnectivityUtil.getResponse(params[0]);
            return response;
        }

        protected void parseResponse(String response) {
            super.onPostExecute(response);
            showLoading(false);

            // A null or empty response shows the empty view and builds no adapter, so the grid
            // stays visible but holds no items.
            if (response != null && response.length() != 0) {
                try {
                    // Each entry needs all seven string keys; a missing one throws and ends the
                    // loop with earlier items kept, so if the third entry lacks "ratun", two
                    // movies are shown.
                    JSONObject jObject = new JSONObject(response);
                    JSONArray jArray = jObject.getJSONArray("kalbe");
                    for (int count = 0; count < jArray.length(); count++) {
                        JSONObject innerObject = jArray.getJSONObject(count);
                        MovieItem item = new MovieItem();
                        item.setId(innerObject.getString("unid"));
                        item.setName(innerObject.getString("unmee"));
                        item.setRating(innerObject.getString("ratun"));
                        item.setContent(innerObject.getString("contun"));
                        item.setThumbnail(innerObject.getString("unthum"));
                        item.setDescription(innerObject.getString("descun"));
                        item.setDetail(innerObject.getString("detum"));
                        movies.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after both a full parse and a JSONException, so partial results still
                // show.
                showResults();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up and back share one path, so home also opens movielitec.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // StartApp gets the back event first. movielitec is then started with CLEAR_TOP and
        // SINGLE_TOP; when it is already in the task, the activities above it, this one included,
        // are removed and that instance is reused. super.onBackPressed is never called, so this
        // activity does not finish itself.
        if (startAppAd != null) {
            startAppAd.onBackPressed();
        }
        Intent intent = new Intent(this, movielitec.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onPause(){
        // AdMob is paused before the activity pauses and resumed after it resumes; the field is
        // null when no AdMob view was built.
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
    }

    @Override
    public void onDestroy(){
        // Only the Facebook view currently in the field is destroyed; nulling it makes a repeated
        // call skip it.
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
            facebookBannerView = null;
        }
        super.onDestroy();
    }

}
