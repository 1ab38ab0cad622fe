/*
 * Shows one page of a book as a RecyclerView grid backed by rv_adapter_ms, with the page's address
 * built in onCreate from the book address and page number that newInstance packs into the
 * arguments. Layout settings (shape, items per row, text-size mode, page margin) are read from the
 * ThisDatabase singleton by init, and read again whenever their subjects emit. onResume calls
 * connect_world, which subscribes on the main thread to those settings and to zoom, page-change
 * and move-to-top/bottom events; onPause clears every subscription. Page data reaches the adapter
 * only through onChangePage, once, when an emitted page address equals this page's address.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.Screen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class page_ms extends Fragment {
    /**
     * Holds every subscription made in connect_world; clear() in disconnect_world disposes them
     * but keeps the container usable, so the next onResume can subscribe again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set in onCreate from the arguments and clamped to at least 1.
     */
    int page_number = -1;

    /**
     * Passed to the rv_adapter_ms constructor; the move-top and move-bottom events carry their own
     * value and do not use this one.
     */
    final int nSpace = 1;
    /**
     * Book address with the page number appended; stays null when no book address was passed, and
     * then onCreateView returns no view and onChangePage ignores every event.
     */
    LinkAddress mThisPageAddress = null;
    /**
     * Address from the latest page-change event, whichever page it names; isThisActivePage
     * compares it with mThisPageAddress.
     */
    LinkAddress mActivePageAddress = null;

    PageAddress mActivePageNode = null;
    /**
     * Becomes true once this page's children are handed to the adapter, so later page-change
     * events for the same address do not load them again.
     */
    AtomicBoolean bThisPageDataSet = new AtomicBoolean(false);


    /**
     * Defaults used when the database or a setting is missing.
     */
    int n_shape = 1;
    int n_width_num = 1;
    /**
     * Chooses the column rule: 2 gives n_width_num columns, 1 gives a single column, any other
     * value leaves the span count as it was.
     */
    int n_text_size_auto = 1;

    int n_page_margin = 0;
    /**
     * Share of the screen width given to the list, derived from n_page_margin in init.
     */
    float n_page_width_ratio = 1.0f;

    private rv_adapter_ms adapter;

    GridLayoutManager gridLayoutManager = null;
    private RecyclerView mRecyclerView;
    ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Calling init here fills n_width_num before onCreateView builds the grid with it.
     */
    public page_ms() {
        init();
    }

    /**
     * Rereads every setting that exists in the database, overwriting whatever a handler has just
     * stored in the same field. Example: margin setting 1 gives ratio 0.9; margin values other
     * than 0, 1 or 2 keep the previous ratio.
     */
    protected void init(){
        ThisDatabase world = ThisDatabase.Companion.getInstance();
        // Without a database instance all fields keep their current values.
        if (null == world) return;

        TSETTING setting_shape = world.getSetting_ms_shape();
        TSETTING setting_width_num = world.getSetting_ve_number_of_item_in_width();
        TSETTING setting_text_size = world.getSetting_ms_text_size();
        if(null != setting_shape) n_shape = world.getSetting_ms_shape().getValue1();
        if(null != setting_width_num) n_width_num = world.getSetting_ve_number_of_item_in_width().getValue1();
        if(null != setting_text_size) n_text_size_auto = world.getSetting_ms_text_size().getValue1();
        // GridLayoutManager rejects a span count below 1, so zero or negative settings become 1.
        if (n_width_num < 1) n_width_num = 1;

        if(null != world){
            if(null != world.getSetting_page_margin()){
                TSETTING setting_page_margin;
                setting_page_margin = world.getSetting_page_margin();
                n_page_margin = setting_page_margin.getValue1();
            }
            // page margin setting -> share of the screen width used by the list
            if(0 == n_page_margin)
                n_page_width_ratio  = 1.0f;
            else if(1 == n_page_margin)
                n_page_width_ratio  = 0.9f;
            else if(2 == n_page_margin)
                n_page_width_ratio  = 0.8f;
        }
    }

    /**
     * Calls action_video_output_done(0) first, then stores the page number and, when s is not
     * null, a copy of the book's address list. Without that list, onCreate leaves mThisPageAddress
     * null.
     */
    public static page_ms newInstance(int page_number, BookAddress s) {
        World.getInstance().action_video_output_done(0);
        if(null!=s) {
            page_ms f = new page_ms();
            Bundle args = new Bundle();
            args.putInt("page_number", page_number);
            if(null!=s)
                args.putIntegerArrayList("link_address", new ArrayList<Integer>(s.getAddress()));
            f.setArguments(args);
            return f;
        }
        else {
            page_ms f = new page_ms();
            Bundle args = new Bundle();
            args.putInt("page_number", page_number);
            f.setArguments(args);
            return f;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        World.getInstance().action_video_output_done( 0);
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(null!=args) {
            // The raw number is kept in n: page_number is clamped, but the address gets n
            // unclamped, so page 0 yields page_number 1 while the address ends in 0.
            int n = args.getInt("page_number");
            page_number = n;
            if (page_number < 1) page_number = 1;
            ArrayList<Integer> address = args.getIntegerArrayList("link_address");
            if (null != address) {
                // Example: book address [3, 7] and page 2 give this page the address [3, 7, 2].
                LinkAddress a = new LinkAddress(address);
                a.addLast(n);
                mThisPageAddress = a;
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView;

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.page_manual_sense, container, false);

        if(null!=mRecyclerView) mRecyclerView = null;
        mRecyclerView = rootView.findViewById(R.id.recycler_view_ms);
        mRecyclerView.setBackgroundColor(0);

        if(null!=adapter) adapter = null;
        adapter = new rv_adapter_ms(mThisPageAddress, mRecyclerView, this.nSpace);

        // Column count comes from n_width_num as read by init; the setting handlers change it
        // later through setSpanCount.
        gridLayoutManager = new GridLayoutManager(getActivity(), n_width_num) {
            @Override
            public void onLayoutChildren(final RecyclerView.Recycler recycler,
                                         RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
            }
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
            }
        };

        if(null!=adapter) adapter.setGridLayoutManager(gridLayoutManager);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Returns item views to the recycler pool when the RecyclerView detaches from its window.
        gridLayoutManager.setRecycleChildrenOnDetach(true);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(customScrollListener);
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        };

        ItemTouchHelper.Callback mCallback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return 0;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder source,
                                  RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        };

        // The cast requires the RecyclerView's parent in page_manual_sense to be a LinearLayout.
        // Example: a 1080-pixel-wide screen with ratio 0.8 gives a width of 864 pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.width = Math.round(Math.round(Screen.INSTANCE.getWidthPixels())*n_page_width_ratio);
        mRecyclerView.setLayoutParams(params);
        // The width is applied before this check, but a page without an address returns no view,
        // so the fragment shows nothing.
        if(null==mThisPageAddress) return null;
        return rootView;
    }

    final
    CustomScrollListener customScrollListener = new CustomScrollListener();

    /**
     * clean unsubscribes and detaches the adapter before the adapter releases its own state; the
     * listeners are then removed from the same RecyclerView.
     */
    public void onDestroyView() {
        clean();
        if(null!=adapter) {
            adapter.clean();
            adapter = null;
        }
        mRecyclerView.setAdapter(null);
        mRecyclerView.removeOnScrollListener(customScrollListener);
        mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        clean();
        if(null!=adapter) {
            adapter.clean();
            adapter = null;
        }
        mRecyclerView.setAdapter(null);
        mRecyclerView.removeOnScrollListener(customScrollListener);
        mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDestroy();
    }

    public void setActivePageAddress(LinkAddress link_address) {
        mActivePageAddress = link_address;
    }

    /**
     * True only when both addresses exist and LinkAddress.equals matches them.
     */
    protected boolean isThisActivePage() {
        if (null == mThisPageAddress) return false;
        if(null == mActivePageAddress) return false;
        if (mThisPageAddress.equals(mActivePageAddress) ) return true;
        return false;
    }

    /**
     * Null collections are ignored, and nothing is stored once onDestroyView has dropped the
     * adapter.
     */
    void onChange_t_n(NodeCollection new_collection) {
        if(null == new_collection) return;

        if(null!= adapter) {
            adapter.setData(new_collection);
        }
    }

    @Override
    public void onPause() {
        // Clearing subscriptions here means no setting or page event reaches this fragment while
        // it is paused.
        clean();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resubscribing runs after super.onResume, so the replayed BehaviorSubject values arrive
        // while the view exists.
        begin();
    }

    private void clean() {
        disconnect_world();

        mRecyclerView.setAdapter(null);
    }

    private void begin() {
        connect_world();
    }

    /**
     * Each observer forwards onNext to a handler of this fragment and ignores errors and
     * completion. The BehaviorSubjects replay their latest value on subscribe, so the settings and
     * the last page change are applied at once on every resume; the PublishSubjects deliver only
     * events fired after subscribing.
     */
    private void connect_world(){
        DisposableObserver on_shape =
                new DisposableObserver<TSETTING>() {
                    @Override
                    public void onNext(TSETTING value) {
                        on_shape(value);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                };

        DisposableObserver on_width_num =
                new DisposableObserver<TSETTING>() {
                    @Override
                    public void onNext(TSETTING value) {
                        on_width_num(value);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                };

        DisposableObserver on_text_size =
                new DisposableObserver<TSETTING>() {
                    @Override
                    public void onNext(TSETTING value) {
                        on_text_size(value);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                };

        DisposableObserver on_change_zoom =
                new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer n) {
                        on_change_zoom(n);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                };
        DisposableObserver<PageAddress> on_change_page =
                new DisposableObserver<PageAddress>() {
                    @Override
                    public void onNext(PageAddress p) {
                        onChangePage(p);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                };
        DisposableObserver on_action_move_top =
                new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer nSpace) {
                        on_action_move_top(nSpace);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                };
        DisposableObserver on_action_move_bottom =
                new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer nSpace) {
                        on_action_move_bottom(nSpace);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                };

        BehaviorSubject<TSETTING> sc_value_text_size = ThisDatabase.Companion.getInstance().get_sc_value_ms__text_size();
        compositeDisposable.add(sc_value_text_size
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(on_text_size));

        BehaviorSubject<TSETTING> sc_value_ms__shape = ThisDatabase.Companion.getInstance().get_sc_value_ms__shape();
        compositeDisposable.add(sc_value_ms__shape
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(on_shape));

        BehaviorSubject<TSETTING> sc_width_num = ThisDatabase.Companion.getInstance().get_sc_value_ve_width_num();
        compositeDisposable.add(sc_width_num
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(on_width_num));

        PublishSubject<Integer> ms_sc_event_change_zoom = ThisDatabase.Companion.getInstance().get_sc_event_change_zoom();
        compositeDisposable.add(ms_sc_event_change_zoom
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(on_change_zoom));


        BehaviorSubject<PageAddress> s_event_change_page = World.getInstance().get_s_event_change_page();
        compositeDisposable.add(s_event_change_page
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(on_change_page));

        PublishSubject<Integer> sc_event_action_move_top = World.getInstance().get_sc_event_action_move_top();
        compositeDisposable.add(sc_event_action_move_top
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(on_action_move_top));

        PublishSubject<Integer> sc_event_action_move_bottom = World.getInstance().get_sc_event_action_move_bottom();
        compositeDisposable.add(sc_event_action_move_bottom
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(on_action_move_bottom));
    }

    private void disconnect_world(){
        compositeDisposable.clear();
    }

    /**
     * Rebuilds the grid for a new shape: init rereads the settings, the span count is updated,
     * adapter.init resets the adapter, and setting the adapter again makes the RecyclerView drop
     * and rebind every visible item.
     */
    void on_shape(TSETTING setting){
        n_shape = setting.getValue1();

        init();

        updateGridLayoutManager();
        adapter.init();
        mRecyclerView.setAdapter(adapter);
    }

    void on_width_num(TSETTING setting){

        n_width_num = setting.getValue1();
        // Clamped like in init so setSpanCount never receives a value below 1.
        if (n_width_num < 1) n_width_num = 1;

        if(2 == n_text_size_auto)
            gridLayoutManager.setSpanCount(n_width_num);
        else if(1 == n_text_size_auto)
            gridLayoutManager.setSpanCount(1);

        // Span count is applied before init and again after it, because init may replace
        // n_width_num with the stored setting.
        init();

        updateGridLayoutManager();
        adapter.init();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Example: mode 2 with 3 items in width gives 3 columns; mode 1 gives 1 column regardless of
     * n_width_num.
     */
    void updateGridLayoutManager(){
        if(2 == n_text_size_auto)
            gridLayoutManager.setSpanCount(n_width_num);
        else if(1 == n_text_size_auto)
            gridLayoutManager.setSpanCount(1);
    }

    void on_text_size(TSETTING setting){
        // Stored before the span update so the new mode decides between n_width_num columns and a
        // single column.
        n_text_size_auto = setting.getValue1();

        if(2 == n_text_size_auto)
            gridLayoutManager.setSpanCount(n_width_num);
        else if(1 == n_text_size_auto)
            gridLayoutManager.setSpanCount(1);

        init();
        updateGridLayoutManager();
        adapter.init();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public class CustomScrollListener extends RecyclerView.OnScrollListener {

        public CustomScrollListener() {
            super();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView,
                                         int newState) {
        }

        /**
         * Negative dy means the content is being pulled toward its top. The event fires only when
         * the vertical part dominates: dx 2, dy -10 fires it; dx -12, dy -10 does not; downward or
         * zero dy never does.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            if(0>=dy){
                // up
                if(0 > dy){
                    // mostly vertical upward scroll -> over scroll event
                    if((Math.abs(dx) < Math.abs(dy))) {
                        World.getInstance().fire_sc_event_over_scroll(5);
                    }
                }
            }
        }
    }

    /**
     * The command value is not read; any zoom event runs the same rebuild as a settings change.
     */
    public void on_change_zoom(Integer command) {

        init();
        updateGridLayoutManager();
        adapter.init();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Every non-null event updates the active page, even for other pages, but this page loads its
     * children only on the first event whose address equals its own.
     */
    void onChangePage(PageAddress _node) {

        if (null == _node) return;
        if (null == mThisPageAddress) return;
        mActivePageNode = _node;
        setActivePageAddress(_node.getAddress());

        // load this page's data once, when it becomes the active page
        if(!bThisPageDataSet.get()) {
            if (mThisPageAddress.equals(_node.getAddress())) {
                bThisPageDataSet.set(true);

                NodeCollection new_collection = _node.getChildrenCollection();
                onChange_t_n(new_collection);
            }
        }
    }

    public void on_action_move_top(Integer nSpace) {
        if(null!=adapter)adapter.on_action_move_top(nSpace);
    }

    public void on_action_move_bottom(Integer nSpace) {
        if(null!=adapter)adapter.on_action_move_bottom(nSpace);
    }

    /**
     * When this page is already active but has no data yet, asks World to make its address the
     * current page; data still arrives only through onChangePage.
     */
    public void checkData() {

        if(null==mThisPageAddress) return;

        if(!bThisPageDataSet.get()) {
            if (isThisActivePage()) {
                World.getInstance().request_setCurrentPage(mThisPageAddress);
            }
        }
    }
}
