/*
 * Serves as a shared in-memory holder with no logic of its own: it keeps nullable setting values,
 * reactive subjects that carry TSETTING and TLANGUAGE items, and slots for the observers
 * subscribed to them. Other code must assign every lateinit subject before reading it, then push
 * values through the subjects and keep the matching observers in the nullable slots. Value
 * subjects are BehaviorSubjects, so a late subscriber still gets the latest item, while update
 * subjects are PublishSubjects that deliver only to current subscribers.
 */
package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Holds the reactive subjects and observers tied to settings and language
 * letters, along with the stored setting values.
 */
class ThisDatabase {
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
     * Reading this or any other lateinit subject before it is assigned throws
     * UninitializedPropertyAccessException, and items sent on a PublishSubject while nobody is
     * subscribed are dropped.
     */
    internal lateinit var sc_update_as_time_margin_between_page: PublishSubject<TSETTING>
    internal lateinit var sc_update_ar__recall_time: PublishSubject<TSETTING>
    internal lateinit var sc_update_ar__sense__time: PublishSubject<TSETTING>
    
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
    
    internal var on_update_ar__recall_time: DisposableObserver<TSETTING>? = null
    /**
     * These slots stay null until a subscriber is stored in them. Keeping the DisposableObserver
     * reference is what lets the owner dispose it later and stop it receiving from its subject.
     */
    internal var on_update_ar__sense__time: DisposableObserver<TSETTING>? = null
    internal var on_update_as_time_margin_between_page: DisposableObserver<TSETTING>? = null
    //-------------------------------------------------------------------------------------------
    
    internal lateinit var sc_value_as__sense__time_tts_done: BehaviorSubject<TSETTING>
    /**
     * Each BehaviorSubject keeps its latest TSETTING and replays it to every new subscriber, so it
     * holds the current tts_done value.
     */
    internal lateinit var sc_value_ms__sense__time_tts_done: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ar__recall_time_tts_done: BehaviorSubject<TSETTING>
    //-------------------------------------------------------------------------------------------
    
    internal lateinit var sc_update_as__sense__time_tts_done: PublishSubject<TSETTING>
    /**
     * These are the publish counterparts of the value subjects above: an item reaches only the
     * observers subscribed when it is emitted.
     */
    internal lateinit var sc_update_ms__sense__time_tts_done: PublishSubject<TSETTING>
    internal lateinit var sc_update_ar__recall_time_tts_done: PublishSubject<TSETTING>
    //-------------------------------------------------------------------------------------------
    
    internal lateinit var sc_value_letter_en: BehaviorSubject<TLANGUAGE>
    /**
     * Each language letter has one BehaviorSubject here that replays its latest TLANGUAGE, and one
     * PublishSubject below that only forwards new items.
     */
    internal lateinit var sc_value_letter_number: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_hanzi: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_spanish: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_french: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_portuguese: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_bengali: BehaviorSubject<TLANGUAGE>
    
    internal lateinit var sc_update_letter_number: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_hanzi: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_en: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_spanish: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_french: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_portuguese: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_bengali: PublishSubject<TLANGUAGE>
    //-------------------------------------------------------------------------------------------
    
    internal var on_update_letter_number: DisposableObserver<TLANGUAGE>? = null
    /**
     * The letter observer slots are null until subscribed, and they are listed in a different
     * order from the subjects, so match them by name.
     */
    internal var on_update_letter_hanzi: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_french: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_en: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_spanish: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_bengali: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_portuguese: DisposableObserver<TLANGUAGE>? = null
    
    /**
     * These observer slots pair by name with the tts_done update subjects and start null like the
     * others.
     */
    internal var on_update_as__sense__time_tts_done: DisposableObserver<TSETTING>? = null
    internal var on_update_ms__sense__time_tts_done: DisposableObserver<TSETTING>? = null
    internal var on_update_ar__recall_time_tts_done: DisposableObserver<TSETTING>? = null
    //-------------------------------------------------------------------------------------------
    
}
