/*
 * Holds display and playback settings as pairs of RxJava subjects. In each pair, a BehaviorSubject
 * keeps the latest TSETTING of a setting and replays it to new subscribers, and a PublishSubject
 * reports each later change. The action_setting_ methods push one TSETTING into both subjects of a
 * pair. The zoom methods read the text-size mode, step a stored count up or down within fixed
 * bounds, re-emit that count on its value subject, publish a new TSETTING on an update subject and
 * then call fireEventChangeZoom. All callers share one instance obtained from the companion
 * object's instance property.
 */
package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger

/**
 * The private constructor means instances come only from the companion's instance getter.
 */
class ThisDatabase private constructor() {

    /**
     * Returned as-is by get_sc_value_item_range, so callers get null while it is unassigned.
     */
    private var sc_value_item_range: BehaviorSubject<TSETTING>? = null
    /**
     * Read by request_terminal_table_count, which makes no query while this is below 1; starting
     * at 0 means no query until it is raised.
     */
    private val totalDepthOfTree: AtomicInteger = AtomicInteger(0)

    // -------------------- VE 目录条目文字尺寸缩小 --------------------
    private var sc_value_ms__text_size: BehaviorSubject<TSETTING>? = null
    /**
     * Receives a new TSETTING named "text_volume" on each accepted fixed-size zoom step, and
     * nothing when a step is rejected.
     */
    private var sc_update_zoom: PublishSubject<TSETTING>? = null
    /**
     * Count stepped by the fixed-size zoom: zoom in subtracts 1 and zoom out adds 1, and the
     * result is kept within 2 to 49 inclusive.
     */
    private var sc_value_num_devide_small_length: BehaviorSubject<TSETTING>? = null
    /**
     * Count stepped by the auto-size zoom only when n_playMethod is 1 or 3, kept within 1 to 3
     * inclusive.
     */
    private var sc_value_ve_width_num: BehaviorSubject<TSETTING>? = null
    /**
     * Receives a new TSETTING named "ve_width_num" on each accepted auto-size zoom step.
     */
    private var sc_update_ve_width_num: PublishSubject<TSETTING>? = null

    // VE 目录条目 动态改变 颜色 开始 停止
    private var sc_value_ve_active_color_random_dynamic_speed_ratio: BehaviorSubject<TSETTING>? = null
    /**
     * Like every subject here, this starts null, and the matching action_setting_ method returns
     * without emitting while its value subject is null.
     */
    private var sc_update_ve_active_color_random_dynamic_speed_ratio: PublishSubject<TSETTING>? = null

    private var sc_value_ve_normal_outline_size: BehaviorSubject<TSETTING>? = null
    private var sc_update_ve_normal_outline_size: PublishSubject<TSETTING>? = null

    private var sc_value_ve_active_outline_size: BehaviorSubject<TSETTING>? = null
    private var sc_update_ve_active_outline_size: PublishSubject<TSETTING>? = null


    // -------------------- AS 目录条目 是否显示五感头文字设定 --------------------
    private var sc_value_as_show_sense_cue: BehaviorSubject<TSETTING>? = null
    private var sc_update_as_show_sense_cue: PublishSubject<TSETTING>? = null

    // -------------------- AR 目录条目 是否显示 recall cue 设定 --------------------
    private var sc_value_ar_show_recall_cue: BehaviorSubject<TSETTING>? = null
    private var sc_update_ar_show_recall_cue: PublishSubject<TSETTING>? = null

    // -------------------- ms 禅 directory tts 设定 --------------------
    private var sc_value_ms____ae_tts: BehaviorSubject<TSETTING>? = null
    private var sc_update_ms____ae_tts: PublishSubject<TSETTING>? = null

    // -------------------- as 禅 directory tts 设定 --------------------
    private var sc_value_as____ae_tts: BehaviorSubject<TSETTING>? = null
    private var sc_update_as____ae_tts: PublishSubject<TSETTING>? = null

    // -------------------- ar 禅 directory tts 设定 --------------------
    private var sc_value_ar____ae_tts: BehaviorSubject<TSETTING>? = null
    private var sc_update_ar____ae_tts: PublishSubject<TSETTING>? = null

    // -------------------- ms 禅 time 设定 --------------------
    private var sc_value_ms__sense__time: BehaviorSubject<TSETTING>? = null
    private var sc_update_ms__sense__time: PublishSubject<TSETTING>? = null

    // -------------------- as 禅 time 设定 --------------------
    private var sc_value_as__sense__time: BehaviorSubject<TSETTING>? = null
    private var sc_update_as__sense__time: PublishSubject<TSETTING>? = null

    // -------------------- as 禅 time 设定 页间空行时间
    private var sc_value_as_time_margin_between_page: BehaviorSubject<TSETTING>? = null
    private var sc_update_as_time_margin_between_page: PublishSubject<TSETTING>? = null

    // -------------------- ar 禅 time 设定 --------------------
    private var sc_value_ar__recall_time: BehaviorSubject<TSETTING>? = null
    private var sc_update_ar__recall_time: PublishSubject<TSETTING>? = null

    // -------------------- ar 禅 time 设定 --------------------
    private var sc_value_ar__sense__time: BehaviorSubject<TSETTING>? = null
    private var sc_update_ar__sense__time: PublishSubject<TSETTING>? = null

    // -------------------- ms 机 time 设定 tts 之后是否等待 --------------------
    private var sc_value_ms__sense__time_tts_done: BehaviorSubject<TSETTING>? = null
    private var sc_update_ms__sense__time_tts_done: PublishSubject<TSETTING>? = null

    // -------------------- as 机 time 设定 tts 之后是否等待 --------------------
    private var sc_value_as__sense__time_tts_done: BehaviorSubject<TSETTING>? = null
    private var sc_update_as__sense__time_tts_done: PublishSubject<TSETTING>? = null

    // -------------------- ar 机 time 设定 tts 之后是否等待 --------------------
    private var sc_value_ar__recall_time_tts_done: BehaviorSubject<TSETTING>? = null
    private var sc_update_ar__recall_time_tts_done: PublishSubject<TSETTING>? = null

    // 当前播放方式
    private var n_playMethod: AtomicInteger = AtomicInteger(0)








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
        // arrives; the observer returned by subscribeWith is not kept.
        retval.subscribeOn(Schedulers.io()).subscribeWith(on_query_result)
    }

    fun initTreeOfGnosis() {
    }

    fun buildTerminalNode() {
    }

    companion object {
        /**
         * Holds the shared instance; it stays null until instance is first read.
         */
        private var sInstance: ThisDatabase? = null

        val instance: ThisDatabase
            get() {
                // Creates the instance on first access; every later read returns that same object.
                if (sInstance == null) {
                    sInstance = ThisDatabase()
                }

                return sInstance!!
            }
    }
}
