/*
 * Builds the home screen: a slider, up to eight horizontal movie rows and a category grid, filled
 * from static lists on movielitef and from titles and image URLs in the host activity's intent.
 * onCreateView reads the intent and ad config, may schedule a popup from the first AppInfo entry,
 * and posts one UI task that calls the row methods in a fixed order. Earlier row methods load the
 * list fields that later ones read. Each row's header image shifts and fades as the row scrolls,
 * and its button opens movielitea with a per-row code and title. After 500 ms onViewCreated
 * requests native ads, binds them when they load, and onDestroy releases them.
 */
package com.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.CategoryAdapter;
import com.app.adapter.MovieAdapter;
import com.app.config.AdConfig;
import com.app.model.AppInfo;
import com.app.model.CategoryItem;
import com.app.model.MovieItem;
import com.app.util.ConnectivityUtil;
import com.app.util.OffsetDecoration;
import com.bumptech.glide.Glide;
import com.ixvotec.emovielite.R;
import com.ixvotec.emovielite.movielitea;
import com.ixvotec.emovielite.movielitef;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Keeps every view, list and adapter of the screen in a field. The row methods assign them while
 * binding, so the fields of a row whose list is empty are never set.
 */
public class HomeFragment extends android.support.v4.app.Fragment {

    /**
     * Log tag shared by every Log.d call here.
     */
    private static final String TAG = "ContentValues";

    /**
     * Static, so it is shared by all instances and outlives any one fragment. onCreateView assigns
     * it from movielitef.appInfoList and reads only its first entry.
     */
    public static ArrayList<AppInfo> homeItems;
    /**
     * Static copy of the host package name, set in onCreateView only while the fragment is
     * attached to an activity.
     */
    public static String packageName;
    /**
     * Both come from AdConfig in onCreateView: adAppId from key "ID" for MobileAds, and nativeAdId
     * from key "NATIVEFB" for both native-ad loaders.
     */
    String adAppId, nativeAdId;
    /**
     * Taken from the first AppInfo entry. popupTitle decides whether the popup is scheduled, and
     * updateUrl decides what its OK button does.
     */
    String updateUrl, popupTitle, popupMessage;
    /**
     * Header image URLs per row, read from the intent extras "imgone" to "imgeight". A null or
     * empty URL leaves that row without the image and without the 440 px left inset.
     */
    String urlOne, urlTwo, urlThree, urlFour, urlFive, urlSix, urlSeven, urlEight;
    /**
     * Row titles from the intent extras "one" to "eight". Each is shown on its row and passed as
     * the "title" extra when that row's button is tapped.
     */
    String titleOne, titleTwo, titleThree, titleFour, titleFive, titleSix, titleSeven, titleEight;
    FancyButton btnOne;
    MovieAdapter adapterSix;
    MovieAdapter adapterSeven;
    MovieAdapter adapterEight;
    /**
     * Each list is assigned from a movielitef static list by a row method, not in onCreateView, so
     * it stays null until uiTask has run that method.
     */
    ArrayList<MovieItem> listOne;
    ArrayList<MovieItem> listTwo;
    ArrayList<MovieItem> listThree;
    ArrayList<MovieItem> listFour;
    ArrayList<MovieItem> listFive;
    ArrayList<MovieItem> listSix;
    ArrayList<MovieItem> listSeven;
    ArrayList<MovieItem> listEight;
    /**
     * Slider pages. The slider container is made visible only when this list has items.
     */
    ArrayList<MovieItem> sliderItems;
    ArrayList<CategoryItem> categories;
    /**
     * The inflated root, used as the anchor for the offline Snackbar in the click listener.
     */
    View anchorView;
    CategoryAdapter adapterCategories;
    RelativeLayout layHome;
    RelativeLayout containerSlider;
    RelativeLayout relEight;
    RelativeLayout relSeven;
    RelativeLayout relSix;
    RelativeLayout relFive;
    RelativeLayout relFour;
    RelativeLayout relThree;
    RelativeLayout relTwo;
    RelativeLayout relOne;
    RelativeLayout rlBack1;
    RelativeLayout rlBack2;
    RelativeLayout rlBack3;
    RelativeLayout rlBack4;
    RelativeLayout rlBack5;
    RelativeLayout rlBack6;
    RelativeLayout rlBack7;
    RelativeLayout rlBack8;
    TextView txtShow;
    TextView txtTwo;
    TextView txtThree;
    TextView txtFour;
    TextView txtFive;
    TextView txtSix;
    TextView txtSeven;
    TextView txtEight;
    RecyclerView recyclerOne;
    RecyclerView recyclerTwo;
    RecyclerView recyclerThree;
    RecyclerView recyclerFour;
    RecyclerView recyclerFive;
    RecyclerView recyclerSix;
    RecyclerView recyclerCategories;
    RecyclerView recyclerSeven;
    RecyclerView recyclerEight;
    MovieAdapter adapterOne;
    MovieAdapter adapterTwo;
    MovieAdapter adapterThree;
    MovieAdapter adapterFour;
    MovieAdapter adapterFive;
    FancyButton btnTwo;
    /**
     * Built in onCreateView from the fragment's context and read only there.
     */
    AdConfig config;
    FragmentManager fragmentManager;
    boolean loaded = false;
    int pendingPosition = 0;
    /**
     * The most recent single native ad. loadNativeAd replaces it on each call, and onDestroy
     * unregisters and destroys whichever instance it holds at that time.
     */
    NativeAd nativeAd;
    /**
     * One OffsetDecoration built in onCreateView from the offsets dimension. The same instance is
     * added to every movie row's RecyclerView.
     */
    OffsetDecoration itemDecoration;
    /**
     * The AdChoices view placed in ad_choices_container. While it is non-null, later loads do not
     * add another one.
     */
    com.facebook.ads.AdChoicesView adChoicesView;
    /**
     * The host captured in onAttach. onCreateView reads its intent and package name, and rows two
     * to eight pass it to Glide.
     */
    Activity activity;
    SliderAdapter sliderAdapter;
    ViewPager viewPager;
    CircleIndicator indicator;
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;
    ImageView imageFive;
    ImageView imageSix;
    ImageView imageSeven;
    ImageView imageEight;
    /**
     * Loads the set of ads for the horizontal ad scroller. loadBannerAd creates it and onDestroy
     * destroys it.
     */
    private NativeAdsManager nativeAdsManager;
    private NativeAdScrollView nativeAdScrollView;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdLayout;
    private DialogInterface dialog;
    /**
     * The popup returned by show(), kept so that onDestroyView can dismiss it.
     */
    private AlertDialog popupDialog;
    FancyButton btnThree;
    FancyButton btnFour;
    FancyButton btnFive;
    FancyButton btnSix;
    FancyButton btnSeven;
    FancyButton btnEight;
    TextView txtOne;

