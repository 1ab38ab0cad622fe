/*
 * Turns position changes reported by a RangeTree into node rows read from a chain of tables T1 to
 * T12, and builds stages of rows from the table picked by the tree depth. initialize subscribes to
 * the range tree's line, page, book and page-finish subjects. Each address is routed by its length
 * to a loader that queries AppRepository on an io thread and republishes the result on this
 * class's own subjects: tag 1 for a line, 2 for a page, 3 for a book plus its node, 4 for the
 * terminal node. Stages take a separate path. setTerminalTableCount and buildRandomReservoir (or
 * finalProcess) must run before fireCurrentStage, which moves a 1-based answer index by play
 * order, adds other shuffled indexes, runs one SQL query and publishes the rows with the answer
 * first.
 */
package com.selnerel.user.mind.entity;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.selnerel.user.mind.architecture.MaybeObserver_0;
import com.selnerel.user.mind.architecture.MaybeObserver_1;
import com.selnerel.user.mind.architecture.MaybeObserver_2;
import com.selnerel.user.mind.repository.AppRepository;
import com.selnerel.user.mind.util.Some;

import io.reactivex.Maybe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Instances hold mutable navigation state written from two sides: from synchronized stage methods
 * on the caller's thread, and from database callbacks that run on io threads. Only the stage
 * counter is an AtomicInteger; the node fields, index_stage and the reservoir are plain fields.
 */
