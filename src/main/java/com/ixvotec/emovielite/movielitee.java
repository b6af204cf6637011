/*
 * Plays a video full screen with ExoPlayer, choosing among the servers, quality variants and
 * subtitle tracks passed in the starting intent. onCreate reads the lists and picks a subtitle,
 * then initPlayback chooses a doc URL, a video URL or the first server. playServer either builds
 * the quality lists directly or runs one of two AsyncTasks that fetch links over the network, and
 * every path ends in prepareDataSource, createPlayer and preparePlayback, which merge the video
 * with an SRT subtitle source. qualityLabels/linkUrls, the resume window and position, and the
 * pending and from* flags are state shared by all these steps. When playback fails,
 * PlayerEventListener walks a fallback chain of link sources and drops servers that keep failing,
 * and the lifecycle callbacks release the player while the screen is away and rebuild it on
 * return.
 */
package com.ixvotec.emovielite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.util.ConnectivityUtil;
import com.core.util.LinkResolver;
import com.core.util.LinkScraper;
import com.app.util.ParamStringHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Activity that owns one SimpleExoPlayer at a time; every rebuild goes through
 * releasePlayerKeepState first, so at most one player instance is live and the saved resume point
 * carries over to the next one.
 */
public class movielitee extends Activity {
    /**
     * sourceLabel records which kind of source produced currentUrl; selectedQuality is the label
     * of the entry now playing and is compared by value in showQualityDialog.
     */
    String sourceLabel,selectedQuality;
    private SimpleExoPlayerView playerView;
    private SpinKitView loadingSpinner;
    ImageView ccButton,serverButton,qualityButton;
    /**
     * currentUrl is the media URL handed to ExtractorMediaSource; subtitleUrl is what the next
     * preparePlayback loads as subtitles.
     */
    String currentUrl,subtitleUrl;
    /**
     * subLabels and subUrls are read from the intent as parallel lists, so index i of one names
     * the URL at index i of the other.
     */
    ArrayList<String> subLabels,backupLinks,backupNames;
    /**
     * qualityLabels and linkUrls are likewise index-aligned: the quality dialog maps a chosen
     * label at position q to linkUrls.get(q).
     */
    ArrayList<String>  subUrls,altLabels,altUrls, qualityLabels,linkUrls;
    /**
     * currentLink and currentServer are the entries taken from serverLinks and serverNames for the
     * server now in use; selectedSubUrl is the subtitle the user last chose.
     */
    String videoUrl, docUrl,currentLink,currentServer,selectedSubUrl;
    /**
     * prior chooses which AsyncTask runs first for servers that playServer does not recognise: 0
     * starts with ResolveLinkTask, any other value with QualityFetchTask; the error fallback order
     * follows the same choice.
     */
    int prior;

