/*
 * Acts as a process-wide hub for playback: it holds the current stage, line, page and book, plus
 * the play method, state, order and range, and relays events between ThisDatabase (held as
 * treeOfGnosis), a Cyclone timing engine and AppTTS through RxJava subjects. init must run first:
 * it creates the subjects, builds the observers, subscribes them to Cyclone's action subjects, and
 * then initializes ThisDatabase. When the database's world-created subject emits a positive value,
 * onWorldCreated subscribes to the database's stage, line, page and book subjects and emits
 * world-initialized. cmd_action_play configures the database and Cyclone from settings; Cyclone's
 * audio-output action then drives onActionAudioOutput, onActionPlayTTS and
 * action_audio_output_done through the TTS items and sound cells of a node. Every subscription
 * shown uses observeOn(Schedulers.io()), so most state fields are read and written from background
 * threads.
 */
package com.selnerel.user.mind.architecture;

import android.app.Application;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.selnerel.user.mind.database.AppDatabase;
import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.DataNode;
import com.selnerel.user.mind.entity.DataNodeCollection;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.SoundCell;
import com.selnerel.user.mind.entity.TCONTENTS;
import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.entity.TSettingDateTime;
import com.selnerel.user.mind.repository.AppRepository;
import com.selnerel.user.mind.tts.AppTTS;
import com.selnerel.user.mind.util.Some;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class World {

    /**
     * Handed to cyclone.setFrequencyHz_update each time init_observer runs; it is the only update
     * rate World configures, so changing it changes what Cyclone is set up with on the next init.
     */
    static final float N_UPDATE_FREQUENCY_HZ = 4.32F;

    /**
     * Holds the single instance; null until the first getInstance call.
     */
    private static World sInstance;

    /**
     * Creates the instance lazily. The second null check, inside the class lock, stops two threads
     * racing on the first call from both constructing a World. The instance starts unconfigured:
     * most methods use app, treeOfGnosis or subjects that only init creates, so init must be
     * called before them.
     */
    public static World getInstance() {

        if (sInstance == null) {
            synchronized (World.class) {
                if (sInstance == null)
                    sInstance = new World();
            }
        }
        return sInstance;

    }

    /**
     * Private, so getInstance is the only way to obtain a World.
     */
    private World() {
    }

    /**
     * Set by init and used by getDatabase, Toast, AppTTS.setEngine and the default-language lookup
     * in the TTS routines; it stays null until init runs.
     */
    private Application app = null;

    /**
     * Assigned once by initTreeOfGnosis. Many delegating methods dereference it directly, so
     * calling them before init throws NullPointerException.
     */
    public ThisDatabase treeOfGnosis = null;
    /**
     * Kept in [0, 1] by setReadRatio; checkReadRatio compares a random draw with it to decide,
     * under play method 3, whether the current pass reads aloud.
     */
    float mReadRatio = 1.0f;
    /**
     * Set to 3 by cmd_action_play and actionOnePlay, to 2 by cmd_action_pause, and to 1 by
     * cmd_action_stop and wherever manual play ends. onActionPlayTTS refuses to speak unless it is
     * 3.
     */
    public int n_playState = 1;
    /**
     * Set to PLAY, DONE, ERROR or NONE by the TTS routines and the event_tts_* callbacks; World
     * only writes it here, and getTTSPlayState exposes it.
     */
    public TTS_PlayState tts_playState = TTS_PlayState.NONE;
    /**
     * Index into the selected TTS contents of the node being spoken; the end value is the item
     * count taken in onActionAudioOutput from getTTSPlayNumBySettingContents.
     */
    private int n_current_tts_item_num = 0;
    private int n_current_tts_item_num_end = 0;
    /**
     * Index into the sound cells of the current data node; the end value is reset to that node's
     * getAnode().size() every time a cell is about to be spoken.
     */
    private int n_current_sound_cell_num = 0;
    private int n_current_sound_cell_num_end = 0;
    /**
     * Defaults to 9. cmd_action_play replaces it through setStageSize with 1 for play methods 1
     * and 3, and with width times width (1, 4 or 9) for method 4.
     */
    private int nCurrentStageSize = 9;

    /**
     * Per the existing case comments, 1 is manual and 4 is recall; 2 and 3 are the other modes. It
     * is atomic because io-scheduler observers read it while UI calls set it.
     */
    public AtomicInteger n_playMethod = new AtomicInteger(1);

    /**
     * A BehaviorSubject, so a late subscriber still receives the most recent play method; it emits
     * from setPlayMethod and once from onWorldCreated.
     */
    BehaviorSubject<Integer> sc_event_change_play_method = null;
    /**
     * These three flags are raised together by cmd_action_play and cmd_action_stop.
     */
    protected boolean b_playMethodChanged_book = true;
    protected boolean b_playMethodChanged_page = true;
    protected boolean b_playMethodChanged_line = true;
    /**
     * Starts at 3 and is changed only through setLastPlayMethod.
     */
    public int n_last_PlayMethod = 3;
    /**
     * In cmd_action_play, 1 makes the page the sensation root and 2 makes the book the root; any
     * other value leaves the root unchanged.
     */
    public int n_playRange = 1;
    /**
     * Passed to the database by setPlayOrder and cmd_action_play. Under play method 3, orders 1
     * and 2 let setMinSenseTimeBySetting(false) drop the sense time to zero.
     */
    public int n_playOrder = 1;

    /**
     * Replaced by setCurrentStage; init starts it as an empty NodeCollection, so getCurrentStage
     * never returns null after init.
     */
    private NodeCollection current_stage = null;
    private BehaviorSubject<NodeCollection> sc_event_change_current_stage = null;

    /**
     * Republish the database's line, page, book and book-node changes. Being BehaviorSubjects, a
     * subscriber arriving after a change still receives the latest value.
     */
    private BehaviorSubject<TN> sc_event_change_line = null;
    private BehaviorSubject<PageAddress> sc_event_change_page = null;
    private BehaviorSubject<BookAddress> sc_event_change_book = null;
    private BehaviorSubject<TN> sc_event_change_book_node = null;

    /**
     * Local copies of the latest values emitted by the database; current_line is also the node
     * that the TTS callbacks act on.
     */
    private TN current_line = null;
    private PageAddress current_page = null;
    private BookAddress current_book = null;
    private TN current_book_node = null;
    private LinkAddress current_sensation_root = null;
    private TN current_pause_node = null;

    /**
     * Each sc_*_treeOfGnosis field is captured from treeOfGnosis in onWorldCreated, and each
     * matching on_* observer is built in init_observer and subscribed to it.
     */
    BehaviorSubject<NodeCollection> sc_current_stage_treeOfGnosis = null;
    DisposableObserver<NodeCollection> on_current_stage_treeOfGnosis = null;
    BehaviorSubject<TN> sc_line_treeOfGnosis = null;
    DisposableObserver<TN> on_line_treeOfGnosis = null;
    BehaviorSubject<PageAddress> sc_page_treeOfGnosis = null;
    DisposableObserver<PageAddress> on_page_treeOfGnosis = null;
    BehaviorSubject<BookAddress> sc_book_treeOfGnosis = null;
    DisposableObserver<BookAddress> on_book_treeOfGnosis = null;
    BehaviorSubject<TN> sc_book_node_treeOfGnosis = null;
    DisposableObserver<TN> on_book_node_treeOfGnosis = null;
    /**
     * Carries the address of a page the database reports as finished; onPageFinish_treeOfGnosis
     * handles it.
     */
    PublishSubject<LinkAddress> sc_page_finish_treeOfGnosis  = null;
    DisposableObserver<LinkAddress> on_page_finish_treeOfGnosis = null;
    /**
     * Recreated on every init call, so subscribers obtained before a re-init stop receiving begin
     * and end requests.
     */
    PublishSubject<LinkAddress> sc_event_request_begin = null;
    PublishSubject<LinkAddress> sc_event_request_end = null;
    /**
     * Created with the object rather than in init, so lineChanged, pageChanged and bookChanged can
     * emit even before init has run.
     */
    PublishSubject<LinkAddress> sc_event_line_changed = PublishSubject.create();
    PublishSubject<LinkAddress> sc_event_page_changed = PublishSubject.create();
    PublishSubject<LinkAddress> sc_event_book_changed = PublishSubject.create();

    /**
     * Carries an int direction passed to fire_sc_event_over_scroll.
     */
    PublishSubject<Integer> sc_event_over_scroll = null;

    /**
     * Created by init; World itself never emits on these six subjects, it only holds them.
     */
    PublishSubject<Integer> s_manual_sense_start = null;
    PublishSubject<Integer> s_manual_sense_end = null;
    PublishSubject<Integer> s_auto_sense_start = null;
    PublishSubject<Integer> s_auto_sense_end = null;
    PublishSubject<Integer> s_auto_recall_start = null;
    PublishSubject<Integer> s_auto_recall_end = null;

    PublishSubject<Long> sc_event_change_time_interval = null;

    PublishSubject<TN> sc_action_sensation_next = null;
    DisposableObserver<TN> on_action_sensation_next = null;
    PublishSubject<TN> sc_tts_play_start = null;
    PublishSubject<TN> sc_tts_play_done = null;
    PublishSubject<TN> sc_tts_play_error = null;
    DisposableObserver<TN> on_tts_play_start = null;
    DisposableObserver<TN> on_tts_play_done = null;
    DisposableObserver<TN> on_tts_play_error = null;
    /**
     * Created by init; World only creates this subject and does not emit on it.
     */
    PublishSubject<Integer> sc_gnosis_data_base_initialized = null;

    /**
     * Reset to 0 by init and otherwise changed only through the synchronized increment below, so
     * concurrent increments are not lost.
     */
    int nNumGnosisDataBaseTableInit = 0;
    DisposableObserver<Integer> on_gnosis_data_base_initialized = null;

    /**
     * Taken from ThisDatabase.getScWorldCreated in init_observer; its values drive onWorldCreated.
     */
    BehaviorSubject<Integer> sc_event_world_created = null;
    DisposableObserver<Integer> on_world_created = null;
    /**
     * Guards onWorldCreated so that its subscriptions are made only once; init leaves it
     * unchanged, so a later init does not subscribe to the database subjects again.
     */
    boolean bWorldCreated = false;
    PublishSubject<Integer> sc_event_world_initialized = null;

    /**
     * init sets an empty EngineInfo and Locale.US; the language is emitted once in onWorldCreated
     * and again whenever setCurrentLanguage is called.
     */
    BehaviorSubject<TextToSpeech.EngineInfo> sc_event_change_current_engine = null;
    BehaviorSubject<Locale> sc_event_change_current_language = null;
    TextToSpeech.EngineInfo current_engine = null;
    Locale current_language = null;

    /**
     * Mirrored into cyclone by setMinSenseTimeMs, initSettingPlay and init_observer, so the World
     * copy and the Cyclone copy stay equal.
     */
    private int minSenseTimeMs = 1000;

    /**
     * Created with World; init_observer sets its frequency and minimum sense time, calls ready,
     * and then takes its action subjects.
     */
    private Cyclone cyclone = new Cyclone();

    /**
     * The sc_action_* subjects here come from cyclone. World forwards begin-after-effect,
     * recall-expired and time-margin actions to its own sc_* subjects, and the UI subscribes to
     * those.
     */
    PublishSubject<TN> sc_action_move_next = null;
    DisposableObserver<TN> on_action_move_next = null;
    PublishSubject<TN> sc_action_audio_output = null;
    DisposableObserver<TN> on_action_audio_output = null;
    protected PublishSubject<TN> sc_action_begin_after_effect = null;
    protected DisposableObserver<TN> on_action_begin_after_effect = null;
    protected BehaviorSubject<TN> sc_begin_after_effect = null;
    protected PublishSubject<TN> sc_action_recall_expired = null;
    protected DisposableObserver<TN> on_action_recall_expired = null;
    protected PublishSubject<TN> sc_recall_expired = null;
    protected PublishSubject<TN> sc_action_time_margin_between_page_expired = null;
    protected DisposableObserver<TN> on_action_time_margin_between_page_expired = null;
    protected PublishSubject<TN> sc_time_margin_between_page_expired = null;
    /**
     * Starts true; set_ui_moving keeps it and cyclone in step.
     */
    AtomicBoolean b_ui_moving = new AtomicBoolean(true);
    PublishSubject<Integer> sc_action_check_ui = null;
    PublishSubject<Integer> sc_event_start_ui = null;
    PublishSubject<Integer> sc_event_finish_ui = null;
    PublishSubject<Integer> sc_event_recall_success = null;
    PublishSubject<Integer> sc_event_recall_miss = null;
    /**
     * Created eagerly with the object, so their getters return non-null even before init.
     */
    PublishSubject<Integer> sc_event_manual_play_begin = PublishSubject.create();
    PublishSubject<Integer> sc_event_manual_play_end = PublishSubject.create();
    PublishSubject<Locale> sc_event_reject_play_system_stop = PublishSubject.create();
    PublishSubject<Integer> sc_event_item_clicked = PublishSubject.create();
    PublishSubject<Integer> sc_event_stage_blink_end = PublishSubject.create();
    PublishSubject<Integer> sc_event_page_finish = null;
    PublishSubject<Integer> sc_action_move_top = null;
    PublishSubject<Integer> sc_action_move_bottom = null;

    /**
     * Only the world-created subscription is added here, so clean() disposes that one
     * subscription; the other subscriptions made in init_observer and onWorldCreated are not
     * tracked by it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Empty until set_ad supplies the identifiers; the getters return them unchanged.
     */
    String AD_APP_ID = "";
    String AD_UNIT_ID = "";
    String AD_UNIT_ID_INTER = "";

    public Application getApplication() {
        return this.app;
    }

    /**
     * Builds the repository over getDatabase(), so it needs app to have been set by init.
     */
    public AppRepository getRepository() {
        return AppRepository.getInstance(getDatabase());
    }

    /**
     * Looks up the database through its companion with the Application given to init.
     */
    public AppDatabase getDatabase() {
        return AppDatabase.Companion.getInstance(app);
    }

    public void set_ad(String ad_APP_ID, String ad_UNIT_ID, String ad_UNIT_ID_INTER) {
        this.AD_APP_ID = ad_APP_ID;
        this.AD_UNIT_ID = ad_UNIT_ID;
        this.AD_UNIT_ID_INTER = ad_UNIT_ID_INTER;
    }

    public String get_AD_APP_ID() {
        return this.AD_APP_ID;
    }

    public String get_AD_UNIT_ID() {
        return this.AD_UNIT_ID;
    }

    public String get_AD_UNIT_ID_INTER() {
        return this.AD_UNIT_ID_INTER;
    }

    public TN get_current_line() {
        return this.current_line;
    }

    public PageAddress get_current_page() {
        return this.current_page;
    }

    public BookAddress get_current_book() {
        return this.current_book;
    }

    public int getLastPlayMethod() {
        return this.n_last_PlayMethod;
    }

    public void setLastPlayMethod(int aPlayMethod) {
        n_last_PlayMethod = aPlayMethod;
    }

    /**
     * Read through ThisDatabase.Companion.getInstance() rather than the treeOfGnosis field, so
     * this and isRecallEnable do not depend on initTreeOfGnosis having run.
     */
    public int getContentsType() {
        return ThisDatabase.Companion.getInstance().getContentsType();
    }

    public boolean isRecallEnable() {
        return ThisDatabase.Companion.getInstance().isRecallEnable();
    }

    /**
     * Clamps to [0, 1]: 1.5 becomes 1, -0.2 becomes 0, and 0.4 is kept.
     */
    public void setReadRatio(float aRatio) {

        if (0 > aRatio) {
            aRatio = 0;
        }
        if (1f < aRatio) {
            aRatio = 1f;
        }

        mReadRatio = aRatio;

    }

    public float getReadRatio() {
        return mReadRatio;
    }

    /**
     * Updates the atomic flag and cyclone together; cmd_action_stop calls it with false.
     */
    public void set_ui_moving(boolean b_moving) {
        this.b_ui_moving.set(b_moving);
        this.cyclone.set_ui_moving(b_moving);
    }

    public boolean get_ui_moving() {
        return this.b_ui_moving.get();
    }

    /**
     * Derives the minimum sense time from the play method and the stored settings, then pushes it
     * to cyclone through setMinSenseTimeMs. bRead matters only for method 3.
     */
    public void setMinSenseTimeBySetting(boolean bRead) {

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        switch (n_playMethod.get()) {
            // Manual play and method 2 impose no minimum.
            case 1: { // manual
                setMinSenseTimeMs(0);
            }
            break;
            case 2: {
                setMinSenseTimeMs(0);
            }
            break;
            // For example, a stored 15000 ms becomes 12000, and with play order 1 and bRead false
            // any stored value becomes 0.
            case 3: {
                int nMinSenseTimeMs = db.getSetting_as_sense_time().getValue1();
                // Only orders 1 and 2 may skip the wait; with other orders the stored time applies
                // even on a pass that does not read.
                if (1 == n_playOrder || 2 == n_playOrder) {

                    if (true != bRead) {
                        nMinSenseTimeMs = 0;
                    }
                }
                if (0 > nMinSenseTimeMs) {
                    nMinSenseTimeMs = 0;
                }
                if (12000 < nMinSenseTimeMs) {
                    nMinSenseTimeMs = 12000;
                }
                setMinSenseTimeMs(nMinSenseTimeMs);
            }
            break;
            // Recall uses its own setting clamped to [3000, 60000] ms and ignores bRead: a stored
            // 1000 becomes 3000 and 90000 becomes 60000.
            case 4: { // recall
                int nMinSenseTimeMs = db.getSetting_ar_recall_time().getValue1();

                if (3000 > nMinSenseTimeMs) {
                    nMinSenseTimeMs = 3000;
                }

                if (60000 < nMinSenseTimeMs) {
                    nMinSenseTimeMs = 60000;
                }

                setMinSenseTimeMs(nMinSenseTimeMs);
            }
            break;
            // Any other method uses the sense-time setting with the same [0, 12000] clamp, without
            // the read check.
            default: {
                int nMinSenseTimeMs = db.getSetting_as_sense_time().getValue1();
                if (0 > nMinSenseTimeMs) {
                    nMinSenseTimeMs = 0;
                }
                if (12000 < nMinSenseTimeMs) {
                    nMinSenseTimeMs = 12000;
                }
                setMinSenseTimeMs(nMinSenseTimeMs);
            }
            break;

        }

    }

    /**
     * Keeps the World copy and the Cyclone copy equal; getMinSenseTimeMs returns the int widened
     * to float.
     */
    public void setMinSenseTimeMs(int nTimeMs) {
        minSenseTimeMs = nTimeMs;
        cyclone.setMinSenseTime(nTimeMs);
    }

    public float getMinSenseTimeMs() {
        return minSenseTimeMs;
    }

    /**
     * Synchronized together with the getter below so that increments from different threads are
     * counted exactly.
     */
    synchronized void increaseNumGnosisDataBaseTableInit() {
        nNumGnosisDataBaseTableInit++;
    }

    synchronized int getNumGnosisDataBaseTableInit() {
        return nNumGnosisDataBaseTableInit;
    }

    /**
     * Stops cyclone and clears its state, then disposes the world-created subscription. The
     * subject fields are kept, so init can be called again afterwards.
     */
    public void clean() {
        if (null != cyclone) {
            cyclone.stop();
            cyclone.clean();
        }

        compositeDisposable.clear();

    }

    /**
     * Prepares the singleton; later events depend on its order. Subjects are created before
     * init_observer subscribes to the TTS and sensation-next subjects, and init_observer
     * subscribes to the database's world-created subject before loadData initializes the database.
     */
    public void init(Application appl) {

        app = appl;

        // Resets the table-initialization count that the synchronized accessors maintain.
        nNumGnosisDataBaseTableInit = 0;

        // Null-guarded subjects survive repeated init calls together with their subscribers.
        if (null == sc_event_world_initialized) {
            sc_event_world_initialized = PublishSubject.create();
        }

        if (null == sc_gnosis_data_base_initialized) {
            sc_gnosis_data_base_initialized = PublishSubject.create();
        }

        if (null == sc_recall_expired) {
            sc_recall_expired = PublishSubject.create();
        }

        if (null == sc_begin_after_effect) {
            sc_begin_after_effect = BehaviorSubject.create();
        }

        if (null == sc_action_check_ui) {
            sc_action_check_ui = PublishSubject.create();
        }

        if (null == sc_event_start_ui) {
            sc_event_start_ui = PublishSubject.create();
        }

        if (null == sc_event_finish_ui) {
            sc_event_finish_ui = PublishSubject.create();
        }

        // These subjects are replaced on every init call without a guard, so subscribers taken
        // before a re-init no longer receive their events.
        sc_event_recall_success = PublishSubject.create();
        sc_event_recall_miss = PublishSubject.create();

        sc_action_move_top = PublishSubject.create();
        sc_action_move_bottom = PublishSubject.create();
        sc_event_request_begin = PublishSubject.create();
        sc_event_request_end = PublishSubject.create();

        if (null == sc_action_recall_expired) {
            sc_action_recall_expired = PublishSubject.create();
        }

        if (null == sc_event_page_finish) {
            sc_event_page_finish = PublishSubject.create();
        }

        // Also replaced on every call, although init_observer later reassigns the action subject
        // from cyclone.
        sc_action_time_margin_between_page_expired = PublishSubject.create();
        sc_time_margin_between_page_expired = PublishSubject.create();

        if (null == sc_event_change_play_method) {
            sc_event_change_play_method = BehaviorSubject.create();
        }

        if (null == sc_event_change_line) {
            sc_event_change_line = BehaviorSubject.create();
        }
        if (null == sc_event_change_page) {
            sc_event_change_page = BehaviorSubject.create();
        }
        if (null == sc_event_change_book) {
            sc_event_change_book = BehaviorSubject.create();
        }
        if (null == sc_event_change_book_node) {
            sc_event_change_book_node = BehaviorSubject.create();
        }

        if (null == sc_event_change_current_stage) {
            sc_event_change_current_stage = BehaviorSubject.create();
        }

        if (null == sc_event_change_current_engine) {
            sc_event_change_current_engine = BehaviorSubject.create();
        }
        if (null == sc_event_change_current_language) {
            sc_event_change_current_language = BehaviorSubject.create();
        }

        if (null == sc_tts_play_start) {
            sc_tts_play_start = PublishSubject.create();
        }
        if (null == sc_tts_play_done) {
            sc_tts_play_done = PublishSubject.create();
        }
        if (null == sc_tts_play_error) {
            sc_tts_play_error = PublishSubject.create();
        }

        if (null == sc_action_sensation_next) {
            sc_action_sensation_next = PublishSubject.create();
        }

        if (null == s_manual_sense_start) {
            s_manual_sense_start = PublishSubject.create();
        }
        if (null == s_manual_sense_end) {
            s_manual_sense_end = PublishSubject.create();
        }

        if (null == s_auto_sense_start) {
            s_auto_sense_start = PublishSubject.create();
        }
        if (null == s_auto_sense_end) {
            s_auto_sense_end = PublishSubject.create();
        }

        if (null == s_auto_recall_start) {
            s_auto_recall_start = PublishSubject.create();
        }
        if (null == s_auto_recall_end) {
            s_auto_recall_end = PublishSubject.create();
        }

        if (null == sc_event_change_time_interval) {
            sc_event_change_time_interval = PublishSubject.create();
        }

        // Defaults used until setCurrentEngine or setCurrentLanguage are called; onWorldCreated
        // emits this language.
        current_engine = new TextToSpeech.EngineInfo();
        current_language = Locale.US;

        // An empty stage and a placeholder pause node keep getCurrentStage and the pause field
        // non-null before any play.
        current_stage = new NodeCollection();

        current_pause_node = new TN();

        if (null == sc_event_over_scroll) {
            sc_event_over_scroll = PublishSubject.create();
        }

        // Observers are built and the cyclone wired first; only then is the database initialized.
        init_observer();
        loadData();
    }

    /**
     * Handles a value from the database's world-created subject; zero or negative values are
     * ignored, and only the first positive value does the work.
     */
    public void onWorldCreated(Integer value) {

        if (0 >= value) {
            return;
        }

        // Checked on the singleton, which is this same object; a repeated emission, or a
        // BehaviorSubject replay to a new subscriber, returns here.
        if (true == World.getInstance().bWorldCreated) {
            return;
        }

        World.getInstance().bWorldCreated = true;

        // The TTS engine is bound to the Application only once the world exists.
        AppTTS.getInstance().setEngine(World.getInstance().app);

        // Requires treeOfGnosis to have been assigned by initTreeOfGnosis during init; each
        // database subject is observed on the io scheduler and routed to the matching
        // on_*_treeOfGnosis observer.
        sc_current_stage_treeOfGnosis = World.getInstance().treeOfGnosis.get_s_event_change_current_stage();
        sc_current_stage_treeOfGnosis
                .observeOn(Schedulers.io())
                .subscribeWith(on_current_stage_treeOfGnosis);

        sc_page_finish_treeOfGnosis = World.getInstance().treeOfGnosis.get_s_event_page_finish();
        sc_page_finish_treeOfGnosis
                .observeOn(Schedulers.io())
                .subscribeWith(on_page_finish_treeOfGnosis);

        sc_line_treeOfGnosis = World.getInstance().treeOfGnosis.get_s_event_change_line();
        sc_line_treeOfGnosis
                .observeOn(Schedulers.io())
                .subscribeWith(on_line_treeOfGnosis);

        sc_page_treeOfGnosis = World.getInstance().treeOfGnosis.get_s_event_change_page();
        sc_page_treeOfGnosis
                .observeOn(Schedulers.io())
                .subscribeWith(on_page_treeOfGnosis);

        sc_book_treeOfGnosis = World.getInstance().treeOfGnosis.get_s_event_change_book();
        sc_book_treeOfGnosis
                .observeOn(Schedulers.io())
                .subscribeWith(on_book_treeOfGnosis);

        sc_book_node_treeOfGnosis = World.getInstance().treeOfGnosis.get_s_event_change_book_node();
        sc_book_node_treeOfGnosis
                .observeOn(Schedulers.io())
                .subscribeWith(on_book_node_treeOfGnosis);

        // Pushes the initial language and play method so that BehaviorSubject subscribers receive
        // starting values before any user change.
        World.getInstance().sc_event_change_current_language.onNext(World.getInstance().current_language);
        World.getInstance().sc_event_change_play_method.onNext(World.getInstance().n_playMethod.get());

        // Announces on the world-initialized subject, which UI code can wait on.
        onWorldInitialized();
    }

    public void onWorldInitialized() {
        World.getInstance().sc_event_world_initialized.onNext(1);
    }

    /**
     * Assigns the field only when it is unset, but calls initialize on the database every time.
     */
    public void initTreeOfGnosis() {
        if (null == World.getInstance().treeOfGnosis) {
            World.getInstance().treeOfGnosis = ThisDatabase.Companion.getInstance();
        }

        ThisDatabase.Companion.getInstance().initialize();
    }

    /**
     * Scans linearly and returns the first node whose address equals anAddress; a null collection
     * or no match yields null.
     */
    private TN getNodeByAddress(NodeCollection aChildNodeCollection, LinkAddress anAddress) {

        if (null == aChildNodeCollection) {
            return null;
        }

        for (int i = 0; i != aChildNodeCollection.size(); ++i) {
            TN stageNode = aChildNodeCollection.get(i);
            if (stageNode.getAddress().equals(anAddress)) {
                return stageNode;
            }
        }

        return null;
    }

    /**
     * Builds every observer, subscribes those whose subjects already exist, and configures cyclone
     * before taking its action subjects. The guarded blocks dispose an existing observer first,
     * which also detaches it from the subject it was subscribed to, so a repeated init does not
     * deliver each event twice.
     */
    private void init_observer() {

        if (null != on_world_created) {
            on_world_created.dispose();
            on_world_created = null;
        }
        on_world_created =
                new DisposableObserver<Integer>() {

                    @Override
                    public void onNext(Integer aValue) {
                        onWorldCreated(aValue);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        if (null != on_tts_play_start) {
            on_tts_play_start.dispose();
            on_tts_play_start = null;
        }
        // A TTS start reports value 0, which action_audio_output_done turns into
        // cyclone.action_audio_output_init; the TN payload is ignored and current_line is used.
        on_tts_play_start =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aNode) {
                        World.getInstance().action_audio_output_done(0, World.getInstance().current_line);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        if (null != on_tts_play_done) {
            on_tts_play_done.dispose();
            on_tts_play_done = null;
        }
        // A completed utterance reports value 1, which advances to the next sound cell or TTS
        // item.
        on_tts_play_done =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aNode) {
                        World.getInstance().action_audio_output_done(1, World.getInstance().current_line);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        if (null != on_tts_play_error) {
            on_tts_play_error.dispose();
            on_tts_play_error = null;
        }
        // An error is handled exactly like completion, so a failed utterance moves playback on to
        // the next cell instead of stopping it.
        on_tts_play_error =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aNode) {
                        World.getInstance().action_audio_output_done(1, World.getInstance().current_line);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        if (null != on_current_stage_treeOfGnosis) {
            on_current_stage_treeOfGnosis.dispose();
            on_current_stage_treeOfGnosis = null;
        }
        // Stage changes from the database reach setCurrentStage only under play method 4; see
        // onChangeCurrentStage_treeOfGnosis.
        on_current_stage_treeOfGnosis =
                new DisposableObserver<NodeCollection>() {

                    @Override
                    public void onNext(NodeCollection aStage) {
                        World.getInstance().onChangeCurrentStage_treeOfGnosis(aStage);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        if (null != on_page_finish_treeOfGnosis) {
            on_page_finish_treeOfGnosis.dispose();
            on_page_finish_treeOfGnosis = null;
        }
        on_page_finish_treeOfGnosis =
                new DisposableObserver<LinkAddress>() {

                    @Override
                    public void onNext(LinkAddress aNode) {
                        World.getInstance().onPageFinish_treeOfGnosis(aNode);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        if (null != on_line_treeOfGnosis) {
            on_line_treeOfGnosis.dispose();
            on_line_treeOfGnosis = null;
        }
        on_line_treeOfGnosis =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aNode) {
                        World.getInstance().onChangeLine_treeOfGnosis(aNode);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        if (null != on_page_treeOfGnosis) {
            on_page_treeOfGnosis.dispose();
            on_page_treeOfGnosis = null;
        }
        on_page_treeOfGnosis =
                new DisposableObserver<PageAddress>() {

                    @Override
                    public void onNext(PageAddress aNode) {
                        World.getInstance().onChangePage_treeOfGnosis(aNode);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        if (null != on_book_treeOfGnosis) {
            on_book_treeOfGnosis.dispose();
            on_book_treeOfGnosis = null;
        }
        on_book_treeOfGnosis =
                new DisposableObserver<BookAddress>() {

                    @Override
                    public void onNext(BookAddress aNode) {
                        World.getInstance().onChangeBook_treeOfGnosis(aNode);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        if (null != on_book_node_treeOfGnosis) {
            on_book_node_treeOfGnosis.dispose();
            on_book_node_treeOfGnosis = null;
        }
        on_book_node_treeOfGnosis =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aNode) {
                        World.getInstance().onChangeBookNode_treeOfGnosis(aNode);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        if (null != on_action_sensation_next) {
            on_action_sensation_next.dispose();
            on_action_sensation_next = null;
        }
        // Each value on the sensation-next subject asks the database for the next sensation unless
        // play is manual.
        on_action_sensation_next =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aPlayNode) {
                        World.getInstance().action_sensation_next(aPlayNode);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        // The subscription is kept in compositeDisposable so that clean() can dispose it.
        sc_event_world_created = ThisDatabase.Companion.getInstance().getScWorldCreated();

        compositeDisposable.add(sc_event_world_created
                .observeOn(Schedulers.io())
                .subscribeWith(on_world_created));

        // The TTS subjects were created by init, so they are non-null here; events raised by
        // event_tts_play_* are handled on the io scheduler.
        sc_tts_play_start
                .observeOn(Schedulers.io())
                .subscribeWith(on_tts_play_start);
        sc_tts_play_done
                .observeOn(Schedulers.io())
                .subscribeWith(on_tts_play_done);
        sc_tts_play_error
                .observeOn(Schedulers.io())
                .subscribeWith(on_tts_play_error);

        sc_action_sensation_next
                .observeOn(Schedulers.io())
                .subscribeWith(on_action_sensation_next);

        // The observers below consume subjects owned by cyclone and are subscribed after
        // cyclone.ready().
        on_action_audio_output =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aNode) {
                        onActionAudioOutput(aNode);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        on_action_move_next =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aNode) {
                        onActionMoveNext(aNode);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        on_action_begin_after_effect =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aValue) {
                        onActionBeginAfterEffect(aValue);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        on_action_recall_expired =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aValue) {
                        onActionRecallExpired(aValue);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        on_action_time_margin_between_page_expired =
                new DisposableObserver<TN>() {

                    @Override
                    public void onNext(TN aValue) {
                        onActionTimeMarginBetweenPageExpired(aValue);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                };

        // The update frequency and the minimum sense time are set before ready, and the action
        // subjects are fetched after it.
        cyclone.setFrequencyHz_update(N_UPDATE_FREQUENCY_HZ);
        cyclone.setMinSenseTime(minSenseTimeMs);

        cyclone.ready();

        // Audio-output actions from cyclone start a new node's TTS sequence in
        // onActionAudioOutput.
        sc_action_audio_output = cyclone.get_sc_action_audio_output();
        sc_action_audio_output
                .observeOn(Schedulers.io())
                .subscribeWith(on_action_audio_output);

        // Move-next actions reapply the play settings and then request the next sensation.
        sc_action_move_next = cyclone.get_sc_action_move_next();
        sc_action_move_next
                .observeOn(Schedulers.io())
                .subscribeWith(on_action_move_next);

        // The begin-after-effect, recall-expired and time-margin actions are only forwarded to
        // World's own subjects for UI listeners.
        sc_action_begin_after_effect = cyclone.get_sc_action_begin_after_effect();
        sc_action_begin_after_effect
                .observeOn(Schedulers.io())
                .subscribeWith(on_action_begin_after_effect);

        sc_action_recall_expired = cyclone.get_sc_action_recall_expired();
        sc_action_recall_expired
                .observeOn(Schedulers.io())
                .subscribeWith(on_action_recall_expired);

        sc_action_time_margin_between_page_expired = cyclone.get_sc_action_time_margin_between_page_expired();
        sc_action_time_margin_between_page_expired
                .observeOn(Schedulers.io())
                .subscribeWith(on_action_time_margin_between_page_expired);

    }

    /**
     * Loads the stored language row with the same name, copies the name and language onto it, and
     * persists it; a null argument or an unknown name does nothing.
     */
    void update_language_property(TLANGUAGE aProperty) {

        if (null == aProperty) {
            return;
        }

        TLANGUAGE theProperty = getLanguageValue(aProperty.getName());
        if (null == theProperty) {
            return;
        }

        theProperty.setName(aProperty.getName());
        theProperty.setLang(aProperty.getLang());

        updateLanguageValue(theProperty);
    }

    /**
     * Copies the four values onto the stored row found by name and saves that row; a null argument
     * or an unknown name does nothing.
     */
    void update_setting_property(TSETTING aProperty) {

        if (null == aProperty) {
            return;
        }

        TSETTING theProperty = getSettingValue(aProperty.getName());
        if (null == theProperty) {
            return;
        }

        theProperty.setValue0(aProperty.getValue0());
        theProperty.setValue1(aProperty.getValue1());
        theProperty.setValue2(aProperty.getValue2());
        theProperty.setValue3(aProperty.getValue3());

        updateSettingValue(theProperty);
    }

    /**
     * aProperty must be non-null. The stored I0 is copied onto the incoming object, which is then
     * saved, so every field except I0 comes from aProperty and I0 keeps its stored value.
     */
    void update_contents_link(TCONTENTS aProperty) {

        TCONTENTS theProperty = getContentsValue(aProperty.getName());
        if (null == theProperty) {
            return;
        }

        aProperty.setI0(theProperty.getI0()); // link only

        updateContentsValue(aProperty);
    }

    /**
     * Database loading consists solely of initializing ThisDatabase.
     */
    private void loadData() {
        initTreeOfGnosis();
    }

    /**
     * The getters and updaters down to updateContentsValue delegate to treeOfGnosis and need init
     * to have run.
     */
    public TLANGUAGE getLanguageValue(String aName) {
        return treeOfGnosis.getLanguageValue(aName);
    }

    public TSettingDateTime getSettingDateTimeValue(String aName) {
        return treeOfGnosis.getSettingDateTimeValue(aName);
    }

    public TSETTING getSettingValue(String aName) {
        return treeOfGnosis.getSettingValue(aName);
    }

    public void updateSettingDateTimeValue(TSettingDateTime aProperty) {
        treeOfGnosis.updateSettingDateTimeValue(aProperty);
    }

    public void updateSettingValue(TSETTING aProperty) {
        treeOfGnosis.updateSettingValue(aProperty);
    }

    public void updateLanguageValue(TLANGUAGE aProperty) {
        treeOfGnosis.updateLanguageValue(aProperty);
    }

    public TCONTENTS getContentsValue(String aName) {
        return treeOfGnosis.getContentsValue(aName);
    }

    public void updateContentsValue(TCONTENTS aProperty) {
        treeOfGnosis.updateContentsValue(aProperty);
    }

    public BehaviorSubject<Integer> get_s_event_world_created() {
        return sc_event_world_created;
    }

    public PublishSubject<Integer> get_s_event_world_initialized() {
        return sc_event_world_initialized;
    }

    public int getPlayState() {
        return n_playState;
    }

    public TTS_PlayState getTTSPlayState() {
        return tts_playState;
    }

    public BehaviorSubject<TSETTING> get_s_num_devide_small_length() {
        return treeOfGnosis.get_s_num_devide_small_length();
    }

    public PublishSubject<Integer> get_sc_action_check_ui() {
        return sc_action_check_ui;
    }

    public PublishSubject<Integer> get_sc_event_start_ui() {
        return sc_event_start_ui;
    }

    public PublishSubject<Integer> get_sc_event_finish_ui() {
        return sc_event_finish_ui;
    }

    public PublishSubject<Integer> get_sc_event_change_zoom() {
        return treeOfGnosis.get_sc_event_change_zoom();
    }

    public PublishSubject<Integer> get_sc_event_recall_success() {
        return sc_event_recall_success;
    }

    public PublishSubject<Integer> get_sc_event_recall_miss() {
        return sc_event_recall_miss;
    }

    public PublishSubject<Integer> get_sc_event_manual_play_begin() {
        return sc_event_manual_play_begin;
    }

    public PublishSubject<Integer> get_sc_event_manual_play_end() {
        return sc_event_manual_play_end;
    }

    public PublishSubject<Locale> get_sc_event_reject_play_system_stop() {
        return sc_event_reject_play_system_stop;
    }

    public PublishSubject<Integer> get_sc_event_item_clicked() {
        return sc_event_item_clicked;
    }

    public PublishSubject<Integer> get_sc_event_stage_blink_end() {
        return sc_event_stage_blink_end;
    }

    public PublishSubject<Integer> get_sc_event_action_move_top() {
        return sc_action_move_top;
    }

    public PublishSubject<Integer> get_sc_event_action_move_bottom() {
        return sc_action_move_bottom;
    }
    public PublishSubject<LinkAddress> get_sc_event_request_begin() {
        return sc_event_request_begin;
    }

    public PublishSubject<LinkAddress> get_sc_event_request_end() {
        return sc_event_request_end;
    }

    public PublishSubject<LinkAddress> get_sc_event_line_changed() {
        return sc_event_line_changed;
    }

    public PublishSubject<LinkAddress> get_sc_event_page_changed() {
        return sc_event_page_changed;
    }

    public PublishSubject<LinkAddress> get_sc_event_book_changed() {
        return sc_event_book_changed;
    }

    /**
     * Emits on the subject that init recreates, so only subscribers taken after the latest init
     * receive it.
     */
    public void fireEventRequestBegin(LinkAddress aNode) {
        sc_event_request_begin.onNext(aNode);
    }

    public void fireEventRequestEnd(LinkAddress aNode) {
        sc_event_request_end.onNext(aNode);
    }

    public void fireActionMoveTop() {
        sc_action_move_top.onNext(1);
    }

    public void fireActionMoveBottom() {
        sc_action_move_bottom.onNext(1);
    }

    public PublishSubject<Integer> get_sc_event_page_finish() {
        return sc_event_page_finish;
    }

    /**
     * Always republishes the value; a value of 1 or more also tells cyclone that the recall has
     * finished, while 0 or a negative value is only republished.
     */
    public void fire_event_recall_success(Integer value) {
        sc_event_recall_success.onNext(value);
        if (1 <= value) {
            cyclone.action_finish_recall();
        }
    }

    public void fire_event_recall_miss(Integer value) {
        sc_event_recall_miss.onNext(value);
    }

    public void fire_event_page_finish(Integer value) {
        sc_event_page_finish.onNext(value);
    }

    public BehaviorSubject<TN> get_begin_after_effect() {
        return sc_begin_after_effect;
    }

    public PublishSubject<TN> get_recall_expired() {
        return sc_recall_expired;
    }

    public PublishSubject<TN> get_time_margin_between_page_expired() {
        return sc_time_margin_between_page_expired;
    }

    /**
     * The three UI fire methods pass the layout id straight through to their subjects.
     */
    public void fireActionCheckUI(int aLayout) {
        sc_action_check_ui.onNext(aLayout);
    }

    public void fireEventStartUI(int aLayout) {
        sc_event_start_ui.onNext(aLayout);
    }

    public void fireEventFinishUI(int aLayout) {
        sc_event_finish_ui.onNext(aLayout);
    }

    public PublishSubject<Long> get_s_event_change_time_interval() {
        return sc_event_change_time_interval;
    }

    public BehaviorSubject<TextToSpeech.EngineInfo> get_s_event_change_current_engine() {
        return sc_event_change_current_engine;
    }

    public BehaviorSubject<Locale> get_s_event_change_current_language() {
        return sc_event_change_current_language;
    }

    public BehaviorSubject<TN> get_s_event_change_line() {
        return sc_event_change_line;
    }

    public BehaviorSubject<PageAddress> get_s_event_change_page() {
        return sc_event_change_page;
    }

    public BehaviorSubject<BookAddress> get_s_event_change_book() {
        return sc_event_change_book;
    }

    public BehaviorSubject<TN> get_s_event_change_book_node() {
        return sc_event_change_book_node;
    }

    public BehaviorSubject<NodeCollection> get_s_event_change_current_stage() {
        return sc_event_change_current_stage;
    }

    public BehaviorSubject<Integer> get_s_event_change_play_method() {
        return sc_event_change_play_method;
    }

    public BehaviorSubject<TSETTING> get_sc_value_item_range() {
        return treeOfGnosis.get_sc_value_item_range();
    }

    public PublishSubject<Integer> get_sc_event_over_scroll() {
        return sc_event_over_scroll;
    }

    public void fire_sc_event_over_scroll(int aDirection) {
        sc_event_over_scroll.onNext(aDirection);
    }

    public NodeCollection getCurrentStage() {
        return current_stage;
    }

    /**
     * Stores the engine before emitting, so a subscriber that reads back through World sees the
     * new value.
     */
    public void setCurrentEngine(TextToSpeech.EngineInfo aEngineInfo) {
        current_engine = aEngineInfo;
        sc_event_change_current_engine.onNext(aEngineInfo);
    }

    /**
     * Same order as setCurrentEngine: store first, then emit.
     */
    public void setCurrentLanguage(Locale aLocale) {
        current_language = aLocale;
        sc_event_change_current_language.onNext(aLocale);
    }

    /**
     * Emits request-begin before asking the database for the page, so subscribers see the request
     * before any changes that result from it.
     */
    public void request_setCurrentPage(LinkAddress aPageAddress) {
        fireEventRequestBegin(aPageAddress);
        treeOfGnosis.request_setCurrentPage(aPageAddress);
    }

    /**
     * Ignores null or empty stages. The first element becomes the centre node and the current line
     * and is handed to cyclone before the stage event fires; if that element is null, the stage is
     * stored but nothing is emitted.
     */
    public void setCurrentStage(NodeCollection aStage) {

        if (null == aStage) {
            return;
        }

        if (0 >= aStage.size()) {
            return;
        }

        current_stage = aStage;

        if (0 < aStage.size()) {
            TN centerNode = aStage.get(0);
            if (null != centerNode) {
                current_line = centerNode;
                cyclone.action_current_node(centerNode);
                sc_event_change_current_stage.onNext(current_stage);
            }
        }
    }

    public PublishSubject<TN> get_s_tts_play_start() {
        return this.sc_tts_play_start;
    }

    public PublishSubject<TN> get_s_tts_play_done() {
        return this.sc_tts_play_done;
    }

    public PublishSubject<TN> get_s_tts_play_error() {
        return this.sc_tts_play_error;
    }

    public int getPlayRange() {
        return this.n_playRange;
    }

    public void setPlayRange(int aPlayRange) {
        this.n_playRange = aPlayRange;
    }

    public int getPlayOrder() {
        return this.n_playOrder;
    }

    /**
     * Keeps the database's play order in step with World's.
     */
    public void setPlayOrder(int type) {
        this.n_playOrder = type;
        treeOfGnosis.setPlayOrder(this.n_playOrder);
    }

    public int getPlayMethod() {
        return this.n_playMethod.get();
    }

    /**
     * Updates the atomic value, then the database, then cyclone, and only then emits, so a
     * subscriber reacting to the event finds both already switched.
     */
    public void setPlayMethod(int aPlayMethod) {

        this.n_playMethod.set(aPlayMethod);

        treeOfGnosis.setPlayMethod(this.n_playMethod.get());

        cyclone.setPlayMethod(this.n_playMethod.get());

        sc_event_change_play_method.onNext(this.n_playMethod.get());

    }

    public int getTerminalNodeNumber() {
        return treeOfGnosis.getTerminalNodeNumber();
    }

    public TN getTerminalNode() {
        return treeOfGnosis.getTerminalNode();
    }

    /**
     * Called from event_tts_initialize_complete; it forwards to cmd_action_resume only while
     * n_playState is 3.
     */
    public void resumePlayState() {

        if (3 == n_playState) {
            cmd_action_resume();
        }

    }

    /**
     * The zoom and letter-set actions delegate straight to the database.
     */
    public void action_zoom_in() {
        treeOfGnosis.action_zoom_in();
    }

    public void action_zoom_out() {
        treeOfGnosis.action_zoom_out();
    }

    public void action_language_letter_en(TLANGUAGE aProperty) {
        treeOfGnosis.action_language_letter_en(aProperty);
    }

    public void action_language_letter_spanish(TLANGUAGE aProperty) {
        treeOfGnosis.action_language_letter_spanish(aProperty);
    }

    public void action_language_letter_french(TLANGUAGE aProperty) {
        treeOfGnosis.action_language_letter_french(aProperty);
    }

    public void action_language_letter_portuguese(TLANGUAGE aProperty) {
        treeOfGnosis.action_language_letter_portuguese(aProperty);
    }

    public void action_language_letter_bengali(TLANGUAGE aProperty) {
        treeOfGnosis.action_language_letter_bengali(aProperty);
    }

    public void action_language_letter_hanzi(TLANGUAGE aProperty) {
        treeOfGnosis.action_language_letter_hanzi(aProperty);
    }

    public void action_language_letter_number(TLANGUAGE aProperty) {
        treeOfGnosis.action_language_letter_number(aProperty);
    }

    /**
     * aValue 0 reports the start of video output for current_line to cyclone, and any other value
     * reports its end; the play method selects between two branches with the same calls.
     */
    public void action_video_output_done(Integer aValue) {

        if (1 == n_playMethod.get()) {
            if (0 == aValue) {
                cyclone.action_video_output_init(current_line);
            }
            else {
                cyclone.action_video_output_done(current_line);
            }
        }
        else {
            if (0 == aValue) {
                cyclone.action_video_output_init(current_line);
            }
            else {
                cyclone.action_video_output_done(current_line);
            }
        }

    }

    // Advances to the next sound cell, then to the next TTS item; reports done when all are played.
    public void action_audio_output_done(Integer aValue, TN theNode) {

        // In manual play the node passed in is used; in other modes current_line is used instead.
        if (1 == n_playMethod.get()) {
            if (0 == aValue) {
                cyclone.action_audio_output_init(theNode);
            }
            else {
                // Example with two TTS items where the first has three sound cells: successive
                // done events move the cell index to 1 and then 2, each time speaking the next
                // cell; the third makes it 3, resets it to 0, moves to item 1 and speaks that;
                // once the item index reaches 2, cyclone is told the output is done.
                ++n_current_sound_cell_num;
                if (n_current_sound_cell_num_end <= n_current_sound_cell_num) {

                    n_current_sound_cell_num = 0;
                    ++n_current_tts_item_num;
                    if (n_current_tts_item_num_end <= n_current_tts_item_num) {
                        cyclone.action_audio_output_done(theNode);
                    }
                    else {
                        onActionPlayTTS(theNode);
                    }

                }
                else {
                    onActionPlayTTS(theNode);
                }
            }
        }
        else {
            if (0 == aValue) {
                cyclone.action_audio_output_init(current_line);
            }
            else {

                ++n_current_sound_cell_num;
                if (n_current_sound_cell_num_end <= n_current_sound_cell_num) {

                    n_current_sound_cell_num = 0;
                    ++n_current_tts_item_num;
                    if (n_current_tts_item_num_end <= n_current_tts_item_num) {
                        cyclone.action_audio_output_done(current_line);
                    }
                    else {
                        onActionPlayTTS(current_line);
                    }

                }
                else {
                    onActionPlayTTS(current_line);
                }
            }
        }
    }

    /**
     * Keeps the local root and the database's root the same.
     */
    protected void setCurrentSensationRoot(LinkAddress aNode) {
        current_sensation_root = aNode;
        treeOfGnosis.setCurrentSensationRoot(aNode);
    }

    /**
     * Starts automatic or recall play from a book and page. Both addresses must be non-null; it
     * sets the state to playing, pushes item range, method and order to the database, and picks
     * the stage size per method before applying timing settings.
     */
    public void cmd_action_play(LinkAddress aBookNode, LinkAddress aPageNode) {

        if (null == aBookNode) {
            return;
        }

        if (null == aPageNode) {
            return;
        }

        n_playState = 3;

        b_playMethodChanged_book = true;
        b_playMethodChanged_page = true;
        b_playMethodChanged_line = true;

        // The item-range BehaviorSubject must already hold a value; its value1 becomes the
        // database's item range.
        int nItemRange = treeOfGnosis.get_sc_value_item_range().getValue().getValue1();
        treeOfGnosis.setItemRange(nItemRange);

        treeOfGnosis.setPlayMethod(this.n_playMethod.get());

        treeOfGnosis.setPlayOrder(this.n_playOrder);

        // initSettingPlay below recomputes this, and under method 3 it may use bRead false, so the
        // later value is the one that holds.
        setMinSenseTimeBySetting(true);

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        if (null == db) {
            return;
        }

        // Method 2 matches no case, so the cyclone's need-audio-done flag and the stage size keep
        // their previous values.
        switch (n_playMethod.get()) {
            case 1: { // manual
                // A positive setting makes cyclone wait for audio to finish before moving on.
                AtomicBoolean needAudioDone = new AtomicBoolean(db.get_sc_value_ms__sense__time_tts_done().getValue().getValue1() > 0);
                cyclone.set_need_audio_done(needAudioDone.get());
                setStageSize(1);
            }
            break;
            case 3: {
                AtomicBoolean needAudioDone = new AtomicBoolean(db.get_sc_value_as__sense__time_tts_done().getValue().getValue1() > 0);
                cyclone.set_need_audio_done(needAudioDone.get());

                setStageSize(1);
                break;
            }
            case 4: { // recall
                AtomicBoolean needAudioDone = new AtomicBoolean(db.get_sc_value_ar__recall_time_tts_done().getValue().getValue1() > 0);
                cyclone.set_need_audio_done(needAudioDone.get());

                // The width setting is clamped to [1, 3]: a stored 5 gives a 3 by 3 stage of 9
                // nodes, and a stored 0 gives a single node.
                int nStageWidth = 3;
                int value = db.get_sc_value_ve_width_num().getValue().getValue1();
                if (1 > value) {
                    value = 1;
                }
                if (3 < value) {
                    value = 3;
                }

                nStageWidth = value;

                setStageSize(nStageWidth * nStageWidth);
            }
            break;
        }

        // Resets cyclone's phase and applies timing, audio effect and speech settings for the
        // chosen method.
        initSettingPlay();

        // Outside recall, the sensation root follows the play range and playback begins from the
        // requested page.
        if (4 != n_playMethod.get()) {
            if (1 == n_playRange) {
                setCurrentSensationRoot(aPageNode);
            }
            else if (2 == n_playRange) {
                setCurrentSensationRoot(aBookNode);
            }

            treeOfGnosis.request_setCurrentPage(aPageNode);
        }

        // Recall instead asks the database to fire its current stage, which comes back through
        // on_current_stage_treeOfGnosis into setCurrentStage.
        if (4 == n_playMethod.get()) {
            fireCurrentStage();
        }
    }

    /**
     * Ignores null addresses; otherwise announces the finish, and only under method 3 also tells
     * cyclone.
     */
    void onPageFinish_treeOfGnosis(LinkAddress aNode) {

        if (null == aNode) {
            return;
        }

        sc_event_page_finish.onNext(1);

        if (3 == n_playMethod.get()) {
            cyclone.action_on_page_finish();
        }

    }

    /**
     * Stores and republishes the new line; only method 3 makes it cyclone's current node, because
     * the other methods set that node elsewhere.
     */
    void onChangeLine_treeOfGnosis(TN aNode) {

        if (null == aNode) {
            return;
        }

        current_line = aNode;

        sc_event_change_line.onNext(current_line);

        if (3 == n_playMethod.get()) {

            cyclone.action_current_node(current_line);
        }
    }

    public void fireCurrentStage() {
        treeOfGnosis.fireCurrentStage();
    }

    /**
     * These three emit addresses on separate PublishSubjects; they do not touch current_line,
     * current_page or current_book.
     */
    public void lineChanged(LinkAddress addressLine) {
        sc_event_line_changed.onNext(addressLine);
    }

    public void pageChanged(LinkAddress addressPage) {
        sc_event_page_changed.onNext(addressPage);
    }

    public void bookChanged(LinkAddress addressBook) {
        sc_event_book_changed.onNext(addressBook);
    }

    void onChangePage_treeOfGnosis(PageAddress aNode) {

        if (null == aNode) {
            return;
        }

        current_page = aNode;

        sc_event_change_page.onNext(current_page);
    }

    void onChangeBook_treeOfGnosis(BookAddress aNode) {

        if (null == aNode) {
            return;
        }

        current_book = aNode;

        sc_event_change_book.onNext(current_book);
    }

    void onChangeBookNode_treeOfGnosis(TN aNode) {

        if (null == aNode) {
            return;
        }

        current_book_node = aNode;

        sc_event_change_book_node.onNext(current_book_node);
    }

    /**
     * Stage updates from the database are applied only in recall.
     */
    void onChangeCurrentStage_treeOfGnosis(NodeCollection aStage) {

        if (4 == n_playMethod.get()) {
            setCurrentStage(aStage);
        }

    }

    /**
     * Plays a single chosen node: it marks playing, makes the node the current line, hands it to
     * cyclone and announces manual play begin.
     */
    public void actionOnePlay(TN aPlayNode) {

        if (null == aPlayNode) {
            return;
        }

        n_playState = 3;
        current_line = aPlayNode;
        cyclone.action_current_node(current_line);

        fireManualPlayBegin();

    }

    public void fireManualPlayBegin() {
        sc_event_manual_play_begin.onNext(1);
    }

    public void fireManualPlayEnd() {
        sc_event_manual_play_end.onNext(1);
    }

    public void fireRejectPlaySystemStop(Locale aLocale) {
        sc_event_reject_play_system_stop.onNext(aLocale);
    }

    public void fireItemClicked() {
        sc_event_item_clicked.onNext(1);
    }

    public void fireStageBlinkEnd() {
        sc_event_stage_blink_end.onNext(1);
    }

    /**
     * Speaks one sound cell of the first selected sense-TTS item; unlike onActionPlayTTS it does
     * not check that the language is installed and does not advance any counters.
     */
    public void actionOnePlayTTS(TN aPlayNode) {

        if (null == aPlayNode) {
            return;
        }

        if (0 >= aPlayNode.getData().size()) {
            return;
        }

        tts_playState = TTS_PlayState.PLAY;

        // Content select index 0 is mapped to a linear data index; null means no TTS item is
        // selected, so nothing is spoken.
        Integer linear0Index = getContentsTTSOnSense().getLinear0IndexByContentSelectIndex(0);
        if (null == linear0Index) {
            tts_playState = TTS_PlayState.DONE;
            return;
        }

        DataNode dataNode = aPlayNode.getData(linear0Index);

        if (null == dataNode) {
            tts_playState = TTS_PlayState.DONE;
            return;
        }

        // Data nodes of type 0, 1 or 3 are not spoken; only other types reach the sound-cell path.
        int nType = dataNode.getType();
        if (
                (1 == nType) ||
                        (0 == nType) ||
                        (3 == nType)
        ) {
            tts_playState = TTS_PlayState.DONE;
            return;
        }
        ArrayList<SoundCell> soundCellCollection = dataNode.getAnode();
        n_current_sound_cell_num_end = soundCellCollection.size();

        // Uses the shared cell index, which must be below the cell count just stored.
        SoundCell soundCell = soundCellCollection.get(n_current_sound_cell_num);
        String strLanguage = soundCell.getLanguage();

        String theLanguage = treeOfGnosis.getTheLanguage(strLanguage);
        String strDefault = "LANGUAGE_DEFAULT";

        Locale theLocale;
        String strText;
        // The "LANGUAGE_DEFAULT" marker selects the device configuration locale instead of a named
        // language.
        if (0 == theLanguage.compareTo(strDefault)) {
            theLocale = getApplication().getResources().getConfiguration().locale;
            AppTTS.getInstance().setLanguage(theLocale);
        }
        else {
            AppTTS.getInstance().setLanguage(theLanguage);
        }

        AppTTS.getInstance().setNode(aPlayNode);
        strText = soundCell.getText();
        // Punctuation that the speech engine would read out or stumble on becomes spaces, then the
        // ends are trimmed; "a:b(c)" becomes "a b c". A text left empty is not queued.
        strText = strText
                .replace('\n', ' ')
                .replace('\r', ' ')
                .replace(';', ' ')
                .replace(':', ' ')
                .replace('{', ' ')
                .replace('}', ' ')
                .replace('*', ' ')
                .replace('*', ' ')
                .replace('(', ' ')
                .replace(')', ' ')
                .replace('<', ' ')
                .replace('>', ' ')
                .replace('/', ' ')
                .replace(';', ' ')
                .trim();
        if (0 >= strText.length()) {
            tts_playState = TTS_PlayState.DONE;
            return;
        }

        AppTTS.getInstance().initQueue(strText);

    }

    /**
     * Speaks the current sound cell of the current TTS item of aPlayNode. Any failure ends manual
     * play; most failures after the index lookup also mark DONE and call
     * action_audio_output_done(1, current_line), which moves to the next cell or item, so
     * unplayable items are skipped until cyclone receives audio-output-done.
     */
    void onActionPlayTTS(TN aPlayNode) {
        if (null == aPlayNode) {

            if (1 == n_playMethod.get()) {
                n_playState = 1;
                fireManualPlayEnd();
            }
            return;
        }

        // Not in the playing state: nothing is spoken and no done report goes to cyclone.
        if (3 != n_playState) {
            tts_playState = TTS_PlayState.NONE;

            if (1 == n_playMethod.get()) {
                n_playState = 1;
                fireManualPlayEnd();
            }
            return;
        }

        // A node without data returns without marking DONE or reporting to cyclone.
        if (0 >= aPlayNode.getData().size()) {
            if (1 == n_playMethod.get()) {
                n_playState = 1;
                fireManualPlayEnd();
            }
            return;
        }

        tts_playState = TTS_PlayState.PLAY;

        // The per-method TTS contents map the n-th selected item to an index into the node's data
        // list.
        Integer linear0Index = getContentsTTSByPlayMethod().getLinear0IndexByContentSelectIndex(n_current_tts_item_num);

        if (null == linear0Index) {
            if (1 == n_playMethod.get()) {
                n_playState = 1;
                fireManualPlayEnd();
            }

            tts_playState = TTS_PlayState.DONE;
            action_audio_output_done(1, current_line);
            return;
        }

        boolean bGNOSIS_PLAY_STOP = false;
        // An index beyond the node's data, for example 5 with only 3 data nodes, is treated as
        // nothing more to play.
        if (aPlayNode.getData().size() <= linear0Index) {
            bGNOSIS_PLAY_STOP = true;
        }
        if (bGNOSIS_PLAY_STOP) {
            if (1 == n_playMethod.get()) {
                n_playState = 1;
                fireManualPlayEnd();
            }
            tts_playState = TTS_PlayState.DONE;
            action_audio_output_done(1, current_line);
            return;
        }

        // All items counted in onActionAudioOutput have been used.
        if (n_current_tts_item_num_end <= n_current_tts_item_num) {
            if (1 == n_playMethod.get()) {
                n_playState = 1;
                fireManualPlayEnd();

            }
            tts_playState = TTS_PlayState.DONE;
            action_audio_output_done(1, current_line);
            return;
        }

        DataNode dataNode = aPlayNode.getData(linear0Index);

        if (null == dataNode) {
            if (1 == n_playMethod.get()) {
                n_playState = 1;
                fireManualPlayEnd();
            }
            tts_playState = TTS_PlayState.DONE;
            action_audio_output_done(1, current_line);
            return;
        }

        int nType = dataNode.getType();
        if (
                (1 == nType) ||
                        (0 == nType) ||
                        (3 == nType)
        ) {
            if (1 == n_playMethod.get()) {
                n_playState = 1;
                fireManualPlayEnd();
            }
            tts_playState = TTS_PlayState.DONE;
            action_audio_output_done(1, current_line);
            return;
        }

        // The cell count is refreshed on each call because every data node can hold a different
        // number of cells.
        ArrayList<SoundCell> soundCellCollection = dataNode.getAnode();
        n_current_sound_cell_num_end = soundCellCollection.size();

        SoundCell soundCell = soundCellCollection.get(n_current_sound_cell_num);
        String strLanguage = soundCell.getLanguage();

        String theLanguage = treeOfGnosis.getTheLanguage(strLanguage);
        String strDefault = "LANGUAGE_DEFAULT";

        Locale theLocale;
        String strText;
        // If the needed language is not installed, manual play simply ends while automatic play
        // emits the rejected locale; both then stop fully, which also resets the play method to 1.
        if (0 == theLanguage.compareTo(strDefault)) {
            theLocale = getApplication().getResources().getConfiguration().locale;
            boolean bInstalled = AppTTS.getInstance().isLanguageInstalled(theLocale);
            AppTTS.getInstance().setLanguage(theLocale);
            if (!bInstalled) {
                if (1 == n_playMethod.get()) {
                    n_playState = 1;
                    fireManualPlayEnd();
                }
                else {
                    fireRejectPlaySystemStop(theLocale);
                }

                cmd_action_stop();
                return;
            }
        }
        else {
            // A named language is converted to a Locale by AppTTS before the install check.
            theLocale = AppTTS.getInstance().getLocaleFromString(theLanguage);
            boolean bInstalled = AppTTS.getInstance().isLanguageInstalled(theLocale);
            AppTTS.getInstance().setLanguage(theLocale);
            if (!bInstalled) {
                if (1 == n_playMethod.get()) {
                    n_playState = 1;
                    fireManualPlayEnd();
                }
                else {
                    fireRejectPlaySystemStop(theLocale);
                }

                cmd_action_stop();
                return;
            }
        }

        AppTTS.getInstance().setNode(aPlayNode);
        strText = soundCell.getText();
        strText = strText
                .replace('\n', ' ')
                .replace('\r', ' ')
                .replace(';', ' ')
                .replace(':', ' ')
                .replace('{', ' ')
                .replace('}', ' ')
                .replace('*', ' ')
                .replace('(', ' ')
                .replace(')', ' ')
                .replace('<', ' ')
                .replace('>', ' ')
                .replace('/', ' ')
                .trim();
        // An empty cell is skipped like a done utterance, and cyclone is also told to cancel its
        // waiting-time-elapsed step.
        if (0 >= strText.length()) {

            if (1 == n_playMethod.get()) {
                n_playState = 1;
                fireManualPlayEnd();
            }

            tts_playState = TTS_PlayState.DONE;
            action_audio_output_done(1, current_line);

            cyclone.cancel_waiting_time_elapsed_done();

            return;
        }

        // Queues the text; when event_tts_play_start, event_tts_play_done or event_tts_play_error
        // is called, their observers continue the sequence through action_audio_output_done.
        AppTTS.getInstance().initQueue(strText);

    }

    /**
     * Returns the sense-TTS contents regardless of play method, or null when no database instance
     * is available.
     */
    public TCONTENTS getContentsTTSOnSense() {
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        if (null == db) {
            return null;
        }
        return db.getContents_sense_tts();
    }

    /**
     * Methods 1 and 3 use the sense contents and 4 the recall-cue contents; method 2 or any other
     * value yields null. The cue and target selectors below follow the same mapping.
     */
    public TCONTENTS getContentsTTSByPlayMethod() {

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        TCONTENTS theSetting = null;

        if (null == db) {
            return theSetting;
        }

        switch (n_playMethod.get()) {
            case 1:
            case 3:
                theSetting = db.getContents_sense_tts();
                break;
            case 4:
                theSetting = db.getContents_recall_cue_tts();
                break;
        }

        return theSetting;
    }

    public TCONTENTS getContentsCueByPlayMethod() {

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        TCONTENTS theSetting = null;

        if (null == db) {
            return theSetting;
        }

        switch (n_playMethod.get()) {
            case 1:
            case 3:
                theSetting = db.getContents_sense_cue();
                break;
            case 4:
                theSetting = db.getContents_recall_cue();
                break;
        }

        return theSetting;
    }

    public TCONTENTS getContentsTargetByPlayMethod() {
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        TCONTENTS theSetting = null;

        if (null == db) {
            return theSetting;
        }

        switch (n_playMethod.get()) {
            case 1:
            case 3:
                theSetting = db.getContents_sense_target();
                break;
            case 4:
                theSetting = db.getContents_recall_target();
                break;
        }

        return theSetting;
    }

    /**
     * Uses n_current_tts_item_num directly as both the selection index and the data index; an
     * exception from either lookup, or an unselected item, yields null.
     */
    public DataNode getTTSDataNode(TN aNode) {
        TCONTENTS allContents = getContentsTTSByPlayMethod();

        if (null == allContents) {
            return null;
        }

        try {
            if (allContents.isNodeSelectedByIndex0Base(n_current_tts_item_num)) {
                DataNode theDataNode = aNode.getData(n_current_tts_item_num);
                if (null != theDataNode) {
                    return theDataNode;
                }
            }
        }
        catch (Exception e) {

        }

        return null;
    }

    /**
     * Unlike getTTSDataNode, maps the item number to a linear index first. It returns "" when the
     * selection check throws and null when the item is not selected or has no data node.
     */
    public String getTTSDataString(TN aNode) {

        TCONTENTS allContents = getContentsTTSByPlayMethod();

        if (null == allContents) {
            return null;
        }

        Integer indexLinear0 = allContents.getLinear0IndexByContentSelectIndex(n_current_tts_item_num);
        if (null == indexLinear0) {
            return null;
        }

        boolean bNodeSelected = false;
        try {
            bNodeSelected = allContents.isNodeSelectedByIndex0Base(indexLinear0);
        }
        catch (Exception e) {
            return "";
        }
        if (true == bNodeSelected) {
            DataNode theDataNode = aNode.getData(indexLinear0);
            if (null != theDataNode) {
                return theDataNode.getVnode();
            }
        }

        return null;
    }

    /**
     * When the target contents select all nodes (getNode_all above 0) the node's whole data
     * collection is returned; otherwise only the collection filtered by those contents.
     */
    public DataNodeCollection getTargetDataNodeCollection(TN aNode)  {

        TCONTENTS allTargetContents = getContentsTargetByPlayMethod();

        if (null == allTargetContents) {
            return null;
        }

        DataNodeCollection resultDataNodeCollection = new DataNodeCollection();
        if (0 < allTargetContents.getNode_all()) {
            resultDataNodeCollection = aNode.getData();
        }
        else {
            resultDataNodeCollection = aNode.getData()
                    .getVisualDataNodeCollectionBySettingContents(allTargetContents);
        }

        return resultDataNodeCollection;
    }

    /**
     * Builds the cue string from the node's data using the per-method cue contents; null when the
     * method has no cue contents.
     */
    public String getCueDataString(TN aNode) {

        TCONTENTS allCueContents = getContentsCueByPlayMethod();

        if (null == allCueContents) {
            return null;
        }

        String theCueString =  aNode.getData().getDataStringBySettingContents(allCueContents);
        return theCueString;
    }

    /**
     * Both stop and pause only stop AppTTS; the pause node is not used further here.
     */
    void onActionStop() {
        AppTTS.getInstance().stop();
    }

    void onActionPause(TN aPauseNode) {
        AppTTS.getInstance().stop();
    }

    /**
     * Starts the TTS sequence for a node sent by cyclone. The four counters are zeroed before the
     * database check, so even an early return leaves them at 0. The item count comes from the
     * per-method TTS contents, and method 2 has none, so it returns without speaking.
     */
    public void onActionAudioOutput(TN aNode) {

        if (null == aNode) {
            return;
        }

        n_current_tts_item_num = 0;
        n_current_tts_item_num_end = 0;
        n_current_sound_cell_num = 0;
        n_current_sound_cell_num_end = 0;

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        if (null == db) {
            return;
        }

        TCONTENTS allTTScontents = null;

        switch (n_playMethod.get()) {
            case 1:
            case 3:
                allTTScontents = db.getContents_sense_tts();
                break;
            case 4:
                allTTScontents = db.getContents_recall_cue_tts();
                break;
        }

        if (null == allTTScontents) {
            return;
        }

        // For example, contents that select 2 of the node's data items set the end to 2, and
        // onActionPlayTTS then starts with item 0, cell 0.
        n_current_tts_item_num_end = aNode.getData().getTTSPlayNumBySettingContents(allTTScontents);

        n_current_sound_cell_num = 0;
        n_current_sound_cell_num_end = 0;
        onActionPlayTTS(aNode);

    }

    /**
     * Reapplies the play settings, including a fresh read decision under method 3, before asking
     * for the next sensation.
     */
    public void onActionMoveNext(TN aNode) {

        if (null == aNode) {
            return;
        }

        initSettingPlay();

        action_sensation_next(aNode);
    }

    /**
     * True when a draw from Some.mRandom is at most mReadRatio; with the ratio at 0.7, about seven
     * draws in ten pass if the draws are uniform in [0, 1).
     */
    public boolean checkReadRatio() {
        return Some.mRandom.nextFloat() <= mReadRatio;
    }

    /**
     * Pushes timing to cyclone and resets its phase, then applies the per-method audio-effect flag
     * and minimum sense time, then the clamped speech rate and pitch to AppTTS. It assumes a
     * database instance exists.
     */
    public void initSettingPlay() {

        cyclone.setMinSenseTime(minSenseTimeMs);

        cyclone.initPhase();

        ThisDatabase db = ThisDatabase.Companion.getInstance();

        int nSenseTimeAfterRecallExpired = db.getSetting_ar_sense__time().getValue1();
        cyclone.setSenseTimeAfterRecallExpiredMs(nSenseTimeAfterRecallExpired);

        int nSenseTimeAfterPageFinished = db.getSetting_as_time_margin_between_page().getValue1();
        cyclone.setSenseTimeAfterPageFinishedMs(nSenseTimeAfterPageFinished);

        int nSense_AR_AE_TTS = 0;

        // Method 2 and unknown methods turn the audio effect off; method 4 reads its own recall
        // audio-effect setting.
        switch (n_playMethod.get()) {

            case 1:
                nSense_AR_AE_TTS = db.getSetting_as_ae_tts().getValue1();

                cyclone.setAudioEffectTTS(0 < nSense_AR_AE_TTS);
                setMinSenseTimeBySetting(true);
                break;
            case 2:
            default:
                nSense_AR_AE_TTS = 0;

                cyclone.setAudioEffectTTS(0 < nSense_AR_AE_TTS);
                setMinSenseTimeBySetting(true);
                break;
            case 3:
                nSense_AR_AE_TTS = db.getSetting_as_ae_tts().getValue1();

                // Under method 3 each pass draws against mReadRatio; a pass that does not read
                // turns the audio effect off and, for play orders 1 and 2, drops the minimum sense
                // time to zero.
                if (true == checkReadRatio()) {
                    //이번시행에서 읽어야할때.
                    cyclone.setAudioEffectTTS(0 < nSense_AR_AE_TTS);

                    setMinSenseTimeBySetting(true);
                }
                else {
                    //이번시행에서 읽지 않아야할때.
                    cyclone.setAudioEffectTTS(false);

                    setMinSenseTimeBySetting(false);
                }

                break;
            case 4:
                nSense_AR_AE_TTS = db.getSetting_ar_ae_tts().getValue1();
                cyclone.setAudioEffectTTS(nSense_AR_AE_TTS > 0);
                setMinSenseTimeBySetting(true);
                break;
        }

        // Rate defaults to 1.0 when unset and is clamped to [0.5, 3.0]: 4.0 becomes 3.0 and 0.2
        // becomes 0.5.
        float value = 1f;
        TSETTING theSetting = db.get_sc_value_tts_speech_rate().getValue();
        if (null != theSetting) {
            value = theSetting.getValue2();
        }
        if (value < 0.5f) {
            value = 0.5f;
        }
        if (3.0f < value) {
            value = 3.0f;
        }
        AppTTS.getInstance().setSpeechRate(value);

        // Pitch follows the same pattern with the range [0.5, 2.0].
        value = 1f;
        theSetting = db.get_sc_value_tts_speech_pitch().getValue();
        if (null != theSetting) {
            value = theSetting.getValue2();
        }
        if (value < 0.5f) {
            value = 0.5f;
        }
        if (2.0f < value) {
            value = 2.0f;
        }
        AppTTS.getInstance().setSpeechPitch(value);
    }


    /**
     * These three forward non-null values from cyclone's action subjects to World's own subjects;
     * begin-after-effect is a BehaviorSubject, so a late subscriber still gets the last node.
     */
    public void onActionBeginAfterEffect(TN aValue) {
        if (null == aValue) {
            return;
        }

        sc_begin_after_effect.onNext(aValue);
    }

    public void onActionRecallExpired(TN aValue) {

        if (null == aValue) {
            return;
        }

        sc_recall_expired.onNext(aValue);
    }

    public void onActionTimeMarginBetweenPageExpired(TN aValue) {

        if (null == aValue) {
            return;
        }

        sc_time_margin_between_page_expired.onNext(aValue);
    }

    /**
     * Manual play never advances on its own; other methods ask the database for the next
     * sensation.
     */
    public void action_sensation_next(TN doneNode) {

        if (1 == n_playMethod.get()) {
            return;
        }

        ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_sensation_next();
    }

    /**
     * Marks paused, remembers the node and stops speech; cyclone is not told here.
     */
    public void cmd_action_pause(TN aPauseNode) {

        if (null == aPauseNode) {
            return;
        }

        n_playState = 2;
        current_pause_node = aPauseNode;

        onActionPause(current_pause_node);
    }

    /**
     * Needs a current line and the paused state, and only switches the state back to playing.
     */
    public void cmd_action_resume() {

        if (null == current_line) {
            return;
        }

        if (2 != n_playState) {
            return;
        }

        n_playState = 3;
    }

    /**
     * Full stop: minimum sense time zero, flags raised, UI marked not moving, cyclone told the
     * video output is done and then stopped, state set to 1 and TTS stopped. It finally switches
     * back to manual through setPlayMethod, which also updates the database and cyclone and emits
     * the play-method event.
     */
    public void cmd_action_stop() {

        getInstance().setMinSenseTimeMs(0);

        b_playMethodChanged_book = true;
        b_playMethodChanged_page = true;
        b_playMethodChanged_line = true;

        set_ui_moving(false);

        cyclone.action_video_output_done(current_line);
        cyclone.stop();

        n_playState = 1;
        onActionStop();
        setPlayMethod(1);
    }

    /**
     * When the engine finishes initializing, play may continue through resumePlayState.
     */
    public void event_tts_initialize_complete() {
        resumePlayState();
    }

    public void event_tts_shutdown() {

    }

    public void on_TTS_LANG_NOT_SUPPORTED() {

    }

    public void on_TTS_LANG_MISSING_DATA() {

    }

    /**
     * The three TTS callbacks ignore null nodes and update tts_playState before emitting, so the
     * io-scheduler observers run after the state has been set.
     */
    public void event_tts_play_start(TN aNode) {

        if (null == aNode) {
            return;
        }

        tts_playState = TTS_PlayState.PLAY;
        sc_tts_play_start.onNext(aNode);
    }

    public void event_tts_play_done(TN aNode) {
        if (null == aNode) {
            return;
        }

        tts_playState = TTS_PlayState.DONE;
        sc_tts_play_done.onNext(aNode);
    }

    public void event_tts_play_error(TN aNode) {

        if (null == aNode) {
            return;
        }

        tts_playState = TTS_PlayState.ERROR;
        sc_tts_play_error.onNext(aNode);
    }

    public int getStageSize() {
        return nCurrentStageSize;
    }

    /**
     * Keeps the database's stage size in step with World's.
     */
    public void setStageSize(int aStageSize) {
        nCurrentStageSize = aStageSize;
        treeOfGnosis.setStageSize(nCurrentStageSize);
    }

    /**
     * Keeps the last toast so that a new message can cancel the one still showing.
     */
    private Toast toast = null;

    /**
     * Cancels any showing toast, so rapid messages replace one another instead of queuing; nothing
     * happens before init sets app. Android's Toast.makeText needs a thread with a Looper,
     * normally the main thread.
     */
    public void Toast( String aMessage ) {


        if( null != toast ) {
            toast.cancel();
            toast = null;
        }


        if( null != app ) {
            toast = Toast.makeText( app.getApplicationContext(), aMessage, Toast.LENGTH_SHORT  );
            if( null != toast ) {
                toast.setText(aMessage);
                toast.show();
            }
        }
    }

    private void initDataBase() {
    }

}
