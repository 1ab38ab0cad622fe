/*
 * Groups reactive channels for single TSETTING entries into one holder with no logic of its own,
 * so all code sharing an instance shares the same streams. A setting may have a PublishSubject
 * (sc_update_*) that delivers change events only to subscribers present when they are emitted, a
 * BehaviorSubject (sc_value_*) that replays its latest TSETTING to each new subscriber, and a
 * nullable DisposableObserver (on_update_*) slot for that update stream's listener. Subjects are
 * lateinit, so each must be assigned before its first read or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

// Holds the paired subject and observer properties for the settings updates and values.
class ThisDatabase {
    //---------- <<<< ve_active_color
    internal lateinit var sc_update_ve_active_color_method: PublishSubject<TSETTING>
    /**
     * Observer slots start as null, so a null check shows whether a listener was ever stored;
     * keeping the DisposableObserver here lets its holder dispose it later and stop receiving
     * updates.
     */
    internal var on_update_ve_active_color_method: DisposableObserver<TSETTING>? = null

    //---------- <<<< ve_normal_outline_color
    internal lateinit var sc_update_ve_normal_outline_color_method: PublishSubject<TSETTING>
    internal var on_update_ve_normal_outline_color_method: DisposableObserver<TSETTING>? = null

    //---------- <<<< ve_normal_outline_size
    internal lateinit var sc_update_ve_normal_outline_size_method: PublishSubject<TSETTING>
    internal var on_update_ve_normal_outline_size_method: DisposableObserver<TSETTING>? = null

    //---------- <<<< ve_active_outline_color
    internal lateinit var sc_update_ve_active_outline_color_method: PublishSubject<TSETTING>
    internal var on_update_ve_active_outline_color_method: DisposableObserver<TSETTING>? = null

    //---------- <<<< ve_active_outline_size
    internal lateinit var sc_update_ve_active_outline_size_method: PublishSubject<TSETTING>
    internal var on_update_ve_active_outline_size_method: DisposableObserver<TSETTING>? = null

    //---------- <<<< ve_active_color_random_dynamic_number
    internal lateinit var sc_update_ve_active_color_random_dynamic_number: PublishSubject<TSETTING>
    internal var on_update_ve_active_color_random_dynamic_number: DisposableObserver<TSETTING>? = null

    //---------- <<<< ve_active_color_random_dynamic_speed_ratio
    internal lateinit var sc_update_ve_active_color_random_dynamic_speed_ratio: PublishSubject<TSETTING>
    internal var on_update_ve_active_color_random_dynamic_speed_ratio: DisposableObserver<TSETTING>? = null

    //---------- <<<< __ve_normal_outline_size
    internal lateinit var sc_update_ve_normal_outline_size: PublishSubject<TSETTING>
    /**
     * This is a separate subject from sc_update_ve_normal_outline_size_method, so an item emitted
     * on one never reaches subscribers of the other; publishers and listeners must use the same
     * field.
     */
    internal var on_update_ve_normal_outline_size: DisposableObserver<TSETTING>? = null

    //---------- <<<< __ve_active_outline_size
    internal lateinit var sc_update_ve_active_outline_size: PublishSubject<TSETTING>
    /**
     * Likewise distinct from sc_update_ve_active_outline_size_method; the two streams share no
     * subscribers.
     */
    internal var on_update_ve_active_outline_size: DisposableObserver<TSETTING>? = null

    //---------- <<<< as_show_sense_cue
    internal lateinit var sc_value_as_show_sense_cue: BehaviorSubject<TSETTING>
    /**
     * Unlike the update subject below, this BehaviorSubject gives a late subscriber the most
     * recent TSETTING at once, so a reader can get the current value without waiting for the next
     * change.
     */
    internal lateinit var sc_update_as_show_sense_cue: PublishSubject<TSETTING>
    /**
     * A PublishSubject drops items emitted before a subscriber joins, so this observer must be
     * subscribed before updates are sent if it is to see them.
     */
    internal var on_update_as_show_sense_cue: DisposableObserver<TSETTING>? = null

    //---------- <<<< ar_show_recall_cue
    internal lateinit var sc_value_ar_show_recall_cue: BehaviorSubject<TSETTING>
    /**
     * Same value-replay role as sc_value_as_show_sense_cue, but for this entry, in a separate
     * stream.
     */
    internal lateinit var sc_update_ar_show_recall_cue: PublishSubject<TSETTING>
    internal var on_update_ar_show_recall_cue: DisposableObserver<TSETTING>? = null

    //---------- <<<< ms____ae_tts
    internal lateinit var sc_value_ms____ae_tts: BehaviorSubject<TSETTING>

    //---------- <<<< as____ae_tts
    internal lateinit var sc_value_as____ae_tts: BehaviorSubject<TSETTING>

    //---------- <<<< ar____ae_tts
    internal lateinit var sc_value_ar____ae_tts: BehaviorSubject<TSETTING>

    //---------- <<<< ms____ae_tts
    internal lateinit var sc_update_ms____ae_tts: PublishSubject<TSETTING>
    /**
     * The ms, as and ar ae_tts entries each have their own update subject and observer slot, apart
     * from the value subjects declared above, so an event on one never reaches the others.
     */
    internal var on_update_ms____ae_tts: DisposableObserver<TSETTING>? = null

    //---------- <<<< as____ae_tts
    internal lateinit var sc_update_as____ae_tts: PublishSubject<TSETTING>
    internal var on_update_as____ae_tts: DisposableObserver<TSETTING>? = null

    //---------- <<<< ar____ae_tts
    internal lateinit var sc_update_ar____ae_tts: PublishSubject<TSETTING>
    internal var on_update_ar____ae_tts: DisposableObserver<TSETTING>? = null

    //---------- <<<< ms__sense__time
    internal lateinit var sc_value_ms__sense__time: BehaviorSubject<TSETTING>

    //---------- <<<< as__sense__time
    internal lateinit var sc_value_as__sense__time: BehaviorSubject<TSETTING>

    //---------- <<<< as_time_margin_between_page
    internal lateinit var sc_value_as_time_margin_between_page: BehaviorSubject<TSETTING>

    //---------- <<<< ar__recall_time
    internal lateinit var sc_value_ar__recall_time: BehaviorSubject<TSETTING>

    //---------- <<<< ar__sense__time
    internal lateinit var sc_value_ar__sense__time: BehaviorSubject<TSETTING>

    //---------- <<<< ms__sense__time
    internal lateinit var sc_update_ms__sense__time: PublishSubject<TSETTING>
    /**
     * Update stream for ms__sense__time; its value subject above keeps the latest TSETTING for
     * late readers, while this one carries only new events.
     */
    internal var on_update_ms__sense__time: DisposableObserver<TSETTING>? = null

    //---------- <<<< as__sense__time
    internal lateinit var sc_update_as__sense__time: PublishSubject<TSETTING>
    /**
     * Separate from the ms__sense__time stream; subscribers to one receive nothing from the other.
     */
    internal var on_update_as__sense__time: DisposableObserver<TSETTING>? = null

    //---------- <<<< as_time_margin_between_page
    internal lateinit var sc_update_as_time_margin_between_page: PublishSubject<TSETTING>
}
