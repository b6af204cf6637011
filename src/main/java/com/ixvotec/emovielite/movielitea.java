/*
 * Shows one category of movie items in a grid, using the category code, title and image passed in
 * the starting intent. The category codes "0001" to "0008" and "09090909" start from a list
 * already held in a static field of another activity. Any other code downloads its first page
 * through MovieLoadTask. Scrolling to the end of the grid raises the page number and downloads the
 * next page. Each download is parsed from JSON and appended to movieList, and showList then pushes
 * that list to the adapter. A banner ad is picked from a stored status value, and a failed banner
 * falls back to the other networks.
 */
package com.ixvotec.emovielite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import com.app.util.ConnectivityUtil;
import com.app.util.OffsetDecoration;
import com.app.util.ParamStringHelper;
import com.app.config.AdConfig;
import com.app.model.MovieItem;
import com.app.adapter.MovieAdapter;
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

public class movielitea extends AppCompatActivity {

    public RecyclerView recyclerView;
    MovieAdapter adapter;
    LinearLayoutManager layoutManager;
    ArrayList<MovieItem> movieList;
    /**
     * These three statics are overwritten by every onCreate, so the values seen anywhere are those
     * of the most recently created instance.
     */
    public static String adStatus;
    public static String category;
    public static String packageName;
    private com.facebook.ads.AdView fbAdView;
    private LinearLayout fbBannerLayout;
    private AdView adView;
    private AdRequest adRequest;
    String bannerId;
    String adId;
    String categoryId;
    String title;
    String imageUrl;
    private LinearLayout admobBannerLayout;
    private LinearLayout notFoundLayout;
    private SpinKitView spinKitView;
    private LinearLayout progressLayout;
    private Banner startAppBanner;
    private Handler handler;
    /**
     * Set when a next-page request starts so that repeated scroll events do not start more
     * requests; it is reset in the later-page branch of showList.
     */
    private boolean isLoadingMore = false;
    /**
     * Zero means the first page, and showList uses it to choose between building a new adapter and
     * refreshing the existing one.
     */
    private int page = 0;
    String requestUrl;
    AdConfig prefs;
    String bannerFbId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvutwntyon);

        Intent intent = getIntent();
        category = intent.getStringExtra("which");
        title = intent.getStringExtra("title");
        imageUrl = intent.getStringExtra("image");

        prefs = new AdConfig(getBaseContext());
        bannerId = prefs.getValue("BANNER");
        adId = prefs.getValue("ID");
        bannerFbId = prefs.getValue("BANNERFB");

        // Chooses the banner network in setupBanners: "0" tries Facebook first, "1" tries AdMob
        // first, and any other value loads no banner.
        adStatus = prefs.getValue("STATUS");

        packageName = getApplicationContext().getPackageName();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arr_left);
            // Every category except "09090909" gets the title passed in the intent.
            if(!category.equals("09090909")){
                setTitle(title);
            }
        }

        movieList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.vertical_courses_list);
        notFoundLayout = (LinearLayout) findViewById(R.id.lyt_not_found);
        spinKitView = (SpinKitView) findViewById(R.id.spin_kit);
        progressLayout = (LinearLayout) findViewById(R.id.progrez);
        // The scroll listener reads this copy of the category to decide which URL prefix the next
        // page uses.
        categoryId = category;

        int columnCount = getResources().getInteger(R.integer.number_col);

        recyclerView.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so the field can hold it and
        // findFirstVisibleItemPosition works on the grid.
        layoutManager = new GridLayoutManager(this, columnCount);
        recyclerView.setLayoutManager(layoutManager);

        OffsetDecoration offsetDecoration = new OffsetDecoration(this ,R.dimen.offsets);
        recyclerView.addItemDecoration(offsetDecoration);

        handler = new Handler();

        setupBanners();
        // The loader is shown before loading starts; for a preloaded category, showList hides it
        // again at once because page is still 0.
        setLoading(true);

        Log.w("movielitea", "onCreate: "+ category);

        loadMovies();

        // Requests the next page once the list has been scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (!isLoadingMore) {
                    // Fires when the last item is on screen: with 20 items, the first visible item
                    // at 14 and 6 visible, 14 + 6 >= 20. The second test skips the -1 that is
                    // returned when nothing is laid out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        isLoadingMore = true;
                        page++;

                        if (Objects.equals(categoryId, "0001")) {
                            // Each numbered category has its own leading piece, followed by the
                            // page, the WLAN MAC address, DeviceInfo.get() and the package name;
                            // no category id is sent for these.
                            requestUrl = ParamStringHelper.decode(getString(R.string.xliteae), "YOUR_DECODE_KEY") + page + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + (DeviceInfo.get()) + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName;

                        } else if (Objects.equals(categoryId, "0002")) {
                            requestUrl = ParamStringHelper.decode(getString(R.string.xliteaf), "YOUR_DECODE_KEY") + page + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + (DeviceInfo.get()) + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName;

                        } else if (Objects.equals(categoryId, "0003")) {
                            requestUrl = ParamStringHelper.decode(getString(R.string.xliteag), "YOUR_DECODE_KEY") + page + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + (DeviceInfo.get()) + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName;

                        } else if (Objects.equals(categoryId, "0004")) {
                            requestUrl = ParamStringHelper.decode(getString(R.string.xliteah), "YOUR_DECODE_KEY") + page + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + (DeviceInfo.get()) + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName;

                        } else if (Objects.equals(categoryId, "0005")) {
                            requestUrl = ParamStringHelper.decode(getString(R.string.xliteai), "YOUR_DECODE_KEY") + page + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + (DeviceInfo.get()) + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName;

                        } else if (Objects.equals(categoryId, "0006")) {
                            requestUrl = ParamStringHelper.decode(getString(R.string.xliteaj), "YOUR_DECODE_KEY") + page + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + (DeviceInfo.get()) + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName;

                        } else if (Objects.equals(categoryId, "0007")) {
                            requestUrl = ParamStringHelper.decode(getString(R.string.xliteak), "YOUR_DECODE_KEY") + page + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + (DeviceInfo.get()) + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName;

                        } else if (Objects.equals(categoryId, "0008")) {
                            requestUrl = ParamStringHelper.decode(getString(R.string.xliteal), "YOUR_DECODE_KEY") + page + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + (DeviceInfo.get()) + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName;

                        } else {
                            // Any other category, including "09090909", puts its id and "&p="
                            // before the page, so category "17" on page 2 gives "...17&p=2..."
                            // followed by the same device fields.
                            requestUrl = ParamStringHelper.decode(getString(R.string.xliteam), "YOUR_DECODE_KEY") + categoryId + "&p=" + page + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + (DeviceInfo.get()) + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName;

                        }

                        // A new task is made for each request, because an AsyncTask instance can
                        // run only once.
                        new MovieLoadTask().execute(requestUrl);
                    }
                }
            }
        });
    }

    /**
     * Preloaded categories start from a copy of the static list, so later pages append their items
     * to this screen's list only and a screen opened again starts from the first page
     */
    private void loadMovies() {
        if (Objects.equals(category, "09090909")) {
            movieList = new ArrayList<>(movieliteb.movieList);
            showList();

        } else if (Objects.equals(category, "0001")) {
            movieList = new ArrayList<>(movielitef.movieListOne);
            showList();

        } else if (Objects.equals(category, "0002")) {
            movieList = new ArrayList<>(movielitef.movieListTwo);
            showList();

        } else if (Objects.equals(category, "0003")) {
            movieList = new ArrayList<>(movielitef.movieListThree);
            showList();

        } else if (Objects.equals(category, "0004")) {
            movieList = new ArrayList<>(movielitef.movieListFour);
            showList();

        } else if (Objects.equals(category, "0005")) {
            movieList = new ArrayList<>(movielitef.movieListFive);
            showList();

        } else if (Objects.equals(category, "0006")) {
            movieList = new ArrayList<>(movielitef.movieListSix);
            showList();

        } else if (Objects.equals(category, "0007")) {
            movieList = new ArrayList<>(movielitef.movieListSeven);
            showList();

        } else if (Objects.equals(category, "0008")) {
            movieList = new ArrayList<>(movielitef.movieListEight);
            showList();

        } else {
            // The field page is still 0 here, so this requests the first page; the same prefix is
            // used for later pages in the scroll listener's last branch.
            String url = ParamStringHelper.decode(getString(R.string.xliteam), "YOUR_DECODE_KEY") + category + "&p=" + page + ParamStringHelper.decode(getString(R.string.xlitez), "YOUR_DECODE_KEY") + MacAddress.getWlanMacAddress() + ParamStringHelper.decode(getString(R.string.xlitey), "YOUR_DECODE_KEY") + (DeviceInfo.get()) + ParamStringHelper.decode(getString(R.string.xlitex), "YOUR_DECODE_KEY") + packageName;
            new MovieLoadTask().execute(url);
        }
    }

    /**
     * The dialog cannot be dismissed except with OK, which starts this activity again from the
     * same intent and finishes the current instance
     */
    private void showRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.xliteg));
        builder.setMessage(getString(R.string.xliteh));
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            startActivity(getIntent());
            finish();
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each call creates a new Facebook view, adds it to the layout and replaces the field, so the
     * field always refers to the latest view.
     */
    private void loadFbBanner() {
        fbBannerLayout = (LinearLayout) findViewById(R.id.bannerss);
        fbAdView = new com.facebook.ads.AdView(this, bannerFbId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerLayout.addView(fbAdView);
        fbAdView.loadAd();
    }

    /**
     * Each call creates a new AdMob view with the stored unit id; SMART_BANNER sizes it to the
     * screen width.
     */
    private void loadAdmobBanner() {
        admobBannerLayout = (LinearLayout) findViewById(R.id.bannerss2);
        adView = new AdView(this);
        adView.setAdUnitId(bannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        admobBannerLayout.addView(adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void setupBanners() {
        startAppBanner = (Banner) findViewById(R.id.startAppBanner1);
        // The StartApp banner stays hidden unless it is reached through the fallback chain and
        // receives an ad.
        startAppBanner.hideBanner();

        if (Objects.equals(adStatus, "0")) {
            loadFbBanner();
            setFbBannerListener();

        } else if (Objects.equals(adStatus, "1")) {
            loadAdmobBanner();
            setAdmobBannerListener();
        }
    }

    // Falls back to AdMob, then StartApp, when the Facebook banner fails
    private void setFbBannerListener() {
        fbAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                fbBannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                fbBannerLayout.setVisibility(View.GONE);
                // The AdMob listener is attached right after loadAd is called, and a failure there
                // passes on to the StartApp listener.
                loadAdmobBanner();

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        admobBannerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        admobBannerLayout.setVisibility(View.GONE);
                        // Registering the listener is all this does; the StartApp banner appears
                        // only when its onReceiveAd fires.
                        setStartAppBannerListener();
                    }
                });
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
    }

    // Falls back to Facebook, then StartApp, when the AdMob banner fails
    private void setAdmobBannerListener() {
        // adView is set only by loadAdmobBanner, which setupBanners calls just before this when
        // the status is "1".
        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    admobBannerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    admobBannerLayout.setVisibility(View.GONE);
                    // loadFbBanner assigns fbAdView, so it must run before the listener is set on
                    // the next line.
                    loadFbBanner();
                    fbAdView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            fbBannerLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                            fbBannerLayout.setVisibility(View.GONE);
                            setStartAppBannerListener();
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Only a received ad has an effect: the banner is shown and made visible, while a failed ad or
     * a click does nothing.
     */
    private void setStartAppBannerListener() {
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View adContainer) {
                startAppBanner.showBanner();
                startAppBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View adContainer) {
            }

            @Override
            public void onClick(View adContainer) {
            }
        });
    }

    /**
     * The first page builds a new adapter, shows the not-found layout if the list is empty, hides
     * the loader and plays the fall-down layout animation. A later page clears isLoadingMore at
     * once, but waits 1000 ms before it hands the grown list to the adapter and hides the loader.
     */
    private void showList() {
        if (page == 0) {
            // The adapter gets the movieList reference, so items that are appended later can be
            // shown after a notify.
            adapter = new MovieAdapter(this, movieList);
            recyclerView.setAdapter(adapter);
            if (adapter.getItemCount() == 0)
                notFoundLayout.setVisibility(View.VISIBLE);
            else
                notFoundLayout.setVisibility(View.GONE);
            setLoading(false);
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this,
                    R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(animation);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } else {
            isLoadingMore = false;
            new Handler().postDelayed(() -> {
                // The whole list is passed again because movieList already holds all earlier pages
                // plus the new items.
                adapter.setData(movieList);
                adapter.notifyDataSetChanged();
                setLoading(false);
            }, 1000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item's action view is a SearchView. When it loses focus it collapses and
        // clears its text, and submitting a query opens movieliteo with the query in the
        // "ibalpunsamo" extra.
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        final MenuItem menuItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    android.support.v4.view.MenuItemCompat.collapseActionView(menuItem);
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(movielitea.this, movieliteo.class);
                intent.putExtra("ibalpunsamo", query);
                startActivity(intent);
                searchView.clearFocus();
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This inner class works on the activity's views and list: onPreExecute shows the loader, the
     * background step fetches the URL through ConnectivityUtil, and onPostExecute parses the
     * response on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class MovieLoadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return download(params);
        }

        @Override
        protected void onPostExecute(String mediaJson) {
            parseMovies(mediaJson);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("movielitea", "onPreExecute: ");
            setLoading(true);
        }

        protected String download(String... params) {
            // Only the first URL passed to execute is fetched.
            return ConnectivityUtil.getResponse(params[0]);
        }

        protected void parseMovies(String result) {
            super.onPostExecute(result);
            // A null or empty response counts as a failure: the not-found layout is shown and,
            // while the activity is not finishing, the retry dialog is offered instead of updating
            // the list.
            if (result == null || result.length() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
                Log.w("movielitea", "onPostExecute: gagal" );
                // A screen already left shows no dialog
                if (!isFinishing()) {
                    showRetryDialog();
                }
            } else {
                try {
                    MovieItem movie;
                    JSONObject jsonObject = new JSONObject(result);
                    String title, content, detail, description, image, unid, rating;
                    // The response must be an object whose "kalbe" array holds one object per
                    // movie; each of the seven keys read below must be present, or getString
                    // throws.
                    JSONArray movieArray = jsonObject.getJSONArray("kalbe");
                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject object = movieArray.getJSONObject(i);
                        movie = new MovieItem();
                        unid = object.getString("unid");
                        title = object.getString("unmee");
                        rating = object.getString("ratun");
                        content = object.getString("contun");
                        image = object.getString("unthum");
                        description = object.getString("descun");
                        detail = object.getString("detum");
                        movie.setId(unid);
                        movie.setName(title);
                        movie.setRating(rating);
                        movie.setContent(content);
                        movie.setThumbnail(image);
                        movie.setDescription(description);
                        movie.setDetail(detail);
                        // New items are appended to the list that is already loaded, so a later
                        // page extends the earlier ones and is not a replacement for them.
                        movieList.add(movie);
                    }

                } catch (JSONException e) {
                    // On a parse error, the items added before the bad element stay in the list
                    // and showList still runs.
                    e.printStackTrace();
                }
                Log.w("movielitea", "onPostExecute: "+ movieList );
                showList();
            }
        }
    }

    /**
     * The progress layout and the spinner are always shown or hidden together.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            progressLayout.setVisibility(View.VISIBLE);
            spinKitView.setVisibility(View.VISIBLE);
        } else {
            spinKitView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()){
            case android.R.id.home:
                // The toolbar's home arrow acts like the back button; any other item goes to the
                // default handling.
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onPause() {
        // Only the AdMob view is paused and resumed with the activity; the Facebook view is
        // handled only in onDestroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Both ad views are destroyed before the activity is torn down, and the Facebook field is
        // cleared once it has been destroyed.
        if (adView != null) {
            adView.destroy();
        }
        if (fbAdView != null) {
            fbAdView.destroy();
            fbAdView = null;
        }
        super.onDestroy();
    }
}
