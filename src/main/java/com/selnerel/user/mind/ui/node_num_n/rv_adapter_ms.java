/*
 * Shows a list of TN nodes in a RecyclerView grid, where each cell lays out the node's entries as
 * rows of outline text views styled by values read from ThisDatabase settings. The constructor
 * reads the settings through init(), then begin() subscribes to World's page-change, line-change
 * and zoom streams on the main thread. Each ViewHolder builds its text-view template when it is
 * created, using the adapter's first item. onBindViewHolder then fills that template with the
 * bound node. A line-change event scrolls the grid to the node's position, so setGridLayoutManager
 * must be called before any scroll method runs. Clicking a cell reports the click and the played
 * node to World and asks it to open the cell's node as the current page. The shared
 * CompositeDisposable holds the subscriptions, and clean() releases them when the adapter leaves
 * its RecyclerView.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisColor;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.DataNode;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.OutlineTextView;
import com.selnerel.user.mind.ui.Screen;
import com.selnerel.user.mind.ui.movingview.MovingView;
import com.selnerel.user.mind.util.Some;
import com.selnerel.user.mind.util.C;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The adapter owns the display settings, and each holder reads them back through a weak reference
 * when it builds or refreshes a cell, so changing a field here affects only cells built or updated
 * afterwards.
 */
public class rv_adapter_ms extends RecyclerView.Adapter<rv_adapter_ms.ViewHolder> {
    /**
     * Horizontal spacing per side of each column, in pixels. createViewTemplate subtracts nSpace*2
     * for every column from the usable width.
     */
    int nSpace = 10;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    TN mCurrentNode = null;
    LinkAddress mThisPageAddress = null;
    PageAddress mActivePageNode = null;

    /**
     * Zero-based grid position of the node last reported by the line-change stream, derived from
     * the node's one-based index. It is held atomically because it is written from event callbacks
     * and then read back straight away.
     */
    private final AtomicInteger mPlayIndex_0_base = new AtomicInteger(-1);
    private final AtomicInteger mPlayIndex_previous = new AtomicInteger(-1);
    NodeCollection data = null;
    RecyclerView mRecyclerView;
    GridLayoutManager mGridLayoutManager = null;
    /**
     * Width of the RecyclerView in pixels. It stays 0 until the view has been laid out, which is
     * why onCreateViewHolder reads it again.
     */
    float mScreenWidth = 100;
    /**
     * Column count taken from the device setting and passed to Screen to pick the text size in
     * onChangeZoom.
     */
    float numberOfColumns = 10;
    /**
     * Text sizing mode: 1 is AUTO (one column, wrap-content height, fixed pixel font) and 2 is
     * MANUAL (square cells with auto-sized text). Other values skip both branches in
     * createViewTemplate.
     */
    int n_ms_text_size_auto = 1;
    /**
     * Text gravity in each cell: 1 left, 2 center, 3 right. Any other value leaves the text view's
     * default gravity.
     */
    int n_text_align = 1;
    int n_shape = 1;
    /**
     * Number of cells across the width. init() clamps it to 1..3.
     */
    int n_width_num = 1;
    /**
     * Cell arrangement: 1 puts every entry in its own row, 2 and 3 pack entries into rows of the
     * base number, and any other value shows a single entry.
     */
    int n_item_shape = 1;
    float dp_size_contents_text = 10;
    float px_size_contents_text = 10;
    /**
     * Font size in pixels used in AUTO mode, set by onChangeZoom to 80% of the pixel text size.
     */
    float px_size_contents_text_font = 10;
    int n_idx = 0;
    int nColor1 = 0;
    int nColor2 = 0;
    int nColor3 = 0;
    int n_background_color = Color.WHITE;
    int n_normal_foreground_color = Color.RED;
    int n_active_foreground_color = Color.BLACK;
    int n_normal_color_method = 2;
    int n_active_color_method = 2;
    int n_normal_outline_color = Color.BLACK;
    int n_active_outline_color = Color.BLACK;
    int n_normal_outline_size = 10;
    int n_normal_outline_size_method = 2;
    int n_active_outline_size = 10;
    int n_active_outline_size_method = 2;
    int n_normal_outline_color_method = 3;
    int n_active_outline_color_method = 3;
    int n_active_color_random_dynamic_number = 5;
    int n_active_color_random_dynamic_speed_ratio = 10;