    protected String userAgent;
    private Handler handler;
    private DefaultTrackSelector trackSelector;
    /**
     * Shared by every instance of this activity; prepareDataSource copies these cookies into a
     * Cookie request header each time a data source factory is built.
     */
    public static ArrayList<HttpCookie> cookieList = new ArrayList<>();
    DefaultHttpDataSourceFactory httpDataSourceFactory;
    DefaultDataSourceFactory mediaDataSourceFactory;
    private MergingMediaSource mediaSource;
    private LoadControl loadControl;
    private SimpleExoPlayer player;
    private Timeline.Window timelineWindow;
    /**
     * resumeWindow -1 means no saved position; any other value makes preparePlayback seek before
     * prepare. As an int field it starts at 0, so the first prepare seeks to window 0, position 0.
     */
    private int resumeWindow;
    private long resumePosition;
    boolean autoPlay = true;
    private boolean playWhenReady;
    private EventLogger eventLogger;
    /**
     * Parallel server lists from the intent; onPlayerError removes failed entries from serverNames
     * and serverLinks by value.
     */
    ArrayList<String> serverNames = null, serverTypes = null, serverLinks = null;
    ArrayList<String> extraLabels = new ArrayList<>();
    ArrayList<String> extraUrls = new ArrayList<>();
    /**
     * Each pending flag lets its async step do its work once; they are set true again before a new
     * server or after an error so the steps can run again.
     */
    private boolean scrapePending = true, parsePending = true, resolvePending = true, resultPending = true, directFallback = true;
    private boolean readyFlag = true;
    /**
     * The three from* flags record which link source produced the current URL, so onPlayerError
     * knows which fallback to try next.
     */
    private boolean fromKeyLink = false;
    private boolean fromResolver = false;
    private boolean fromScraper = false;
    /**
     * Compared by reference in onTracksChanged so the unsupported-track toasts show once per new
     * track set; createPlayer resets it to null.
     */
    private TrackGroupArray lastTrackGroups;
    boolean crossProtocolRedirects=true;
    /**
     * Set true by onPlayerError and false by preparePlayback; while true, each position
     * discontinuity saves the resume point.
     */
    private boolean resumeOnSeek;
    // Set while the player is released for a left screen (pause at or below 23, stop above).
    private boolean leftScreen = false;
    private DataSource.Factory baseDataSourceFactory;
    /**
     * One static meter feeds both the HTTP data sources and the adaptive track selection, so
     * bandwidth estimates carry across players.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Sets the layout before any findViewById call below, and requests full screen before the
        // player view is shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvutwntyfo);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These empty lists are replaced at once by the intent extras below, which can be null
        // when an extra is absent.
        subLabels = new ArrayList<>();
        backupLinks = new ArrayList<>();
        backupNames = new ArrayList<>();
        subUrls = new ArrayList<>();
        altLabels = new ArrayList<>();
        altUrls = new ArrayList<>();
        qualityLabels = new ArrayList<>();
        serverNames = new ArrayList<>();
        serverTypes = new ArrayList<>();
        serverLinks = new ArrayList<>();
        handler = new Handler();
        baseDataSourceFactory = createDefaultDataSourceFactory(true);

        subLabels = getIntent().getStringArrayListExtra("subs");
        subUrls = getIntent().getStringArrayListExtra("subs_url");
        serverNames = getIntent().getStringArrayListExtra("src");
        serverTypes = getIntent().getStringArrayListExtra("type");
        serverLinks = getIntent().getStringArrayListExtra("link");

        docUrl = getIntent().getStringExtra("docurl");
        videoUrl = getIntent().getStringExtra("vidurl");
        prior = getIntent().getIntExtra("prior", 0);
        loadingSpinner = findViewById(R.id.spin_kit);
        ccButton=findViewById(R.id.iv_cc);
        serverButton=findViewById(R.id.iv_server);
        qualityButton=findViewById(R.id.iv_quality);
        playerView = findViewById(R.id.player_view);
        playWhenReady = true;
        timelineWindow = new Timeline.Window();
        playerView.requestFocus();
        int regularSubIndex = 0;
        if (subLabels != null && !subLabels.isEmpty()) {
            // prefer the English subtitle, otherwise the first one
            for(int i=0;i<subLabels.size();i++){
                // Because each match overwrites the index, the last label equal to "ENGLISH" (any
                // case) wins; for labels ["French","English"] the index becomes 1, and with no
                // match it stays 0.
                regularSubIndex=(subLabels.get(i).toUpperCase().equals("ENGLISH")) ? i : regularSubIndex;
            }
            if (regularSubIndex == -1) {
                regularSubIndex = 0;
            }
            // subUrls must hold at least as many entries as subLabels, since the chosen label
            // index is used on it directly.
            subtitleUrl = subUrls.get(regularSubIndex);
            selectedSubUrl= subUrls.get(regularSubIndex);
        } else {
            // With no subtitles a bare scheme is stored so that Uri.parse in preparePlayback still
            // gets a non-null string, and a missing list counts as empty.
            subLabels = new ArrayList<>();
            subtitleUrl = "https://"; // store empty default
            selectedSubUrl= "https://"; // store empty default
        }

        // Logs the chosen subtitle before the first playback starts.
        Log.w("exo","subs "+subtitleUrl);
        Log.w("exo","subs2 "+selectedSubUrl);
        Log.w("exo","initial pertama ");
        // Starts the first playback before the buttons are wired up, so the dialogs always open on
        // state that initPlayback has already set.
        initPlayback();


        //set event listener
        qualityButton.setOnClickListener((view) -> showQualityDialog());
        serverButton.setOnClickListener((view) -> showServerDialog());
        ccButton.setOnClickListener((view) -> showSubtitleDialog());
        showToastResource(R.string.txi);
    }

    /**
     * Chooses the source and starts loading; also rerun by onResume after the screen was left, and
     * by onPlayerError after a failed server is removed, in which case index 0 is the next
     * remaining server.
     */
    private void initPlayback() {

        //to set refresh method
        scrapePending = true;
        parsePending = true;
        resolvePending = true;
        resultPending = true;
        fromKeyLink = false;
        fromResolver = false;
        fromScraper = false;
        Log.w("exo","array src "+serverNames);
        Log.w("exo","array link "+serverLinks);
        Log.w("exo","initial quality: "+qualityLabels);
        // Keeps the current position and play state so a rebuilt player can resume where the old
        // one stopped.
        releasePlayerKeepState();
        Log.w("exo","initial: Release Player");

        // With exactly one subtitle there is nothing to switch to; with none the list is empty and
        // the button stays visible.
        if (subLabels.size() == 1) {
            ccButton.setVisibility(View.GONE);
        }
        if (serverNames.size()==0 && serverNames.isEmpty()) {
            showNoSourceDialog();
        } else {
            loadingSpinner.setVisibility(View.VISIBLE);
            // A doc URL has priority over a video URL, and both bypass the server list; they still
            // require at least one server entry, or the no-source dialog is shown.
            if (docUrl != null && !docUrl.isEmpty()) {
                currentUrl = docUrl;
                sourceLabel = docUrl;
                // Adds the automatic label to the existing list rather than replacing it, so the
                // quality dialog shows one entry for this single URL.
                qualityLabels.add(getString(R.string.txa));
                selectedQuality = getString(R.string.txa);
                prepareDataSource();
            } else if (videoUrl != null && !videoUrl.isEmpty()) {
                currentUrl = videoUrl;
                sourceLabel = videoUrl;
                qualityLabels.add(getString(R.string.txa));
                selectedQuality = getString(R.string.txa);
                prepareDataSource();
            } else {
                // Without a direct URL the first server is used; playServer reads the link at the
                // same index again.
                currentLink = serverLinks.get(0);
                currentServer = serverNames.get(0);
                playServer(0);
            }
        }
    }

