/*
 * Loads stored tables through AppRepository in a fixed chain and builds the in-memory model that
 * playback works on. Range rows are read first into the range tree. Languages, settings, setting
 * date-times and contents are then read one index at a time: each successful read requests the
 * next index, and once an index passes the table's count the next table starts. Every read adds to
 * a shared counter published on scReadNumberOfData, and after contents finish the trees are
 * finalized and scWorldCreated emits 1. Play order, method, item range and stage size are pushed
 * to both trees, while event subjects and lookups are delegated to the trees and collections.
 */
package com.selnerel.user.mind.architecture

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
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class ThisDatabase {
    /**
     * Incremented once for each range row in onCompleteTableRange.
     */
    private var nQueryNumber            : Int = 0
    /**
     * Emits 1 as the last step of notifyBuildFinishedAll, after both trees are finalized.
     */
    private val scWorldCreated    : BehaviorSubject<Int>
    /**
     * Emits the running total after every increment. For example, five range rows emit 1 through
     * 5, and three language indexes then emit 6, 7 and 8.
     */
    private val scReadNumberOfData : BehaviorSubject<Long>
    /**
     * Total of range rows and table indexes read so far; it only grows, through
     * increaseReadNumberOfData.
     */
    private val readNumberOfData   : AtomicLong          = AtomicLong(0)

    /**
     * Filled from TABLERANGE rows; it handles next-step actions for play methods 1 and 3 and owns
     * the request-end subject.
     */
    private val rangeTree      : RangeTree
    /**
     * Owns the change and page-finish subjects, the terminal node and the line node; internal, so
     * code in the same module can reach it directly.
     */
    internal val oneBranchTree  : OneBranchTree
    /**
     * Language records, appended in index order by loadDataTLanguage and looked up by name in
     * getLanguageValue.
     */
    private val TLanguages       : LanguageNodeCollection

    /**
     * Setting records, appended by loadDataTSettings and looked up by name in getSettingValue.
     */
    private val TSettings        : SettingNodeCollection

    /**
     * Contents records, the last table in the load chain, looked up by name in getContentsValue.
     */
    private val TContents        : ContentsNodeCollection

    /**
     * Setting date-time records, loaded after settings and before contents.
     */
    private val TSettingsDateTime: SettingDateTimeCollection

    /**
     * Upper bound of each table's index walk: a next index above its count ends that table and
     * starts the next load.
     */
    private val numberOfDataTLanguages        : AtomicInteger
    private val numberOfDataTSettings         : AtomicInteger
    private val numberOfDataTContents         : AtomicInteger
    private val numberOfDataTSettingsDateTime : AtomicInteger

    /**
     * Current 1-based index being read for each table; reset to 1 when that table's load begins.
     */
    private val indexOfTLanguages        : AtomicInteger
    private val indexOfTSettings         : AtomicInteger
    private val indexOfTContents         : AtomicInteger
    private val indexOfTSettingsDateTime : AtomicInteger

    /**
     * Read by getContentsType and isRecallEnable; a null value makes them report 0 and false.
     */
    private var setting_contents_type : TSETTING?
    private var setting_recall_enable : TSETTING?

    private lateinit var n_playMethod: AtomicInteger
    /**
     * Last value given to setPlayOrder; the same value is forwarded to both trees.
     */
    private var n_playOrder : Int = 0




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
                        object : MaybeObserverBase<List<TLANGUAGE>>() {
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
                        object : MaybeObserverBase<List<TSettingDateTime>>() {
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
                        object : MaybeObserverBase<List<TSETTING>>() {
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
                        object : MaybeObserverBase<List<TCONTENTS>>() {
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
                        object : MaybeObserverBase<List<TABLERANGE>>() {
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
            return tn.getNumber()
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
}