    /**
     * One listener shared by all eight row buttons. It is attached only to the buttons of rows
     * that were bound, so buttons of empty rows never reach it.
     */
    private View.OnClickListener listClickListener = view -> {

        // requireNonNull fails fast if getActivity() returns null, before any network check.
        Intent intent = new Intent(Objects.requireNonNull(getActivity()).getApplicationContext(), movielitea.class);


        // Every case follows one pattern. With a network, it starts movielitea with a four-digit
        // "which" code matching the row number and that row's title. Without a network, it shows
        // the offline Snackbar and starts nothing. An id matching no case builds the intent but
        // never starts it.
        switch (view.getId()) {
            case R.id.btn_eight:
                if (ConnectivityUtil.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "0008");
                    intent.putExtra("title", titleEight);
                    startActivity(intent);
                } else {
                    Snackbar.make(anchorView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_five:
                if (ConnectivityUtil.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "0005");
                    intent.putExtra("title", titleFive);
                    startActivity(intent);
                } else {
                    Snackbar.make(anchorView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_four:
                if (ConnectivityUtil.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "0004");
                    intent.putExtra("title", titleFour);
                    startActivity(intent);
                } else {
                    Snackbar.make(anchorView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_one:
                if (ConnectivityUtil.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "0001");
                    intent.putExtra("title", titleOne);
                    startActivity(intent);
                } else {
                    Snackbar.make(anchorView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_seven:
                if (ConnectivityUtil.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "0007");
                    intent.putExtra("title", titleSeven);
                    startActivity(intent);
                } else {
                    Snackbar.make(anchorView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_six:
                if (ConnectivityUtil.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "0006");
                    intent.putExtra("title", titleSix);
                    startActivity(intent);
                } else {
                    Snackbar.make(anchorView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_three:
                if (ConnectivityUtil.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "0003");
                    intent.putExtra("title", titleThree);
                    startActivity(intent);
                } else {
                    Snackbar.make(anchorView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_two:
                if (ConnectivityUtil.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "0002");
                    intent.putExtra("title", titleTwo);
                    startActivity(intent);
                } else {
                    Snackbar.make(anchorView, R.string.txxk, Snackbar.LENGTH_SHORT).show();
                }
                break;

        }
    };

    /**
     * The framework needs a public no-argument constructor to recreate fragments, so all setup
     * happens in the lifecycle methods instead.
     */
    public HomeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onCreateView, which reads the intent and package name through this reference
        // and not through getActivity().
        this.activity = activity;
    }


    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.mouvuelev, container, false);
        anchorView = root;

        // Ad settings are reread from config on every view creation, so a recreated view picks up
        // the current values.
        config = new AdConfig(getContext());
        adAppId = config.getValue("ID");
        nativeAdId = config.getValue("NATIVEFB");

        // Initialises Google Mobile Ads with the configured app id each time the view is created.
        MobileAds.initialize(getActivity(), adAppId);


        // Each extra below is null when the host intent lacks it. A null title shows as empty
        // text, and a null URL skips the header image.
        Intent intent = activity.getIntent();

        titleOne = intent.getStringExtra("one");
        titleTwo = intent.getStringExtra("two");
        titleThree = intent.getStringExtra("three");
        titleFour = intent.getStringExtra("four");
        titleFive = intent.getStringExtra("five");
        titleSix = intent.getStringExtra("six");
        titleSeven = intent.getStringExtra("seven");
        titleEight = intent.getStringExtra("eight");

        urlOne = intent.getStringExtra("imgone");
        urlTwo = intent.getStringExtra("imgtwo");
        urlThree = intent.getStringExtra("imgthree");
        urlFour = intent.getStringExtra("imgfour");
        urlFive = intent.getStringExtra("imgfive");
        urlSix = intent.getStringExtra("imgsix");
        urlSeven = intent.getStringExtra("imgseven");
        urlEight = intent.getStringExtra("imgeight");


        // Only the first AppInfo entry is used: its URL, title and message drive the popup. When
        // the list is null, nothing is read and these fields keep their earlier values.
        homeItems = movielitef.appInfoList;
        if (homeItems != null) {
            AppInfo info = homeItems.get(0);
            updateUrl = info.getUrl();
            popupTitle = info.getTitle();
            popupMessage = info.getMessage();

        }

        // A non-null title schedules the popup. The delayed show also requires the title to be
        // non-empty.
        if (popupTitle != null) {
            showPopupDialog();
        }


        // itemDecoration is created only here, and every row method hands it to addItemDecoration,
        // so the rows rely on this block having run.
        if (isAdded() && getActivity() != null) {
            packageName = activity.getPackageName();
            fragmentManager = getFragmentManager();
            itemDecoration = new OffsetDecoration(activity, R.dimen.offsets);

        }

        // Kept so that the popup can hide the home content when it appears.
        layHome = root.findViewById(R.id.layhome);


        // Despite the background task, all row setup runs on the UI thread: doInBackground only
        // posts uiTask back, so the views are bound after this method has already returned root.
        // The call order matters. The first reads listOne, listTwo and the slider; row two reads
        // listThree; rows three and six read the lists of the rows after them.
        new AsyncTask<Void, Void, Void>() {

            // If any row method throws, the rows after it in this sequence are not bound.
            Runnable uiTask = new Runnable() {
                @Override
                public void run() {
                    showSliderAndRowOne(root);
                    showRowTwo(root);
                    showRowThree(root);
                    showRowFour(root);
                    showRowFive(root);
                    showRowSix(root);
                    showRowSeven(root);
                    showRowEightAndCategories(root);
                }
            };

            @Override
            protected Void doInBackground(Void... voids) {
                // When the fragment has already lost its activity, nothing is posted and no row is
                // bound.
                Activity host = getActivity();
                if (host != null) {
                    host.runOnUiThread(uiTask);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();

        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The delayed task runs on a Handler of the thread calling onViewCreated, the main thread.
        // Each ad loads only if its gating list is non-empty at that moment. Both lists stay null
        // until the row methods have run, and then neither ad is requested.
        new Handler().postDelayed(() -> {
            if (listTwo != null && !listTwo.isEmpty()) {
                loadNativeAd();
            }
            if (listFive != null && !listFive.isEmpty()) {
                loadBannerAd();
            }
        }, 500);
    }

    private void loadNativeAd() {

        // Loading is skipped when the fragment is detached, because the ad needs an activity
        // context.
        if (getActivity() == null) {
            return;
        }

        // Each call creates a fresh NativeAd and overwrites the field, so the listener below
        // accepts callbacks only for this instance.
        nativeAd = new NativeAd(getActivity(), nativeAdId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                // Logs only for the current ad instance.
                if (nativeAd == ad) {
                    Log.d(TAG, "onMediaDownloaded");
                }
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // nativeAd is replaced on every load, so callbacks from an older ad object are
                // ignored, and so is a load that ends after the fragment's view is gone.
                if (nativeAd == null || nativeAd != ad || getView() == null) {
                    return;
                }
                // Detaches any earlier binding of this ad before the new layout is bound below.
                nativeAd.unregisterView();

                if (getView() != null) {
                    // The container becomes visible only here, so it shows only after a successful
                    // load while the view exists.
                    nativeAdContainer = getView().findViewById(R.id.native_ad_container);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                }

                LayoutInflater inflater = LayoutInflater.from(getActivity());

                // The layout is inflated with attachToRoot false and then added, so each
                // successful load appends another inflated ad layout to the container.
                nativeAdLayout = (LinearLayout) inflater.inflate(R.layout.native_ads_layout, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdLayout);

                // This container is looked up in the fragment view, not in the inflated ad layout.
                LinearLayout adChoicesContainer = getView().findViewById(R.id.ad_choices_container);
                // The AdChoices view is added only once per view hierarchy. onDestroyView() clears
                // adChoicesView so a recreated view gets a fresh one at index 0.
                if (adChoicesView == null && adChoicesContainer != null) {
                    adChoicesView = new com.facebook.ads.AdChoicesView(getActivity(), nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                }

                // All of these views come from the layout just inflated, so they belong to this
                // load's ad.
                AdIconView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
                MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
                TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
                TextView socialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
                Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);


                socialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);


                // The title view is filled with the advertiser name.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


                // Only the title and the call-to-action button are registered as clickable. The
                // body, icon and sponsored label are not in this list.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Binds the ad to the whole container, with nativeAdMedia and nativeAdIcon as its
                // media and icon views.
                nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        };

        // The listener is set before loadAd, so the load callbacks reach it.
        nativeAd.setAdListener(nativeAdListener);

        nativeAd.loadAd();
    }


    public void loadBannerAd() {
        if (getActivity() == null) {
            return;
        }
        // The third argument asks for five ads, which NativeAdScrollView shows as one scrolling
        // set.
        nativeAdsManager = new NativeAdsManager(getActivity(), nativeAdId, 5);

        NativeAdsManager.Listener adListener = new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {

                // The callback may arrive after the fragment is detached, and then nothing is
                // built.
                if (getActivity() == null) {
                    return;
                }

                // HEIGHT_300 selects the library's 300-tall ad view template for each ad.
                nativeAdScrollView = new NativeAdScrollView(getActivity(), nativeAdsManager,
                        NativeAdView.Type.HEIGHT_300);


                // The banner is shown only while the fragment has a view. Otherwise the loaded ad
                // is kept in nativeAdScrollView but never attached.
                if (getView() != null) {
                    // hscroll is made visible only here, so the ad section appears only after ads
                    // have loaded.
                    RelativeLayout hscroll = getView().findViewById(R.id.hscroll);
                    hscroll.setVisibility(View.VISIBLE);
                    LinearLayout hscrollContainer = getView().findViewById(R.id.hscrollContainer);
                    hscrollContainer.addView(nativeAdScrollView);
                }


            }

            @Override
            public void onAdError(com.facebook.ads.AdError adError) {

            }
        };


        // The listener is set before loadAds, so onAdsLoaded reaches it.
        nativeAdsManager.setListener(adListener);

        // ALL asks the library to cache every media asset of the ads it loads.
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }


    /**
     * Called when listOne is empty. The dialog cannot be closed by back or outside taps. Its only
     * button sends the task to the background and finishes the activity, so the user leaves the
     * home screen.
     */
    private void showErrorDialog() {

        // getContext() is read when the dialog is built, so this must run while the fragment is
        // attached.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

        dialogBuilder.setTitle(R.string.xliteg);
        dialogBuilder.setMessage(R.string.xliteh);
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            Objects.requireNonNull(getActivity()).moveTaskToBack(true);
            getActivity().finish();
        });

        dialogBuilder.show();
    }

    // Fades the header image as the row scrolls horizontally.
    private float computeScrollAlpha(RecyclerView recyclerView) {
        // contentHeight holds the horizontal scroll offset. Dividing it by the scroll range gives
        // the fraction scrolled, and alpha falls linearly from 0.40 as that fraction grows. For
        // example, an offset of 500 in a range of 2000 gives 0.25, so alpha is -0.0625 + 0.40 =
        // 0.3375. Callers use this only for a non-zero offset and set alpha to 1 at zero, so the
        // image dims to 0.40 or less once scrolling starts.
        float contentHeight = recyclerView.computeHorizontalScrollOffset();
        return (float) -0.25 * (contentHeight / recyclerView.computeHorizontalScrollRange()) + 0.40f;
    }


    /**
     * Binds the slider and the first row. It also loads listTwo, because row one's layout depends
     * on whether row two has items. An empty listOne ends in the exit dialog instead of a row.
     */
    private void showSliderAndRowOne(View view) {

        // These read the current contents of movielitef's static lists, so those lists must
        // already be filled when uiTask runs.
        listOne = movielitef.movieListOne;
        listTwo = movielitef.movieListTwo;
        sliderItems = movielitef.sliderList;

        viewPager = view.findViewById(R.id.viewPager);
        indicator = view.findViewById(R.id.indicator_unselected_background);


        // sliderItems must be non-null here. An empty list leaves the slider container hidden and
        // only logs.
        if (!sliderItems.isEmpty()) {
            containerSlider = view.findViewById(R.id.ContainerSlider);
            containerSlider.setVisibility(View.VISIBLE);

            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            sliderAdapter = new SliderAdapter(requireActivity(), sliderItems);
            viewPager.setAdapter(sliderAdapter);
            indicator.setViewPager(viewPager);

        } else {
            Log.d(TAG, "data: slide empty");
        }


        // An empty first row is treated as missing content. The exit dialog is shown, though
        // uiTask still goes on to bind the other rows.
        if (!listOne.isEmpty()) {
            recyclerOne = view.findViewById(R.id.rv_one);

            relOne = view.findViewById(R.id.rel_one);
            imageOne = view.findViewById(R.id.img_one);
            rlBack1 = view.findViewById(R.id.rl_back1);
            txtOne = view.findViewById(R.id.txt_one);
            btnOne = view.findViewById(R.id.btn_one);
            adapterOne = new MovieAdapter(getActivity(), listOne);


            // With a second row present, row one is a horizontal carousel with a title, button and
            // header image. With listTwo null or empty, it becomes a three-column grid with those
            // three hidden, leaving the screen as a grid of listOne.
            if (listTwo != null && !listTwo.isEmpty()) {
                recyclerOne.setNestedScrollingEnabled(true);
                rlBack1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                if (urlOne != null && !urlOne.isEmpty()) {
                    // Glide.with(this) ties this load to the fragment's lifecycle, while the other
                    // rows pass the activity.
                    Glide.with(this).load(urlOne).into(imageOne);

                    recyclerOne.setClipToPadding(false);
                    // A 440 px left inset starts the first item that far in, leaving a strip for
                    // the header image. With clipToPadding off, items scroll into that strip.
                    // Without a URL, no inset is added.
                    recyclerOne.setPadding(440, 0, 0, 0);

                } else {
                    // Without a header image, the row does not take part in nested scrolling.
                    recyclerOne.setNestedScrollingEnabled(false);
                }

                recyclerOne.setHasFixedSize(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                recyclerOne.setLayoutManager(layoutManager);
                // Only the carousel branch passes 15 to setMaxItems. The grid branch never calls
                // it.
                adapterOne.setMaxItems(15);
                txtOne.setText(titleOne);
                btnOne.setOnClickListener(listClickListener);

            } else {
                recyclerOne.setNestedScrollingEnabled(false);
                recyclerOne.setClipToPadding(false);
                recyclerOne.setHasFixedSize(true);

                // Three columns, with nested scrolling off and a fixed size, unlike the carousel
                // branch.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                recyclerOne.setLayoutManager(gridLayoutManager);



                txtOne.setVisibility(View.GONE);
                btnOne.setVisibility(View.GONE);

                imageOne.setVisibility(View.GONE);
                // The grid layout uses the darker primary colour on both backgrounds, where the
                // carousel uses colorPrimary.
                rlBack1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                relOne.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            }


            // The listener is added in both layouts. A vertical grid reports a horizontal offset
            // of 0, so it only ever resets the hidden image's alpha to 1.
            recyclerOne.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Zero means the row is scrolled back to its start.
                    int xContent = recyclerView.computeHorizontalScrollOffset();

                    if (xContent != 0) {
                        // A zero-length animation with fillAfter acts as an instant, persistent
                        // move of the header image. The end X is minus a tenth of the offset, so at
                        // offset 200 the image drifts 20 px left, as in the other rows.
                        Animation animation = new TranslateAnimation(
                                0.1f * (0.1F - recyclerView.computeHorizontalScrollOffset()),
                                0.1f * (0 - recyclerView.computeHorizontalScrollOffset()),
                                0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);
                        imageOne.startAnimation(animation);
                        // Scrolling dims the header image to the value from computeScrollAlpha.
                        imageOne.setAlpha(computeScrollAlpha(recyclerView));
                    } else {
                        imageOne.setAlpha(1f);
                    }

                }
            });


            // The same decoration object is shared with the other rows.
            recyclerOne.addItemDecoration(itemDecoration);

            // The row is made visible before its adapter is attached. Rows with empty lists are
            // never made visible by this code.
            relOne.setVisibility(View.VISIBLE);
            recyclerOne.setAdapter(adapterOne);

        } else {
            Log.d(TAG, "getdata: listone empty");
            showErrorDialog();
        }
    }