    /**
     * Builds fresh HTTP and general data source factories for each playback, so cookies added to
     * cookieList since the last build are sent.
     */
    private void prepareDataSource(){
        Log.w("exo","changes: URL "+currentUrl);
        Log.w("exo","changes: URL id "+currentLink);
        // Uses an 8000 ms connect timeout and an 8000 ms read timeout, and follows redirects that
        // switch between http and https.
        httpDataSourceFactory = new DefaultHttpDataSourceFactory(
                Util.getUserAgent(getApplicationContext(), "exoplayer2example"), bandwidthMeter, 8000, 8000,
                crossProtocolRedirects);
        CookieManager cookieManager = new CookieManager();
        for (HttpCookie c: cookieList){
            // Passing null as the URI stores each cookie without tying it to a host, so all of
            // them end up in the single header below.
            cookieManager.getCookieStore().add(null, c);
        }
        // Cookies are joined with ';' using each HttpCookie's string form; with an empty
        // cookieList the header value is an empty string.
        String cookieString=TextUtils.join(";", cookieManager.getCookieStore().getCookies());
        httpDataSourceFactory.setDefaultRequestProperty("Cookie",cookieString);
        // The general factory wraps the HTTP one, so http and https URLs go through it with the
        // cookie header and other schemes are served locally.
        mediaDataSourceFactory = new DefaultDataSourceFactory(getBaseContext(),bandwidthMeter,  httpDataSourceFactory);
        createPlayer();
    }

    private void createPlayer() {
        // A step that ends after the screen was left makes no player; onResume starts again.
        if (leftScreen || isFinishing()) {
            return;
        }
        Log.w("exo", currentUrl);
        Log.w("exo", "reload: URL " + currentLink);
        Log.w("exo", "reload: Release Player");
        // Saves the position of any existing player before it is replaced, so quality or server
        // switches resume at the same point.
        releasePlayerKeepState();
        AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        loadControl = new DefaultLoadControl();
        // Clearing the last track set makes onTracksChanged check the new player's tracks for
        // unsupported formats.
        lastTrackGroups = null;
        eventLogger = new EventLogger(trackSelector);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        preparePlayback();
    }


