package com.ixvotec.emovielite;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.CategoryAdapter;
import com.app.config.AdConfig;
import com.app.data.FavoritesDb;
import com.app.model.AppInfo;
import com.app.model.CategoryItem;
import com.app.model.MovieItem;
import com.app.ui.MovieListFragment;
import com.app.util.ConnectivityUtil;
import com.app.util.ParamStringHelper;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.prongbang.eptv.ExpandableTextView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class movieliteb extends AppCompatActivity {
    public static ArrayList<MovieItem> movieList;
    public static ArrayList<AppInfo> promoItems;
    public static String packageName;
    private LinearLayout nativeAdContainer;
    WebView webView;
    FancyButton downloadButton;
    FancyButton favButton;
    FancyButton shareButton;
    FancyButton viewAllButton;
    ImageView playButton;
    TextView channelNameView;
    TextView detailView;
    public RelativeLayout movieListContainer;
    public RelativeLayout adsContainer;
    private LinearLayout banner11Layout;
    private LinearLayout banner12Layout;
    private LinearLayout materialLayout;
    private LinearLayout cateLayout;
    private LinearLayout mayYouLayout;
    ImageView channelImage;
    ImageView channelImage2;
    View parentView;
    ProgressDialog loadingDialog;
    String detailText;
    String movieName;
    String thumbUrl;
    String videoUrl;
    String docUrl;
    String movieId;
    String descriptionText;
    String downloadUrl;
    private FragmentManager fragmentManager;
    RecyclerView catRecycler;
    CategoryAdapter categoryAdapter;
    private ExpandableTextView descriptionView;
    NativeAd nativeAd;
    private LinearLayout nativeAdView;
    private AdView adMobBanner;
    View rootView;
    AdChoicesView adChoices;
    String adStatus;
    String appId;
    String playDownloadMode;
    String startAppId;
    String bannerId;
    String bannerFbId;
    String interstitialId;
    String interstitialFbId;
    String nativeAdKey;
    ArrayList<CategoryItem> categories;
    ArrayList<MovieItem> detailItems;
    MovieItem currentDetail;
    Integer priority;
    ContentValues favValues;
    FavoritesDb favoritesDb;
    String promoMessage;
    String promoLink;
    private DialogInterface activeDialog;
    String returnedValue;
    ArrayList<String> subtitleNames = new ArrayList<>();
    ArrayList<String> subtitleUrls = new ArrayList<>();
    ArrayList<String> englishSubUrls = new ArrayList<>();
    ArrayList<String> sourceLabels = new ArrayList<>();
    ArrayList<String> sourceTypes = new ArrayList<>();
    ArrayList<String> sourceLinks = new ArrayList<>();
    ArrayList<String> unusedList = new ArrayList<>();
    ArrayList<String> unusedList2 = new ArrayList<>();
    ArrayList<String> loadMvScripts = new ArrayList<>();
    ArrayList<String> switchMvScripts = new ArrayList<>();
    String savedUrl = null;
    Integer launchLimit = 2;
    private com.facebook.ads.AdView bannerFb;
    private com.facebook.ads.InterstitialAd interstitialFb;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    AdConfig adConfig;
    private boolean playRequested;
    Handler uiHandler = new Handler();
    private StartAppAd startAppAd = new StartAppAd(this);
    private Banner startAppBanner;
    int adCounter = 0;
    String mediafireUrl;

    ArrayList<String> gdriveIds = new ArrayList<>();
    ArrayList<String> gdriveUrls = new ArrayList<>();
    ArrayList<String> docsIds = new ArrayList<>();
    ArrayList<String> docsUrls = new ArrayList<>();
    ArrayList<String> bioskopIds = new ArrayList<>();
    ArrayList<String> bioskopUrls = new ArrayList<>();

    boolean mvSrcDone = false;
    boolean serverExtendPending = false;
    boolean switchDone = false;
    boolean switchFinished = false;
    boolean fallbackPending = true;
    boolean firstHtmlPending = true;


    boolean adShownFlag = false;
    String currentSwitchScript;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.mouvufiftin);
        loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        showLoading();


        Intent intent = getIntent();
        movieId = intent.getStringExtra("unid");
        movieName = intent.getStringExtra("unmee");
        thumbUrl = intent.getStringExtra("unthum");
        descriptionText = intent.getStringExtra("descun");
        detailText = intent.getStringExtra("detum");


        channelNameView = (TextView) findViewById(R.id.txt_channelname);
        channelNameView.setText(movieName);
        descriptionView = (ExpandableTextView) findViewById(R.id.tvDescription);
        descriptionView.setText(Html.fromHtml(descriptionText));
        descriptionView.setOnClickListener(clickListener);
        parentView = findViewById(R.id.lyt_parent);
        parentView.setOnClickListener(clickListener);
        detailView = (TextView) findViewById(R.id.txt_channel_detail);
        detailView.setText(detailText);

        channelImage = (ImageView) findViewById(R.id.img_channel);
        Glide.with(this).load(thumbUrl).into(channelImage);
        channelImage2 = (ImageView) findViewById(R.id.img_channel2);
        Glide.with(this).load(thumbUrl).into(channelImage2);

        rootView = findViewById(android.R.id.content);

        // Initialize ad config and load ad keys.
        adConfig = new AdConfig(getBaseContext());
        startAppId = adConfig.getValue("IDS");
        bannerId = adConfig.getValue("BANNER");
        bannerFbId = adConfig.getValue("BANNERFB");
        appId = adConfig.getValue("ID");
        interstitialId = adConfig.getValue("INTERSTITIAL");
        interstitialFbId = adConfig.getValue("INTERSTITIALFB");
        nativeAdKey = adConfig.getValue("NATIVEFB");
        adStatus = adConfig.getValue("STATUS");
        playDownloadMode = adConfig.getValue("PLAYDOWNLOAD");

        StartAppSDK.init(this, startAppId, false);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

        startAppAd = new StartAppAd(this);

        startAppBanner = (Banner) findViewById(R.id.startApp77);
        startAppBanner.hideBanner();

        loadBanners();
        setupNativeAd();

        interstitialFb = new com.facebook.ads.InterstitialAd(this, interstitialFbId);

        MobileAds.initialize(this, appId);
        interstitialAd = new InterstitialAd(getBaseContext());
        interstitialAd.setAdUnitId(interstitialId);

        new Handler().postDelayed(() -> reloadInterstitials(), 1000);

        if (movielitef.appInfoList != null && !movielitef.appInfoList.isEmpty()) {
            promoItems = movielitef.appInfoList;
        }
        if (promoItems != null) {
            AppInfo promoItem = promoItems.get(0);
            promoMessage = promoItem.getMessage();
            promoLink = promoItem.getLink();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arr_left);
        }

        detailItems = new ArrayList<>();
        categories = new ArrayList<>();
        movieList = new ArrayList<>();
        packageName = getApplicationContext().getPackageName();
        fetchDetails();

    }

    private void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        if (!isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.setCancelable(false);
                loadingDialog.setMessage("Loading...");
                loadingDialog.show();
            }
        }
    }


    // Counts returns from the player; at the limit the promo dialog is shown and the stored count restarts at 0.
    private void updateLaunchCount() {
        int newCount = 0;
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int launchCount = sharedPref.getInt("appLaunchCount", -1);
        if (launchCount == launchLimit) {
            showPromoDialog();
            launchLimit++;
        } else newCount = launchCount + 1;

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("appLaunchCount", newCount);
        editor.apply();
    }


    private void setupNativeAd() {
        nativeAd = new NativeAd(getBaseContext(), nativeAdKey);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                if (nativeAd == ad) {
                    Log.d("detailmovie", "onMediaDownloaded");
                }
            }


            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                if (nativeAd == null || nativeAd != ad) return;
                nativeAd.unregisterView();
                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(getBaseContext());
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ads_layout, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                if (adChoices == null && adChoicesContainer != null) {
                    adChoices = new AdChoicesView(getBaseContext(), nativeAd, true);
                    adChoicesContainer.addView(adChoices, 0);
                }
                AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    private void fetchDetails() {
        new DetailLoadTask().execute(new String[]{ParamStringHelper.decode(getString(R.string.xlitead), "ramadhan berkah") + movieId +
                ParamStringHelper.decode(getString(R.string.xlitez), "ramadhan berkah") + MacAddress.getWlanMacAddress() +
                ParamStringHelper.decode(getString(R.string.xlitey), "ramadhan berkah") + DeviceInfo.get() +
                ParamStringHelper.decode(getString(R.string.xlitex), "ramadhan berkah") + packageName});
    }

    private void fetchPlayLinks() {
        new PlayLinkTask().execute(new String[]{ParamStringHelper.decode(getString(R.string.xlitead), "ramadhan berkah") + movieId +
                ParamStringHelper.decode(getString(R.string.xlitez), "ramadhan berkah") + MacAddress.getWlanMacAddress() +
                ParamStringHelper.decode(getString(R.string.xlitey), "ramadhan berkah") + DeviceInfo.get() +
                ParamStringHelper.decode(getString(R.string.xlitex), "ramadhan berkah") + packageName});
    }

    @SuppressLint("StaticFieldLeak")
    private class DetailLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] pParams) {
            return fetchData((String[]) pParams);
        }

        @Override
        protected void onPostExecute(Object pResult) {
            parseDetails((String) pResult);
        }

        protected String fetchData(String... pParams) {
            return ConnectivityUtil.getResponse(pParams[0]);
        }

        protected void parseDetails(String pResult) {
            super.onPostExecute(pResult);
            if (pResult != null && pResult.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(pResult);
                    JSONArray detailArray = jsonObject.getJSONArray("kalbe");
                    MovieItem relatedItem;
                    MovieItem detailItem = new MovieItem();
                    for (int i = 0; i < detailArray.length(); i++) {
                        JSONObject detailObject = detailArray.getJSONObject(i);
                        detailItem.setId(detailObject.getString("unid"));
                        priority = detailObject.getInt("pr");
                        detailItem.setDescription(detailObject.getString("descun"));
                        detailItem.setRating(detailObject.getString("ratun"));
                        detailItem.setDetail(detailObject.getString("detum"));
                        detailItem.setDownloadUrl(detailObject.getString("drecturl2"));
                        detailItem.setTrailerUrl(detailObject.getString("trailurl"));
                        detailItem.setContent(detailObject.getString("contun"));
                        detailItem.setFlag(detailObject.getString("flag"));

                        JSONArray relatedArray = detailArray.getJSONObject(i).getJSONArray("morelike");
                        if (relatedArray.length() != 0) {
                            for (int t = 0; t < relatedArray.length(); t++) {
                                JSONObject relatedObject = relatedArray.getJSONObject(t);
                                relatedItem = new MovieItem();
                                relatedItem.setId(relatedObject.getString("sisi_el"));
                                relatedItem.setName(relatedObject.getString("cname_el"));
                                relatedItem.setRating(relatedObject.getString("cnrat_el"));
                                relatedItem.setContent(relatedObject.getString("cncount_el"));
                                relatedItem.setThumbnail(relatedObject.getString("cntumb_el"));
                                relatedItem.setDescription(relatedObject.getString("cnsynop_el"));
                                relatedItem.setDetail(relatedObject.getString("cndetail_el"));
                                movieList.add(relatedItem);
                            }
                        }

                        JSONArray subtitleArray = detailArray.getJSONObject(i).getJSONArray("cnsubtitle");
                        for (int t = 0; t < subtitleArray.length(); t++) {
                            JSONObject subtitleObject = subtitleArray.getJSONObject(t);
                            subtitleNames.add(subtitleObject.getString("cnsub_cuc"));
                            subtitleUrls.add(subtitleObject.getString("cnsub_curl"));
                        }

                        JSONObject detailObject2 = detailArray.getJSONObject(i);
                        JSONArray categoryArray = detailObject2.getJSONArray("cates");
                        if (categoryArray.length() != 0) {
                            for (int ic = 0; ic < categoryArray.length(); ic++) {
                                CategoryItem categoryItem;
                                JSONObject categoryObject = categoryArray.getJSONObject(ic);
                                categoryItem = new CategoryItem();
                                categoryItem.setId(categoryObject.getString("cid"));
                                categoryItem.setName(categoryObject.getString("name"));
                                categoryItem.setThumbnail(categoryObject.getString("imgs"));
                                categories.add(categoryItem);
                            }
                        }

                        JSONObject playObject = detailArray.getJSONObject(i);
                        switch (playObject.getString("flag")) {
                            case "NORMAL":
                                JSONArray playArray = detailArray.getJSONObject(i).getJSONArray("drecturl");
                                int vId = 1;
                                for (int t = 0; t < playArray.length(); t++) {
                                    JSONObject playObject2 = playArray.getJSONObject(t);

                                    switch (playObject2.getString("src")) {
                                        case "MEDIAFIRE":
                                            mediafireUrl = playObject2.getString("link");
                                            break;
                                        case "DV":
                                            sourceLabels.add("Source " + vId);
                                            sourceTypes.add("one");
                                            sourceLinks.add(playObject2.getString("link"));
                                            vId++;
                                            break;
                                        default:
                                            sourceLabels.add(playObject2.getString("src"));
                                            sourceTypes.add(playObject2.getString("type"));
                                            sourceLinks.add(playObject2.getString("link"));
                                            break;
                                    }
                                }
                                break;
                            default:
                                detailItem.setDirectUrl(detailObject2.getString("drecturl"));
                                break;
                        }
                    detailItems.add(detailItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(rootView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
                }

            } else {
                Snackbar.make(rootView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
            }
            initViews();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PlayLinkTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] pParams) {
            return fetchData((String[]) pParams);
        }

        @Override
        protected void onPostExecute(Object pResult) {
            parsePlayLinks((String) pResult);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sourceLabels.clear();
            sourceTypes.clear();
            sourceLinks.clear();
            playButton.setVisibility(View.GONE);
            showLoading();
        }

        protected String fetchData(String... pParams) {
            return ConnectivityUtil.getResponse(pParams[0]);
        }

        protected void parsePlayLinks(String pResult) {
            super.onPostExecute(pResult);
            if (pResult != null && pResult.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(pResult);
                    JSONArray detailArray = jsonObject.getJSONArray("kalbe");
                    MovieItem detailItem = new MovieItem();
                    for (int i = 0; i < detailArray.length(); i++) {
                        JSONObject detailObject = detailArray.getJSONObject(i);

                        switch (detailObject.getString("flag")) {
                            case "NORMAL":
                                JSONArray playArray = detailArray.getJSONObject(i).getJSONArray("drecturl");
                                int vId = 1;
                                for (int t = 0; t < playArray.length(); t++) {
                                    JSONObject playObject = playArray.getJSONObject(t);
                                    switch (playObject.getString("src")) {
                                        case "MEDIAFIRE":
                                            mediafireUrl = playObject.getString("link");
                                            break;
                                        case "DV":
                                            sourceLabels.add("LINK " + vId);
                                            sourceTypes.add("one");
                                            sourceLinks.add(playObject.getString("link"));
                                            vId++;
                                            break;
                                        default:
                                            sourceLabels.add(playObject.getString("src"));
                                            sourceTypes.add(playObject.getString("type"));
                                            sourceLinks.add(playObject.getString("link"));
                                            break;
                                    }
                                }
                                break;
                            default:
                                detailItem.setDirectUrl(detailObject.getString("drecturl"));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Snackbar.make(rootView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
            }

            hideLoading();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    private void loadFbBanner() {
        banner11Layout = (LinearLayout) findViewById(R.id.banners11);
        bannerFb = new com.facebook.ads.AdView(this, bannerFbId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        banner11Layout.addView(bannerFb);
        bannerFb.loadAd();
    }


    private void loadAdMobBanner() {
        banner12Layout = (LinearLayout) findViewById(R.id.banners12);
        adMobBanner = new AdView(this);
        adMobBanner.setAdUnitId(bannerId);
        adMobBanner.setAdSize(AdSize.SMART_BANNER);
        banner12Layout.addView(adMobBanner);
        adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
    }

    private void loadBanners() {
        if (Objects.equals(adStatus, "0")) {
            loadFbBanner();
            setupFbBannerListener();
        } else if (Objects.equals(adStatus, "1")) {
            loadAdMobBanner();
            setupAdMobBannerListener();
        }
    }

    private void setupFbBannerListener() {
        bannerFb.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                banner11Layout.setVisibility(View.GONE);
                loadAdMobBanner();
                adMobBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        banner12Layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        banner12Layout.setVisibility(View.GONE);
                        setupStartAppBanner();
                    }
                });
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                banner11Layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
    }

    private void setupAdMobBannerListener() {
        if (adMobBanner != null) {
            adMobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    banner12Layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    banner12Layout.setVisibility(View.GONE);
                    loadFbBanner();
                    bannerFb.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError adError) {
                            banner11Layout.setVisibility(View.GONE);
                            setupStartAppBanner();
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            banner11Layout.setVisibility(View.VISIBLE);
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

    private void setupStartAppBanner() {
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


    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.btndown:
                playRequested = false;
                onDownloadClick();
                break;

            case R.id.btnfav:
                toggleFavorite();
                break;

            case R.id.btnshare:
                shareMovie();
                break;

            case R.id.img_play:
                playRequested = true;
                onPlayClick();
                break;

            case R.id.viewall:
                openViewAll();
                break;


            case R.id.tvDescription:
                descriptionView.cycleTextViewExpansion();
                break;
        }
    };

    private void openViewAll() {
        if (ConnectivityUtil.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, movielitea.class);
            intent.putExtra("which", "09090909");
            intent.putExtra("name", getString(R.string.txxc));
            startActivity(intent);
        } else {
            Snackbar.make(rootView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
        }
    }


    private void copyEnglishSubs() {
        if (englishSubUrls != null && !englishSubUrls.isEmpty()) {
            for (int i = 0; i < englishSubUrls.size(); i++) {
                subtitleUrls.add(englishSubUrls.get(i));
                subtitleNames.add("English " + i);
            }
        }
    }


    private void collectSourcesAndPlay() {
        copyEnglishSubs();
        if (bioskopUrls != null && !bioskopUrls.isEmpty()) {
            for (int i = 0; i < bioskopUrls.size(); i++) {
                sourceLabels.add("SV");
                sourceTypes.add("one");
                sourceLinks.add(bioskopUrls.get(i));
            }
        }

        if (gdriveUrls != null && !gdriveUrls.isEmpty()) {
            for (int i = 0; i < gdriveUrls.size(); i++) {
                sourceLabels.add("VP");
                sourceTypes.add("one");
                sourceLinks.add(gdriveUrls.get(i));
            }
        }

        if (docsUrls != null && !docsUrls.isEmpty()) {
            for (int i = 0; i < docsUrls.size(); i++) {
                sourceLabels.add("DC");
                sourceTypes.add("one");
                sourceLinks.add(docsUrls.get(i));
            }
        }

        hideLoading();
        mayYouLayout.removeView(webView);
        webView.setVisibility(View.GONE);
        webView.removeAllViews();
        webView.destroy();
        startPlay();
    }

    private class HtmlViewerBridge {


        @JavascriptInterface
        public void showHTML(String html) {
            uiHandler.post(() -> {

                // SWITCH EXTRACTION
                if (!switchDone) {
                    String[] parts = html.split("<div class=\"server-wrapper\">");
                    if (parts.length > 1) {
                        for (int i = 1; i < parts.length; i++) {
                            if (!parts[i].contains("oload.png")) {
                                // a block without an onclick="..." has no script to click
                                String[] onclick = parts[i].split("onclick");
                                String[] quoted = onclick.length > 1 ? onclick[1].split("\"") : onclick;
                                if (quoted.length < 2) continue;
                                String script = quoted[1];
                                Log.w("detailmovie", "result2 " + script);

                                if (script.contains("switchMVSrc")) {
                                    switchMvScripts.add(script);
                                    Log.w("detailmovie", "pisah " + switchMvScripts);
                                } else if (script.contains("loadMVSrc")) {
                                    loadMvScripts.add(script);
                                    Log.w("detailmovie", "split " + loadMvScripts);
                                }
                            }
                        }
                    }
                }

                if (serverExtendPending) {
                    String[] parts = html.split("<div class=\"server-extend-wrapper\"");
                    Log.w("detailmovie", "server extend ");
                    for (int i = 1; i < parts.length; i++) {
                        if (parts[i].contains("hardsub.png")) break;
                        String[] onclick = parts[i].split("onclick");
                        String[] quoted = onclick.length > 1 ? onclick[1].split("\"") : onclick;
                        if (quoted.length < 2) continue;
                        String script = quoted[1];
                        loadMvScripts.add(script);
                        Log.w("detailmovie", "split 2 " + loadMvScripts);
                    }
                }

                if (!switchFinished) {
                    if (switchMvScripts != null && !switchMvScripts.isEmpty()) {
                        switchDone = true;
                        serverExtendPending = true;
                        Log.w("detailmovie", "run: switchMVs" + switchMvScripts);
                        currentSwitchScript = switchMvScripts.get(0);
                        webView.loadUrl("javascript:" + currentSwitchScript);
                        Log.w("detailmovie", "run: click " + currentSwitchScript);
                        switchMvScripts.remove(0);
                        Log.w("detailmovie", "run: loadswitchMVs");

                        new Handler().postDelayed(() -> {
                            Log.w("detailmovie", "run: calljav switchMVs ");
                            requestPageHtml();
                        }, 1000);
                    } else {
                        Log.w("detailmovie", "run: anu3 true");
                        mvSrcDone = true;
                        switchFinished = true;
                    }
                }

                if (mvSrcDone) {

                    serverExtendPending = false;
                    switchDone = true;
                    switchFinished = true;
                    if (loadMvScripts != null && !loadMvScripts.isEmpty()) {
                        webView.loadUrl("javascript:" + loadMvScripts.get(0));

                        Log.w("detailmovie", "run: click " + loadMvScripts.get(0));
                        loadMvScripts.remove(0);
                        new Handler().postDelayed(() -> {
                            Log.w("detailmovie", "run: calljav loadmvsrc ");
                            requestPageHtml();
                        }, 2000);
                    } else if (fallbackPending) {
                        fallbackPending = false;
                        collectSourcesAndPlay();
                    }
                }
            });

        }
    }


    // Hands the current page HTML to the HtmlViewer bridge.
    public void requestPageHtml() {
        webView.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
    }


    static ArrayList<String> removeDuplicates(ArrayList<String> inputList) {
        ArrayList<String> outputList = new ArrayList<>();
        HashSet<String> seenItems = new HashSet<>();
        for (String item : inputList) {
            if (!seenItems.contains(item)) {
                outputList.add(item);
                seenItems.add(item);
            }
        }
        return outputList;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void loadWebPage(String url) {
        webView = (WebView) findViewById(R.id.webviews);
        if (webView == null) {
            // the last scan removed and destroyed its web view: a new one, and a new scan
            webView = new WebView(this);
            mayYouLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mvSrcDone = switchDone = switchFinished = serverExtendPending = false;
            fallbackPending = firstHtmlPending = true;
        }
        webView.setVisibility(View.INVISIBLE);
        String originalUa = webView.getSettings().getUserAgentString();
        String userAgent = originalUa.replace("; wv", "");

        WebView.setWebContentsDebuggingEnabled(true);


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
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        webView.getSettings().setUserAgentString(userAgent);

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new StreamSniffingClient());
        webView.setWebChromeClient(new SilentChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new HtmlViewerBridge(), "HtmlViewer");
        webView.loadUrl(url);


    }

    private class StreamSniffingClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {


            view.post(() -> {
                Log.w("detailmovie", "run intercept : " + url);

                if (url.contains("/en/") && url.contains(".srt")) {
                    englishSubUrls.add(url);
                }

//GDRIVE MANAGEMENT
                if (url.contains("googlevideo.com/videoplayback")) {
                    videoUrl = url;
                    // an address without the id part adds no drive id
                    String[] driveIdParts = url.split("driveid=");
                    if (driveIdParts.length > 1) gdriveIds.add(driveIdParts[1].split("&mime")[0]);
                    gdriveUrls = removeDuplicates(gdriveIds);
                    Log.w("detailmovie", "url hasil gd: " + gdriveUrls);
                    if (firstHtmlPending) {
                        firstHtmlPending = false;
                        if (!gdriveUrls.isEmpty()) {
                            requestPageHtml();
                        }
                    }
                }

//DOCS MANAGEMENT
                if (url.contains("docs.googleusercontent.com/")) {
                    String[] docsPathParts = url.split("/\\*/");
                    if (docsPathParts.length > 1) docsIds.add(docsPathParts[1].split("\\?")[0]);
                    docsUrls = removeDuplicates(docsIds);
                    Log.w("detailmovie", "url hasil dc: " + docsUrls);
                    if (firstHtmlPending) {
                        firstHtmlPending = false;
                        if (!docsUrls.isEmpty()) {
                            new Handler().postDelayed(() -> {
                                Log.w("detailmovie", "run: loadjava ");
                                requestPageHtml();
                            }, 3000);
                        }
                    }
                }
//BIOSKOP MANAGEMENT
                if (url.contains("bioskopkeren")) {
                    String[] muParts = url.split("mp4&mu=");
                    String muValue = muParts.length > 1 ? muParts[1] : null;
                    if (muValue != null) {
                        String[] muValueParts = muValue.split("&pbc=");
                        if (muValueParts[0] != null) {
                            Log.w("detailmovie", "url bioskop : " + muValueParts[0]);
                            String original = muValueParts[0];

                            String bioskop = original.replace("%3A", ":").replace("%2F", "/");

                            bioskopIds.add(bioskop);

                            if (bioskop.endsWith("360.MP4")) {
                                String modifiedUrl = bioskop.replace("360.MP4", "480.MP4");
                                bioskopIds.add(modifiedUrl);

                            }
                            if (bioskop.endsWith("360.MP4")) {
                                String modifiedUrl = bioskop.replace("360.MP4", "720.MP4");
                                bioskopIds.add(modifiedUrl);

                            }
                        }
                    }
                    bioskopUrls = removeDuplicates(bioskopIds);
                    Log.w("detailmovie", "url hasil sv: " + bioskopUrls);
                }


            });

            return super.shouldInterceptRequest(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // a page whose requests show no stream link is read too, unless its scan has begun
            new Handler().postDelayed(() -> {
                if (!switchDone) requestPageHtml();
            }, 3000);
        }
    }

    //JS DIALOG BLOCK
    private class SilentChromeClient extends WebChromeClient {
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
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            result.cancel();
            return true;
        }

    }

    public void onPlayClick() {
        if (mediafireUrl != null && !mediafireUrl.isEmpty()) {
            showLoading();
            loadWebPage(mediafireUrl);
        } else startPlay();
    }

    public void startPlay() {

        if (ConnectivityUtil.isNetworkAvailable(this)) {
            Log.w("detailmovie", "clickplay: play " + playDownloadMode + adStatus);
            if (Objects.equals(playDownloadMode, "0")) {
                openPlayer();
            } else {
                //Facebook Interstitial Ads
                if (Objects.equals(adStatus, "0")) {
                    if (interstitialFb != null && interstitialFb.isAdLoaded()) {
                        interstitialFb.show();
                        Log.w("detailmovie", "inters fb show ");
                    } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        Log.w("detailmovie", "inters admob show ");
                    } else {
                        //Show StartApp Interstitial Ads
                        showStartAppInterstitial();
                    }
                }
                //AdMob Interstitial Ads
                else if (Objects.equals(adStatus, "1")) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        Log.w("detailmovie", "inters admob show ");
                    }

                    else if (interstitialFb != null && interstitialFb.isAdLoaded()) {
                        interstitialFb.show();
                        Log.w("detailmovie", "inters fb show ");
                    }
                   else {
                        //Show StartApp Interstitial Ads
                        showStartAppInterstitial();
                    }
                }
                //StartApp Interstitial Ads
                else if (Objects.equals(adStatus, "2")) {
                    showStartAppInterstitial();
                }

                interstitialFb.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        reloadInterstitials();
                        if (playRequested) openPlayer();
                        else {
                            openDownloadUrl();
                        }
                    }
                });

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {

                    }

                    @Override
                    public void onAdClosed() {
                        reloadInterstitials();
                        if (playRequested) openPlayer();
                        else {
                            openDownloadUrl();
                        }
                    }

                });

            }
        } else {
            Snackbar.make(rootView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void toggleFavorite() {
        if (favoritesDb.isFavorite(movieId)) {
            favoritesDb.removeFavorite(movieId);
            favButton.setIconResource(R.drawable.icfav2);
            Snackbar.make(rootView, R.string.txxq, Snackbar.LENGTH_SHORT).show();
        } else {
            favValues.put("unid", movieId);
            favValues.put("unmee", movieName);
            // without loaded details the title is kept without its rating and count
            favValues.put("ratun", currentDetail == null ? null : currentDetail.getRating());
            favValues.put("contun", currentDetail == null ? null : currentDetail.getContent());
            favValues.put("unthum", thumbUrl);
            favValues.put("detum", detailText);
            favValues.put("descun", descriptionText);
            favoritesDb.insert("crankzr", favValues, null);
            favButton.setIconResource(R.drawable.icfav);
            Snackbar.make(rootView, R.string.txxp, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void onDownloadClick() {
        if (ConnectivityUtil.isNetworkAvailable(this)) {
            if (currentDetail != null && currentDetail.getDownloadUrl() != null && !currentDetail.getDownloadUrl().isEmpty()) {
                if (Objects.equals(playDownloadMode, "0")) {
                    openDownloadUrl();
                } else {
                    interstitialFb.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                            reloadInterstitials();
                            if (playRequested) openPlayer();
                            else {
                                openDownloadUrl();
                            }
                        }
                    });

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {

                        }

                        @Override
                        public void onAdClosed() {
                            reloadInterstitials();
                            if (playRequested) openPlayer();
                            else {
                                openDownloadUrl();
                            }
                        }

                    });

                    if (Objects.equals(adStatus, "0")) {
                        if (interstitialFb != null && interstitialFb.isAdLoaded()) {
                            interstitialFb.show();
                        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            showStartAppInterstitial();
                        }
                    } else if (Objects.equals(adStatus, "1")) {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else if (interstitialFb != null && interstitialFb.isAdLoaded()) {
                            interstitialFb.show();
                        } else {
                            showStartAppInterstitial();
                        }
                    } else if (Objects.equals(adStatus, "2")) {
                        //Show StartApp Interstitial Ads
                        showStartAppInterstitial();
                    }
                    reloadInterstitials();
                }
            } else {
                Snackbar.make(rootView, R.string.txxi, Snackbar.LENGTH_SHORT).show();
            }
        } else Snackbar.make(rootView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
    }


    // Loads and shows a StartApp interstitial, then goes on to the player or the external link.
    private void showStartAppInterstitial() {
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                         if (playRequested)
                            openPlayer();
                        else {
                            openDownloadUrl();
                        }
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                           if (playRequested)
                            openPlayer();
                        else {
                            openDownloadUrl();
                        }
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                    if (playRequested)
                    openPlayer();
                else {
                    openDownloadUrl();
                }
            }
        });
    }


    private void openDownloadUrl() {
        Intent openDownload = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        startActivity(openDownload);
    }


    private void openPlayer() {
        // without loaded details the player opens with the sources there are, or none
        if (currentDetail == null || currentDetail.getFlag().equals("NORMAL")) {
            Intent playerIntent = new Intent(this, movielitee.class);
            playerIntent.putExtra("title", movieName);
            playerIntent.putExtra("subs", subtitleNames);
            playerIntent.putExtra("subs_url", subtitleUrls);
            playerIntent.putExtra("src", sourceLabels);
            playerIntent.putExtra("type", sourceTypes);
            playerIntent.putExtra("link", sourceLinks);
            playerIntent.putExtra("docurl", docUrl);
            playerIntent.putExtra("vidurl", videoUrl);
            playerIntent.putExtra("prior", priority);
            startActivityForResult(playerIntent, 100);

        } else {
            Intent show = new Intent(Intent.ACTION_VIEW);
            if (show.resolveActivity(getPackageManager()) == null) {
                show = new Intent(Intent.ACTION_VIEW, Uri.parse(currentDetail.getDirectUrl()));
            } else show.setData(Uri.parse(currentDetail.getDirectUrl()));
            startActivity(show);
        }
    }


    private void reloadInterstitials() {
        if (interstitialFb != null) {
            if (!interstitialFb.isAdLoaded()) {
                interstitialFb.loadAd();
            }
        }
        if (interstitialAd != null) {
            if (!interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    private void initViews() {
        favButton = (FancyButton) findViewById(R.id.btnfav);

        favoritesDb = new FavoritesDb(getApplicationContext());
        favValues = new ContentValues();
        if (favoritesDb.isFavorite(movieId)) {
            favButton.setIconResource(R.drawable.icfav);
        }

        downloadButton = (FancyButton) findViewById(R.id.btndown);
        shareButton = (FancyButton) findViewById(R.id.btnshare);
        playButton = (ImageView) findViewById(R.id.img_play);

        downloadButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);

        favButton.setOnClickListener(clickListener);

        playButton.setOnClickListener(clickListener);

        if (!categories.isEmpty()) {
            catRecycler = (RecyclerView) findViewById(R.id.cat_mov);
            catRecycler.setHasFixedSize(true);
            catRecycler.setNestedScrollingEnabled(false);
            catRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
            catRecycler.setVisibility(View.VISIBLE);
            categoryAdapter = new CategoryAdapter(this, categories);
            catRecycler.setAdapter(categoryAdapter);
        } else {
            Log.w("detailmovie", "setResult: kat empty");
        }

        if (!detailItems.isEmpty()) {
            currentDetail = detailItems.get(0);
            if (currentDetail.getFlag().equals("NORMAL")) {
                downloadUrl = currentDetail.getDownloadUrl();
            } else downloadUrl = currentDetail.getDownloadUrl() + movieName + ParamStringHelper.decode(getString(R.string.xliteap), "ramadhan berkah");

            descriptionView.setText(Html.fromHtml(currentDetail.getDescription()));
            detailView.setText(currentDetail.getDetail());

        }
        if (!movieList.isEmpty()) {
            fragmentManager = getSupportFragmentManager();
            movieListContainer = (RelativeLayout) findViewById(R.id.rel_mov);
            viewAllButton = (FancyButton) findViewById(R.id.viewall);

            movieListContainer.setVisibility(View.VISIBLE);

            viewAllButton.setOnClickListener(clickListener);

            MovieListFragment movieListFragment = MovieListFragment.newInstance(movieList);
            fragmentManager.beginTransaction().replace(R.id.Container, movieListFragment).commitAllowingStateLoss();
        }

        adsContainer = (RelativeLayout) findViewById(R.id.adsthis);
        materialLayout = (LinearLayout) findViewById(R.id.material);
        cateLayout = (LinearLayout) findViewById(R.id.cate);
        mayYouLayout = (LinearLayout) findViewById(R.id.lyt_may_you);

        adsContainer.setVisibility(View.VISIBLE);
        materialLayout.setVisibility(View.VISIBLE);
        cateLayout.setVisibility(View.VISIBLE);
        mayYouLayout.setVisibility(View.VISIBLE);
        hideLoading();

        new Handler().postDelayed(() -> playButton.setVisibility(View.VISIBLE), 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        final MenuItem item = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                MenuItemCompat.collapseActionView(item);
                searchView.setQuery("", false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(movieliteb.this, movieliteo.class);
                intent.putExtra("ibalpunsamo", query);
                startActivity(intent);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess;

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                isSuccess = true;
                break;

            default:
                isSuccess = super.onOptionsItemSelected(item);
                break;
        }
        return isSuccess;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w("detailmovie", "onActivityResult: " + requestCode + resultCode);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Get String data from Intent
                returnedValue = data.getStringExtra("editTextValue");
                Log.w("detailmovie", "onActivityResult: " + returnedValue);
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        sourceLabels = new ArrayList<>();
        sourceTypes = new ArrayList<>();
        sourceLinks = new ArrayList<>();

        unusedList = new ArrayList<>();
        unusedList2 = new ArrayList<>();
        loadMvScripts = new ArrayList<>();
        switchMvScripts = new ArrayList<>();

        fetchPlayLinks();

        Log.w("detailmovie", "onActivityResult: " + returnedValue);
        if (returnedValue != null) {
            updateLaunchCount();
        }
    }

    private void shareMovie() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.txxn) + movieName + getResources().getString(R.string.txxo) + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            webView.destroy();
            webView.removeAllViews();
        }
        Intent intent = new Intent(this, movielitec.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    class OpenLinkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            if (promoLink != null && promoLink.equals("*")) {
                dialog.dismiss();
            } else {
                Intent openPromoLink = new Intent(Intent.ACTION_VIEW);
                openPromoLink.setData(Uri.parse(promoLink));
                startActivity(openPromoLink);
            }
        }
    }

    public void showPromoDialog() {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        dlgBuilder.setMessage(promoMessage);
        dlgBuilder.setCancelable(true);
        dlgBuilder.setPositiveButton(R.string.xlitel, new OpenLinkListener());
        new Handler().postDelayed(() -> {
            if (promoMessage != null) {
                if (!promoMessage.equals("*")) {
                    dlgBuilder.show();
                }
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
        if (startAppAd != null) {
            startAppAd.onResume();
        }
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (bannerFb != null) {
            bannerFb.destroy();
            bannerFb = null;
        }
        if (interstitialFb != null) {
            interstitialFb.destroy();
            interstitialFb = null;
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        adConfig.close();
        super.onDestroy();
    }


}
