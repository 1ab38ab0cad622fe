/*
 * Holds shared RxJava subjects that carry TCONTENTS and TSETTING records between parts of the
 * program using one ThisDatabase instance, plus slots for observers attached to them. The
 * BehaviorSubject fields cache the latest record and replay it to each new subscriber, while the
 * PublishSubject fields pass a record only to those subscribed when onNext is called. Every
 * subject field is lateinit and must be assigned before first use; reading one earlier throws
 * UninitializedPropertyAccessException. The DisposableObserver fields start as null, and nothing
 * in this class subscribes or disposes them.
 */
package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Has no constructor logic or methods, only mutable internal fields, so any code in the same
 * module can read or replace a subject or observer at any time.
 */
class ThisDatabase {

    // role secondary 
    internal lateinit var sc_value_sense__tts: BehaviorSubject<TCONTENTS>
    /**
     * A BehaviorSubject keeps one current value: after onNext(a) then onNext(b), a new subscriber
     * at once receives b, then later values.
     */
    internal lateinit var sc_value_recall_target: BehaviorSubject<TCONTENTS>
    internal lateinit var sc_value_recall_cue: BehaviorSubject<TCONTENTS>
    internal lateinit var sc_value_recall_cue_tts: BehaviorSubject<TCONTENTS>
    /**
     * A PublishSubject stores nothing, so a record emitted before anyone subscribes is lost.
     */
    internal lateinit var sc_update_sense__target: PublishSubject<TCONTENTS>
    internal lateinit var sc_update_sense__cue: PublishSubject<TCONTENTS>
    internal lateinit var sc_update_sense__tts: PublishSubject<TCONTENTS>
    internal lateinit var sc_update_recall_target: PublishSubject<TCONTENTS>
    internal lateinit var sc_update_recall_cue: PublishSubject<TCONTENTS>
    internal lateinit var sc_update_recall_cue_tts: PublishSubject<TCONTENTS>

    // role ve 
    internal lateinit var sc_value_ve_background_color: BehaviorSubject<TSETTING>
    /**
     * These setting subjects follow the same replay rule, so a late subscriber still gets the
     * latest TSETTING.
     */
    internal lateinit var sc_value_ve_normal_foreground_color: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_foreground_color: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_outline_color: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_outline_color: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_outline_size: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_outline_size: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_color_method: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_color_method: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_outline_color_method: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_outline_color_method: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_normal_outline_size_method: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_outline_size_method: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_color_random_dynamic_number: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ve_active_color_random_dynamic_speed_ratio: BehaviorSubject<TSETTING>
    /**
     * A PublishSubject is also an Observer, so it can be subscribed to another source to forward
     * that source's records to its own subscribers.
     */
    internal lateinit var sc_update_ve_background_color: PublishSubject<TSETTING>
    internal lateinit var sc_update_ve_normal_foreground_color: PublishSubject<TSETTING>
    internal lateinit var sc_update_ve_active_foreground_color: PublishSubject<TSETTING>
    internal lateinit var sc_update_ve_normal_outline_color: PublishSubject<TSETTING>
    internal lateinit var sc_update_ve_active_outline_color: PublishSubject<TSETTING>
    internal lateinit var sc_update_ve_normal_color_method: PublishSubject<TSETTING>

    /**
     * Nullable instead of lateinit, so callers can check for null before disposing or replacing an
     * observer. A DisposableObserver may be subscribed only once, so each new subscription needs a
     * fresh one.
     */
    internal var on_update_sense__target: DisposableObserver<TCONTENTS>? = null
    internal var on_update_sense__cue: DisposableObserver<TCONTENTS>? = null
    internal var on_update_sense__tts: DisposableObserver<TCONTENTS>? = null
    internal var on_update_recall_target: DisposableObserver<TCONTENTS>? = null
    internal var on_update_recall_cue: DisposableObserver<TCONTENTS>? = null
    internal var on_update_recall_cue_tts: DisposableObserver<TCONTENTS>? = null

    /**
     * Typed TSETTING to match the sc_update_ve_ subjects of the same name; each stays null until
     * assigned.
     */
    internal var on_update_ve_background_color: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_normal_foreground_color: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_active_foreground_color: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_normal_outline_color: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_active_outline_color: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_normal_color_method: DisposableObserver<TSETTING>? = null

}
