/*
 * Keeps one process-wide object that holds app state as fields, reached only through getInstance
 * because the constructor is private. The state falls into four groups. The first is the current
 * TCONTENTS, TLANGUAGE and TSETTING records. The second is DisposableObserver handles typed to
 * those same three entity kinds. The third is RxJava subjects, mostly paired as a BehaviorSubject
 * for the latest value and a PublishSubject for later updates. The fourth is atomic counters, node
 * collections and trees. Every val here is built when the instance is constructed, while each
 * lateinit var must be assigned before its first read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.selnerel.user.mind.architecture

import android.content.res.AssetManager
import android.graphics.Color
import com.selnerel.user.mind.entity.BookAddress
import com.selnerel.user.mind.entity.ContentsNodeCollection
import com.selnerel.user.mind.entity.LanguageNodeCollection
import com.selnerel.user.mind.entity.LinkAddress
import com.selnerel.user.mind.entity.NodeCollection
import com.selnerel.user.mind.entity.OneBranchTree
import com.selnerel.user.mind.entity.PageAddress
import com.selnerel.user.mind.entity.RangeTree
import com.selnerel.user.mind.entity.SettingDateTimeCollection
import com.selnerel.user.mind.entity.SettingNodeCollection
import com.selnerel.user.mind.entity.TABLERANGE
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TN
import com.selnerel.user.mind.entity.TRange
import com.selnerel.user.mind.entity.TSETTING
import com.selnerel.user.mind.entity.TSettingDateTime
import com.selnerel.user.mind.repository.AppRepository
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONException
import org.json.JSONObject

/**
 * The private constructor leaves getInstance as the only way to obtain an instance, so every
 * caller that goes through it reads and writes the same set of fields declared below.
 */
class ThisDatabase private constructor() {

    /**
     * Companion members behave like static members of the class, so the stored instance stays
     * reachable, along with everything it references, for as long as the class itself is loaded.
     */
    companion object {
        /**
         * Starts as null and is set at most once by getInstance, on the first call that finds it
         * null.
         */
        private var sInstance: ThisDatabase? = null

        // Lazily creates the single shared instance.
        fun getInstance(): ThisDatabase? {
            // Check-then-assign: the first call builds the object, and every later call skips this
            // branch and returns the one already stored.
            if (sInstance == null) {
                sInstance = ThisDatabase()
            }
            // The declared return type is nullable, so Kotlin callers have to unwrap the result
            // with ?. or !! even though the branch above has just assigned the field.
            return sInstance
        }
    }
    /**
     * A plain Int that starts at 0. Unlike the counters declared further down, it has no atomic
     * wrapper.
     */
    private var nQueryNumber: Int = 0
    /**
     * AtomicLong counters that both start at 0. Because updates such as incrementAndGet are
     * atomic, two threads that each add 1 leave the value at 2 with no lost update.
     */
    private val totalNumberOfData = AtomicLong(0L)
    private val readNumberOfData = AtomicLong(0L)
    /**
     * Created without an initial value, so a subscriber that attaches before the first onNext
     * receives nothing until a value arrives. After that, each new subscriber immediately gets the
     * most recent value, for example 3 if onNext(1) and then onNext(3) were called.
     */
    val scWorldCreated: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Typed Long to match what the AtomicLong counters above return from get(). Pushing a
     * counter's value here lets late subscribers see the latest count at once.
     */
    val scTotalNumberOfData: BehaviorSubject<Long> = BehaviorSubject.create()
    val scReadNumberOfData: BehaviorSubject<Long> = BehaviorSubject.create()
    /**
     * Built eagerly as a val. The reference can never be replaced, but the tree's own contents are
     * not fixed by that.
     */
    private val rangeTree: RangeTree = RangeTree()
    /**
     * Four entity collections created at construction, so unlike the lateinit fields they are
     * usable right away. The names keep their capitalised form as declared.
     */
    private val TLanguages: LanguageNodeCollection = LanguageNodeCollection()
    private val TSettings: SettingNodeCollection = SettingNodeCollection()
    private val TContents: ContentsNodeCollection = ContentsNodeCollection()
    private val TSettingsDateTime: SettingDateTimeCollection = SettingDateTimeCollection()
    /**
     * Starts at 0, like every AtomicInteger in this block.
     */
    private val totalDepthOfTree = AtomicInteger(0)
    /**
     * One count per collection above, in the same order: languages, settings, contents and setting
     * date-times.
     */
    private val numberOfDataTLanguages = AtomicInteger(0)
    private val numberOfDataTSettings = AtomicInteger(0)
    private val numberOfDataTContents = AtomicInteger(0)
    private val numberOfDataTSettingsDateTime = AtomicInteger(0)
    /**
     * These three start at 0 and are atomic, so concurrent get-and-set or increment calls on them
     * stay consistent.
     */
    private val limitOfParentNode = AtomicInteger(0)
    private val indexOfParentNode = AtomicInteger(0)
    private val indexThisOperation = AtomicInteger(0)
    /**
     * One index per collection, matching the numberOfData counters above by name and also starting
     * at 0.
     */
    private val indexOfTLanguages = AtomicInteger(0)
    private val indexOfTSettings = AtomicInteger(0)
    private val indexOfTContents = AtomicInteger(0)
    private val indexOfTSettingsDateTime = AtomicInteger(0)
    /**
     * A plain Int that starts at 0, with no atomic wrapper.
     */
    private var n_playOrder: Int = 0

    /*
     * Keeps one shared in-memory state holder. It holds a RangeTree and a OneBranchTree built on that
     * same tree, a per-level width list, four node collections for language, setting, contents and
     * setting date-time records, atomic counters and indexes for each collection, and a large set of
     * RxJava subjects. Most keys come as a pair: a BehaviorSubject that replays its latest record to
     * each new subscriber, and a PublishSubject that only passes on records emitted after
     * subscription. Property initializers run top to bottom before the single init block, so every
     * field already exists when init stores the object in the companion and fills the width list.
     */

    /**
     * The constructor is private, so only code inside this class or its companion can create an
     * instance, and every construction runs the init block at the bottom.
     */

    /**
     * Receives the rangeTree instance held above, and is internal rather than private, so other
     * code in the same module can reach it while the tree itself stays private.
     */
    internal val oneBranchTree = OneBranchTree(rangeTree)

    /**
     * These subjects are var, so they can be reassigned; a subscriber stays attached to the
     * subject it subscribed to and would not see values pushed into a replacement.
     */
    private var sc_value_num_devide_small_length: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    /**
     * A PublishSubject drops values emitted while nobody is subscribed. Pairing it with the
     * BehaviorSubject above lets a late subscriber read the current record from the value subject,
     * while the update subject carries only later changes.
     */
    private var sc_update_zoom: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_page_margin: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_page_margin: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_item_range: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_item_range: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_tts_speech_rate: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_tts_speech_rate: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_tts_speech_pitch: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_tts_speech_pitch: PublishSubject<TSETTING> = PublishSubject.create()

    /**
     * Text size comes as three parallel keys with the prefixes ms, as and ar; the same three-way
     * split repeats for shape, tts and timing keys further down.
     */
    private var sc_value_ms__text_size: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_as__text_size: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ar__text_size: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ms__text_size: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_as__text_size: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ar__text_size: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_ve_item_shape: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ve_item_shape: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_ve_text_align: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ve_text_align: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_ms__shape: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_as__shape: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ar__shape: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ms__shape: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_as__shape: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ar__shape: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_ve_width_num: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ve_width_num: PublishSubject<TSETTING> = PublishSubject.create()

    /**
     * Contents keys are typed with TCONTENTS instead of TSETTING, so only contents records can be
     * emitted into them.
     */
    private var sc_value_sense__target: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()
    private var sc_value_sense__cue: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()
    private var sc_value_sense__tts: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()

    private var sc_value_recall_target: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()
    private var sc_value_recall_cue: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()
    private var sc_value_recall_cue_tts: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()

    /**
     * Update subjects for the six content keys, declared in the same order as their value subjects
     * above.
     */
    private var sc_update_sense__target: PublishSubject<TCONTENTS> = PublishSubject.create()
    private var sc_update_sense__cue: PublishSubject<TCONTENTS> = PublishSubject.create()
    private var sc_update_sense__tts: PublishSubject<TCONTENTS> = PublishSubject.create()

    private var sc_update_recall_target: PublishSubject<TCONTENTS> = PublishSubject.create()
    private var sc_update_recall_cue: PublishSubject<TCONTENTS> = PublishSubject.create()
    private var sc_update_recall_cue_tts: PublishSubject<TCONTENTS> = PublishSubject.create()

    /**
     * In this colour and outline group, all value subjects come first and the matching update
     * subjects follow further down in the same order, one for one.
     */
    private var sc_value_ve_background_color: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_normal_foreground_color: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_foreground_color: BehaviorSubject<TSETTING> = BehaviorSubject.create()

    private var sc_value_ve_normal_outline_color: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_outline_color: BehaviorSubject<TSETTING> = BehaviorSubject.create()

    private var sc_value_ve_normal_outline_size: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_outline_size: BehaviorSubject<TSETTING> = BehaviorSubject.create()

    private var sc_value_ve_normal_color_method: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_color_method: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_normal_outline_color_method: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_normal_outline_size_method: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_outline_color_method: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_outline_size_method: BehaviorSubject<TSETTING> = BehaviorSubject.create()

    private var sc_value_ve_active_color_random_dynamic_number: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_color_random_dynamic_speed_ratio: BehaviorSubject<TSETTING> = BehaviorSubject.create()

    private var sc_update_ve_background_color: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_normal_foreground_color: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_active_foreground_color: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_update_ve_normal_outline_color: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_active_outline_color: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_update_ve_normal_outline_size: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_active_outline_size: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_update_ve_normal_color_method: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_active_color_method: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_normal_outline_color_method: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_normal_outline_size_method: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_active_outline_color_method: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_active_outline_size_method: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_update_ve_active_color_random_dynamic_number: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_active_color_random_dynamic_speed_ratio: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_as_show_sense_cue: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_as_show_sense_cue: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_ar_show_recall_cue: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ar_show_recall_cue: PublishSubject<TSETTING> = PublishSubject.create()

    private var sc_value_ms____ae_tts: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_as____ae_tts: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ar____ae_tts: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ms____ae_tts: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_as____ae_tts: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ar____ae_tts: PublishSubject<TSETTING> = PublishSubject.create()

    /**
     * The timing keys are not symmetric: as has an extra margin-between-page key, and ar has both
     * a recall time and a sense time, so the three prefixes do not share one shape.
     */
    private var sc_value_ms__sense__time: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_as__sense__time: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_as_time_margin_between_page: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ar__recall_time: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ar__sense__time: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ms__sense__time: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_as__sense__time: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_as_time_margin_between_page: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ar__recall_time: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ar__sense__time: PublishSubject<TSETTING> = PublishSubject.create()

    /**
     * The tts_done variants exist once per prefix, and for ar only the recall time has one, not
     * its sense time.
     */
    private var sc_value_ms__sense__time_tts_done: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_as__sense__time_tts_done: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ar__recall_time_tts_done: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ms__sense__time_tts_done: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_as__sense__time_tts_done: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ar__recall_time_tts_done: PublishSubject<TSETTING> = PublishSubject.create()

    /**
     * Language keys carry TLANGUAGE records, with one value subject and one update subject for
     * each language named in the field.
     */
    private var sc_value_letter_number: BehaviorSubject<TLANGUAGE> = BehaviorSubject.create()
    private var sc_value_letter_hanzi: BehaviorSubject<TLANGUAGE> = BehaviorSubject.create()
    private var sc_value_letter_en: BehaviorSubject<TLANGUAGE> = BehaviorSubject.create()
    private var sc_value_letter_spanish: BehaviorSubject<TLANGUAGE> = BehaviorSubject.create()
    private var sc_value_letter_french: BehaviorSubject<TLANGUAGE> = BehaviorSubject.create()
    private var sc_value_letter_portuguese: BehaviorSubject<TLANGUAGE> = BehaviorSubject.create()
    private var sc_value_letter_bengali: BehaviorSubject<TLANGUAGE> = BehaviorSubject.create()
    private var sc_update_letter_number: PublishSubject<TLANGUAGE> = PublishSubject.create()
    private var sc_update_letter_hanzi: PublishSubject<TLANGUAGE> = PublishSubject.create()
    private var sc_update_letter_en: PublishSubject<TLANGUAGE> = PublishSubject.create()
    private var sc_update_letter_spanish: PublishSubject<TLANGUAGE> = PublishSubject.create()
    private var sc_update_letter_french: PublishSubject<TLANGUAGE> = PublishSubject.create()
    private var sc_update_letter_portuguese: PublishSubject<TLANGUAGE> = PublishSubject.create()
    private var sc_update_letter_bengali: PublishSubject<TLANGUAGE> = PublishSubject.create()

    /**
     * Unlike the other subjects, this one carries a bare Int rather than a record, and as a
     * PublishSubject it has no current value to replay.
     */
    private var sc_event_change_zoom: PublishSubject<Int> = PublishSubject.create()

    /**
     * Starts at 1 and is atomic, so it can change while the object lives, whereas n_playOrder
     * below is a plain val fixed at 1 for the object's whole life.
     */
    private val n_playMethod = AtomicInteger(1)

    /**
     * Holds the observable values, the subjects and the observers for the settings,
     * the contents and the tree layout.
     */
    // REACTIVEX
    //  Observables, subjects and observers that carry the setting and contents
    // updates.
    var onUpdateSettingValue : Observable<Int>? = null
    /**
     * These Int streams start as null; each update method below creates and subscribes its own,
     * so callers must null-check them before use.
     */
    var onUpdateLanguageValue : Observable<Int>? = null
    var onUpdateContentsValue : Observable<Int>? = null
    var onUpdateSettingDateTimeValue : Observable<Int>? = null
    /**
     * Starts empty and is always the same list instance. java.util.ArrayList is not thread-safe,
     * so any concurrent writes must be coordinated by the callers.
     */
    internal val widthOfTree: ArrayList<Int> = ArrayList()

    /*
     * Serves as a shared in-memory holder with no logic of its own: it keeps nullable setting values,
     * reactive subjects that carry TSETTING and TLANGUAGE items, and slots for the observers
     * subscribed to them. Other code pushes values through the subjects and keeps the matching
     * observers in the slots. Value
     * subjects are BehaviorSubjects, so a late subscriber still gets the latest item, while update
     * subjects are PublishSubjects that deliver only to current subscribers.
     */

    /**
     * Holds the reactive subjects and observers tied to settings and language
     * letters, along with the stored setting values.
     */
    /**
     * Every setting field starts null, so readers must handle the case where no value has been
     * stored yet.
     */
    var setting_recall_enable: TSETTING?        = null
    var setting_contents_type: TSETTING?        = null
    var setting_ve_item_shape: TSETTING?        = null
    var setting_ms_text_size: TSETTING?         = null
    var setting_ms_shape: TSETTING?             = null
    var setting_page_margin: TSETTING?          = null
    var setting_num_device_small_length: TSETTING?= null

    /**
     * These ve_ settings follow the same rule as those above: they are null until assigned and are
     * plain values that notify no one.
     */
    var setting_ve_normal_foreground_color: TSETTING?   = null
    var setting_ve_normal_outline_color: TSETTING?      = null
    var setting_ve_active_foreground_color: TSETTING?   = null
    var setting_ve_active_outline_color: TSETTING?      = null
    var setting_ve_background_color: TSETTING?          = null
    var setting_ve_text_align: TSETTING?                = null
    var setting_ve_number_of_item_in_width: TSETTING?   = null
    //-------------------------------------------------------------------------------------------

    /*
     * Counts the rows in the app's stored tables one query at a time and publishes the growing total,
     * while also holding shared play, zoom and loaded-record state. initialize emits 0 on
     * scWorldCreated and then starts a chain of Maybe queries from AppRepository. Each query is
     * subscribed on the io scheduler, and its success handler records the count, adds it to
     * totalNumberOfData and starts the next query. The tree depth query writes the depth into
     * oneBranchTree and the range tree before the range count runs and loadDataTableRange is called.
     * Because the handlers run on io threads, the counters are atomics.
     */
    /**
     * Adds the count and pushes the new sum to scTotalNumberOfData, so subscribers see each step:
     * counts of 3 then 5 emit 3 and then 8. A count of zero still emits the unchanged sum.
     */
    fun increaseTotalNumberOfData(aNum: Int) {
        totalNumberOfData.addAndGet(aNum.toLong())
        scTotalNumberOfData.onNext(totalNumberOfData.get())
    }

    /**
     * Loaded setting, language and contents records. All start as null, so readers must handle
     * null until something assigns them.
     */
    var setting_item_range: TSETTING? = null
    var setting_ve_active_color_method: TSETTING? = null
    var setting_ve_active_color_random_dynamic_number: TSETTING? = null
    var setting_ve_active_color_random_dynamic_speed_ratio: TSETTING? = null
    var setting_ve_active_outline_color_method: TSETTING? = null
    var setting_ve_active_outline_size_method: TSETTING? = null
    var setting_ve_active_outline_size: TSETTING? = null
    var setting_ve_normal_color_method: TSETTING? = null
    var setting_ve_normal_outline_color_method: TSETTING? = null
    var setting_ve_normal_outline_size_method: TSETTING? = null
    var setting_ve_normal_outline_size: TSETTING? = null

