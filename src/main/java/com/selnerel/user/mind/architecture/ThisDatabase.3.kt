/*
 * Keeps, for each setting, a BehaviorSubject holding the latest TSETTING, a PublishSubject for
 * update events, and a DisposableObserver that copies every value it receives into that
 * PublishSubject. Data flows from some source Observable into the observer, then out to whoever
 * subscribes to the matching update subject. Update subjects therefore emit nothing until their
 * observer is subscribed to a source. Content values use only BehaviorSubjects of TCONTENTS,
 * written directly. All fields are mutable instance state shared by every holder of the instance,
 * and none of it is synchronized.
 */
package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.RangeTree
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList

/**
 * Holds the observable values, the subjects and the observers for the settings,
 * the contents and the tree layout.
 */
class ThisDatabase{
    // REACTIVEX
    //  Observables, subjects and observers that carry the setting and contents
    // updates.
    var onUpdateSettingValue : Observable<Int>? = null
    /**
     * These Int streams start as null and are never created or subscribed in this class, so
     * callers must null-check them before use.
     */
    var onUpdateLanguageValue : Observable<Int>? = null
    var onUpdateContentsValue : Observable<Int>? = null
    var onUpdateSettingDateTimeValue : Observable<Int>? = null

    /**
     * A BehaviorSubject created without a seed emits nothing until its first onNext. After that,
     * each new subscriber at once receives the most recent value. This setting has no update
     * subject or forwarding observer of its own.
     */
    internal var sc_value_num_devide_small_length: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()

    /**
     * A PublishSubject delivers a value only to subscribers present when it is emitted, so a late
     * subscriber misses earlier zoom updates, unlike the value subjects.
     */
    internal var sc_update_zoom: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    /**
     * Forwards zoom values into sc_update_zoom. If the source emits s1 and s2 and then fails,
     * subscribers see s1 and s2, and the error is only printed. The subject itself never receives
     * onError or onComplete, so it stays open for a newly subscribed observer.
     */
    internal var on_update_zoom: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        // Empty on purpose: completion of the source must not complete sc_update_zoom.
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_zoom.onNext(t)
        }
        override fun onError(e: Throwable) {
            // The error is logged and swallowed, and this observer is now terminated, so no
            // further values are forwarded through it.
            e.printStackTrace()
        }
    }

    /**
     * Page margin uses the same trio as zoom: latest value, update event subject, and forwarding
     * observer.
     */
    internal var sc_value_page_margin: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_update_page_margin: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    /**
     * After dispose() this observer forwards nothing. The field is a nullable var, so a fresh
     * observer must be assigned to resume updates.
     */
    internal var on_update_page_margin: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_page_margin.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Item range follows the same value, update and observer pattern.
     */
    internal var sc_value_item_range: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_update_item_range: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    internal var on_update_item_range: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_item_range.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Speech rate uses the same pattern. Its update subject emits only values that arrive through
     * on_update_tts_speech_rate.
     */
    internal var sc_value_tts_speech_rate: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_update_tts_speech_rate: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    internal var on_update_tts_speech_rate: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_tts_speech_rate.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Speech pitch uses the same pattern, kept apart from speech rate so that subscribers of one
     * never see values of the other.
     */
    internal var sc_value_tts_speech_pitch: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_update_tts_speech_pitch: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    internal var on_update_tts_speech_pitch: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_tts_speech_pitch.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Text size has three independent value subjects, one each for ms, as and ar. Each variant has
     * its own update subject and observer below.
     */
    internal var sc_value_ms__text_size: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_value_as__text_size: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_value_ar__text_size: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_update_ms__text_size: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    internal var sc_update_as__text_size: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    internal var sc_update_ar__text_size: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    /**
     * Forwards only to sc_update_ms__text_size. Subscribing this observer to the as or ar source
     * would send those values to ms subscribers.
     */
    internal var on_update_ms__text_size: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_ms__text_size.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * Forwards only to sc_update_as__text_size.
     */
    internal var on_update_as__text_size: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_as__text_size.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * Forwards only to sc_update_ar__text_size.
     */
    internal var on_update_ar__text_size: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_ar__text_size.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Item shape for ve follows the single-variant pattern.
     */
    internal var sc_value_ve_item_shape: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_update_ve_item_shape: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    internal var on_update_ve_item_shape: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_ve_item_shape.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Text alignment for ve follows the single-variant pattern.
     */
    internal var sc_value_ve_text_align: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_update_ve_text_align: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    internal var on_update_ve_text_align: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_ve_text_align.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Shape is split into ms, as and ar variants just like text size. Each has its own value
     * subject, update subject and forwarding observer.
     */
    internal var sc_value_ms__shape: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_value_as__shape: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_value_ar__shape: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_update_ms__shape: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    internal var sc_update_as__shape: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    internal var sc_update_ar__shape: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    /**
     * Forwards only to sc_update_ms__shape.
     */
    internal var on_update_ms__shape: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_ms__shape.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * Forwards only to sc_update_as__shape.
     */
    internal var on_update_as__shape: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_as__shape.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * Forwards only to sc_update_ar__shape.
     */
    internal var on_update_ar__shape: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_ar__shape.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Width number for ve follows the single-variant pattern.
     */
    internal var sc_value_ve_width_num: BehaviorSubject<TSETTING> = BehaviorSubject.create<TSETTING>()
    internal var sc_update_ve_width_num: PublishSubject<TSETTING> = PublishSubject.create<TSETTING>()
    internal var on_update_ve_width_num: DisposableObserver<TSETTING>? = object : DisposableObserver<TSETTING>(){
        override fun onComplete() {
        }
        override fun onNext(t: TSETTING) {
            sc_update_ve_width_num.onNext(t)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * These TCONTENTS subjects have no update subject or observer, so values reach them only
     * through direct onNext calls, and each new subscriber gets the latest one.
     */
    internal var sc_value_sense__target: BehaviorSubject<TCONTENTS> = BehaviorSubject.create<TCONTENTS>()
    internal var sc_value_sense__cue: BehaviorSubject<TCONTENTS> = BehaviorSubject.create<TCONTENTS>()
    internal var sc_value_sense__tts: BehaviorSubject<TCONTENTS> = BehaviorSubject.create<TCONTENTS>()

    /**
     * Declared val, so this reference never changes, while the tree's contents can still be
     * changed by any holder of this instance.
     */
    internal val rangeTree: RangeTree = RangeTree()
    /**
     * Starts empty and is always the same list instance. java.util.ArrayList is not thread-safe,
     * so any concurrent writes must be coordinated by the callers.
     */
    internal val widthOfTree: ArrayList<Int> = ArrayList()
}
