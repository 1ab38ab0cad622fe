/*
 * Counts the rows in the app's stored tables one query at a time and publishes the growing total,
 * while also holding shared play, zoom and loaded-record state. initialize emits 0 on
 * scWorldCreated and then starts a chain of Maybe queries from AppRepository. Each query is
 * subscribed on the io scheduler, and its success handler records the count, adds it to
 * totalNumberOfData and starts the next query. The tree depth query writes the depth into
 * oneBranchTree and the range tree before the range count runs and loadDataTableRange is called.
 * Because the handlers run on io threads, the counters are atomics.
 */
package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.OneBranchTree
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import com.selnerel.user.mind.repository.AppRepository
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class ThisDatabase {
    /**
     * Running sum of every count the chain reports. It starts at 0 and is only ever increased.
     */
    private val totalNumberOfData = AtomicLong(0)
    /**
     * Adds the count and pushes the new sum to scTotalNumberOfData, so subscribers see each step:
     * counts of 3 then 5 emit 3 and then 8. A count of zero still emits the unchanged sum.
     */
    fun increaseTotalNumberOfData(aNum: Int) {
        totalNumberOfData.addAndGet(aNum.toLong())
        scTotalNumberOfData.onNext(totalNumberOfData.get())
    }
    /**
     * Per-table counts, each set by its query's success handler. If the chain runs again they are
     * overwritten, not added to.
     */
    private val numberOfDataTLanguages = AtomicInteger(0)
    private val numberOfDataTContents = AtomicInteger(0)
    private val numberOfDataTSettings = AtomicInteger(0)
    private val numberOfDataTSettingsDateTime = AtomicInteger(0)

    /**
     * BehaviorSubjects replay their latest value to each new subscriber, so an observer that
     * subscribes late still receives the current world-created signal and totals.
     */
    val scWorldCreated: BehaviorSubject<Int>
    val scTotalNumberOfData: BehaviorSubject<Long>
    val scReadNumberOfData: BehaviorSubject<Long>
    private val oneBranchTree: OneBranchTree

    /**
     * A PublishSubject delivers only to observers subscribed at the time of onNext, so zoom events
     * fired earlier are not replayed.
     */
    internal var sc_event_change_zoom: PublishSubject<Int>
    /**
     * Atomic, so the play method can be read from any thread through getPlayMethod. n_playOrder is
     * a plain Int with no such guard.
     */
    var n_playMethod: AtomicInteger
    var n_playOrder: Int = 0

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
    /**
     * Depth reported by the repository. The same value is also copied into oneBranchTree and the
     * range tree.
     */
    private val totalDepthOfTree: AtomicInteger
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
                oneBranchTree.totalDepthOfTree = aValue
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

}