    var setting_ar_recall_time : TSETTING? = null
    var setting_as_sense_time : TSETTING? = null
    var setting_ar_recall_time_tts_done : TSETTING? = null
    var setting_as_sense_time_tts_done : TSETTING? = null
    var setting_as_time_margin_between_page : TSETTING? = null
    var setting_ar_sense__time : TSETTING? = null
    var setting_ar_show_recall_cue : TSETTING? = null
    var setting_as_show_sense_cue : TSETTING? = null
    var setting_ar_ve_color : TSETTING? = null

    var setting_as_text_size :TSETTING? = null
    var setting_as_shape :TSETTING? = null
    var setting_as_ae_tts : TSETTING? = null
    var setting_ar_shape :TSETTING? = null
    var setting_ar_ae_tts : TSETTING? = null

    var language_letter_bengali: TLANGUAGE? = null
    var language_letter_portuguese: TLANGUAGE? = null
    var language_letter_spanish: TLANGUAGE? = null
    var language_letter_french: TLANGUAGE? = null
    var language_letter_hanzi: TLANGUAGE? = null
    var language_letter_en: TLANGUAGE? = null
    var language_letter_number: TLANGUAGE? = null

    var contents_recall_target: TCONTENTS? = null
    var contents_sense_target : TCONTENTS? = null
    var contents_recall_cue : TCONTENTS? = null
    var contents_sense_cue: TCONTENTS? = null
    var contents_recall_cue_tts:  TCONTENTS? = null
    var contents_sense_tts : TCONTENTS? = null

    /**
     * Emits 0 on scWorldCreated before any count is queried, so that signal arrives ahead of the
     * first total update.
     */
    fun initialize() {
        scWorldCreated.onNext(0)
        processInitial()
    }

    fun get_sc_event_change_zoom(): PublishSubject<Int> {
        return sc_event_change_zoom
    }

    fun fireEventChangeZoom(aNum: Int) {
        sc_event_change_zoom.onNext(aNum)
    }

    fun getPlayMethod(): Int {
        return n_playMethod.get()
    }