public class OneBranchTree {
    //-----------------------------------------------------------------------
    private RangeTree rangeTree = null;
    /**
     * Depth used by selectQueryByIndex to pick both the table name, through
     * getTableNameByDepthOfTree, and the loader, through loadStageByDepth; it changes only through
     * setTotalDepthOfTree. At its initial 0 the name resolves to "T_0", but loadStageByDepth has
     * no case 0, so no stage query runs until a depth of 1 to 12 is set.
     */
    private int totalDepthOfTree = 0;
    private TN current_sensation_root = null;
    /**
     * Most recent stage published by onCompleteStage, with the row matching the stage counter
     * moved to the front when one was found; starts as an empty collection.
     */
    private NodeCollection current_stage = new NodeCollection();
    //-----------------------------------------------------------------------
    private ArrayList<Integer> reservoir = null;
    /**
     * Indexes of the stage being built, all 1-based. build_stage clears it, puts the answer index
     * at position 0 and appends other indexes taken from the reservoir; loadStage then turns the
     * list into an OR-joined i0 filter.
     */
    private ArrayList<Integer> index_stage = new ArrayList<Integer>(1);
    //-----------------------------------------------------------------------
    private AtomicInteger currentStageIndex1base = new AtomicInteger(1);
    //-----------------------------------------------------------------------
    private int n_terminal_table_count = 0;
    /**
     * Terminal count minus one, kept in step with the count by setTerminalTableCount. build_stage
     * reads reservoir entries only while this is above 0, that is with two or more entries, and
     * otherwise falls back to candidate 0. Example: count 5 gives 4, count 0 gives -1.
     */
    private int n_terminal_table_count_0base = 0;
    //-----------------------------------------------------------------------
    private TN node_line = null;
    private PageAddress node_page = null;
    private BookAddress node_book = null;
    /**
     * Node row of the current book, set when the tag 3 node load that follows a book page load
     * returns at least one row.
     */
    private TN node_book_node = null;
    /**
     * Node row loaded by requestTerminalNode with tag 4; read back through getTerminalNode and
     * also emitted on sc_event_change_terminal_node.
     */
    private TN node_terminal_node = null;
    //-----------------------------------------------------------------------
    private LinkAddress pos_line = null;
    private LinkAddress pos_page = null;
    private LinkAddress pos_book = null;
    //-----------------------------------------------------------------------
    BehaviorSubject<LinkAddress> sc_e_range_change_line = BehaviorSubject.create();
    BehaviorSubject<LinkAddress> sc_e_range_change_page = BehaviorSubject.create();
    BehaviorSubject<LinkAddress> sc_e_range_change_book = BehaviorSubject.create();
    /**
     * A PublishSubject keeps no value, so page-finish events emitted before initialize subscribes
     * are not seen here, unlike the three behavior subjects above, which hand their latest value
     * to a new subscriber.
     */
    PublishSubject<LinkAddress> sc_e_range_page_finish = PublishSubject.create();
    //-----------------------------------------------------------------------
    private BehaviorSubject<TN> sc_event_change_line = BehaviorSubject.create();
    /**
     * Emits a PageAddress that pairs a page address with the nodes of its child rows, once per
     * completed tag 2 page load.
     */
    private BehaviorSubject<PageAddress> sc_event_change_page = BehaviorSubject.create();
    /**
     * Emits a BookAddress, built the same way as a page, once per completed tag 3 page load; the
     * book's own node follows later on sc_event_change_book_node.
     */
    private BehaviorSubject<BookAddress> sc_event_change_book = BehaviorSubject.create();
    /**
     * Emits each completed stage from onCompleteStage, the answer row first when it was found
     * among the results.
     */
    private BehaviorSubject<NodeCollection> sc_event_change_current_stage = BehaviorSubject.create();
    /**
     * Relays page-finish events from the range tree one for one; as a PublishSubject it delivers
     * only to subscribers present at that moment.
     */
    private PublishSubject<LinkAddress> sc_event_page_finish = PublishSubject.create();
    //-----------------------------------------------------------------------
    private boolean b_end_reached = false;
    /**
     * Emits node_book_node; fed by loadNode with tag 3, which the page completions start right
     * after publishing a book.
     */
    private BehaviorSubject<TN> sc_event_change_book_node = BehaviorSubject.create();
    /**
     * Emits node_terminal_node after the load started by requestTerminalNode returns rows.
     */
    private BehaviorSubject<TN> sc_event_change_terminal_node = BehaviorSubject.create();
    //-----------------------------------------------------------------------
    public int n_play_method = 1;
    /**
     * Play order read by buildStage and resetStage: 1 steps forward, 2 steps backward, 3 picks at
     * random. Any other value makes buildStage do nothing and leaves resetStage's counter at 0.
     */
    public int n_playOrder = 1;
    /**
     * Item range, stored and returned by its accessors; nothing else in this class reads it.
     */
    public int n_item_range = 1;
    /**
     * Requested stage length, the answer included; build_stage clips it to the terminal count. The
     * default 1 yields a stage holding only the answer index.
     */
    protected int n_stage_size = 1;
    //-----------------------------------------------------------------------
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    //-----------------------------------------------------------------------
    public OneBranchTree(RangeTree theRangeTree) {
        // Only stores the range tree. No subscription exists until initialize is called, so
        // changes before that are missed, apart from the latest value that each behavior subject
        // replays on subscribe.
        rangeTree = theRangeTree;
    }
    //-----------------------------------------------------------------------
    public void clear() {
        // Disposes every subscription added by initialize but leaves the CompositeDisposable
        // usable, so initialize may subscribe again later. Database queries already running are
        // not in this container; they still complete and publish their results.
        compositeDisposable.clear();
    }
    //-----------------------------------------------------------------------
    public TN get_node_line() { return node_line; }
    //-----------------------------------------------------------------------
    public PageAddress get_node_page() { return node_page; }
    //-----------------------------------------------------------------------
    public BookAddress get_node_book() { return node_book; }
    //-----------------------------------------------------------------------
    public BehaviorSubject<TN> get_s_event_change_line() { return sc_event_change_line; }
    //-----------------------------------------------------------------------
    public BehaviorSubject<PageAddress> get_s_event_change_page(){return sc_event_change_page;}
    //-----------------------------------------------------------------------
    public BehaviorSubject<BookAddress> get_s_event_change_book() { return sc_event_change_book; }
    //-----------------------------------------------------------------------
    public BehaviorSubject<TN> get_s_event_change_book_node() { return sc_event_change_book_node; }
    //-----------------------------------------------------------------------
    public BehaviorSubject<TN> get_s_event_change_terminal_node() { return sc_event_change_terminal_node; }
    //-----------------------------------------------------------------------
    public BehaviorSubject<NodeCollection> get_s_event_change_current_stage() { return sc_event_change_current_stage; }
    //-----------------------------------------------------------------------
    public PublishSubject<LinkAddress> get_s_event_page_finish() { return sc_event_page_finish; }
    //-----------------------------------------------------------------------
    public int getStageSize() { return n_stage_size; }
    //-----------------------------------------------------------------------
    public void setStageSize(int aStageSize) { n_stage_size = aStageSize; }
    //-----------------------------------------------------------------------
    public int getPlayMethod() { return n_play_method; }
    //-----------------------------------------------------------------------
    public void setPlayMethod(int aPlayMethod) {
        // The method is stored before resetStage runs; resetStage itself looks only at the play
        // order, so the order in effect decides where the counter restarts.
        n_play_method = aPlayMethod;
        // Only method 4 resets the counter; switching to any other method keeps the current stage
        // position.
        if (4 == aPlayMethod) {
            resetStage();
        }
    }
    //-----------------------------------------------------------------------
    public int getPlayOrder() { return n_playOrder; }
    //-----------------------------------------------------------------------
    public void setPlayOrder(int aPlayOrder) {
        // The order is stored before resetStage so the reset uses the new order. Example:
        // switching to backward with 10 terminal entries sets the counter to 11, so the next
        // backward step lands on 10.
        n_playOrder = aPlayOrder;
        // Order changes reset the counter only while the play method is 4; under other methods the
        // counter keeps its value and the next build steps from it in the new direction.
        if (4 == n_play_method) {
            resetStage();
        }
    }
    //-----------------------------------------------------------------------
    public int getItemRange() { return n_item_range; }
    //-----------------------------------------------------------------------
    public void setItemRange(int aItemRange) { n_item_range = aItemRange; }
    //-----------------------------------------------------------------------
    public synchronized void initialize() {
        //-------------------------------------------------------------------
        Consumer<LinkAddress> lineConsumer = new Consumer<LinkAddress>() {
            @Override
            public void accept(LinkAddress linkAddress) throws Exception {
                // Every line address from the range tree becomes a tag 1 node load; the node
                // arrives later on sc_event_change_line and in node_line.
                onChangeLine(linkAddress);
            }
        };
        // The error and completion handlers here and for the other three subjects are empty: if a
        // range tree subject errors or completes, that subscription ends and nothing is published
        // here.
        Consumer<Throwable> lineErrorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        };
        Action lineCompleteAction = new Action() {
            @Override
            public void run() throws Exception {

            }
        };
        // Reassigned before subscribing, so the field and the subscription refer to the same
        // subject object owned by the range tree.
        sc_e_range_change_line = rangeTree.get_s_event_change_line();
        // subscribeOn only moves the subscribe call onto an io thread; a subject delivers each
        // value on whichever thread calls its onNext. Because this is a BehaviorSubject, an
        // existing latest line is delivered right away and starts a load.
        compositeDisposable.add(sc_e_range_change_line.subscribeOn(Schedulers.io()).subscribe(lineConsumer, lineErrorConsumer, lineCompleteAction));
        //-------------------------------------------------------------------
        Consumer<LinkAddress> pageConsumer = new Consumer<LinkAddress>() {
            @Override
            public void accept(LinkAddress linkAddress) throws Exception {
                // Page addresses become tag 2 page loads, which publish a PageAddress made of the
                // child nodes.
                onChangePage(linkAddress);
            }
        };
        Consumer<Throwable> pageErrorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        };
        Action pageCompleteAction = new Action() {
            @Override
            public void run() throws Exception {

            }
        };
        // Replaces the page field with the range tree's subject before subscribing, as for lines.
        sc_e_range_change_page = rangeTree.get_s_event_change_page();
        // The latest page, if the range tree already emitted one, is replayed and loaded
        // immediately.
        compositeDisposable.add(sc_e_range_change_page.subscribeOn(Schedulers.io()).subscribe(pageConsumer, pageErrorConsumer, pageCompleteAction));
        //-------------------------------------------------------------------
        Consumer<LinkAddress> bookConsumer = new Consumer<LinkAddress>() {
            @Override
            public void accept(LinkAddress linkAddress) throws Exception {
                // Book addresses use the page loader with tag 3, so a book first publishes its
                // child nodes and then loads its own node.
                onChangeBook(linkAddress);
            }
        };
        Consumer<Throwable> bookErrorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        };
        Action bookCompleteAction = new Action() {
            @Override
            public void run() throws Exception {

            }
        };
        // Replaces the book field with the range tree's subject before subscribing.
        sc_e_range_change_book = rangeTree.get_s_event_change_book();
        // As with lines and pages, a book already emitted is replayed and loaded on subscribe.
        compositeDisposable.add(sc_e_range_change_book.subscribeOn(Schedulers.io()).subscribe(bookConsumer, bookErrorConsumer, bookCompleteAction));
        //-------------------------------------------------------------------
        Consumer<List<LinkAddress>> stageConsumer = new Consumer<List<LinkAddress>>() {
            @Override
            public void accept(List<LinkAddress> linkAddresses) throws Exception {
                onChangeStage(linkAddresses);
            }
        };
        Consumer<Throwable> stageErrorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        };
        Action stageCompleteAction = new Action() {
            @Override
            public void run() throws Exception {

            }
        };
        //-------------------------------------------------------------------
        Consumer<LinkAddress> pageFinishConsumer = new Consumer<LinkAddress>() {
            @Override
            public void accept(LinkAddress linkAddress) throws Exception {
                // Page-finish events cause no load; onPageFinish passes the address straight on to
                // this class's own page-finish subject.
                onPageFinish(linkAddress);
            }
        };
        Consumer<Throwable> pageFinishErrorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        };
        Action pageFinishCompleteAction = new Action() {
            @Override
            public void run() throws Exception {

            }
        };
        // Replaces the page-finish field with the range tree's subject before subscribing.
        sc_e_range_page_finish = rangeTree.get_s_event_page_finish();
        // Subscribed last; being a PublishSubject, it replays nothing, so only finishes emitted
        // from now on are relayed.
        compositeDisposable.add(sc_e_range_page_finish.subscribeOn(Schedulers.io()).subscribe(pageFinishConsumer, pageFinishErrorConsumer, pageFinishCompleteAction));
        //-------------------------------------------------------------------
    }
    //-----------------------------------------------------------------------
    public void requestTerminalNode() {
        // Asks the range tree for the terminal address and loads it with tag 4. The load is
        // asynchronous: the node appears on sc_event_change_terminal_node and in getTerminalNode
        // only after the query returns. A null address, or one whose length is outside 2 to 13,
        // loads nothing.
        LinkAddress linkAddress = rangeTree.getTerminalNodeAddress();
        loadNode(linkAddress, 4);
    } /// end of requestTerminalNode
    //-----------------------------------------------------------------------
    public TN getTerminalNode() {
        // Returns the last terminal node loaded: null until a tag 4 load has returned a row, and
        // possibly the previous node when read right after requestTerminalNode.
        return node_terminal_node;
    } /// end of getTerminalNode
    //-----------------------------------------------------------------------
    protected void onChangeLine(LinkAddress linkAddress) {
        // Tag 1 makes the node completion store the result in node_line and emit it on the line
        // subject.
        loadNode(linkAddress, 1);
    } /// end of onChangeLine
    //-----------------------------------------------------------------------
    protected void onChangePage(LinkAddress linkAddress) {
        // Tag 2 makes the page completion publish a PageAddress only, with no follow-up node load.
        loadPage(linkAddress, 2);
    } /// end of onChangePage
    //-----------------------------------------------------------------------
    protected void onChangeBook(LinkAddress linkAddress) {
        // Books reuse loadPage; tag 3 makes the completion publish a BookAddress and then load the
        // node at the same address.
        loadPage(linkAddress, 3);
    } /// end of onChangeBook
    //-----------------------------------------------------------------------
    public void setTerminalTableCount(int nCount) {
        // Sets the range of 1-based stage indexes. The reservoir is not rebuilt here; call
        // buildRandomReservoir or finalProcess afterwards so that its entries match the new count.
        n_terminal_table_count = nCount;
        // Zero-based limit derived from the count: 5 gives 4, 1 gives 0, 0 gives -1.
        n_terminal_table_count_0base = (n_terminal_table_count - 1);
    } /// end of setTerminalTableCount
    //-----------------------------------------------------------------------
    public synchronized void fireCurrentStage() {
        // Builds and loads the next stage according to n_playOrder; the rows are published later,
        // from an io thread, on sc_event_change_current_stage.
        buildStage();
    }/// end of fireCurrentStage
    //-----------------------------------------------------------------------
    private synchronized void buildStage() {
        // Dispatches on the play order; values outside 1 to 3 build nothing and leave the counter
        // unchanged.
        switch (n_playOrder) {
            case 1:
                buildStage_Forward();
                break;
            case 2:
                buildStage_Backward();
                break;
            case 3:
                buildStage_Random();
                break;
        }
    }/// end of buildStage
    //-----------------------------------------------------------------------
    public synchronized void resetStage() {
        // Set to 0 first, so an order outside 1 to 3 still leaves the counter at 0.
        currentStageIndex1base.set(0);
        switch (n_playOrder) {
            case 1:
                // Forward starts at 0 so the first forward step increments to 1; random also sets
                // 0, but buildStage_Random overwrites the counter anyway.
                currentStageIndex1base.set(0);
                break;
            case 2:
                // Backward starts one past the last entry so the first decrement lands on it: with
                // 8 entries the counter becomes 9, and the next backward step gives 8.
                currentStageIndex1base.set((n_terminal_table_count + 1));
                break;
            case 3:
                currentStageIndex1base.set(0);
                break;
        }
    }/// end of resetStage
    //-----------------------------------------------------------------------
    public synchronized void buildStage_Forward() {
        // Steps forward, wrapping past the end back to 1: with 3 entries the sequence after a
        // reset is 1, 2, 3, 1. With 0 entries the counter goes to 1 and is set back to 1 each
        // time.
        currentStageIndex1base.addAndGet(1);
        if (n_terminal_table_count < currentStageIndex1base.get()) {
            currentStageIndex1base.set(1);
        }
        // build_stage fills index_stage, which loadStage turns into the stage query at once; the
        // counter keeps the answer index so onCompleteStage can find that row when results arrive.
        build_stage(currentStageIndex1base.get());
        loadStage(index_stage);
    }/// end of buildStage_Forward
    //-----------------------------------------------------------------------------------------------------------------------
    public synchronized void buildStage_Backward() {
        // Steps backward, wrapping below 1 to the last entry: with 3 entries, 1 becomes 0 and is
        // set to 3. With 0 entries the wrap sets 0, so the answer index is 0.
        currentStageIndex1base.decrementAndGet();
        if (currentStageIndex1base.get() < 1) {
            currentStageIndex1base.set(n_terminal_table_count);
        }
        // Same build-then-load order as the forward step, with the decremented counter as the
        // answer.
        build_stage(currentStageIndex1base.get());
        loadStage(index_stage);
    }/// end of buildStage_Backward
    //-----------------------------------------------------------------------------------------------------------------------
    public synchronized void buildStage_Random() {
        // Picks 1 + nextInt(count), a 1-based index from 1 to count; with count 0 the call is
        // skipped, since nextInt rejects a bound of 0, and the index stays 1.
        int nRandomIdx = 1;
        if (0 < n_terminal_table_count) {
            nRandomIdx += Some.mRandom.nextInt(n_terminal_table_count);
        }
        // Stored in the counter so onCompleteStage can match the answer row when the query
        // returns.
        currentStageIndex1base.set(nRandomIdx);
        build_stage(nRandomIdx);
        loadStage(index_stage);
    }/// end of buildStage_Random
    //-----------------------------------------------------------------------------------------------------------------------
    public synchronized void build_stage(int nAnswerIdx) {
        // Reseeds the shared generator from the clock before this stage's shuffle.
        Some.mRandom.setSeed(System.currentTimeMillis());
        // Needs the reservoir to exist, so buildRandomReservoir or finalProcess must have run
        // before the first stage. An empty reservoir is rebuilt from the current terminal count.
        if (reservoir.size() <= 0) {
            buildRandomReservoir();
        } // end of if
        else {
            // A non-empty reservoir is reshuffled in place, so its size stays at the count it was
            // built for, even if setTerminalTableCount has changed the count since.
            Collections.shuffle(reservoir, Some.mRandom);
        } // end of else
        // Cleared so indexes of the previous stage do not carry over; the same list object is
        // reused for every stage.
        index_stage.clear();
        // The answer index goes first, but onCompleteStage reorders the rows by the counter, not
        // by this position.
        index_stage.add(nAnswerIdx);
        int nStageSize;
        // Reading starts at reservoir position 1, not 0; position 0 is reached only after a wrap.
        int n_reservoirIdx = 1;
        int randomIdx = 0;
        nStageSize = getStageSize();
        // A stage cannot hold more indexes than there are entries: with stage size 4 and 3
        // entries, 3 indexes are collected.
        if (n_terminal_table_count < nStageSize) {
            nStageSize = n_terminal_table_count;
        } // end of if
        // Loops until the stage is full. Example: count 5, stage size 3, answer 2, reservoir
        // [4,2,5,1,3]. Position 1 holds 2, the answer, and is skipped; 5 and 1 are then added,
        // giving [2,5,1]. When the reservoir holds exactly 1 to count, the count positions read
        // before any repeat hold every non-answer index once, so no index is added twice.
        while (nStageSize > index_stage.size()) {
            // wrap around the reservoir
            if (reservoir.size() <= n_reservoirIdx) {
                // Wraps to the start of the reservoir once the read position passes its end.
                n_reservoirIdx = 0;
            } // end of if
            // Reset for every candidate so that, with fewer than two entries, the candidate is 0
            // rather than a value left from an earlier pass.
            randomIdx = 0;
            if (n_terminal_table_count_0base > 0) {
                randomIdx = reservoir.get(n_reservoirIdx);
            } // end of if
            // 1based
            if (randomIdx != nAnswerIdx) {
                // A negative candidate is stored as 0; the values built by buildRandomReservoir
                // start at 1.
                if (randomIdx < 0) {
                    randomIdx = 0;
                }
                index_stage.add(randomIdx);
            } // end of if
            ++n_reservoirIdx;
        } // end of while
    }/// end of build_stage
    //-----------------------------------------------------------------------------------------------------------------------
    public void finalProcess() { buildRandomReservoir(); }
    //-----------------------------------------------------------------------------------------------------------------------
    public synchronized void buildRandomReservoir() {
        // Fills the reservoir with the 1-based indexes 1 to count in random order. With count 0 it
        // is empty, which makes build_stage rebuild it on every call.
        int i;
        int nLineCount = n_terminal_table_count;
        // A new list replaces the old one, so stages built later read entries for the current
        // count.
        reservoir = new ArrayList<Integer>(nLineCount);
        reservoir.clear();
        for (i = 0; i < nLineCount; ++i) {
            // Values are 1-based to match the stage counter and the i0 values used in
            // selectQueryByIndex.
            reservoir.add((i + 1));
        } // end of for
        // Seeded from the clock and then shuffled; with count 4 the result is some order of 1, 2,
        // 3 and 4, such as [3,1,4,2].
        Some.mRandom.setSeed(System.currentTimeMillis());
        Collections.shuffle(reservoir, Some.mRandom);
    }/// end of buildRandomReservoir
    //-----------------------------------------------------------------------------------------------------------------------
    protected void onChangeStage(List<LinkAddress> linkAddresses) { loadStage(linkAddresses); }
    //-----------------------------------------------------------------------
    protected void onPageFinish(LinkAddress linkAddress) { sc_event_page_finish.onNext(linkAddress); }
    //-----------------------------------------------------------------------
    public String getTableNameByLinkAddress(LinkAddress theAddress) {
        //-------------------------------------------------------------------
        if (null == theAddress) {
            // A null address yields null, which selectQueryByLinkAddresses treats as no table.
            return null;
        } // end of if
        //-------------------------------------------------------------------
        String strQueryTable = "";
        //-------------------------------------------------------------------
        int size = theAddress.size();
        // The table name is the address length minus one: a length-3 address reads T_2. Lengths
        // outside 1 to 13 give an empty name, which makes the caller return.
        switch (size) {
            case 1: strQueryTable = "T_0"; break;
            case 2: strQueryTable = "T_1"; break;
            case 3: strQueryTable = "T_2"; break;
            case 4: strQueryTable = "T_3"; break;
            case 5: strQueryTable = "T_4"; break;
            case 6: strQueryTable = "T_5"; break;
            case 7: strQueryTable = "T_6"; break;
            case 8: strQueryTable = "T_7"; break;
            case 9: strQueryTable = "T_8"; break;
            case 10: strQueryTable = "T_9"; break;
            case 11: strQueryTable = "T_10"; break;
            case 12: strQueryTable = "T_11"; break;
            case 13: strQueryTable = "T_12"; break;
            default: break;
        }
        //-------------------------------------------------------------------
        return strQueryTable;
        //-------------------------------------------------------------------
    } // end of getTableNameByLinkAddress
    //-----------------------------------------------------------------------
    public void selectQueryByIndex(ArrayList<Integer> theIndices) {
        //-------------------------------------------------------------------
        if(null == theIndices) {
            // A null list builds no query.
            return;
        } // end of if
        //-------------------------------------------------------------------
        String strQueryTable = getTableNameByDepthOfTree(totalDepthOfTree);
        if(null == strQueryTable) {
            return;
        }
        // An empty name means the depth is outside 0 to 12; nothing is queried.
        if(strQueryTable.equals("")) {
            return;
        }
        //-------------------------------------------------------------------
        String strMainSubQuery = "";
        //-------------------------------------------------------------------
        for (int i = 0;  i < theIndices.size(); ++i) {
            //--------------------------------------

            String strSubQuery = "( i0 = " + Integer.toString((theIndices.get(i))) + " ) ";

            // Each index becomes one "( i0 = n )" test, and later tests are appended with OR:
            // indexes [2,5,1] give ( i0 = 2 ) OR ( i0 = 5 ) OR ( i0 = 1 ), matching the rows for
            // any of those indexes.
            if (0 == i) {
                strMainSubQuery = strSubQuery;
            } else {
                strMainSubQuery += (" OR " + strSubQuery);
            }
            //--------------------------------------
        } // end of for

        //-------------------------------------------------------------------
        String strQueryEnd = " WHERE " + strMainSubQuery + " ;";
        // The values are ints written with Integer.toString, so only digits and a minus sign enter
        // the SQL text from the list. At depth 3 the example above becomes SELECT * FROM T_3 WHERE
        // ( i0 = 2 ) OR ( i0 = 5 ) OR ( i0 = 1 ) ;
        String strQueryBegin = "SELECT * FROM " + strQueryTable;
        // The same depth then picks the loader, so depth 3 reads T_3 rows through dao_t_3 and
        // execStageQueryT3.
        String strQuery = strQueryBegin + strQueryEnd;
        //-------------------------------------------------------------------
        loadStageByDepth(totalDepthOfTree, strQuery);
        //-------------------------------------------------------------------
    }
    //-----------------------------------------------------------------------
    public void selectQueryByLinkAddresses(List<LinkAddress> theAddresses) {
        // A null list returns. An empty list is not checked and throws at get(0). The first
        // address decides both the table and the loader for the whole list, so all addresses are
        // expected to have its length.
        if(null == theAddresses) {
            return;
        }
        //-------------------------------------------------------------------
        LinkAddress oneAddress = theAddresses.get(0);
        //-------------------------------------------------------------------
        String strQueryTable = getTableNameByLinkAddress(oneAddress);
        if(null == strQueryTable) {
            return;
        }
        // An empty name means the first address has length 0 or more than 13.
        if(strQueryTable.equals("")) {
            return;
        }

        //-------------------------------------------------------------------
        String strSubQuery = "";
        String strMainSubQuery = "";
        //-------------------------------------------------------------------
        for (int i = 0;  i < theAddresses.size(); ++i) {
            //--------------------------------------
            LinkAddress curAddress = theAddresses.get(i);
            // Each address becomes one group of equality tests on columns i1 to i(size-1); element
            // 0 of the address is not used in the filter.
            int size = curAddress.size();
            strSubQuery = "";
            for (int j = 1; j < size; ++j) {
                // The first test opens the group and later tests are joined with AND: the address
                // [x,4,7] gives ( i1 = 4 AND i2 = 7 ).
                if (1 == j) {
                    strSubQuery += " ( ";
                }
                else {
                    strSubQuery += " AND ";
                }
                //----------------------
                int nTag = curAddress.get(j).intValue();
                // The column name follows the position within the address: position j is compared
                // with column ij.
                strSubQuery += ("i" + Integer.toString(j)) + " = " + Integer.toString(nTag) + " ";
                //----------------------
            } // end of for
            // Groups for separate addresses are joined with OR, so the query returns the rows that
            // match any listed address.
            strSubQuery += " ) ";
            if (0 == i) {
                strMainSubQuery = strSubQuery;
            } else {
                strMainSubQuery += (" OR " + strSubQuery);
            }
            //--------------------------------------
        } // end of for
        //-------------------------------------------------------------------
        String strQueryEnd = " WHERE " + strMainSubQuery + " ;";
        // Example for [x,4,7] and [x,4,9]: SELECT * FROM T_2 WHERE ( i1 = 4 AND i2 = 7 ) OR ( i1 =
        // 4 AND i2 = 9 ) ;
        String strQueryBegin = "SELECT * FROM " + strQueryTable;
        String strQuery = strQueryBegin + strQueryEnd;
        //-------------------------------------------------------------------
        int size = oneAddress.size();
        // The first address's length selects the loader: length 3 runs execStageQueryT2, the same
        // table the name came from. Length 1 passes the name check with "T_0", but loadStage has
        // no case for it, so nothing runs.
        loadStage(size, strQuery);
        //-------------------------------------------------------------------
    }
    //-----------------------------------------------------------------------
    private void loadStageByDepth(int nDepthOfTree, String QUERY) {
        //-------------------------------------------------------------------
        if (null == QUERY) {
            // Null or empty text runs nothing.
            return;
        }
        if (QUERY.equals("")) {
            return;
        }
        //-------------------------------------------------------------------
        switch (nDepthOfTree) {
            //---------------------------------------------------------------
            case 1: execStageQueryT1(QUERY); break;
            // Depth d runs execStageQueryTd, matching the T_d name from getTableNameByDepthOfTree;
            // depths 0 and above 12 fall to default and run nothing.
            case 2: execStageQueryT2(QUERY); break;
            case 3: execStageQueryT3(QUERY); break;
            case 4: execStageQueryT4(QUERY); break;
            case 5: execStageQueryT5(QUERY); break;
            case 6: execStageQueryT6(QUERY); break;
            case 7: execStageQueryT7(QUERY); break;
            case 8: execStageQueryT8(QUERY); break;
            case 9: execStageQueryT9(QUERY); break;
            case 10: execStageQueryT10(QUERY); break;
            case 11: execStageQueryT11(QUERY); break;
            case 12: execStageQueryT12(QUERY); break;
            //---------------------------------------------------------------
            default: break;
            //---------------------------------------------------------------
        } // end of switch(nDepthOfTree)
        //-------------------------------------------------------------------
    }
    //-----------------------------------------------------------------------
    private void loadStage(int nAddressSize, String QUERY) {
        //-------------------------------------------------------------------
        if (null == QUERY) {
            // Stops on missing or empty query text, and on a non-positive length, before
            // dispatching.
            return;
        }
        if (QUERY.equals("")) {
            return;
        }
        //-------------------------------------------------------------------
        if(nAddressSize <= 0) {
            return;
        }
        //-------------------------------------------------------------------
        switch (nAddressSize) {
            //---------------------------------------------------------------
            case 2: execStageQueryT1(QUERY); break;
            // Address length n runs execStageQueryT(n-1), one less than the length, in step with
            // getTableNameByLinkAddress; length 1 and lengths above 13 run nothing.
            case 3: execStageQueryT2(QUERY); break;
            case 4: execStageQueryT3(QUERY); break;
            case 5: execStageQueryT4(QUERY); break;
            case 6: execStageQueryT5(QUERY); break;
            case 7: execStageQueryT6(QUERY); break;
            case 8: execStageQueryT7(QUERY); break;
            case 9: execStageQueryT8(QUERY); break;
            case 10: execStageQueryT9(QUERY); break;
            case 11: execStageQueryT10(QUERY); break;
            case 12: execStageQueryT11(QUERY); break;
            case 13: execStageQueryT12(QUERY); break;
            //---------------------------------------------------------------
            default: break;
            //---------------------------------------------------------------
        } // end of switch(nAddressSize)
        //-------------------------------------------------------------------
    }
    //-----------------------------------------------------------------------
    private void execStageQueryT1(String QUERY) {
        // Wraps the SQL text in a SimpleSQLiteQuery and hands it to the T1 DAO, which returns a
        // Maybe of T1 rows.
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T1> > tsT1 = AppRepository.getInstance().getDatabase().dao_t_1().execQuery(oneQuery);
        // On success the rows become a NodeCollection via fromT1 and go to onCompleteStage. On
        // error, or completion without a value, nothing is published and the stage subject keeps
        // its previous value.
        MaybeObserver_0<List<T1> > tObserver = new MaybeObserver_0<List<T1> >() {
            @Override
            public void onSuccess(List<T1> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT1(theValue);
                onCompleteStage(items);
                // Each terminal handler disposes this observer's own subscription. The observer is
                // not added to compositeDisposable, so clear() does not cancel a query in flight.
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        // The query runs on an io thread and, with no observeOn, the callbacks and the stage
        // emission run on that thread too.
        tsT1.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps as execStageQueryT1 for depth 2 or address length 3: T2 rows from dao_t_2,
     * converted with fromT2.
     */
    private void execStageQueryT2(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T2>> tsT2 = AppRepository.getInstance().getDatabase().dao_t_2().execQuery(oneQuery);
        MaybeObserver_0<List<T2>> tObserver = new MaybeObserver_0<List<T2>>() {
            @Override
            public void onSuccess(List<T2> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT2(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT2.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps for depth 3 or address length 4: T3 rows from dao_t_3, converted with fromT3.
     */
    private void execStageQueryT3(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T3>> tsT3 = AppRepository.getInstance().getDatabase().dao_t_3().execQuery(oneQuery);
        MaybeObserver_0<List<T3>> tObserver = new MaybeObserver_0<List<T3>>() {
            @Override
            public void onSuccess(List<T3> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT3(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT3.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps for depth 4 or address length 5: T4 rows from dao_t_4, converted with fromT4.
     */
    private void execStageQueryT4(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T4>> tsT4 = AppRepository.getInstance().getDatabase().dao_t_4().execQuery(oneQuery);
        MaybeObserver_0<List<T4>> tObserver = new MaybeObserver_0<List<T4>>() {
            @Override
            public void onSuccess(List<T4> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT4(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT4.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps for depth 5 or address length 6: T5 rows from dao_t_5, converted with fromT5.
     */
    private void execStageQueryT5(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T5>> tsT5 = AppRepository.getInstance().getDatabase().dao_t_5().execQuery(oneQuery);
        MaybeObserver_0<List<T5>> tObserver = new MaybeObserver_0<List<T5>>() {
            @Override
            public void onSuccess(List<T5> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT5(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT5.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps for depth 6 or address length 7: T6 rows from dao_t_6, converted with fromT6.
     */
    private void execStageQueryT6(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T6>> tsT6 = AppRepository.getInstance().getDatabase().dao_t_6().execQuery(oneQuery);
        MaybeObserver_0<List<T6>> tObserver = new MaybeObserver_0<List<T6>>() {
            @Override
            public void onSuccess(List<T6> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT6(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT6.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps for depth 7 or address length 8: T7 rows from dao_t_7, converted with fromT7.
     */
    private void execStageQueryT7(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T7>> tsT7 = AppRepository.getInstance().getDatabase().dao_t_7().execQuery(oneQuery);
        MaybeObserver_0<List<T7>> tObserver = new MaybeObserver_0<List<T7>>() {
            @Override
            public void onSuccess(List<T7> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT7(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT7.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps for depth 8 or address length 9: T8 rows from dao_t_8, converted with fromT8.
     */
    private void execStageQueryT8(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T8>> tsT8 = AppRepository.getInstance().getDatabase().dao_t_8().execQuery(oneQuery);
        MaybeObserver_0<List<T8>> tObserver = new MaybeObserver_0<List<T8>>() {
            @Override
            public void onSuccess(List<T8> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT8(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT8.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps for depth 9 or address length 10: T9 rows from dao_t_9, converted with fromT9.
     */
    private void execStageQueryT9(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T9>> tsT9 = AppRepository.getInstance().getDatabase().dao_t_9().execQuery(oneQuery);
        MaybeObserver_0<List<T9>> tObserver = new MaybeObserver_0<List<T9>>() {
            @Override
            public void onSuccess(List<T9> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT9(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT9.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps for depth 10 or address length 11: T10 rows from dao_t_10, converted with
     * fromT10.
     */
    private void execStageQueryT10(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T10>> tsT10 = AppRepository.getInstance().getDatabase().dao_t_10().execQuery(oneQuery);
        MaybeObserver_0<List<T10>> tObserver = new MaybeObserver_0<List<T10>>() {
            @Override
            public void onSuccess(List<T10> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT10(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT10.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps for depth 11 or address length 12: T11 rows from dao_t_11, converted with
     * fromT11.
     */
    private void execStageQueryT11(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T11>> tsT11 = AppRepository.getInstance().getDatabase().dao_t_11().execQuery(oneQuery);
        MaybeObserver_0<List<T11>> tObserver = new MaybeObserver_0<List<T11>>() {
            @Override
            public void onSuccess(List<T11> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT11(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT11.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    /**
     * Same steps for the deepest level, depth 12 or address length 13: T12 rows from dao_t_12,
     * converted with fromT12.
     */
    private void execStageQueryT12(String QUERY) {
        SimpleSQLiteQuery oneQuery = new SimpleSQLiteQuery(QUERY);
        Maybe<List<T12>> tsT12 = AppRepository.getInstance().getDatabase().dao_t_12().execQuery(oneQuery);
        MaybeObserver_0<List<T12>> tObserver = new MaybeObserver_0<List<T12>>() {
            @Override
            public void onSuccess(List<T12> theValue) {
                NodeCollection items = new NodeCollection();
                items.fromT12(theValue);
                onCompleteStage(items);
                mDisposable.dispose();
            }
            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }
            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }
            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        tsT12.subscribeOn(Schedulers.io()).subscribeWith(tObserver);
    }
    //-----------------------------------------------------------------------
    private void onCompleteStage(NodeCollection coll) {
        //-------------------------------------------------------------------
        int nCurrentStageIndex = currentStageIndex1base.get();
        //-------------------------------------------------------------------
        boolean bHit = false;
        // Looks for the row whose address element 0 equals the stage counter. The counter is read
        // when the result arrives, not when the query started, so a stage built in between changes
        // the index being matched.
        TN tn = null;
        int idx = -1;
        // Stops at the first match: with counter 5 and rows whose element 0 values are 1, 5 and 2,
        // the match is at position 1.
        for (int i = 0; i < coll.size(); ++i) {
            tn = coll.get(i);
            int nNodeIdx = tn.getAddress().get(0);
            if (nNodeIdx == nCurrentStageIndex) {
                bHit = true;
                idx = i;
                break;
            }
        } // end of for
        //-------------------------------------------------------------------
        // the node of the current stage goes first
        NodeCollection swapped = new NodeCollection();
        if( bHit ) {
            // The matched row is taken out of coll with remove_2 and placed first, followed by the
            // rest in query order, so 1, 5, 2 becomes 5, 1, 2.
            coll.remove_2(idx);
            swapped.add(tn);
            swapped.addAll(coll);
        }
        else {
            // Without a match, the query order is kept as it is.
            swapped.addAll(coll);
        }
        //-------------------------------------------------------------------
        current_stage = swapped;
        //-------------------------------------------------------------------
        sc_event_change_current_stage.onNext(swapped);
        //-------------------------------------------------------------------
    }
    // 지정된 index에 의한 문제출제
    private synchronized void loadStage(ArrayList<Integer> indexStage) {
        //-------------------------------------------------------------------
        if (null == indexStage) {
            // Index-based stages go through selectQueryByIndex, which builds its SQL from the list
            // before returning, so a later rebuild of index_stage cannot change a query already
            // started.
            return;
        }
        //-------------------------------------------------------------------
        selectQueryByIndex(indexStage);
        //-------------------------------------------------------------------
    } /// end of loadStage
    //-----------------------------------------------------------------------
    private synchronized void loadStage(List<LinkAddress> stage) {
        // Address-based stages go through selectQueryByLinkAddresses; a null list is ignored.
        if(null == stage) {
            return;
        }
        //-----------------------------------------------------------
        selectQueryByLinkAddresses(stage);
        //-----------------------------------------------------------
    } /// end of loadStage
    //-----------------------------------------------------------------------
    private synchronized void loadNode(LinkAddress theNodeAddr, Integer nTag) {
        //-------------------------------------------------------------------
        if(null == theNodeAddr) {
            // A null address loads nothing; otherwise the address length selects the table.
            return;
        } // end of if
        //-------------------------------------------------------------------
        int size = theNodeAddr.size();
        //-------------------------------------------------------------------
        switch (size) {
            //---------------------------------------------------------------
            case 2: loadNodeT1(theNodeAddr, nTag); break;
            // Length n reads table T(n-1) using address elements 1 to n-1: length 2 uses element 1
            // for T1, and length 13 uses elements 1 to 12 for T12. Other lengths do nothing.
            case 3: loadNodeT2(theNodeAddr, nTag); break;
            case 4: loadNodeT3(theNodeAddr, nTag); break;
            case 5: loadNodeT4(theNodeAddr, nTag); break;
            case 6: loadNodeT5(theNodeAddr, nTag); break;
            case 7: loadNodeT6(theNodeAddr, nTag); break;
            case 8: loadNodeT7(theNodeAddr, nTag); break;
            case 9: loadNodeT8(theNodeAddr, nTag); break;
            case 10: loadNodeT9(theNodeAddr, nTag); break;
            case 11: loadNodeT10(theNodeAddr, nTag); break;
            case 12: loadNodeT11(theNodeAddr, nTag); break;
            case 13: loadNodeT12(theNodeAddr, nTag); break;
            //---------------------------------------------------------------
            default: break;
            //---------------------------------------------------------------
        } // end of switch(size)
        //-------------------------------------------------------------------
    } /// end of loadNode
    //-----------------------------------------------------------------------
    private void onCompleteNodeT1(List<T1> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Only the first row is used; an empty result leaves node_line unchanged and emits
                // nothing.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Tag 3 is the book's own node, loaded after its BookAddress has been emitted.
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Tag 4 stores the terminal node. Tags other than 1, 3 and 4 are ignored, as in
                // every onCompleteNode method.
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT1
    //-----------------------------------------------------------------------
    private void onCompleteNodeT2(List<T2> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling as onCompleteNodeT1 for T2 rows: first row only, routed by tag 1,
                // 3 or 4 to the line, book node or terminal node.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT2
    //-----------------------------------------------------------------------
    private void onCompleteNodeT3(List<T3> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling for T3 rows; an empty list changes no field.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT3
    //-----------------------------------------------------------------------
    private void onCompleteNodeT4(List<T4> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling for T4 rows; an empty list changes no field.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT4
    //-----------------------------------------------------------------------
    private void onCompleteNodeT5(List<T5> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling for T5 rows; an empty list changes no field.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT5
    //-----------------------------------------------------------------------
    private void onCompleteNodeT6(List<T6> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling for T6 rows; an empty list changes no field.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT6
    //-----------------------------------------------------------------------
    private void onCompleteNodeT7(List<T7> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling for T7 rows; an empty list changes no field.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT7
    //-----------------------------------------------------------------------
    private void onCompleteNodeT8(List<T8> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling for T8 rows; an empty list changes no field.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT8
    //-----------------------------------------------------------------------
    private void onCompleteNodeT9(List<T9> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling for T9 rows; an empty list changes no field.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT9
    //-----------------------------------------------------------------------
    private void onCompleteNodeT10(List<T10> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling for T10 rows; an empty list changes no field.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT10
    //-----------------------------------------------------------------------
    private void onCompleteNodeT11(List<T11> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling for T11 rows; an empty list changes no field.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT11
    //-----------------------------------------------------------------------
    private void onCompleteNodeT12(List<T12> values, Integer nTag) {
        //-------------------------------------------------------------------
        if(1 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                // Same handling for T12 rows, the deepest level; an empty list changes no field.
                node_line = values.get(0).get_t_n();
                sc_event_change_line.onNext(node_line);
            }  /// end of if
            //-------------------------------------------------------
        } // end of if
        else if(3 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_book_node = values.get(0).get_t_n();
                sc_event_change_book_node.onNext(node_book_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        else if(4 == nTag) {
            //-------------------------------------------------------
            if (0 < values.size()) {
                node_terminal_node = values.get(0).get_t_n();
                sc_event_change_terminal_node.onNext(node_terminal_node);
            }  /// end of if
            //-------------------------------------------------------
        } // end of else if
        //-------------------------------------------------------------------
    } /// end of onCompleteNodeT12
    //-----------------------------------------------------------------------
    private void loadNodeT1(LinkAddress theNodeAddr, Integer nTag) {
        //----------------------------------------------------------------
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        //----------------------------------------------------------------
        Maybe<List<T1>> maybe = AppRepository.getInstance().getDataT1Node(idx_1);
        // Element 1 of a length-2 address is the only key for T1; element 0 is not passed. The tag
        // is given to the observer and comes back as data1, so the completion knows which field
        // and subject to update.
        MaybeObserver_1<List<T1>, Integer> o = new MaybeObserver_1<List<T1>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T1> value) {
                //--------------------------------------
                onCompleteNodeT1(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        // Runs on an io thread; onCompleteNodeT1 and its emission run there as well, and an error
        // or an empty completion publishes nothing.
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT1
    //-----------------------------------------------------------------------
    private void loadNodeT2(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        //----------------------------------------------------------------
        Maybe<List<T2>> maybe = AppRepository.getInstance().getDataT2Node(idx_1, idx_2);
        // Elements 1 and 2 of a length-3 address key the T2 row; the result goes to
        // onCompleteNodeT2 with the tag.
        MaybeObserver_1<List<T2>, Integer> o = new MaybeObserver_1<List<T2>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T2> value) {
                //--------------------------------------
                onCompleteNodeT2(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT2
    //-----------------------------------------------------------------------
    private void loadNodeT3(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        int idx_3 = theNodeAddr.get(3);
        //----------------------------------------------------------------
        Maybe<List<T3>> maybe = AppRepository.getInstance().getDataT3Node(idx_1, idx_2, idx_3);
        // Elements 1 to 3 of a length-4 address key the T3 row; the result goes to
        // onCompleteNodeT3 with the tag.
        MaybeObserver_1<List<T3>, Integer> o = new MaybeObserver_1<List<T3>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T3> value) {
                //--------------------------------------
                onCompleteNodeT3(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT3
    //-----------------------------------------------------------------------
    private void loadNodeT4(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        int idx_3 = theNodeAddr.get(3);
        int idx_4 = theNodeAddr.get(4);
        //----------------------------------------------------------------
        Maybe<List<T4>> maybe = AppRepository.getInstance().getDataT4Node(idx_1, idx_2, idx_3, idx_4);
        // Elements 1 to 4 of a length-5 address key the T4 row; the result goes to
        // onCompleteNodeT4 with the tag.
        MaybeObserver_1<List<T4>, Integer> o = new MaybeObserver_1<List<T4>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T4> value) {
                //--------------------------------------
                onCompleteNodeT4(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT4
    //-----------------------------------------------------------------------
    private void loadNodeT5(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        int idx_3 = theNodeAddr.get(3);
        int idx_4 = theNodeAddr.get(4);
        int idx_5 = theNodeAddr.get(5);
        //----------------------------------------------------------------
        Maybe<List<T5>> maybe = AppRepository.getInstance().getDataT5Node(idx_1, idx_2, idx_3, idx_4, idx_5);
        // Elements 1 to 5 of a length-6 address key the T5 row; the result goes to
        // onCompleteNodeT5 with the tag.
        MaybeObserver_1<List<T5>, Integer> o = new MaybeObserver_1<List<T5>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T5> value) {
                //--------------------------------------
                onCompleteNodeT5(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT5
    //-----------------------------------------------------------------------
    private void loadNodeT6(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        int idx_3 = theNodeAddr.get(3);
        int idx_4 = theNodeAddr.get(4);
        int idx_5 = theNodeAddr.get(5);
        int idx_6 = theNodeAddr.get(6);
        //----------------------------------------------------------------
        Maybe<List<T6>> maybe = AppRepository.getInstance().getDataT6Node(idx_1, idx_2, idx_3, idx_4, idx_5, idx_6);
        // Elements 1 to 6 of a length-7 address key the T6 row; the result goes to
        // onCompleteNodeT6 with the tag.
        MaybeObserver_1<List<T6>, Integer> o = new MaybeObserver_1<List<T6>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T6> value) {
                //--------------------------------------
                onCompleteNodeT6(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT6
    //-----------------------------------------------------------------------
    private void loadNodeT7(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        int idx_3 = theNodeAddr.get(3);
        int idx_4 = theNodeAddr.get(4);
        int idx_5 = theNodeAddr.get(5);
        int idx_6 = theNodeAddr.get(6);
        int idx_7 = theNodeAddr.get(7);
        //----------------------------------------------------------------
        Maybe<List<T7>> maybe = AppRepository.getInstance().getDataT7Node(idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7);
        // Elements 1 to 7 of a length-8 address key the T7 row; the result goes to
        // onCompleteNodeT7 with the tag.
        MaybeObserver_1<List<T7>, Integer> o = new MaybeObserver_1<List<T7>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T7> value) {
                //--------------------------------------
                onCompleteNodeT7(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT7
    //-----------------------------------------------------------------------
    private void loadNodeT8(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        int idx_3 = theNodeAddr.get(3);
        int idx_4 = theNodeAddr.get(4);
        int idx_5 = theNodeAddr.get(5);
        int idx_6 = theNodeAddr.get(6);
        int idx_7 = theNodeAddr.get(7);
        int idx_8 = theNodeAddr.get(8);
        //----------------------------------------------------------------
        Maybe<List<T8>> maybe = AppRepository.getInstance().getDataT8Node(idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8);
        // Elements 1 to 8 of a length-9 address key the T8 row; the result goes to
        // onCompleteNodeT8 with the tag.
        MaybeObserver_1<List<T8>, Integer> o = new MaybeObserver_1<List<T8>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T8> value) {
                //--------------------------------------
                onCompleteNodeT8(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT8
    //-----------------------------------------------------------------------
    private void loadNodeT9(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        int idx_3 = theNodeAddr.get(3);
        int idx_4 = theNodeAddr.get(4);
        int idx_5 = theNodeAddr.get(5);
        int idx_6 = theNodeAddr.get(6);
        int idx_7 = theNodeAddr.get(7);
        int idx_8 = theNodeAddr.get(8);
        int idx_9 = theNodeAddr.get(9);
        //----------------------------------------------------------------
        Maybe<List<T9>> maybe = AppRepository.getInstance().getDataT9Node(idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8, idx_9);
        // Elements 1 to 9 of a length-10 address key the T9 row; the result goes to
        // onCompleteNodeT9 with the tag.
        MaybeObserver_1<List<T9>, Integer> o = new MaybeObserver_1<List<T9>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T9> value) {
                //--------------------------------------
                onCompleteNodeT9(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT9
    //-----------------------------------------------------------------------
    private void loadNodeT10(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        int idx_3 = theNodeAddr.get(3);
        int idx_4 = theNodeAddr.get(4);
        int idx_5 = theNodeAddr.get(5);
        int idx_6 = theNodeAddr.get(6);
        int idx_7 = theNodeAddr.get(7);
        int idx_8 = theNodeAddr.get(8);
        int idx_9 = theNodeAddr.get(9);
        int idx_10 = theNodeAddr.get(10);
        //----------------------------------------------------------------
        Maybe<List<T10>> maybe = AppRepository.getInstance().getDataT10Node(idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8, idx_9, idx_10);
        // Elements 1 to 10 of a length-11 address key the T10 row; the result goes to
        // onCompleteNodeT10 with the tag.
        MaybeObserver_1<List<T10>, Integer> o = new MaybeObserver_1<List<T10>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T10> value) {
                //--------------------------------------
                onCompleteNodeT10(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT10
    //-----------------------------------------------------------------------
    private void loadNodeT11(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        int idx_3 = theNodeAddr.get(3);
        int idx_4 = theNodeAddr.get(4);
        int idx_5 = theNodeAddr.get(5);
        int idx_6 = theNodeAddr.get(6);
        int idx_7 = theNodeAddr.get(7);
        int idx_8 = theNodeAddr.get(8);
        int idx_9 = theNodeAddr.get(9);
        int idx_10 = theNodeAddr.get(10);
        int idx_11 = theNodeAddr.get(11);
        //----------------------------------------------------------------
        Maybe<List<T11>> maybe = AppRepository.getInstance().getDataT11Node(idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8, idx_9, idx_10, idx_11);
        // Elements 1 to 11 of a length-12 address key the T11 row; the result goes to
        // onCompleteNodeT11 with the tag.
        MaybeObserver_1<List<T11>, Integer> o = new MaybeObserver_1<List<T11>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T11> value) {
                //--------------------------------------
                onCompleteNodeT11(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT11
    //-----------------------------------------------------------------------
    private void loadNodeT12(LinkAddress theNodeAddr, Integer nTag) {
        if(null == theNodeAddr) {
            return;
        }
        //----------------------------------------------------------------
        int idx_1 = theNodeAddr.get(1);
        int idx_2 = theNodeAddr.get(2);
        int idx_3 = theNodeAddr.get(3);
        int idx_4 = theNodeAddr.get(4);
        int idx_5 = theNodeAddr.get(5);
        int idx_6 = theNodeAddr.get(6);
        int idx_7 = theNodeAddr.get(7);
        int idx_8 = theNodeAddr.get(8);
        int idx_9 = theNodeAddr.get(9);
        int idx_10 = theNodeAddr.get(10);
        int idx_11 = theNodeAddr.get(11);
        int idx_12 = theNodeAddr.get(12);
        //----------------------------------------------------------------
        Maybe<List<T12>> maybe = AppRepository.getInstance().getDataT12Node(idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8, idx_9, idx_10, idx_11, idx_12);
        // Elements 1 to 12 of a length-13 address key the T12 row, the deepest table; the result
        // goes to onCompleteNodeT12 with the tag.
        MaybeObserver_1<List<T12>, Integer> o = new MaybeObserver_1<List<T12>, Integer>(nTag) {
            @Override
            public void onSuccess(List<T12> value) {
                //--------------------------------------
                onCompleteNodeT12(value, data1);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o);
        //----------------------------------------------------------------
    } /// end of loadNodeT12
    //-----------------------------------------------------------------------
    private void loadPage(LinkAddress pageAddress, Integer nTag) {
        //-------------------------------------------------------------------
        if(null == pageAddress) {
            // A null address loads nothing; otherwise the length selects the child table.
            return;
        }
        //-------------------------------------------------------------------
        int size = pageAddress.size();
        //-------------------------------------------------------------------
        switch (size) {
            //---------------------------------------------------------------
            case 2: loadPageT1(pageAddress, nTag); break;
            // Length n loads rows of table Tn, one level below the page's own table, keyed by
            // elements 1 to n-1: length 2 reads T2 rows for element 1. Length 13 has no deeper
            // table and falls to default.
            case 3: loadPageT2(pageAddress, nTag); break;
            case 4: loadPageT3(pageAddress, nTag); break;
            case 5: loadPageT4(pageAddress, nTag); break;
            case 6: loadPageT5(pageAddress, nTag); break;
            case 7: loadPageT6(pageAddress, nTag); break;
            case 8: loadPageT7(pageAddress, nTag); break;
            case 9: loadPageT8(pageAddress, nTag); break;
            case 10: loadPageT9(pageAddress, nTag); break;
            case 11: loadPageT10(pageAddress, nTag); break;
            case 12: loadPageT11(pageAddress, nTag); break;
            //---------------------------------------------------------------
            default: break;
            //---------------------------------------------------------------
        } // end of switch(size)
        //-------------------------------------------------------------------
    } /// end of loadPage
    //-----------------------------------------------------------------------
    private void onCompletePageT1(List<T2> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Collects the node of every returned row in query order; an empty result still gives an
        // empty collection, which is published.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            // Tag 2 publishes the page with its child nodes and stops there.
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            // Tag 3 publishes the book first and then starts the node load, so subscribers receive
            // the book before its node, which arrives asynchronously.
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            // The address keeps its length, so loadNode reads the parent level: a length-2 address
            // gives the T1 node after the T2 children above.
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT1
    //-----------------------------------------------------------------------
    private void onCompletePageT2(List<T3> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Same as onCompletePageT1 for T3 children of a length-3 address; a book then loads its T2
        // node.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT2
    //-----------------------------------------------------------------------
    private void onCompletePageT3(List<T4> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Same for T4 children of a length-4 address; a book then loads its T3 node.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT3
    //-----------------------------------------------------------------------
    private void onCompletePageT4(List<T5> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Same for T5 children of a length-5 address; a book then loads its T4 node.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT4
    //-----------------------------------------------------------------------
    private void onCompletePageT5(List<T6> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Same for T6 children of a length-6 address; a book then loads its T5 node.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT5
    //-----------------------------------------------------------------------
    private void onCompletePageT6(List<T7> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Same for T7 children of a length-7 address; a book then loads its T6 node.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT6
    //-----------------------------------------------------------------------
    private void onCompletePageT7(List<T8> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Same for T8 children of a length-8 address; a book then loads its T7 node.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT7
    //-----------------------------------------------------------------------
    private void onCompletePageT8(List<T9> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Same for T9 children of a length-9 address; a book then loads its T8 node.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT8
    //-----------------------------------------------------------------------
    private void onCompletePageT9(List<T10> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Same for T10 children of a length-10 address; a book then loads its T9 node.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT9
    //-----------------------------------------------------------------------
    private void onCompletePageT10(List<T11> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Same for T11 children of a length-11 address; a book then loads its T10 node.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT10
    //-----------------------------------------------------------------------
    private void onCompletePageT11(List<T12> values, LinkAddress address, Integer aTAG) {
        //-------------------------------------------------------------------
        NodeCollection coll = new NodeCollection();
        // Same for T12 children of a length-12 address, the deepest child table; a book then loads
        // its T11 node.
        for (int i = 0; i < values.size(); ++i) {
            coll.add(values.get(i).get_t_n());
        }
        //-------------------------------------------------------------------
        if(2 == aTAG) {
            PageAddress pA = new PageAddress(address, coll);
            sc_event_change_page.onNext(pA);
        }
        else if(3 == aTAG) {
            BookAddress bA = new BookAddress(address, coll);
            sc_event_change_book.onNext(bA);
            loadNode(address, 3);
        }
        //-------------------------------------------------------------------
    } /// end of onCompletePageT11
    //-----------------------------------------------------------------------
    private void loadPageT1(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0;
        idx_0 = pageAddress.get(1);
        //----------------------------------------------------------------
        Maybe<List<T2>> maybe = AppRepository.getInstance().getDataT2Page(idx_0);
        // Element 1 of a length-2 page address keys the T2 query. The address and tag are given to
        // the observer and come back as data1 and data2 for onCompletePageT1.
        MaybeObserver_2<List<T2>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T2>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T2> value) {
                //--------------------------------------
                onCompletePageT1(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        // Runs on an io thread; an error or an empty completion publishes neither page nor book.
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT1
    //-----------------------------------------------------------------------
    private void loadPageT2(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0, idx_1;
        idx_0 = pageAddress.get(1);
        idx_1 = pageAddress.get(2);
        //----------------------------------------------------------------
        Maybe<List<T3>> maybe = AppRepository.getInstance().getDataT3Page(idx_0, idx_1);
        // Elements 1 and 2 of a length-3 address key the T3 children; completion goes to
        // onCompletePageT2.
        MaybeObserver_2<List<T3>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T3>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T3> value) {
                //--------------------------------------
                onCompletePageT2(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT2
    //-----------------------------------------------------------------------
    private void loadPageT3(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0, idx_1, idx_2;
        idx_0 = pageAddress.get(1);
        idx_1 = pageAddress.get(2);
        idx_2 = pageAddress.get(3);
        //----------------------------------------------------------------
        Maybe<List<T4>> maybe = AppRepository.getInstance().getDataT4Page(idx_0, idx_1, idx_2);
        // Elements 1 to 3 of a length-4 address key the T4 children; completion goes to
        // onCompletePageT3.
        MaybeObserver_2<List<T4>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T4>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T4> value) {
                //--------------------------------------
                onCompletePageT3(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT3
    //-----------------------------------------------------------------------
    private void loadPageT4(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0, idx_1, idx_2, idx_3;
        idx_0 = pageAddress.get(1);
        idx_1 = pageAddress.get(2);
        idx_2 = pageAddress.get(3);
        idx_3 = pageAddress.get(4);
        //----------------------------------------------------------------
        Maybe<List<T5>> maybe = AppRepository.getInstance().getDataT5Page(idx_0, idx_1, idx_2, idx_3);
        // Elements 1 to 4 of a length-5 address key the T5 children; completion goes to
        // onCompletePageT4.
        MaybeObserver_2<List<T5>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T5>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T5> value) {
                //--------------------------------------
                onCompletePageT4(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT4
    //-----------------------------------------------------------------------
    private void loadPageT5(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0, idx_1, idx_2, idx_3, idx_4;
        idx_0 = pageAddress.get(1);
        idx_1 = pageAddress.get(2);
        idx_2 = pageAddress.get(3);
        idx_3 = pageAddress.get(4);
        idx_4 = pageAddress.get(5);
        //----------------------------------------------------------------
        Maybe<List<T6>> maybe = AppRepository.getInstance().getDataT6Page(idx_0, idx_1, idx_2, idx_3, idx_4);
        // Elements 1 to 5 of a length-6 address key the T6 children; completion goes to
        // onCompletePageT5.
        MaybeObserver_2<List<T6>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T6>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T6> value) {
                //--------------------------------------
                onCompletePageT5(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT5
    //-----------------------------------------------------------------------
    private void loadPageT6(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0, idx_1, idx_2, idx_3, idx_4, idx_5;
        idx_0 = pageAddress.get(1);
        idx_1 = pageAddress.get(2);
        idx_2 = pageAddress.get(3);
        idx_3 = pageAddress.get(4);
        idx_4 = pageAddress.get(5);
        idx_5 = pageAddress.get(6);
        //----------------------------------------------------------------
        Maybe<List<T7>> maybe = AppRepository.getInstance().getDataT7Page(idx_0, idx_1, idx_2, idx_3, idx_4, idx_5);
        // Elements 1 to 6 of a length-7 address key the T7 children; completion goes to
        // onCompletePageT6.
        MaybeObserver_2<List<T7>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T7>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T7> value) {
                //--------------------------------------
                onCompletePageT6(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT6
    //-----------------------------------------------------------------------
    private void loadPageT7(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0, idx_1, idx_2, idx_3, idx_4, idx_5, idx_6;
        idx_0 = pageAddress.get(1);
        idx_1 = pageAddress.get(2);
        idx_2 = pageAddress.get(3);
        idx_3 = pageAddress.get(4);
        idx_4 = pageAddress.get(5);
        idx_5 = pageAddress.get(6);
        idx_6 = pageAddress.get(7);
        //----------------------------------------------------------------
        Maybe<List<T8>> maybe = AppRepository.getInstance().getDataT8Page(idx_0, idx_1, idx_2, idx_3, idx_4, idx_5, idx_6);
        // Elements 1 to 7 of a length-8 address key the T8 children; completion goes to
        // onCompletePageT7.
        MaybeObserver_2<List<T8>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T8>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T8> value) {
                //--------------------------------------
                onCompletePageT7(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT7
    //-----------------------------------------------------------------------
    private void loadPageT8(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0, idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7;
        idx_0 = pageAddress.get(1);
        idx_1 = pageAddress.get(2);
        idx_2 = pageAddress.get(3);
        idx_3 = pageAddress.get(4);
        idx_4 = pageAddress.get(5);
        idx_5 = pageAddress.get(6);
        idx_6 = pageAddress.get(7);
        idx_7 = pageAddress.get(8);
        //----------------------------------------------------------------
        Maybe<List<T9>> maybe = AppRepository.getInstance().getDataT9Page(idx_0, idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7);
        // Elements 1 to 8 of a length-9 address key the T9 children; completion goes to
        // onCompletePageT8.
        MaybeObserver_2<List<T9>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T9>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T9> value) {
                //--------------------------------------
                onCompletePageT8(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT8
    //-----------------------------------------------------------------------
    private void loadPageT9(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0, idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8;
        idx_0 = pageAddress.get(1);
        idx_1 = pageAddress.get(2);
        idx_2 = pageAddress.get(3);
        idx_3 = pageAddress.get(4);
        idx_4 = pageAddress.get(5);
        idx_5 = pageAddress.get(6);
        idx_6 = pageAddress.get(7);
        idx_7 = pageAddress.get(8);
        idx_8 = pageAddress.get(9);
        //----------------------------------------------------------------
        Maybe<List<T10>> maybe = AppRepository.getInstance().getDataT10Page(idx_0, idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8);
        // Elements 1 to 9 of a length-10 address key the T10 children; completion goes to
        // onCompletePageT9.
        MaybeObserver_2<List<T10>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T10>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T10> value) {
                //--------------------------------------
                onCompletePageT9(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT9
    //-----------------------------------------------------------------------
    private void loadPageT10(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0, idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8, idx_9;
        idx_0 = pageAddress.get(1);
        idx_1 = pageAddress.get(2);
        idx_2 = pageAddress.get(3);
        idx_3 = pageAddress.get(4);
        idx_4 = pageAddress.get(5);
        idx_5 = pageAddress.get(6);
        idx_6 = pageAddress.get(7);
        idx_7 = pageAddress.get(8);
        idx_8 = pageAddress.get(9);
        idx_9 = pageAddress.get(10);
        //----------------------------------------------------------------
        Maybe<List<T11>> maybe = AppRepository.getInstance().getDataT11Page(idx_0, idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8, idx_9);
        // Elements 1 to 10 of a length-11 address key the T11 children; completion goes to
        // onCompletePageT10.
        MaybeObserver_2<List<T11>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T11>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T11> value) {
                //--------------------------------------
                onCompletePageT10(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT10
    //-----------------------------------------------------------------------
    private void loadPageT11(LinkAddress pageAddress, Integer nTag) {
        //----------------------------------------------------------------
        if(null == pageAddress) {
            return;
        }
        //----------------------------------------------------------------
        int idx_0, idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8, idx_9, idx_10;
        idx_0 = pageAddress.get(1);
        idx_1 = pageAddress.get(2);
        idx_2 = pageAddress.get(3);
        idx_3 = pageAddress.get(4);
        idx_4 = pageAddress.get(5);
        idx_5 = pageAddress.get(6);
        idx_6 = pageAddress.get(7);
        idx_7 = pageAddress.get(8);
        idx_8 = pageAddress.get(9);
        idx_9 = pageAddress.get(10);
        idx_10 = pageAddress.get(11);
        //----------------------------------------------------------------
        Maybe<List<T12>> maybe = AppRepository.getInstance().getDataT12Page(idx_0, idx_1, idx_2, idx_3, idx_4, idx_5, idx_6, idx_7, idx_8, idx_9, idx_10);
        // Elements 1 to 11 of a length-12 address key the T12 children, the deepest level;
        // completion goes to onCompletePageT11.
        MaybeObserver_2<List<T12>, LinkAddress, Integer> o2 = new MaybeObserver_2<List<T12>, LinkAddress, Integer>(pageAddress, nTag) {
            @Override
            public void onSuccess(List<T12> value) {
                //--------------------------------------
                onCompletePageT11(value, data1, data2);
                //--------------------------------------
                mDisposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) { this.mDisposable = d; }

            @Override
            public void onError(Throwable e) { this.mDisposable.dispose(); }

            @Override
            public void onComplete() { this.mDisposable.dispose(); }
        };
        maybe.subscribeOn(Schedulers.io()).subscribeWith(o2);
        //----------------------------------------------------------------
    } /// end of loadPageT11
    //-----------------------------------------------------------------------
    public void setTotalDepthOfTree(int num) { totalDepthOfTree = num; }
    //-----------------------------------------------------------------------
    public String getTableNameByDepthOfTree(int nDepthOfTree) {
        // A negative depth gives an empty name, which selectQueryByIndex treats as no table.
        if(nDepthOfTree < 0) {
            return "";
        }
        //-------------------------------------------------------------------
        String strQueryTable = "";
        //-------------------------------------------------------------------
        switch (nDepthOfTree) {
            // Depth d maps to "T_d" for 0 to 12; larger depths fall to default and keep the empty
            // name.
            case 0: strQueryTable = "T_0"; break;
            case 1: strQueryTable = "T_1"; break;
            case 2: strQueryTable = "T_2"; break;
            case 3: strQueryTable = "T_3"; break;
            case 4: strQueryTable = "T_4"; break;
            case 5: strQueryTable = "T_5"; break;
            case 6: strQueryTable = "T_6"; break;
            case 7: strQueryTable = "T_7"; break;
            case 8: strQueryTable = "T_8"; break;
            case 9: strQueryTable = "T_9"; break;
            case 10: strQueryTable = "T_10"; break;
            case 11: strQueryTable = "T_11"; break;
            case 12: strQueryTable = "T_12"; break;
            default: break;
        } // end of switch
        //-------------------------------------------------------------------
        return strQueryTable;
        //-------------------------------------------------------------------
    } // end of getTableNameByDepthOfTree
    //-----------------------------------------------------------------------
} /// end of class OneBranchTree
