/*
 * A fragment that shows one page of nodes as a square grid RecyclerView driven by rv_adapter_ar.
 * newInstance stores a page number and an optional book address. onCreate builds this page's
 * address from them, and onCreateView sizes the grid from the screen width and a column count read
 * from settings. Between onResume and onPause the fragment subscribes to World subjects. A stage
 * change stores the incoming collection, a later blink-end event hands it to the adapter, and a
 * zoom event re-reads the column count and rebinds the adapter. Layout and scroll callbacks clear
 * the adapter's scrolling flag, and an upward scroll can fire World's over-scroll event.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.Screen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class page_ar extends Fragment {
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private RecyclerView mRecyclerView;
    int page_number = -1;

    /**
     * Default column count, replaced by init with the stored setting when the database and the
     * setting exist.
     */
    int n_width_num = 3;

    final int n_text_size_auto = 2;
    final int nSpace = 1;
    LinkAddress mThisPageAddress = null;
    PageAddress mActivePageNode = null;
    TN mCurrentLine = null;

    /**
     * Set by onChangeStage and cleared by onStageBlinkEnd, so each stored stage is sent to the
     * adapter at most once and only after a blink-end event.
     */
    AtomicBoolean bStageDataArrived = new AtomicBoolean(false);
    NodeCollection stageData;
    private rv_adapter_ar adapter;
    GridLayoutManager gridLayoutManager = null;
    int nStageSize = 3;

    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    CustomScrollListener scrollListener = new CustomScrollListener();

    /**
     * Calling init here reads the column count whenever the fragment is built, including when the
     * framework recreates it.
     */
    public page_ar() {

        init();
    }

    /**
     * Leaves n_width_num unchanged when there is no database instance or the setting is missing;
     * on_change_zoom calls it again to pick up a changed value.
     */
    protected void init() {
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        if (db == null) {
            return;
        }

        // `n_width_num`
        if (db.getSetting_ve_number_of_item_in_width() != null) {
            TSETTING t = db.getSetting_ve_number_of_item_in_width();
            Objects.requireNonNull(t);
            n_width_num = t.getValue1();
        }
    }

    /**
     *
     * @param pageNum_1_base              1 base number.
     * @param aNode      bmNode address. May be null.
     */
    public static page_ar newInstance(int pageNum_1_base, BookAddress aNode) {
        World.getInstance().action_video_output_done(0);
        page_ar fragment = new page_ar();
        final Bundle args = new Bundle();
        args.putInt("page_number", pageNum_1_base);
        // Without a book address, no link_address key is stored, so mThisPageAddress stays null
        // and onCreateView returns no view.
        if (aNode != null) {
            LinkAddress address = aNode.getAddress();
            // The address is copied into an ArrayList<Integer> because that is the list type a
            // Bundle can hold.
            args.putIntegerArrayList("link_address", new ArrayList<Integer>(address));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        World.getInstance().action_video_output_done(0);
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            int pageNum = args.getInt("page_number");
            page_number = pageNum;
            // Only page_number is clamped to at least 1; the address below is built from the raw
            // pageNum.
            if (page_number < 1) page_number = 1;

            // Make this page address.
            final ArrayList<Integer> bmm_address = args.getIntegerArrayList("link_address");
            if (bmm_address != null) {
                LinkAddress address = new LinkAddress(bmm_address);
                // This page's address is the book address with the page number added at the end;
                // for example, [2, 5] with page 3 becomes [2, 5, 3].
                address.addLast(pageNum);
                mThisPageAddress = address;
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.page_auto_recall, container, false);

        if (mRecyclerView != null) {
            mRecyclerView = null;
        }
        mRecyclerView = rootView.findViewById(R.id.recycler_view_ar);

        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);

        if (adapter != null) {
            adapter = null;
        }
        adapter = new rv_adapter_ar(mThisPageAddress, mRecyclerView, 1);

        int spanCount = n_width_num;
        // A layout that throws IndexOutOfBoundsException is dropped for that pass rather than
        // crashing the app, and each finished layout clears the adapter's scrolling flag.
        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }

            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                if (adapter != null)  {
                    adapter.setIsScrolling(false);
                }
            }
        };
        if (adapter != null) {
            adapter.setGridLayoutManager(gridLayoutManager);
        }
        mRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setRecycleChildrenOnDetach(false);  // default is false

        mRecyclerView.setAdapter(adapter);

        // OnScrollListener()
        mRecyclerView.addOnScrollListener(scrollListener);

        // OnScrollChangedListener
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (adapter != null) {
                    adapter.setIsScrolling(false);
                }
            }
        };

        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (adapter != null) {
                    adapter.setIsScrolling(false);
                }
            }
        };
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // Makes the grid square with a side of 0.73 × screen width; a 1080 px screen gives 788.4,
        // rounded to 788. The cast needs the RecyclerView's parent to be a LinearLayout.
        float fHydraHeadWidth = Screen.INSTANCE.getWidthPixels();
        float fHydraHeadHeight = fHydraHeadWidth *0.73f;
        int nHydraHeadSize = (int)Math.round(fHydraHeadHeight);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mRecyclerView.getLayoutParams();
        layoutParams.width = Math.round(nHydraHeadSize);
        layoutParams.height = Math.round(nHydraHeadSize);

        mRecyclerView.setLayoutParams(layoutParams);

        if (mThisPageAddress == null) {
            return null;
        }
        return rootView;

    }

    /**
     * True only when both addresses exist and are equal.
     */
    protected boolean isThisActivePage() {
        if (mThisPageAddress == null) {
            return false;
        }
        if (mActivePageNode == null) {
            return false;
        }
        if (mThisPageAddress.equals(mActivePageNode.getAddress())) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared first, so no World event reaches the adapter while it and the
        // listeners are being torn down.
        clean();  // remove all observer.
        if (adapter != null) {
            adapter.clean();
            adapter = null;
        }
        mRecyclerView.setAdapter(null);
        mRecyclerView.removeOnScrollListener(scrollListener);
        mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        clean();  // remove all observer.
        if (adapter != null) {
            adapter.clean();
            adapter = null;
        }
        mRecyclerView.setAdapter(null);
        mRecyclerView.removeOnScrollListener(scrollListener);
        mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDestroy();
    }

    /**
     * Null collections are ignored; otherwise the adapter receives the new data.
     */
    void onChange_t_n(NodeCollection t_n_values) {
        if (t_n_values == null) return;
        if (adapter != null) {
            adapter.setData(t_n_values);
        }
    }

    @Override
    public void onPause() {
        // Subscriptions exist only while the fragment is resumed. clear, unlike dispose, leaves
        // compositeDisposable usable, so onResume can add new observers to it.
        clean();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        begin();
    }

    private void clean() {
        disconnect_world();
    }

    private void begin() {
        connect_world();
    }

    private void connect_world() {
        // Disposable sc_event_stage_change
        DisposableObserver<NodeCollection> disposableObserversc_event_stage_change = new DisposableObserver<NodeCollection>() {
            @Override
            public void onNext(NodeCollection values) {
                onChangeStage(values);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // Disposable sc_event_stage_blink_end
        DisposableObserver<Integer> disposableObserversc_event_stage_blink_end = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer b) {
                onStageBlinkEnd(b);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // The casts assume World returns these subject types. A PublishSubject delivers only
        // blink-end events that happen after subscribing.
        PublishSubject<Integer> sc_event_stage_blink_end = (PublishSubject)(World.getInstance().get_sc_event_stage_blink_end());
        sc_event_stage_blink_end.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserversc_event_stage_blink_end);
        compositeDisposable.add(disposableObserversc_event_stage_blink_end);

        // Disposable s_event_change_current_stage
        BehaviorSubject<NodeCollection> s_event_change_current_stage = (BehaviorSubject)(World.getInstance().get_s_event_change_current_stage());
        // Results are observed on the main thread, so the handlers can touch views and adapter
        // state without locking.
        s_event_change_current_stage.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserversc_event_stage_change);
        compositeDisposable.add(disposableObserversc_event_stage_change);

        // sc_event_change_zoom
        DisposableObserver<Integer> disposableObservers_event_change_zoom_level = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer n) {
                on_change_zoom(n);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        PublishSubject<Integer> sc_event_change_zoom = (PublishSubject)(World.getInstance().get_sc_event_change_zoom());
        sc_event_change_zoom.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObservers_event_change_zoom_level);
        compositeDisposable.add(disposableObservers_event_change_zoom_level);

    }

    /**
     * The Integer value is ignored. For example, one stage change followed by two blink-end events
     * updates the adapter only on the first event.
     */
    void onStageBlinkEnd(Integer value) {
        if (!bStageDataArrived.get()) {
            return;
        }
        bStageDataArrived.set(false);
        onChange_t_n(stageData);
    }

    /**
     * Both handlers run on the main thread, so setting the flag before storing stageData cannot be
     * seen half-done; a null collection would throw at size().
     */
    void onChangeStage(NodeCollection t_n_values) {
        // `bStageDataArrived` make sure data gets here before `onStageBlinkEnd` is called.
        bStageDataArrived.set(true);

        nStageSize = t_n_values.size();

        stageData = t_n_values;
    }

    void onChangePage(PageAddress a_node) {
    }

    /**
     * Records the line only when this page's address is the parent of the line's address.
     */
    void onChangeLine(TN a_node) {
        if (a_node == null) return;

        if (mThisPageAddress == null) {
            return;
        }

        if (!mThisPageAddress.isParentAddress(a_node.getAddress())) {
            // This means the parent of `a_node` is not this page.
            return;
        }

        mCurrentLine = a_node;
    }


    private void disconnect_world() {
        compositeDisposable.clear();
    }


    void updateGridLayoutManager() {
        // Needs onCreateView to have run first, because that is where gridLayoutManager is
        // created.
        gridLayoutManager.setSpanCount(n_width_num);
    }

    /**
     * The zoom value n is not used; the column count comes from settings again. Setting the same
     * adapter again makes the RecyclerView drop and rebind all item views before adapter.init
     * runs. The handler runs only while subscribed, between onResume and onPause, so the view and
     * adapter exist then.
     */
    public void on_change_zoom(Integer n) {
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);

        this.init();  // reset `n_width_num` ...

        this.updateGridLayoutManager();

        this.mRecyclerView.setAdapter(adapter);
        adapter.init();
    }

    /**
     * Every scroll callback marks the UI as not moving in World and clears the adapter's scrolling
     * flag.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                World.getInstance().set_ui_moving(false);
                if (adapter != null) {
                    adapter.setIsScrolling(false);
                }
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int firstVisibleItemX, final int dy) {
            World.getInstance().set_ui_moving(false);
            if (adapter != null) {
                adapter.setIsScrolling(false);
            }

            // ** Scrolling up and down.
            if (dy > 0) {
                return;
            } else if (dy < 0) {
                if (Math.abs(firstVisibleItemX) < Math.abs(dy)) {
                    // ** Fire `over_scroll`
                    World.getInstance().fire_sc_event_over_scroll(5);
                }
            }
        }
    }

}