    /**
     * Returns at once, and the counts arrive later on io threads. Calling it again adds every
     * count to the total a second time, since totalNumberOfData is never reset.
     */
    fun processInitial() {
        // Starts the counting chain: languages, setting date-times, settings, contents, tree depth, ranges
        getCountTLanguage()
    }
    fun getRangeTree(): RangeTree {
        return rangeTree
    }
    /**
     * Queries the tree depth and, on success, writes it to the field, to oneBranchTree and to
     * getRangeTree() before checking it. A depth of 0 or less is therefore already stored in all
     * three places when the RuntimeException is thrown, and the throw also skips dispose and
     * getCountTableRange, which ends the chain.
     */
    fun getDataDepthOfTree() {
        val aMaybe: Maybe<Int> = AppRepository.getInstance().dataT0DepthOfTree

        val observer = object : MaybeObserver<Int> {
            // Assigned in onSubscribe, which Rx calls before any other callback, so this lateinit
            // is set by the time the handlers use it.
            lateinit var mDisposable: Disposable
            override fun onSuccess(aValue: Int) {
                totalDepthOfTree.set(aValue)
                oneBranchTree.setTotalDepthOfTree(aValue)
                getRangeTree().totalDepthOfTree = aValue
                if (aValue <= 0)
                    throw RuntimeException("totalDepthOfTree : " + totalDepthOfTree.toString())

                mDisposable.dispose()
                getCountTableRange()
            }
            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }
            // An error or an empty result (onComplete) only disposes. The next step is never
            // called, so the chain stops here and later counts are never added.
            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }
            override fun onComplete() {
                mDisposable.dispose()
            }
        }

        // subscribeOn moves the query onto an io thread. The observer's callbacks run there as
        // well, since no observeOn follows.
        aMaybe.subscribeOn(Schedulers.io())
            .subscribeWith(observer)
    }

    /**
     * Adds the range row count to the total without storing it in a per-table counter, then loads
     * the range data.
     */
    fun getCountTableRange() {
        val aMaybe: Maybe<Int> = AppRepository.getInstance().dataTableRangeCount

        val observer = object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable
            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                increaseTotalNumberOfData(aValue)
                loadDataTableRange()
            }
            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }
            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }
            override fun onComplete() {
                mDisposable.dispose()
            }
        }

        aMaybe.subscribeOn(Schedulers.io())
            .subscribeWith(observer)
    }

    /**
     * First link of the chain: stores the language count, adds it to the total, then starts the
     * setting date-time count. If this query fails or returns empty, the total stays at 0.
     */
    fun getCountTLanguage() {
        val aMaybe: Maybe<Int> = AppRepository.getInstance().dataTLANGUAGECount

        val observer = object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable
            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                numberOfDataTLanguages.set(aValue)
                increaseTotalNumberOfData(aValue)
                getCountTSettingDateTime()
            }
            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }
            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }
            override fun onComplete() {
                mDisposable.dispose()
            }
        }

        aMaybe.subscribeOn(Schedulers.io())
            .subscribeWith(observer)
    }

    /**
     * Second link. Its count is included in the total like the others, then the settings count
     * starts.
     */
    fun getCountTSettingDateTime() {
        val aMaybe: Maybe<Int> = AppRepository.getInstance().dataTSettingDateTimeCount

        val observer = object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable
            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                numberOfDataTSettingsDateTime.set(aValue)
                increaseTotalNumberOfData(aValue)
                getCountTSetting()
            }
            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }
            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }
            override fun onComplete() {
                mDisposable.dispose()
            }
        }

        aMaybe.subscribeOn(Schedulers.io())
            .subscribeWith(observer)
    }

    /**
     * Third link. On success it stores the settings count and moves on to the contents count.
     */
    fun getCountTSetting() {
        val aMaybe: Maybe<Int> = AppRepository.getInstance().dataTSETTINGCount

        val observer = object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable
            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                numberOfDataTSettings.set(aValue)
                increaseTotalNumberOfData(aValue)
                getCountTContents()
            }
            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }
            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }
            override fun onComplete() {
                mDisposable.dispose()
            }
        }

        aMaybe.subscribeOn(Schedulers.io())
            .subscribeWith(observer)
    }

    /**
     * Fourth link. On success it hands over to the tree depth step.
     */
    fun getCountTContents() {
        val aMaybe: Maybe<Int> = AppRepository.getInstance().dataTCONTENTSCount

        val observer = object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable
            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                numberOfDataTContents.set(aValue)
                increaseTotalNumberOfData(aValue)
                getCountTreeOfGnosis()
            }
            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }
            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }
            override fun onComplete() {
                mDisposable.dispose()
            }
        }

        aMaybe.subscribeOn(Schedulers.io())
            .subscribeWith(observer)
    }

    /**
     * Only forwards to getDataDepthOfTree, which continues the chain.
     */
    fun getCountTreeOfGnosis() {
        getDataDepthOfTree()
    }

    /*
     * Loads stored tables through AppRepository in a fixed chain and builds the in-memory model that
     * playback works on. Range rows are read first into the range tree. Languages, settings, setting
     * date-times and contents are then read one index at a time: each successful read requests the
     * next index, and once an index passes the table's count the next table starts. Every read adds to
     * a shared counter published on scReadNumberOfData, and after contents finish the trees are
     * finalized and scWorldCreated emits 1. Play order, method, item range and stage size are pushed
     * to both trees, while event subjects and lookups are delegated to the trees and collections.
     */

    /**
     * Maps a depth of 1 to 12 onto the repository count query for that depth; any other depth,
     * including 0 or a negative one, throws RuntimeException with the depth in its message.
     */
    private fun getDataSourceCountByDepth(nDepth:Int): Maybe<Int> {
        when (nDepth) {
            1 -> return AppRepository.getInstance().getDataT1Count();
            2 -> return AppRepository.getInstance().getDataT2Count();
            3 -> return AppRepository.getInstance().getDataT3Count();
            4 -> return AppRepository.getInstance().getDataT4Count();
            5 -> return AppRepository.getInstance().getDataT5Count();
            6 -> return AppRepository.getInstance().getDataT6Count();
            7 -> return AppRepository.getInstance().getDataT7Count();
            8 -> return AppRepository.getInstance().getDataT8Count();
            9 -> return AppRepository.getInstance().getDataT9Count();
            10 -> return AppRepository.getInstance().getDataT10Count();
            11 -> return AppRepository.getInstance().getDataT11Count();
            12 -> return AppRepository.getInstance().getDataT12Count();
            else -> {
                throw RuntimeException(
                        "getDataSourceCountByDepth\n"
                                + "nDepth : " + nDepth)
            }
        }
    }

    /**
     * Called after a successful language read; beginNextTLanguages picks the next index.
     */
    private fun increaseIndexOfTLanguages(){
        beginNextTLanguages()
    }
    /**
     * With count 3 and index 2, newIndex 3 is stored and read; with index 3, newIndex 4 exceeds
     * the count and settings loading starts instead. With a count of 0, the load still ends after
     * index 1, because the first index is read without checking the count.
     */
    private fun beginNextTLanguages(){
        var newIndex : Int  = indexOfTLanguages.get()+1
        if (numberOfDataTLanguages.get()<newIndex){
            notifyBuildFinishedTLanguages()
        }else if (newIndex<=numberOfDataTLanguages.get()){
            // The index is stored before the read so the next success callback works out the
            // following index from it.
            indexOfTLanguages.set(newIndex)
            loadDataTLanguage(indexOfTLanguages.get())
        }
    }

    private fun increaseIndexOfTSettingsDateTime(){
        beginNextTSettingsDateTime()
    }
    /**
     * Same walk as for languages; past the count it starts the contents load.
     */
    private fun beginNextTSettingsDateTime(){
        var newIndex : Int  = indexOfTSettingsDateTime.get()+1
        if (numberOfDataTSettingsDateTime.get()<newIndex){
            notifyBuildFinishedTSettingsDateTime()
        }else if (newIndex<=numberOfDataTSettingsDateTime.get()){
            indexOfTSettingsDateTime.set(newIndex)
            loadDataTSettingDateTime(indexOfTSettingsDateTime.get())
        }
    }

    private fun increaseIndexOfTSettings(){
        beginNextTSettings()
    }
    /**
     * Same walk as for languages; past the count it starts the setting date-time load.
     */
    private fun beginNextTSettings(){
        var newIndex : Int  = indexOfTSettings.get()+1
        if (numberOfDataTSettings.get()<newIndex){
            notifyBuildFinishedTSettings()
        }else if (newIndex<=numberOfDataTSettings.get()){
            indexOfTSettings.set(newIndex)
            loadDataTSettings(indexOfTSettings.get())
        }
    }

    private fun increaseIndexOfTContents(){
        beginNextTContents()
    }
    /**
     * Same walk as for languages; past the count the whole build is finished.
     */
    private fun beginNextTContents(){
        var newIndex : Int  = indexOfTContents.get()+1
        if (numberOfDataTContents.get()<newIndex){
            notifyBuildFinishedTContents()
        }else if (newIndex<=numberOfDataTContents.get()){
            indexOfTContents.set(newIndex)
            loadDataTContents(indexOfTContents.get())
        }
    }

    /**
     * Starts the language table at index 1 without checking its count;
     * notifyBuildFinishedRangeTree calls it once the range tree is built.
     */
    fun loadDataTLanguage(){
        val nIndex : Int = 1
        indexOfTLanguages.set(nIndex)
        loadDataTLanguage(indexOfTLanguages.get())
    }
    /**
     * Reads the records for one 1-based index on the io scheduler. On success, all returned
     * records are appended and the read counter rises by 1, however many records came back; then
     * the next index is requested, so reads run strictly one after another. An error or an empty
     * Maybe only disposes: no further index is read and later tables are not loaded.
     */
    fun  loadDataTLanguage(idx1base  :Int){
        AppRepository.getInstance()
                .getDataTLANGUAGENode(idx1base)
                .subscribeOn(Schedulers.io())
                .subscribeWith(
                        object : MaybeObserver_0<List<TLANGUAGE>>() {
                            public override fun onSubscribe(d: Disposable) {
                                mDisposable = d
                            }
                            public override fun onSuccess(values: List<TLANGUAGE>) {
                                var size : Int = values.size
                                var idx0Base: Int = 0
                                while ( idx0Base< size){
                                    var tLanguage: TLANGUAGE = values.get(idx0Base)
                                    TLanguages.add(tLanguage)
                                    ++idx0Base
                                }
                                mDisposable.dispose()
                                increaseReadNumberOfData(1)
                                increaseIndexOfTLanguages()
                            }
                            public override fun onError(e: Throwable) {
                                mDisposable.dispose()
                            }
                            public override fun onComplete() {
                                mDisposable.dispose()
                            }
                        }
                )
    }

    /**
     * Starts the setting date-time table at index 1 once settings have finished.
     */
    fun loadDataTSettingDateTime(){
        val nIndex : Int = 1
        indexOfTSettingsDateTime.set(nIndex)
        loadDataTSettingDateTime(indexOfTSettingsDateTime.get())
    }
    /**
     * Same single-index read as loadDataTLanguage. Success leads to the next date-time index or,
     * once past the count, to the contents load.
     */
    fun  loadDataTSettingDateTime(idx1base  :Int){
        AppRepository.getInstance()
                .getDataTSettingDateTimeNode(idx1base)
                .subscribeOn(Schedulers.io())
                .subscribeWith(
                        object : MaybeObserver_0<List<TSettingDateTime>>() {
                            public override fun onSubscribe(d: Disposable) {
                                mDisposable = d
                            }
                            public override fun onSuccess(values: List<TSettingDateTime>) {
                                var size : Int = values.size
                                var idx0Base: Int = 0
                                while ( idx0Base< size){
                                    var tSettingDateTime: TSettingDateTime = values.get(idx0Base)
                                    TSettingsDateTime.add(tSettingDateTime)
                                    ++idx0Base
                                }
                                mDisposable.dispose()
                                increaseReadNumberOfData(1)
                                increaseIndexOfTSettingsDateTime()
                            }
                            public override fun onError(e: Throwable) {
                                mDisposable.dispose()
                            }
                            public override fun onComplete() {
                                mDisposable.dispose()
                            }
                        }
                )
    }

    /**
     * Starts the settings table at index 1 once languages have finished.
     */
    fun loadDataTSettings(){
        val nIndex : Int = 1
        indexOfTSettings.set(nIndex)
        loadDataTSettings(indexOfTSettings.get())
    }
    /**
     * Same single-index read as loadDataTLanguage. Success leads to the next settings index or,
     * once past the count, to the date-time load.
     */
    fun  loadDataTSettings(idx1base  :Int){
        AppRepository.getInstance()
                .getDataTSettingNode(idx1base)
                .subscribeOn(Schedulers.io())
                .subscribeWith(
                        object : MaybeObserver_0<List<TSETTING>>() {
                            public override fun onSubscribe(d: Disposable) {
                                mDisposable = d
                            }
                            public override fun onSuccess(values: List<TSETTING>) {
                                var size : Int = values.size
                                var idx0Base: Int = 0
                                while ( idx0Base< size){
                                    var tSetting: TSETTING = values.get(idx0Base)
                                    TSettings.add(tSetting)
                                    ++idx0Base
                                }
                                mDisposable.dispose()
                                increaseReadNumberOfData(1)
                                increaseIndexOfTSettings()
                            }
                            public override fun onError(e: Throwable) {
                                mDisposable.dispose()
                            }
                            public override fun onComplete() {
                                mDisposable.dispose()
                            }
                        }
                )
    }

    /**
     * Starts the contents table at index 1 once setting date-times have finished.
     */
    fun loadDataTContents(){
        val nIndex : Int = 1
        indexOfTContents.set(nIndex)
        loadDataTContents(indexOfTContents.get())
    }
    /**
     * Same single-index read as loadDataTLanguage. After the last contents index,
     * notifyBuildFinishedAll runs.
     */
    fun  loadDataTContents(idx1base  :Int){
        AppRepository.getInstance()
                .getDataTCONTENTSNode(idx1base)
                .subscribeOn(Schedulers.io())
                .subscribeWith(
                        object : MaybeObserver_0<List<TCONTENTS>>() {
                            public override fun onSubscribe(d: Disposable) {
                                mDisposable = d
                            }
                            public override fun onSuccess(values: List<TCONTENTS>) {
                                var size : Int = values.size
                                var idx0Base: Int = 0
                                while ( idx0Base< size){
                                    var tContents: TCONTENTS = values.get(idx0Base)
                                    TContents.add(tContents)
                                    ++idx0Base
                                }
                                mDisposable.dispose()
                                increaseReadNumberOfData(1)
                                increaseIndexOfTContents()
                            }
                            public override fun onError(e: Throwable) {
                                mDisposable.dispose()
                            }
                            public override fun onComplete() {
                                mDisposable.dispose()
                            }
                        }
                )
    }

    /**
     * Adds aLong to the total and emits the result; for example, a total of 7 plus 1 emits 8.
     */
    private fun increaseReadNumberOfData(aLong : Long){
        readNumberOfData.addAndGet(aLong)
        scReadNumberOfData.onNext(readNumberOfData.get())
    }

    /**
     * First link of the build chain: reads all range rows in one query, adds them to the range
     * tree, then moves on to languages. As with the table reads, an error or an empty result stops
     * the chain here.
     */
    private fun loadDataTableRange(){
        AppRepository.getInstance()
                .getDataTableRange()
                .subscribeOn(Schedulers.io())
                .subscribeWith(
                        object : MaybeObserver_0<List<TABLERANGE>>() {
                            public override fun onSubscribe(d: Disposable) {
                                mDisposable = d
                            }
                            public override fun onSuccess(values: List<TABLERANGE>) {
                                // Rows are added before the finish notification, so the range tree
                                // is complete when the language load starts.
                                onCompleteTableRange(values)
                                mDisposable.dispose()
                                notifyBuildFinishedRangeTree()
                            }
                            public override fun onError(e: Throwable) {
                                mDisposable.dispose()
                            }
                            public override fun onComplete() {
                                mDisposable.dispose()
                            }
                        }
                )
    }

    /**
     * Adds each row's t_range to rangeTree in list order. Each row also counts once in
     * nQueryNumber and once in the read total, so 4 rows add 4 to both.
     */
    private fun onCompleteTableRange(values: List<TABLERANGE>){
        var idx0Base = 0
        var size = values.size
        var tRange : TRange
        while(idx0Base < size){
            tRange = values.get(idx0Base).get_t_range()
            rangeTree.addNode(tRange)
            ++nQueryNumber
            ++idx0Base
            increaseReadNumberOfData(1)
        }
    }

    /**
     * These getters hand out the subjects the trees own, so subscribers see events fired inside
     * the trees; the BehaviorSubject ones replay their latest value to each new subscriber.
     */
    fun get_s_event_change_terminal_node(): BehaviorSubject<TN> {
        return oneBranchTree.get_s_event_change_terminal_node()
    }
    fun get_s_event_change_book_node(): BehaviorSubject<TN> {
        return oneBranchTree.get_s_event_change_book_node()
    }
    fun get_s_event_change_book(): BehaviorSubject<BookAddress> {
        return oneBranchTree.get_s_event_change_book()
    }
    fun get_s_event_change_page(): BehaviorSubject<PageAddress> {
        return oneBranchTree.get_s_event_change_page()
    }
    fun get_s_event_change_line(): BehaviorSubject<TN> {
        return oneBranchTree.get_s_event_change_line()
    }
    /**
     * As a PublishSubject, it shows subscribers only the page finishes emitted after they
     * subscribe.
     */
    fun get_s_event_page_finish(): PublishSubject<LinkAddress> {
        return oneBranchTree.get_s_event_page_finish()
    }
    fun get_s_event_change_current_stage(): BehaviorSubject<NodeCollection> {
        return oneBranchTree.get_s_event_change_current_stage()
    }
    /**
     * Unlike the other event getters, this one comes from the range tree.
     */
    fun get_s_event_request_end(): PublishSubject<LinkAddress>{
        return rangeTree.get_s_event_request_end()
    }

    /******************************************************************************************
     * call this process after Database update finished
     * ****************************************************************************************/
    @Synchronized
    fun finalProcess() {
        // Under the object's lock, the steps run in this order: request the terminal table count;
        // initialize the one-branch tree, finalize it and reset its stage; finalize the range tree
        // last.
        request_terminal_table_count()
        oneBranchTree.initialize()
        oneBranchTree.finalProcess()
        oneBranchTree.resetStage()
        rangeTree.finalProcess()
    }

    @Synchronized
    fun request_setCurrentPage(newAddress: LinkAddress){
        // Synchronized on the same object as finalProcess, so a page change cannot interleave with
        // finalization.
        rangeTree.request_setCurrentPage(newAddress)
    }

    /**
     * Stored locally and forwarded to both trees, so the two use the same order.
     */
    fun setPlayOrder(aPlayOrder:Int){
        n_playOrder = aPlayOrder
        rangeTree.setPlayOrder(aPlayOrder)
        oneBranchTree.setPlayOrder(aPlayOrder)
    }
    /**
     * The stored method decides what action_sensation_next does.
     */
    fun setPlayMethod(aPlayMethod:Int) {
        n_playMethod.set(aPlayMethod)
        rangeTree.setPlayMethod(aPlayMethod)
        oneBranchTree.setPlayMethod(aPlayMethod)
    }
    /**
     * Returns 1 when the one-branch tree has no terminal node.
     */
    fun getTerminalNodeNumber() : Int{
        var tn = oneBranchTree.getTerminalNode()
        if (null != tn){
            return tn.number
        }

        return 1
    }
    fun getTerminalNode(): TN?{
        return oneBranchTree.getTerminalNode()
    }
    /**
     * Item range, like stage size below, is forwarded to both trees and is not stored here.
     */
    fun setItemRange(aItemRange: Int){
        rangeTree.setItemRange(aItemRange)
        oneBranchTree.setItemRange(aItemRange)
    }
    @Synchronized
    fun getRoot(): TN?{
        return null
    }
    @Synchronized
    fun fireCurrentStage(){
        oneBranchTree.fireCurrentStage()
    }
    /**
     * Play methods 1 and 3 advance the range tree, method 4 refires the one-branch tree's current
     * stage, and any other value, such as 2, does nothing.
     */
    fun action_sensation_next(){
        when(n_playMethod.get()){
            1 -> {
                rangeTree.action_sensation_next()
            }
            3 -> {
                rangeTree.action_sensation_next()
            }
            4 -> {
                oneBranchTree.fireCurrentStage()
            }
            else -> {
                //DoNoting
            }
        }
    }
    @Synchronized
    fun getRandomNode(): TN?{
        return null
    }
    fun setStageSize(aStageSize: Int){
        rangeTree.setStageSize(aStageSize)
        oneBranchTree.setStageSize(aStageSize)
    }
    @Synchronized
    fun setCurrentSensationRoot(n: LinkAddress){
        // Only the range tree receives the new root; the one-branch tree is not told.
        rangeTree.setCurrentSensationRoot(n)
    }
    fun get_node_line(): TN?{
        return oneBranchTree.get_node_line()
    }

    /**
     * Each notifyBuildFinished step starts the next load, in this order: range tree, languages,
     * settings, setting date-times, contents, then final assembly.
     */
    fun notifyBuildFinishedRangeTree(){
        loadDataTLanguage()
    }
    fun notifyBuildFinishedTLanguages(){
        loadDataTSettings()
    }
    fun notifyBuildFinishedTSettings(){
        loadDataTSettingDateTime()
    }
    fun notifyBuildFinishedTSettingsDateTime(){
        loadDataTContents()
    }
    fun notifyBuildFinishedTContents(){
        notifyBuildFinishedAll()
    }
    /**
     * Runs once contents finish. Observers are set up and the world is synchronized with the
     * database before finalProcess; then the range tree builds its final terminal node and the
     * one-branch tree requests it. scWorldCreated emits 1 only after all of that.
     */
    fun notifyBuildFinishedAll(){
        initObserver()
        synchronize_World_with_Database()

        finalProcess()
        rangeTree.buildFinalTerminalNode()
        oneBranchTree.requestTerminalNode()
        scWorldCreated.onNext(1)
    }
    /**
     * These lookups read the collections that the load chain fills, so they reflect only the
     * records read so far.
     */
    fun getLanguageValue(letterName : String): TLANGUAGE? {
        return TLanguages.getItem(letterName)
    }

    fun getSettingValue(setting_name : String): TSETTING? {
        return TSettings.getItem(setting_name)
    }
    fun getContentsValue(contents_name : String): TCONTENTS? {
        return TContents.getItem(contents_name)
    }
    fun getSettingDateTimeValue(setting_dt_name : String): TSettingDateTime? {
        return TSettingsDateTime.getItem(setting_dt_name)
    }
    /**
     * Returns value1 of the contents-type setting, or 0 when the setting or its value1 is null, so
     * the result is never null.
     */
    fun getContentsType(): Int?{
        return setting_contents_type?.value1?:0
    }
    /**
     * True only for a value1 above 0; a missing setting or value counts as 0 and gives false.
     */
    fun isRecallEnable(): Boolean{
        return (setting_recall_enable?.value1?:0) > 0
    }

    /*
     * Loads named settings, contents records and language records through the lookup methods and
     * republishes each one found on its BehaviorSubject, so observers of those subjects see the stored
     * values; the last record loaded is also kept in a matching nullable field.
     * synchronize_World_with_Database does all of this synchronously on the calling thread, and it
     * also sizes the stage from the width setting. The four update methods take the other direction:
     * each one hands a single record to a matching *_and_Broadcast call, which runs later on the
     * RxJava io scheduler.
     */

    /**
     * Copies the settings, languages and contents read from the database into their
     * subjects, and starts the background updates of each kind of value.
     *
     * Members used here, declared elsewhere in the class:
     * private var onUpdateContentsValue: Observable<Int>?
     * private var onUpdateLanguageValue: Observable<Int>?
     * private var onUpdateSettingDateTimeValue: Observable<Int>?
     * private var onUpdateSettingValue: Observable<Int>?
     * private var sc_value_ar____ae_tts: BehaviorSubject<TSETTING>
     * fun setStageSize(aStageSize: Int)
     * fun getLanguageValue(letterName: String): TLANGUAGE?
     * fun getSettingValue(setting_name: String): TSETTING?
     * fun getContentsValue(contents_name: String): TCONTENTS?
     */

    /**
     * Reads every known name once. Each record found is stored and pushed with onNext, so
     * subscribers react inside this call, on this thread. When a lookup returns null, nothing is
     * pushed, and the subject keeps its previous record even though the matching field becomes
     * null. The subjects must be assigned before any non-null record reaches them.
     */
    fun synchronize_World_with_Database(){

        //Setting Start
        val _setting_contents_type = getSettingValue("contents_type")
        // Unlike most settings below, a null lookup here leaves the earlier record in place.
        // Neither contents_type nor recall_enable has a subject in this method, so nothing is
        // emitted for them.
        if(_setting_contents_type != null) {
            setting_contents_type = _setting_contents_type
        }
        val _setting_recall_enable = getSettingValue("recall_enable")
        if(_setting_recall_enable != null) {
            setting_recall_enable = _setting_recall_enable
        }
        //Setting End

        //Setting Start
        val _setting_tts_speech_rate: TSETTING? = getSettingValue("tts_speech_rate")
        // Speech rate and pitch are only emitted, not kept in a field. The pitch comes from the
        // key "tts_pitch", not "tts_speech_pitch".
        if(_setting_tts_speech_rate != null) {
            sc_value_tts_speech_rate.onNext(_setting_tts_speech_rate!!)
        }
        val _setting_tts_speech_pitch: TSETTING? = getSettingValue("tts_pitch")
        if(_setting_tts_speech_pitch != null) {
            sc_value_tts_speech_pitch.onNext(_setting_tts_speech_pitch!!)
        }

        // The key "text_volume" feeds both the num_device_small_length field and the
        // sc_value_num_devide_small_length subject. This local val shadows the field of the same
        // name, which is why the code below uses the this. prefix.
        val setting_num_device_small_length: TSETTING? = getSettingValue("text_volume");
        // value1 is converted to Float only for the range test. If the record or its value1 is
        // null, the test is skipped and the record is passed on unchanged.
        val __setting_num_device_small_length_value = setting_num_device_small_length?.value1?.toFloat()
        // values outside 2..49 are reset to 49
        if(null != setting_num_device_small_length && __setting_num_device_small_length_value != null
            && !(2 <= __setting_num_device_small_length_value && __setting_num_device_small_length_value <= 49)) {
            // The correction is made on the returned record object itself, before it is stored or
            // emitted, so the emitted record already carries the corrected number. For example, a
            // value1 of 60 or 1 becomes 49, while 2 and 49 stay as they are. round(49f).toInt() is
            // simply 49.
            setting_num_device_small_length!!.value1 = kotlin.math.round(49f).toInt()
        }
        this.setting_num_device_small_length = setting_num_device_small_length
        if(this.setting_num_device_small_length != null)
            sc_value_num_devide_small_length.onNext(this.setting_num_device_small_length!!)

        // item_range and page_margin follow the common pattern: store the record first, then emit
        // only when it is non-null.
        val setting_item_range = getSettingValue("item_range")
        this.setting_item_range = setting_item_range
        if(this.setting_item_range !=null)
            sc_value_item_range.onNext(this.setting_item_range!!)

        val setting_page_margin = getSettingValue("page_margin")
        this.setting_page_margin = setting_page_margin
        if( this.setting_page_margin != null)
            sc_value_page_margin.onNext(this.setting_page_margin!!)

        // All three text sizes are looked up before any is emitted. ar__text_size is emitted but
        // has no field in this class, so only its subject remembers it.
        val setting_ms_text_size = getSettingValue("ms__text_size")
        val setting_as_text_size = getSettingValue("as__text_size")
        val setting_ar_text_size = getSettingValue("ar__text_size")
        this.setting_ms_text_size = setting_ms_text_size
        if(this.setting_ms_text_size != null)
            sc_value_ms__text_size.onNext(this.setting_ms_text_size!!)
        this.setting_as_text_size = setting_as_text_size
        if(this.setting_as_text_size != null)
            sc_value_as__text_size.onNext(this.setting_as_text_size!!)
        if(setting_ar_text_size != null)
            sc_value_ar__text_size.onNext(setting_ar_text_size!!)

        val setting_ve_item_shape = getSettingValue("ve_item_shape")
        this.setting_ve_item_shape = setting_ve_item_shape
        if(this.setting_ve_item_shape != null)
            sc_value_ve_item_shape.onNext(this.setting_ve_item_shape!!)
        // The key "ve_text_alignment" maps to setting_ve_text_align and sc_value_ve_text_align.
        val _setting_ve_text_alignment = getSettingValue("ve_text_alignment")
        this.setting_ve_text_align = _setting_ve_text_alignment
        if(this.setting_ve_text_align != null)
            sc_value_ve_text_align.onNext(this.setting_ve_text_align!!)
        // The ms, as and ar shapes are stored and emitted independently, so a missing name affects
        // only its own field and subject.
        val _ms__shape: TSETTING? = getSettingValue("ms__shape")
        val _as__shape: TSETTING? = getSettingValue("as__shape")
        val _ar__shape: TSETTING? = getSettingValue("ar__shape")
        this.setting_ms_shape = _ms__shape
        if(this.setting_ms_shape != null)
            sc_value_ms__shape.onNext(this.setting_ms_shape!!)
        this.setting_as_shape = _as__shape
        if(this.setting_as_shape != null)
            sc_value_as__shape.onNext(this.setting_as_shape!!)
        this.setting_ar_shape = _ar__shape

        if(this.setting_ar_shape != null)
            sc_value_ar__shape.onNext(this.setting_ar_shape!!)

        // The key is "ve_width_num". The stage size changes only when this record exists;
        // otherwise setStageSize is not called during the sync and the stage keeps its previous
        // size.
        val setting_ve_number_of_item_in_width: TSETTING? = getSettingValue("ve_width_num")
        this.setting_ve_number_of_item_in_width = setting_ve_number_of_item_in_width
        if(this.setting_ve_number_of_item_in_width != null) {
            sc_value_ve_width_num.onNext(this.setting_ve_number_of_item_in_width!!)
            // Reading back from the subject returns the record just pushed, because a
            // BehaviorSubject's value is its latest onNext.
            val _value_ve_width_num = sc_value_ve_width_num.value
            //for square size

            if(4 == n_playMethod.get()){
                // A null value1 becomes 0 here, and the clamp below then raises it to 1.
                val elem_ve_width_num = _value_ve_width_num?.value1 ?: 0
                // Values below 1 give 1, values above 3 give 3, and 1 through 3 pass through
                // unchanged.
                val elem_ve_width_num_filtered = if(1 <= elem_ve_width_num) (if(3 < elem_ve_width_num) {
                    3
                }else{
                    elem_ve_width_num
                }) else 1
                setStageSize(elem_ve_width_num_filtered * elem_ve_width_num_filtered)
            }else{
                setStageSize(1)
            }
        }
        //Setting End

        //Contents Start
        val _contents_sense_target = getContentsValue("contents_sense_target_node")
        val _contents_sense_cue = getContentsValue("contents_sense_cue_node")
        val _contents_sense_tts = getContentsValue("contents_sense_tts_node")
        val _contents_recall_target = getContentsValue("contents_recall_target_node")
        val _contents_recall_cue = getContentsValue("contents_recall_cue_node")
        val _contents_recall_cue_tts = getContentsValue("contents_recall_cue_tts_node")
        this.contents_sense_target = _contents_sense_target
        if(this.contents_sense_target != null)
            sc_value_sense__target.onNext(this.contents_sense_target!!)
        this.contents_sense_cue = _contents_sense_cue
        if(this.contents_sense_cue != null)
            sc_value_sense__cue.onNext(this.contents_sense_cue!!)
        this.contents_sense_tts = _contents_sense_tts
        if(this.contents_sense_tts != null)
            sc_value_sense__tts.onNext(this.contents_sense_tts!!)
        this.contents_recall_target = _contents_recall_target
        if(this.contents_recall_target != null)
            sc_value_recall_target.onNext(this.contents_recall_target!!)
        this.contents_recall_cue = _contents_recall_cue
        if(this.contents_recall_cue != null)
            sc_value_recall_cue.onNext(this.contents_recall_cue!!)
        this.contents_recall_cue_tts = _contents_recall_cue_tts
        if(this.contents_recall_cue_tts != null)
            sc_value_recall_cue_tts.onNext(this.contents_recall_cue_tts!!)
        //Contents End

        val setting_ve_background_color = getSettingValue("ve_background_color")
        val setting_ve_normal_foreground_color = getSettingValue("ve_normal_foreground_color")
        val setting_ve_active_foreground_color = getSettingValue("ve_active_foreground_color")
        val setting_ve_normal_color_method = getSettingValue("ve_normal_color_method")
        val setting_ve_active_color_method = getSettingValue("ve_active_color_method")
        val setting_ve_normal_outline_color_method = getSettingValue("ve_normal_outline_color_method")
        val setting_ve_active_outline_color_method = getSettingValue("ve_active_outline_color_method")
        val setting_ve_normal_outline_size_method = getSettingValue("ve_normal_outline_size_method")
        val setting_ve_active_outline_size_method = getSettingValue("ve_active_outline_size_method")
        // The key ends in "_color_number", while the field and subject names end in "_number".
        val setting_ve_active_color_random_dynamic_number = getSettingValue("ve_active_color_random_dynamic_color_number")
        val setting_ve_active_color_random_dynamic_speed_ratio = getSettingValue("ve_active_color_random_dynamic_speed_ratio")
        val setting_ve_normal_outline_color = getSettingValue("ve_normal_outline_color")
        val setting_ve_active_outline_color = getSettingValue("ve_active_outline_color")
        val setting_ve_normal_outline_size = getSettingValue("ve_normal_outline_size")
        val setting_ve_active_outline_size = getSettingValue("ve_active_outline_size")
        this.setting_ve_background_color = setting_ve_background_color
        if(this.setting_ve_background_color != null)
            sc_value_ve_background_color.onNext(this.setting_ve_background_color!!)
        this.setting_ve_normal_foreground_color = setting_ve_normal_foreground_color
        if(this.setting_ve_normal_foreground_color != null)
            sc_value_ve_normal_foreground_color.onNext(this.setting_ve_normal_foreground_color!!)
        this.setting_ve_active_foreground_color = setting_ve_active_foreground_color
        if(this.setting_ve_active_foreground_color != null)
            sc_value_ve_active_foreground_color.onNext(this.setting_ve_active_foreground_color!!)
        this.setting_ve_normal_outline_color = setting_ve_normal_outline_color
        if(this.setting_ve_normal_outline_color != null)
            sc_value_ve_normal_outline_color.onNext(this.setting_ve_normal_outline_color!!)
        this.setting_ve_active_outline_color = setting_ve_active_outline_color
        if(this.setting_ve_active_outline_color != null)
            sc_value_ve_active_outline_color.onNext(this.setting_ve_active_outline_color!!)
        this.setting_ve_normal_color_method = setting_ve_normal_color_method
        if(this.setting_ve_normal_color_method != null)
            sc_value_ve_normal_color_method.onNext(this.setting_ve_normal_color_method!!)
        this.setting_ve_active_color_method = setting_ve_active_color_method
        if(this.setting_ve_active_color_method != null)
            sc_value_ve_active_color_method.onNext(this.setting_ve_active_color_method!!)
        this.setting_ve_normal_outline_color_method = setting_ve_normal_outline_color_method
        if(this.setting_ve_normal_outline_color_method != null)
            sc_value_ve_normal_outline_color_method.onNext(this.setting_ve_normal_outline_color_method!!)
        this.setting_ve_active_outline_color_method = setting_ve_active_outline_color_method
        if(this.setting_ve_active_outline_color_method != null)
            sc_value_ve_active_outline_color_method.onNext(this.setting_ve_active_outline_color_method!!)
        this.setting_ve_normal_outline_size_method = setting_ve_normal_outline_size_method
        if(this.setting_ve_normal_outline_size_method != null)
            sc_value_ve_normal_outline_size_method.onNext(this.setting_ve_normal_outline_size_method!!)
        this.setting_ve_active_outline_size_method = setting_ve_active_outline_size_method
        if(this.setting_ve_active_outline_size_method != null)
            sc_value_ve_active_outline_size_method.onNext(this.setting_ve_active_outline_size_method!!)
        this.setting_ve_active_color_random_dynamic_number = setting_ve_active_color_random_dynamic_number
        if(this.setting_ve_active_color_random_dynamic_number != null)
            sc_value_ve_active_color_random_dynamic_number.onNext(this.setting_ve_active_color_random_dynamic_number!!)
        this.setting_ve_active_color_random_dynamic_speed_ratio = setting_ve_active_color_random_dynamic_speed_ratio
        if(this.setting_ve_active_color_random_dynamic_speed_ratio != null)
            sc_value_ve_active_color_random_dynamic_speed_ratio.onNext(this.setting_ve_active_color_random_dynamic_speed_ratio!!)
        this.setting_ve_normal_outline_size = setting_ve_normal_outline_size
        if(this.setting_ve_normal_outline_size != null)
            sc_value_ve_normal_outline_size.onNext(this.setting_ve_normal_outline_size!!)
        this.setting_ve_active_outline_size = setting_ve_active_outline_size
        if(this.setting_ve_active_outline_size != null)
            sc_value_ve_active_outline_size.onNext(this.setting_ve_active_outline_size!!)

        // The keys "show_sense_cue" and "show_recall_cue" carry no as or ar prefix, unlike their
        // fields and subjects.
        val setting_as__show_sense_cue = getSettingValue("show_sense_cue")
        this.setting_as_show_sense_cue = setting_as__show_sense_cue
        if(this.setting_as_show_sense_cue != null)
            sc_value_as_show_sense_cue.onNext(this.setting_as_show_sense_cue!!)
        val setting_ar__show_recall_cue = getSettingValue("show_recall_cue")
        this.setting_ar_show_recall_cue = setting_ar__show_recall_cue
        if(this.setting_ar_show_recall_cue != null)
            sc_value_ar_show_recall_cue.onNext(this.setting_ar_show_recall_cue!!)
        // Of the three tts records, only the as and ar ones are kept in fields. The ms record goes
        // only to its subject.
        val setting_ms____ae_tts = getSettingValue("ms____ae_tts")
        val setting_as____ae_tts = getSettingValue("as____ae_tts")
        val setting_ar____ae_tts = getSettingValue("ar____ae_tts")

        if(setting_ms____ae_tts != null)
            sc_value_ms____ae_tts.onNext(setting_ms____ae_tts!!)
        this.setting_as_ae_tts = setting_as____ae_tts
        if(setting_as____ae_tts != null)
            sc_value_as____ae_tts.onNext(setting_as____ae_tts!!)
        this.setting_ar_ae_tts = setting_ar____ae_tts
        if(setting_ar____ae_tts != null)
            sc_value_ar____ae_tts.onNext(setting_ar____ae_tts!!)

        // Timings are split the same way. The ms sense time is only emitted, while the as and ar
        // times and the page margin time are both stored and emitted.
        val setting_ms__sense__time = getSettingValue("ms__sense__time")
        val setting_as__sense__time = getSettingValue("as__sense__time")
        val setting_as_time_margin_between_page = getSettingValue("as_time_margin_between_page")
        val setting_ar__recall_time = getSettingValue("ar__recall_time")
        val setting_ar__sense__time = getSettingValue("ar__sense__time")

        if(setting_ms__sense__time != null)
            sc_value_ms__sense__time.onNext(setting_ms__sense__time!!)
        this.setting_as_sense_time = setting_as__sense__time
        if(setting_as__sense__time != null)
            sc_value_as__sense__time.onNext(setting_as__sense__time!!)
        this.setting_as_time_margin_between_page = setting_as_time_margin_between_page
        if(setting_as_time_margin_between_page != null)
            sc_value_as_time_margin_between_page .onNext(setting_as_time_margin_between_page!!)
        this.setting_ar_recall_time = setting_ar__recall_time
        if(setting_ar__recall_time != null)
            sc_value_ar__recall_time.onNext(setting_ar__recall_time!!)
        this.setting_ar_sense__time = setting_ar__sense__time
        if(setting_ar__sense__time != null)
            sc_value_ar__sense__time.onNext(setting_ar__sense__time!!)

        // Same split for the tts_done timings: ms is only emitted, while as and ar are stored and
        // emitted.
        val setting_ms__sense__time_tts_done = getSettingValue("ms__sense__time_tts_done")
        val setting_as__sense__time_tts_done = getSettingValue("as__sense__time_tts_done")
        val setting_ar__recall_time_tts_done = getSettingValue("ar__recall_time_tts_done")

        if(setting_ms__sense__time_tts_done != null)
            sc_value_ms__sense__time_tts_done.onNext(setting_ms__sense__time_tts_done!!)
        this.setting_as_sense_time_tts_done = setting_as__sense__time_tts_done
        if(setting_as__sense__time_tts_done != null)
            sc_value_as__sense__time_tts_done.onNext(setting_as__sense__time_tts_done!!)
        this.setting_ar_recall_time_tts_done = setting_ar__recall_time_tts_done
        if(setting_ar__recall_time_tts_done != null)
            sc_value_ar__recall_time_tts_done .onNext(setting_ar__recall_time_tts_done!!)

        // Seven language records are looked up, then each is stored and, when found, emitted. As
        // with the contents, a null lookup clears the field but keeps the subject's last record.
        val _letter_number = getLanguageValue("letter_number")
        val _letter_hanzi = getLanguageValue("letter_hanzi")
        val _letter_en = getLanguageValue("letter_en")
        val _letter_spanish = getLanguageValue("letter_spanish")
        val _letter_french = getLanguageValue("letter_french")
        val _letter_portuguese = getLanguageValue("letter_portuguese")
        val _letter_bengali = getLanguageValue("letter_bengali")

        this.language_letter_number = _letter_number
        if(this.language_letter_number != null)
            sc_value_letter_number.onNext(this.language_letter_number!!)
        this.language_letter_hanzi = _letter_hanzi
        if(this.language_letter_hanzi != null)
            sc_value_letter_hanzi.onNext(this.language_letter_hanzi!!)
        this.language_letter_en = _letter_en
        if(this.language_letter_en != null)
            sc_value_letter_en.onNext(this.language_letter_en!!)
        this.language_letter_spanish = _letter_spanish
        if(this.language_letter_spanish != null)
            sc_value_letter_spanish.onNext(this.language_letter_spanish!!)
        this.language_letter_french = _letter_french
        if(this.language_letter_french != null)
            sc_value_letter_french.onNext(this.language_letter_french!!)
        this.language_letter_portuguese = _letter_portuguese
        if(this.language_letter_portuguese != null)
            sc_value_letter_portuguese.onNext(this.language_letter_portuguese!!)
        this.language_letter_bengali = _letter_bengali
        if(this.language_letter_bengali != null)
            sc_value_letter_bengali.onNext(this.language_letter_bengali!!)
    }

    /**
     * Returns the subject itself rather than a snapshot. A caller that subscribes gets the current
     * record at once plus every later one, including the record adjusted to 49 during a sync.
     */
    fun get_s_num_devide_small_length(): BehaviorSubject<TSETTING> {
        return sc_value_num_devide_small_length
    }

    /**
     * Runs the update of setting_item on the io scheduler. One call at a time: the shared field
     * holds this call's Observable until it is subscribed, so a call from another thread cannot
     * swap it out and lose this update.
     */
    @Synchronized
    fun updateSettingDateTimeValue(setting_item: TSettingDateTime){

        // The field is replaced on each call. Any earlier subscription keeps running, because its
        // Disposable is not stored.
        onUpdateSettingDateTimeValue = null

        // fromCallable defers the call until subscription and then emits its Int result once. In
        // RxJava 2, a null result is delivered to onError as a NullPointerException.
        onUpdateSettingDateTimeValue = Observable.fromCallable(Callable {
            delete_OldEvent_and_Broadcast(setting_item)
        })

        // Every callback is empty, so the Int result, completion and any error from the callable
        // all end here with no effect on the caller.
        var o_onUpdateSettingDateTimeValue = object: Observer<Int> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }
            override fun onError(e: Throwable) {
            }
            override fun onNext(t: Int) {
            }
        }

        // subscribeOn moves the callable onto an io thread, and observeOn delivers its result on
        // io as well. The method returns before delete_OldEvent_and_Broadcast runs. Calls made
        // close together may run on different io threads at the same time, so their order is not
        // fixed.
        onUpdateSettingDateTimeValue?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(o_onUpdateSettingDateTimeValue)
    }

    /**
     * Follows the same pattern as updateSettingDateTimeValue, for one TSETTING handed to
     * update_Setting_and_Broadcast. No subject is touched here, so a change reaches subscribers
     * only through that call.
     */
    @Synchronized
    fun updateSettingValue(setting_item: TSETTING){

        onUpdateSettingValue = null

        // The lambda captures the record reference and reads it when the io thread runs, so any
        // change the caller makes to setting_item before then is included in the update.
        onUpdateSettingValue = Observable.fromCallable(Callable {
            update_Setting_and_Broadcast(setting_item)
        })

        // Like the other observers, this one ignores the Int result and any error.
        var o_onUpdateSettingValue = object: Observer<Int> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }
            override fun onError(e: Throwable) {
            }
            override fun onNext(t: Int) {
            }
        }

        // The work runs on the io scheduler, so the caller returns before the setting is updated.
        onUpdateSettingValue?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(o_onUpdateSettingValue)
    }

    /**
     * This is the language counterpart: language_item goes to update_Language_and_Broadcast on an
     * io thread after this method returns.
     */
    @Synchronized
    fun updateLanguageValue(language_item: TLANGUAGE){

        onUpdateLanguageValue = null

        // The record is used only when the io thread calls the lambda, not at the moment this line
        // runs.
        onUpdateLanguageValue = Observable.fromCallable(Callable {
            update_Language_and_Broadcast(language_item)
        })

        var o_onUpdateLanguageValue = object: Observer<Int> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }
            override fun onError(e: Throwable) {
            }
            override fun onNext(t: Int) {
            }
        }

        // Each call starts a new, independent subscription; overlapping updates for the same
        // language may finish in either order.
        onUpdateLanguageValue?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(o_onUpdateLanguageValue)
    }

    /**
     * This is the contents counterpart: contents_item goes to update_Contents_and_Broadcast on an
     * io thread, and the caller gets no result or error back.
     */
    @Synchronized
    fun updateContentsValue(contents_item: TCONTENTS){

        onUpdateContentsValue = null

        // As in the other update methods, the callable runs only once the subscription below is
        // made.
        onUpdateContentsValue = Observable.fromCallable(Callable {
            update_Contents_and_Broadcast(contents_item)
        })

        var o_onUpdateContentsValue = object: Observer<Int> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }
            override fun onError(e: Throwable) {
            }
            override fun onNext(t: Int) {
            }
        }

        // As above, both subscribing and observing happen on io, so no callback ever runs on the
        // calling thread.
        onUpdateContentsValue?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(o_onUpdateContentsValue)
    }

    /**
     * Each of these four writes one record through the repository's update call and returns the
     * count of rows changed. They run on the io thread of the update methods above.
     */
    private fun delete_OldEvent_and_Broadcast(setting_item: TSettingDateTime): Int {
        return Callable_102(setting_item).call()
    }
    private fun update_Setting_and_Broadcast(setting_item: TSETTING): Int {
        return Callable_101(setting_item).call()
    }
    private fun update_Language_and_Broadcast(language_item: TLANGUAGE): Int {
        return Callable_103(language_item).call()
    }
    private fun update_Contents_and_Broadcast(contents_item: TCONTENTS): Int {
        return Callable_Contents_101(contents_item).call()
    }

    /*
     * Keeps three groups of nullable cached entries (languages, settings and contents), each addressed
     * by the entry's name, and pushes changes to them through three internal update methods. Each
     * update method first looks up the stored entry by name with a get…Value call and does nothing
     * when that lookup returns null. When the lookup finds an entry, the method swaps the matching
     * cache field through a private instantUpdate… chain, then passes an entry to the matching
     * update…Value call. Language and setting updates copy the new fields onto the looked-up entry and
     * pass that on, while contents updates pass the caller's own object after giving it the stored i0.
     * The cache swap always comes before the write, inside the same call.
     */

    /**
     * Holds cached entries for languages, settings and contents, and the code that
     * swaps in updated entries and writes them back.
     */

    // Replaces the cached language entry whose name matches the new one.
    private fun instantUpdateLanguage(newLang: TLANGUAGE) {
        // The chain stops at the first slot whose name matches, so if two slots held the same name
        // only the earlier one in this order (number, hanzi, en, spanish, french, portuguese,
        // bengali) is replaced. A null slot yields null from ?.name, so it can match only a new
        // entry whose name is also null.
        if(newLang.name == language_letter_number?.name) {
            language_letter_number = newLang
        }else if(newLang.name == language_letter_hanzi?.name) {
            language_letter_hanzi = newLang
        }else if(newLang.name == language_letter_en?.name) {
            language_letter_en = newLang
        }else if(newLang.name == language_letter_spanish?.name) {
            language_letter_spanish = newLang
        }else if(newLang.name == language_letter_french?.name) {
            language_letter_french = newLang
        }else if(newLang.name == language_letter_portuguese?.name) {
            language_letter_portuguese = newLang
        }else if(newLang.name == language_letter_bengali?.name) {
            language_letter_bengali = newLang
        }
    }
    /**
     * Entry point for a language change; it returns without effect on a null argument or when no
     * stored entry exists under the new name.
     */
    internal fun update_language_property(newLang: TLANGUAGE?) {
        if(newLang == null) return
        // The lookup key is the new entry's name, so renaming cannot happen here: the entry found
        // already carries newLang.name.
        val ds =  getLanguageValue(newLang.name)
        if(ds != null) {
            // The cache swap runs only after a stored entry is found, so an unknown name leaves
            // both the cache and storage untouched.
            instantUpdateLanguage(newLang)
            // Only name and lang are copied onto the looked-up entry, so any other fields it has
            // keep their stored values when updateLanguageValue receives it.
            ds.name = newLang.name
            ds.lang = newLang.lang
            updateLanguageValue(ds)
        }
    }

    // Replaces the cached setting entry whose name matches the new one.
    private fun instantUpdateSetting(newValue: TSETTING) {
        // First match wins: for example, if setting_ms_text_size holds an entry named X and
        // newValue.name is X, the second branch assigns it and every later branch is skipped. A
        // name held by no slot leaves the whole cache unchanged.
        if(newValue.name == setting_num_device_small_length?.name) {
            setting_num_device_small_length = newValue
        }else if(newValue.name == setting_ms_text_size?.name) {
            setting_ms_text_size = newValue
        }else if(newValue.name == setting_ve_text_align?.name) {
            setting_ve_text_align = newValue
        }else if(newValue.name == setting_ve_item_shape?.name) {
            setting_ve_item_shape = newValue
        }else if(newValue.name == setting_ve_number_of_item_in_width?.name) {
            setting_ve_number_of_item_in_width = newValue
        }else if(newValue.name == setting_ms_shape?.name) {
            setting_ms_shape = newValue
        }else if(newValue.name == setting_ve_background_color?.name) {
            setting_ve_background_color = newValue
        }else if(newValue.name == setting_ve_normal_foreground_color?.name) {
            setting_ve_normal_foreground_color = newValue
        }else if(newValue.name == setting_ve_active_foreground_color?.name) {
            setting_ve_active_foreground_color = newValue
        }else if(newValue.name == setting_ve_normal_outline_color?.name) {
            setting_ve_normal_outline_color = newValue
        }else if(newValue.name == setting_ve_active_outline_color?.name) {
            setting_ve_active_outline_color = newValue
        }else if(newValue.name == setting_ve_normal_color_method?.name) {
            setting_ve_normal_color_method = newValue
        }else if(newValue.name == setting_ve_active_color_method?.name) {
            setting_ve_active_color_method = newValue
        }else if(newValue.name == setting_ve_normal_outline_color_method?.name) {
            setting_ve_normal_outline_color_method = newValue
        }else if(newValue.name == setting_ve_active_outline_color_method?.name) {
            setting_ve_active_outline_color_method = newValue
        }else if(newValue.name == setting_ve_normal_outline_size_method?.name) {
            setting_ve_normal_outline_size_method = newValue
        }else if(newValue.name == setting_ve_active_outline_size_method?.name) {
            setting_ve_active_outline_size_method = newValue
        }else if(newValue.name == setting_ve_active_color_random_dynamic_number?.name) {
            setting_ve_active_color_random_dynamic_number = newValue
        }else if(newValue.name == setting_ve_active_color_random_dynamic_speed_ratio?.name) {
            setting_ve_active_color_random_dynamic_speed_ratio = newValue
        }else if(newValue.name == setting_ve_normal_outline_size?.name) {
            setting_ve_normal_outline_size = newValue
        }else if(newValue.name == setting_ve_active_outline_size?.name) {
            setting_ve_active_outline_size = newValue
        }else if(newValue.name == setting_page_margin?.name) {
            setting_page_margin = newValue
        }else if(newValue.name == setting_item_range?.name) {
            setting_item_range = newValue
        }else if(newValue.name == setting_as_text_size?.name) {
            setting_as_text_size = newValue
        }else if(newValue.name == setting_as_shape?.name) {
            setting_as_shape = newValue
        } else if(newValue.name == setting_as_ae_tts?.name) {
            setting_as_ae_tts = newValue
        } else if(newValue.name == setting_as_sense_time_tts_done?.name) {
            setting_as_sense_time_tts_done = newValue
        } else if(newValue.name == setting_as_sense_time?.name) {
            setting_as_sense_time = newValue
        } else if(newValue.name == setting_as_time_margin_between_page?.name) {
            setting_as_time_margin_between_page = newValue
        } else if(newValue.name == setting_as_show_sense_cue?.name) {
            setting_as_show_sense_cue = newValue
        } else if(newValue.name == setting_ar_show_recall_cue?.name) {
            setting_ar_show_recall_cue = newValue
        } else if(newValue.name == setting_ar_shape?.name) {
            setting_ar_shape = newValue
        } else if(newValue.name == setting_ar_ve_color?.name) {
            setting_ar_ve_color = newValue
        } else if(newValue.name == setting_ar_ae_tts?.name) {
            setting_ar_ae_tts = newValue
        } else if(newValue.name == setting_ar_recall_time_tts_done?.name) {
            setting_ar_recall_time_tts_done = newValue
        } else if(newValue.name == setting_ar_recall_time?.name) {
            setting_ar_recall_time = newValue
        } else if(newValue.name == setting_ar_sense__time?.name) {
            setting_ar_sense__time = newValue
        }
    }
    /**
     * Entry point for a setting change; a null argument or a name with no stored entry makes it
     * return without changing anything.
     */
    internal fun update_setting_property(newValue: TSETTING?) {
        if(newValue == null) return
        val ds =  getSettingValue(newValue.name)
        if(ds != null) {
            // The cache slot receives the caller's object itself, so later changes the caller
            // makes to newValue are visible through that slot.
            instantUpdateSetting(newValue)
            // Only the four value slots are copied; the looked-up entry keeps its own name and any
            // other fields before it goes to updateSettingValue.
            ds.value0 = newValue.value0
            ds.value1 = newValue.value1
            ds.value2 = newValue.value2
            ds.value3 = newValue.value3
            updateSettingValue(ds)
        }
    }

    // Replaces the cached contents entry whose name matches the new one.
    private fun instantUpdateContents(newContentsLink: TCONTENTS) {
        // Same first-match rule as the other chains, in the order sense target, sense cue, sense
        // tts, recall target, recall cue, recall cue tts.
        if(newContentsLink.name == contents_sense_target?.name) {
            contents_sense_target = newContentsLink
        }else if(newContentsLink.name == contents_sense_cue?.name) {
            contents_sense_cue = newContentsLink
        }else if(newContentsLink.name == contents_sense_tts?.name) {
            contents_sense_tts = newContentsLink
        }else if(newContentsLink.name == contents_recall_target?.name) {
            contents_recall_target = newContentsLink
        }else if(newContentsLink.name == contents_recall_cue?.name) {
            contents_recall_cue = newContentsLink
        }else if(newContentsLink.name == contents_recall_cue_tts?.name) {
            contents_recall_cue_tts = newContentsLink
        }

    }
    /**
     * Unlike the language and setting paths, the parameter is non-null and there is no early null
     * return; the caller's object, not the looked-up one, is what gets written.
     */
    internal fun update_contents_link(newContentsLink: TCONTENTS) {
        // A missing stored entry for this name makes the whole call a no-op, leaving the cache
        // slot and the caller's object unchanged.
        val ds =  getContentsValue(newContentsLink.name)
        if(ds != null) {
            // The slot is swapped before i0 is overwritten below, but since it holds the same
            // reference, the cached entry also ends up with the stored i0.
            instantUpdateContents(newContentsLink)
            // The stored i0 overrides whatever the caller put there: for example, if the stored
            // entry has i0 = 7 and the caller passes i0 = 0, the written entry has i0 = 7. This
            // mutates the caller's object.
            newContentsLink.i0 = ds.i0
            // The write receives the caller's object with every field except i0 taken from the
            // caller.
            updateContentsValue(newContentsLink)
        }
    }

    /*
     * Routes setting, content and language updates from PublishSubjects to three update methods, with
     * one observer for each kind of update. Each sc_update_* subject pairs with the on_update_*
     * observer that has the same suffix. initObserver builds every observer and subscribes it through
     * observeOn(Schedulers.io()), so a value pushed into a subject reaches update_setting_property,
     * update_contents_link or update_language_property on an io pool thread. TSETTING observers call
     * update_setting_property, TCONTENTS observers call update_contents_link and TLANGUAGE observers
     * call update_language_property. The subjects exist from construction, but values reach an
     * observer only after initObserver has subscribed it, because a PublishSubject keeps nothing for
     * later subscribers.
     */

    /**
     * Each instance creates its own subjects and observers, so separate ThisDatabase objects have
     * independent streams, and a value pushed into one instance's subject never reaches another
     * instance's observers.
     */

    // Creates the observers that forward setting, language and content updates,
    // and subscribes each one to its subject on the io scheduler.
    private fun initObserver() {
        // Every observer built below has this shape. onNext passes the received value unchanged to
        // one update method, and onError and onComplete have empty bodies. Under the Rx contract,
        // once either terminal call arrives, the observer gets nothing more, so later values on
        // that subject are not forwarded.
        on_update_zoom = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                // Runs on an io scheduler thread, not on the thread that pushed the value, because
                // the subscription goes through observeOn. Values from one subject still arrive
                // one at a time and in the order they were pushed.
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // Forwards to the same update_setting_property as zoom. The method receives only the
        // TSETTING, so it cannot tell which subject delivered it, and anything that distinguishes
        // zoom from item range must be carried inside the value itself.
        on_update_item_range = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_page_margin = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The speech rate and speech pitch observers follow the same pattern. The only thing that
        // separates them from the others is the subject each one is later subscribed to.
        on_update_tts_speech_rate = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_tts_speech_pitch = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The ms__, as__ and ar__ text size observers handle values identically. They exist as
        // three objects only because each listens to its own subject.
        on_update_ms__text_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as__text_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar__text_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // Shape and alignment observers continue the TSETTING group, and all of them end in the
        // single update_setting_property call.
        on_update_ve_item_shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_text_align = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ms__shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as__shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar__shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // This is the last observer of the first TSETTING run. The next six are typed TCONTENTS
        // and forward to a different method.
        on_update_ve_width_num = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The content observers use the same pattern, but they are typed TCONTENTS and call
        // update_contents_link. Their paired subjects must therefore be PublishSubject<TCONTENTS>,
        // or subscribeWith will not compile.
        on_update_sense__target = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                // Content and setting subjects are observed on independent io workers. An
                // update_contents_link call here can therefore run at the same time as an
                // update_setting_property call coming from another subject.
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_sense__cue = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_sense__tts = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The recall target, recall cue and recall cue tts observers complete the six TCONTENTS
        // observers, and each one forwards straight to update_contents_link.
        on_update_recall_target = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_recall_cue = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_recall_cue_tts = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // From here down to on_update_ve_active_outline_size, every colour, colour method and
        // outline observer forwards to update_setting_property. Normal and active variants are
        // separate observers on separate subjects, so their updates are not ordered relative to
        // each other.
        on_update_ve_background_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_normal_foreground_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_foreground_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_normal_outline_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_outline_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_normal_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_normal_outline_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_outline_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_normal_outline_size_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_outline_size_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The random dynamic number and speed ratio observers are two more TSETTING forwarders.
        // What they mean is decided only by update_setting_property and by the value they carry.
        on_update_ve_active_color_random_dynamic_number = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The declaration wraps onto two lines only because of its length. It behaves exactly like
        // the other setting observers.
        on_update_ve_active_color_random_dynamic_speed_ratio =
            object : DisposableObserver<TSETTING>() {
                override fun onNext(value: TSETTING) {
                    update_setting_property(value)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            }

        on_update_ve_normal_outline_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_outline_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The show sense cue and show recall cue observers forward TSETTING values like the rest.
        // Nothing in the observer checks or changes the value before it is passed on.
        on_update_as_show_sense_cue = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar_show_recall_cue = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The three ae_tts observers, one each for ms, as and ar, are independent streams that
        // feed the same update_setting_property.
        on_update_ms____ae_tts = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as____ae_tts = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar____ae_tts = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The timing observers, covering the sense times, the page margin time and the recall
        // time, forward to update_setting_property. Each one has its own subject, so a burst on
        // one timing subject does not delay delivery on another.
        on_update_ms__sense__time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as__sense__time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as_time_margin_between_page = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar__recall_time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar__sense__time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The three tts_done timing observers close the TSETTING group.
        on_update_ms__sense__time_tts_done = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as__sense__time_tts_done = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar__recall_time_tts_done = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The language observers are typed TLANGUAGE and call update_language_property. There are
        // seven of them, from number through bengali, and each is subscribed to its own subject
        // below.
        on_update_letter_number = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                // Runs on an io thread, like the setting and content forwarders, so
                // update_language_property can run alongside the other two update methods.
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_letter_hanzi = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_letter_en = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_letter_spanish = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_letter_french = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_letter_portuguese = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // This is the last observer assigned. The subscriptions that follow come after every
        // observer field has been set, so subscribeWith never reads a lateinit field that is still
        // uninitialised.
        on_update_letter_bengali = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // Each subscription chains observeOn(Schedulers.io()) and then subscribeWith. For example,
        // pushing s1 and then s2 into sc_update_zoom from any thread leads to
        // on_update_zoom.onNext(s1) and then onNext(s2) on an io worker, and each call reaches
        // update_setting_property. subscribeWith returns the same observer, and that result is
        // dropped because the field already holds it.
        sc_update_zoom.observeOn(Schedulers.io()).subscribeWith(on_update_zoom)
        sc_update_item_range.observeOn(Schedulers.io()).subscribeWith(on_update_item_range)
        sc_update_page_margin.observeOn(Schedulers.io()).subscribeWith(on_update_page_margin)
        sc_update_tts_speech_rate.observeOn(Schedulers.io())
            .subscribeWith(on_update_tts_speech_rate)
        sc_update_tts_speech_pitch.observeOn(Schedulers.io())
            .subscribeWith(on_update_tts_speech_pitch)
        sc_update_ms__text_size.observeOn(Schedulers.io()).subscribeWith(on_update_ms__text_size)
        sc_update_as__text_size.observeOn(Schedulers.io()).subscribeWith(on_update_as__text_size)
        sc_update_ar__text_size.observeOn(Schedulers.io()).subscribeWith(on_update_ar__text_size)
        sc_update_ve_item_shape.observeOn(Schedulers.io()).subscribeWith(on_update_ve_item_shape)
        sc_update_ve_text_align.observeOn(Schedulers.io()).subscribeWith(on_update_ve_text_align)
        sc_update_ms__shape.observeOn(Schedulers.io()).subscribeWith(on_update_ms__shape)
        sc_update_as__shape.observeOn(Schedulers.io()).subscribeWith(on_update_as__shape)
        sc_update_ar__shape.observeOn(Schedulers.io()).subscribeWith(on_update_ar__shape)
        sc_update_ve_width_num.observeOn(Schedulers.io()).subscribeWith(on_update_ve_width_num)
        // Content subscriptions connect each TCONTENTS subject to the observer with the matching
        // suffix. A value pushed before this line runs is lost rather than delivered later.
        sc_update_sense__target.observeOn(Schedulers.io()).subscribeWith(on_update_sense__target)
        sc_update_sense__cue.observeOn(Schedulers.io()).subscribeWith(on_update_sense__cue)
        sc_update_sense__tts.observeOn(Schedulers.io()).subscribeWith(on_update_sense__tts)
        sc_update_recall_target.observeOn(Schedulers.io()).subscribeWith(on_update_recall_target)
        sc_update_recall_cue.observeOn(Schedulers.io()).subscribeWith(on_update_recall_cue)
        sc_update_recall_cue_tts.observeOn(Schedulers.io()).subscribeWith(on_update_recall_cue_tts)
        // Colour and outline subscriptions wrap across two lines only because of their length, and
        // they work the same as the single-line ones.
        sc_update_ve_background_color.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_background_color)
        sc_update_ve_normal_foreground_color.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_foreground_color)
        sc_update_ve_active_foreground_color.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_foreground_color)
        sc_update_ve_normal_outline_color.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_color)
        sc_update_ve_active_outline_color.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_color)
        sc_update_ve_normal_color_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_color_method)
        sc_update_ve_active_color_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_color_method)
        sc_update_ve_normal_outline_color_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_color_method)
        sc_update_ve_active_outline_color_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_color_method)
        sc_update_ve_normal_outline_size_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_size_method)
        sc_update_ve_active_outline_size_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_size_method)
        sc_update_ve_active_color_random_dynamic_number.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_color_random_dynamic_number)
        sc_update_ve_active_color_random_dynamic_speed_ratio.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_color_random_dynamic_speed_ratio)
        sc_update_ve_normal_outline_size.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_size)
        sc_update_ve_active_outline_size.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_size)
        sc_update_as_show_sense_cue.observeOn(Schedulers.io())
            .subscribeWith(on_update_as_show_sense_cue)
        sc_update_ar_show_recall_cue.observeOn(Schedulers.io())
            .subscribeWith(on_update_ar_show_recall_cue)
        // The ae_tts and timing subscriptions each pair one subject with the observer of the same
        // suffix. The pairing is by name alone, so a mismatched pair would still compile as long
        // as both are TSETTING.
        sc_update_ms____ae_tts.observeOn(Schedulers.io()).subscribeWith(on_update_ms____ae_tts)
        sc_update_as____ae_tts.observeOn(Schedulers.io()).subscribeWith(on_update_as____ae_tts)
        sc_update_ar____ae_tts.observeOn(Schedulers.io()).subscribeWith(on_update_ar____ae_tts)
        sc_update_ms__sense__time.observeOn(Schedulers.io())
            .subscribeWith(on_update_ms__sense__time)
        sc_update_as__sense__time.observeOn(Schedulers.io())
            .subscribeWith(on_update_as__sense__time)
        sc_update_as_time_margin_between_page.observeOn(Schedulers.io())
            .subscribeWith(on_update_as_time_margin_between_page)
        sc_update_ar__recall_time.observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__recall_time)
        sc_update_ar__sense__time.observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__sense__time)
        sc_update_ms__sense__time_tts_done.observeOn(Schedulers.io())
            .subscribeWith(on_update_ms__sense__time_tts_done)
        sc_update_as__sense__time_tts_done.observeOn(Schedulers.io())
            .subscribeWith(on_update_as__sense__time_tts_done)
        sc_update_ar__recall_time_tts_done.observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__recall_time_tts_done)
        // Language subscriptions come last. Their types must be PublishSubject<TLANGUAGE> to match
        // the TLANGUAGE observers.
        sc_update_letter_number.observeOn(Schedulers.io()).subscribeWith(on_update_letter_number)
        sc_update_letter_hanzi.observeOn(Schedulers.io()).subscribeWith(on_update_letter_hanzi)
        sc_update_letter_en.observeOn(Schedulers.io()).subscribeWith(on_update_letter_en)
        sc_update_letter_spanish.observeOn(Schedulers.io()).subscribeWith(on_update_letter_spanish)
        sc_update_letter_french.observeOn(Schedulers.io()).subscribeWith(on_update_letter_french)
        sc_update_letter_portuguese.observeOn(Schedulers.io())
            .subscribeWith(on_update_letter_portuguese)
        // Once this line has run, every observer is attached. Pushes on any of the subjects from
        // then on are forwarded until the observer is disposed or its subject terminates.
        sc_update_letter_bengali.observeOn(Schedulers.io()).subscribeWith(on_update_letter_bengali)
    }

    /**
     * The observer fields are lateinit because they are built in initObserver rather than at
     * construction. Reading one before initObserver has run throws
     * UninitializedPropertyAccessException. Keeping the observer lets it be disposed, which
     * detaches it from its subject.
     */
    private lateinit var on_update_zoom: DisposableObserver<TSETTING>
    private lateinit var on_update_item_range: DisposableObserver<TSETTING>
    private lateinit var on_update_page_margin: DisposableObserver<TSETTING>
    private lateinit var on_update_tts_speech_rate: DisposableObserver<TSETTING>
    private lateinit var on_update_tts_speech_pitch: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__text_size: DisposableObserver<TSETTING>
    private lateinit var on_update_as__text_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__text_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_item_shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_text_align: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_as__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_width_num: DisposableObserver<TSETTING>
    /**
     * These fields hold the TCONTENTS observers that forward to update_contents_link.
     */
    private lateinit var on_update_sense__target: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__cue: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__tts: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_target: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_cue: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_cue_tts: DisposableObserver<TCONTENTS>
    private lateinit var on_update_ve_background_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_foreground_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_foreground_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_size_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_size_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_random_dynamic_number: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_random_dynamic_speed_ratio: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_size: DisposableObserver<TSETTING>
    private lateinit var on_update_as_show_sense_cue: DisposableObserver<TSETTING>
    private lateinit var on_update_ar_show_recall_cue: DisposableObserver<TSETTING>
    private lateinit var on_update_ms____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_as____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_ar____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_as__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_as_time_margin_between_page: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__recall_time: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__sense__time_tts_done: DisposableObserver<TSETTING>
    private lateinit var on_update_as__sense__time_tts_done: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__recall_time_tts_done: DisposableObserver<TSETTING>
    /**
     * These fields hold the TLANGUAGE observers that forward to update_language_property.
     */
    private lateinit var on_update_letter_number: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_hanzi: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_en: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_spanish: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_french: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_portuguese: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_bengali: DisposableObserver<TLANGUAGE>

    /*
     * Keeps the current value of each setting, content item and language in an RxJava BehaviorSubject,
     * so any subscriber gets the latest value at once and every later one. Readers reach those
     * subjects through the get_ methods, which hand back the subject itself rather than a snapshot of
     * its value. Writers go through the action_ methods, which push the new value into the matching
     * BehaviorSubject first and then into a PublishSubject that tells only current subscribers that a
     * change happened. Because of that order, a listener on an update subject that reads the value
     * subject's current value already sees the new one. getTheLanguage turns a language key into the
     * getLang() text of the stored language value.
     */

    // Holds the subjects for language and setting values, their getters, and the
    // actions that push new values into them.

    // --------------------------------------------------------------------

    // One action per language; keep in step with getTheLanguage.
    fun action_language_letter_en(aProperty: TLANGUAGE) {
        // Stores the language first, then announces it, so a listener on sc_update_letter_en that
        // reads get_sc_value_letter_en().value sees aProperty. Sending the same value twice emits
        // twice, since neither subject filters duplicates.
        if (sc_value_letter_en == null) return

        sc_value_letter_en.onNext(aProperty)
        sc_update_letter_en.onNext(aProperty)
    }

    fun action_language_letter_spanish(aProperty: TLANGUAGE) {
        // Same two-step order as the English action: value subject first, then the update subject.
        if (sc_value_letter_spanish == null) return

        sc_value_letter_spanish.onNext(aProperty)
        sc_update_letter_spanish.onNext(aProperty)
    }

    fun action_language_letter_french(aProperty: TLANGUAGE) {
        // Same store-then-announce order; subscribers of other languages receive nothing from this
        // call.
        if (sc_value_letter_french == null) return

        sc_value_letter_french.onNext(aProperty)
        sc_update_letter_french.onNext(aProperty)
    }

    fun action_language_letter_portuguese(aProperty: TLANGUAGE) {
        // Same store-then-announce order as the other language actions.
        if (sc_value_letter_portuguese == null) return

        sc_value_letter_portuguese.onNext(aProperty)
        sc_update_letter_portuguese.onNext(aProperty)
    }

    fun action_language_letter_bengali(aProperty: TLANGUAGE) {
        // Same store-then-announce order as the other language actions.
        if (sc_value_letter_bengali == null) return

        sc_value_letter_bengali.onNext(aProperty)
        sc_update_letter_bengali.onNext(aProperty)
    }

    fun action_language_letter_hanzi(aProperty: TLANGUAGE) {
        // Writes the hanzi subjects, which getTheLanguage reads for the key "letter_moonza".
        if (sc_value_letter_hanzi == null) return

        sc_value_letter_hanzi.onNext(aProperty)
        sc_update_letter_hanzi.onNext(aProperty)
    }

    fun action_language_letter_number(aProperty: TLANGUAGE) {
        // Same store-then-announce order; the value subject must be updated before the publish so
        // listeners read the new value.
        if (sc_value_letter_number == null) return

        sc_value_letter_number.onNext(aProperty)
        // publish changed
        sc_update_letter_number.onNext(aProperty)
    }

    /**
     * Returns the live subject, so callers can subscribe for the current and later values or read
     * .value once. Calling onNext through this reference skips sc_update_letter_number, so
     * listeners on that subject would not hear of it.
     */
    fun get_sc_value_letter_number() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_number
    }

    fun get_sc_value_letter_hanzi() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_hanzi
    }

    fun get_sc_value_letter_en() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_en
    }

    fun get_sc_value_letter_spanish() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_spanish
    }

    fun get_sc_value_letter_french() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_french
    }

    fun get_sc_value_letter_portuguese() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_portuguese
    }

    fun get_sc_value_letter_bengali() : BehaviorSubject<TLANGUAGE> {
        return sc_value_letter_bengali
    }

    /**
     * Matches the key exactly against the cases below and returns getLang() of that subject's
     * current value. Example: "letter_en" with a stored value returns its getLang(); with no value
     * yet, or a null getLang(), it returns an empty string. "letter_moonza" reads the hanzi
     * subject; there is no "letter_hanzi" case, so that key comes back unchanged as
     * "letter_hanzi", as does "LETTER_EN" since matching is case-sensitive.
     */
    fun getTheLanguage(strLanguage: String) : String {

        when(strLanguage) {
            "letter_number" -> {
                // value is null until something has been pushed into the subject, which is why
                // both nulls fall back to an empty string.
                return sc_value_letter_number.value?.lang ?: ""
            }
            "letter_moonza" -> {
                return sc_value_letter_hanzi.value?.lang ?: ""
            }
            "letter_en" -> {
                return sc_value_letter_en.value?.lang ?: ""
            }
            "letter_spanish" -> {
                return sc_value_letter_spanish.value?.lang ?: ""
            }
            "letter_french" -> {
                return sc_value_letter_french.value?.lang ?: ""
            }
            "letter_portuguese" -> {
                return sc_value_letter_portuguese.value?.lang ?: ""
            }
            "letter_bengali" -> {
                return sc_value_letter_bengali.value?.lang ?: ""
            }
        }
        // Unknown key: return it unchanged.
        return strLanguage
    }

    fun get_sc_value_page_margin() : BehaviorSubject<TSETTING>{
        return sc_value_page_margin
    }

    // --------------------------------------------------------------------

    fun get_sc_value_tts_speech_rate() : BehaviorSubject<TSETTING>{
        // Speech rate and pitch are separate subjects; action_setting_tts_pitch is the method that
        // writes the pitch one.
        return sc_value_tts_speech_rate
    }

    fun get_sc_value_tts_speech_pitch() : BehaviorSubject<TSETTING>{
        return sc_value_tts_speech_pitch
    }

    /**
     * The three text-size getters return three different subjects; subscribe to the one that
     * matches the variant being shown.
     */
    fun get_sc_value_ms__text_size() : BehaviorSubject<TSETTING>{
        return sc_value_ms__text_size
    }

    fun get_sc_value_as__text_size() : BehaviorSubject<TSETTING>{
        return sc_value_as__text_size
    }

    fun get_sc_value_ar__text_size() : BehaviorSubject<TSETTING>{
        return sc_value_ar__text_size
    }

    fun get_sc_value_ve_item_shape() : BehaviorSubject<TSETTING>{
        return sc_value_ve_item_shape
    }

    fun get_sc_value_ve_text_align() : BehaviorSubject<TSETTING>{
        return sc_value_ve_text_align
    }

    // get shape
    fun get_sc_value_ms__shape() : BehaviorSubject<TSETTING>{
        return sc_value_ms__shape
    }

    fun get_sc_value_as__shape() : BehaviorSubject<TSETTING>{
        return sc_value_as__shape
    }

    fun get_sc_value_ar__shape() : BehaviorSubject<TSETTING>{
        return sc_value_ar__shape
    }

    fun get_sc_value_ve_width_num() : BehaviorSubject<TSETTING>{
        return sc_value_ve_width_num
    }

    /**
     * The content getters return subjects of TCONTENTS, so a subscriber sees the latest content
     * item on subscribe and each later one.
     */
    fun get_sc_value_sense__target() : BehaviorSubject<TCONTENTS>{
        return sc_value_sense__target
    }

    fun get_sc_value_sense__cue() : BehaviorSubject<TCONTENTS>{
        return sc_value_sense__cue
    }

    fun get_sc_value_sense__tts() : BehaviorSubject<TCONTENTS>{
        return sc_value_sense__tts
    }

    fun get_sc_value_recall_target() : BehaviorSubject<TCONTENTS>{
        return sc_value_recall_target
    }

    fun get_sc_value_recall_cue() : BehaviorSubject<TCONTENTS>{
        return sc_value_recall_cue
    }

    fun get_sc_value_recall_cue_tts() : BehaviorSubject<TCONTENTS>{
        return sc_value_recall_cue_tts
    }

    /**
     * Color getters return live subjects; reading .value gives the latest TSETTING or null if none
     * has been pushed.
     */
    fun get_sc_value_ve_background_color() : BehaviorSubject<TSETTING>{
        return sc_value_ve_background_color
    }

    fun get_sc_value_ve_normal_foreground_color() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_foreground_color
    }

    fun get_sc_value_ve_active_foreground_color() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_foreground_color
    }

    fun get_sc_value_ve_normal_outline_color() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_outline_color
    }

    fun get_sc_value_ve_active_outline_color() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_outline_color
    }

    fun get_sc_value_ve_normal_color_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_color_method
    }

    fun get_sc_value_ve_active_color_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_color_method
    }

    fun get_sc_value_ve_normal_outline_color_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_outline_color_method
    }

    fun get_sc_value_ve_active_outline_color_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_outline_color_method
    }

    fun get_sc_value_ve_normal_outline_size_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_outline_size_method
    }

    fun get_sc_value_ve_active_outline_size_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_outline_size_method
    }

    fun get_sc_value_ve_active_color_random_dynamic_number() : BehaviorSubject<TSETTING> {
        return sc_value_ve_active_color_random_dynamic_number
    }

    fun get_sc_value_ve_active_color_random_dynamic_speed_ratio() : BehaviorSubject<TSETTING> {
        return sc_value_ve_active_color_random_dynamic_speed_ratio
    }

    /**
     * Outline size subjects are separate from the outline size method subjects above, so both must
     * be read to get a complete outline setup.
     */
    fun get_sc_value_ve_normal_outline_size() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_outline_size
    }

    fun get_sc_value_ve_active_outline_size() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_outline_size
    }

    fun get_sc_value_as_show_sense_cue() : BehaviorSubject<TSETTING>{
        return sc_value_as_show_sense_cue
    }

    fun get_sc_value_ar_show_recall_cue() : BehaviorSubject<TSETTING>{
        return sc_value_ar_show_recall_cue
    }

    fun get_sc_value_ms____ae_tts() : BehaviorSubject<TSETTING>{
        return sc_value_ms____ae_tts
    }

    fun get_sc_value_as____ae_tts() : BehaviorSubject<TSETTING>{
        return sc_value_as____ae_tts
    }

    fun get_sc_value_ar____ae_tts() : BehaviorSubject<TSETTING>{
        return sc_value_ar____ae_tts
    }

    /**
     * Time getters return independent subjects; reading one does not imply the tts_done
     * counterpart has a value.
     */
    fun get_sc_value_ms__sense__time() : BehaviorSubject<TSETTING>{
        return sc_value_ms__sense__time
    }

    fun get_sc_value_as__sense__time() : BehaviorSubject<TSETTING>{
        return sc_value_as__sense__time
    }

    fun get_sc_value_as_time_margin_between_page() : BehaviorSubject<TSETTING>{
        return sc_value_as_time_margin_between_page
    }

    fun get_sc_value_ar__recall_time() : BehaviorSubject<TSETTING>{
        return sc_value_ar__recall_time
    }

    fun get_sc_value_ar__sense__time() : BehaviorSubject<TSETTING>{
        return sc_value_ar__sense__time
    }

    fun get_sc_value_ms__sense__time_tts_done() : BehaviorSubject<TSETTING>{
        return sc_value_ms__sense__time_tts_done
    }

    fun get_sc_value_as__sense__time_tts_done() : BehaviorSubject<TSETTING>{
        return sc_value_as__sense__time_tts_done
    }

    fun get_sc_value_ar__recall_time_tts_done() : BehaviorSubject<TSETTING>{
        return sc_value_ar__recall_time_tts_done
    }

    // --------------------------------------------------------------------

    fun action_setting_num_devide_small_length(aProperty: TSETTING?) {
        // A null property returns before anything is emitted, so neither subject nor the zoom step
        // sees it.
        if (aProperty == null) return
        if (sc_value_num_devide_small_length == null) return

        // Order matters: store the value, push it on sc_update_zoom, then call fireEventChangeZoom
        // with 0; listeners on sc_update_zoom that read this subject already see the new value.
        sc_value_num_devide_small_length.onNext(aProperty)
        sc_update_zoom.onNext(aProperty)
        fireEventChangeZoom(0)
    }

    fun action_setting_item_range(aProperty: TSETTING?) {
        // Same null guard as the other setting actions; this one pairs sc_value_item_range with
        // sc_update_item_range.
        if (aProperty == null) return
        if (sc_value_item_range == null) return

        sc_value_item_range.onNext(aProperty)
        sc_update_item_range.onNext(aProperty)
    }

    /**
     * Stores the margin, then announces it on sc_update_page_margin, so listeners there read the
     * new value.
     */
    fun action_setting_page_margin(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_page_margin == null) return

        sc_value_page_margin.onNext(aProperty)
        sc_update_page_margin.onNext(aProperty)
    }

    /**
     * Null input emits nothing; otherwise the value subject is updated before the update subject
     * fires.
     */
    fun action_setting_tts_speech_rate(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_tts_speech_rate == null) return

        sc_value_tts_speech_rate.onNext(aProperty)
        sc_update_tts_speech_rate.onNext(aProperty)
    }

    /**
     * Writes the pitch subject returned by get_sc_value_tts_speech_pitch, then announces it on
     * sc_update_tts_speech_pitch.
     */
    fun action_setting_tts_pitch(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_tts_speech_pitch == null) return

        sc_value_tts_speech_pitch.onNext(aProperty)
        sc_update_tts_speech_pitch.onNext(aProperty)
    }

    /**
     * Each text-size action writes only its own variant's pair of subjects.
     */
    fun action_setting_ms__text_size(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ms__text_size == null) return

        sc_value_ms__text_size.onNext(aProperty)
        sc_update_ms__text_size.onNext(aProperty)
    }

    /**
     * Same pattern as the ms text size: null is ignored, value first, then the update subject.
     */
    fun action_setting_as__text_size(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_as__text_size == null) return

        sc_value_as__text_size.onNext(aProperty)
        sc_update_as__text_size.onNext(aProperty)
    }

    /**
     * Same pattern as the other text-size actions.
     */
    fun action_setting_ar__text_size(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ar__text_size == null) return

        sc_value_ar__text_size.onNext(aProperty)
        sc_update_ar__text_size.onNext(aProperty)
    }

    /**
     * Stores the item shape and then announces it, so late subscribers get it by replay and
     * current ones by both subjects.
     */
    fun action_setting_ve_item_shape(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ve_item_shape == null) return

        sc_value_ve_item_shape.onNext(aProperty)
        sc_update_ve_item_shape.onNext(aProperty)
    }

    /**
     * Writes sc_value_ve_text_align, the subject returned by get_sc_value_ve_text_align, then
     * sc_update_ve_text_align.
     */
    fun action_setting_ve_text_alignment(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ve_text_align == null) return

        sc_value_ve_text_align.onNext(aProperty)
        sc_update_ve_text_align.onNext(aProperty)
    }

    // action setting
    fun action_setting_ms__shape(aProperty: TSETTING?) {
        // Each shape action writes only its own variant's value and update subjects.
        if (aProperty == null) return
        if (sc_value_ms__shape == null) return

        sc_value_ms__shape.onNext(aProperty)
        sc_update_ms__shape.onNext(aProperty)
    }

    /**
     * Same order as the ms shape action: null is ignored, value first, then the update subject.
     */
    fun action_setting_as__shape(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_as__shape == null) return

        sc_value_as__shape.onNext(aProperty)
        sc_update_as__shape.onNext(aProperty)
    }

    /*
     * Keeps the latest value of each display setting and content slot in paired RxJava subjects, and
     * re-emits every change. Each action method takes a TSETTING or TCONTENTS and ignores null. When
     * the slot's BehaviorSubject exists, it pushes the value first to that subject, which replays it
     * to later subscribers, and then to the matching PublishSubject, which reaches only current
     * subscribers. set_color_theme_json reads a JSON asset, parses fifteen theme fields, writes them
     * into the held TSETTING objects with setValue1 and then fires each action.
     * set_setting_ve_background_color follows the same write-then-emit order for a single field.
     */

    /**
     * Holds settings and content subjects.
     * This part covers the action methods that push values to their subjects, the color
     * theme loader that reads a JSON asset, and the setter for the background color.
     *
     * Members used here but declared in other parts of the class:
     * fun action_setting_ve_active_color_random_dynamic_speed_ratio(aProperty: TSETTING?)
     * fun action_setting_ve_normal_outline_size(aProperty: TSETTING?)
     * fun action_setting_ve_active_outline_size(aProperty: TSETTING?)
     */

    /**
     * The value subject is updated before the update subject. A subscriber to sc_update_ar__shape
     * that reads sc_value_ar__shape therefore already sees the new setting.
     */
    fun action_setting_ar__shape(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        // Kotlin cannot smart-cast a mutable property, so the local copy lets the null check below
        // cover the onNext call.
        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ar__shape

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ar__shape.onNext(aProperty)

        }

    }

    /**
     * Same contract as the shape action: a null argument or a missing value subject means no
     * emission, otherwise value first and then update.
     */
    fun action_setting_ve_width_num(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_width_num

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_width_num.onNext(aProperty)

        }

    }

    /**
     * Content counterpart of the setting actions. A null TCONTENTS is dropped, and nothing is
     * published until sc_value_sense__target has been created.
     */
    fun action_contents_sense__target(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_sense__target

        if(lc_value != null) {

            // Storing the value before announcing it keeps the replayed value and the announced
            // value identical when a listener reacts to the update.
            lc_value.onNext(aData)
            sc_update_sense__target.onNext(aData)

        }

    }

    /**
     * Publishes a cue to the sense__cue pair, using the same null checks and emission order as the
     * target slot.
     */
    fun action_contents_sense__cue(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_sense__cue

        if(lc_value != null) {

            lc_value.onNext(aData)
            sc_update_sense__cue.onNext(aData)

        }

    }

    /**
     * Publishes to the sense__tts pair. A null argument or an absent value subject leaves both
     * subjects untouched.
     */
    fun action_contents_sense__tts(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_sense__tts

        if(lc_value != null) {

            lc_value.onNext(aData)
            sc_update_sense__tts.onNext(aData)

        }

    }

    /**
     * First of the recall_ slots, behaving like the sense__ ones: drop null, then value subject,
     * then update subject.
     */
    fun action_contents_recall_target(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_recall_target

        if(lc_value != null) {

            lc_value.onNext(aData)
            sc_update_recall_target.onNext(aData)

        }

    }

    /**
     * Publishes the recall cue. The update subject fires only after sc_value_recall_cue holds the
     * new data.
     */
    fun action_contents_recall_cue(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_recall_cue

        if(lc_value != null) {

            lc_value.onNext(aData)
            sc_update_recall_cue.onNext(aData)

        }

    }

    /**
     * Publishes to the recall_cue_tts pair. As in every action, the PublishSubject is read only
     * when the BehaviorSubject is non-null.
     */
    fun action_contents_recall_cue_tts(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_recall_cue_tts

        if(lc_value != null) {

            lc_value.onNext(aData)
            sc_update_recall_cue_tts.onNext(aData)

        }

    }

    /**
     * Reached from both set_setting_ve_background_color and set_color_theme_json, so subscribers
     * see an emission from either path.
     */
    fun action_setting_ve_background_color(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_background_color

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_background_color.onNext(aProperty)

        }

    }

    /**
     * Emits the normal foreground color, value subject first and then update subject. A null
     * setting is ignored.
     */
    fun action_setting_ve_normal_foreground_color(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_normal_foreground_color

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_normal_foreground_color.onNext(aProperty)

        }

    }

    /**
     * Emits the active foreground color with the same ordering and null handling as the normal
     * one.
     */
    fun action_setting_ve_active_foreground_color(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_foreground_color

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_foreground_color.onNext(aProperty)

        }

    }

    /**
     * Publishes the normal outline color.
     */
    fun action_setting_ve_normal_outline_color(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_normal_outline_color

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_normal_outline_color.onNext(aProperty)

        }

    }

    /**
     * Publishes the active outline color through its subject pair.
     */
    fun action_setting_ve_active_outline_color(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_outline_color

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_outline_color.onNext(aProperty)

        }

    }

    /**
     * Publishes the normal color method. The theme loader's parseInt gives it a plain integer
     * rather than a color.
     */
    fun action_setting_ve_normal_color_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_normal_color_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_normal_color_method.onNext(aProperty)

        }

    }

    /**
     * Publishes the active color method, using the same path as the normal one.
     */
    fun action_setting_ve_active_color_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_color_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_color_method.onNext(aProperty)

        }

    }

    /**
     * Publishes the normal outline color method with the shared null-drop, value-then-update
     * contract.
     */
    fun action_setting_ve_normal_outline_color_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_normal_outline_color_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_normal_outline_color_method.onNext(aProperty)

        }

    }

    /**
     * Publishes the active outline color method.
     */
    fun action_setting_ve_active_outline_color_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_outline_color_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_outline_color_method.onNext(aProperty)

        }

    }

    /**
     * Publishes the normal outline size method. Its update subject fires only after the value
     * subject has taken the setting.
     */
    fun action_setting_ve_normal_outline_size_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_normal_outline_size_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_normal_outline_size_method.onNext(aProperty)

        }

    }

    /**
     * Publishes the active outline size method, the last of the method settings loaded from the
     * theme.
     */
    fun action_setting_ve_active_outline_size_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_outline_size_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_outline_size_method.onNext(aProperty)

        }

    }

    /**
     * Replaces only the background color and republishes it, without rereading the theme asset.
     */
    fun set_setting_ve_background_color(aValue : Int) {

        // The local shadows the field so that setValue1 and the action act on the same object. If
        // the setting is null, setValue1 is skipped and the action returns early, so nothing is
        // emitted.
        val setting_ve_background_color = setting_ve_background_color
        setting_ve_background_color?.value1 = aValue

        // For aValue = Color.BLACK, setValue1 receives that int and the same TSETTING object is
        // then passed to both background subjects.
        action_setting_ve_background_color(setting_ve_background_color)
    }

    /**
     * Loads a color theme from an asset file named by str_json_file and publishes every parsed
     * setting. Reading and parsing happen in separate try blocks, so each kind of failure stops at
     * its own stage.
     */
    fun set_color_theme_json(str_json_file : String?) {

        val gc_color_0 : Int = Color.parseColor("#FFFFFFFF")
        val gc_color_1 : Int = Color.parseColor("#FF000000")
        val gc_color_2 : Int = Color.parseColor("#FF000000")
        val gc_color_3 : Int = Color.parseColor("#FF000000")
        val gc_color_4 : Int = Color.parseColor("#FF000000")

        var s_org_json : String = ""

        try {

            // The assets come from World's singleton application. A null str_json_file makes the
            // !! throw NullPointerException, which the IOException catch does not handle.
            val lc_asset : AssetManager = World.getInstance().getApplication().getAssets()
            val s_org_stream = lc_asset.open(str_json_file!!)
            val lc_reader: InputStreamReader = InputStreamReader(s_org_stream)
            val lc_buffer_reader: BufferedReader = BufferedReader(lc_reader)
            val lc_string_buffer: StringBuffer = StringBuffer()
            lc_buffer_reader.use {
                // Reads line by line and joins the lines with no separator. JSON whitespace between
                // tokens is insignificant, so dropping the newlines keeps the text parseable.
                var line : String? = lc_buffer_reader.readLine()

                while (line != null) {

                    // On a single line, trimIndent strips leading indentation, so "    \"a\": 1,"
                    // becomes "\"a\": 1,". A blank line becomes empty.
                    lc_string_buffer.append(line.trimIndent())

                    line = lc_buffer_reader.readLine()

                }

                s_org_json = lc_string_buffer.toString()
            }

        } catch (e : IOException) {

            // A missing or unreadable asset ends the method before any setting is written or
            // emitted.
            return

        }

        try {

            // A JSONException from malformed text or a missing key is caught silently. Every
            // getString runs before the first setValue1, so such a failure leaves all settings
            // unchanged and emits nothing.
            val lo_org_json : JSONObject = JSONObject(s_org_json)

            // All fifteen keys are required. Android's getString coerces non-string values to
            // text, so a number such as 3 reads the same as "3".
            val s_ve_background_color : String                = lo_org_json.getString("n_background_color")
            val s_ve_normal_foreground_color : String         = lo_org_json.getString("n_normal_foreground_color")
            val s_ve_active_foreground_color : String         = lo_org_json.getString("n_active_foreground_color")
            val s_ve_normal_outline_color : String            = lo_org_json.getString("n_normal_outline_color")
            val s_ve_active_outline_color : String            = lo_org_json.getString("n_active_outline_color")
            val s_ve_normal_color_method : String             = lo_org_json.getString("n_normal_color_method")
            val s_ve_active_color_method : String             = lo_org_json.getString("n_active_color_method")
            val s_ve_normal_outline_color_method : String     = lo_org_json.getString("n_normal_outline_color_method")
            val s_ve_active_outline_color_method : String     = lo_org_json.getString("n_active_outline_color_method")
            val s_ve_normal_outline_size_method : String      = lo_org_json.getString("n_normal_outline_size_method")
            val s_ve_active_outline_size_method : String      = lo_org_json.getString("n_active_outline_size_method")
            val s_ve_normal_outline_size : String             = lo_org_json.getString("n_normal_outline_size")
            val s_ve_active_outline_size : String             = lo_org_json.getString("n_active_outline_size")
            val s_ve_active_color_random_dynamic_number : String        = lo_org_json.getString("n_active_color_random_dynamic_number")
            val s_ve_active_color_random_dynamic_speed_ratio : String   = lo_org_json.getString("n_active_color_random_dynamic_speed_ratio")

            // Color values are stored without the hash, so "FF336699" becomes "#FF336699".
            // Color.parseColor accepts six or eight hex digits after the hash.
            val vl_ve_background_color : Int =                  Color.parseColor("#" + s_ve_background_color)
            val vl_ve_normal_foreground_color : Int =           Color.parseColor("#" + s_ve_normal_foreground_color)
            val vl_ve_active_foreground_color : Int =           Color.parseColor("#" + s_ve_active_foreground_color)
            val vl_ve_normal_outline_color : Int =              Color.parseColor("#" + s_ve_normal_outline_color)
            val vl_ve_active_outline_color : Int =              Color.parseColor("#" + s_ve_active_outline_color)
            // Method, size and dynamic fields must be decimal integer text. Integer.parseInt
            // throws NumberFormatException otherwise, and Color.parseColor throws
            // IllegalArgumentException for bad color text. Neither type is caught below, so both
            // reach the caller before any setting has been written.
            val vl_ve_normal_color_method : Int =               Integer.parseInt(s_ve_normal_color_method)
            val vl_ve_active_color_method : Int =               Integer.parseInt(s_ve_active_color_method)
            val vl_ve_normal_outline_color_method : Int =       Integer.parseInt(s_ve_normal_outline_color_method)
            val vl_ve_active_outline_color_method : Int =       Integer.parseInt(s_ve_active_outline_color_method)
            val vl_ve_normal_outline_size_method : Int =        Integer.parseInt(s_ve_normal_outline_size_method)
            val vl_ve_active_outline_size_method : Int =        Integer.parseInt(s_ve_active_outline_size_method)
            val vl_ve_normal_outline_size : Int =               Integer.parseInt(s_ve_normal_outline_size)
            val vl_ve_active_outline_size : Int =               Integer.parseInt(s_ve_active_outline_size)
            val vl_ve_active_color_random_dynamic_number : Int =        Integer.parseInt(s_ve_active_color_random_dynamic_number)
            val vl_ve_active_color_random_dynamic_speed_ratio : Int =   Integer.parseInt(s_ve_active_color_random_dynamic_speed_ratio)

            // Every setValue1 runs before the first action fires, so all writes are done before
            // any subscriber is notified. The safe calls skip settings that are still null.
            setting_ve_background_color?.value1 = vl_ve_background_color
            setting_ve_normal_foreground_color?.value1 = vl_ve_normal_foreground_color
            setting_ve_active_foreground_color?.value1 = vl_ve_active_foreground_color
            setting_ve_normal_outline_color?.value1 = vl_ve_normal_outline_color
            setting_ve_active_outline_color?.value1 = vl_ve_active_outline_color
            setting_ve_normal_color_method?.value1 = vl_ve_normal_color_method
            setting_ve_active_color_method?.value1 = vl_ve_active_color_method
            setting_ve_normal_outline_color_method?.value1 = vl_ve_normal_outline_color_method
            setting_ve_active_outline_color_method?.value1 = vl_ve_active_outline_color_method
            setting_ve_normal_outline_size_method?.value1 = vl_ve_normal_outline_size_method
            setting_ve_active_outline_size_method?.value1 = vl_ve_active_outline_size_method
            setting_ve_normal_outline_size?.value1 = vl_ve_normal_outline_size
            setting_ve_active_outline_size?.value1 = vl_ve_active_outline_size
            setting_ve_active_color_random_dynamic_number?.value1 = vl_ve_active_color_random_dynamic_number
            setting_ve_active_color_random_dynamic_speed_ratio?.value1 = vl_ve_active_color_random_dynamic_speed_ratio

            // Emits in the same order as the writes. Each action repeats its own null check, so a
            // setting skipped above is not emitted either.
            action_setting_ve_background_color(setting_ve_background_color)
            action_setting_ve_normal_foreground_color(setting_ve_normal_foreground_color)
            action_setting_ve_active_foreground_color(setting_ve_active_foreground_color)
            action_setting_ve_normal_outline_color(setting_ve_normal_outline_color)
            action_setting_ve_active_outline_color(setting_ve_active_outline_color)
            action_setting_ve_normal_color_method(setting_ve_normal_color_method)
            action_setting_ve_active_color_method(setting_ve_active_color_method)
            action_setting_ve_normal_outline_color_method(setting_ve_normal_outline_color_method)
            action_setting_ve_active_outline_color_method(setting_ve_active_outline_color_method)
            action_setting_ve_normal_outline_size_method(setting_ve_normal_outline_size_method)
            action_setting_ve_active_outline_size_method(setting_ve_active_outline_size_method)
            // The two outline sizes go through action_setting_ve_normal_outline_size and
            // action_setting_ve_active_outline_size with the integers parsed above.
            action_setting_ve_normal_outline_size(setting_ve_normal_outline_size)
            action_setting_ve_active_outline_size(setting_ve_active_outline_size)
            // The random-dynamic pair is emitted last. The speed ratio goes through
            // action_setting_ve_active_color_random_dynamic_speed_ratio.
            action_setting_ve_active_color_random_dynamic_number(setting_ve_active_color_random_dynamic_number)
            action_setting_ve_active_color_random_dynamic_speed_ratio(setting_ve_active_color_random_dynamic_speed_ratio)

        } catch (e : JSONException) {

        } catch (e : IOException) {

        }

    }

    /**
     * Publishes the random dynamic count using the shared contract: drop null, then update the
     * value subject before the update subject. It is called by set_color_theme_json second to
     * last.
     */
    fun action_setting_ve_active_color_random_dynamic_number(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_color_random_dynamic_number

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_color_random_dynamic_number.onNext(aProperty)

        }

    }

    /*
     * Holds display and playback settings as pairs of RxJava subjects. In each pair, a BehaviorSubject
     * keeps the latest TSETTING of a setting and replays it to new subscribers, and a PublishSubject
     * reports each later change. The action_setting_ methods push one TSETTING into both subjects of a
     * pair. The zoom methods read the text-size mode, step a stored count up or down within fixed
     * bounds, re-emit that count on its value subject, publish a new TSETTING on an update subject and
     * then call fireEventChangeZoom. All callers share one instance obtained from the companion
     * object's getInstance().
     */

    /**
     * The private constructor means instances come only from the companion's getInstance().
     */

    // -------------------- VE 目录条目 设定动态改变 颜色 开始 停止 --------------------
    fun action_setting_ve_active_color_random_dynamic_speed_ratio(aProperty: TSETTING?) {
        // RxJava 2 subjects reject null in onNext, so a null argument is dropped here instead of
        // throwing. Only the value subject is checked, so both subjects of a pair must be assigned
        // together, or the update emission fails on !!.
        if (aProperty == null) return
        if (sc_value_ve_active_color_random_dynamic_speed_ratio == null) return

        // The value subject is updated before the change is announced, so an update subscriber
        // that reads the value subject already sees the new setting.
        sc_value_ve_active_color_random_dynamic_speed_ratio!!.onNext(aProperty)
        sc_update_ve_active_color_random_dynamic_speed_ratio!!.onNext(aProperty)
    }

    // -------------------- VE 设定正常状态的 目录条目边框字宽 --------------------
    fun action_setting_ve_normal_outline_size(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ve_normal_outline_size == null) return

        sc_value_ve_normal_outline_size!!.onNext(aProperty)
        sc_update_ve_normal_outline_size!!.onNext(aProperty)
    }

    // -------------------- VE 设定活动状态的 活动条目边框字宽 --------------------
    fun action_setting_ve_active_outline_size(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ve_active_outline_size == null) return

        sc_value_ve_active_outline_size!!.onNext(aProperty)
        sc_update_ve_active_outline_size!!.onNext(aProperty)
    }

    // -------------------- AS 目录条目 是否显示五感头文字设定 --------------------

    // 是否显示五感头文字设定
    fun action_setting_as_show_sense_cue(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_as_show_sense_cue == null) return

        // The same TSETTING instance goes to both subjects, so a subscriber that mutates it also
        // changes what the BehaviorSubject replays.
        sc_value_as_show_sense_cue!!.onNext(aProperty)
        sc_update_as_show_sense_cue!!.onNext(aProperty)
    }

    // -------------------- AR 目录条目 是否显示 recall cue 设定 --------------------

    // 是否显示 recall cue 设定
    fun action_setting_ar_show_recall_cue(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ar_show_recall_cue == null) return

        sc_value_ar_show_recall_cue!!.onNext(aProperty)
        sc_update_ar_show_recall_cue!!.onNext(aProperty)
    }

    // -------------------- ms 禅 directory tts 设定 --------------------

    // 是否启用 ms 禅 directory tts
    fun action_setting_ms____ae_tts(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ms____ae_tts == null) return

        sc_value_ms____ae_tts!!.onNext(aProperty)
        sc_update_ms____ae_tts!!.onNext(aProperty)
    }
    // -------------------- as 禅 directory tts 设定 --------------------

    // 是否启用 as 禅 directory tts
    fun action_setting_as____ae_tts(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_as____ae_tts == null) return

        sc_value_as____ae_tts!!.onNext(aProperty)
        sc_update_as____ae_tts!!.onNext(aProperty)
    }

    // -------------------- ar 禅 directory tts 设定 --------------------

    // 是否启用 ar 禅 directory tts
    fun action_setting_ar____ae_tts(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ar____ae_tts == null) return

        sc_value_ar____ae_tts!!.onNext(aProperty)
        sc_update_ar____ae_tts!!.onNext(aProperty)
    }

    // -------------------- ms 禅 时间 设定 --------------------

    // 进入 ms 禅 等待 秒数
    fun action_setting_ms__sense__time(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ms__sense__time == null) return

        // The ms, as and ar times each have their own pair, so setting one mode's time never emits
        // on another mode's subjects.
        sc_value_ms__sense__time!!.onNext(aProperty)
        sc_update_ms__sense__time!!.onNext(aProperty)
    }

    // -------------------- as 禅 时间 设定 --------------------

    // 进入 as 禅 每节 等待 秒数
    fun action_setting_as__sense__time(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_as__sense__time == null) return

        sc_value_as__sense__time!!.onNext(aProperty)
        sc_update_as__sense__time!!.onNext(aProperty)
    }

    // -------------------- as 禅 time 设定 页间空行时间 --------------------

    // as 禅 页间 等待 秒数
    fun action_setting_as_time_margin_between_page(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_as_time_margin_between_page == null) return

        sc_value_as_time_margin_between_page!!.onNext(aProperty)
        sc_update_as_time_margin_between_page!!.onNext(aProperty)
    }

    // -------------------- ar 禅 时间 设定 --------------------

    // 进入 ar 禅 每节 等待 秒数
    fun action_setting_ar__recall_time(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ar__recall_time == null) return

        sc_value_ar__recall_time!!.onNext(aProperty)
        sc_update_ar__recall_time!!.onNext(aProperty)
    }

    // -------------------- ar 禅 time 设定 --------------------

    // 进入 ar 禅 每节 等待 秒数
    fun action_setting_ar__sense__time(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ar__sense__time == null) return

        sc_value_ar__sense__time!!.onNext(aProperty)
        sc_update_ar__sense__time!!.onNext(aProperty)
    }

    // -------------------- ms 机 time 设定 tts 之后是否等待 --------------------

    // 是否在tts之后进入 ms 禅 每节 等待
    fun action_setting_ms__sense__time_tts_done(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ms__sense__time_tts_done == null) return

        sc_value_ms__sense__time_tts_done!!.onNext(aProperty)
        sc_update_ms__sense__time_tts_done!!.onNext(aProperty)
    }

    // -------------------- as 机 time 设定 tts 之后是否等待 --------------------

    // 是否在tts之后进入 as 禅 每节 等待
    fun action_setting_as__sense__time_tts_done(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_as__sense__time_tts_done == null) return

        sc_value_as__sense__time_tts_done!!.onNext(aProperty)
        sc_update_as__sense__time_tts_done!!.onNext(aProperty)
    }

    // -------------------- ar 机 time 设定 tts 之后是否等待 --------------------

    // 是否在tts之后进入 ar 禅 每节 等待
    fun action_setting_ar__recall_time_tts_done(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ar__recall_time_tts_done == null) return

        sc_value_ar__recall_time_tts_done!!.onNext(aProperty)
        sc_update_ar__recall_time_tts_done!!.onNext(aProperty)
    }

    // 类显示目录 text size 放大 调整
    fun action_zoom_in() {
        // With no text-size subject, zooming does nothing.
        if (null == sc_value_ms__text_size) return
        val currentState = sc_value_ms__text_size!!.value

        // A missing current value becomes 0, which matches neither mode below, so the call then
        // does nothing; only 1 and 2 select a zoom path.
        val currentStateValue = currentState?.value1 ?: 0

        if (1 == currentStateValue) {// FIXED_SIZE
            action_zoom_in_fixed_size()
        } else if (2 == currentStateValue) {// AUTO_SIZE
            action_zoom_in_auto_size()
        }
    }

    /**
     * Mirrors action_zoom_in, using the same mode lookup but calling the zoom-out variants.
     */
    fun action_zoom_out() {
        if (null == sc_value_ms__text_size) return
        val currentState = sc_value_ms__text_size!!.value

        val currentStateValue = currentState?.value1 ?: 0

        if (1 == currentStateValue) {// FIXED_SIZE
            action_zoom_out_fixed_size()
        } else if (2 == currentStateValue) {// AUTO_SIZE
            action_zoom_out_auto_size()
        }
    }

    // 类显示目录 text size 放大 调整
    fun action_zoom_in_fixed_size() {
        val property: TSETTING?

        if (null == sc_value_num_devide_small_length) return

        val sc_value = sc_value_num_devide_small_length!!.value

        // Zoom in subtracts 1 from the stored count. For example, 5 gives 4.0, which passes and is
        // stored as 4; 2 gives 1.0 and the call does nothing, so 2 is the smallest count reached.
        // A null value gives -1 and is rejected.
        var i = (sc_value?.value1?.toFloat() ?: 0f) - 1
        if (i >= 2f) {
            if (sc_value != null) {
                // The existing TSETTING is changed in place and then re-emitted, so any holder of
                // that object sees the new count even before the emission.
                sc_value.value1 = Math.round(i)
                sc_value_num_devide_small_length!!.onNext(sc_value)
            }
            // setting
            property = TSETTING(0, "", 0, 0, 0f, "")
            // The update stream gets a separate object carrying the same count, with value0 set to
            // 1, rather than the instance held by the value subject.
            property.name = "text_volume"
            property.value0 = 1
            property.value1 = Math.round(i)
            property.value2 = 0f
            property.value3 = ""
            // Only the value subject was checked above, so this throws if sc_update_zoom has not
            // been assigned.
            sc_update_zoom!!.onNext(property)
            // The cache that the page reads holds the new count before the page is told to redraw.
            instantUpdateSetting(property)
            // Reached only when the step was accepted; a rejected step neither emits nor fires.
            fireEventChangeZoom(0)
        }
    }

    fun action_zoom_out_fixed_size() {
        if (null == sc_value_num_devide_small_length) return
        val sc_value = sc_value_num_devide_small_length!!.value
        // For example, 48 becomes 49.0 and is accepted, while 49 becomes 50.0 and is rejected, so
        // 49 is the largest count. A null value gives 1.0, which passes, so the update stream
        // receives 1 while the value subject is left unchanged.
        var i = (sc_value?.value1?.toFloat() ?: 0f) + 1
        if (i <= 49f) {
            if (sc_value != null) {
                sc_value.value1 = Math.round(i)
                sc_value_num_devide_small_length!!.onNext(sc_value)
            }
            // setting
            val property = TSETTING(0, "", 0, 0, 0f, "")
            property.name = "text_volume"
            property.value0 = 1
            property.value1 = Math.round(i)
            property.value2 = 0f
            property.value3 = ""
            sc_update_zoom!!.onNext(property)
            instantUpdateSetting(property)
            fireEventChangeZoom(0)
        }
    }

    /**
     * Acts only when n_playMethod is 1 or 3, with identical steps in both branches; every other
     * play method leaves the width unchanged.
     */
    fun action_zoom_in_auto_size() {
        // Declared once as val and assigned in at most one branch, which Kotlin allows because
        // when branches are exclusive.
        val property: TSETTING?
        when (n_playMethod.get()) {
            1 -> {
                if (null == sc_value_ve_width_num) return
                val sc_value = sc_value_ve_width_num!!.value
                var i = (sc_value?.value1?.toFloat() ?: 0f) - 1
                // For example, width 2 becomes 1.0 and is stored as 1, while width 1 gives 0.0 and
                // is rejected, so 1 is the floor. A null value gives -1 and is rejected.
                if (i >= 1f) {
                    if (sc_value != null) {
                        sc_value.value1 = Math.round(i)
                        sc_value_ve_width_num!!.onNext(sc_value)
                    }
                    //ve_width_num
                    property = TSETTING(0, "", 0, 0, 0f, "")
                    property.name = "ve_width_num"
                    property.value0 = 1
                    property.value1 = Math.round(i)
                    property.value2 = 0f
                    property.value3 = ""
                    sc_update_ve_width_num!!.onNext(property)
                    instantUpdateSetting(property)
                    fireEventChangeZoom(0)
                }
            }
            3 -> {
                if (null == sc_value_ve_width_num) return
                val sc_value = sc_value_ve_width_num!!.value
                var i = (sc_value?.value1?.toFloat() ?: 0f) - 1
                if (i >= 1f) {
                    if (sc_value != null) {
                        sc_value.value1 = Math.round(i)
                        sc_value_ve_width_num!!.onNext(sc_value)
                    }
                    //ve_width_num
                    property = TSETTING(0, "", 0, 0, 0f, "")
                    property.name = "ve_width_num"
                    property.value0 = 1
                    property.value1 = Math.round(i)
                    property.value2 = 0f
                    property.value3 = ""
                    sc_update_ve_width_num!!.onNext(property)
                    instantUpdateSetting(property)
                    fireEventChangeZoom(0)
                }
            }
        }
    }

    /**
     * Follows the same play-method rule as action_zoom_in_auto_size but steps the width up.
     */
    fun action_zoom_out_auto_size() {
        val property: TSETTING?
        when (n_playMethod.get()) {
            1 -> {
                if (null == sc_value_ve_width_num) return
                val sc_value = sc_value_ve_width_num!!.value
                var i = (sc_value?.value1?.toFloat() ?: 0f) + 1
                // For example, width 2 becomes 3 and is stored, while width 3 gives 4.0 and is
                // rejected. A null value gives 1.0, so only the update stream receives 1.
                if (i <= 3f) {
                    if (sc_value != null) {
                        sc_value.value1 = Math.round(i)
                        sc_value_ve_width_num!!.onNext(sc_value)
                    }
                    //ve_width_num
                    property = TSETTING(0, "", 0, 0, 0f, "")
                    property.name = "ve_width_num"
                    property.value0 = 1
                    property.value1 = Math.round(i)
                    property.value2 = 0f
                    property.value3 = ""
                    sc_update_ve_width_num!!.onNext(property)
                    instantUpdateSetting(property)
                    fireEventChangeZoom(0)
                }
            }
            3 ->
                run {
                    // run is inline, so this return leaves action_zoom_out_auto_size itself, not
                    // just the lambda.
                    if (null == sc_value_ve_width_num) return
                    val sc_value = sc_value_ve_width_num!!.value
                    var i = (sc_value?.value1?.toFloat() ?: 0f) + 1
                    if (i <= 3f) {
                        if (sc_value != null) {
                            sc_value.value1 = Math.round(i)
                            sc_value_ve_width_num!!.onNext(sc_value)
                        }
                        //ve_width_num
                        property = TSETTING(0, "", 0, 0, 0f, "")
                        property.name = "ve_width_num"
                        property.value0 = 1
                        property.value1 = Math.round(i)
                        property.value2 = 0f
                        property.value3 = ""
                        sc_update_ve_width_num!!.onNext(property)
                        instantUpdateSetting(property)
                        fireEventChangeZoom(0)
                    }
                }
        }
    }

    /**
     * Hands out the subject object itself, so a caller can subscribe to it or emit into it
     * directly.
     */
    fun get_sc_value_item_range(): BehaviorSubject<TSETTING>? {
        return sc_value_item_range
    }

    //  ------------ 数据treetype 查询结果 ------------

    // 查询最深层的终端表条目数
    fun request_terminal_table_count() {
        var nDepth = 0

        // Reads the current depth from the atomic; the initial 0 above is always replaced.
        nDepth = totalDepthOfTree.toInt()

        // Depths below 1 end the call here, so no count source is built.
        if (nDepth < 1) return

        // Builds the count source for this depth; nothing runs until it is subscribed below.
        var retval = getDataSourceCountByDepth(nDepth)

        // The observer receives one of three outcomes: a single count in onSuccess, onComplete
        // when no value is produced, or onError on failure. None of these callbacks touches this
        // object's state.
        val on_query_result = object : MaybeObserver<Int> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(nCount: Int) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        }

        // subscribeOn runs the query on the io scheduler, so this method returns before any result
        // arrives; the closure stores the count for this depth and hands it to oneBranchTree.
        retval.subscribeOn(Schedulers.io()).subscribeWith(ThisDatabaseRequestTerminalTableCountOnQueryResultClosure(nDepth, this))
    }

    fun initTreeOfGnosis() {
    }

    fun buildTerminalNode() {
    }

    /**
     * Runs after every property initializer above because it is the last member in the class body,
     * so any field used here is already set.
     */
    init {
        // Each construction overwrites the previous reference, so sInstance always names the most
        // recently built object.
        sInstance = this

        // one zero slot per level of the tree (13 in total)
        for(u in 0..12) widthOfTree.add(0)
    }
}
