/*
 * Shows one page's child items in a RecyclerView grid and keeps its size, padding and column count
 * in step with stored settings and with page events from World. newInstance puts a page number and
 * a parent address into the fragment arguments, and onCreate joins them into this page's own
 * address. onCreateView builds the grid, adapter and listeners. onResume subscribes to the setting
 * and page streams, and onPause drops those subscriptions. The page's children reach the adapter
 * only once, when a change-page event first carries this page's address. While this page is the
 * active one, scroll and layout callbacks keep asking the adapter to recheck which nodes are
 * visible.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.content.Context;
import android.content.res.Configuration;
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
import com.selnerel.user.mind.architecture.ThisColor;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.Screen;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class page_as extends Fragment {
    /**
     * Holds every subscription made in connect_world; clear() in disconnect_world disposes them
     * but leaves the container usable, so the next onResume can fill it again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Starts at -1 and is set in onCreate from the arguments, raised to at least 1.
     */
    int page_number = -1;
    /**
     * The n_ fields keep these defaults when the settings store is missing or a setting is null; a
     * shape of 2 gives a square page and turns off data loading in onChangePage.
     */
    int n_shape = 1;
    int n_item_shape = 1;
    int n_width_num = 1;
    int n_text_size_auto = 1;
    /**
     * Margin setting 0, 1 or 2, which init turns into a width ratio of 1, 0.9 or 0.8.
     */
    int n_page_margin = 0;
    float n_page_width_ratio = 1;

    /**
     * The parent address plus the page number; it stays null when the arguments carry no
     * link_address, and most handlers then return early.
     */
    LinkAddress mThisPageAddress = null;
    /**
     * Taken from each change-page event; isThisActivePage compares it with this page's own
     * address.
     */
    LinkAddress mActivePageAddress = null;
    PageAddress mActivePageNode = null;
    TN mCurrentLine = null;
    /**
     * Set only once, so the children collection goes to the adapter on the first matching page
     * event and is not reloaded by later ones.
     */
    AtomicBoolean bThisPageDataArrived = new AtomicBoolean(false);
    int nColorTransparent = ThisColor.getInstance().color000[0];

    /**
     * Reads the settings when the fragment is constructed, before any arguments are set.
     */
    public page_as() {
        init();
    }

    /**
     * Copies value1 of each stored setting into its field; when the store instance is null it
     * returns early and the defaults stay. on_change_zoom calls it again to reload everything.
     */
    protected void init() {

        ThisDatabase _this_database = ThisDatabase.Companion.getInstance();
        if (null == _this_database) {
            return;
        }
        TSETTING value_n_shape = _this_database.getSetting_as_shape();
        TSETTING value_n_item_shape = _this_database.getSetting_ve_item_shape();
        TSETTING value_n_width_num = _this_database.getSetting_ve_number_of_item_in_width();
        TSETTING value_n_text_size_auto = _this_database.getSetting_as_text_size();

        if ( null != value_n_shape) {
            if ( value_n_shape instanceof TSETTING) {
                TSETTING value = (TSETTING) _this_database.getSetting_as_shape();
                n_shape = value.getValue1();
            }
        }
        if ( null != value_n_item_shape) {
            if ( value_n_item_shape instanceof TSETTING) {
                TSETTING value = (TSETTING) _this_database.getSetting_ve_item_shape();
                n_item_shape = value.getValue1();
            }
        }
        if ( null != value_n_width_num) {
            if ( value_n_width_num instanceof TSETTING) {
                TSETTING value = (TSETTING) _this_database.getSetting_ve_number_of_item_in_width();
                n_width_num = value.getValue1();
            }
        }
        if ( null != value_n_text_size_auto) {
            if ( value_n_text_size_auto instanceof TSETTING) {
                TSETTING value = (TSETTING) _this_database.getSetting_as_text_size();
                n_text_size_auto = value.getValue1();
            }
        }
        // GridLayoutManager rejects a span count below 1, so a stored width of 0 becomes one
        // column here.
        if (n_width_num < 1) n_width_num = 1;

        if (null != _this_database) {
            if (null != _this_database.getSetting_page_margin()) {
                TSETTING value = _this_database.getSetting_page_margin();
                n_page_margin = value.getValue1();
            }
            // Any other margin value leaves n_page_width_ratio as it was: 1 on the first call, or
            // whatever an earlier init call set.
            if (0 == n_page_margin) {
                n_page_width_ratio = 1;
            }
            else if (1 == n_page_margin) {
                n_page_width_ratio = 0.9f;
            }
            else if (2 == n_page_margin) {
                n_page_width_ratio = 0.8f;
            }
        }
    }

    /**
     * Expects mThisPageAddress to be set, because isParentAddress is called on it without a null
     * check; nodes outside this page are ignored.
     */
    void onActionPlayStart(TN aPlayNode) {
        if (null == aPlayNode) return;
        LinkAddress address = aPlayNode.getAddress();
        if (! mThisPageAddress.isParentAddress(address)) return;
        int i = aPlayNode.getIndex();
    }

    void onActionPlayDone(TN aDoneNode) {
        if (null == aDoneNode) return;
        LinkAddress address = aDoneNode.getAddress();
        if (! mThisPageAddress.isParentAddress(address)) return;
        int i = aDoneNode.getIndex();
    }

    private rv_adapter_as adapter;
    private RecyclerView mRecyclerView;
    ViewTreeObserver.OnScrollChangedListener scl;

    /**
     * pageNum_1_base counts from 1. The address is copied into an ArrayList of Integer because
     * Bundle stores integer lists only in that form, and onCreate rebuilds a LinkAddress from it.
     */
    public static page_as newInstance(int pageNum_1_base , BookAddress aNode) {

        World.getInstance().action_video_output_done(0);

        page_as fragment = new page_as();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("page_number", pageNum_1_base);
        if (null != aNode) {
            LinkAddress linkAddress = aNode.getAddress();
            bundle1.putIntegerArrayList("link_address", new ArrayList<>(linkAddress));
        }
        fragment.setArguments(bundle1);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calls World.action_video_output_done(0) before the fragment state is restored, just as
        // newInstance does.
        World world = World.getInstance();
        world.action_video_output_done(0);

        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // Bundle.getInt returns 0 when the key is missing; the clamp then sets page_number to
            // 1.
            int pageNum = bundle.getInt("page_number");
            page_number = pageNum;
            if (pageNum < 1) {
                page_number = 1;
            }
            ArrayList<Integer> link_address_ArrayList = bundle.getIntegerArrayList("link_address");

            if (null != link_address_ArrayList) {
                LinkAddress linkAddress = new LinkAddress(link_address_ArrayList);
                // Appends the raw argument value, not the clamped page_number. Example: parent
                // [1,2] with page 3 gives [1,2,3].
                linkAddress.addLast(pageNum);
                this.mThisPageAddress = linkAddress;
            }
        }
    }

    ViewTreeObserver.OnGlobalLayoutListener gll;

    final int nSpace = 1;
    GridLayoutManager gridLayoutManager = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast of the layout params further on requires the RecyclerView in this layout to sit
        // inside a LinearLayout.
        ViewGroup rootView = (ViewGroup) inflater.inflate
                (R.layout.page_auto_sense, container, false);

         if (mRecyclerView != null) {
             mRecyclerView = null;
         }
         mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_as);
         mRecyclerView.setBackgroundColor(0);

         // The adapter is built with this page's address and the RecyclerView, so it needs
         // mThisPageAddress from onCreate.
         adapter = new rv_adapter_as(mThisPageAddress, mRecyclerView, 1);

         // The starting column count is n_width_num, which init keeps at 1 or more; this manager
         // is also kept in gridLayoutManager so that updateGridLayoutManager can change the span
         // count later.
         GridLayoutManager manager = new GridLayoutManager(getActivity(), n_width_num) {
             @Override
             public void onLayoutChildren(androidx.recyclerview.widget.RecyclerView.Recycler recycler, androidx.recyclerview.widget.RecyclerView.State state) {
                 super.onLayoutChildren(recycler, state);
             }
             @Override
             public void onLayoutCompleted(androidx.recyclerview.widget.RecyclerView.State state) {
                 super.onLayoutCompleted(state);
                 isThisActivePage();
             }
         };
         gridLayoutManager = manager;

         if (null != adapter) {
             adapter.setGridLayoutManager(manager);
         }

         mRecyclerView.setLayoutManager(manager);

         // Child views are recycled when the RecyclerView is detached from the window, instead of
         // being kept attached to it.
         manager.setRecycleChildrenOnDetach(true);

         mRecyclerView.setAdapter(adapter);

         // csl is a field, so this same object can be removed again in onDestroyView.
         mRecyclerView.addOnScrollListener(csl);

         scl = new ViewTreeObserver.OnScrollChangedListener() {
             @Override
             public void onScrollChanged() {
                 if (isThisActivePage()) {
                     if (null != adapter) {
                         adapter.setIsScrolling(false);
                         adapter.sendMessage_is_node_visible();
                     }
                 }
             }
         };

         // After every global layout pass, and only while this page is the active one, it tells
         // the adapter that scrolling has stopped and asks it to check which nodes are visible.
         gll = new ViewTreeObserver.OnGlobalLayoutListener()
         {
             @Override
             public void onGlobalLayout()
             {
                 if (isThisActivePage()) {
                     if (null != adapter) {
                         adapter.setIsScrolling(false);
                         adapter.sendMessage_is_node_visible();
                     }
                 }
             }
         };

         ViewTreeObserver vto1 = mRecyclerView.getViewTreeObserver();
         vto1.addOnGlobalLayoutListener(gll);

         // Example: a screen 1080 px wide gives a height of 788.4, rounded to 788. Shape 2 then
         // makes a 788 by 788 square, while the other shapes keep the height and set the width to
         // 1080 times the ratio, so 972 for margin 1.
         LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
         float width1 = Screen.INSTANCE.getWidthPixels();
         width1 = Math.round(width1);
         float height1 = width1*0.73f;
         height1 = Math.round(height1);
         if (2 == n_shape) {
             rlp.width = Math.round(height1);
             rlp.height = Math.round(height1);
         }
         else {
             rlp.width = Math.round(width1*n_page_width_ratio);
         }
         mRecyclerView.setLayoutParams(rlp);

         // Without a page address the fragment supplies no view, even though the grid and
         // listeners above were already built.
         if (null == mThisPageAddress) {
             return null;
         }

        return rootView;
    }
    /**
     * Unsubscribes first so that no event reaches the adapter while it is being cleaned. The
     * adapter reference is dropped, and the adapter, scroll listener and view tree listeners are
     * detached from the RecyclerView.
     */
    @Override
    public void onDestroyView() {

        clean();
        if (null != adapter) {
            adapter.clean();
            adapter = null;
        }

        mRecyclerView.setAdapter(null);
        mRecyclerView.removeOnScrollListener(csl);

        mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(scl);
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(gll);

        super.onDestroyView();
    }

    /**
     * Repeats the teardown of onDestroyView. The adapter step is skipped once onDestroyView has
     * set adapter to null, but the RecyclerView calls run again on the reference this fragment
     * still holds.
     */
    @Override
    public void onDestroy() {

        clean();
        if (null != adapter) {
            adapter.clean();
            adapter = null;
        }

        mRecyclerView.setAdapter(null);
        mRecyclerView.removeOnScrollListener(csl);

        mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(scl);
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(gll);

        super.onDestroy();
    }

    /**
     * Stops the subscriptions and the adapter's work but keeps the adapter, so that onResume can
     * start it again.
     */
    @Override
    public void onPause() {
        clean();
        if (null != adapter) {
            adapter.clean();
        }

        super.onPause();
    }


    /**
     * Pairs with onPause: the subscriptions exist only between resume and pause, which is after
     * onCreateView has built the views that the handlers change.
     */
    @Override
    public void onResume() {
        super.onResume();

        begin();
        if (null != adapter) {
            adapter.begin();
        }
    }


    private void clean() {
        disconnect_world();
    }


    /**
     * Clearing first means a repeated resume never leaves two subscriptions on the same stream.
     */
    private void begin() {
        clean();
        connect_world();
    }

    public void setActivePageAddress(LinkAddress aPageAddress) {
        this.mActivePageAddress = aPageAddress;
    }

    /**
     * True only when both addresses are non-null and equal by LinkAddress.equals.
     */
    protected boolean isThisActivePage() {

        if (null == mThisPageAddress) return false;
        if (null == mActivePageAddress) return false;

        if (mThisPageAddress.equals(mActivePageAddress)) {
            return true;
        }
        return false;

    }

    /**
     * Records the active address for every event, including those for other pages, so that
     * isThisActivePage follows the page the user is on. Example: this page is [1,2,3]; an event
     * for [1,2,4] only updates the active address, the first event for [1,2,3] loads the children,
     * and later events for [1,2,3] load nothing.
     */
    void onChangePage(PageAddress aNode) {

        if (null == aNode) return;

        if (null == mThisPageAddress) {
            return;
        }

        this.mActivePageNode = aNode;

        setActivePageAddress(aNode.getAddress());

        // A square page records the active address but never loads the children here.
        if (2 == n_shape) {
            return;
        }

        if (!bThisPageDataArrived.get() && mThisPageAddress.equals(aNode.getAddress()) ) {

            bThisPageDataArrived.set(true);

            NodeCollection coll = this.mActivePageNode.getChildrenCollection();

            if (null != adapter) {
                adapter.setData_page(coll);
            }
        }
    }

    void onChangeLine(TN aNode) {

        if (null == aNode) return;
        // The line is stored before the shape and address checks, so it is kept even when those
        // checks return early.
        mCurrentLine = aNode;

        if (2 == n_shape) {
            return;
        }
        if (null == mThisPageAddress) {
            return;
        }
        LinkAddress address = aNode.getAddress();
        mThisPageAddress.isParentAddress(address);
    }

    /**
     * Both callbacks clear World's ui_moving flag and ask the adapter to recheck visible nodes.
     * onScrolled does this on every scroll step and does not check whether this page is active.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                World.getInstance().set_ui_moving(false);
                if (null != adapter) {
                    adapter.setIsScrolling(false);
                    adapter.sendMessage_is_node_visible();
                }
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            World.getInstance().set_ui_moving(false);

            if (null != adapter) {
                adapter.setIsScrolling(false);
                adapter.sendMessage_is_node_visible();
            }

            // upward scroll that is mostly vertical
            if (dy < 0 && Math.abs(dx) < Math.abs(dy)) {
                World.getInstance().fire_sc_event_over_scroll(5);
            }
        }
    }
    CustomScrollListener csl = new CustomScrollListener();

    /**
     * Shape 1 pads the grid by 100 dp at the top and 200 dp at the bottom, and any other shape
     * removes the padding; the dp values are turned into pixels first. The page is then sized the
     * same way as in onCreateView, so mRecyclerView must already exist.
     */
    void on_shape(TSETTING value) {

        n_shape = value.getValue1();

        int num1 = 100;
        int num2 = 200;

        if (1 == (n_shape)) {
            num1 = 100;
            num2 = 200;
        }
        else {
            num1 = 0;
            num2 = 0;
        }
        Context context = mRecyclerView.getContext();
        float num1_f = Screen.INSTANCE.pxFromDp(context, num1);
        float num2_f = Screen.INSTANCE.pxFromDp(context, num2);
        int i1 = Math.round(num1_f);
        int i2 = Math.round(num2_f);
        mRecyclerView.setPadding(0, i1, 0, i2);

        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        float width1 = Screen.INSTANCE.getWidthPixels();
        width1 = Math.round(width1);
        float height1 = width1*0.73f;
        height1 = Math.round(height1);
        if (2 == n_shape) {
            rlp.width = Math.round(height1);
            rlp.height = Math.round(height1);
        }
        else {
            rlp.width = Math.round(width1*n_page_width_ratio);
        }
        mRecyclerView.setLayoutParams(rlp);

    }

    void on_item_shape(TSETTING value) {
        n_item_shape = value.getValue1();
    }

    void on_width_num(TSETTING value) {

        // Stored as received, without the lower bound of 1 that init applies.
        n_width_num = value.getValue1();
        updateGridLayoutManager();
    }

    /**
     * A text size setting of 2 uses n_width_num columns and 1 forces a single column; any other
     * value leaves the span count unchanged, so a width change has no effect then.
     */
    void updateGridLayoutManager() {
        if (2 == n_text_size_auto) {
            gridLayoutManager.setSpanCount(n_width_num);
        } else if (1 == n_text_size_auto) {
            gridLayoutManager.setSpanCount(1);
        }
    }

    void on_text_size(TSETTING value) {
        n_text_size_auto = value.getValue1();
        updateGridLayoutManager();
    }

    /**
     * The emitted value is not read. The settings are reloaded, the adapter is set up again, and
     * setting it on the RecyclerView once more makes every item view bind anew.
     */
    public void on_change_zoom(Integer __n) {
        init();
        updateGridLayoutManager();
        adapter.init();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Creates seven observers, each passing onNext to its handler and ignoring completion and
     * errors. Every stream is observed on the Android main thread because the handlers change
     * views, and every disposable goes into compositeDisposable so that disconnect_world can end
     * them all together.
     */
    private void connect_world() {

        DisposableObserver<TSETTING> _shape = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aNode) {
                on_shape(aNode);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };

        DisposableObserver<TSETTING> _item_shape = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aNode) {
                on_item_shape(aNode);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };

        DisposableObserver<TSETTING> _width_num = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aNode) {
                on_width_num(aNode);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };

        DisposableObserver<TSETTING> _text_size = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aNode) {
                on_text_size(aNode);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };

        DisposableObserver<Integer> _zoom = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer __n) {
                on_change_zoom(__n);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };


        DisposableObserver<PageAddress> s_this_page = new DisposableObserver<PageAddress>() {
            @Override
            public void onNext(PageAddress aNode) {
                onChangePage(aNode);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };

        DisposableObserver<TN> s_this_line = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN aNode) {
                onChangeLine(aNode);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };

        Observable<TSETTING> _text_size1 = ThisDatabase.Companion.getInstance().get_sc_value_as__text_size();
        Disposable disposable4 = _text_size1.observeOn(AndroidSchedulers.mainThread()).subscribeWith(_text_size);
        this.compositeDisposable.add(disposable4);

        Observable<TSETTING> _shape1 = ThisDatabase.Companion.getInstance().get_sc_value_as__shape();
        Disposable disposable1 = _shape1.observeOn(AndroidSchedulers.mainThread()).subscribeWith(_shape);
        this.compositeDisposable.add(disposable1);


        Observable<TSETTING> _item_shape1 = ThisDatabase.Companion.getInstance().get_sc_value_ve_item_shape();
        Disposable disposable2 = _item_shape1.observeOn(AndroidSchedulers.mainThread()).subscribeWith(_item_shape);
        this.compositeDisposable.add(disposable2);


        Observable<TSETTING> _width_num1 = ThisDatabase.Companion.getInstance().get_sc_value_ve_width_num();
        Disposable disposable3 = _width_num1.observeOn(AndroidSchedulers.mainThread()).subscribeWith(_width_num);
        this.compositeDisposable.add(disposable3);


        Observable<PageAddress> s_this_page1 = World.getInstance().get_s_event_change_page();
        Disposable d1 = s_this_page1.observeOn(AndroidSchedulers.mainThread()).subscribeWith(s_this_page);
        this.compositeDisposable.add(d1);

        Observable<TN> s_this_line1 = World.getInstance().get_s_event_change_line();
        Disposable disposable14 = s_this_line1.observeOn(AndroidSchedulers.mainThread()).subscribeWith(s_this_line);
        this.compositeDisposable.add(disposable14);

        Observable<Integer> _zoom1 = World.getInstance().get_sc_event_change_zoom();
        Disposable disposable15 = _zoom1.observeOn(AndroidSchedulers.mainThread()).subscribeWith(_zoom);
        this.compositeDisposable.add(disposable15);
    }

    private void disconnect_world() {

        this.compositeDisposable.clear();
    }


    /**
     * When this page is active but its children have not yet arrived, it asks World to make this
     * address the current page. The children still reach the adapter only through onChangePage.
     */
    public void checkData() {

        if (null == mThisPageAddress) {
            return;
        }

        if ( !bThisPageDataArrived.get()) {
            if (isThisActivePage()) {
                World.getInstance().request_setCurrentPage(mThisPageAddress);
            }
        }
    }

}