    /**
     * Needs a live player from createPlayer and a non-null subtitleUrl; it is also called again by
     * the subtitle dialog on the existing player.
     */
    private void preparePlayback() {
        Log.w("exo","callthis: URL "+currentUrl);
            // Extractor-based source for progressive media, with extractors picked by content and
            // events routed through handler.
            ExtractorMediaSource mediaSources = new ExtractorMediaSource(Uri.parse(currentUrl),
                    mediaDataSourceFactory, new DefaultExtractorsFactory(), handler, null);
            // Subtitles are drawn white on black with a drop shadow and a transparent window,
            // using the default typeface.
            playerView.getSubtitleView().setStyle(new CaptionStyleCompat(Color.WHITE,Color.BLACK,Color.TRANSPARENT,CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW,Color.BLACK,null));
            //Handle the subtitle Source
            SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource(Uri.parse(subtitleUrl),
                    mediaDataSourceFactory, Format.createTextSampleFormat(null, "application/x-subrip", Format.NO_VALUE, "en"),
                    C.TIME_UNSET, 2);

            //merge the video source with the subtitle source
            mediaSource = new MergingMediaSource(mediaSources, subtitleSource);
            // resumeWindow -1 comes only from clearResumePosition; any saved window makes the
            // player seek before prepare and keep that position.
            boolean haveResumePosition = resumeWindow != -1;
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);

            }
            // The second argument resets the position only when nothing was saved; the third keeps
            // the state, so a merged source with a new subtitle keeps going.
            player.prepare(mediaSource, !haveResumePosition, false);
            Log.w("exo","callthis : player "+playWhenReady);
            playerView.setPlayer(player);
            // playWhenReady holds the value saved from the last released player, so a paused video
            // stays paused after a rebuild.
            player.setPlayWhenReady(playWhenReady);
            player.addListener(new PlayerEventListener());
            resumeOnSeek = false;

    }
    /**
     * Lists qualityLabels in a dialog; choosing an entry rebuilds the data sources and player on
     * the matching linkUrls entry.
     */
    private void showQualityDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(movielitee.this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(movielitee.this, android.R.layout.simple_list_item_1);
        dialog.setTitle(R.string.txj);

        for (int i = 0; i < qualityLabels.size(); i++) {
            adapter.add(qualityLabels.get(i));
        }

        dialog.setAdapter(adapter, (dialogInterface, position) -> {
            Log.d("TAG", String.valueOf(position));
            // The loop only matches the tapped position against each index, so the effect is the
            // same as using position directly.
            for (int q = 0; q < qualityLabels.size(); q++) {
                if (position == q) {
                    Log.d("TAG", qualityLabels.get(q));
                    // Selecting the quality that is already playing only shows a toast, with no
                    // reload. selectedQuality is set wherever qualityLabels are filled.
                    if (!selectedQuality.equals(qualityLabels.get(q))) {
                        // linkUrls must be index-aligned with qualityLabels for this lookup; the
                        // doc and video URL paths leave linkUrls unset.
                        currentUrl = linkUrls.get(q);
                        selectedQuality = qualityLabels.get(q);
                        loadingSpinner.setVisibility(View.VISIBLE);
                        // Releasing with state kept lets the new quality start from the current
                        // position.
                        releasePlayerKeepState();
                        Log.w("exo","initial akan reload ");
                        prepareDataSource();

                    } else {
                        showToastResource(R.string.xliteax);
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Lists subtitle labels; choosing a different one rebuilds the merged source with the new
     * subtitle URL.
     */
    private void showSubtitleDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(movielitee.this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(movielitee.this, android.R.layout.simple_list_item_1);
        dialog.setTitle(R.string.xliteaw);

        for (int i = 0; i < subLabels.size(); i++) {
            adapter.add(subLabels.get(i));
        }

        dialog.setAdapter(adapter, (dialogInterface, position) -> {
            Log.d("TAG", String.valueOf(position));
            for (int q = 0; q < subLabels.size(); q++) {
                if (position == q) {
                    Log.d("TAG", subLabels.get(q));

                    // Compared by URL rather than label, so two labels pointing to the same file
                    // count as the same choice.
                    if (!selectedSubUrl.equals(subUrls.get(q))) {


                        subtitleUrl = subUrls.get(q);
                        selectedSubUrl= subUrls.get(q);
                        // Only a live player is rebuilt here, since the position is read from it;
                        // without one the next player takes the new subtitleUrl. The subtitle URL
                        // must already be updated, because saveResumePosition copies
                        // selectedSubUrl into subtitleUrl.
                        if (player != null) {
                            saveResumePosition();
                            preparePlayback();
                            loadingSpinner.setVisibility(View.VISIBLE);
                        }

                    } else {
                        showToastResource(R.string.xliteav);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Resets the pending and from* flags when the dialog opens, even if it is then dismissed
     * without a choice, so the next server starts its fallback chain afresh.
     */
    private void showServerDialog() {
        //to set refresh method
        scrapePending = true;
        parsePending = true;
        resolvePending = true;
        resultPending = true;
        fromKeyLink = false;
        fromResolver = false;
        fromScraper = false;

        AlertDialog.Builder dialog = new AlertDialog.Builder(movielitee.this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(movielitee.this, android.R.layout.simple_list_item_1);
        dialog.setTitle(R.string.xliteau);

        for (int i = 0; i < serverNames.size(); i++) {
            adapter.add(serverNames.get(i));
        }

        dialog.setAdapter(adapter, (dialogInterface, position) -> {
            Log.d("TAG", String.valueOf(position));
            for (int q = 0; q < serverNames.size(); q++) {
                if (position == q) {
                    Log.d("TAG", serverNames.get(q));

                    // Names are compared by value, so two servers with the same name cannot be
                    // switched between. A doc or video URL playing has no current server.
                    if (!serverNames.get(q).equals(currentServer)) {
                            // The current position is saved, so the new server resumes at the same
                            // point unless the position is cleared later.
                            releasePlayerKeepState();
                                Log.w("exo","Show server : release player ");
                            currentLink = serverLinks.get(q);
                            currentServer = serverNames.get(q);
                            playServer(q);

                    } else {
                        showToastResource(R.string.xliteat);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Routes a server by comparing its name with four string resources; only names that match none
     * of them go through the network tasks, whose order depends on prior.
     */
    private void playServer(final int index) {
        if (currentServer.equals(getString(R.string.txg))) {
            //play quality ladder
            playQualityLadder(serverLinks.get(index));
        } else if (currentServer.equals(getString(R.string.txd))) {
            playDirectLink(serverLinks.get(index));
        } else if (currentServer.equals(getString(R.string.txe))) {
            playStreamLink(serverLinks.get(index));
        } else if (currentServer.equals(getString(R.string.txf))) {
            playFallbackLink(serverLinks.get(index));
        } else {
            if (prior == 0) {
                new ResolveLinkTask().execute();
            } else {
                new QualityFetchTask().execute();
            }
        }
    }



    /**
     * With true the shared bandwidth meter is attached as transfer listener; with false no
     * listener is passed.
     */
    private DataSource.Factory createDefaultDataSourceFactory(boolean useBandwidthMeter) {
        return createDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    /*
     * playLinkWithKey Method
     */

    private void playLinkWithKey(String linkId) {
        // Replaces both lists with one entry, so the quality dialog offers just the automatic
        // label for this link.
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();

        //indicate this process comes from the key link
        fromKeyLink = true;
        qualityLabels.add(getString(R.string.txa));
        // The URL is the decoded prefix resource, the link id and the decoded suffix resource
        // joined together.
        linkUrls.add(ParamStringHelper.decode(getString(R.string.xlites),"ramadhan berkah") + linkId + ParamStringHelper.decode(getString(R.string.xlitet), "ramadhan berkah"));
        currentUrl = linkUrls.get(0);
        sourceLabel = getString(R.string.txc);
        selectedQuality = getString(R.string.txa);
        //update the ui
        loadingSpinner.setVisibility(View.VISIBLE);
        prepareDataSource();

    }


    /**
     * Plays one URL as given, with the automatic label as its only quality; the two methods below
     * differ from it only in sourceLabel.
     */
    private void playDirectLink(final String directUrl) {
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();
        qualityLabels.add(getString(R.string.txa));
        linkUrls.add(directUrl);
        currentUrl = linkUrls.get(0);
        sourceLabel = getString(R.string.txd);
        selectedQuality = getString(R.string.txa);

        //update the ui
        loadingSpinner.setVisibility(View.VISIBLE);
        prepareDataSource();
    }


    private void playStreamLink(final String streamUrl) {
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();
        qualityLabels.add(getString(R.string.txa));
        linkUrls.add(streamUrl);
        currentUrl = linkUrls.get(0);
        sourceLabel = getString(R.string.txe);
        selectedQuality = getString(R.string.txa);

        //update the ui
        loadingSpinner.setVisibility(View.VISIBLE);
        prepareDataSource();

    }


    private void playFallbackLink(final String fallbackUrl) {
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();
        qualityLabels.add(getString(R.string.txa));
        linkUrls.add(fallbackUrl);
        currentUrl = linkUrls.get(0);
        sourceLabel = getString(R.string.txf);
        selectedQuality = getString(R.string.txa);

        //update the ui
        loadingSpinner.setVisibility(View.VISIBLE);
        prepareDataSource();

    }

    /**
     * Builds a quality list from the last two characters of the link, so rawUrl must have at least
     * two characters. For a link ending "37" the labels are 1080p, 720p and 360p, with URLs ending
     * "37", "22" and "18" on the same prefix.
     */
    private void playQualityLadder(final String rawUrl) {
        qualityLabels = new ArrayList<>();
        linkUrls = new ArrayList<>();
        loadingSpinner.setVisibility(View.VISIBLE);
        char[] urlChars = rawUrl.toCharArray();
        // Takes the two trailing characters; for ".../x22" this gives "22", which selects the 720p
        // and 360p branch.
        String linkLastChars = "" + urlChars[urlChars.length - 2] + urlChars[urlChars.length - 1];
        switch (linkLastChars) {
            case "37":
                //1080p
                qualityLabels.add("1080p");
                qualityLabels.add("720p");
                qualityLabels.add("360p");
                // The prefix is the URL without its last two characters; each variant appends a
                // different two-character ending.
                StringBuilder urlBuilder = new StringBuilder();
                for (int i = 0; i < (urlChars.length - 2); i++) {
                    urlBuilder.append(urlChars[i]);
                }
                linkUrls.add(urlBuilder + "37");
                linkUrls.add(urlBuilder + "22");
                linkUrls.add(urlBuilder + "18");
                break;
            case "22":
                //720p
                qualityLabels.add("720p");
                qualityLabels.add("360p");
                StringBuilder urlBuilder2 = new StringBuilder();
                for (int i = 0; i < (urlChars.length - 2); i++) {
                    urlBuilder2.append(urlChars[i]);
                }
                linkUrls.add(urlBuilder2 + "22");
                linkUrls.add(urlBuilder2 + "18");
                break;
            case "18":
                //360p
                qualityLabels.add("360p");
                StringBuilder urlBuilder3 = new StringBuilder();
                for (int i = 0; i < (urlChars.length - 2); i++) {
                    urlBuilder3.append(urlChars[i]);
                }
                linkUrls.add(urlBuilder3 + "18");
                break;
            // Any other ending plays the link unchanged under the automatic label.
            default:
                //auto
                qualityLabels.add(getString(R.string.txa));
                linkUrls.add(rawUrl);
                break;
        }
        int defaultIndex = -1;
        // Picks the last label equal to "720P" in any case; for the "37" case that is index 1, and
        // for "18" or the default no label matches and index 0 is used.
        for(int i = 0; i<qualityLabels.size();i++){
            defaultIndex=(qualityLabels.get(i).toUpperCase().equals("720P")) ? i : defaultIndex;
        }
        if (defaultIndex == -1) {
            defaultIndex = 0;
        }
        currentUrl = linkUrls.get(defaultIndex);
        sourceLabel = getString(R.string.txg);
        selectedQuality = qualityLabels.get(defaultIndex);
        //update the ui
        loadingSpinner.setVisibility(View.VISIBLE);
        prepareDataSource();
    }

    /**
     * Detects errors from a stale live position, which onPlayerError handles by restarting the
     * same source from its default position.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        // This only checks source errors, walking the full cause chain so that a wrapped
        // BehindLiveWindowException is still found.
        if (e.type == ExoPlaybackException.TYPE_SOURCE) {
            for (Throwable error = e.getSourceException(); error != null; error = error.getCause()) {
                if (error instanceof BehindLiveWindowException) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
    release player and store the resume point
     */
    private void releasePlayerKeepState() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            saveResumePosition();
            player.release();
            player = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

    /*
    release player
     */
    public void releasePlayer() {
        if (player != null) {
            clearResumePosition();
            player.stop();
            player.setPlayWhenReady(false);
            player.release();
            player = null;
            trackSelector = null;
            eventLogger = null;
        }
    }


    /*
     * OTHER
     */

    private void showNoSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(movielitee.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(getString(R.string.xliten));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.xliteo));
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            releasePlayer();
            finish();
        });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Saves the position first so Retry rebuilds the data sources and resumes there; this reads
     * the player, so one must still exist when the dialog is shown.
     */
    private void showRetryDialog() {
        saveResumePosition();
        AlertDialog.Builder builder = new AlertDialog.Builder(movielitee.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(getString(R.string.xliteg));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.xlitei));
        builder.setPositiveButton("Retry", (dialog, which) -> {
            dialog.dismiss();
            prepareDataSource();
        });

        builder.setNegativeButton("Exit", (dialog, which) -> {
            dialog.dismiss();
            releasePlayer();
            finish();
        });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Needs a non-null player. Negative positions are clamped to 0, and the selected subtitle is
     * copied into subtitleUrl so the next prepare loads it.
     */
    private void saveResumePosition() {
        resumeWindow= player.getCurrentWindowIndex();
        resumePosition = Math.max(0, player.getCurrentPosition());

        subtitleUrl = selectedSubUrl;

    }
    @Override
    public void onNewIntent(Intent intent) {
        Log.w("exo","New Intent");
        playWhenReady = true;
    }

    private void clearResumePosition() {
        Log.w("exo","sedang Clear Resume Position");
        resumeWindow = -1;
        // This is the value of ExoPlayer's C.TIME_UNSET; the -1 window is what preparePlayback
        // checks.
        resumePosition = -9223372036854775807L;
    }



    private void showToastResource(int resource) {
        showToast(getString(resource));
    }

    /**
     * Uses the application context, so the toast does not hold onto this activity.
     */
    private void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }


    /*
    onBackPress CustomDialog
     */
    private void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(movielitee.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        dialog.setMessage(getString(R.string.xliteq))
                .setTitle(getString(R.string.xliter))
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("editTextValue", "OK");
                        setResult(RESULT_OK, returnIntent);
                        releasePlayer();
                        finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /*
    Player event listener
     */

    private class PlayerEventListener extends Player.DefaultEventListener {
        @SuppressWarnings("ReferenceEquality")
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only the ready state hides the spinner; every other state listed keeps it visible.
            if (playbackState == Player.STATE_BUFFERING) {
                loadingSpinner.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_IDLE) {
                loadingSpinner.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_ENDED) {
                loadingSpinner.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_READY) {
                loadingSpinner.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // Only saves while an error recovery is in progress, so a later rebuild resumes where
            // the failed player was.
            if (resumeOnSeek) {
                saveResumePosition();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            Log.w("exo","onplay error");

            //to set refresh method
            scrapePending = true;
            parsePending = true;
            resolvePending = true;
            resultPending = true;
            String errorString = null;
            // Only renderer failures from decoder setup produce a message; source and other errors
            // show only the generic toast below.
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof DecoderInitializationException) {
                    DecoderInitializationException castCause = (DecoderInitializationException) cause;
                    if (castCause.decoderName == null) {
                        if (castCause.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            // One kind of nested cause is left without a message; every other
                            // decoder failure with no decoder name gets a toast.
                            errorString = null;
                        } else {
                            // Chooses between the secure-decoder and plain-decoder messages, each
                            // formatted with the track's MIME type.
                            if (castCause.secureDecoderRequired) {
                                errorString = getResources().getString(R.string.txxs,
                                        castCause.mimeType);
                            } else {
                                errorString = getResources().getString(R.string.txxr,
                                        castCause.mimeType);
                            }
                        }
                    }
                }
            }
            if (errorString != null) {
                showToast(errorString);
            }

            resumeOnSeek = true;
            // A position behind the live window retries the same URL from the start with no saved
            // position. Other errors depend on connectivity.
            if (isBehindLiveWindow(e)) {
                clearResumePosition();
                Log.w("exo","Clear Resume Position");
                loadingSpinner.setVisibility(View.VISIBLE);
                prepareDataSource();

            } else if (ConnectivityUtil.isNetworkAvailable(movielitee.this)) {
                showToastResource(R.string.xliteas);

                // With more than one server left, the next step follows the from* flags; with
                // exactly one, the server is dropped and the no-source dialog appears; with none,
                // nothing more happens after the toast.
                if (serverNames.size() >1) {
                    Log.w("exo","onPlayerError: src size "+serverNames);
                    //hapus quality dan link,pastikan belum ada quality dan link sebelumnya
                    if(qualityLabels != null && !qualityLabels.isEmpty()){
                        Log.w("exo","onPlayerError: clear film quality");
                        qualityLabels.clear();
                    }
                    if(linkUrls != null && !linkUrls.isEmpty()){
                        Log.w("exo","onPlayerError: clear film link");
                        linkUrls.clear();
                    }

                    // For prior 0 the chain is resolve task, then quality fetch, then key link,
                    // then dropping the server; each flag is cleared before the next step sets its
                    // own.
                    if (prior == 0) {
                        Log.w("exo","onPlayerError: prior "+prior);
                        //first try
                        if (fromResolver) {
                            fromResolver = false;
                            new QualityFetchTask().execute();
                        } else if (fromScraper) {
                            fromScraper = false;
                            playLinkWithKey(currentLink);
                        } else if (fromKeyLink) {
                            fromKeyLink = false;
                            // Lists are changed by value, removing the first equal entry; for
                            // servers [A,B,C] failing on A, this leaves [B,C] and initPlayback
                            // then plays B.
                            serverNames.remove(currentServer);
                            Log.w("exo","onPlayerError: remove src "+currentServer);
                            serverLinks.remove(currentLink);
                            Log.w("exo","onPlayerError: remove link "+currentLink);
                            loadingSpinner.setVisibility(View.VISIBLE);
                            initPlayback();
                        } else {
                            serverNames.remove(currentServer);
                            Log.w("exo","onPlayerError: remove src "+currentServer);
                            serverLinks.remove(currentLink);
                            Log.w("exo","onPlayerError: remove link "+currentLink);
                            loadingSpinner.setVisibility(View.VISIBLE);
                            initPlayback();
                        }
                    } else {
                        Log.w("exo","onPlayerError: prior "+prior);
                        //first try
                        Log.w("exo","onPlayerError: vperror ="+fromScraper);
                        Log.w("exo","onPlayerError: dcerror ="+fromResolver);

                        if (fromScraper) {
                            fromScraper = false;
                            new ResolveLinkTask().execute();
                        } else if (fromResolver) {
                            fromResolver = false;
                            playLinkWithKey(currentLink);
                        } else if (fromKeyLink) {
                            fromKeyLink = false;
                            serverNames.remove(currentServer);
                            Log.w("exo","onPlayerError: remove src "+currentServer);
                            serverLinks.remove(currentLink);
                            Log.w("exo","onPlayerError: remove link "+currentLink);
                            loadingSpinner.setVisibility(View.VISIBLE);
                            initPlayback();
                        } else {
                            serverNames.remove(currentServer);
                            Log.w("exo","onPlayerError: remove src "+currentServer);
                            serverLinks.remove(currentLink);
                            Log.w("exo","onPlayerError: remove link "+currentLink);
                            loadingSpinner.setVisibility(View.VISIBLE);
                            initPlayback();
                        }
                    }

                } else if (serverNames.size()==1){
                    Log.w("exo","onPlayerError: src size =1 "+serverNames);
                    // Removes the last server, so a later initPlayback would go straight to the
                    // no-source dialog.
                    serverNames.remove(currentServer);
                    serverLinks.remove(currentLink);
                    qualityLabels.clear();
                    // a doc or video URL playing has no link list
                    if (linkUrls != null) {
                        linkUrls.clear();
                    }
                    showNoSourceDialog();
                }

            } else {
                // Posts to a handler on the main thread, so the retry dialog is shown two seconds
                // later on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(movielitee.this::showRetryDialog, 2000);
            }
        }



        @SuppressWarnings("ReferenceEquality")
        @Override
        public void onTracksChanged(
                TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            if (trackGroups != lastTrackGroups) {
                // Reads the mapping from the track selector built with this player in
                // createPlayer.
                MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    // Unsupported video or audio tracks each trigger their own toast.
                    if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                            == MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToastResource(R.string.txxx);
                    }
                    if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                            == MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToastResource(R.string.txxy);
                    }
                }
                lastTrackGroups = trackGroups;
            }
        }
    }

    /*
    Override default method
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return playerView.dispatchKeyEvent(event) ||
                super.dispatchKeyEvent(event);
    }

    /**
     * Shows the exit dialog instead of closing at once; the dialog's Yes button finishes the
     * activity.
     */
    public void onBackPressed() {
        showExitDialog();
    }


    @SuppressLint("StaticFieldLeak")
    private class ResolveLinkTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread; the network call inside LinkResolver must not run on the
            // UI thread.
            return fetchResolvedLink(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handleResolvedResult(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingSpinner.setVisibility(View.VISIBLE);

            //indicate this process comes from resolve link
            fromResolver = true;
        }

        /**
         * Runs on the UI thread. resultPending lets only the first result act; the outcome is
         * applied after a 1000 ms delay.
         */
        protected void handleResolvedResult(Void aVoid) {
            super.onPostExecute(aVoid);
            if (resultPending) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // Plays the first link when one exists; otherwise the next step depends on
                    // prior: 0 goes to the quality fetch, any other value to the key link.
                    if (linkUrls != null && !linkUrls.isEmpty()) {
                        currentUrl = linkUrls.get(0);
                        loadingSpinner.setVisibility(View.VISIBLE);
                        prepareDataSource();
                    } else {
                        if (prior == 0) {
                            new QualityFetchTask().execute();
                        } else {
                            playLinkWithKey(currentLink);
                        }
                    }
                }, 1000);
                resultPending = false;
            }

        }

        /**
         * While resolvePending is true it replaces both lists and always leaves one entry; once
         * false it returns without touching them.
         */
        protected Void fetchResolvedLink(Void... voids) {
            if (resolvePending) {
                qualityLabels = new ArrayList<>();
                linkUrls = new ArrayList<>();
                // The request URL is a decoded prefix resource followed by the current link.
                String urlFinal = ParamStringHelper.decode(getString(R.string.xlitev),"ramadhan berkah") + currentLink;
                String vidLink = new LinkResolver().resolve(urlFinal);
                // The playable URL is the request URL, a decoded separator resource and the
                // resolved value joined together.
                linkUrls.add(urlFinal + ParamStringHelper.decode(getString(R.string.xliteu), "ramadhan berkah")+vidLink);
                qualityLabels.add(getString(R.string.txa));
                selectedQuality = getString(R.string.txa);


                resolvePending = false;
            }
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class QualityFetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return fetchQualityLinks(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handleQualityResult(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("exo","onPreExecute gas");
            loadingSpinner.setVisibility(View.VISIBLE);
            // The lists are replaced on the UI thread before the background step adds to them, so
            // results from earlier servers are dropped.
            qualityLabels = new ArrayList<>();
            linkUrls = new ArrayList<>();

            //indicate this process comes from the quality fetch
            fromScraper = true;
        }

        /**
         * Runs on the UI thread and acts only while parsePending is true. Codes are renamed in
         * place; for labels ["22","59","18"] they become ["720","480","360"], and index 1 plays
         * since "59" is the preferred default.
         */
        protected void handleQualityResult(Void aVoid) {
            super.onPostExecute(aVoid);
            if (parsePending) {
                Log.w("exo","onPostExecute: myxx link "+linkUrls);
                Log.w("exo","onPostExecute:  myxx quality "+qualityLabels);
                if (linkUrls != null && !linkUrls.isEmpty()) {
                    int defaultQualityIndex = -1;
                    if(qualityLabels != null && !qualityLabels.isEmpty())
                    {for (int i = 0; i < qualityLabels.size(); i++) {
                        if (qualityLabels.get(i).equals("37")) {
                            qualityLabels.set(i,"1080");
                        }
                        if (qualityLabels.get(i).equals("22")) {
                            qualityLabels.set(i,"720");
                        }
                        if (qualityLabels.get(i).equals("18")) {
                            qualityLabels.set(i,"360");
                        }
                        if (qualityLabels.get(i).equals("59")) {
                            qualityLabels.set(i,"480");
                            defaultQualityIndex = i;

                        }
                    }
                    // Without a "59" entry the first pair is played.
                    if (defaultQualityIndex == -1) {
                        defaultQualityIndex = 0;
                    }
                    currentUrl = linkUrls.get(defaultQualityIndex);
                    selectedQuality = qualityLabels.get(defaultQualityIndex);
                    }else{
                        currentUrl = ParamStringHelper.decode(getString(R.string.xliteaa),"ramadhan berkah");
                        selectedQuality = getString(R.string.txa);
                    }
                    loadingSpinner.setVisibility(View.VISIBLE);
                    prepareDataSource();
                } else {
                    // Nothing was found: prior 0 goes on to the key link, any other value to the
                    // resolve task.
                    if (prior == 0) {
                        playLinkWithKey(currentLink);
                    } else {
                        directFallback = false;
                        new ResolveLinkTask().execute();
                    }
                }
                parsePending = false;
            }
        }

        /**
         * The response is read as comma-separated entries of the form label|url; each entry must
         * contain '|' or indexing [1] fails.
         */
        protected Void fetchQualityLinks(Void... voids) {
            if (scrapePending) {

                // The request URL wraps the current link in a decoded prefix and suffix resource.
                String urlFinal = ParamStringHelper.decode(getString(R.string.xliteab),"ramadhan berkah") +currentLink+ ParamStringHelper.decode(getString(R.string.xliteac), "ramadhan berkah");
                String serverResult = new LinkScraper().fetch(urlFinal);
                if (serverResult != null && !serverResult.isEmpty()) {
                    String[] getSource = serverResult.split(",");
                    for (String source : getSource) {
                        String[] videoURLs = source.split(Pattern.quote("|"));
                        qualityLabels.add(videoURLs[0]);
                        linkUrls.add(videoURLs[1].replace("\\u003d", "=").replace("\\u0026", "&").replace("%2C", ","));
                    }
                }
                scrapePending = false;
            }
            return null;
        }
    }



    /*
    Override lifecycle activity
    */
    @Override
    public void onPause() {
        super.onPause();
       if (Util.SDK_INT <= 23) {
           releasePlayerKeepState();
           leftScreen = true;
           Log.w("exo","onPause : Release Player");
       } else if (player != null) {
           player.setPlayWhenReady(false);
       }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // A player released for the left screen is rebuilt from the server list; an existing one
        // above 23 is simply resumed. onCreate has set up the first one.
        if (leftScreen) {
            leftScreen = false;
            initPlayback();
        } else if ((Util.SDK_INT >= 24 || player == null) && player != null) {
            // Set the playWhenReady to true so playback will start as soon as the player
            // resume is called after pause/stop.
            player.setPlayWhenReady(true);

        }
        super.onResume();
    }

    /**
     * Above SDK 23 the player lives until the activity stops, then is released with its state kept
     * and marked for rebuilding in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if( Util.SDK_INT > 23 ) {
            releasePlayerKeepState();
            leftScreen = true;
            Log.w("exo","Release onStop ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     * ExoPlayer Builder
     */

    public DataSource.Factory createDataSourceFactory(TransferListener<? super DataSource> listener) {
        return new DefaultDataSourceFactory(
                this, listener, createHttpDataSourceFactory(listener));
    }

    /**
     * Builds the HTTP factory with the userAgent field and the given listener, using the library's
     * default timeouts.
     */
    public HttpDataSource.Factory createHttpDataSourceFactory(TransferListener<? super DataSource> listener) {
        return new DefaultHttpDataSourceFactory(userAgent, listener);
    }
}
