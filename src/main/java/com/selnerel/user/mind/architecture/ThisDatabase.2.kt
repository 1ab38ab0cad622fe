/*
 * Keeps one shared in-memory state holder. It holds a RangeTree and a OneBranchTree built on that
 * same tree, a per-level width list, four node collections for language, setting, contents and
 * setting date-time records, atomic counters and indexes for each collection, and a large set of
 * RxJava subjects. Most keys come as a pair: a BehaviorSubject that replays its latest record to
 * each new subscriber, and a PublishSubject that only passes on records emitted after
 * subscription. Property initializers run top to bottom before the single init block, so every
 * field already exists when init stores the object in the companion and fills the width list.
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
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor is private, so only code inside this class or its companion can create an
 * instance, and every construction runs the init block at the bottom.
 */
class ThisDatabase private constructor() {

    companion object {
        /**
         * Null until the first instance runs its init block; a later construction replaces the
         * reference, and nothing in this class sets it back to null.
         */
        private var sInstance: ThisDatabase? = null
    }

    /**
     * Created with no seed value, so subscribers receive nothing until the first onNext; after
     * that each new subscriber gets the latest Int at once.
     */
    private val scWorldCreated = BehaviorSubject.create<Int>()
    /**
     * Both counters carry Long values rather than Int, and like the subject above they start
     * empty, with no value to replay.
     */
    private val scTotalNumberOfData = BehaviorSubject.create<Long>()
    private val scReadNumberOfData = BehaviorSubject.create<Long>()


    /**
     * Must stay above oneBranchTree: Kotlin runs property initializers in declaration order, so if
     * this line moved below, OneBranchTree would be handed a null reference at construction.
     */
    private val rangeTree = RangeTree()

    /**
     * Receives the rangeTree instance held above, and is internal rather than private, so other
     * code in the same module can reach it while the tree itself stays private.
     */
    internal val oneBranchTree = OneBranchTree(rangeTree)

    /**
     * The 12 is only a starting capacity and adds no elements; the list stays empty until init
     * appends its entries, so indexing it before then throws IndexOutOfBoundsException.
     */
    private val widthOfTree = ArrayList<Int>(12)

    /**
     * Each of the four collections is its own instance, created eagerly along with the holder, so
     * none of them is ever null.
     */
    private val TLanguages = LanguageNodeCollection()
    private val TSettings = SettingNodeCollection()
    private val TContents = ContentsNodeCollection()
    private val TSettingsDateTime  = SettingDateTimeCollection()

    /**
     * Starts at 0; as an AtomicInteger it offers operations such as incrementAndGet, so increments
     * from several threads are not lost.
     */
    private val totalDepthOfTree = AtomicInteger(0)

    // AtomicInteger is prevent to try to read and write same data.
    private val numberOfDataTLanguages = AtomicInteger(0)
    /**
     * Each collection has its own count here and its own index further down, all starting at 0, so
     * the four collections are counted independently.
     */
    private val numberOfDataTSettings = AtomicInteger(0)
    private val numberOfDataTContents = AtomicInteger(0)
    private val numberOfDataTSettingsDateTime = AtomicInteger(0)

    /**
     * Kept as two separate atomics, so reading both takes two separate operations; code that needs
     * the limit and the index to agree must order its own reads and writes.
     */
    private val limitOfParentNode = AtomicInteger(0)
    private val indexOfParentNode = AtomicInteger(0)

    /**
     * A single shared counter starting at 0, separate from the per-collection indexes below.
     */
    private val indexThisOperation = AtomicInteger(0)

    /**
     * Mirrors the count fields above, with one index per collection in the same order: languages,
     * settings, contents, setting date-time.
     */
    private val indexOfTLanguages = AtomicInteger(0)
    private val indexOfTSettings = AtomicInteger(0)
    private val indexOfTContents = AtomicInteger(0)
    private val indexOfTSettingsDateTime = AtomicInteger(0)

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
    private val n_playOrder = 1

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