    /**
     * thisPageNode is the page this list belongs to, and line events for nodes outside it are
     * ignored. Settings are loaded before subscribing, so any event delivered after subscription
     * already sees the configured values.
     */
    public rv_adapter_ms(LinkAddress thisPageNode, RecyclerView aRV, int aSpace){
        mRecyclerView = aRV;
        nSpace = aSpace;
        mThisPageAddress = thisPageNode;
        init();
        begin();
    }
    protected void init(){
        // Before layout this width is 0. onCreateViewHolder reads it again once the parent has a
        // real width.
        if(null != mRecyclerView){
            mScreenWidth = mRecyclerView.getWidth();
        }
        ThisDatabase database = ThisDatabase.Companion.getInstance();
        // Without a database instance every display field keeps its default, and onChangeZoom is
        // skipped as well.
        if(null == database){
            return;
        }
        TSETTING setting_num_device_small_length = database.getSetting_num_device_small_length();
        TSETTING setting_ms_text_size = database.getSetting_ms_text_size();
        TSETTING setting_ve_text_align = database.getSetting_ve_text_align();
        TSETTING setting_ms_shape= database.getSetting_ms_shape();
        TSETTING setting_ve_number_of_item_in_width= database.getSetting_ve_number_of_item_in_width();
        TSETTING setting_ve_item_shape= database.getSetting_ve_item_shape();
        // Each setting is applied only when present and otherwise leaves the field default in
        // place. Its first value is cast to int.
        if(null != setting_num_device_small_length) {
            setting_num_device_small_length = database.getSetting_num_device_small_length();
            numberOfColumns = (int) setting_num_device_small_length.getValue1();
        }
        if(null != setting_ms_text_size) {
            setting_ms_text_size = database.getSetting_ms_text_size();
            n_ms_text_size_auto = (int) setting_ms_text_size.getValue1();
        }
        if(null != setting_ve_text_align) {
            setting_ve_text_align = database.getSetting_ve_text_align();
            n_text_align = (int) setting_ve_text_align.getValue1();
        }
        if(null != setting_ms_shape) {
            setting_ms_shape = database.getSetting_ms_shape();
            n_shape = (int) setting_ms_shape.getValue1();
        }
        if(null != setting_ve_number_of_item_in_width) {
            setting_ve_number_of_item_in_width= database.getSetting_ve_number_of_item_in_width();
            n_width_num = (int) setting_ve_number_of_item_in_width.getValue1();
        }
        if(null != setting_ve_item_shape) {
            setting_ve_item_shape = database.getSetting_ve_item_shape();
            n_item_shape = (int) setting_ve_item_shape.getValue1();
        }

        TSETTING setting_ve_background_color = database.getSetting_ve_background_color();
        TSETTING setting_ve_normal_foreground_color = database.getSetting_ve_normal_foreground_color();
        TSETTING setting_ve_active_foreground_color = database.getSetting_ve_active_foreground_color();
        TSETTING setting_ve_normal_outline_color = database.getSetting_ve_normal_outline_color();
        TSETTING setting_ve_active_outline_color = database.getSetting_ve_active_outline_color();
        TSETTING setting_ve_normal_outline_size = database.getSetting_ve_normal_outline_size();
        TSETTING setting_ve_active_outline_size = database.getSetting_ve_active_outline_size();
        TSETTING setting_ve_normal_color_method = database.getSetting_ve_normal_color_method();
        TSETTING setting_ve_active_color_method = database.getSetting_ve_active_color_method();
        TSETTING setting_ve_normal_outline_size_method = database.getSetting_ve_normal_outline_size_method();
        TSETTING setting_ve_active_outline_size_method = database.getSetting_ve_active_outline_size_method();

        TSETTING setting_ve_normal_outline_color_method = database.getSetting_ve_normal_outline_color_method();
        TSETTING setting_ve_active_outline_color_method = database.getSetting_ve_active_outline_color_method();

        TSETTING setting_ve_active_color_random_dynamic_number = database.getSetting_ve_active_color_random_dynamic_number();
        TSETTING setting_ve_active_color_random_dynamic_speed_ratio = database.getSetting_ve_active_color_random_dynamic_speed_ratio();

        if(null != setting_ve_background_color) {
            setting_ve_background_color = database.getSetting_ve_background_color();
            n_background_color = (int) setting_ve_background_color.getValue1();
        }
        if(null != setting_ve_normal_foreground_color) {
            setting_ve_normal_foreground_color = database.getSetting_ve_normal_foreground_color();
            n_normal_foreground_color = (int) setting_ve_normal_foreground_color.getValue1();
        }
        if(null != setting_ve_active_foreground_color) {
            setting_ve_active_foreground_color = database.getSetting_ve_active_foreground_color();
            n_active_foreground_color = (int) setting_ve_active_foreground_color.getValue1();
        }
        if(null != setting_ve_normal_outline_color) {
            setting_ve_normal_outline_color = database.getSetting_ve_normal_outline_color();
            n_normal_outline_color = (int) setting_ve_normal_outline_color.getValue1();
        }
        if(null != setting_ve_active_outline_color) {
            setting_ve_active_outline_color = database.getSetting_ve_active_outline_color();
            n_active_outline_color = (int) setting_ve_active_outline_color.getValue1();
        }
        if(null != setting_ve_normal_outline_size) {
            setting_ve_normal_outline_size = database.getSetting_ve_normal_outline_size();
            n_normal_outline_size = (int) setting_ve_normal_outline_size.getValue1();
        }
        if(null != setting_ve_active_outline_size) {
            setting_ve_active_outline_size = database.getSetting_ve_active_outline_size();
            n_active_outline_size = (int) setting_ve_active_outline_size.getValue1();
        }

        if(null != setting_ve_normal_color_method) {
            setting_ve_normal_color_method = database.getSetting_ve_normal_color_method();
            n_normal_color_method = (int) setting_ve_normal_color_method.getValue1();
        }
        if(null != setting_ve_active_color_method) {
            setting_ve_active_color_method = database.getSetting_ve_active_color_method();
            n_active_color_method = (int) setting_ve_active_color_method.getValue1();
        }
        if(null != setting_ve_normal_outline_size_method) {
            setting_ve_normal_outline_size_method = database.getSetting_ve_normal_outline_size_method();
            n_normal_outline_size_method = (int) setting_ve_normal_outline_size_method.getValue1();
        }
        if(null != setting_ve_active_outline_size_method) {
            setting_ve_active_outline_size_method = database.getSetting_ve_active_outline_size_method();
            n_active_outline_size_method = (int) setting_ve_active_outline_size_method.getValue1();
        }
        if(null != setting_ve_normal_outline_color_method) {
            setting_ve_normal_outline_color_method = database.getSetting_ve_normal_outline_color_method();
            n_normal_outline_color_method = (int) setting_ve_normal_outline_color_method.getValue1();
        }
        if(null != setting_ve_active_outline_color_method) {
            setting_ve_active_outline_color_method = database.getSetting_ve_active_outline_color_method();
            n_active_outline_color_method = (int) setting_ve_active_outline_color_method.getValue1();
        }
        if(null != setting_ve_active_color_random_dynamic_number) {
            setting_ve_active_color_random_dynamic_number = database.getSetting_ve_active_color_random_dynamic_number();
            n_active_color_random_dynamic_number = (int) setting_ve_active_color_random_dynamic_number.getValue1();
        }
        if(null != setting_ve_active_color_random_dynamic_speed_ratio) {
            setting_ve_active_color_random_dynamic_speed_ratio = database.getSetting_ve_active_color_random_dynamic_speed_ratio();
            n_active_color_random_dynamic_speed_ratio = (int) setting_ve_active_color_random_dynamic_speed_ratio.getValue1();
        }

        // Clamp the column count to 1..3, so 0 becomes 1 and 5 becomes 3.
        if(n_width_num < 1){
            n_width_num = 1;
        }
        if(3 < n_width_num){
            n_width_num = 3;
        }
        // Text sizes depend on numberOfColumns, so they are computed only after the column setting
        // has been read.
        onChangeZoom();
    }

