/*
 * Runs a movie search for the query in the launching intent's "ibalpunsamo" extra and shows the
 * matches in a grid, with one banner slot fed by a chain of ad networks. onCreate reads the ad
 * settings and calls setupAds before anything else, then reads the query and builds the grid. When
 * ConnectivityUtil reports a network it starts SearchFetchTask; without one, a dialog offers only
 * a restart. SearchFetchTask shows the spinner, fetches the built URL on a worker thread and
 * parses the "kalbe" array into movies for showResults. A search submitted from the menu starts a
 * further instance of this activity on top of this one.
 */
package com.ixvotec.emovielite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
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

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class movieliteo extends AppCompatActivity {

    /**
     * Set in onCreate before the URL is built, where it is the last parameter; because it is
     * static, all instances share the latest value.
     */
    public static String packageName;
    AdConfig settings;
    /**
     * Null when the setting is absent; Objects.equals then matches neither "0" nor "1" and no
     * banner loads.
     */
    String adStatus;
    String bannerAdId;
    String appId;
    String facebookBannerId;
    private com.facebook.ads.AdView facebookBanner;
    private AdView adMobBanner;
    private AdRequest adRequest;
    private LinearLayout fbBannerContainer;
    private LinearLayout adMobBannerContainer;
    private SpinKitView loadingIndicator;
    public RecyclerView recyclerView;
    /**
     * Created before the task can start and only appended to by parseResponse, so one instance
     * collects the results of one search.
     */
    ArrayList<MovieItem> movies;
    MovieAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Holds the query with spaces replaced by "*", before URL encoding.
     */
    String searchQuery;
    private Banner startAppBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvutwntyon);
        // setupAds runs before the toolbar and list are set up, which works because it touches
        // only the banner views; it needs adStatus and both banner ids, read just above.
        settings = new AdConfig(getBaseContext());
        bannerAdId = settings.getValue("BANNER");
        appId = settings.getValue("ID");
        facebookBannerId = settings.getValue("BANNERFB");
        adStatus = settings.getValue("STATUS");
        setupAds();
        Intent intent = getIntent();
        // The launching intent must carry "ibalpunsamo", because a missing extra is null and
        // replace throws. Spaces become "*" before the query joins the URL, so "dark knight"
        // becomes "dark*knight"; the URL carries it encoded.
        searchQuery = intent.getStringExtra("ibalpunsamo").replace(" ", "*");
        movies = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.txt));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Shows the up affordance; selecting it reaches the home case in
            // onOptionsItemSelected.
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        packageName = getApplicationContext().getPackageName();
        emptyView = findViewById(R.id.lyt_not_found);
        loadingIndicator = findViewById(R.id.spin_kit);
        recyclerView = findViewById(R.id.vertical_courses_list);
        int mNoOfColumns = getResources().getInteger(R.integer.number_col);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, mNoOfColumns));
        OffsetDecoration itemDecoration = new OffsetDecoration(this, R.dimen.offsets);
        recyclerView.addItemDecoration(itemDecoration);
        // When no network is reported, no task runs, so the spinner, list and empty view keep
        // their layout defaults.
        if(ConnectivityUtil.isNetworkAvailable(this)){
            // The query passes through Uri.encode, which keeps "*" but percent-encodes characters
            // such as "&", so "a&b" becomes "a%26b" and cannot split the URL's parameters apart.
            new SearchFetchTask().execute(
                    ParamStringHelper.decode(getString(R.string.xliteaq), "YOUR_DECODE_KEY")+Uri.encode(searchQuery)
                    +ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY")+MacAddress.getWlanMacAddress()
                    +ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY")+DeviceInfo.get()
                    +ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY")+packageName
            );

        }else{
            // setCancelable(false) blocks back presses and outside taps, so OK is the only way out
            // of the dialog.
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(getString(R.string.xliteg));
            b.setMessage(getString(R.string.xliteh));
            b.setCancelable(false);
            // OK starts this activity again with the same intent, which repeats the network check
            // and the search, and finishes the current instance.
            b.setPositiveButton("OK", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                startActivity(getIntent());
                finish();
            });
            b.create().show();

        }


    }
    /**
     * Adds a new 50-high Facebook banner to bannerss and starts its load; facebookBanner is
     * replaced on each call, and the listener comes from the caller.
     */
    private void setupFacebookBanner() {
        fbBannerContainer = findViewById(R.id.bannerss);
        facebookBanner = new com.facebook.ads.AdView(this, facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(facebookBanner);
        facebookBanner.loadAd();
    }
    /**
     * Adds an AdMob smart banner for bannerAdId to bannerss2 and loads it with a default request;
     * showing or hiding its container is left to the listener the caller sets.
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
     * The StartApp banner starts hidden; only onReceiveAd in setupStartAppListener shows it, at
     * the end of either chain.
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
        // AdMob is built only when Facebook reports an error; after a Facebook load adMobBanner
        // stays null, which onPause, onResume and onDestroy all check for.
        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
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
                        // Last fallback: registers the StartApp listener that shows the banner
                        // once an ad arrives.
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
        // The guard keeps a missing AdMob view from throwing; setupAds builds it right before this
        // call.
        if (adMobBanner != null) {
            adMobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adMobBannerContainer.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adMobBannerContainer.setVisibility(View.GONE);
                    // Replaces facebookBanner, so onDestroy destroys this fallback view.
                    setupFacebookBanner();
                    facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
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
     * A received ad shows the StartApp banner and makes it visible; the failure and click handlers
     * are empty, so a StartApp failure leaves the slot empty.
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
    //Menu Handler
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Losing focus collapses the search field and clears its text.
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
                // Each submit starts another instance of this activity with the new query and
                // leaves this one on the back stack; clearFocus then collapses the field through
                // the focus listener.
                Intent intent = new Intent(movieliteo.this, movieliteo.class);
                intent.putExtra("ibalpunsamo", s);
                startActivity(intent);
                searchView.clearFocus();
                // false lets the SearchView run its default submit handling as well.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    //Loading show
    private void showLoading(boolean status) {
        // true puts the spinner in place of the list and the empty view; false brings the list
        // back and leaves the empty view to parseResponse.
        if (status) {
            loadingIndicator.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            loadingIndicator.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    @SuppressLint("StaticFieldLeak")
    private class SearchFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the fetch, so the spinner covers the request time.
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; only the first parameter, the search URL, is used.
            return fetch(params);
        }

        @Override
        protected void onPostExecute(String s) {
            // Back on the main thread, so parseResponse may update views.
            parseResponse(s);
        }

        protected String fetch(String... params) {
            String response = "";
            // Whatever getResponse returns, null or empty included, goes to onPostExecute
            // unchanged.
            response = ConnectivityUtil.getResponse(params[0]);
            return response;
        }

        protected void parseResponse(String response) {
            super.onPostExecute(response);
            showLoading(false);

            // With no body there is no adapter: the empty view shows and the grid stays without
            // items.
            if (response != null && response.length() != 0) {
                try {
                    // The top level must be an object with a "kalbe" array whose entries carry all
                    // seven keys. Any missing key throws and stops the loop, keeping the items
                    // added so far, so a failure on the fourth entry shows three movies.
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
                // Also called after a JSONException, so partial results still show, or the empty
                // view appears when none were added.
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
                // This class does not override onBackPressed, so home gets the default back
                // behaviour and leaves this search screen.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    private void showResults() {
        // Each call builds a fresh adapter over movies; zero items, from an empty "kalbe" array or
        // a failed first entry, show the empty view.
        adapter = new MovieAdapter(movieliteo.this, movies);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onPause(){
        // AdMob is paused before the activity and resumed after it; the field is null when no
        // AdMob view exists.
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
        // Both banner kinds are released here, but only the views currently held in the fields are
        // destroyed.
        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        super.onDestroy();
    }
}
