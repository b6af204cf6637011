/*
 * Runs the app's main screen: a navigation drawer that swaps a home or content fragment into one
 * container, a toolbar search that opens another screen, a one-time consent dialog and an exit
 * prompt on the back key. It also drives ads from three SDKs (Facebook Audience Network, AdMob,
 * StartApp) in a fallback order chosen by a stored status value: "0" tries Facebook first, "1"
 * tries AdMob first, and StartApp comes last. onCreate reads the app texts and ad IDs, then posts
 * the consent dialog at 1000 ms and ad setup at 1500 ms. The interstitials sit in static fields so
 * the static load and show helpers work without an instance, and onDestroy nulls them.
 */
package com.ixvotec.emovielite;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.config.AdConfig;
import com.app.model.AppInfo;
import com.app.ui.ContentFragment;
import com.app.ui.HomeFragment;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.Objects;

public class movielitec extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Banner views and their containers are created by loadFbBanner and loadAdMobBanner, so each
     * stays null until adStatus or a fallback reaches that network.
     */
    private com.facebook.ads.AdView fbBannerAd;
    private AdView adMobBannerView;
    private AdRequest adRequest;
    private LinearLayout fbBannerContainer;
    private LinearLayout adMobBannerContainer;
    private Banner startAppBanner;

    /**
     * The IDs and status are set in onCreate and the ad objects in initAds, so until initAds runs
     * the ad objects are null and loadInterstitials skips them.
     */
    static String interstitialId, interstitialFbId, adStatus;
    static com.google.android.gms.ads.InterstitialAd interstitialAd;
    static com.facebook.ads.InterstitialAd interstitialFbAd;
    static StartAppAd startAppAd;


    /**
     * appUrl is the link opened by the rate item: the first AppInfo's URL, or the bare package
     * name when no list was loaded.
     */
    String admobAppId, bannerAdId, appUrl;
    private String startAppId, bannerFbId;

    AdConfig adConfig;

    private FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;
    private String appPackage,termsText,policyText,agreementText;

    /**
     * Holds the same list object as movielitef.appInfoList, not a copy; only its first entry is
     * read.
     */
    public ArrayList<AppInfo> appInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.mouvuaigten);

        // inFocusDisplaying(Notification) makes pushes that arrive while the app is open appear as
        // system notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();

        // A null or empty shared list takes the else branch, so get(0) is never called on an empty
        // list.
        if (movielitef.appInfoList != null && !movielitef.appInfoList.isEmpty()) {

            appInfoList = movielitef.appInfoList;
            AppInfo info = appInfoList.get(0);

            appUrl = info.getUrl();
            agreementText=info.getAgreement();
            termsText=info.getTerms();
            policyText=info.getPolicy();
        } else {
            appUrl = getPackageName();

            // Terms and policy read the same resource here, so both dialog links show identical
            // text when no AppInfo is available.
            termsText = getResources().getString(R.string.xlitep);
            policyText = getResources().getString(R.string.xlitep);
            agreementText = getResources().getString(R.string.xliteay);
        }


        // finish() does not return from onCreate, so the rest of setup still runs and both delayed
        // tasks are still posted.
        if(getIntent().getBooleanExtra("LOGOUT", false)){
            finish();
        }

        // get ads data
        adConfig = new AdConfig(getBaseContext());
        // Each value is read once here; adConfig stays open until onDestroy closes it.
        startAppId = adConfig.getValue("IDS");
        bannerAdId = adConfig.getValue("BANNER");
        bannerFbId = adConfig.getValue("BANNERFB");
        admobAppId = adConfig.getValue("ID");
        interstitialId = adConfig.getValue("INTERSTITIAL");
        interstitialFbId = adConfig.getValue("INTERSTITIALFB");
        adStatus = adConfig.getValue("STATUS");

        // set start app banner
        startAppBanner = (Banner) findViewById(R.id.startAppBanner1);
        // The StartApp banner stays hidden until its listener's onReceiveAd shows it, and that
        // listener is set only after the other networks fail. initAds is posted to run 1500 ms
        // after this point.
        startAppBanner.hideBanner();


        // delay initializing ads
        new Handler().postDelayed(this::initAds, 1500);


        appPackage = getPackageName(); // app package name

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        navigationView.setNavigationItemSelectedListener(this);
        // The toggle ties the drawer to the toolbar's navigation button; the two strings are its
        // open and close accessibility descriptions. The overridden callbacks only call super.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(

                this,
                drawerLayout,
                toolbar,
                R.string.xlitea, R.string.xliteb) {

            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }

            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);

        // syncState aligns the toolbar indicator with the drawer's current open or closed state.
        drawerToggle.syncState();
        // The title is hidden and the logo shown in its place, and the up indicator is replaced by
        // a custom drawable that opens the drawer.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setLogo(R.drawable.imov);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_raw);
        }

        fragmentManager = getSupportFragmentManager();
        HomeFragment homeFragment = new HomeFragment();

        // The home fragment fills the container at start; onNavigationItemSelected later swaps
        // fragments in the same container.
        fragmentManager.beginTransaction().replace(R.id.Container, homeFragment).commit();

        // At 1000 ms the dialog runs before initAds at 1500 ms, since both are posted to the same
        // main-thread queue.
        new Handler().postDelayed(this::showAgreementDialog, 1000);

    }

    /**
     * Builds the three interstitial objects with this activity as context and starts their first
     * loads. Banners are requested by adStatus first. Until this runs, showStartAppAd and
     * loadStartAppAd have no StartAppAd to use.
     */
    private void initAds() {
        // admob app id
        MobileAds.initialize(this, admobAppId);

        // load banner
        loadBannersByStatus();

        // set fb interstitial
        interstitialFbAd = new com.facebook.ads.InterstitialAd(this, interstitialFbId);

        // set admob interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialId);

        // start app
        StartAppSDK.init(this, startAppId, false);
        // Automatic interstitials and the splash are turned off, so StartApp ads appear only when
        // showInterstitial or showStartAppAd asks for them.
        StartAppAd.disableAutoInterstitial(); // remove auto interstitial
        StartAppAd.disableSplash(); // remove splash screen
        startAppAd = new StartAppAd(this);

        // load interstitials
        loadInterstitials();
    }


    /**
     * Shows the consent dialog until the user accepts once; acceptance sets the "agreed" flag in
     * "prefs", so later launches skip it. Declining closes this activity without saving, so the
     * dialog returns on the next launch.
     */
    private void showAgreementDialog(){
        boolean agreed=getSharedPreferences("prefs",MODE_PRIVATE)
                .getBoolean("agreed",false);
        // A screen already finishing, such as a LOGOUT launch, shows no dialog.
        if(!agreed && !isFinishing()) {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_gdpr_basic);
            // Not cancelable, so back and outside taps cannot dismiss it: the user must press
            // accept or decline.
            dialog.setCancelable(false);

            // The window attributes are copied and widened to full width with wrapped height, then
            // applied after show().
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


            // set text content
            Log.w("act","showCustomDialog: "+agreementText);
            WebView myWebView = (WebView) dialog.findViewById(R.id.zwebView);
            String agreementHtml = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}" +
                    "body {font-family: MyFont;color: #000000;text-align:left;background: #ffffff} " +
                    "a{color:#00B8D4; text-decoration:none; font-weight:bold;}" +
                    "</style></head><body>" + agreementText + "</body></html>";

            // Links inside the agreement are matched by substring. A URL containing
            // "/moviebostpriv/term.html" swaps in termsText, one containing
            // "/moviebostpriv/index.html" swaps in policyText, and any youtube.com link shows
            // agreementText again, all in this same WebView. Every other URL opens in an outside
            // app through ACTION_VIEW.
            myWebView.setWebViewClient(new WebViewClient() {
                @SuppressLint("NewApi")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.contains("/moviebostpriv/term.html")) {
                        String htmlText = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #000000;text-align:justify;background: #ffffff} " +
                                "a{color:#00B8D4; text-decoration:none; font-weight:bold;</style></head><body>" + termsText + "</body></html>";
                        // A null MIME type makes loadDataWithBaseURL treat the data as text/html.
                        view.loadDataWithBaseURL(null, htmlText, null, null, null);
                    } else if (url.contains("/moviebostpriv/index.html")) {
                        String htmlText = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #000000;text-align:justify;background: #ffffff} " +
                                "a{color:#00B8D4; text-decoration:none; font-weight:bold;</style></head><body>" + policyText + "</body></html>";
                        view.loadDataWithBaseURL(null, htmlText, null, null, null);
                    } else if (url.contains("youtube.com")) {
                        String htmlText = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #000000;text-align:justify;background: #ffffff} " +
                                "a{color:#00B8D4; text-decoration:none; font-weight:bold;</style></head><body>" + agreementText + "</body></html>";
                        view.loadDataWithBaseURL(null, htmlText, null, null, null);
                    } else {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    // The text just rendered in place stays; the WebView does not load the URL.
                    return true;
                }
            });

            // Renders the agreement HTML built above as UTF-8 text with no base URL.
            myWebView.loadDataWithBaseURL(null, agreementHtml, "text/html;charset=UTF-8", "utf-8", null);

            // set up onClick listeners
            ((Button) dialog.findViewById(R.id.bt_accept)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is saved before dismissing, so the choice persists even though the
                    // dialog closes at once.
                    saveAgreement();
                    dialog.dismiss();

                }
            });

            ((Button) dialog.findViewById(R.id.bt_decline)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Declining closes the whole screen, not just the dialog.
                    movielitec.this.finish();
                }
            });

            dialog.show();
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * apply() writes the flag in the background; showAgreementDialog reads it on later launches.
     */
    private void saveAgreement() {
        SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
        editor.putBoolean("agreed", true);
        editor.apply();
    }

    /**
     * Each call creates a new Facebook banner, adds it to the banner1 container and starts
     * loading; its listener is set afterwards by the caller.
     */
    private void loadFbBanner(){
        // Find the Ad Container
        fbBannerContainer = (LinearLayout) findViewById(R.id.banner1);

        // Create facebook adView
        fbBannerAd = new com.facebook.ads.AdView(this, bannerFbId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        //add to banner1 container
        fbBannerContainer.addView(fbBannerAd);

        // load Fb ad
        fbBannerAd.loadAd();
    }

    /**
     * Each call creates a new AdMob SMART_BANNER view in the banner2 container and loads it with a
     * fresh request; the shared adRequest field keeps the latest request.
     */
    private void loadAdMobBanner(){
        adMobBannerContainer = (LinearLayout) findViewById(R.id.banner2);

        adMobBannerView = new AdView(this);
        adMobBannerView.setAdUnitId(bannerAdId);
        adMobBannerView.setAdSize(AdSize.SMART_BANNER);
        adMobBannerContainer.addView(adMobBannerView);

        adRequest = new AdRequest.Builder().build();

        //load admob banner ad
        adMobBannerView.loadAd(adRequest);
    }

    /* Banner ads */
    private void loadBannersByStatus(){
        //Facebook first
        if (Objects.equals(adStatus, "0")) {
            // Status "0" gives the order Facebook, then AdMob, then StartApp. Status "1" gives
            // AdMob, Facebook, StartApp. Any other value loads no banner.
            loadFbBanner();
            setFbBannerListener();

        // AdMob first
        } else if (Objects.equals(adStatus, "1")) {
            loadAdMobBanner();
            setAdMobBannerListener();
        }
    }

    /**
     * Must follow loadFbBanner, since it uses the view that method creates. A load shows the
     * Facebook container; an error hides it and starts the AdMob fallback.
     */
    private void setFbBannerListener(){
        fbBannerAd.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                fbBannerContainer.setVisibility(LinearLayout.GONE);

                //inflate admob banner
                loadAdMobBanner();

                // The AdMob fallback gets its own listener here instead of setAdMobBannerListener,
                // so a second failure goes to StartApp rather than back to Facebook.
                adMobBannerView.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded() {
                        adMobBannerContainer.setVisibility(LinearLayout.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // After both banners fail, StartApp is the last step in the chain.
                        adMobBannerContainer.setVisibility(LinearLayout.GONE);

                        // set startapp banner listener
                        setStartAppBannerListener();
                    }
                });
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                fbBannerContainer.setVisibility(LinearLayout.VISIBLE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

        });
    }

    /**
     * Must follow loadAdMobBanner, since it uses the view that method creates. On failure it hides
     * AdMob and starts the Facebook fallback.
     */
    private void setAdMobBannerListener(){
        if (adMobBannerView != null) {

            adMobBannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adMobBannerContainer.setVisibility(LinearLayout.VISIBLE);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adMobBannerContainer.setVisibility(LinearLayout.GONE);

                    // load Fb Ad
                    loadFbBanner();

                    // set fb banner listener
                    fbBannerAd.setAdListener(new com.facebook.ads.AdListener() {


                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            fbBannerContainer.setVisibility(LinearLayout.VISIBLE);
                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError adError) {
                            fbBannerContainer.setVisibility(LinearLayout.GONE);

                            // set startapp banner listener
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
     * Sets only the listener; the banner was hidden in onCreate and becomes visible when StartApp
     * reports an ad. A failure leaves it hidden.
     */
    private void setStartAppBannerListener(){

        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                // showBanner() undoes the hideBanner() call from onCreate, and the view is made
                // visible as well.
                startAppBanner.showBanner();
                startAppBanner.setVisibility(Banner.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {

            }

            @Override
            public void onClick(View view) {

            }
        });
    }

    /*
    * On back pressed
    * */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            // The back key is consumed here, so it opens the exit prompt instead of the default
            // back handling.
            case KeyEvent.KEYCODE_BACK:

                confirmExit();

                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
public boolean onCreateOptionsMenu(Menu menu) {
        // The search field lives in the menu item's action view.
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        final MenuItem item = menu.findItem(R.id.ibalpunsamo);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // When the field loses focus, the item collapses and the query is cleared, so each search
        // starts empty.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean queryTextFocused) {
                if (!queryTextFocused) {
                    MenuItemCompat.collapseActionView(item);
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // A submitted query opens movieliteo with the text under the "ibalpunsamo" extra.
                Intent intent = new Intent(movielitec.this, movieliteo.class);
                intent.putExtra("ibalpunsamo", query);
                startActivity(intent);
                // Clearing focus triggers the focus listener above, which collapses the item and
                // empties the field; searching "matrix" opens movieliteo, then the field closes
                // blank.
                searchView.clearFocus();
                // Returning false leaves the SearchView free to do its own default handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void shareApp(){
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        // The shared text is a resource string followed by the package name, e.g. that string plus
        // "com.ixvotec.emovielite".
        i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.txxo) + appPackage);
        i.setType("text/plain");
        startActivity(i);
    }

    /**
     * Opens appUrl with ACTION_VIEW.
     */
    private void openAppUrl(){
        Uri webpage = Uri.parse(appUrl);
        if (webpage != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                // No app views it: the system chooser says so instead of a crash.
                startActivity(Intent.createChooser(intent, null));
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Yes closes this activity; No only closes the prompt.
     */
    private void confirmExit(){

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.xliteq));
        builder.setMessage(R.string.txxl);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                movielitec.this.finish();
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("No", null);
        builder.show();
    }

    /**
     * Each ad object that exists and is not already loaded or ready starts a load, so repeated
     * calls do not reload a ready ad. Null objects are skipped, before initAds or after onDestroy.
     */
    public static void loadInterstitials(){
        // load facebook interstitial
        if (interstitialFbAd != null) {
            if(!interstitialFbAd.isAdLoaded()) {
                interstitialFbAd.loadAd();
            }
        }

        //load adMob interstitial
        if (interstitialAd != null) {
            if(!interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }

        if (startAppAd != null) {
            if(!startAppAd.isReady()) {
                loadStartAppAd();
            }
        }
    }

    /**
     * Needs startAppAd set; both load callbacks ignore the result, so readiness is checked again
     * the next time loadInterstitials runs.
     */
    public static void loadStartAppAd(){
        //load startapp interstitial
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    /**
     * Shows the first loaded interstitial in adStatus order, falling back to StartApp; e.g. with
     * "1", AdMob not loaded and Facebook loaded, Facebook shows. A break inside an inner if leaves
     * the whole switch.
     */
    public static void showInterstitial(){
        switch (adStatus){
            // facebook first
            case "0":
                if (interstitialFbAd != null) {
                    if(interstitialFbAd.isAdLoaded()) {
                        // The listener is set just before show() so that dismissing the ad
                        // triggers the next load.
                        setFbInterstitialListener();
                        interstitialFbAd.show();
                        break;
                    }
                }

                if (interstitialAd != null) {
                    if(interstitialAd.isLoaded()) {
                        setInterstitialListener();
                        interstitialAd.show();
                        break;
                    }
                }

                // StartApp is called whether or not it is ready, since it is the last option.
                showStartAppAd();

                break;

            // admob first
            case "1":
                if (interstitialAd != null) {
                    if(interstitialAd.isLoaded()) {
                        setInterstitialListener();
                        interstitialAd.show();
                        break;
                    }

                }

                if (interstitialFbAd != null) {
                    if(interstitialFbAd.isAdLoaded()) {
                        setFbInterstitialListener();
                        interstitialFbAd.show();
                        break;
                    }
                }

                showStartAppAd();

                break;
        }

        // After any show, or when no case matches, every unloaded interstitial starts loading for
        // the next call.
        loadInterstitials();
    }

    /**
     * Replaces AdMob's listener on each show; closing the ad reloads all interstitials.
     */
    private static void setInterstitialListener(){
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                loadInterstitials();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }
        });

    }

    /**
     * Replaces the Facebook listener on each show; only dismissal acts, by reloading all
     * interstitials.
     */
    private static void setFbInterstitialListener(){
        interstitialFbAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                loadInterstitials();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
    }

    /**
     * Shows the StartApp interstitial; when it is hidden, all interstitials are reloaded.
     */
    public static void showStartAppAd(){
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                loadInterstitials();
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Drawers close first, so the drawer is shut whichever item is chosen.
        drawerLayout.closeDrawers();
        switch (menuItem.getItemId()) {
            // The two fragment items replace the container contents without adding to the back
            // stack.
            case R.id.urangjot:
                ContentFragment contentFragment = new ContentFragment();
                fragmentManager.beginTransaction().replace(R.id.Container, contentFragment).commit();

                break;
            case R.id.home:
                HomeFragment homeFragment = new HomeFragment();
                fragmentManager.beginTransaction().replace(R.id.Container, homeFragment).commit();
                break;
            case R.id.menu_go_rate:
                openAppUrl();
                break;
            case R.id.kitapenga:
                shareApp();
                break;
            case R.id.kamusocanti:
                startActivity(new Intent(movielitec.this,movieliteg.class));
                break;

        }

        // Returning true marks the tapped item as selected, including items that leave this
        // screen.
        return true;
    }

    @Override
    public void onDestroy() {
        // The Facebook views are released and the fields nulled. Because the interstitials are
        // static, nulling them makes the static helpers skip them until initAds runs again.
        if(fbBannerAd != null) {
            fbBannerAd.destroy();
            fbBannerAd = null;
        }

        if(interstitialFbAd != null){
            interstitialFbAd.destroy();
            interstitialFbAd = null;
        }
        interstitialAd = null;
        startAppAd = null;

        // adConfig was created in onCreate and is closed here, so no ad values can be read after
        // this point.
        adConfig.close();

        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();

        // startAppAd is null until initAds runs and after onDestroy, so StartApp gets lifecycle
        // calls only between those points.
        if(startAppAd != null){
            startAppAd.onResume();
        }
    }

    @Override
    public void onPause(){
        super.onPause();

        if(startAppAd != null){
            startAppAd.onPause();
        }
    }
}