    /**
     * Binds row two from listTwo, which showSliderAndRowOne loaded. That method must run first, or
     * listTwo is null here.
     */
    private void showRowTwo(View view) {


        // This row runs before row three, so listThree is read here too: an empty third row
        // turns this row into the three-column grid.
        listThree = movielitef.movieListThree;
        if (!listTwo.isEmpty()) {
            txtTwo = view.findViewById(R.id.txt_two);
            btnTwo = view.findViewById(R.id.btn_two);

            recyclerTwo = view.findViewById(R.id.rv_two);

            relTwo = view.findViewById(R.id.rel_two);

            imageTwo = view.findViewById(R.id.img_two);
            rlBack2 = view.findViewById(R.id.rl_back2);
            txtShow = view.findViewById(R.id.txt_show);


            // A null listThree also selects the carousel. Only a list that is present but empty
            // gives the grid.
            if (listThree == null || !listThree.isEmpty()) {
                recyclerTwo.setNestedScrollingEnabled(true);

                // The same zero-length shift and fade as row one, applied to imageTwo.
                recyclerTwo.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);


                        int xContent = recyclerView.computeHorizontalScrollOffset();

                        if (xContent != 0) {
                            Animation animation = new TranslateAnimation(
                                    0.1f * (0.1F - recyclerView.computeHorizontalScrollOffset()),
                                    0.1f * (0 - recyclerView.computeHorizontalScrollOffset()),
                                    0, 0);
                            animation.setFillAfter(true);
                            animation.setDuration(0);
                            imageTwo.startAnimation(animation);
                            imageTwo.setAlpha(computeScrollAlpha(recyclerView));
                        } else {
                            imageTwo.setAlpha(1f);
                        }

                    }
                });
                // Carousel background. The grid branch darkens relTwo instead.
                rlBack2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                if (urlTwo != null && !urlTwo.isEmpty()) {
                    // Rows two to eight pass the activity to Glide, so the load follows the
                    // activity's lifecycle.
                    Glide.with(activity).load(urlTwo).into(imageTwo);

                    recyclerTwo.setClipToPadding(false);
                    // The same 440 px inset as row one, used only when a header image is loaded.
                    recyclerTwo.setPadding(440, 0, 0, 0);

                } else {
                    recyclerTwo.setNestedScrollingEnabled(false);
                }

                txtTwo.setText(titleTwo);

                // In carousel mode the title goes in txtTwo and txtShow is hidden. Grid mode swaps
                // them.
                txtShow.setVisibility(View.GONE);
                recyclerTwo.setHasFixedSize(false);
                recyclerTwo.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            } else {
                txtShow.setText(titleTwo);

                recyclerTwo.setHasFixedSize(true);
                recyclerTwo.setLayoutManager(new GridLayoutManager(getActivity(), 3));


                // In grid mode the button is hidden, though the listener below is still attached
                // to it.
                btnTwo.setVisibility(View.GONE);

                txtTwo.setVisibility(View.GONE);
                txtShow.setVisibility(View.VISIBLE);
                relTwo.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

            }

            btnTwo.setOnClickListener(listClickListener);

            recyclerTwo.addItemDecoration(itemDecoration);

            relTwo.setVisibility(View.VISIBLE);


            adapterTwo = new MovieAdapter(getActivity(), listTwo);
            // Unlike row one, both layouts of this row pass 15 to setMaxItems.
            adapterTwo.setMaxItems(15);

            recyclerTwo.setAdapter(adapterTwo);

        } else {
            Log.d(TAG, "data: listone empty");
        }
    }

    /**
     * Binds row three and loads listFour and listFive. Rows four and five read those fields
     * without loading them, so this method must run before them.
     */
    private void showRowThree(View view) {
        listThree = movielitef.movieListThree;
        listFour = movielitef.movieListFour;
        listFive = movielitef.movieListFive;


        // Rows three to eight always use the horizontal carousel. Only rows one and two can switch
        // to a grid.
        if (!listThree.isEmpty()) {
            imageThree = view.findViewById(R.id.img_three);
            txtThree = view.findViewById(R.id.txt_three);

            relThree = view.findViewById(R.id.rel_three);
            btnThree = view.findViewById(R.id.btn_three);
            recyclerThree = view.findViewById(R.id.rv_three);

            rlBack3 = view.findViewById(R.id.rl_back3);


            recyclerThree.setNestedScrollingEnabled(true);

            // The same shift and fade as row one, applied to imageThree.
            recyclerThree.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int xContent = recyclerView.computeHorizontalScrollOffset();
                    if (xContent != 0) {
                        Animation animation = new TranslateAnimation(
                                0.1f * (0.1F - recyclerView.computeHorizontalScrollOffset()),
                                0.1f * (0 - recyclerView.computeHorizontalScrollOffset()),
                                0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);
                        imageThree.startAnimation(animation);
                        imageThree.setAlpha(computeScrollAlpha(recyclerView));
                    } else {
                        imageThree.setAlpha(1.0f);
                    }


                }
            });

            rlBack3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            // Without a URL, nested scrolling is turned off and no inset is added, so items start
            // at the left edge.
            if (urlThree != null && !urlThree.isEmpty()) {
                Glide.with(activity).load(urlThree).into(imageThree);

                recyclerThree.setClipToPadding(false);
                recyclerThree.setPadding(440, 0, 0, 0);

            } else {
                recyclerThree.setNestedScrollingEnabled(false);
            }


            txtThree.setText(titleThree);
            // Tapping the button starts movielitea with "which" set to "0003" and titleThree.
            btnThree.setOnClickListener(listClickListener);

            recyclerThree.setHasFixedSize(false);
            recyclerThree.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

            recyclerThree.addItemDecoration(itemDecoration);

            relThree.setVisibility(View.VISIBLE);

            adapterThree = new MovieAdapter(getActivity(), listThree);
            adapterThree.setMaxItems(15);

            recyclerThree.setAdapter(adapterThree);

        } else {
            Log.d(TAG, "getdata: list 3 empty");
        }
    }

    /**
     * Reads listFour as loaded by showRowThree. If called before it, the field is null.
     */
    private void showRowFour(View view) {

        if (!listFour.isEmpty()) {
            recyclerFour = view.findViewById(R.id.rv_four);
            imageFour = view.findViewById(R.id.img_four);

            rlBack4 = view.findViewById(R.id.rl_back4);

            txtFour = view.findViewById(R.id.txt_four);
            relFour = view.findViewById(R.id.rel_four);
            btnFour = view.findViewById(R.id.btn_four);
            recyclerFour = view.findViewById(R.id.rv_four);

            recyclerFour.setNestedScrollingEnabled(true);

            // The same shift and fade as row one, applied to imageFour.
            recyclerFour.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int xContent = recyclerView.computeHorizontalScrollOffset();
                    if (xContent != 0) {
                        Animation animation = new TranslateAnimation(
                                0.1f * (0.1F - recyclerView.computeHorizontalScrollOffset()),
                                0.1f * (0 - recyclerView.computeHorizontalScrollOffset()),
                                0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);
                        imageFour.startAnimation(animation);
                        imageFour.setAlpha(computeScrollAlpha(recyclerView));
                    } else {
                        imageFour.setAlpha(1f);
                    }


                }
            });
            rlBack4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            // The inset and header image are applied only for a non-empty URL, as in the other
            // rows.
            if (urlFour != null && !urlFour.isEmpty()) {
                Glide.with(activity).load(urlFour).into(imageFour);

                recyclerFour.setClipToPadding(false);
                recyclerFour.setPadding(440, 0, 0, 0);

            } else {
                recyclerFour.setNestedScrollingEnabled(false);

            }

            txtFour.setText(titleFour);
            // Tapping the button starts movielitea with "which" set to "0004" and titleFour.
            btnFour.setOnClickListener(listClickListener);
            recyclerFour.setHasFixedSize(false);
            recyclerFour.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recyclerFour.addItemDecoration(itemDecoration);
            relFour.setVisibility(View.VISIBLE);

            adapterFour = new MovieAdapter(getActivity(), listFour);
            adapterFour.setMaxItems(15);

            recyclerFour.setAdapter(adapterFour);
        } else {
            Log.d(TAG, "getdata: list 4 empty");
        }
    }

    /**
     * Reads listFive as set by showRowThree. The delayed task in onViewCreated also checks
     * listFive to decide whether to load the scrolling ads.
     */
    private void showRowFive(View view) {

        if (!listFive.isEmpty()) {
            imageFive = view.findViewById(R.id.img_five);
            rlBack5 = view.findViewById(R.id.rl_back5);

            txtFive = view.findViewById(R.id.txt_five);
            relFive = view.findViewById(R.id.rel_five);
            btnFive = view.findViewById(R.id.btn_five);
            recyclerFive = view.findViewById(R.id.rv_five);

            recyclerFive.setNestedScrollingEnabled(true);

            // The same shift and fade as row one, applied to imageFive.
            recyclerFive.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int xContent = recyclerView.computeHorizontalScrollOffset();
                    if (xContent != 0) {
                        Animation animation = new TranslateAnimation(
                                0.1f * (0.1F - recyclerView.computeHorizontalScrollOffset()),
                                0.1f * (0 - recyclerView.computeHorizontalScrollOffset()),
                                0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);
                        imageFive.startAnimation(animation);
                        imageFive.setAlpha(computeScrollAlpha(recyclerView));
                    } else {
                        imageFive.setAlpha(1f);
                    }


                }
            });

            rlBack5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            if (urlFive != null && !urlFive.isEmpty()) {
                Glide.with(activity).load(urlFive).into(imageFive);

                recyclerFive.setClipToPadding(false);
                recyclerFive.setPadding(440, 0, 0, 0);

            } else {
                recyclerFive.setNestedScrollingEnabled(false);

            }

            txtFive.setText(titleFive);
            // Tapping the button starts movielitea with "which" set to "0005" and titleFive.
            btnFive.setOnClickListener(listClickListener);
            recyclerFive.setHasFixedSize(false);
            recyclerFive.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recyclerFive.addItemDecoration(itemDecoration);
            relFive.setVisibility(View.VISIBLE);

            adapterFive = new MovieAdapter(getActivity(), listFive);
            adapterFive.setMaxItems(15);

            recyclerFive.setAdapter(adapterFive);
        } else {
            Log.d(TAG, "getdata: list 5 empty");
        }
    }

    /**
     * Binds row six and loads listSeven and listEight for the two methods that run after it.
     */
    private void showRowSix(View view) {
        listSix = movielitef.movieListSix;
        listSeven = movielitef.movieListSeven;
        listEight = movielitef.movieListEight;


        if (!listSix.isEmpty()) {
            rlBack6 = view.findViewById(R.id.rl_back6);
            imageSix = view.findViewById(R.id.img_six);
            txtSix = view.findViewById(R.id.txt_six);
            relSix = view.findViewById(R.id.rel_six);
            btnSix = view.findViewById(R.id.btn_six);
            recyclerSix = view.findViewById(R.id.rv_six);

            recyclerSix.setNestedScrollingEnabled(true);

            // The same shift and fade as row one, applied to imageSix.
            recyclerSix.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int xContent = recyclerView.computeHorizontalScrollOffset();

                    if (xContent != 0) {
                        Animation animation = new TranslateAnimation(
                                0.1f * (0.1F - recyclerView.computeHorizontalScrollOffset()),
                                0.1f * (0 - recyclerView.computeHorizontalScrollOffset()),
                                0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);
                        imageSix.startAnimation(animation);
                        imageSix.setAlpha(computeScrollAlpha(recyclerView));
                    } else {
                        imageSix.setAlpha(1.0f);
                    }

                }
            });

            rlBack6.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            if (urlSix != null && !urlSix.isEmpty()) {
                Glide.with(activity).load(urlSix).into(imageSix);

                recyclerSix.setClipToPadding(false);
                recyclerSix.setPadding(440, 0, 0, 0);

            } else {
                recyclerSix.setNestedScrollingEnabled(false);
            }

            txtSix.setText(titleSix);
            // Tapping the button starts movielitea with "which" set to "0006" and titleSix.
            btnSix.setOnClickListener(listClickListener);
            recyclerSix.setHasFixedSize(false);
            recyclerSix.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recyclerSix.addItemDecoration(itemDecoration);


            relSix.setVisibility(View.VISIBLE);

            adapterSix = new MovieAdapter(getActivity(), listSix);
            adapterSix.setMaxItems(15);
            recyclerSix.setAdapter(adapterSix);
        } else {
            Log.d(TAG, "getdata: list 6 empty");
        }
    }

    /**
     * Reads listSeven as set by showRowSix.
     */
    private void showRowSeven(View view) {
        if (!listSeven.isEmpty()) {
            rlBack7 = view.findViewById(R.id.rl_back7);
            imageSeven = view.findViewById(R.id.img_seven);
            txtSeven = view.findViewById(R.id.txt_seven);
            relSeven = view.findViewById(R.id.rel_seven);
            btnSeven = view.findViewById(R.id.btn_seven);
            recyclerSeven = view.findViewById(R.id.rv_seven);

            recyclerSeven.setNestedScrollingEnabled(true);

            // The same shift and fade as row one, applied to imageSeven.
            recyclerSeven.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int xContent = recyclerView.computeHorizontalScrollOffset();

                    if (xContent != 0) {
                        Animation animation = new TranslateAnimation(
                                0.1f * (0.1F - recyclerView.computeHorizontalScrollOffset()),
                                0.1f * (0 - recyclerView.computeHorizontalScrollOffset()),
                                0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);
                        imageSeven.startAnimation(animation);
                        imageSeven.setAlpha(computeScrollAlpha(recyclerView));
                    } else {
                        imageSeven.setAlpha(1.0f);
                    }

                }
            });

            rlBack7.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            if (urlSeven != null && !urlSeven.isEmpty()) {
                Glide.with(activity).load(urlSeven).into(imageSeven);

                recyclerSeven.setClipToPadding(false);
                recyclerSeven.setPadding(440, 0, 0, 0);

            } else {
                recyclerSeven.setNestedScrollingEnabled(false);
            }

            txtSeven.setText(titleSeven);
            // Tapping the button starts movielitea with "which" set to "0007" and titleSeven.
            btnSeven.setOnClickListener(listClickListener);
            recyclerSeven.setHasFixedSize(false);
            recyclerSeven.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recyclerSeven.addItemDecoration(itemDecoration);

            relSeven.setVisibility(View.VISIBLE);

            adapterSeven = new MovieAdapter(getActivity(), listSeven);
            adapterSeven.setMaxItems(15);
            recyclerSeven.setAdapter(adapterSeven);
        } else {
            Log.d(TAG, "getdata: list 7 empty");
        }
    }

    /**
     * Binds row eight from listEight, set by showRowSix, and then the category grid, which does
     * not depend on the row lists.
     */
    private void showRowEightAndCategories(View view) {


        if (!listEight.isEmpty()) {
            rlBack8 = view.findViewById(R.id.rl_back8);
            imageEight = view.findViewById(R.id.img_eight);
            txtEight = view.findViewById(R.id.txt_eight);
            relEight = view.findViewById(R.id.rel_eight);
            btnEight = view.findViewById(R.id.btn_eight);
            recyclerEight = view.findViewById(R.id.rv_eight);

            recyclerEight.setNestedScrollingEnabled(true);

            // The same shift and fade as row one, applied to imageEight.
            recyclerEight.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int xContent = recyclerView.computeHorizontalScrollOffset();

                    if (xContent != 0) {
                        Animation animation = new TranslateAnimation(
                                0.1f * (0.1F - recyclerView.computeHorizontalScrollOffset()),
                                0.1f * (0 - recyclerView.computeHorizontalScrollOffset()),
                                0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(0);
                        imageEight.startAnimation(animation);
                        imageEight.setAlpha(computeScrollAlpha(recyclerView));
                    } else {
                        imageEight.setAlpha(1f);
                    }

                }
            });

            rlBack8.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            if (urlEight != null && !urlEight.isEmpty()) {
                Glide.with(activity).load(urlEight).into(imageEight);

                recyclerEight.setClipToPadding(false);
                recyclerEight.setPadding(440, 0, 0, 0);

            } else {
                recyclerEight.setNestedScrollingEnabled(false);
            }

            txtEight.setText(titleEight);
            // Tapping the button starts movielitea with "which" set to "0008" and titleEight.
            btnEight.setOnClickListener(listClickListener);
            recyclerEight.setHasFixedSize(false);
            recyclerEight.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recyclerEight.addItemDecoration(itemDecoration);
            relEight.setVisibility(View.VISIBLE);

            adapterEight = new MovieAdapter(getActivity(), listEight);
            adapterEight.setMaxItems(15);
            recyclerEight.setAdapter(adapterEight);
        } else {
            Log.d(TAG, "getdata: list 8 empty");
        }


        // genreList is read only here and must be non-null for the isEmpty check below.
        categories = movielitef.genreList;

        if (!categories.isEmpty()) {
            recyclerCategories = view.findViewById(R.id.cat_home);
            recyclerCategories.setHasFixedSize(false);
            // Categories take no part in nested scrolling, unlike rows that show a header image.
            recyclerCategories.setNestedScrollingEnabled(false);
            // spanCount 2 with HORIZONTAL orientation gives two rows of categories that scroll
            // sideways.
            recyclerCategories.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
            recyclerCategories.setVisibility(View.VISIBLE);

            adapterCategories = new CategoryAdapter(getActivity(), categories);
            recyclerCategories.setAdapter(adapterCategories);
        } else {
            Log.d(TAG, "getdata: mcatlist empty");
        }


    }

    /* *******update dialog*************/

    private void showPopupDialog() {
        // The popup is built now from the current popupMessage and popupTitle. With
        // setCancelable(false), back and outside taps do not close it, which leaves the OK button
        // as the only way out.
        AlertDialog.Builder updateDialogBuild = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

        updateDialogBuild.setMessage(popupMessage);
        updateDialogBuild.setCancelable(false);
        updateDialogBuild.setTitle(popupTitle);

        // What OK does depends on updateUrl when it is tapped, not when the dialog is built.
        updateDialogBuild.setPositiveButton("OK", new UpdateDialogListener());

        // The dialog appears after 1000 ms, only for a non-empty title and while the view still
        // exists. Showing it hides layHome first, so the home content stays hidden behind the
        // non-cancelable dialog. onDestroyView dismisses it.
        new Handler().postDelayed(() -> {
            if (getView() != null && popupTitle != null && !popupTitle.isEmpty()) {
                layHome.setVisibility(View.GONE);
                popupDialog = updateDialogBuild.show();
            }
        }, 1000);
    }


    /**
     * A non-static inner class, so it reads updateUrl from this fragment at click time and uses
     * the fragment's startActivity.
     */
    class UpdateDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int option) {
            // An updateUrl of exactly "*", or none, means the dialog is informational and OK just
            // dismisses it. Any other value is opened with ACTION_VIEW.
            if (updateUrl == null || updateUrl.equals("*")) {
                dialogInterface.dismiss();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(updateUrl));
                // If no installed app can handle the URI, startActivity throws
                // ActivityNotFoundException.
                startActivity(intent);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Drops references to ad views tied to the view being torn down, so the next view inflates
        // and attaches new ones, and closes the popup shown over it.
        nativeAdLayout = null;
        adChoicesView = null;
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        // Cleanup runs before the superclass call, while the popup and ad references still belong
        // to the view being destroyed.
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the native ads before the superclass call; nativeAd stays non-null afterwards.
        if (nativeAd != null) {
            // unregisterView detaches the ad from its views before destroy releases it.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (nativeAdsManager != null) {
            // Releases the manager that fed the horizontal ad scroller.
            nativeAdsManager.destroy();
        }

        super.onDestroy();
    }
}
