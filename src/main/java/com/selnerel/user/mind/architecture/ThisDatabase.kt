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

import com.selnerel.user.mind.entity.ContentsNodeCollection
import com.selnerel.user.mind.entity.LanguageNodeCollection
import com.selnerel.user.mind.entity.OneBranchTree
import com.selnerel.user.mind.entity.RangeTree
import com.selnerel.user.mind.entity.SettingDateTimeCollection
import com.selnerel.user.mind.entity.SettingNodeCollection
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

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
     * Six TCONTENTS records held as lateinit. None of them has a value at construction, so each
     * must be set before anything reads it.
     */
    private lateinit var contents_recall_cue: TCONTENTS
    private lateinit var contents_recall_cue_tts: TCONTENTS
    private lateinit var contents_recall_target: TCONTENTS
    private lateinit var contents_sense_cue: TCONTENTS
    private lateinit var contents_sense_target: TCONTENTS
    private lateinit var contents_sense_tts: TCONTENTS
    /**
     * Seven TLANGUAGE records, one per letter set named below. Like the contents records, each
     * must be assigned before its first read.
     */
    private lateinit var language_letter_bengali: TLANGUAGE
    private lateinit var language_letter_en: TLANGUAGE
    private lateinit var language_letter_french: TLANGUAGE
    private lateinit var language_letter_hanzi: TLANGUAGE
    private lateinit var language_letter_number: TLANGUAGE
    private lateinit var language_letter_portuguese: TLANGUAGE
    private lateinit var language_letter_spanish: TLANGUAGE
    /**
     * A plain Int that starts at 0. Unlike the counters declared further down, it has no atomic
     * wrapper.
     */
    private var nQueryNumber: Int = 0
    /**
     * Four Observable<Int> streams named for the contents, language, setting-date-time and setting
     * groups. Each is lateinit, so an Observable must be assigned before anyone subscribes to it.
     */
    private lateinit var onUpdateContentsValue: Observable<Int>
    private lateinit var onUpdateLanguageValue: Observable<Int>
    private lateinit var onUpdateSettingDateTimeValue: Observable<Int>
    private lateinit var onUpdateSettingValue: Observable<Int>
    /**
     * DisposableObserver handles for TSETTING values. Calling dispose() on one ends its
     * subscription, after which it receives no more items. The generic type means these can only
     * be subscribed to TSETTING sources.
     */
    private lateinit var on_update_ar____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__recall_time: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__recall_time_tts_done: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__text_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ar_show_recall_cue: DisposableObserver<TSETTING>
    private lateinit var on_update_as____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_as__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_as__sense__time_tts_done: DisposableObserver<TSETTING>
    private lateinit var on_update_as__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_as__text_size: DisposableObserver<TSETTING>              // answer stage.
    private lateinit var on_update_as_show_sense_cue: DisposableObserver<TSETTING>
    private lateinit var on_update_as_time_margin_between_page: DisposableObserver<TSETTING>
    private lateinit var on_update_item_range: DisposableObserver<TSETTING>
    /**
     * Observers typed to TLANGUAGE. By their type they can attach only to the TLANGUAGE subjects
     * further down, not to the TSETTING or TCONTENTS ones.
     */
    private lateinit var on_update_letter_bengali: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_en: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_french: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_hanzi: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_number: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_portuguese: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_spanish: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_ms____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__sense__time_tts_done: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__text_size: DisposableObserver<TSETTING>              // main stage.
    private lateinit var on_update_page_margin: DisposableObserver<TSETTING>
    /**
     * Observers typed to TCONTENTS, matching the six contents records above and the TCONTENTS
     * subjects below.
     */
    private lateinit var on_update_recall_cue: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_cue_tts: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_target: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__cue: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__target: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__tts: DisposableObserver<TCONTENTS>
    private lateinit var on_update_tts_speech_pitch: DisposableObserver<TSETTING>
    private lateinit var on_update_tts_speech_rate: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_random_dynamic_number: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_random_dynamic_speed_ratio: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_foreground_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_size_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_background_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_item_shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_foreground_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_size_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_text_align: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_width_num: DisposableObserver<TSETTING>
    private lateinit var on_update_zoom: DisposableObserver<TSETTING>
    /**
     * Thirty-nine TSETTING records, each lateinit. Any one that is read before it has been
     * assigned throws UninitializedPropertyAccessException, so assignment has to come first.
     */
    private lateinit var setting_ar_ae_tts: TSETTING
    private lateinit var setting_ar_recall_time: TSETTING
    private lateinit var setting_ar_recall_time_tts_done: TSETTING
    private lateinit var setting_ar_sense__time: TSETTING
    private lateinit var setting_ar_shape: TSETTING
    private lateinit var setting_ar_show_recall_cue: TSETTING
    private lateinit var setting_ar_ve_color: TSETTING
    private lateinit var setting_as_ae_tts: TSETTING
    private lateinit var setting_as_sense_time: TSETTING
    private lateinit var setting_as_sense_time_tts_done: TSETTING
    private lateinit var setting_as_shape: TSETTING
    private lateinit var setting_as_show_sense_cue: TSETTING
    private lateinit var setting_as_text_size: TSETTING
    private lateinit var setting_as_time_margin_between_page: TSETTING
    private lateinit var setting_contents_type: TSETTING
    private lateinit var setting_item_range: TSETTING
    private lateinit var setting_ms_shape: TSETTING
    private lateinit var setting_ms_text_size: TSETTING
    private lateinit var setting_num_device_small_length: TSETTING
    private lateinit var setting_page_margin: TSETTING
    private lateinit var setting_recall_enable: TSETTING
    private lateinit var setting_ve_active_color_method: TSETTING
    private lateinit var setting_ve_active_color_random_dynamic_number: TSETTING
    private lateinit var setting_ve_active_color_random_dynamic_speed_ratio: TSETTING
    private lateinit var setting_ve_active_foreground_color: TSETTING
    private lateinit var setting_ve_active_outline_color: TSETTING
    private lateinit var setting_ve_active_outline_color_method: TSETTING
    private lateinit var setting_ve_active_outline_size: TSETTING
    private lateinit var setting_ve_active_outline_size_method: TSETTING
    private lateinit var setting_ve_background_color: TSETTING
    private lateinit var setting_ve_item_shape: TSETTING
    private lateinit var setting_ve_normal_color_method: TSETTING
    private lateinit var setting_ve_normal_foreground_color: TSETTING
    private lateinit var setting_ve_normal_outline_color: TSETTING
    private lateinit var setting_ve_normal_outline_color_method: TSETTING
    private lateinit var setting_ve_normal_outline_size: TSETTING
    private lateinit var setting_ve_normal_outline_size_method: TSETTING
    private lateinit var setting_ve_number_of_item_in_width: TSETTING
    private lateinit var setting_ve_text_align: TSETTING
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
    private val scWorldCreated: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Typed Long to match what the AtomicLong counters above return from get(). Pushing a
     * counter's value here lets late subscribers see the latest count at once.
     */
    private val scTotalNumberOfData: BehaviorSubject<Long> = BehaviorSubject.create()
    private val scReadNumberOfData: BehaviorSubject<Long> = BehaviorSubject.create()
    /**
     * Built eagerly as a val. The reference can never be replaced, but the tree's own contents are
     * not fixed by that.
     */
    private val rangeTree: RangeTree = RangeTree()
    /**
     * Internal visibility lets other code in the same module reach this tree through the shared
     * instance. Since it is a val, that code can use the tree but cannot swap in a different one.
     */
    internal val oneBranchTree: OneBranchTree = OneBranchTree()
    /**
     * Starts empty. The val fixes the list reference, but elements can still be added or removed,
     * and ArrayList does no locking of its own.
     */
    private val widthOfTree: ArrayList<Int> = ArrayList()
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
     * The sc_value subjects are BehaviorSubjects, which replay the latest item to each new
     * subscriber. The sc_update subjects are PublishSubjects, which deliver only items emitted
     * after a subscription. If a value is pushed first and an observer subscribes second, only the
     * BehaviorSubject hands that value over.
     */
    private lateinit var sc_value_num_devide_small_length: BehaviorSubject<TSETTING>
    /**
     * A PublishSubject with no sc_value partner among these fields, so a subscriber here sees only
     * zoom updates emitted after it subscribes.
     */
    private lateinit var sc_update_zoom: PublishSubject<TSETTING>
    private lateinit var sc_value_page_margin: BehaviorSubject<TSETTING>
    private lateinit var sc_update_page_margin: PublishSubject<TSETTING>
    private lateinit var sc_value_item_range: BehaviorSubject<TSETTING>
    private lateinit var sc_update_item_range: PublishSubject<TSETTING>
    private lateinit var sc_value_tts_speech_rate: BehaviorSubject<TSETTING>
    private lateinit var sc_update_tts_speech_rate: PublishSubject<TSETTING>
    private lateinit var sc_value_tts_speech_pitch: BehaviorSubject<TSETTING>
    private lateinit var sc_update_tts_speech_pitch: PublishSubject<TSETTING>
    /**
     * Text-size subjects come in three value and three update channels, sharing the ms, as and ar
     * prefixes used by the matching observers and settings.
     */
    private lateinit var sc_value_ms__text_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__text_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__text_size: BehaviorSubject<TSETTING>
    private lateinit var sc_update_ms__text_size: PublishSubject<TSETTING>
    private lateinit var sc_update_as__text_size: PublishSubject<TSETTING>
    private lateinit var sc_update_ar__text_size: PublishSubject<TSETTING>
    /**
     * Item-shape and text-align settings each get a value and an update subject, following the
     * same BehaviorSubject and PublishSubject split.
     */
    private lateinit var sc_value_ve_item_shape: BehaviorSubject<TSETTING>
    private lateinit var sc_update_ve_item_shape: PublishSubject<TSETTING>
    private lateinit var sc_value_ve_text_align: BehaviorSubject<TSETTING>
    private lateinit var sc_update_ve_text_align: PublishSubject<TSETTING>
    /**
     * Three shape channels in each direction, again keyed by the ms, as and ar prefixes.
     */
    private lateinit var sc_value_ms__shape: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__shape: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__shape: BehaviorSubject<TSETTING>
    private lateinit var sc_update_ms__shape: PublishSubject<TSETTING>
    private lateinit var sc_update_as__shape: PublishSubject<TSETTING>
    private lateinit var sc_update_ar__shape: PublishSubject<TSETTING>
    private lateinit var sc_value_ve_width_num: BehaviorSubject<TSETTING>
    private lateinit var sc_update_ve_width_num: PublishSubject<TSETTING>
    /**
     * Contents subjects are typed TCONTENTS, so only contents records can flow through them. There
     * are six value and six update channels, matching the six contents records and observers.
     */
    private lateinit var sc_value_sense__target: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_sense__cue: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_sense__tts: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_target: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_cue: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_cue_tts: BehaviorSubject<TCONTENTS>
    private lateinit var sc_update_sense__target: PublishSubject<TCONTENTS>
    private lateinit var sc_update_sense__cue: PublishSubject<TCONTENTS>
    private lateinit var sc_update_sense__tts: PublishSubject<TCONTENTS>
    private lateinit var sc_update_recall_target: PublishSubject<TCONTENTS>
    private lateinit var sc_update_recall_cue: PublishSubject<TCONTENTS>
    private lateinit var sc_update_recall_cue_tts: PublishSubject<TCONTENTS>
    /**
     * Fifteen ve value subjects, paired by name with the fifteen ve update subjects that follow.
     * The update list is declared in a different order, so pair them by name rather than by
     * position.
     */
    private lateinit var sc_value_ve_background_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_foreground_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_foreground_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_outline_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_outline_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_color_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_color_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_outline_color_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_color_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_outline_size_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_size_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_color_random_dynamic_number: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_color_random_dynamic_speed_ratio: BehaviorSubject<TSETTING>
    private lateinit var sc_update_ve_background_color: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_foreground_color: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_foreground_color: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_outline_color: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_outline_color: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_color_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_color_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_outline_color_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_outline_size_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_outline_color_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_outline_size_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_color_random_dynamic_number: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_color_random_dynamic_speed_ratio: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_outline_size: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_outline_size: PublishSubject<TSETTING>
    /**
     * Cue-visibility settings, each with a latest-value channel and an update channel.
     */
    private lateinit var sc_value_as_show_sense_cue: BehaviorSubject<TSETTING>
    private lateinit var sc_update_as_show_sense_cue: PublishSubject<TSETTING>
    private lateinit var sc_value_ar_show_recall_cue: BehaviorSubject<TSETTING>
    private lateinit var sc_update_ar_show_recall_cue: PublishSubject<TSETTING>
    /**
     * Three ____ae_tts value channels and three update channels, keyed by the ms, as and ar
     * prefixes.
     */
    private lateinit var sc_value_ms____ae_tts: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as____ae_tts: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar____ae_tts: BehaviorSubject<TSETTING>
    private lateinit var sc_update_ms____ae_tts: PublishSubject<TSETTING>
    private lateinit var sc_update_as____ae_tts: PublishSubject<TSETTING>
    private lateinit var sc_update_ar____ae_tts: PublishSubject<TSETTING>
    /**
     * Five timing settings, each with one BehaviorSubject and one PublishSubject. The names run in
     * parallel across the two lists.
     */
    private lateinit var sc_value_ms__sense__time: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__sense__time: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as_time_margin_between_page: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__recall_time: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__sense__time: BehaviorSubject<TSETTING>
    private lateinit var sc_update_ms__sense__time: PublishSubject<TSETTING>
    private lateinit var sc_update_as__sense__time: PublishSubject<TSETTING>
    private lateinit var sc_update_as_time_margin_between_page: PublishSubject<TSETTING>
    private lateinit var sc_update_ar__recall_time: PublishSubject<TSETTING>
    private lateinit var sc_update_ar__sense__time: PublishSubject<TSETTING>
    /**
     * The tts_done timing triplet follows the same value and update pairing as the text-size and
     * shape groups.
     */
    private lateinit var sc_value_ms__sense__time_tts_done: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__sense__time_tts_done: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__recall_time_tts_done: BehaviorSubject<TSETTING>
    private lateinit var sc_update_ms__sense__time_tts_done: PublishSubject<TSETTING>
    private lateinit var sc_update_as__sense__time_tts_done: PublishSubject<TSETTING>
    private lateinit var sc_update_ar__recall_time_tts_done: PublishSubject<TSETTING>
    /**
     * Letter subjects are typed TLANGUAGE: seven value channels and seven update channels, one per
     * language record and observer above.
     */
    private lateinit var sc_value_letter_number: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_hanzi: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_en: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_spanish: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_french: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_portuguese: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_bengali: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_update_letter_number: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_hanzi: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_en: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_spanish: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_french: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_portuguese: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_bengali: PublishSubject<TLANGUAGE>
    /**
     * Carries plain Int events rather than an entity record. As a PublishSubject it delivers only
     * events emitted after each subscription.
     */
    private lateinit var sc_event_change_zoom: PublishSubject<Int>
    /**
     * An AtomicInteger held as lateinit rather than built eagerly like the counters above. It must
     * be assigned before its first get or set.
     */
    private lateinit var n_playMethod: AtomicInteger
    /**
     * A plain Int that starts at 0, with no atomic wrapper.
     */
    private var n_playOrder: Int = 0

}