    /**
     * Accepts any object but refreshes only ViewHolders. The refresh passes 1, so it updates texts
     * without rebuilding the template.
     */
    public void fireUpdate(Object object1){
        if(object1 instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder)object1;
            holder.onUpdate(1);
        }
    }
    public void setGridLayoutManager(GridLayoutManager aGridLayoutManager){
        mGridLayoutManager = aGridLayoutManager;
    }
    /**
     * Returns null for an empty adapter or a position at or past the end. Negative positions are
     * passed straight to data.get.
     */
    public TN getData(int i_position){
        if(null == data){
            return null;
        }
        if(data.size() <= i_position){
            return null;
        }
        return data.get(i_position);
    }
    /**
     * data2 must not be null because its size is read. The old range is reported removed before
     * the new range is reported inserted. For example, going from 4 items to 6 removes positions
     * 0..3 and then inserts 0..5, so every visible cell is rebound.
     */
    public void setData(NodeCollection data2){
        int nOldSize = getItemCount();
        this.data = null;
        this.data = new NodeCollection(data2);
        int nSize = data2.size();

        notifyItemRangeRemoved(0, nOldSize);
        notifyItemRangeInserted(0, nSize);
    }
    public void onEventChangeTimeInterval(){
        Some.getReverseColor(Some.getRandomHSVColor());
    }
    /**
     * Derives the three text sizes from the column count. The font size truncates 80% of the pixel
     * size, so 25 px becomes 20.
     */
    public void onChangeZoom(){
        dp_size_contents_text = Screen.INSTANCE.getTextSizeByNumber(numberOfColumns);
        px_size_contents_text = Screen.INSTANCE.getPxTextSizeByNumber(numberOfColumns);
        px_size_contents_text_font = (int)(px_size_contents_text*0.8);
    }

    @Override
    public int getItemCount() {
        if (null != data) {
            return data.size();
        }

        return 0;
    }

    public void clean() {
        disconnect_world();
    }
    /**
     * Clearing first keeps a repeated begin() from stacking duplicate subscriptions.
     * CompositeDisposable.clear() disposes the current ones but still accepts new ones afterwards.
     */
    private void begin() {
        clean();
        connect_world();
    }

    private void connect_world(){
        // Errors and completion are ignored in all three observers, so a terminated stream
        // silently stops updating the list.
        DisposableObserver<PageAddress> dis1 = new DisposableObserver<PageAddress>() {
            @Override
            public void onNext(PageAddress aNode)
            {
                onChangePage(aNode);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        DisposableObserver<TN> dis2 = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN nodeNewPlaying) {
                onChangeLine(nodeNewPlaying);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver<Integer> dis4 = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer aDirection) {
                on_change_zoom(aDirection);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // The page and line streams are BehaviorSubjects, so the latest value already emitted is
        // replayed on subscription and handled right away. The zoom stream is a PublishSubject, so
        // only later events arrive. observeOn posts every callback to the main thread, where
        // touching views and the layout manager is allowed.
        BehaviorSubject<PageAddress> o1 = World.getInstance().get_s_event_change_page();
        compositeDisposable.add(o1.observeOn(AndroidSchedulers.mainThread()).subscribeWith(dis1));
        BehaviorSubject<TN> o2 = World.getInstance().get_s_event_change_line();
        compositeDisposable.add(o2.observeOn(AndroidSchedulers.mainThread()).subscribeWith(dis2));

        PublishSubject<Integer> o4 = World.getInstance().get_sc_event_change_zoom();
        compositeDisposable.add(o4.observeOn(AndroidSchedulers.mainThread()).subscribeWith(dis4));
    }

    /**
     * Expects onChangePage to have stored a non-null active page before this is called. It returns
     * false when this adapter has no page address.
     */
    protected boolean isThisActivePage(){
        if(null == mThisPageAddress){
            return  false;
        }
        if(mThisPageAddress.equals(mActivePageNode.getAddress())){
            return true;
        }
        return false;
    }
    private void onChangePage(PageAddress newActivePage) {
        // The value is stored before the null checks, so a null event clears the active page.
        mActivePageNode = newActivePage;
        if (null == mActivePageNode) {
            return;
        }
        if (null == mThisPageAddress) {
            return;
        }
        if(mActivePageNode.getAddress().equals(mThisPageAddress)) {

        }
    }
    /**
     * A null node returns false without notifying World. Any other node tells World that the UI
     * has stopped moving and that video output is done, then returns true.
     */
    protected synchronized boolean is_node_visible(TN node) {
        if (null == node) {
            return false;
        }

        World.getInstance().set_ui_moving(false);
        World.getInstance().action_video_output_done(1);
        return true;
    }
    private void onChangeLine(TN nodeNewPlaying) {
        if (null == nodeNewPlaying) {
            return;
        }
        if (null == mThisPageAddress) {
            return;
        }

        // Only nodes under this adapter's page move the grid, so lists belonging to other pages
        // ignore the event.
        if(!mThisPageAddress.isParentAddress(nodeNewPlaying.getAddress())){
            return;
        }
        // Jump to the top first, so an index that is invalid or 0 still leaves the list at a
        // defined place.
        scrollToPosition(0);
        mCurrentNode = nodeNewPlaying;
        // getIndex is one-based, so index 5 becomes position 4. Index 0 or below becomes -1, which
        // is reset to 0, and the method returns with the list left at the top.
        int nIndex = (int)nodeNewPlaying.getIndex();
        mPlayIndex_0_base.set(nIndex-1);
        if(0 > mPlayIndex_0_base.get()){
            mPlayIndex_0_base.set(0);
            return;
        }
        scrollToPosition(mPlayIndex_0_base.get());
    }
    /**
     * Requires setGridLayoutManager to have been called. findViewByPosition returns null for a
     * position that is not laid out, and then the item is simply brought to the top. A visible
     * item is centred instead.
     */
    public void scrollToPosition(final int nPos) {
        View mChildOfRecycler = mGridLayoutManager.findViewByPosition(nPos);
        if(null == mChildOfRecycler) {
            mGridLayoutManager.scrollToPositionWithOffset(nPos, 0);
        } else {
            int nHeight = mChildOfRecycler.getHeight();
            float childHeight = (float)nHeight;

            float recyclerHeight = mRecyclerView.getHeight();
            // The offset is half the space left around the item. With a 1000 px list and a 200 px
            // cell the offset is 400, which centres the cell.
            float toSrollPosY = (float)((recyclerHeight - childHeight)/2);
            int n_toSrollPosY = Math.round(toSrollPosY);
            mGridLayoutManager.scrollToPositionWithOffset(nPos, n_toSrollPosY);
        }
    }
    /**
     * i_offset is ignored, and the item is always placed flush at the top. An empty or null list
     * does nothing.
     */
    public void on_action_move_top(Integer i_offset){
        if(null == data){
            return;
        }
        int nSize = data.size()-1;
        if(0 > nSize){
            return;
        }
        mGridLayoutManager.scrollToPositionWithOffset(0, 0);
    }
    public void on_action_move_bottom(Integer i_offset){
        if(null == data){
            return;
        }
        // The last valid position is size-1. With 6 items, position 5 is scrolled to the top. An
        // empty list gives -1 and returns.
        int nSize = data.size()-1;
        if(0 > nSize){
            return;
        }
        mGridLayoutManager.scrollToPositionWithOffset(nSize, 0);
    }

    private void disconnect_world() {
        compositeDisposable.clear();
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same item layout.
        @LayoutRes int layout_item_moving = R.layout.layout_item_moving;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout_item_moving, parent, false);
        // The parent passed here is the RecyclerView itself. Reading its width here gives
        // createViewTemplate a measured width, unlike the constructor.
        mRecyclerView = (RecyclerView) parent;
        if(null != mRecyclerView){
            mScreenWidth = mRecyclerView.getWidth();
        }
        nColor1 = mRecyclerView.getResources().getColor(R.color.colorBlue);
        nColor2 = mRecyclerView.getResources().getColor(R.color.colorBlack);
        nColor3 = mRecyclerView.getResources().getColor(R.color.colorTransparent);

        return new ViewHolder(view, this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.clean();
        super.onDetachedFromRecyclerView(recyclerView);
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Text views are reset through ready() whenever a cell leaves the window or is recycled,
        // so a reused cell does not carry over the previous node's state.
        holder.readyTextView();
        super.onViewDetachedFromWindow(holder);
    }
    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        holder.readyTextView();
        super.onViewRecycled(holder);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the bound node changes here. The text-view layout stays the one built in the
        // holder's constructor from the first data item.
        TN node5 = data.get(position);

        holder.item = node5;
        holder.onUpdate(1);
    }
    public void on_change_zoom(Integer nValue) {

    }

    /**
     * Holds one cell. tvArray lists its text views in the same order as the node's entries, and
     * onUpdate indexes both together.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TN item;
        List<Object> registeredViews = new ArrayList<>();
        private int views_number = 0;
        public LinearLayout mLinearLayout;
        public MovingView mMovingView = null;
        List<OutlineTextView> tvArray = new ArrayList<>();

        /**
         * The holder holds the adapter weakly so it does not keep the adapter alive. Every method
         * returns early once the reference has been cleared.
         */
        private final WeakReference<rv_adapter_ms> adapterReference;

        public ViewHolder(View itemView, rv_adapter_ms adapter) {
            super(itemView);
            adapterReference = new WeakReference<>(adapter);
            MovingView thisMP = itemView.findViewById(R.id.movingView);
            mMovingView = thisMP;
            if(null != mMovingView) {
                mLinearLayout = mMovingView.findViewById(R.id.ll_item);
                // Click order: report the click, stop if the adapter is gone, flip the view, play
                // the bound node and mark it visible, then ask World to make the node's address
                // the current page. openNextNode expects item to be bound.
                mMovingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        World.getInstance().fireItemClicked();
                        rv_adapter_ms adapter = adapterReference.get();
                        if (adapter == null) {
                            return;
                        }
                        mMovingView.flipOneView();
                        if (null != item) {
                            World.getInstance().actionOnePlay(item);
                            adapter.is_node_visible(item);
                        }
                        openNextNode(view);
                    }
                });
                // The template is built at construction from adapter.getData(0), so it reflects
                // the data present when the holder was created.
                createViewTemplate();
            }
        }

        /**
         * After clean(), onUpdate has no text views to fill until createViewTemplate runs again.
         */
        public void clean(){
            tvArray.clear();
            mLinearLayout.removeAllViews();
        }
        /**
         * Stops at the first null entry rather than skipping it.
         */
        public void readyTextView(){
            int nSize = tvArray.size();
            for(int i=0; i<nSize; i++){
                OutlineTextView item = tvArray.get(i);
                if(null == item){
                    break;
                }
                item.ready();
            }
        }
        public void createViewTemplate() {
            rv_adapter_ms adapter = adapterReference.get();
            if (adapter == null) {
                return;
            }
            int nContentsLength = 0;
            // tvArray is emptied before the data check, so when there is no first item the holder
            // ends up with no text views, and onUpdate later fills nothing.
            tvArray.clear();
            int nNumbers = 1;
            TN tnParent = adapter.getData(0);
            if (null == tnParent) {
                return;
            }
            nContentsLength = tnParent.getNumber();
            nNumbers = (int)adapter.n_width_num;
            int nIdx = adapter.n_item_shape;
            int nSpace = adapter.nSpace;
            // Usable width is the list width minus two spacings per column, with a floor of 100.
            // For example, 1080 px with nSpace 10 and 2 columns gives 1080-40 = 1040.
            int nVeiwWidth = Math.round(adapter.mScreenWidth)-nSpace*(nNumbers*2);
            if (100 > nVeiwWidth) {
                nVeiwWidth = 100;
            }

            switch (adapter.n_ms_text_size_auto) {
                case 1: { // AUTO
                    // AUTO forces a single column with one entry per row. The width has already
                    // been reduced for n_width_num columns, so in the example above mw1 becomes
                    // 1040/1 = 1040.
                    nNumbers = 1;
                    nIdx = 1;
                    break;
                }
                case 2: { // MANUAL
                    // MANUAL also takes away 10 px per column plus one. The 1040 from the example
                    // becomes 1010, and with 2 columns the cell is 505 px wide.
                    nVeiwWidth -= ((nNumbers + 1) * 10);
                    break;
                }
            }
            // mw1, mh1: size of the whole cell
            int mw1 = nVeiwWidth / nNumbers;
            int mh1 = Math.round(adapter.px_size_contents_text);
            switch (adapter.n_ms_text_size_auto) {
                case 1: { // AUTO
                    mh1 = -2; // wrap_contents
                    break;
                }
                case 2: { // MANUAL
                    // MANUAL cells are square, 505 by 505 in the example. The -2 used for AUTO is
                    // ViewGroup.LayoutParams.WRAP_CONTENT.
                    mh1 = nVeiwWidth / nNumbers;
                    break;
                }
            }
            mLinearLayout.removeAllViews();
            mLinearLayout.setGravity(Gravity.CENTER);

            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mLinearLayout.setClipToPadding(false);
            mLinearLayout.setClipChildren(false);
            mLinearLayout.setClipToOutline(false);
            // The cast assumes ll_item's parent supplies FrameLayout.LayoutParams. Any other
            // parent type makes it throw ClassCastException.
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mLinearLayout.getLayoutParams();
            lp2.width = mw1;
            lp2.height = mh1;
            lp2.setMargins(0, 0, 0, 0);
            mLinearLayout.setLayoutParams(lp2);
            int nBase = Some.getBaseNumber(nContentsLength);
            // For example, 7 entries with base 3 give _dx = 1 and _dy = 2.
            int _dx = nContentsLength % nBase; // items in the partial row
            int _dy = nContentsLength / nBase; // number of full rows

            int n_spread_item_total = nContentsLength;
            // Shapes 2 and 3 use full rows plus one more row for a remainder, so the example gives
            // 3 rows. Shape 1 keeps one row per entry (7 rows), and any other shape uses a single
            // row.
            if( 2 == nIdx ||  3 == nIdx){
                n_spread_item_total = _dy + (  (0 < _dx) ? 1:0);
            } else if (1 != nIdx) {
                n_spread_item_total = 1;
            }

            int n_spread_item_foreach = 1;
            int nIHW = 0;
            int nWidthCell = 0;
            int nHeightCell = 0;
            for (int ix = 0; ix < n_spread_item_total; ix++) {
                // Shape 2 puts the remainder in the first row (1,3,3 for the example). Shape 3
                // puts it in the last row (3,3,1). A remainder of 0 gives full rows everywhere.
                // Every other shape has one entry per row. For shapes 1, 2 and 3 the rows add up
                // to the entry count.
                if(2 == nIdx) {
                    if(ix == 0){
                        n_spread_item_foreach = ( (_dx==0)? nBase : _dx);
                    } else {
                        n_spread_item_foreach = nBase;
                    }
                } else if (3 == nIdx){
                    if((n_spread_item_total-1) == ix && 0!=_dx){
                        n_spread_item_foreach = _dx;
                    } else {
                        n_spread_item_foreach = nBase;
                    }
                } else {
                    n_spread_item_foreach = 1;
                }

                // Cell width splits the row evenly and cell height splits the container evenly
                // between rows. In MANUAL with 505 px and 3 rows of 3, each cell is 168 by 168,
                // while a last row of 1 gives 505 by 168. In AUTO, mh1 is -2, so this height is
                // meaningless and WRAP_CONTENT is used instead.
                nWidthCell = mw1 / n_spread_item_foreach;
                nHeightCell = mh1 / n_spread_item_total;

                LinearLayout linearLayoutItem = new LinearLayout(mLinearLayout.getContext());
                int ah = (1 == adapter.n_ms_text_size_auto) ? ViewGroup.LayoutParams.WRAP_CONTENT : nHeightCell;
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(mw1, ah);
                lp3.setMargins(0, 0, 0, 0);
                linearLayoutItem.setLayoutParams(lp3);
                linearLayoutItem.setPadding(0, 0, 0, 0);
                linearLayoutItem.setGravity(Gravity.LEFT);
                linearLayoutItem.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutItem.setClipToPadding(false);
                linearLayoutItem.setClipChildren(false);
                linearLayoutItem.setClipToOutline(false);
                mLinearLayout.addView(linearLayoutItem);
                linearLayoutItem.setBackgroundColor(Color.TRANSPARENT);

                for( int iy = 0; iy<n_spread_item_foreach; iy++){
                    OutlineTextView tv = new OutlineTextView(linearLayoutItem.getContext());

                    tv.setPadding(3, 3, 3, 3);

                    // Views are added to tvArray in creation order, which matches nIHW, the
                    // running entry index across all rows that onUpdate relies on.
                    tvArray.add(tv);
                    tv.set_text_mode(1);
                    tv.set_background_color(adapter.n_background_color);
                    tv.set_normal_text_color(adapter.n_normal_foreground_color);
                    tv.set_active_text_color(adapter.n_active_foreground_color);
                    tv.set_normal_color_method(adapter.n_normal_color_method);
                    tv.set_active_color_method(adapter.n_active_color_method);

                    tv.set_outline_normal_size(adapter.n_normal_outline_size);
                    tv.set_outline_normal_size_method(adapter.n_normal_outline_size_method);
                    tv.set_outline_active_size(adapter.n_active_outline_size);
                    tv.set_outline_active_size_method(adapter.n_active_outline_size_method);
                    tv.set_outline_normal_color(adapter.n_normal_outline_color);
                    tv.set_outline_active_color(adapter.n_active_outline_color);
                    tv.set_outline_normal_color_method(adapter.n_normal_outline_color_method);
                    tv.set_outline_active_color_method(adapter.n_active_outline_color_method);
                    tv.set_outline_color_random_dynamic_number(adapter.n_active_color_random_dynamic_number);
                    tv.set_outline_color_random_dynamic_speed_ratio(adapter.n_active_color_random_dynamic_speed_ratio);

                    // The placeholder text comes from the first data item. onUpdate replaces it
                    // with the bound node's entries.
                    tv.setText(tnParent.getData(nIHW).getVnode());
                    switch (adapter.n_text_align){
                        case 1: {
                            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            break;
                        }
                        case 2: {
                            tv.setGravity(Gravity.CENTER);
                            break;
                        }
                        case 3: {
                            tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            break;
                        }
                    }
                    switch (adapter.n_ms_text_size_auto){
                        case 1: { // AUTO
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.px_size_contents_text_font);
                            break;
                        }
                    }
                    linearLayoutItem.addView(tv);
                    // addView gave the view a default LinearLayout.LayoutParams, so this cast
                    // holds for a LinearLayout row.
                    LinearLayout.LayoutParams lp2a = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    switch (adapter.n_ms_text_size_auto) {
                        case 1: { // AUTO
                            lp2a.width = nWidthCell;
                            lp2a.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp2a.weight = 1.0f;
                            lp2a.gravity = Gravity.CENTER;
                            lp2a.setMargins(0, 0, 0, 0);
                            tv.setBackgroundColor(Color.TRANSPARENT);
                            tv.setLayoutParams(lp2a);
                            break;
                        }
                        case 2: { // MANUAL
                            lp2a.width = nWidthCell;
                            lp2a.height = nHeightCell;
                            lp2a.weight = 1.0f;
                            lp2a.gravity = Gravity.CENTER;
                            lp2a.setMargins(0, 0, 0, 0);
                            tv.setPadding(3, 3, 3, 3);
                            tv.setBackgroundColor(Color.TRANSPARENT);
                            tv.setLayoutParams(lp2a);

                            // The smaller cell side is the upper limit for auto-sizing, in DIP
                            // steps of 1 from a minimum of 2, so text never grows past the cell's
                            // shorter dimension (168 in the example).
                            int _min = nWidthCell<nHeightCell?nWidthCell:nHeightCell;
                            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, 2, _min, 1, TypedValue.COMPLEX_UNIT_DIP);
                            break;
                        }
                    }
                    nIHW++;
                }
            }
        }
        /**
         * nChange 33 rebuilds the template before filling it, and any other value only refreshes
         * the texts and colours.
         */
        public void onUpdate(Integer nChange) {
            rv_adapter_ms adapter = adapterReference.get();
            if (adapter == null) {
                return;
            }
            if(null == item){
                return;
            }

            if( 33 == nChange) {
                createViewTemplate();
            }
            int nContentsLength = item.getNumber();
            // The loop stops at the smaller of the node's entry count and the template size. Extra
            // entries are not shown, and spare text views keep their template text.
            for(int i=0; i<nContentsLength && i<tvArray.size(); i++){
                int nIHW = i;

                OutlineTextView tv = tvArray.get(nIHW);
                if(null == tv){
                    break;
                }
                String strValue = item.getData(nIHW).getVnode();
                // type 106 holds a locale code shown by its display name
                if (C.TYPE_NODE_LOCALE_DISPLAY_NAME != item.getData(nIHW).getType()){
                    tv.setText(strValue);
                } else {
                    Locale locale = null;
                    // The locale code is split on underscores into language, country and variant.
                    // "en_US" gives Locale("en","US"), a third part is taken as the variant, and a
                    // code without an underscore is used as the language only. The text shown is
                    // the display name in the device's default locale.
                    if(strValue.contains("_")){
                        String string1 = strValue;
                        String[] items = string1.split("_");
                        if(items.length > 2){
                            locale = new Locale(items[0], items[1], items[2]);
                        } else if(items.length > 1){
                            locale = new Locale(items[0], items[1]);
                        } else if(items.length == 1){
                            locale = new Locale(items[0]);
                        }
                    } else {
                        locale = new Locale(strValue);
                    }
                    if(null != locale) {
                        tv.setText(locale.getDisplayName());
                    }
                }
                tv.setTextColor(adapter.n_normal_foreground_color);
            }
            // Only the first entry's type decides the background. Type 3 also makes the container
            // transparent, and every type makes the cells transparent.
            DataNode dataNode = item.getData(0);
            if(null != dataNode){
                int n_ID = dataNode.getType();
                if( 3 == n_ID){
                    int nBackgroundColor = ThisColor.getInstance().colorGrey[2];
                    set_cell_background_color(Color.TRANSPARENT);
                    mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    set_cell_background_color(Color.TRANSPARENT);
                }
            }
        }
        /**
         * Walks two levels, the container's direct children and the children of each row. Only
         * views that are AppCompatTextView instances are recoloured.
         */
        public void set_cell_background_color(int n_COLOR){
            int n_count = mLinearLayout.getChildCount();
            for (int i = 0; i < n_count; i++) {
                View v = mLinearLayout.getChildAt(i);
                if (v instanceof AppCompatTextView) {
                    AppCompatTextView tv = ((AppCompatTextView)v);
                    tv.setBackgroundColor(n_COLOR);
                } else if(v instanceof LinearLayout) {
                    LinearLayout ll = ((LinearLayout)v);
                    int _n_count = ll.getChildCount();
                    for (int ii = 0; ii < _n_count; ii++) {
                        View v2 = ll.getChildAt(ii);
                        if (v2 instanceof AppCompatTextView) {
                            AppCompatTextView tv2 = ((AppCompatTextView)v2);
                            tv2.setBackgroundColor(n_COLOR);
                        }
                    }
                }
            }
        }
        public void openNextNode(View v){
            World.getInstance().request_setCurrentPage(this.item.getAddress());
        }
        /**
         * Views added here are tracked so remove_views can take them out again.
         */
        private void add_views(View v){
            mLinearLayout.addView(v);
            registeredViews.add(v);
        }
        /**
         * Removes every tracked view except progress bars, which stay in the layout although the
         * list is cleared. Each call also lowers views_number by one.
         */
        private void remove_views(){
            views_number--;
            for(int ii=0; ii<registeredViews.size();ii++){
                View v = (View)registeredViews.get(ii);
                if(null != v){
                    if(v instanceof ProgressBar) {

                    } else {
                        mLinearLayout.removeView(v);
                    }
                }
            }
            registeredViews.clear();
        }
        public void showProgress(){
            // Replaces the whole cell with the loading layout. tvArray still holds the removed
            // text views, so the cell shows text again only after a call to createViewTemplate,
            // for example onUpdate(33).
            mLinearLayout.removeAllViews();
            @LayoutRes int layout_item_loading = R.layout.layout_item_loading;
            View view = LayoutInflater.from(mLinearLayout.getContext()).inflate(layout_item_loading, mLinearLayout, false);
            mLinearLayout.addView(view);

        }
        public void sendMessage_Update(){

        }
        public void hideProgress(){

        }
    }
}
