/*
 * Runs the main reading and playback screen. It first shows a loading layout with record counts
 * and an elapsed-time label. Once the database reports the world as created, it switches to the
 * main layout: a view pager, menu rows, a drawer and a banner ad. State that must outlive an
 * activity instance (flags, current book, page, line and stage, play method, timers, pager
 * adapters) lives in UiAppViewModel, and onUpdate reads its flags after create and resume to
 * decide which layout to build. Nearly every reaction comes from RxJava subjects in World and
 * ThisDatabase, observed on the main thread and held in one CompositeDisposable that the connect
 * and disconnect methods clear as a whole. Two Tornado tickers at N_UPDATE_FREQUENCY_HZ drive the
 * loading timer and the play timer, and play methods 1, 3 and 4 each pick their own pager adapter,
 * menu bar and sizing routine.
 */
package com.selnerel.user.mind.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.Tornado;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.tts.AppTTS;
import com.selnerel.user.mind.ui.movingview.MovingView;
import com.selnerel.user.mind.ui.node_num_n.ViewPager_2;
import com.selnerel.user.mind.ui.node_num_n.page_as;
import com.selnerel.user.mind.ui.node_num_n.page_ms;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_ar;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_as;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_ms;
import com.selnerel.user.mind.util.Some;
import com.selnerel.user.mind.viewmodel.UiAppViewModel;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class UI_app extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static String TAG = "UI_app";
    private static final long ANIMATION_DURATION = 200;
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * Set by cmdPlay to whether the ar sense time setting is at least 2000. A stored 3 leaves it
     * false, and a missing setting falls back to 1, which also leaves it false.
     */
    boolean b_ar_sense_time = false;
    /**
     * Set by cmdPlay to whether the page margin setting is at least 2000, with 2000 assumed when
     * the setting is missing. onPageFinished reads it to decide whether to reload senseTime from
     * that setting and restart the play timer.
     */
    boolean b_time_margin_between_page = false;
    /**
     * True while the loading layout is up. It blocks onActionUpdateLoading after the switch-over,
     * and it makes cmdStopPlay and cmdPlay return early before the main views exist.
     */
    boolean isLoading = true;
    /**
     * Latest book node from the change-book-node subject. printCurrentBookData takes the first
     * position line's text from it.
     */
    TN mBookNode = null;
    /**
     * Start of the current play session, reset by cmdPlay. printSenseTime and
     * onClickButtonStopPlay measure wall-clock time from it, so before any play they measure from
     * the moment this activity object was built.
     */
    Date mBeginTimeSense = Calendar.getInstance().getTime();
    /**
     * Shape setting for play method 3, default 1. updateShape and reSizeUI_AS refresh it from the
     * database, and it selects the layout branch in setViewPagerAS, setMenuBarAS, onChangeLine and
     * onLineChanged.
     */
    int n_shape = 1;
    /**
     * Holds every subscription this screen makes, loading and main alike. clear() disposes them
     * but keeps the container usable, so a later connect method can add new ones to it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set to true at the end of createUI. on_change_current_language, onChangeLine, cmdStopPlay
     * and cmdPlay check it so they do not touch main-layout views before those views are looked
     * up.
     */
    AtomicBoolean b_ui_created = new AtomicBoolean(false);
    /**
     * Menu rows looked up in initialize_buttons. Their visibility and height are switched per play
     * method by the setMenuBar*, setViewPager* and reSizeUI_* methods.
     */
    LinearLayout app_menu_main_manual_base;
    LinearLayout app_menu_main_line_3_auto;
    LinearLayout app_menu_recall_cue;
    LinearLayout app_menu_main_line_4;
    LinearLayout app_menu_main_line_current_position;
    LinearLayout ll_menu_line_current_position;
    LinearLayout layout_contents_stage;
    LinearLayout app_menu_main_manual_second;
    LinearLayout main_menu_header_1;

    /**
     * Created once and attached the first time initialize_ui finds the pager, so repeated
     * initialize_ui calls do not stack listeners.
     */
    private ThisPageChangeListener pageChangeListener = null;
    /**
     * Bar on the loading layout. Its maximum is the total record count and its progress is the
     * read count; onWorldInitialized fills it to the maximum.
     */
    private ProgressBar progressDataLoading = null;
    private ViewPager_2 viewPager = null;
    private PagerTabStrip pagerTabStrip = null;

    DrawerLayout drawer = null;
    NavigationView navigationView = null;

    /**
     * Four colour-theme buttons in the drawer. initDrawer looks them up, and
     * init_color_theme_buttons styles each one from its own JSON asset.
     */
    OutlineTextView btn_color_theme_1;
    OutlineTextView btn_color_theme_2;
    OutlineTextView btn_color_theme_3;
    OutlineTextView btn_color_theme_4;

    /**
     * Animated with moveMaxOneView each time a recall answer is counted in on_recall_success or
     * on_recall_miss.
     */
    MovingView movingView_play_status_recall_success_percent = null;
    MovingView movingView_play_status_recall_success_number = null;

    /**
     * Position labels: the first holds the book's first text, the second the current page's first
     * text, and the third the current line index.
     */
    AppCompatTextView tv_current_position_1 = null;
    AppCompatTextView tv_current_position_2 = null;
    AppCompatTextView tv_current_position_3 = null;
    /**
     * Cue text for play methods 3 and 4. init_tv_tts_recall_cue_1 styles it from settings, and
     * resetAutoSense and resetAutoRecall fill its text.
     */
    OutlineTextView tv_tts_recall_cue_1 = null;
    MovingView movingView_tts_recall_cue_1 = null;

    /**
     * Left third of the status row with the recall percent and count. setMenuBarAR makes it
     * visible; setMenuBarMS and setMenuBarAS make it invisible but keep its space.
     */
    LinearLayout ll_play_status_left = null;
    AppCompatTextView tv_play_status_recall_success_percent = null;
    AppCompatTextView tv_play_status_recall_success_number = null;

    LinearLayout ll_play_status_center =null;
    LinearLayout ll_play_status_right =null;
    /**
     * The first label shows the current language name or a TTS error; the second shows the time
     * since play began, formatted by GetFormattedTimeSpan.
     */
    AppCompatTextView tv_play_status_right_1 = null;
    AppCompatTextView tv_play_status_right_2 = null;

    /**
     * Labels on the loading layout, found in createUI_Loading. The loading handlers write into
     * them.
     */
    AppCompatTextView tv_loading_elapsed_time = null;
    AppCompatTextView tv_total_data_number = null;
    AppCompatTextView tv_loading_percent = null;

    /**
     * Boxed counts from the database subjects. totalDataNumber is the divisor for the loading
     * percent in onChangeReadNumberOfData.
     */
    Long totalDataNumber 	= 0L;
    Long readDataNumber 	= 0L;

    /**
     * Recall statistics, reset to zero by cmdPlay. outputProgressRecallSucess formats them as
     * "success / total" and as a percent.
     */
    int total_recall_num = 0;
    int recall_success_num = 0;
    int recall_miss_num = 0;
    /**
     * Per-stage guards. resetAutoRecall clears both at each new stage, so repeated success or miss
     * events for the same stage are counted at most once each.
     */
    boolean recall_answer_success_checked = false;
    boolean recall_answer_miss_checked = false;

    /**
     * Dialog references. Each show method builds a new dialog and overwrites its field.
     */
    DialogPlay 				dialogPlay 				= null;
    DialogNotice 			dialogNotice 			= null;
    DialogInstallVoice 		dialogInstallVoice 		= null;
    DialogInstallTTSEngine 	dialogInstallTTSEngine 	= null;

    /**
     * Tick rate for both Tornado instances. One tick is 1 / 4.32 ≈ 0.2315 s, so about 4.32 ticks
     * make one second of elapsed time in the loading and play timers.
     */
    static final float N_UPDATE_FREQUENCY_HZ = 4.32F;
    /**
     * Database subject that signals the world was created. The observer forwards each value to
     * onWorldCreated.
     */
    BehaviorSubject<Integer> sc_action_worldCreated = null;
    DisposableObserver<Integer> on_action_worldCreated = null;

    /**
     * Database subjects for the total and read record counts, subscribed while loading.
     */
    BehaviorSubject<Long> sc_action_totalNumberOfData = null;
    BehaviorSubject<Long> sc_action_readNumberOfData = null;

    /**
     * Two separate tickers: tornadoLoading drives only the loading elapsed-time label, and tornado
     * drives the play timer. createUI stops and cleans the loading ticker for good.
     */
    final Tornado tornadoLoading = new Tornado();
    final Tornado tornado = new Tornado();

    /**
     * Tick stream from tornadoLoading, subscribed in connect_loading_world.
     */
    PublishSubject<Integer> sc_action_update_Loading = null;
    DisposableObserver<Integer> on_action_update_Loading = null;

    /**
     * Tick stream from tornado, subscribed in connect_world and handled by onActionUpdate.
     */
    PublishSubject<Integer> sc_action_update = null;
    DisposableObserver<Integer> on_action_update = null;

    /**
     * App bar position classes used by the offset listener in initialize_ui: fully open, fully
     * scrolled away, or in between.
     */
    private enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Scroll layout containers, found once in initialize_ui and made transparent there.
     * appBarExpand works through mAppBarLayout.
     */
    CoordinatorLayout 				mCoordinator			= null;
    AppBarLayout 					mAppBarLayout			= null;
    CollapsingToolbarLayout 		mCollapsingToolbar 		= null;

    /**
     * Activity-scoped view model. Its fields carry flags and the current navigation state across
     * activity recreation.
     */
    private UiAppViewModel vm = null;
    /**
     * Interstitial ad set by the load callback in initInterstitialAd. It is cleared when shown, so
     * each loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd = null;

    /**
     * Scroll view and layout containers behind the pager. reSizeUI_MS sets the scroll view height
     * to the screen height.
     */
    NestedScrollView nestdscrollview_main_1 = null;
    RelativeLayout relative_layout_main_menu_1 = null;
    LinearLayout layout_linear_viewpager_1 = null;
    LinearLayout relative_layout_viewpager_1 = null;
    /**
     * Set by the stop button. The next onChangePlayMethod expands the app bar once and clears the
     * flag; otherwise that method collapses the bar.
     */
    boolean b_app_bar_expand = false;

    /**
     * Keeps the screen on, binds the view model, then lets onUpdate choose between the loading
     * layout and the main layout from the view model's flags.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // ViewModelProviders returns the same UiAppViewModel for this activity across
        // configuration changes, so flags such as bWorldCreated and bLoadingInitialized survive a
        // rotation.
        vm = ViewModelProviders.of(this).get(UiAppViewModel.class);

        // onUpdate does not read its argument; the 1 only fills the parameter.
        onUpdate(1);
    }

    /**
     * Requests an interstitial for the ad unit id from World. The load is asynchronous, and its
     * callbacks store the ad in mInterstitialAd or clear it later, where showInterstitialAd picks
     * it up when the user stops play.
     */
    public void initInterstitialAd() {
        String str_ad_unit_id = World.getInstance().get_AD_UNIT_ID_INTER();

        if (null == str_ad_unit_id) {
            return;
        }
        // Ids shorter than 30 characters count as absent. They also drop any earlier loaded ad, so
        // a later showInterstitialAd does nothing.
        if (str_ad_unit_id.length() < 30) {
            mInterstitialAd = null;
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, str_ad_unit_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Keeps the loaded ad for showInterstitialAd.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no ad, so the stop button expands the app bar
                        // instead of showing one.
                        mInterstitialAd = null;
                    }
                });
        if (null == mInterstitialAd) {
            return;
        }

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

            @Override
            public void onAdShowedFullScreenContent() {
                // Clearing the field once the ad is on screen stops the same ad from being shown
                // twice.
                mInterstitialAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {

            }

            @Override
            public void onAdDismissedFullScreenContent() {

            }
        });
    }
    /**
     * Shows the stored interstitial if one is loaded and then forgets it. With no loaded ad, the
     * call does nothing.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd = null;
        }
    }

    /**
     * Chooses the layout from the view model. If the world is created but the app UI is not yet
     * built, it switches from loading to the main UI. If the world is not created and loading has
     * not started, it starts loading. If both flags are already set, for example on a resume after
     * the main UI exists, it does nothing.
     */
    public void onUpdate(@NonNull final Integer value) {
        if(null == vm) { return;}
        if(vm.bWorldCreated) {
            if (false == vm.bAppUiInitialized) {
                // The loading ticker and loading subscriptions stop first, and isLoading clears
                // before the main UI is built, so no late loading tick writes to a label that
                // setContentView is about to replace.
                tornadoLoading.stop();
                disconnect_loading_world();
                isLoading = false;

                // Subscribes to the World and database streams before createUI fills the view
                // fields. Deliveries go through observeOn onto the main thread, so they are queued
                // and run after this call returns, by which time the views exist.
                begin();
                tornado.setFrequencyHz_update(N_UPDATE_FREQUENCY_HZ);
                // The play ticker is only prepared here. resetProgressBar, onManualPlayBegin and
                // cmdPlay start it.
                tornado.ready();

                createUI();

                // The banner placeholder belongs to the main layout, so topSpaceInit must follow
                // createUI.
                topSpaceInit();

                // initDrawer needs the drawer found by initialize_ui inside createUI; with no
                // drawer it returns at once.
                initDrawer();
                appBarExpand(false);
            }
        }
        else {
            // bLoadingInitialized stops a resume during loading from rebuilding the loading layout
            // or adding a second set of loading subscriptions.
            if (false == vm.bLoadingInitialized) {
                tornadoLoading.setFrequencyHz_update(N_UPDATE_FREQUENCY_HZ);
                tornadoLoading.ready();
                //
                isLoading = true;
                // Subscriptions come before start because the tick stream is a PublishSubject, and
                // ticks sent before a subscriber exists would be lost.
                connect_loading_world();
                tornadoLoading.start();
                //
                createUI_Loading();
                // createUI_Loading runs after subscribing. Replayed count values are delivered
                // through the main-thread queue, so the labels they write to exist by then.
                vm.setLoadingInitialized(true);
            }
        }
    }

    /**
     * Handles the world-created signal. 0 is ignored; 1 or more marks the world as created in the
     * view model. A negative value skips that flag but still runs the switch-over below.
     */
    protected void onWorldCreated(@NonNull final Integer aValue) {
        if (0 == aValue) { return; }

        if (1 <= aValue) {
            if(null != vm) {
                vm.setWorldCreated( true );
            }
        }

        // Same switch-over order as onUpdate's world-created branch: stop loading, drop loading
        // subscriptions, connect the world, build the main UI, place the banner, style the drawer,
        // collapse the app bar. This method does not check bAppUiInitialized first.
        tornadoLoading.stop();
        disconnect_loading_world();
        isLoading = false;

        begin();
        tornado.setFrequencyHz_update(N_UPDATE_FREQUENCY_HZ);
        tornado.ready();

        createUI();

        topSpaceInit();
        initDrawer();
        appBarExpand(false);
    }

    /**
     * Shows the total count and sets it as the bar maximum. The (int) cast keeps the low 32 bits,
     * so counts above 2147483647 wrap.
     */
    protected void onChangeTotalNumberOfData(@NonNull final Long aLong) {
        totalDataNumber = aLong;
        tv_total_data_number.setText(String.format( "%d", aLong));
        progressDataLoading.setMax( (int) (long) totalDataNumber);
    }

    /**
     * Shows progress as "read / total", a whole-number percent and the bar position. For example,
     * 37 read of 120 gives "37 / 120", 37 × 100 / 120 = 3700 / 120 = 30 after integer division, so
     * "30 %", and progress 37.
     */
    protected void onChangeReadNumberOfData(@NonNull final Long aLong) {
        readDataNumber = aLong;
        tv_total_data_number.setText(String.format( "%d / %d", aLong, totalDataNumber));
        int percent = (int)( readDataNumber * 100L / totalDataNumber);
        tv_loading_percent.setText( Integer.toString(percent) + " %");
        progressDataLoading.setProgress( (int) (long) readDataNumber);
    }

    /**
     * Advances the loading timer by one tick. After 10 ticks it holds 10 / 4.32 ≈ 2.31 s and shows
     * "2" followed by the time_unit_sec string.
     */
    protected void onActionUpdateLoading(@NonNull final Integer value) {
        // After the switch-over, isLoading is false, so ticks still queued on the main thread
        // leave the loading label alone.
        if (false == isLoading ) { return; }

        vm.elapsedTimeLoading_sec = vm.elapsedTimeLoading_sec + (1F /N_UPDATE_FREQUENCY_HZ);
        String str_unit = getString(R.string.time_unit_sec);
        String str_elapsed_time = Integer.toString(Math.round(vm.elapsedTimeLoading_sec)) + " " + str_unit;
        tv_loading_elapsed_time.setText(str_elapsed_time);
    }

    // ----------------------------------------------------------------------------
    // elapsed time in milliseconds per update tick
    protected void onActionUpdate(@NonNull final Integer value) {
        // One tick at 4.32 Hz adds 1000 / 4.32 ≈ 231.5 ms. resetSenseTime and resetProgressBar set
        // this total back to zero.
        vm.elapsedTime = vm.elapsedTime + (1000F /N_UPDATE_FREQUENCY_HZ);

        // The label itself shows wall-clock time since mBeginTimeSense, not the tick-summed
        // elapsedTime.
        printSenseTime();
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    protected void onRestoreInstanceState (Bundle savedInstanceState)
    {
        super.onRestoreInstanceState( savedInstanceState );
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Teardown order: stop and clean the play ticker, reset the shared TTS queue, then clear every
     * subscription through clean() before the framework destroys the activity.
     */
    protected void onDestroy()
    {
        tornado.stop();
        tornado.clean();
        // Passes an empty string to AppTTS.initQueue, as onPause and cmdStopPlay also do.
        AppTTS.getInstance().initQueue("");
        clean();
        super.onDestroy();
    }

    /**
     * A non-null request address fires the start-UI event with 1. In this screen, onEventStartUI
     * has an empty body.
     */
    public void onRequestBegin(final LinkAddress address)
    {
        if(null == address) { return; }

        World.getInstance().fireEventStartUI(1);
    }

    public void onRequestEnd(final LinkAddress address)
    {
    }

    /**
     * Looks up the platform dimension named status_bar_height by name. It returns 0 when the
     * platform has no such resource, because getIdentifier then returns 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns the height of the navigation bar as the real display height minus the usable height.
     * For example, 2400 real and 2280 usable give 120 px. Below API 17, or when the heights are
     * equal, it returns 0. The context is cast to Activity, so it must be one.
     */
    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            ((Activity)context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight) {
                navigationBarHeight = realHeight - usableHeight;
            }
        }
        return navigationBarHeight;
    }

    /**
     * Stores the latest background setting and paints the drawer with its first value. The call
     * needs the drawer found by initialize_ui.
     */
    public void on_change_ve_background_color(TSETTING aProperty) {
        setting_ve_background_color = aProperty;

        int n_color = aProperty.getValue1();
        drawer.setBackgroundColor(n_color);
    }
    TSETTING setting_ve_background_color;

    /**
     * Tints all eleven toolbar ImageButtons and colours the status, position and cue texts and the
     * tab strip with the normal foreground setting. initialize_buttons and initialize_ui must have
     * run first, because every view is used without a null check.
     */
    public void on_change_ve_normal_foreground_color(TSETTING aProperty) {
        setting_ve_normal_foreground_color = aProperty;

        int n_color = aProperty.getValue1();
        mBtnBack.setColorFilter(n_color);
        mBtnMenu.setColorFilter(n_color);

        mBtnZoomIn.setColorFilter(n_color);
        mBtnZoomOut.setColorFilter(n_color);

        mBtnMovePrevious.setColorFilter(n_color);
        mBtnMoveNext.setColorFilter(n_color);

        mBtnPlay.setColorFilter(n_color);
        mBtnStop2.setColorFilter(n_color);

        mBtnMoveTop.setColorFilter(n_color);
        mBtnMoveBottom.setColorFilter(n_color);

        mBtnSetting.setColorFilter(n_color);

        tv_tts_recall_cue_1.set_normal_text_color(n_color);

        tv_current_position_1.setTextColor(n_color);
        tv_current_position_2.setTextColor(n_color);
        tv_current_position_3.setTextColor(n_color);

        tv_play_status_recall_success_percent.setTextColor(n_color);
        tv_play_status_recall_success_number.setTextColor(n_color);
        tv_play_status_right_1.setTextColor(n_color);
        tv_play_status_right_2.setTextColor(n_color);

        pagerTabStrip.setTextColor(n_color);
        pagerTabStrip.setTabIndicatorColor(n_color);
    }
    TSETTING setting_ve_normal_foreground_color;

    /**
     * Only stores the setting. The active colour reaches the cue text through
     * init_tv_tts_recall_cue_1, which reads it from the database.
     */
    public void on_change_ve_active_foreground_color(TSETTING aProperty) {
        setting_ve_active_foreground_color = aProperty;

        aProperty.getValue1();
    }
    TSETTING setting_ve_active_foreground_color;


    /**
     * Styles the cue text from fifteen database settings. A missing setting falls back to a
     * default: background ARGB 0xFFFFFFFF, the other colours 0xFF000000, outline sizes 10, colour
     * methods 2, outline size methods 2, outline colour methods 3, random number 5 and speed ratio
     * 10. With no database it returns and leaves the current styling.
     */
    public void init_tv_tts_recall_cue_1(){

        final ThisDatabase db = ThisDatabase.Companion.getInstance( );
        if(null == db) { return; }

        TSETTING setting_ve_background_color                    = db.getSetting_ve_background_color        ();
        TSETTING setting_ve_normal_foreground_color             = db.getSetting_ve_normal_foreground_color        ();
        TSETTING setting_ve_active_foreground_color             = db.getSetting_ve_active_foreground_color        ();
        TSETTING setting_ve_normal_outline_color                = db.getSetting_ve_normal_outline_color        ();
        TSETTING setting_ve_active_outline_color                = db.getSetting_ve_active_outline_color        ();
        TSETTING setting_ve_normal_outline_size                 = db.getSetting_ve_normal_outline_size        ();
        TSETTING setting_ve_active_outline_size                 = db.getSetting_ve_active_outline_size        ();
        TSETTING setting_ve_normal_color_method                 = db.getSetting_ve_normal_color_method        ();
        TSETTING setting_ve_active_color_method                 = db.getSetting_ve_active_color_method        ();
        TSETTING setting_ve_normal_outline_size_method          = db.getSetting_ve_normal_outline_size_method        ();
        TSETTING setting_ve_active_outline_size_method          = db.getSetting_ve_active_outline_size_method        ();
        TSETTING setting_ve_normal_outline_color_method         = db.getSetting_ve_normal_outline_color_method        ();
        TSETTING setting_ve_active_outline_color_method         = db.getSetting_ve_active_outline_color_method        ();

        TSETTING setting_ve_active_color_random_dynamic_number	= db.getSetting_ve_active_color_random_dynamic_number            ();
        TSETTING setting_ve_active_color_random_dynamic_speed_ratio= db.getSetting_ve_active_color_random_dynamic_speed_ratio   ();

        int n_background_color               = (null != setting_ve_background_color          ) ? setting_ve_background_color         .getValue1() : 0xFF_FF_FF_FF;
        int n_normal_foreground_color        = (null != setting_ve_normal_foreground_color   ) ? setting_ve_normal_foreground_color  .getValue1() : 0xFF_00_00_00;
        int n_active_foreground_color        = (null != setting_ve_active_foreground_color   ) ? setting_ve_active_foreground_color  .getValue1() : 0xFF_00_00_00;
        int n_normal_outline_color           = (null != setting_ve_normal_outline_color      ) ? setting_ve_normal_outline_color     .getValue1() : 0xFF_00_00_00;
        int n_active_outline_color           = (null != setting_ve_active_outline_color      ) ? setting_ve_active_outline_color     .getValue1() : 0xFF_00_00_00;
        int n_normal_outline_size            = (null != setting_ve_normal_outline_size       ) ? setting_ve_normal_outline_size      .getValue1() : 10;
        int n_active_outline_size            = (null != setting_ve_active_outline_size       ) ? setting_ve_active_outline_size      .getValue1() : 10;
        int n_normal_color_method            = (null != setting_ve_normal_color_method       ) ? setting_ve_normal_color_method      .getValue1() :  2;
        int n_active_color_method            = (null != setting_ve_active_color_method       ) ? setting_ve_active_color_method      .getValue1() :  2;
        int n_normal_outline_size_method     = (null != setting_ve_normal_outline_size_method) ? setting_ve_normal_outline_size_method 		  .getValue1() : 2;
        int n_active_outline_size_method     = (null != setting_ve_active_outline_size_method) ? setting_ve_active_outline_size_method 		  .getValue1() : 2;
        int n_normal_outline_color_method    = (null != setting_ve_normal_outline_color_method) ? setting_ve_normal_outline_color_method 	  .getValue1() : 3;
        int n_active_outline_color_method    = (null != setting_ve_active_outline_color_method) ? setting_ve_active_outline_color_method      .getValue1() : 3;

        int n_active_color_random_dynamic_number    		= (null != setting_ve_active_color_random_dynamic_number) ? setting_ve_active_color_random_dynamic_number      .getValue1() : 5;
        int n_active_color_random_dynamic_speed_ratio    	= (null != setting_ve_active_color_random_dynamic_speed_ratio) ? setting_ve_active_color_random_dynamic_speed_ratio      .getValue1() : 10;

        // The outline, random and speed values below go through the same setters that
        // init_color_theme_buttons uses for the drawer buttons.
        tv_tts_recall_cue_1.set_background_color(n_background_color);
        tv_tts_recall_cue_1.set_normal_text_color(n_normal_foreground_color);
        tv_tts_recall_cue_1.set_active_text_color(n_active_foreground_color);

        tv_tts_recall_cue_1.set_normal_color_method(n_normal_color_method);
        tv_tts_recall_cue_1.set_active_color_method(n_active_color_method);

        tv_tts_recall_cue_1.set_outline_normal_size(n_normal_outline_size);
        tv_tts_recall_cue_1.set_outline_normal_size_method(n_normal_outline_size_method);
        tv_tts_recall_cue_1.set_outline_active_size(n_active_outline_size);
        tv_tts_recall_cue_1.set_outline_active_size_method(n_active_outline_size_method);
        tv_tts_recall_cue_1.set_outline_normal_color(n_normal_outline_color);
        tv_tts_recall_cue_1.set_outline_active_color(n_active_outline_color);
        tv_tts_recall_cue_1.set_outline_normal_color_method(n_normal_outline_color_method);
        tv_tts_recall_cue_1.set_outline_active_color_method(n_active_outline_color_method);
        tv_tts_recall_cue_1.set_outline_color_random_dynamic_number(n_active_color_random_dynamic_number);
        tv_tts_recall_cue_1.set_outline_color_random_dynamic_speed_ratio(n_active_color_random_dynamic_speed_ratio);
        tv_tts_recall_cue_1.set_text_mode(1);
    }

    /**
     * Reacts to a line-change address. Play method 4 reloads the cue from the current stage; play
     * method 3 reloads the sense cue from vm.mNodeLine for shape 1 or 2. In every case it then
     * fires the World check-UI action.
     */
    public void onLineChanged(final LinkAddress addressLine)
    {
        if (4 == vm.n_playMethod) {
            resetAutoRecall(vm.mCurrentStage);
        }
        else if (3 == vm.n_playMethod) {
            if (2 == n_shape) {
                resetAutoSense(vm.mNodeLine);
            }
            else if (1 == n_shape) {
                resetAutoSense(vm.mNodeLine);
            }
        }
        
        World.getInstance().fireActionCheckUI(1);
    }

    /**
     * A clicked item collapses the app bar and plays the stage blink, whose sideways offset is
     * random in play methods other than 1.
     */
    public void onItemClicked(final Integer value)
    {
        appBarExpand(false);
        blinkStage();
    }

    public void onPageChanged(final LinkAddress address)
    {
    }
    
    /**
     * When a page finishes, the app bar opens. If cmdPlay enabled the page margin, senseTime takes
     * the margin setting and the play timer restarts, so the pause between pages is timed from
     * zero.
     */
    public void onPageFinished(final Integer aValue)
    {
        appBarExpand(true);

        if(b_time_margin_between_page) {
            final ThisDatabase db = ThisDatabase.Companion.getInstance( );
            if(null == db) { return; }

            // The getter is called twice; the null test only guards the value read the second
            // time.
            if(null != db.getSetting_as_time_margin_between_page()) {
                final TSETTING property = db.getSetting_as_time_margin_between_page();
                vm.senseTime = property.getValue1();
            }

            resetProgressBar();
        }
    }

    public void onBookChanged(final LinkAddress addressBook)
    {
    }

    /**
     * A manual play start zeroes elapsedTime, loads the sense time for the current method and
     * starts the play ticker.
     */
    public void onManualPlayBegin(final Integer value)
    {
        resetSenseTime();
        tornado.start();
    }

    public void onManualPlayEnd(final Integer value)
    {
    }

    /**
     * When the system refuses playback for a locale, play stops, the locale's display name is
     * shown as a toast, and the voice install dialog opens for that locale.
     */
    public void onRejectPlaySystemStop(final Locale valueLocale)
    {
        tornado.stop();
        cmdStopPlay();
        World.getInstance().Toast(valueLocale.getDisplayName());

        showInstallVoicesDialog(valueLocale);
    }

    /**
     * Marks the end of loading: the bar is filled to its maximum and loading-only handlers stop.
     */
    public void onWorldInitialized(Integer aNum)
    {
        if(null != progressDataLoading) {
            progressDataLoading.setProgress(progressDataLoading.getMax());
        }

        isLoading = false;
    }

    public void on_change_zoom(final Integer value)
    {
    }

    public void onEventStartUI(Integer aNum)
    {
    }

    public void onEventFinishUI(Integer aValue)
    {
    }

    /**
     * Clears the TTS queue and stops the ticker and playback before pausing. cmdStopPlay returns
     * early while loading or before the main UI is built, so no stop command is sent then.
     */
    protected void onPause()
    {
        AppTTS.getInstance().initQueue("");
        tornado.stop();
        cmdStopPlay();
        super.onPause();
    }

    /**
     * Re-reads the same view model, stops the play ticker and runs onUpdate again. Because
     * onCreate already called onUpdate, this second call builds the main UI only if the world was
     * created in between; otherwise the flags make it a no-op.
     */
    protected void onResume()
    {
        super.onResume();

        vm = ViewModelProviders.of(this).get(UiAppViewModel.class);
        tornado.stop();
        onUpdate(1);
    }

    /**
     * Shows the loading layout with "0" plus the seconds unit and an empty determinate bar. The
     * loading subscriptions then fill in counts and time.
     */
    void createUI_Loading()
    {
        setContentView(R.layout.layout_loading);

        tv_loading_percent  	= (AppCompatTextView) findViewById(R.id.loading_percent);
        tv_total_data_number  	= (AppCompatTextView) findViewById(R.id.total_data_number);
        tv_loading_elapsed_time   = (AppCompatTextView) findViewById(R.id.loading_elapsed_time );

        String str_unit = getString(R.string.time_unit_sec);
        String str_elapsed_time = "0 " + str_unit;
        tv_loading_elapsed_time.setText(str_elapsed_time);

        progressDataLoading = null;
        progressDataLoading = (ProgressBar) findViewById( R.id.progressBar_database_loading );
        progressDataLoading.setVisibility(View.VISIBLE);
        // The bar must be determinate so that setMax and setProgress from the count handlers show
        // real progress.
        progressDataLoading.setIndeterminate(false);
        progressDataLoading.setProgress( 0 );
    }

    /**
     * Builds the main layout. The loading ticker is stopped and cleaned because no loading view
     * remains to update. setMenuBarSize runs before setMenuBarMS so the rows have sizes, and runs
     * again afterwards. The creation flags are set last, so guarded handlers see complete views.
     */
    void createUI()
    {
        tornadoLoading.stop();
        tornadoLoading.clean();

        setContentView(R.layout.layout_app);
        // Returns at once if the view model says buttons were already initialized; otherwise it
        // finds the toolbar views and wires their clicks.
        initialize_buttons();
        initialize_ui();
        setMenuBarSize();

        setMenuBarMS();
        setMenuBarSize();

        b_ui_created.set(true);

        vm.bAppUiInitialized    = true;
        vm.bMainUiInitialized   = true;
    }

    /**
     * Toolbar buttons wired in initialize_buttons and tinted in
     * on_change_ve_normal_foreground_color.
     */
    private ImageButton mBtnBack = null;
    private ImageButton mBtnMenu = null;
    private ImageButton mBtnMovePrevious = null;
    private ImageButton mBtnMoveNext = null;
    private ImageButton mBtnPlay = null;
    private ImageButton mBtnStop2 = null;

    private ImageButton mBtnZoomIn = null;
    private ImageButton mBtnZoomOut = null;

    private ImageButton mBtnMoveTop = null;
    private ImageButton mBtnMoveBottom = null;

    private ImageButton mBtnSetting = null;

    /**
     * Container row of the main menu, found in initialize_buttons.
     */
    LinearLayout linearLayout_app_menu_main;

    /**
     * Finds the toolbar buttons, status moving views and menu rows, then connects each button to
     * its cmd method. vm.bButtonInitialized makes repeated calls return before any lookup.
     */
    private void initialize_buttons()
    {
        if(vm.bButtonInitialized)
        {
            return;
        }

        mBtnBack           = (ImageButton) findViewById(R.id.action_back_1);
        mBtnMenu           = (ImageButton) findViewById(R.id.action_menu_1);

        mBtnMovePrevious   = (ImageButton) findViewById(R.id.action_move_previous_page_1);
        mBtnMoveNext       = (ImageButton) findViewById(R.id.action_move_next_page_1);

        mBtnPlay           = (ImageButton) findViewById(R.id.action_play_tts_1);
        movingView_play_status_recall_success_percent   = (MovingView) findViewById(R.id.movingView_play_status_recall_success_percent);
        movingView_play_status_recall_success_number   = (MovingView) findViewById(R.id.movingView_play_status_recall_success_number);

        mBtnStop2          = (ImageButton) findViewById(R.id.action_stop_tts_2);

        mBtnZoomIn         = (ImageButton) findViewById(R.id.action_zoom_in_1);
        mBtnZoomOut        = (ImageButton) findViewById(R.id.action_zoom_out_1);

        mBtnMoveTop        = (ImageButton) findViewById(R.id.action_move_top_1);
        mBtnMoveBottom     = (ImageButton) findViewById(R.id.action_move_bottom_1);

        mBtnSetting        = (ImageButton) findViewById(R.id.action_settings_1);

        linearLayout_app_menu_main 	= (LinearLayout) findViewById(R.id.layout_linear_app_menu_main);
        app_menu_main_manual_second	= (LinearLayout) findViewById(R.id.app_menu_main_manual_second);
        app_menu_main_manual_base	= (LinearLayout) findViewById(R.id.app_menu_main_manual_base);
        app_menu_main_line_3_auto	= (LinearLayout) findViewById(R.id.layout_linear_app_menu_main_line_3_auto);
        app_menu_main_line_4        = (LinearLayout) findViewById(R.id.layout_linear_app_menu_main_line_4);
        ll_menu_line_current_position = (LinearLayout) findViewById(R.id.ll_menu_line_current_position);
        app_menu_recall_cue          = (LinearLayout) findViewById(R.id.layout_linear_app_menu_recall_cue);
        app_menu_main_line_current_position	= (LinearLayout) findViewById(R.id.layout_linear_app_menu_main_line_current_position);

        movingView_pager                    	= (MovingView) findViewById(R.id.movingView_pager);

        // These listeners call the same cmd methods as the options menu and the navigation drawer,
        // so all three paths behave alike.
        mBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cmdMenu();
            }
        });
        mBtnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cmdSetting();
            }
        });
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cmdBeginPlay();
            }
        });
        mBtnMoveTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cmdMoveTop();
            }
        });
        mBtnMoveBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cmdMoveBottom();
            }
        });
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cmdMoveBack();
            }
        });
        mBtnZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cmdZoomIn();
            }
        });
        mBtnZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cmdZoomOut();
            }
        });
        mBtnMovePrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cmdMovePrevious();
            }
        });
        mBtnMoveNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cmdMoveNext();
            }
        });
        // Stop goes through onClickButtonStopPlay rather than straight to cmdStopPlay, because it
        // also decides between showing the interstitial and expanding the app bar.
        mBtnStop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onClickButtonStopPlay();
            }
        });

        vm.bButtonInitialized = true;
    }

    /**
     * Wrapper around the pager. blinkStage and blinkStageNew animate it, and the reSizeUI_*
     * methods set its size.
     */
    MovingView movingView_pager = null;

    /**
     * Finds and prepares the main-layout views. Most lookups are guarded by a null check, so
     * repeated calls keep existing references and do not add a second pager or app bar listener.
     */
    private void initialize_ui() {

        if(null == viewPager) {
            viewPager = (ViewPager_2) findViewById(R.id.pager_1);
            pagerTabStrip = (PagerTabStrip)findViewById( R.id.pager_title_strip );

            if(null == pageChangeListener) {
                pageChangeListener = new ThisPageChangeListener();
            }

            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        if(null == mCoordinator) {
            mCoordinator = (CoordinatorLayout)findViewById(R.id.coordinator);
        }
        if(null == mAppBarLayout) {
            mAppBarLayout = (AppBarLayout)findViewById(R.id.appBar);

            // Sorts the vertical offset into three states. With a total scroll range of 150 px,
            // offset 0 gives EXPANDED, -150 gives COLLAPSED, and -60 gives IDLE.
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                private State state;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    if (i == 0) {
                        if (state != State.EXPANDED) {
                            state = State.EXPANDED;
                        }
                    }
                    else if( Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                        if (state != State.COLLAPSED)
                        {
                            state = State.COLLAPSED;
                        }
                    }
                    else{
                        if (state != State.IDLE) {
                            state = State.IDLE;
                        }
                    }
                }
            });
        }
        if(null == mCollapsingToolbar) {mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);}

        // 0 is a fully transparent ARGB colour. The scroll containers and their root view are
        // cleared so the drawer background shows through.
        mCoordinator.setBackgroundColor(0);
        mAppBarLayout.setBackgroundColor(0);
        mCollapsingToolbar.setBackgroundColor(0);

        mAppBarLayout.getRootView().setBackgroundColor(0);
        mCollapsingToolbar.getRootView().setBackgroundColor(0);
        mCoordinator.getRootView().setBackgroundColor(0);

        if(null == drawer) {
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout_1);
        }
        if(null != drawer) {
            // The drawer starts with the colorWorldBackground resource. The background-colour
            // setting observer repaints it when a setting value arrives.
            int ncolor = getResources().getColor(R.color.colorWorldBackground);
            drawer.setBackgroundColor(ncolor);
        }
        if(null != drawer) {
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Opening the drawer collapses the app bar and lets the theme buttons refresh
                    // through ready().
                    appBarExpand(false);
                    updateColorThemeButtons();
                }

                @Override
                public void onDrawerClosed(View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    // Each time the drawer starts settling, initDrawer runs again, re-finding the
                    // theme buttons and reloading their JSON styling.
                    if (DrawerLayout.STATE_SETTLING == newState) {
                        initDrawer();
                    }
                }
            });

            // A zero scrim colour leaves the content under an open drawer undimmed.
            drawer.setScrimColor(0);
        }
        // An existing navigation view has its child views removed before the listener is set
        // again.
        if(null != navigationView) {
            navigationView.removeAllViews();
        }
        if(null == navigationView) {
            navigationView = (NavigationView) findViewById(R.id.nav_view_1);
        }
        if(null != navigationView) {
            navigationView.setNavigationItemSelectedListener(this);
        }

        if(null == movingView_tts_recall_cue_1) {
            movingView_tts_recall_cue_1 = (MovingView) findViewById(R.id.movingView_stage_tts_recall_cue_1);
        }
        if(null != movingView_tts_recall_cue_1) {
            // The cue text view is looked up inside its MovingView rather than in the whole
            // layout.
            tv_tts_recall_cue_1 = (OutlineTextView)movingView_tts_recall_cue_1.findViewById( R.id.stage_tts_recall_cue_1 );
        }

        if(null == ll_play_status_left) {
            ll_play_status_left = (LinearLayout)findViewById( R.id.ll_play_status_left );
        }
        if(null != ll_play_status_left) {
            tv_play_status_recall_success_percent = (AppCompatTextView)ll_play_status_left.findViewById( R.id.play_status_recall_success_percent );
            tv_play_status_recall_success_number = (AppCompatTextView)ll_play_status_left.findViewById( R.id.play_status_recall_success_number );
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_play_status_recall_success_percent,  TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_play_status_recall_success_number,  TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        if(null == ll_play_status_center) {
            ll_play_status_center = (LinearLayout)findViewById( R.id.ll_play_status_center);
        }
        if(null == ll_play_status_right) {
            ll_play_status_right = (LinearLayout)findViewById( R.id.ll_play_status_right);
        }
        if(null != ll_play_status_right) {
            if(null == tv_play_status_right_1) {
                tv_play_status_right_1 = (AppCompatTextView)ll_play_status_right.findViewById( R.id.play_status_right_1 );
            }
            if(null == tv_play_status_right_2) {
                tv_play_status_right_2 = (AppCompatTextView)ll_play_status_right.findViewById( R.id.play_status_right_2 );
            }
            // The right-hand status labels scale their text between 2 and 20 dp in 1 dp steps.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_play_status_right_1, 2, 20, 1,
                    TypedValue.COMPLEX_UNIT_DIP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_play_status_right_2, 2, 20, 1,
                    TypedValue.COMPLEX_UNIT_DIP);
        }

        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_tts_recall_cue_1,  TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        if(null == tv_current_position_1) {tv_current_position_1 = (AppCompatTextView)findViewById( R.id.current_position_1 );}
        if(null == tv_current_position_2) {tv_current_position_2 = (AppCompatTextView)findViewById( R.id.current_position_2 );}
        if(null == tv_current_position_3) {tv_current_position_3 = (AppCompatTextView)findViewById( R.id.current_position_3 );}

        // The position labels scale their text between 2 and 16 dp in 1 dp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_current_position_1, 2, 16, 1,
                TypedValue.COMPLEX_UNIT_DIP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_current_position_2, 2, 16, 1,
                TypedValue.COMPLEX_UNIT_DIP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_current_position_3, 2, 16, 1,
                TypedValue.COMPLEX_UNIT_DIP);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_current_position_1,  TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_current_position_2,  TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_current_position_3,  TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        // Starts the main screen with the app bar collapsed.
        appBarExpand(false);

        if(null == nestdscrollview_main_1) {
            nestdscrollview_main_1 = (NestedScrollView) findViewById(R.id.nestdscrollview_main_1);
        }
        if(null == main_menu_header_1) {
            main_menu_header_1 = (LinearLayout) findViewById(R.id.main_menu_header_1);
        }

        // Unlike its neighbours, the stage container is looked up on every call, without a null
        // guard.
        layout_contents_stage	= (LinearLayout)findViewById(R.id.layout_contents_stage);

        if(null == relative_layout_viewpager_1) {
            relative_layout_viewpager_1 = (LinearLayout) findViewById(R.id.relative_layout_viewpager_1);
        }
        if(null == layout_linear_viewpager_1) {layout_linear_viewpager_1 = (LinearLayout) findViewById(R.id.layout_linear_viewpager_1);}
        if(null == relative_layout_main_menu_1) {relative_layout_main_menu_1 = (RelativeLayout) findViewById(R.id.relative_layout_main_menu_1);}

        // Root views and the containers themselves are made transparent, as for the coordinator
        // group above.
        nestdscrollview_main_1.getRootView().setBackgroundColor(0);
        layout_linear_viewpager_1.getRootView().setBackgroundColor(0);
        relative_layout_main_menu_1.getRootView().setBackgroundColor(0);

        nestdscrollview_main_1.setBackgroundColor(0);
        layout_linear_viewpager_1.setBackgroundColor(0);
        relative_layout_main_menu_1.setBackgroundColor(0);
    }

    /**
     * Applies colour theme 1: animates its tile, shows a toast, asks the database to store the
     * theme from its JSON asset, and passes the current play method to World.setPlayMethod.
     */
    public void onclick_color_theme_1(View v){
        if(null != movingView_color_theme_1){
            movingView_color_theme_1.moveSelectOneView( );
        }
        World.getInstance().Toast(getString(R.string.apply_color_theme_1 ));
        String str_json_file = "settings/color_theme_1.json";
        set_color_theme_json(str_json_file);
        World.getInstance().setPlayMethod(vm.n_playMethod);
    }
    
    /**
     * Applies colour theme 2 in the same four steps as onclick_color_theme_1.
     */
    public void onclick_color_theme_2(View v){
        if(null != movingView_color_theme_2){
            movingView_color_theme_2.moveSelectOneView( );
        }
        World.getInstance().Toast(getString(R.string.apply_color_theme_2 ));
        String str_json_file = "settings/color_theme_2.json";
        set_color_theme_json(str_json_file);
        World.getInstance().setPlayMethod(vm.n_playMethod);
    }
    
    /**
     * Applies colour theme 3 in the same four steps as onclick_color_theme_1.
     */
    public void onclick_color_theme_3(View v){
        if(null != movingView_color_theme_3){
            movingView_color_theme_3.moveSelectOneView( );
        }
        World.getInstance().Toast(getString(R.string.apply_color_theme_3 ));
        String str_json_file = "settings/color_theme_3.json";
        set_color_theme_json(str_json_file);
        World.getInstance().setPlayMethod(vm.n_playMethod);
    }
    
    /**
     * Applies colour theme 4 in the same four steps as onclick_color_theme_1.
     */
    public void onclick_color_theme_4(View v){
        if(null != movingView_color_theme_4){
            movingView_color_theme_4.moveSelectOneView( );
        }
        World.getInstance().Toast(getString(R.string.apply_color_theme_4 ));
        String str_json_file = "settings/color_theme_4.json";
        set_color_theme_json(str_json_file);
        World.getInstance().setPlayMethod(vm.n_playMethod);
    }
    
    /**
     * Calls ready() on each theme button that has been found; missing buttons are skipped.
     */
    void updateColorThemeButtons(){
        if(null !=btn_color_theme_1){
            btn_color_theme_1.ready();
        }
        if(null !=btn_color_theme_2){
            btn_color_theme_2.ready();
        }
        if(null !=btn_color_theme_3){
            btn_color_theme_3.ready();
        }
        if(null !=btn_color_theme_4){
            btn_color_theme_4.ready();
        }
    }
    
    /**
     * Pairs each drawer theme button with its JSON asset, from color_theme_1 to color_theme_4, so
     * each button previews the theme it applies.
     */
    void init_color_theme_buttons( ) {
        {
            String str_json_file = "settings/color_theme_1.json";
            init_color_theme_buttons(btn_color_theme_1, str_json_file );
        }
        {
            String str_json_file = "settings/color_theme_2.json";
            init_color_theme_buttons(btn_color_theme_2, str_json_file );
        }
        {
            String str_json_file = "settings/color_theme_3.json";
            init_color_theme_buttons(btn_color_theme_3, str_json_file );
        }
        {
            String str_json_file = "settings/color_theme_4.json";
            init_color_theme_buttons(btn_color_theme_4, str_json_file );
        }
    }
    
    /**
     * Styles one button from a theme asset. The whole file is read, parsed as JSON and converted
     * to numbers before any setter runs. A missing key or an unreadable file ends in a caught
     * JSONException or IOException and leaves the button's styling as it was. A null button
     * returns at once.
     */
    void init_color_theme_buttons(OutlineTextView btn , String str_json_file) {
        if(null == btn){ return; }
        //
        AssetManager as = getAssets();
        // try-with-resources closes the buffered reader, the stream reader and the asset stream in
        // reverse order, even when parsing fails.
        try(InputStream is = as.open(str_json_file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr)){
            StringBuffer strBuf = new StringBuffer();
            String strData = "";
            strData = br.readLine();
            // Lines are joined with "\n" so the JSON text keeps its line breaks.
            while(null != strData){
                strBuf.append(strData + "\n");
                strData = br.readLine();
            }
            // JSONObject データを取り出しやすい形式に変換 (JSONObject クラスをインスタンス化)
            String strReadData = strBuf.toString();
            JSONObject root = new JSONObject(strReadData);
            
            // The colours are read as hexadecimal strings; the methods and sizes are read as
            // decimal strings.
            String str_background_color		= root.getString( "n_background_color" );
            String str_normal_fg_color		= root.getString( "n_normal_foreground_color" );
            String str_active_fg_color		= root.getString( "n_active_foreground_color" );
            String str_normal_out_color		= root.getString( "n_normal_outline_color" );
            String str_active_out_color		= root.getString( "n_active_outline_color" );
            
            String str_normal_color_method		= root.getString( "n_normal_color_method" );
            String str_active_color_method		= root.getString( "n_active_color_method" );
            String str_normal_color_out_method	= root.getString( "n_normal_outline_color_method" );
            String str_active_color_out_method	= root.getString( "n_active_outline_color_method" );
            String str_normal_size_out_method	= root.getString( "n_normal_outline_size_method" );
            String str_active_size_out_method	= root.getString( "n_active_outline_size_method" );
            
            String str_normal_size_out_size	        = root.getString( "n_normal_outline_size" );
            String str_active_size_out_size	        = root.getString( "n_active_outline_size" );
            
            String str_active_color_random_dynamic_number	    = root.getString( "n_active_color_random_dynamic_number" );
            String str_active_color_random_dynamic_speed_ratio	    = root.getString( "n_active_color_random_dynamic_speed_ratio" );
            
            // Colours go through Long before the int cast so 8-digit ARGB values above 0x7FFFFFFF
            // fit. For example, "FF000000" parses to 4278190080 and becomes -16777216, the int
            // form of opaque black; Integer.parseInt would reject it.
            int n_background_color		= (int) Long.parseLong(str_background_color ,16);
            int n_normal_fg_color		= (int) Long.parseLong(str_normal_fg_color	,16);
            int n_active_fg_color		= (int) Long.parseLong(str_active_fg_color	,16);
            int n_normal_out_color		= (int) Long.parseLong(str_normal_out_color	,16);
            int n_active_out_color		= (int) Long.parseLong(str_active_out_color	,16);
            
            int n_normal_color_method       = Integer.parseInt( str_normal_color_method );
            int n_active_color_method       = Integer.parseInt( str_active_color_method );
            int n_normal_color_out_method   = Integer.parseInt( str_normal_color_out_method );
            int n_active_color_out_method   = Integer.parseInt( str_active_color_out_method );
            int n_normal_size_out_method    = Integer.parseInt( str_normal_size_out_method );
            int n_active_size_out_method    = Integer.parseInt( str_active_size_out_method );
            
            int n_normal_size_out_size       = Integer.parseInt( str_normal_size_out_size );
            int n_active_size_out_size       = Integer.parseInt( str_active_size_out_size );
            
            int n_active_color_random_dynamic_number       = Integer.parseInt( str_active_color_random_dynamic_number );
            int n_active_color_random_dynamic_speed_ratio       = Integer.parseInt( str_active_color_random_dynamic_speed_ratio );
            
            //
            btn.set_background_color(n_background_color      );
            btn.set_normal_text_color(n_normal_fg_color      );
            btn.set_active_text_color(n_active_fg_color      );
            btn.set_outline_normal_color(n_normal_out_color  );
            btn.set_outline_active_color(n_active_out_color  );
            
            btn.set_normal_color_method(n_normal_color_method);
            btn.set_active_color_method(n_active_color_method);
            
            btn.set_outline_normal_color_method(n_normal_color_out_method);
            btn.set_outline_active_color_method(n_active_color_out_method);
            
            btn.set_outline_normal_size_method(n_normal_size_out_method);
            btn.set_outline_active_size_method(n_active_size_out_method);
            
            btn.set_outline_normal_size(n_normal_size_out_size);
            btn.set_outline_active_size(n_active_size_out_size);
            
            btn.set_outline_color_random_dynamic_number( n_active_color_random_dynamic_number );
            btn.set_outline_color_random_dynamic_speed_ratio( n_active_color_random_dynamic_speed_ratio );
            
            btn.set_text_mode(1);
        }
        catch(JSONException e){
        }
        catch(IOException e){
        }
        
    }
    /**
     * Hands the asset path to the database, which stores the theme. Without a database instance
     * nothing happens.
     */
    void set_color_theme_json(String str_json_file) {
        final ThisDatabase db = ThisDatabase.Companion.getInstance( );
        if(null != db) {
            db.set_color_theme_json(str_json_file);
        }
    }
    /**
     * Stops the play ticker and clears all subscriptions.
     */
    private void clean(){
        tornado.stop();
        disconnect_world();
    }

    /**
     * Starts the main-screen subscriptions.
     */
    private void begin(){
        connect_world();
    }

    // ----------------------------------------------------------------------------
    //
    private void disconnect_loading_world(){
        compositeDisposable.clear();
    }

    /**
     * Subscribes to the total count, read count, world-created signal and loading ticks. The count
     * subjects go through a Flowable with BackpressureStrategy.LATEST, so if the main thread lags,
     * intermediate counts are dropped and the newest one is shown.
     */
    private void connect_loading_world(){
        Consumer<Long> total_number_OfDataConsumer = new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception
            {
                onChangeTotalNumberOfData(aLong);
            }
        };

        Consumer<Throwable> total_number_OfData_conError = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception
            {
            }
        };

        Action total_number_OfData_comAction = new Action() {
            @Override
            public void run() throws Exception
            {
            }
        };

        // The count subjects come from the database singleton. They are read only when an instance
        // exists.
        final ThisDatabase db = ThisDatabase.Companion.getInstance( );
        if(null != db) {
            sc_action_totalNumberOfData = db.getScTotalNumberOfData();
        }

        compositeDisposable.add(
                sc_action_totalNumberOfData
                        .toFlowable(BackpressureStrategy.LATEST)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(total_number_OfDataConsumer, total_number_OfData_conError,  total_number_OfData_comAction));

        on_action_worldCreated = new DisposableObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer aValue) {
                onWorldCreated(aValue);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Same database singleton as above, fetched again for the world-created subject.
        final ThisDatabase db2 = ThisDatabase.Companion.getInstance( );
        sc_action_worldCreated = db2.getScWorldCreated();
        // Each onNext here can call onWorldCreated, which clears this same container as part of
        // the switch-over.
        compositeDisposable.add(sc_action_worldCreated
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(on_action_worldCreated));

        Consumer<Long> read_number_OfDataConsumer = new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception
            {
                onChangeReadNumberOfData(aLong);
            }
        };

        Consumer<Throwable> read_number_OfData_conError = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception
            {
            }
        };

        Action read_number_OfData_comAction = new Action() {
            @Override
            public void run() throws Exception
            {
            }
        };

        if(null != db) {
            sc_action_readNumberOfData = db.getScReadNumberOfData();
        }

        compositeDisposable.add(
                sc_action_readNumberOfData
                        .toFlowable(BackpressureStrategy.LATEST)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(read_number_OfDataConsumer, read_number_OfData_conError,  read_number_OfData_comAction));

        // ----------------------------------------------------------------------------
        //
        on_action_update_Loading = new DisposableObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer value) {
                onActionUpdateLoading(value);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Loading ticks go to onActionUpdateLoading, which ignores them once isLoading is false.
        sc_action_update_Loading = tornadoLoading.get_sc_action_update();
        compositeDisposable.add(sc_action_update_Loading
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(on_action_update_Loading));
    }

    /**
     * Starts timing a new stage: it zeroes and reloads the sense time and restarts the timer. Play
     * method 3 then prints the line index and, for shape 2, refreshes the cue; play method 4
     * reloads the cue from the current stage.
     */
    void beginNewStage()
    {
        resetSenseTime();
        resetProgressBar();

        if (3 == vm.n_playMethod)
        {
            printCurrentLineData();
            if (2 == n_shape) {
                resetAutoSense(vm.mNodeLine);
            }
        }
        else if (4 == vm.n_playMethod)
        {
            if(null != vm)
            {
                if(null != (vm.mCurrentStage))
                {
                    resetAutoRecall(vm.mCurrentStage);
                }
            }
        }
    }


    /**
     * Formats a millisecond span as "h : m : s", with the day count in front when it is positive.
     * For example, 90061000 ms is 90061 s, which gives 1 s, 1 min, 1 h and 1 day, so "1 - 1 : 1 :
     * 1". Fields are not zero-padded, so 65000 ms gives "0 : 1 : 5".
     */
    public static  String GetFormattedTimeSpan( final long ms){

        long sec = ms/1000 % 60 ;
        long min = (ms/1000/60) % 60;
        long hour = (ms/1000/60/60) % 24 ;
        long day  = (ms/1000/60/60/24);
        String strTime = "";
        if(0 < day){
            strTime = String.format("%d - %d : %d : %d", day, hour, min, sec);
        }
        else{
            strTime = String.format("%d : %d : %d", hour, min, sec);
        }
        return strTime;
    }

    /**
     * Shows the wall-clock time since the play start in the right status label. runOnUiThread runs
     * the body at once when already on the main thread, as it is when called from onActionUpdate.
     */
    void printSenseTime() {
        Date now = Calendar.getInstance().getTime();
        long diff = now.getTime() - mBeginTimeSense.getTime();
        final String strTime = GetFormattedTimeSpan(diff);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(null != tv_play_status_right_2) {
                    tv_play_status_right_2.setText(strTime);
                }
            }
        });
    }

    /**
     * Writes a TTS language error into the status label. Other TTS states leave the label
     * unchanged.
     */
    void onTTSPlayError(TN value){
        if(null == tv_play_status_right_1) { return; }

        int state = AppTTS.getInstance().getTTSState();
        switch (state){
            case TextToSpeech.LANG_NOT_SUPPORTED:
                tv_play_status_right_1.setText("TTS LANG_NOT_SUPPORTED");
                break;
            case TextToSpeech.LANG_MISSING_DATA:
                tv_play_status_right_1.setText("TTS LANG_MISSING_DATA");
                break;
            default:
                break;

        }
    }

    /**
     * Only play method 4 moves to a new stage when the stage blink ends.
     */
    void onStageBlinkEnd(Integer value){
        if(4 == vm.n_playMethod){
            beginNewStage();
        }
    }

    /**
     * Clears the container, then subscribes this screen's handlers to World and database subjects,
     * all observed on the main thread. The BehaviorSubject sources replay their latest value, if
     * they hold one, to the new subscriber. So the current play method, book, page, line, stage,
     * colour settings and language reach the handlers right after connecting.
     */
    private void connect_world(){
        compositeDisposable.clear();
        DisposableObserver<TN>  ttsPlayErrorObserver = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN node) {
                onTTSPlayError(node);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        // TTS play errors go to onTTSPlayError.
        PublishSubject<TN> s_ttsPlayErrorSubject = World.getInstance().get_s_tts_play_error();
        compositeDisposable.add(s_ttsPlayErrorSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(ttsPlayErrorObserver));

        DisposableObserver<Integer>  blinkEndObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer node) {
                onStageBlinkEnd(node);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        // Stage blink ends go to onStageBlinkEnd, which starts a new stage in play method 4.
        PublishSubject<Integer> sc_event_stageBlinkEndSubject = World.getInstance().get_sc_event_stage_blink_end();
        compositeDisposable.add(sc_event_stageBlinkEndSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(blinkEndObserver));

        DisposableObserver<TN> changeLineObserver = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN aNode) {
                onChangeLine(aNode);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        DisposableObserver<PageAddress> changePageObserver = new DisposableObserver<PageAddress>() {
            @Override
            public void onNext(PageAddress aNode) {
                onChangePage(aNode);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        DisposableObserver<BookAddress> changeBookObserver = new DisposableObserver<BookAddress>() {
            @Override
            public void onNext(BookAddress aNode) {
                onChangeBook(aNode);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        DisposableObserver<TN> changeBookNodeObserver = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN aNode) {
                onChangeBookNode(aNode);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        DisposableObserver<NodeCollection> changeStageObserver = new DisposableObserver<NodeCollection>() {
            @Override
            public void onNext(NodeCollection aStage) {
                onChangeStage(aStage);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        DisposableObserver<Integer> changePlayMethodObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer aPlayMethod) {
                onChangePlayMethod(aPlayMethod);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<Integer> startUiObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer aNum) {
                onEventStartUI(aNum);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        DisposableObserver<Integer> finishUiObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer aNum) {
                onEventFinishUI(aNum);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<Integer> worldInitializedObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer aNum) {
                onWorldInitialized(aNum);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<LinkAddress> beginRequestObserver = new DisposableObserver<LinkAddress>() {
            @Override
            public void onNext(LinkAddress aReq) {
                onRequestBegin(aReq);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<LinkAddress> endRequestObserver = new DisposableObserver<LinkAddress>() {
            @Override
            public void onNext(LinkAddress aReq) {
                onRequestEnd(aReq);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The database's request-end signal goes to the same onRequestEnd as World's.
        DisposableObserver<LinkAddress> databaseEndRequestObserver = new DisposableObserver<LinkAddress>() {
            @Override
            public void onNext(LinkAddress aReq) {
                onRequestEnd(aReq);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<TSETTING> ve_background_color_Observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aProperty) {
                on_change_ve_background_color(aProperty);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<TSETTING> ve_normal_foreground_color_Observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aProperty) {
                on_change_ve_normal_foreground_color(aProperty);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<TSETTING> ve_active_foreground_color_Observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aProperty) {
                on_change_ve_active_foreground_color(aProperty);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<LinkAddress> lineChangedObserver = new DisposableObserver<LinkAddress>() {
            @Override
            public void onNext(LinkAddress aAddress) {
                onLineChanged(aAddress);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<LinkAddress> pageChangedObserver = new DisposableObserver<LinkAddress>() {
            @Override
            public void onNext(LinkAddress aAddress) {
                onPageChanged(aAddress);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<LinkAddress> bookChangedObserver = new DisposableObserver<LinkAddress>() {
            @Override
            public void onNext(LinkAddress aAddress) {
                onBookChanged(aAddress);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<Integer> itemClickedObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                onItemClicked(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The database singleton is used below without a null check.
        final ThisDatabase db = ThisDatabase.Companion.getInstance( );
        {
            BehaviorSubject<TSETTING> s_ve_background_color_Subject = db .get_sc_value_ve_background_color();
            compositeDisposable.add(s_ve_background_color_Subject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(ve_background_color_Observer));
        }
        {
            BehaviorSubject<TSETTING> s_ve_normal_foreground_color_Subject = db .get_sc_value_ve_normal_foreground_color();
            compositeDisposable.add(s_ve_normal_foreground_color_Subject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(ve_normal_foreground_color_Observer));
        }
        {
            BehaviorSubject<TSETTING> s_ve_active_foreground_color_Subject = db .get_sc_value_ve_active_foreground_color();
            compositeDisposable.add(s_ve_active_foreground_color_Subject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(ve_active_foreground_color_Observer));
        }
        {
            PublishSubject<LinkAddress> s_event_request_end_Subject = db .get_s_event_request_end();
            compositeDisposable.add(s_event_request_end_Subject
             .observeOn(AndroidSchedulers.mainThread())
             .subscribeWith(databaseEndRequestObserver));
        }
         {
             PublishSubject<LinkAddress> s_event_request_begin_Subject = World.getInstance().get_sc_event_request_begin();
             compositeDisposable.add(s_event_request_begin_Subject
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(beginRequestObserver));
         }
        {
            PublishSubject<LinkAddress> s_event_request_end_Subject = World.getInstance().get_sc_event_request_end();
            compositeDisposable.add(s_event_request_end_Subject
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(endRequestObserver));
        }
         {
             PublishSubject<Integer> s_event_world_initialized = World.getInstance().get_s_event_world_initialized();
             compositeDisposable.add(s_event_world_initialized
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribeWith(worldInitializedObserver));
         }

        // Because this source is a BehaviorSubject, onChangePlayMethod receives the current method
        // on connect. That builds the menu bar, pager adapter and sizes for it once the UI flags
        // are set.
        BehaviorSubject<Integer> s_event_changePlayMethodSubject = World.getInstance().get_s_event_change_play_method();
        compositeDisposable.add(s_event_changePlayMethodSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(changePlayMethodObserver));

        // These PublishSubjects give only changes made after subscribing.
        PublishSubject<LinkAddress> s_event_changeLineSubject = World.getInstance().get_sc_event_line_changed();
        PublishSubject<LinkAddress> s_event_changePageSubject = World.getInstance().get_sc_event_page_changed();
        PublishSubject<LinkAddress> s_event_changeBookSubject = World.getInstance().get_sc_event_book_changed();

        // Item clicks collapse the app bar and blink the stage.
        PublishSubject<Integer> s_event_itemClickedSubject = World.getInstance().get_sc_event_item_clicked();
        compositeDisposable.add(s_event_itemClickedSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(itemClickedObserver));

        DisposableObserver<Integer> manualPlayBeginObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                onManualPlayBegin(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        DisposableObserver<Integer> manualPlayEndObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                onManualPlayEnd(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };


        DisposableObserver<Locale> rejectSystemStopObserver = new DisposableObserver<Locale>() {
            @Override
            public void onNext(Locale value) {
                onRejectPlaySystemStop(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // Manual play start and end, and the system refusal for a locale.
        PublishSubject<Integer> s_event_manualPlayBeginSubject = World.getInstance().get_sc_event_manual_play_begin();
        PublishSubject<Integer> s_event_manualPlayEndSubject = World.getInstance().get_sc_event_manual_play_end();
        PublishSubject<Locale> s_event_rejectPlaySystemStopSubject = World.getInstance().get_sc_event_reject_play_system_stop();
        compositeDisposable.add(s_event_manualPlayBeginSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(manualPlayBeginObserver));
        compositeDisposable.add(s_event_manualPlayEndSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(manualPlayEndObserver));
        compositeDisposable.add(s_event_rejectPlaySystemStopSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rejectSystemStopObserver));

        // Line changes are handled by onLineChanged.
        compositeDisposable.add(s_event_changeLineSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(lineChangedObserver));
        compositeDisposable.add(s_event_changePageSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(pageChangedObserver));
        compositeDisposable.add(s_event_changeBookSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(bookChangedObserver));

        // These BehaviorSubjects replay the current book node, book, page, line and stage, so a
        // rebuilt screen gets the navigation state again.
        BehaviorSubject<TN> s_event_changeBookNodeSubject = World.getInstance().get_s_event_change_book_node();
        compositeDisposable.add(s_event_changeBookNodeSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(changeBookNodeObserver));
        BehaviorSubject<BookAddress> s_event_changeBookSubject2 = World.getInstance().get_s_event_change_book();
        compositeDisposable.add(s_event_changeBookSubject2
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(changeBookObserver));
        BehaviorSubject<PageAddress> s_event_changePageSubject2 = World.getInstance().get_s_event_change_page();
        compositeDisposable.add(s_event_changePageSubject2
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(changePageObserver));
        BehaviorSubject<TN> s_event_changeLineSubject2 = World.getInstance().get_s_event_change_line();
        compositeDisposable.add(s_event_changeLineSubject2
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(changeLineObserver));
        BehaviorSubject<NodeCollection> s_event_changeCurrentStageSubject = World.getInstance().get_s_event_change_current_stage();
        compositeDisposable.add(s_event_changeCurrentStageSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(changeStageObserver));

        PublishSubject<Integer> sc_event_startUiSubject = World.getInstance().get_sc_event_start_ui();
        compositeDisposable.add(sc_event_startUiSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(startUiObserver));
        PublishSubject<Integer> sc_event_finishUiSubject = World.getInstance().get_sc_event_finish_ui();
        compositeDisposable.add(sc_event_finishUiSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(finishUiObserver));

        DisposableObserver<Integer> zoomObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                on_change_zoom(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // Zoom events go to on_change_zoom.
        PublishSubject<Integer> s_event_changeZoomSubject = db.get_sc_event_change_zoom();
        compositeDisposable.add(s_event_changeZoomSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(zoomObserver));

        on_action_update = new DisposableObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer value) {
                onActionUpdate(value);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Play ticks go to onActionUpdate, which adds to elapsedTime and refreshes the time label.
        sc_action_update = tornado.get_sc_action_update();
        compositeDisposable.add(sc_action_update.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(on_action_update));

        DisposableObserver<Integer>  recallSuccessObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                on_recall_success(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        // Recall results: success and miss update the counters, and expiry reloads the sense time.
        PublishSubject<Integer> s_event_recall_success_Subject = World.getInstance().get_sc_event_recall_success();
        compositeDisposable.add(s_event_recall_success_Subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(recallSuccessObserver));

        DisposableObserver<Integer>  recallMissObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                on_recall_miss(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        PublishSubject<Integer> s_event_recall_miss_Subject = World.getInstance().get_sc_event_recall_miss();
        compositeDisposable.add(s_event_recall_miss_Subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(recallMissObserver));

        DisposableObserver<TN>  recallExpiredObserver = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN value) {
                on_recall_expired(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        PublishSubject<TN> recall_expired_Subject = World.getInstance().get_recall_expired();
        compositeDisposable.add(recall_expired_Subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(recallExpiredObserver));

        DisposableObserver<Integer>  pageFinishedObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                onPageFinished(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        // Page finished events go to onPageFinished.
        PublishSubject<Integer> s_event_page_finish = World.getInstance().get_sc_event_page_finish();
        compositeDisposable.add(s_event_page_finish
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(pageFinishedObserver));

        DisposableObserver<TSETTING> as_show_sense_cue = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING value) {
                on_change_as_show_sense_cue(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        // The show-sense-cue setting is only stored when it arrives. reSizeUI_AS, setViewPagerAS
        // and setMenuBarAS read it later and stop early while it is still null.
        BehaviorSubject<TSETTING> s_value_as_show_sense_cue = db.get_sc_value_as_show_sense_cue();
        compositeDisposable.add(s_value_as_show_sense_cue
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(as_show_sense_cue));

        DisposableObserver<Locale> observer_current_language = new DisposableObserver<Locale>() {
            @Override
            public void onNext(Locale value) {
                on_change_current_language(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        // Language changes write the locale's display name into the status label.
        BehaviorSubject<Locale> s_change_current_language_subject = World.getInstance().get_s_event_change_current_language();
        compositeDisposable.add(s_change_current_language_subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer_current_language));

        DisposableObserver<Integer> horizontal_observer = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer position) {
                on_event_over_scroll(position);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        // Over-scroll events go to on_event_over_scroll.
        PublishSubject<Integer> s_event_over_scroll = World.getInstance().get_sc_event_over_scroll();
        compositeDisposable.add(s_event_over_scroll
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(horizontal_observer));
    }

    /**
     * Stores the setting without redrawing; sync_ui_setting_as_show_sense_cue applies it.
     */
    public void on_change_as_show_sense_cue(TSETTING aProperty) {
        setting_as_show_sense_cue = aProperty;
    }
    TSETTING setting_as_show_sense_cue;

    /**
     * Re-sizes the UI for the current play method, but only after the setting has arrived.
     */
    public void sync_ui_setting_as_show_sense_cue() {
        if(null == setting_as_show_sense_cue) { return; }

        reSizeUI();
    }

    /**
     * Shows the locale's display name. It waits for the main UI and for the label to exist.
     */
    public void on_change_current_language(Locale aLocale) {
        if (! b_ui_created.get() ) { return;}
        if(null == tv_play_status_right_1) { return; }

        tv_play_status_right_1.setText(aLocale.getDisplayName());
    }

    public void on_event_over_scroll(Integer position) {
    }

    /**
     * Dispatches to the sizing routine for play method 1, 3 or 4. Any other value changes nothing.
     */
    public void reSizeUI() {
        if(1 == vm.n_playMethod) {
            reSizeUI_MS();
        }
        else if(3 == vm.n_playMethod) {
            reSizeUI_AS();
        }
        else if(4 == vm.n_playMethod) {
            reSizeUI_AR();
        }
    }

    /**
     * Sizes the play method 1 screen. The scroll view gets the full screen height, and the pager
     * gets the screen minus one menu line and a 20 dp position row, plus 1 px. For example, with a
     * 2000 px screen, a 150 px line and a 60 px row, it gets 2000 - 210 + 1 = 1791 px.
     */
    public void reSizeUI_MS() {
        if(1 != vm.n_playMethod) { return; }

        if(null != layout_contents_stage) {
            layout_contents_stage.setClipChildren(true);
            layout_contents_stage.setClipToPadding(true);
        }
        if(null != viewPager) {
            viewPager.setClipChildren(true);
            viewPager.setClipToPadding(true);
        }

        int n_screen_height = Math.round(Screen.INSTANCE.getHeightPixels());
        int n_screen_width = Math.round(Screen.INSTANCE.getWidthPixels());
        // menuLineHeight comes from setMenuBarSize, so that method must have run.
        float fl_line_height = 1 * vm.menuLineHeight;

        app_menu_main_manual_second.setVisibility(View.VISIBLE);
        app_menu_main_manual_base.setVisibility(View.VISIBLE);

        app_menu_main_line_3_auto.setVisibility(View.GONE);
        app_menu_main_line_4.setVisibility(View.GONE);
        app_menu_recall_cue.setVisibility(View.GONE);
        tv_tts_recall_cue_1.setVisibility(View.GONE);

        movingView_tts_recall_cue_1.setVisibility(View.GONE);

        final float ad_size_height = 20F;
        final float fl_ad_size = Screen.INSTANCE.pxFromDp(this, ad_size_height);
        int n_ad_size = Math.round(fl_ad_size);

        // The position row takes the 20 dp height computed above.
        LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)ll_menu_line_current_position.getLayoutParams();
        layout_params.height = n_ad_size;
        ll_menu_line_current_position.setLayoutParams(layout_params);

        int n_pager_height = Math.round( n_screen_height - Math.round(fl_line_height + fl_ad_size) );
        AdSize adSize = getAdSize();
        int n_ad_add_height = 1;
        n_pager_height += n_ad_add_height;

        CoordinatorLayout.LayoutParams viewParamScrollView = (CoordinatorLayout.LayoutParams)nestdscrollview_main_1.getLayoutParams();
        viewParamScrollView.height = Math.round(n_screen_height);
        nestdscrollview_main_1.setLayoutParams(viewParamScrollView);

        // The moving wrapper and the pager get the same size so the pager fills its animated
        // container.
        LinearLayout.LayoutParams viewParamMovingView = (LinearLayout.LayoutParams)movingView_pager.getLayoutParams();
        viewParamMovingView.width   = Math.round(n_screen_width);
        viewParamMovingView.height  = Math.round(n_pager_height);
        movingView_pager.setLayoutParams(viewParamMovingView);

        android.view.ViewGroup.LayoutParams viewParam = viewPager.getLayoutParams();
        viewParam.width   = n_screen_width;
        viewParam.height  = n_pager_height;
        viewPager.setLayoutParams(viewParam);
    }

    /**
     * Sizes the play method 3 screen. It first refreshes the shape from the database, then returns
     * before any visibility change if the show-sense-cue setting has not arrived. Both cue
     * branches give the pager the screen minus one line and the position row, plus 1 px. A
     * negative setting value matches neither branch.
     */
    public void reSizeUI_AS() {
        if(3 != vm.n_playMethod) { return; }

        if(null != layout_contents_stage) {
            layout_contents_stage.setClipChildren(true);
            layout_contents_stage.setClipToPadding(true);
        }
        if(null != viewPager) {
            viewPager.setClipChildren(true);
            viewPager.setClipToPadding(true);
        }

        int n_screen_height = Math.round(Screen.INSTANCE.getHeightPixels());
        int n_screen_width = Math.round(Screen.INSTANCE.getWidthPixels());
        float fl_line_height = 1 * vm.menuLineHeight;

        final float ad_size_height = 20F;
        final float fl_ad_size = Screen.INSTANCE.pxFromDp(this, ad_size_height);
        int n_ad_size = Math.round(fl_ad_size);

        {
            final ThisDatabase db = ThisDatabase.Companion.getInstance( );
            if (null != db) {
                if(null != db.getSetting_as_shape()) {
                    final TSETTING setting_as_shape = db.getSetting_as_shape();
                    n_shape = setting_as_shape.getValue1();
                }
            }
        }

        // Changes above this check, such as clipping and shape, apply even while the setting is
        // missing.
        if(null == setting_as_show_sense_cue) { return; }

        int n_show_sense_cue = setting_as_show_sense_cue.getValue1();

        app_menu_main_manual_second.setVisibility(View.GONE);
        app_menu_main_manual_base.setVisibility(View.GONE);

        app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

        // Cue hidden: the position row shows and the cue rows are hidden, though their heights are
        // still set to one line.
        if (0 == n_show_sense_cue) {

            app_menu_main_manual_base.setVisibility(View.GONE);

            app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

            app_menu_main_line_4.setVisibility(View.GONE);
            app_menu_recall_cue.setVisibility(View.GONE);
            tv_tts_recall_cue_1.setVisibility(View.GONE);

            movingView_tts_recall_cue_1.setVisibility(View.GONE);

            app_menu_main_line_current_position.setVisibility(View.VISIBLE);
            ll_menu_line_current_position.setVisibility(View.VISIBLE);

            {
                LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) app_menu_main_line_4.getLayoutParams();
                layout_params.height = Math.round(fl_line_height);
                app_menu_main_line_4.setLayoutParams(layout_params);
            }

            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)ll_menu_line_current_position.getLayoutParams();
            layout_params.height = n_ad_size;
            ll_menu_line_current_position.setLayoutParams(layout_params);
            //
            {
                LinearLayout.LayoutParams layout_params2 = (LinearLayout.LayoutParams) app_menu_recall_cue.getLayoutParams();
                layout_params2.height = Math.round(fl_line_height);
                app_menu_recall_cue.setLayoutParams(layout_params2);
            }

            {
                LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams) movingView_tts_recall_cue_1.getLayoutParams();
                viewParam.height = Math.round(fl_line_height);
                movingView_tts_recall_cue_1.setLayoutParams(viewParam);
            }

            int n_pager_height = Math.round(n_screen_height - Math.round(fl_line_height + n_ad_size));
            AdSize adSize = getAdSize();
            int n_ad_add_height = 1;
            n_pager_height += n_ad_add_height;

            LinearLayout.LayoutParams viewParamMovingView = (LinearLayout.LayoutParams) movingView_pager.getLayoutParams();
            viewParamMovingView.width = Math.round(n_screen_width);
            viewParamMovingView.height = Math.round(n_pager_height);
            movingView_pager.setLayoutParams(viewParamMovingView);

            android.view.ViewGroup.LayoutParams viewParam = viewPager.getLayoutParams();
            viewParam.width = n_screen_width;
            viewParam.height = n_pager_height;
            viewPager.setLayoutParams(viewParam);
        }
        else if (1 <= n_show_sense_cue) {

            app_menu_main_manual_base.setVisibility(View.GONE);

            app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

            app_menu_main_line_4.setVisibility(View.VISIBLE);
            app_menu_recall_cue.setVisibility(View.VISIBLE);
            tv_tts_recall_cue_1.setVisibility(View.VISIBLE);

            movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);

            app_menu_main_line_current_position.setVisibility(View.GONE);
            ll_menu_line_current_position.setVisibility(View.GONE);

            {
                LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) app_menu_main_line_4.getLayoutParams();
                layout_params.height = Math.round(fl_line_height);
                app_menu_main_line_4.setLayoutParams(layout_params);
            }

            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)ll_menu_line_current_position.getLayoutParams();
            layout_params.height = n_ad_size;
            ll_menu_line_current_position.setLayoutParams(layout_params);
            //
            {
                LinearLayout.LayoutParams layout_params2 = (LinearLayout.LayoutParams) app_menu_recall_cue.getLayoutParams();
                layout_params2.height = Math.round(fl_line_height);
                app_menu_recall_cue.setLayoutParams(layout_params2);
            }

            {
                LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams) movingView_tts_recall_cue_1.getLayoutParams();
                viewParam.height = Math.round(fl_line_height);
                movingView_tts_recall_cue_1.setLayoutParams(viewParam);
            }

            int n_pager_height = Math.round(n_screen_height - Math.round(fl_line_height + n_ad_size));
            AdSize adSize = getAdSize();
            int n_ad_add_height = 1;
            n_pager_height += n_ad_add_height;

            LinearLayout.LayoutParams viewParamMovingView = (LinearLayout.LayoutParams) movingView_pager.getLayoutParams();
            viewParamMovingView.width = Math.round(n_screen_width);
            viewParamMovingView.height = Math.round(n_pager_height);
            movingView_pager.setLayoutParams(viewParamMovingView);

            android.view.ViewGroup.LayoutParams viewParam = viewPager.getLayoutParams();
            viewParam.width = n_screen_width;
            viewParam.height = n_pager_height;
            viewPager.setLayoutParams(viewParam);
        }
    }
    /**
     * Sizes the play method 4 screen. Clipping is turned off on the stage and pager so pages can
     * draw past their bounds. The pager gets the screen minus three lines plus 1 px: with a 2000
     * px screen and 150 px lines, 2000 - 450 + 1 = 1551 px.
     */
    public void reSizeUI_AR() {
        if(4 != vm.n_playMethod) { return; }

        if(null != layout_contents_stage) {
            layout_contents_stage.setClipChildren(false);
            layout_contents_stage.setClipToPadding(false);
        }
        if(null != viewPager) {
            viewPager.setClipChildren(false);
            viewPager.setClipToPadding(false);
        }

        int n_screen_height = Math.round(Screen.INSTANCE.getHeightPixels());
        int n_screen_width = Math.round(Screen.INSTANCE.getWidthPixels());
        float fl_main_height = 2 * vm.menuLineHeight;
        float fl_line_height = 1 * vm.menuLineHeight;

        int n_main_height_invisible = Math.round(n_screen_height - Math.round(3 * fl_line_height));

        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) app_menu_main_line_4.getLayoutParams();
            layout_params.height = Math.round(fl_main_height);
            app_menu_main_line_4.setLayoutParams(layout_params);
        }
        //
        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) app_menu_recall_cue.getLayoutParams();
            layout_params.height = Math.round(fl_main_height);
            app_menu_recall_cue.setLayoutParams(layout_params);
        }

        {
            LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams) movingView_tts_recall_cue_1.getLayoutParams();
            viewParam.height = Math.round(fl_line_height);
            movingView_tts_recall_cue_1.setLayoutParams(viewParam);
        }

        int n_pager_height = n_main_height_invisible;
        AdSize adSize = getAdSize();
        int n_ad_add_height = 1;
        n_pager_height += n_ad_add_height;

        LinearLayout.LayoutParams viewParamMovingView = (LinearLayout.LayoutParams) movingView_pager.getLayoutParams();
        viewParamMovingView.width = Math.round(n_screen_width);
        viewParamMovingView.height = Math.round(n_pager_height);
        movingView_pager.setLayoutParams(viewParamMovingView);

        android.view.ViewGroup.LayoutParams viewParam = viewPager.getLayoutParams();
        viewParam.width     = n_screen_width;
        viewParam.height    = n_pager_height;
        viewPager.setLayoutParams(viewParam);
    }

    /**
     * Animated tiles behind the theme buttons, found in initDrawer and moved when a theme is
     * picked.
     */
    MovingView movingView_color_theme_1 = null;
    MovingView movingView_color_theme_2 = null;
    MovingView movingView_color_theme_3 = null;
    MovingView movingView_color_theme_4 = null;

    /**
     * Finds the drawer's theme tiles and buttons, wires their clicks, sets text auto-sizing and
     * loads their styles. It runs from the world-created switch-over and each time the drawer
     * starts settling.
     */
    public void initDrawer(){
        if(null == drawer) {return;}

        movingView_color_theme_1 = (MovingView) findViewById(R.id.app_movingView_color_theme_1);
        movingView_color_theme_2 = (MovingView) findViewById(R.id.app_movingView_color_theme_2);
        movingView_color_theme_3 = (MovingView) findViewById(R.id.app_movingView_color_theme_3);
        movingView_color_theme_4 = (MovingView) findViewById(R.id.app_movingView_color_theme_4);
        
        btn_color_theme_1 	= (OutlineTextView) findViewById(R.id.app_btn_color_theme_1);
        btn_color_theme_2 	= (OutlineTextView) findViewById(R.id.app_btn_color_theme_2);
        btn_color_theme_3  	= (OutlineTextView) findViewById(R.id.app_btn_color_theme_3  );
        btn_color_theme_4 	= (OutlineTextView) findViewById(R.id.app_btn_color_theme_4 );

        // All four buttons must exist. If any is missing, none get listeners, sizing or styling.
        if(null == btn_color_theme_1) { return; }
        if(null == btn_color_theme_2) { return; }
        if(null == btn_color_theme_3) { return; }
        if(null == btn_color_theme_4) { return; }
        
        btn_color_theme_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onclick_color_theme_1(v);
            }
        } );
        btn_color_theme_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onclick_color_theme_2(v);
            }
        } );
        btn_color_theme_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onclick_color_theme_3(v);
            }
        } );
        btn_color_theme_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onclick_color_theme_4(v);
            }
        } );
		
		// Theme button text scales between 6 and 200 px in 3 px steps.
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_1, 6, 200, 3, TypedValue.COMPLEX_UNIT_PX);
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_2, 6, 200, 3, TypedValue.COMPLEX_UNIT_PX);
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_3, 6, 200, 3, TypedValue.COMPLEX_UNIT_PX);
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_4, 6, 200, 3, TypedValue.COMPLEX_UNIT_PX);

        init_color_theme_buttons(  );
    }

    /**
     * Keeps the view model in step with pager swipes.
     */
    class ThisPageChangeListener implements ViewPager.OnPageChangeListener
    {
        // ページ遷移時の処理//
        public void onPageSelected(int position){
            // Pager positions start at 0 and page numbers at 1, so position 2 is page 3, appended
            // to the book address.
            int n_page_number = position + 1;
            if(null == vm.mNodeBook) { return; }

            LinkAddress activePageAddress =  new LinkAddress(vm.mNodeBook.getAddress());
            activePageAddress.addLast(n_page_number);

            if (1 == vm.n_playMethod) {
                // instantiateItem on the state adapter returns the fragment already made for the
                // position if there is one, so the page gets its address without being rebuilt.
                page_ms pageMS = (page_ms) vm.pagerAdapter_ms.instantiateItem(viewPager, position);
                if (null != pageMS) {
                    vm.mNodePageAddress = activePageAddress;
                    pageMS.setActivePageAddress(activePageAddress);
                    pageMS.checkData();
                }
            }

            if (3 == vm.n_playMethod) {
                page_as pageAS = (page_as) vm.pagerAdapter_as.instantiateItem(viewPager, position);
            }
        }
        // スクロール状態が変化した時の処理//
        public void onPageScrollStateChanged(int state){
            // State 1 is SCROLL_STATE_DRAGGING. A user drag resets the page-event counter, so
            // checkPageVisible waits for two new page events before it moves the pager itself.
            if(1 == state) {
                vm.n_eventPageChanged = 0;
            }
        }
        public void onPageScrolled(int arg0, float arg1, int arg2){
        }
    }

    // ----------------------------------------------------------------------------
    //
    public void on_recall_success(final Integer value) {
        // Handles a recall success signal. A value of 1 or more counts once per stage: it raises
        // the success and total counts, refreshes the labels, and sets both sense times from the
        // ar sense time setting (3 if missing) before restarting the timer. Smaller values only
        // animate the cue.
        if (1 <= value) {
            if (false == recall_answer_success_checked ) {
                recall_success_num ++;
                total_recall_num ++;

                outputProgressRecallSucess();

                movingView_play_status_recall_success_percent.moveMaxOneView();
                movingView_play_status_recall_success_number.moveMaxOneView();

                recall_answer_success_checked = true;

                final ThisDatabase db = ThisDatabase.Companion.getInstance( );
                // The counts and animations above are already done if the database is missing;
                // only the timing reset is skipped.
                if(null == db) { return; }

                int n_time_sec = 3; // default
                if(null != db.getSetting_ar_sense__time()) {
                    final TSETTING property = db.getSetting_ar_sense__time();
                    n_time_sec = (null != property) ? property.getValue1() : 3;
                }

                vm.senseTime = n_time_sec;
                vm.senseTimeAfterRecall = n_time_sec;
                resetProgressBar();
            }
        }

        // The cue animates for every success signal, including repeats in the same stage.
        movingView_tts_recall_cue_1.moveSelectOneView();
    }

    /**
     * Counts the first miss in a stage toward the totals. Every miss signal, even a repeat, flips
     * the cue view.
     */
    public void on_recall_miss(final Integer value){
        if (false == recall_answer_miss_checked ) {
            recall_miss_num ++;
            total_recall_num ++;

            outputProgressRecallSucess();

            movingView_play_status_recall_success_percent.moveMaxOneView();
            movingView_play_status_recall_success_number.moveMaxOneView();

            recall_answer_miss_checked = true;
        }

        movingView_tts_recall_cue_1.flipOneView();
    }

    /**
     * On expiry, both sense times take the ar sense time setting and the play timer restarts from
     * zero.
     */
    public void on_recall_expired(final TN value){

        final ThisDatabase db = ThisDatabase.Companion.getInstance( );
        if(null == db) { return; }

        TSETTING setting_ar_sense__time = db.getSetting_ar_sense__time();
        final int n_sense_time = setting_ar_sense__time.getValue1();
        vm.senseTime = n_sense_time;
        vm.senseTimeAfterRecall = n_sense_time;
        resetProgressBar();
    }


    /**
     * Clears every subscription in the shared container.
     */
    private void disconnect_world(){
        compositeDisposable.clear();
    }

    // ---------------------------------------------------------------------
    //
    void onChangePlayMethod(final Integer newPlayMethod) {
        if(false == vm.bWorldCreated) { return; }
        if(false == vm.bAppUiInitialized) { return; }

        if(null == newPlayMethod) { return; }
        if(null != tv_tts_recall_cue_1){
            tv_tts_recall_cue_1.setText("");
        }

        vm.n_playMethod = newPlayMethod;

        updateShape();

        // Play method 1 stops the timer and frees the drawer; other methods keep the drawer closed
        // and locked.
        if(1 == newPlayMethod) {
            tornado.stop();
            vm.elapsedTime = 0F;

            if(null != drawer) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
        else  {
            if(null != drawer) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }

        // Visibility and adapters are set first, then reSizeUI assigns heights for the same
        // method.
        setMenuBarByPlayMethod();
        setViewPagerByPlayMethod();

        reSizeUI();
        
        if(1 == newPlayMethod)
        {
            if (null != viewPager) {
                if(null != vm.mNodePageAddress) {
                    // Page addresses are 1-based and pager items 0-based, so page 4 becomes item
                    // 3.
                    viewPager.setCurrentItem(vm.mNodePageAddress.getIndex() - 1);
                }
            }
        }

        init_tv_tts_recall_cue_1();

        // A stop through the stop button leaves the app bar open after this change; otherwise it
        // collapses.
        if(b_app_bar_expand) {
            appBarExpand(true);
            b_app_bar_expand = false;
        } else {
            appBarExpand(false);
        }
    }

    /**
     * Handles a new current line. Play method 4 only stores it. Play method 1 prints its index.
     * Play method 3 prints the index, resets the sense time, and then either fires a stage-blink
     * end (shape 2) or reloads the cue, restarts the timer and reloads the cue again. It needs the
     * main UI and the current page and book.
     */
    void onChangeLine(final TN newNode){
        vm.mNodeLine = newNode;

        if(4 == vm.n_playMethod) { return;}

        boolean bSamePageLine = false;
        if(null != vm.mNodePage) {
            // newNode is dereferenced here, before the null check further down.
            bSamePageLine = vm.mNodePage.getAddress().isParentAddress(newNode.getAddress());
        }

        if(false == b_ui_created.get() ) { return; }
        if(null == newNode) { return; }
        if(null == vm.mNodePage) { return;}
        if(null == vm.mNodeBook) { return;}
        vm.mNodeLine = newNode;

        TN nodeLine = vm.mNodeLine;

        PageAddress addressPageNode = vm.mNodePage;
        BookAddress addressBookNode = vm.mNodeBook;

        addressPageNode.getAddress();
        addressBookNode.getAddress();
        newNode.getAddress().parentAddress().parentAddress();

        // The line index label updates for play methods 1 and 3; the else branch covers every
        // method other than 1.
        if (1 == vm.n_playMethod) {
            printCurrentLineData();
        }
        else {
            resetSenseTime();

            if (3 == vm.n_playMethod) {
                printCurrentLineData();
                if (2 == n_shape) {
                    World.getInstance().fireStageBlinkEnd();
                }
                else {
                    resetAutoSense(vm.mNodeLine);
                }
            }

            resetProgressBar();
        }
        
        if (4 == vm.n_playMethod) {
            resetAutoRecall(vm.mCurrentStage);
        }
        else if (3 == vm.n_playMethod) {
            resetAutoSense(vm.mNodeLine);
        }
    }

    /**
     * Shows the book node's first text in the first label when the book address has more than two
     * parts, and blanks the label otherwise.
     */
    void printCurrentBookData(){
        if(null == vm.mNodeBook) { return; }

        String strFirstLine = mBookNode.getFirstData();

        if(null == tv_current_position_1) { return; }

        if(2 < vm.mNodeBook.getAddress().size() ) {
            tv_current_position_1.setText(strFirstLine);
        }
        else {
            tv_current_position_1.setText("");
        }
    }

    /**
     * Shows the first text of the current page's child in the second label. A 1-based page index
     * of 3 reads child 2. A missing child or a page address of two parts or fewer blanks the
     * label.
     */
    void printCurrentPageData(){
        if(null == vm.mNodeBook) { return; }
        if(null == vm.mNodePage) { return; }

        int nIndex = vm.mNodePage.getAddress().getIndex() -1;

        if (null != vm.mNodeBook.getChild(nIndex)){
            String strFirstLine = vm.mNodeBook.getChild(nIndex).getFirstData();

            if(null == tv_current_position_2) { return; }

            if(2 < vm.mNodePage.getAddress().size()) {
                tv_current_position_2.setText(strFirstLine);
            }
            else {
                tv_current_position_2.setText("");
            }
        }
        else{
            tv_current_position_2.setText("");
        }
    }
    
    /**
     * Shows the current line's index as text in the third label.
     */
    void printCurrentLineData(){
        if(null == vm.mNodeLine) { return; }

        String strIndex = vm.mNodeLine.getAddress().getIndex().toString();

        if(null == tv_current_position_3) { return; }

        tv_current_position_3.setText(strIndex);
    }
    
    void xxx_printCurrentStageInfo() {
        if (null == vm) {
            return;
        }
        final NodeCollection nodeCollection = vm.mCurrentStage;
    }

    /**
     * Loads the cue text from World for vm.mNodeLine and resets the cue's text mode to 1. newLine
     * is only checked for null; the text comes from the view model's line.
     */
    void resetAutoSense(final TN newLine)
    {
        if (null == vm) {
            return;
        }
        if (null == vm.mNodeLine) {
            return;
        }
        if (null == newLine) {
            return;
        }

        String str_answer = World.getInstance().getCueDataString(vm.mNodeLine);

        tv_tts_recall_cue_1.setText(str_answer);
        tv_tts_recall_cue_1.set_text_mode(1);
    }


    /**
     * Sets the play timer for the current method: methods 3 and 4 zero elapsedTime and start the
     * ticker; method 1 and any other value stop it and zero the time.
     */
    void resetProgressBar() {
        if(1 == vm.n_playMethod) {
            tornado.stop();
            vm.elapsedTime = 0F;
        }
        else if(3 == vm.n_playMethod) {
            vm.elapsedTime = 0F;
            tornado.start();
        }
        else if(4 == vm.n_playMethod) {
            vm.elapsedTime = 0F;
            tornado.start();
        }
        else {
            tornado.stop();
            vm.elapsedTime = 0F;
        }
    }

    /**
     * Stores a new current page and its address. The event counter goes up before the null check,
     * so even a null page counts toward checkPageVisible. Play method 4 stops after storing.
     * Otherwise, if the page is under the current book, the pager may jump to it and a request end
     * fires, and the page label refreshes.
     */
    void onChangePage(final PageAddress newPageNode) {
        if(1 != vm.n_playMethod){
            appBarExpand(false);
        }
        
        vm.n_eventPageChanged ++;
        if(null == newPageNode) { return; }

        vm.mNodePage = newPageNode;

        vm.mNodePageAddress = new LinkAddress(vm.mNodePage.getAddress());

        if(4 == vm.n_playMethod) { return;}

        if ((null != vm) && (null != vm.mNodeBook) && (null != vm.mNodePageAddress))
        {
            boolean b_same_page = vm.mNodeBook.getAddress().isParentAddress(vm.mNodePageAddress);

            if (b_same_page) {
                checkPageVisible();
                World.getInstance().fireEventRequestEnd(vm.mNodePageAddress);
            }
        }

        if(4 != vm.n_playMethod) {
            printCurrentPageData();
        }
    }
    
    /**
     * Stores the book node and refreshes the book label.
     */
    void onChangeBookNode(final TN newNode){
        mBookNode = newNode;
        printCurrentBookData();
    }
    
    /**
     * Stores a new book and counts it as a page event. Play methods 1 and 3 create their adapter
     * if needed and swap the book into the pager only when the adapter holds a different one.
     * Clearing the adapter first makes the pager drop its old pages. The pager position and labels
     * then refresh.
     */
    void onChangeBook(final BookAddress newNode){
        vm.n_eventPageChanged ++;
        vm.mNodeBook = newNode;

        if(4 == vm.n_playMethod) {return;}

        if (1 == vm.n_playMethod) {
            if (null == vm.pagerAdapter_ms){
                vm.pagerAdapter_ms = new pager_adapter_ms(getSupportFragmentManager());
            }

            if (null != vm.pagerAdapter_ms) {
                if (false == vm.pagerAdapter_ms.isSame(newNode)) {
                    vm.pagerAdapter_ms.setNodeBook(newNode);
                    viewPager.setAdapter(null);
                    viewPager.setAdapter(vm.pagerAdapter_ms);
                }
            }
        }
        else if (3 == vm.n_playMethod) {
            if (null == vm.pagerAdapter_as) {
                vm.pagerAdapter_as = new pager_adapter_as(getSupportFragmentManager());
            }
            if (null != vm.pagerAdapter_as) {
                if (false == vm.pagerAdapter_as.isSame(newNode)) {
                    vm.pagerAdapter_as.setNodeBook(newNode);
                    viewPager.setAdapter(null);
                    viewPager.setAdapter(vm.pagerAdapter_as);
                }
            }
        }
        else if (4 == vm.n_playMethod) {
            if (null == vm.pagerAdapter_ar) {
                vm.pagerAdapter_ar = new pager_adapter_ar(getSupportFragmentManager());
            }
            if (null != vm.pagerAdapter_ar) {
                if (false == vm.pagerAdapter_ar.isSame(newNode)) {
                    vm.pagerAdapter_ar.setNodeBook(newNode);
                    viewPager.setAdapter(null);
                    viewPager.setAdapter(vm.pagerAdapter_ar);
                }
            }
        }
        
        checkPageVisible();
        printCurrentPageData();
        if(null != mBookNode) { printCurrentBookData(); }
    }

    /**
     * Rebuilds the adapter for the current method with the view model's book and reports the
     * change to World, but only when bForce is true; otherwise it only creates a missing adapter.
     */
    void changeBook(final boolean bForce) {
        if(1 == vm.n_playMethod) {
            if(null == vm.pagerAdapter_ms){
                vm.pagerAdapter_ms = new pager_adapter_ms(getSupportFragmentManager());
            }
            if(null != vm.pagerAdapter_ms) {
                if(true == bForce ) {
                    vm.pagerAdapter_ms.setNodeBook(vm.mNodeBook);
                    viewPager.setAdapter(null);
                    viewPager.setAdapter(vm.pagerAdapter_ms);
                }
            }
        }
        else if(3 == vm.n_playMethod) {
            if(null == vm.pagerAdapter_as){
                vm.pagerAdapter_as = new pager_adapter_as(getSupportFragmentManager());
            }
            if(null != vm.pagerAdapter_as) {
                if(true == bForce ) {
                    vm.pagerAdapter_as.setNodeBook(vm.mNodeBook);
                    viewPager.setAdapter(null);
                    viewPager.setAdapter(vm.pagerAdapter_as);
                }
            }
        }
        else if(4 == vm.n_playMethod) {
            if(null == vm.pagerAdapter_ar){
                vm.pagerAdapter_ar = new pager_adapter_ar(getSupportFragmentManager());
            }
            if(null != vm.pagerAdapter_ar) {
                if(true == bForce ) {
                    vm.pagerAdapter_ar.setNodeBook(vm.mNodeBook);
                    viewPager.setAdapter(null);
                    viewPager.setAdapter(vm.pagerAdapter_ar);
                }
            }
        }

        if(true == bForce ) {
            World.getInstance().bookChanged(vm.mNodeBook.getAddress());
        }
    }

    void changePage()
    {
        PageAddress addressPage = vm.mNodePage;
    }
    
    /**
     * Compares the book held by the current method's adapter with the view model's book and forces
     * changeBook when their addresses differ. A missing adapter or adapter book returns without
     * change.
     */
    void xxx_checkBookStructure(final boolean bForce){
        if(null == vm) { return; }
        if(null == vm.mNodeBook) { return; }

        boolean changeBook = false;
        if (1 == vm.n_playMethod) {
            if(null == vm.pagerAdapter_ms) { return; }
            if(null == vm.pagerAdapter_ms.getNodeBook()) { return; }

            final boolean bEqual = vm.pagerAdapter_ms.getNodeBook().getAddress().equals(vm.mNodeBook.getAddress());

            changeBook = (false == bEqual);
        }
        else if (3 == vm.n_playMethod) {
            if(null == vm.pagerAdapter_as) { return; }
            if(null == vm.pagerAdapter_as.getNodeBook()) { return; }

            final boolean bEqual = vm.pagerAdapter_as.getNodeBook().getAddress().equals(vm.mNodeBook.getAddress());

            changeBook = (false == bEqual);
        }
        else if (4 == vm.n_playMethod) {
            if(null == vm.pagerAdapter_ar) { return; }
            if(null == vm.pagerAdapter_ar.getNodeBook()) { return; }

            final boolean bEqual = vm.pagerAdapter_ar.getNodeBook().getAddress().equals(vm.mNodeBook.getAddress());
            changeBook = (false == bEqual);
        }

        if (changeBook ) {
            changeBook(changeBook);
        }
    }

    /**
     * Moves the pager straight to the current page, turning its 1-based index into a 0-based item.
     */
    void checkPageVisibleForce()
    {
        if(null != vm.mNodePage) {
            int nIndex = vm.mNodePage.getIndex() -1;
            if(null != viewPager){viewPager.setCurrentItem(nIndex);}
        }
    }
    
    /**
     * Moves the pager to the current page only after two page events since the last move or drag,
     * then resets the counter. For example, a book change (1) followed by a page change (2) makes
     * the pager jump.
     */
    void checkPageVisible() {
        if(null != vm.mNodePage) {
            int nIndex = vm.mNodePage.getIndex() -1;
            if(null != viewPager){
                if (2 <= vm.n_eventPageChanged) {
                    viewPager.setCurrentItem(nIndex);
                    vm.n_eventPageChanged = 0;
                }
            }
        }
    }
    
    /**
     * Stores the new stage, collapses the app bar and runs the stronger stage blink.
     */
    void onChangeStage(final NodeCollection newStage){
        if(null != vm) {
            vm.mCurrentStage = newStage;
        }

        appBarExpand(false);
        blinkStageNew();
    }

    /**
     * Blinks the pager wrapper. In play method 1 the sideways offset is 0; otherwise it is a
     * random float in (-9.23, 9.23), from nextFloat in [0, 1) with a random sign.
     */
    void blinkStage() {
        if(null != movingView_pager) {
            final float f_offset_x_fl = (1 == vm.n_playMethod) ? 0.0F : 9.23F * ((Some.mRandom.nextBoolean()) ? (-1.0F * Some.mRandom.nextFloat()) : (Some.mRandom.nextFloat()));
            movingView_pager.standBackOneView2(36, 0.95F, f_offset_x_fl);
        }
    }

    /**
     * Blinks the pager wrapper with fixed arguments and no sideways offset, for navigation and
     * stage changes.
     */
    void blinkStageNew() {
        if(null != movingView_pager) {
            final float f_offset_x_fl = 0.0F;
            movingView_pager.standBackOneView2(66, 0.8F, f_offset_x_fl);
        }
    }

    /**
     * Prepares a new recall stage. Both answer guards clear before the null and empty checks, so
     * the next answers count even when the stage is empty. The cue shows World's cue text for the
     * stage's first node, and the statistics labels refresh.
     */
    void resetAutoRecall(final NodeCollection newStage)
    {
        recall_answer_success_checked = false;
        recall_answer_miss_checked = false;

        if (null == newStage) {
            return;
        }
        if (newStage.size() <= 0) {
            return;
        }
        TN nodeLine = newStage.get(0);
        if (null == nodeLine) {
            return;
        }
        String str_answer = World.getInstance().getCueDataString(nodeLine);

        tv_tts_recall_cue_1.setText(str_answer);
        tv_tts_recall_cue_1.set_text_mode(1);

        outputProgressRecallSucess();
    }

    /**
     * Shows "success / total" and a rounded percent. For example, 7 of 9 gives 0.777…, then 77.8,
     * then "78 %". With a total of 0 the ratio stays 0, so "0 / 0" and "0 %" appear without
     * dividing.
     */
    void outputProgressRecallSucess(){
        String str_number =  Integer.toString(recall_success_num) +  " / " + Integer.toString(total_recall_num);
        tv_play_status_recall_success_number.setText(str_number);

        float fl_ratio = 0F;
        if (0 < total_recall_num) {
            fl_ratio = (float)(recall_success_num) / (float)(total_recall_num);
        }

        int n_percent = Math.round(100F * fl_ratio);
        tv_play_status_recall_success_percent.setText( Integer.toString(n_percent) + " %");
    }

    void setCurrentLine(final TN theNode) {
        if(null == theNode) { return; }
        int nIndex = theNode.getIndex();
    }

    /**
     * Stores the page and, once the pager exists, fires onEventStartUI(0), whose body here is
     * empty.
     */
    void setCurrentPage(final PageAddress theNode) {
        if(null == theNode) { return; }

        vm.mNodePage = theNode;

        if(null != viewPager) {
            onEventStartUI(0);
        }
    }

    // ---------------------------------------------------------------------
    //
    void setViewPagerByPlayMethod(){
        vm.n_playMethod = World.getInstance().getPlayMethod();

        if(1 == vm.n_playMethod) {
            setViewPagerMS();
        }
        else if(3 == vm.n_playMethod) {
            setViewPagerAS();
        }
        else if(4 == vm.n_playMethod) {
            setViewPagerAR();
        }
    }

    /**
     * Reuses the method 1 adapter if one exists, gives it the current book, re-attaches it and
     * shows the tab strip.
     */
    void setViewPagerMS(){
        if(null == vm.pagerAdapter_ms){
            vm.pagerAdapter_ms =  new pager_adapter_ms(getSupportFragmentManager());
        }

        if (null != vm.pagerAdapter_ms) {
            vm.pagerAdapter_ms.setNodeBook(vm.mNodeBook);
            viewPager.setAdapter(null);
            viewPager.setAdapter(vm.pagerAdapter_ms);

            pagerTabStrip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new method 3 adapter with the current shape and book each time and hides the cue.
     * If the show-sense-cue setting is missing it stops there, leaving the cue hidden. Otherwise
     * the shape and the setting decide which cue rows and tab strip show.
     */
    void setViewPagerAS(){
        vm.pagerAdapter_as = null;
        vm.pagerAdapter_as =  new pager_adapter_as(getSupportFragmentManager());
        vm.pagerAdapter_as.setShape(n_shape);
        vm.pagerAdapter_as.setNodeBook(vm.mNodeBook);
        viewPager.setAdapter(null);
        viewPager.setAdapter(vm.pagerAdapter_as);

        tv_tts_recall_cue_1.setVisibility(View.GONE);

        if(null == setting_as_show_sense_cue) { return; }

        int n_show_sense_cue = setting_as_show_sense_cue.getValue1();

        // Shape 1 shows the cue rows only when the setting is 1 or more, and shows the tab strip
        // when it is 0.
        if (1 == n_shape) {
            app_menu_main_manual_base.setVisibility(View.GONE);

            app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

            app_menu_main_line_4.setVisibility(View.GONE);
            app_menu_recall_cue.setVisibility(View.GONE);
            tv_tts_recall_cue_1.setVisibility(View.GONE);

            movingView_tts_recall_cue_1.setVisibility(View.GONE);

            if (0 == n_show_sense_cue) {
                pagerTabStrip.setVisibility(View.VISIBLE);
            }
            else if (1 <= n_show_sense_cue) {
                app_menu_main_line_4.setVisibility(View.VISIBLE);
                app_menu_recall_cue.setVisibility(View.VISIBLE);
                tv_tts_recall_cue_1.setVisibility(View.VISIBLE);

                movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);

                pagerTabStrip.setVisibility(View.GONE);
            }
        }
        else if (2 == n_shape) {
            app_menu_main_manual_base.setVisibility(View.GONE);

            app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

            app_menu_main_line_4.setVisibility(View.VISIBLE);
            app_menu_recall_cue.setVisibility(View.VISIBLE);
            tv_tts_recall_cue_1.setVisibility(View.VISIBLE);

            movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);

            if (0 == n_show_sense_cue) {
                pagerTabStrip.setVisibility(View.GONE);
            }
            else if (1 <= n_show_sense_cue) {
                app_menu_main_line_4.setVisibility(View.VISIBLE);
                app_menu_recall_cue.setVisibility(View.VISIBLE);
                tv_tts_recall_cue_1.setVisibility(View.VISIBLE);

                movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);

                pagerTabStrip.setVisibility(View.GONE);
                pagerTabStrip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new method 4 adapter with the current book, shows the cue and hides the tab strip.
     */
    void setViewPagerAR(){
        vm.pagerAdapter_ar = null;
        vm.pagerAdapter_ar =  new pager_adapter_ar(getSupportFragmentManager());
        vm.pagerAdapter_ar.setNodeBook(vm.mNodeBook);
        viewPager.setAdapter(null);
        viewPager.setAdapter(vm.pagerAdapter_ar);

        tv_tts_recall_cue_1.setVisibility(View.VISIBLE);
        movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);

        pagerTabStrip.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------------
    //
    void setMenuBarMS(){
        if(null == ll_play_status_left) {return;}

        ll_play_status_left.setVisibility(View.INVISIBLE);

        app_menu_main_manual_second.setVisibility(View.VISIBLE);
        app_menu_main_manual_base.setVisibility(View.VISIBLE);

        app_menu_main_line_3_auto.setVisibility(View.GONE);
        app_menu_recall_cue.setVisibility(View.GONE);
        app_menu_main_line_4.setVisibility(View.GONE);

        app_menu_main_line_current_position.setVisibility(View.VISIBLE);
        ll_menu_line_current_position.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the shape setting into n_shape. With no database or no setting it keeps the previous
     * value.
     */
    void updateShape() {
        final ThisDatabase db = ThisDatabase.Companion.getInstance( );
        if(null == db) { return; }

        if(null == db.getSetting_as_shape()) { return; }

        final TSETTING setting_as_shape = db.getSetting_as_shape();
        n_shape = setting_as_shape.getValue1();
    }
    
    void setMenuBarAS(){
        ll_play_status_left.setVisibility(View.INVISIBLE);

        app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

        app_menu_main_line_current_position.setVisibility(View.VISIBLE);
        ll_menu_line_current_position.setVisibility(View.VISIBLE);

        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) app_menu_main_line_4.getLayoutParams();
            layout_params.height = Math.round(vm.menuLineHeight * 1);
            app_menu_main_line_4.setLayoutParams(layout_params);
        }

        if(null == setting_as_show_sense_cue) { return; }

        int n_show_sense_cue = setting_as_show_sense_cue.getValue1();

        if (1 == n_shape) {
            app_menu_main_manual_second.setVisibility(View.GONE);
            app_menu_main_manual_base.setVisibility(View.GONE);

            app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

            app_menu_recall_cue.setVisibility(View.GONE);
            tv_tts_recall_cue_1.setVisibility(View.GONE);
            movingView_tts_recall_cue_1.setVisibility(View.GONE);

            app_menu_main_line_4.setVisibility(View.GONE);
        }
        else if (2 == n_shape) {
            app_menu_main_manual_second.setVisibility(View.GONE);
            app_menu_main_manual_base.setVisibility(View.GONE);

            app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

            app_menu_main_line_4.setVisibility(View.VISIBLE);
            app_menu_recall_cue.setVisibility(View.VISIBLE);
            tv_tts_recall_cue_1.setVisibility(View.VISIBLE);

            movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);
        }
    }
    
    void setMenuBarAR(){
        ll_play_status_left.setVisibility(View.VISIBLE);
        app_menu_main_manual_second.setVisibility(View.GONE);
        app_menu_main_manual_base.setVisibility(View.GONE);

        app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

        app_menu_main_line_current_position.setVisibility(View.GONE);
        ll_menu_line_current_position.setVisibility(View.GONE);

        app_menu_main_line_4.setVisibility(View.VISIBLE);
        app_menu_recall_cue.setVisibility(View.VISIBLE);
        tv_tts_recall_cue_1.setVisibility(View.VISIBLE);

        movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);

        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)app_menu_main_line_4.getLayoutParams();
            layout_params.height = Math.round( vm.menuLineHeight *2 );
            app_menu_main_line_4.setLayoutParams(layout_params);
        }
    }

    /**
     * Sets fixed row sizes from the screen. A menu line is 50 dp in pixels, rounded (at density
     * 2.75 that is 137.5, so 138). Each status third is a third of the width (360 of 1080 px).
     * Position rows are 20 dp, and the tab strip is half a line. vm.menuLineHeight, stored here,
     * is read by the resize methods.
     */
    void setMenuBarSize() {
        final float ad_size_height = 50F;
        final float ad_size_height_body = 20F;
        final float fl_ad_size = Screen.INSTANCE.pxFromDp(this, ad_size_height);

        final float fl_ad_size_body = Screen.INSTANCE.pxFromDp(this, ad_size_height_body);

        int lStatusHeight = getStatusBarHeight();
        int lNavHeight = getNavigationBarHeight(this);
        float fl_screen_stage_width = Screen.INSTANCE.getWidthPixels();
        float fl_screen_height = Screen.INSTANCE.getHeightPixels();
        // The screen size is kept in the view model for code that reads it there.
        vm.SCREEN_HEIGHT_PX = fl_screen_height;
        vm.SCREEN_STAGE_PX = fl_screen_stage_width;

        float fl_line_height = Math.round( Math.round(fl_ad_size) );
        vm.menuLineHeight = fl_line_height;

        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)app_menu_main_manual_second.getLayoutParams();
            layout_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout_params.height = Math.round( fl_line_height );
            app_menu_main_manual_second.setLayoutParams(layout_params);
        }

        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) app_menu_main_manual_base.getLayoutParams();
            layout_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout_params.height = Math.round(fl_line_height);
            app_menu_main_manual_base.setLayoutParams(layout_params);
        }

        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)app_menu_main_line_3_auto.getLayoutParams();
            layout_params.height = Math.round( fl_line_height );
            app_menu_main_line_3_auto.setLayoutParams(layout_params);
        }
        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)ll_play_status_left.getLayoutParams();
            layout_params.width = Math.round(fl_screen_stage_width / 3);
            layout_params.height = Math.round( fl_line_height );
            ll_play_status_left.setLayoutParams(layout_params);
        }
        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)ll_play_status_center.getLayoutParams();
            layout_params.width = Math.round(fl_screen_stage_width / 3);
            layout_params.height = Math.round( fl_line_height );
            ll_play_status_center.setLayoutParams(layout_params);
        }
        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)ll_play_status_right.getLayoutParams();
            layout_params.width = Math.round(fl_screen_stage_width / 3);
            layout_params.height = Math.round( fl_line_height );
            ll_play_status_right.setLayoutParams(layout_params);
        }

        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)mBtnStop2.getLayoutParams();
            layout_params.width = Math.round(fl_screen_stage_width / 3);
            layout_params.height = Math.round(fl_line_height);
            mBtnStop2.setLayoutParams(layout_params);
        }

        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)app_menu_main_line_current_position.getLayoutParams();
            layout_params.height = Math.round( fl_ad_size_body );
            app_menu_main_line_current_position.setLayoutParams(layout_params);
        }
        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)ll_menu_line_current_position.getLayoutParams();
            layout_params.height = Math.round( fl_ad_size_body );
            ll_menu_line_current_position.setLayoutParams(layout_params);
        }
        //
        float fl_line_height_2 = 1 * vm.menuLineHeight;
        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams)app_menu_main_line_4.getLayoutParams();
            layout_params.height = Math.round( fl_line_height_2 );
            app_menu_main_line_4.setLayoutParams(layout_params);
        }
        //
        {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) app_menu_recall_cue.getLayoutParams();
            layout_params.height = Math.round(fl_line_height_2);
            app_menu_recall_cue.setLayoutParams(layout_params);
        }

        {
            LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams) movingView_tts_recall_cue_1.getLayoutParams();
            viewParam.height = Math.round(fl_line_height_2);
            movingView_tts_recall_cue_1.setLayoutParams(viewParam);
        }

        // The tab strip is half a line tall: with a 138 px line, round(69.0) = 69 px.
        float fl_tabstrip_height = 0.5F;
        // pagerTabStrip
        {
            // The tab strip lives inside the ViewPager, so its layout parameters are
            // ViewPager.LayoutParams.
            ViewPager.LayoutParams layout_params = (ViewPager.LayoutParams) pagerTabStrip.getLayoutParams();
            layout_params.height = Math.round( fl_tabstrip_height * fl_line_height );
            pagerTabStrip.setLayoutParams(layout_params);
        }
    }

    // ---------------------------------------------------------------------
    //
    void setMenuBarByPlayMethod(){
        vm.n_playMethod = World.getInstance().getPlayMethod();

        if(1 == vm.n_playMethod) {
            setMenuBarMS();
        }
        else if(3 == vm.n_playMethod) {
            setMenuBarAS();
        }
        else if(4 == vm.n_playMethod) {
            setMenuBarAR();
        }

        appBarExpand(false);
    }

    protected void onFocusChangedBtnStopPlay(View v, boolean hasFocus){
    }

    /**
     * Turns the touch into a click and returns false, so the view's normal touch handling still
     * runs.
     */
    protected boolean onTouchBtnStopPlay(View v, MotionEvent event) {
        v.performClick();
        return false;
    }

    /**
     * Reports whether the package named by str_market is installed and enabled.
     */
    public boolean isMarketExist(){
        String str_market = "com.android.vending";
        PackageManager pm = getPackageManager();
        return isPackageInstalled(str_market,pm);
    }

    /**
     * Returns the enabled flag of the named package. A package that is not found gives false, and
     * so does one that is installed but disabled.
     */
    public static boolean isPackageInstalled( String packagename, PackageManager pm)
    {
        boolean installed = false;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packagename, 0);
            installed = ai.enabled;
        } catch(PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Zeroes elapsedTime and loads senseTime for the method World reports: methods 1 and 3 use the
     * as sense time setting, and method 4 uses the ar recall time. Other methods keep the old
     * sense time.
     */
    void resetSenseTime() {
        vm.elapsedTime = 0F;

        final ThisDatabase db = ThisDatabase.Companion.getInstance( );
        if(null == db) { return; }

        int n_play_method = World.getInstance().getPlayMethod();

        if(3 == n_play_method || 1 == n_play_method ) {
            vm.senseTime = db.getSetting_as_sense_time().getValue1();
        }
        else if(4 == n_play_method ) {
            vm.senseTime = db.getSetting_ar_recall_time().getValue1();
        }
    }

    // ----------------------------------------------------------------------------
    //
    public void cmdSetting() {
        World.getInstance( ).Toast(getString(R.string.activity_settings));

        Intent intent = new Intent(this, UI_setting.class);
        ActivityCompat.startActivity(this, intent, null);
    }

    /**
     * Closes the drawer and shows the contents.txt notice in a centred, undimmed, cancelable
     * dialog sized to 90% of the screen. For example, 1080 × 2400 px gives 972 × 2160.
     */
    public void cmdContents() {
        if (null != drawer) {
            if(drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        }

        int dialogWidth     = Math.round( Screen.INSTANCE.getWidthPixels()  * 0.9F);
        int dialogHeight    = Math.round( Screen.INSTANCE.getHeightPixels() * 0.9F);

        String str_contents = "contents.txt";
        dialogNotice = new DialogNotice(this, getString(R.string.action_contents), str_contents);
        dialogNotice.getWindow().setLayout(dialogWidth, dialogHeight);
        dialogNotice.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialogNotice.getWindow().setDimAmount(0.0f);
        dialogNotice.setCancelable(true);
        dialogNotice.getWindow().setGravity(Gravity.CENTER);
        dialogNotice.show();
    }

    /**
     * Closes the drawer and opens the open-source licence list, titled with the license string.
     */
    public void cmdAttribution() {
        if (null != drawer) {
            if(drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        }
        Intent intent = new Intent(this, OssLicensesMenuActivity.class);
        intent.putExtra("title", getString(R.string.action_license));
        ActivityCompat.startActivity(this, intent, null);
    }

    /**
     * Collapses the app bar and offers the play dialog when a TTS engine exists, or the engine
     * install dialog when none does.
     */
    public void cmdBeginPlay() {
        appBarExpand(false);
        World.getInstance().Toast(getString(R.string.action_play));

        final AppTTS tts = AppTTS.getInstance();
        boolean b_exist_engine = tts.isEngineExist();

        if (b_exist_engine) {
            showBeginPlayDialog();
        }
        else {
            showInstallTTSEngineDialog();
        }
    }

    /**
     * Closes the drawer and shows a new centred, undimmed, cancelable play dialog.
     */
    public void showBeginPlayDialog(){
        if (null != drawer) {
            if(drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        }

        dialogPlay = new DialogPlay(this);
        dialogPlay.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialogPlay.getWindow().setDimAmount(0.0f);
        dialogPlay.setCancelable(true);
        dialogPlay.getWindow().setGravity(Gravity.CENTER);
        dialogPlay.show();
    }

    /**
     * Closes the drawer and shows the voice install dialog for the given locale at 90% of the
     * screen size.
     */
    public void showInstallVoicesDialog(Locale aLocale){
        if (null != drawer) {
            if(drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        }

        int dialogWidth     = Math.round( Screen.INSTANCE.getWidthPixels()  * 0.9F);
        int dialogHeight    = Math.round( Screen.INSTANCE.getHeightPixels() * 0.9F);

        dialogInstallVoice = new DialogInstallVoice(this);
        dialogInstallVoice.setLocale(aLocale);
        dialogInstallVoice.getWindow().setLayout(dialogWidth, dialogHeight);
        dialogInstallVoice.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialogInstallVoice.getWindow().setDimAmount(0.0f);
        dialogInstallVoice.setCancelable(true);
        dialogInstallVoice.getWindow().setGravity(Gravity.CENTER);
        dialogInstallVoice.show();
    }

    /**
     * Closes the drawer and shows the TTS engine install dialog at 90% of the screen size.
     */
    public void showInstallTTSEngineDialog(){
        if (null != drawer) {
            if(drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        }

        int dialogWidth     = Math.round( Screen.INSTANCE.getWidthPixels()  * 0.9F);
        int dialogHeight    = Math.round( Screen.INSTANCE.getHeightPixels() * 0.9F);

        dialogInstallTTSEngine = new DialogInstallTTSEngine(this);
        dialogInstallTTSEngine .getWindow().setLayout(dialogWidth, dialogHeight);
        dialogInstallTTSEngine .requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialogInstallTTSEngine.getWindow().setDimAmount(0.0f);
        dialogInstallTTSEngine.setCancelable(true);
        dialogInstallTTSEngine.getWindow().setGravity(Gravity.CENTER);
        dialogInstallTTSEngine.show();
    }

    public void cmdSearch()
    {
    }

    /**
     * Asks World to pause at the current line.
     */
    public void cmdPausePlay() {
        World.getInstance().cmd_action_pause( vm.mNodeLine);
    }

    /**
     * Asks World to resume playback.
     */
    public void cmdResumePlay() {
        World.getInstance().cmd_action_resume( );
    }

    /**
     * Stops play and then either shows the interstitial or opens the app bar. The ad shows only
     * when more than 600 s have passed since mBeginTimeSense: 601 s shows it, 600 s expands the
     * bar. The flag set first makes the next play-method change expand the bar.
     */
    public void onClickButtonStopPlay() {
        b_app_bar_expand = true;
        cmdStopPlay();

        Date currentTime = Calendar.getInstance().getTime();
        long diff_sec = (currentTime.getTime() - mBeginTimeSense.getTime()) / 1000;

        long sense_sec_for_Inter_Ad = 10 * 60; // 10 min
        boolean b_show_ad = (sense_sec_for_Inter_Ad < diff_sec);
        if (b_show_ad) {
            showInterstitialAd();
        }
        else {
            appBarExpand(true);
        }
    }

    /**
     * Stops playback: it resets the TTS queue, stops the ticker, tells World to stop and unlocks
     * the drawer. It does nothing while loading or before the main UI is built.
     */
    public void cmdStopPlay() {
        if(isLoading) { return;};
        if(false == b_ui_created.get() ) { return; }

        World.getInstance( ).Toast(getString(R.string.action_stop));

        AppTTS.getInstance().initQueue("");
        tornado.stop();

        World.getInstance().cmd_action_stop();

        if(null != drawer) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Shows a toast and asks World to zoom in.
     */
    public void cmdZoomIn() {
        World.getInstance( ).Toast(getString(R.string.action_zoom_in));

        World.getInstance().action_zoom_in();
    }

    /**
     * Shows a toast and asks World to zoom out.
     */
    public void cmdZoomOut() {
        World.getInstance( ).Toast(getString(R.string.action_zoom_out));

        World.getInstance().action_zoom_out();
    }

    // ---------------------------------------------------------------------
    //
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Sends each menu id to the same cmd method the toolbar uses. The super result is returned
        // for every id.
        int id = item.getItemId();

        if (android.R.id.home == id ) {
            cmdMoveBack();
        }
        else if (R.id.action_menu == id ) {
            cmdMenu();
        }
        else if (R.id.action_zoom_in == id ) {
            cmdZoomIn();
        }
        else if (R.id.action_zoom_out == id ) {
            cmdZoomOut();
        }
        else if (R.id.action_move_next_page == id ) {
            cmdMoveNext();
        }
        else if (R.id.action_move_previous_page == id ) {
            cmdMovePrevious();
        }
        else if (R.id.action_move_top == id ) {
            cmdMoveTop();
        }
        else if (R.id.action_move_bottom == id ) {
            cmdMoveBottom();
        }
        else if (R.id.action_play_tts == id ) {
            cmdBeginPlay();
        }
        else if (R.id.action_stop_tts == id ) {
            cmdStopPlay();
        }
        else if (R.id.action_settings == id ) {
            cmdSetting();
        }
        else if (R.id.action_contents == id ) {
            cmdContents();
        }
        else if (R.id.action_license == id ) {
            cmdAttribution();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Sends drawer menu ids to the cmd methods. Only the menu item returns true, so the other
        // items are not marked as selected in the NavigationView.
        int id = item.getItemId();

        if (R.id.action_menu == id ) {
            cmdMenu();
            return true;
        }
        else  if (R.id.action_zoom_in == id ) {
            cmdZoomIn();
        }
        else if (R.id.action_zoom_out == id ) {
            cmdZoomOut();
        }
        else if (R.id.action_move_next_page == id ) {
            cmdMoveNext();
        }
        else if (R.id.action_move_previous_page == id ) {
            cmdMovePrevious();
        }
        else if (R.id.action_move_top == id ) {
            cmdMoveTop();
        }
        else if (R.id.action_move_bottom == id ) {
            cmdMoveBottom();
        }
        else if (R.id.action_play_tts == id ) {
            cmdBeginPlay();
        }
        else if (R.id.action_stop_tts == id ) {
            cmdStopPlay();
        }
        else if (android.R.id.home == id ) {
        }
        else if (R.id.action_settings == id ) {
            cmdSetting();
        }
        else if (R.id.action_contents == id ) {
            cmdContents();
        }
        else if (R.id.action_license == id ) {
            cmdAttribution();
        }
        return false;
    }

    void cmdNavigation(){
    }

    /**
     * Asks World for the page after the current one by raising the last part of the page address.
     * For example, an address ending in 4 becomes one ending in 5. No upper bound is checked here.
     * The stage then blinks.
     */
    void cmdMoveNext(){
        World.getInstance( ).Toast(getString(R.string.action_nav_next));

        if(null == vm.mNodePage) { return; }

        int nCurrentPageIndex = vm.mNodePageAddress.getIndex();
        if(null == vm.mNodePage.getAddress()) { return; }

        LinkAddress nextAddress = new LinkAddress( vm.mNodePageAddress );
        nCurrentPageIndex ++;
        nextAddress.setLast(nCurrentPageIndex);

        World.getInstance().request_setCurrentPage(nextAddress);

        blinkStageNew();
    }

    /**
     * Asks World for the page before the current one by lowering the last part of the address. No
     * lower bound is checked here.
     */
    void cmdMovePrevious(){
        World.getInstance( ).Toast(getString(R.string.action_nav_prev));

        if(null == vm.mNodePage) { return; }

        int nCurrentPageIndex = vm.mNodePageAddress.getIndex();

        nCurrentPageIndex --;
        LinkAddress nextAddress = new LinkAddress( vm.mNodePageAddress );
        nextAddress.setLast(nCurrentPageIndex);

        World.getInstance().request_setCurrentPage(nextAddress);

        blinkStageNew();
    }

    /**
     * Shows a toast and fires World's move-to-top action.
     */
    void cmdMoveTop() {
        World.getInstance( ).Toast(getString(R.string.action_nav_up));

        World.getInstance().fireActionMoveTop();
    }

    /**
     * Shows a toast and fires World's move-to-bottom action.
     */
    void cmdMoveBottom() {
        World.getInstance( ).Toast(getString(R.string.action_nav_down));

        World.getInstance().fireActionMoveBottom();
    }

    /**
     * Toggles the drawer from the start edge after a toast. Without a drawer only the toast shows.
     */
    void cmdMenu() {
        World.getInstance( ).Toast(getString(R.string.action_menu));

        if(null == drawer) {
            return;
        }
        else {
            if(null != drawer) {
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        }
    }

    /**
     * Opens or collapses the app bar. Before the app bar is found, the call does nothing.
     */
    void appBarExpand(final boolean headerViewIsVisible){
        if(null != mAppBarLayout) {
            mAppBarLayout.setExpanded(headerViewIsVisible);
        }
    }

    /**
     * Steps back in this order. An open drawer is closed. With no drawer, no page, no parent, or a
     * parent address shorter than 3, the platform back action runs. Otherwise World is asked for
     * the parent page. For example, a page address of 4 parts goes to its 3-part parent, and a
     * 3-part page falls through to the platform back.
     */
    void cmdMoveBack() {
        blinkStageNew();

        World.getInstance( ).Toast(getString(R.string.action_back));

        if(null == drawer ) {
            super.onBackPressed();
            return;
        }

        if(null != drawer ) {
            if(drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return;
            }
        }

        PageAddress addressPage = vm.mNodePage;
        if(null == addressPage) {
            super.onBackPressed();
            return;
        }
        LinkAddress addressBookPage = addressPage.getParentAddress();
        if(null == addressBookPage) {
            super.onBackPressed();
            return;
        }
        if((null == addressBookPage.parentAddress()) || (addressBookPage.size() < 3)) {
            super.onBackPressed();
            return;
        }

        World.getInstance().request_setCurrentPage(addressBookPage);
    }

    @Override
    public void onBackPressed() {
        cmdMoveBack();
    }

    /**
     * Starts a play session. It records the start time, reads the two timing flags, closes the
     * drawer and zeroes the recall counts. Then it asks World to play from the book address and
     * the current page, resets the sense time, starts the ticker and loads an interstitial for the
     * later stop.
     */
    void cmdPlay() {
        if(isLoading) { return;};
        if(false == b_ui_created.get() ) { return; }

        mBeginTimeSense = Calendar.getInstance().getTime();

        final ThisDatabase db = ThisDatabase.Companion.getInstance( );
        if(null == db) { return; }

        // Defaults when a setting is missing: 1 for the sense time, so the flag is false, and 2000
        // for the page margin, so the flag is true.
        final int n_select = (null != db.getSetting_ar_sense__time()) ? db.getSetting_ar_sense__time().getValue1() : 1;
        final int n_select2 = (null != db.getSetting_as_time_margin_between_page()) ? db.getSetting_as_time_margin_between_page().getValue1() : 2000;
        b_ar_sense_time = (2000 <= n_select);
        b_time_margin_between_page = (2000 <= n_select2);

        if (null != drawer) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        }

        total_recall_num = 0;
        recall_success_num = 0;
        recall_miss_num = 0;

        World.getInstance().Toast(getString(R.string.action_play));

        if(null == vm.mNodePageAddress) { return; }
        if(null == vm.mNodeBook) { return; }

        int nIndex = vm.mNodePageAddress.getIndex();
        {
            // The play address is the book address plus the page index. If the book address has
            // fewer than 3 parts, the page address replaces it: book [a, b] with page 5 sends [a,
            // b, 5] as both addresses.
            LinkAddress addressBook = new LinkAddress(vm.mNodeBook.getAddress());
            LinkAddress address = new LinkAddress(addressBook);
            address.addLast(nIndex);

            if(addressBook.size() < 3) {
                addressBook = address;
            }
            World.getInstance().cmd_action_play(addressBook, address);
        }

        resetSenseTime();
        tornado.start();
        initInterstitialAd();
    }

    // ----------------------------------------------------------------------------
    //
    protected FragmentStatePagerAdapter getPagerAdapterByPlayMethod(){
        vm.n_playMethod = World.getInstance().getPlayMethod();
        switch(vm.n_playMethod) {
            case 1:  return vm.pagerAdapter_ms;
            case 3:  return vm.pagerAdapter_as;
            case 4:  return vm.pagerAdapter_ar;
        }

        return null;
    }

    // ---------------------------------------------------------------
    // banner adview
    private LinearLayout llav_top_1;
    /**
     * Top banner view, created once by topSpaceInit. Its tag holds a Boolean that tells whether an
     * ad has loaded.
     */
    private AdView mAdView_top_1;

    /**
     * Requests an anchored adaptive banner as wide as the display in dp. For example, 1080 px at
     * density 2.75 is 392.7, which the cast turns into 392.
     */
    private AdSize getAdSize () {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        float adWidth = (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adWidth);
    }

    /**
     * Loads the banner unless its tag says an ad is already loaded. The tag must hold a Boolean,
     * as topSpaceInit sets it.
     */
    void checkLoadTopAdd() {
        if(null == mAdView_top_1) { return; }
        boolean ad_loaded = (Boolean) mAdView_top_1.getTag();
        if ( ad_loaded) { return; }

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize ad_size = mAdView_top_1.getAdSize();
        String str_ad = mAdView_top_1.getAdUnitId();

        boolean isLoadable = (null != ad_size || null != str_ad);
        if (! isLoadable) { return; };

        mAdView_top_1.loadAd(adRequest);
    }

    /**
     * Creates the banner once, with tag false, adaptive size and World's ad unit id. The listener
     * sets the tag back to false on a failed load and to true on a successful one. The banner goes
     * into its placeholder the first time the placeholder is found. Only the call that creates the
     * banner starts a load.
     */
    void topSpaceInit() {
        boolean create_ad = (null == mAdView_top_1);

        if (create_ad) {
            mAdView_top_1 = new AdView(this);
            mAdView_top_1.setTag(false);

            AdSize adSize= getAdSize();
            mAdView_top_1.setAdSize(adSize);

            String strUnitId = World.getInstance().get_AD_UNIT_ID();

            mAdView_top_1.setAdUnitId(strUnitId);

            mAdView_top_1.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    mAdView_top_1.setTag(false);
                }
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // collapse the app bar only on the first successful load
                    if(false == (Boolean) mAdView_top_1.getTag()) {
                        appBarExpand(false);
                    }

                    mAdView_top_1.setTag(true);
                }
            });
        }

        if (null == llav_top_1) {
            llav_top_1 = (LinearLayout)findViewById(R.id.adView_top_place_holder_1);
            // The banner is added to the placeholder only when the placeholder is first found, so
            // it is not added twice.
            if(null != llav_top_1){llav_top_1.addView(mAdView_top_1);}

            // 広告部のクリックを無効にする
            if(null != llav_top_1){
                llav_top_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ここにはリスナー登録させない（広告部）
                    }
                });
            }
        }

        // Later calls reuse the existing banner and start no new load.
        if(create_ad) {
            checkLoadTopAdd();
        }
    }
}
