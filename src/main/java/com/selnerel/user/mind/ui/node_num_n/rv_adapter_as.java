/*
 * Feeds a RecyclerView grid from one of two collections chosen by n_shape. With n_shape 1 it shows
 * data_page, a list set through setData_page. With n_shape 2 it shows data_stage, n_width_num
 * squared copies of the current node built by buildDataStage. The constructor reads display
 * settings from ThisDatabase in init, then subscribes to World event streams on the main thread in
 * begin. Line-change events move mPlayIndex_0_base, scroll, and rebind cells with payload 1 for
 * the active position and 0 for the one before it. Each ViewHolder holds the adapter only weakly,
 * builds a block of OutlineTextViews once in createViewTemplate, and in onUpdate refreshes their
 * text and raises the active cell.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.DataNodeCollection;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TCONTENTS;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.OutlineTextView;
import com.selnerel.user.mind.ui.Screen;
import com.selnerel.user.mind.ui.movingview.MovingView;
import com.selnerel.user.mind.util.Some;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class rv_adapter_as extends RecyclerView.Adapter<rv_adapter_as.ViewHolder> {
    /**
     * Passed to getVisualDataNodeCollectionBySettingContents to choose which data nodes each cell
     * shows. It is loaded in init, so it stays null when the database instance is missing.
     */
    TCONTENTS contents;

    /**
     * Percentage of free width used as the scroll offset in scrollToPosition. init sets it to a
     * random 0..59. Example: width 1000, item height 200, ratio 30 gives an offset of round(800 *
     * 0.30) = 240 px.
     */
    int mMoveRatio = 0;

    /**
     * Horizontal spacing per column side. createViewTemplate subtracts nSpace * 2 * cols from the
     * width before sizing a cell.
     */
    int nSpace=10;

    /**
     * Mirrors data_stage.size() after buildDataStage or clearDataStage.
     */
    int nStageSize = 1;

    /**
     * Holds every World subscription. clear() disposes them but keeps the container usable, so
     * begin can subscribe again after clean.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Last node received. It is written by setData_stage, setData_page, onChangeLine and
     * scrollToCurrentPosition, and it is the template that buildDataStage copies.
     */
    TN mCurrentNode = null;

    /**
     * Address of the page this adapter displays. It is compared with the active page in
     * isThisActivePage and used in shape 1 to ignore lines from other pages.
     */
    LinkAddress mThisPageAddress = null;

    /**
     * Last value from the page-change stream, stored even when null. isThisActivePage reads its
     * address.
     */
    PageAddress mActivePageNode = null;

    /**
     * 0-based adapter position of the active cell, taken as getIndex() - 1 and clamped to 0.
     * Example: getIndex() 5 gives 4, and 0 gives -1, clamped to 0. Holders compare their own
     * position with it in onUpdate.
     */
    private final AtomicInteger mPlayIndex_0_base = new AtomicInteger(-1);

    /**
     * Position highlighted before the current one. It is rebound with payload 0 so its highlight
     * is removed; -1 means nothing has been highlighted yet.
     */
    private final AtomicInteger mPlayIndex_previous = new AtomicInteger(-1);

    /**
     * Set to false by the constructor and by both visibility handlers.
     */
    private final AtomicBoolean mActiveUpdated = new AtomicBoolean(false);

    /**
     * Hand-off between the two onBindViewHolder overloads. The payload overload sets it just
     * before delegating, and the plain overload reads it at once to pick onUpdate(1) or
     * onUpdate(0).
     */
    private final AtomicBoolean mActiveUpdate_begin = new AtomicBoolean(false);

    /**
     * Starts true and is set true again by every scrollToPosition. Only setIsScrolling clears it,
     * and onActionUpdate returns early while it is true.
     */
    private boolean mIsScrolling = true;

    /**
     * Becomes true when the after-effect event names the current node, or when the stage
     * visibility handler runs. Page changes, line changes and scrolls reset it.
     */
    private final AtomicBoolean mBeginAfterEffect = new AtomicBoolean(false);

    /**
     * getItemCount and getData pick between these two by n_shape. Changing n_shape switches the
     * visible list without notifying the RecyclerView.
     */
    NodeCollection data_page = new NodeCollection();
    NodeCollection data_stage = new NodeCollection();

    /**
     * Set in the constructor and replaced in onCreateViewHolder by the parent; its width becomes
     * mScreenWidth.
     */
    RecyclerView mRecyclerView;
    /**
     * Must be supplied through setGridLayoutManager before any scroll, because scrollToPosition
     * uses it unchecked. The visibility helpers return false while it is null.
     */
    GridLayoutManager mGridLayoutManager = null;

    /**
     * Pixel width of the RecyclerView, 100 until read. It can read 0 before layout; onUpdate then
     * substitutes 100, and createViewTemplate clamps the cell width to at least 10.
     */
    float mScreenWidth = 100;

    /**
     * Loaded from the device-small-length setting and used only for the text-size lookups in
     * onChangeZoom.
     */
    int numberOfColumns = 1;

    /**
     * Sizing mode. 1 gives wrap-content rows, a fixed pixel font and a single column. 2 gives
     * square cells with uniform auto-sizing. Any other value uses a fixed height taken from the
     * pixel text size.
     */
    int n_as_text_size_auto = 1;
    /**
     * 1 aligns left, 2 centres and 3 aligns right; any other value keeps the view's default
     * gravity.
     */
    int n_text_align = 1;
    /**
     * 1 selects the page list and 2 the stage; any other value yields zero items and no visibility
     * or highlight work.
     */
    int n_shape = 1;
    /**
     * Columns per row, clamped to 1..3 in init and on_ms__width_num. The stage holds n_width_num
     * squared cells, and the value also sets the animator frame delay.
     */
    int n_width_num   = 3;
    /**
     * Layout inside a cell. 1 puts one text view per row, while 2 and 3 spread them over a grid.
     * createViewTemplate forces it to 1 when the sizing mode is 1.
     */
    int n_item_shape  = 1;

    /**
     * Both text sizes come from Screen for numberOfColumns in onChangeZoom.
     */
    float dp_size_contents_text = 10;
    float px_size_contents_text = 10;

    /**
     * 80% of the pixel text size, truncated to whole pixels. Example: 25 px gives 20.
     */
    float px_size_contents_text_font = 10;
    /**
     * These colour, outline and method values keep their defaults when a setting is missing.
     * createViewTemplate copies them unchanged onto every OutlineTextView it creates.
     */
    int n_background_color = Color.WHITE;

    int n_normal_foreground_color = Color.BLACK;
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

    /**
     * Passed straight to the OutlineTextView random-dynamic outline setters.
     */
    int n_active_color_random_dynamic_number = 5;
    int n_active_color_random_dynamic_speed_ratio = 10;

    /**
     * The RecyclerView is stored before init so init can read its width. init loads settings
     * before begin subscribes, because the BehaviorSubject streams replay their latest value on
     * subscription and the handlers then run with settings already in place.
     */
    public rv_adapter_as(LinkAddress thisPageNode, RecyclerView aRV, int aSpace) {
        super();

        mRecyclerView = aRV;
        nSpace = aSpace;

        mThisPageAddress = thisPageNode;
        mActiveUpdated.set(false);

        init();

        begin();
    }

    /**
     * The only place that clears mIsScrolling.
     */
    public void setIsScrolling(boolean b) {
        mIsScrolling = b;
    }

    /**
     * Returns immediately while a scroll is in progress or before the after-effect has started for
     * the current node.
     */
    protected void onActionUpdate(Integer nPage){
        if (mIsScrolling) return;
        if (!mBeginAfterEffect.get()) return;
    }

    /**
     * Recomputes the active position from mCurrentNode and rebinds only that cell with payload 1,
     * so the holder takes the highlighted branch. Example: getIndex() 3 rebinds position 2.
     */
    public void visualize_active_cell(int nPage) {
        TN node = mCurrentNode;
        if (node == null) return;

        int nIndex = node.getIndex();
        mPlayIndex_0_base.set(nIndex-1);
        if (mPlayIndex_0_base.get() < 0) mPlayIndex_0_base.set(0);

        if (mPlayIndex_0_base.get()>=0) notifyItemChanged(mPlayIndex_0_base.get(),1);
    }

    /**
     * Every stage cell is a copy of the same node, so all n_width_num squared positions are
     * rebound with payload 1. Example: width 3 rebinds positions 0..8.
     */
    public void visualize_active_cell_stage(int nPage) {
        TN node = mCurrentNode;
        if (node == null) return;

        int nIndex = node.getIndex();
        mPlayIndex_0_base.set(nIndex-1);
        if (mPlayIndex_0_base.get() < 0) mPlayIndex_0_base.set(0);

        int nCols = n_width_num;
        int row = 0;
        int nCellSize = (nCols) * (nCols);

        for (row = 0; row < nCellSize; row++) {
            notifyItemChanged(row,1);
        }
    }

    /**
     * Reads each setting's value1 into its field, and a null setting keeps the field's default.
     */
    protected void init(){
        if (mRecyclerView!=null) {
            // getWidth() is 0 if the view has not been laid out yet.
            mScreenWidth = mRecyclerView.getWidth();
        }

        ThisDatabase d = ThisDatabase.Companion.getInstance();

        // Without a database every field keeps its default, and onChangeZoom, contents and
        // mMoveRatio are skipped, leaving mMoveRatio at 0.
        if (d==null) return;

        TSETTING s_num_device_small_length = d.getSetting_num_device_small_length();
        TSETTING s_ms__text_size = d.getSetting_as_text_size();
        TSETTING s_ms__text_align = d.getSetting_ve_text_align();
        TSETTING s_ms__shape = d.getSetting_as_shape();
        TSETTING s_ms__width_num = d.getSetting_ve_number_of_item_in_width();
        TSETTING s_ms__item_shape = d.getSetting_ve_item_shape();

        if (s_num_device_small_length!=null) {
            s_num_device_small_length = d.getSetting_num_device_small_length();
            numberOfColumns = s_num_device_small_length.getValue1();
        }

        if (s_ms__text_size!=null) {
            s_ms__text_size = d.getSetting_as_text_size();
            n_as_text_size_auto = s_ms__text_size.getValue1();
        }

        if (s_ms__text_align!=null){
            s_ms__text_align = d.getSetting_ve_text_align();
            n_text_align = s_ms__text_align.getValue1();
        }

        if (s_ms__shape!=null){
            s_ms__shape = d.getSetting_as_shape();
            n_shape = s_ms__shape.getValue1();
        }

        if (s_ms__width_num!=null){
            s_ms__width_num = d.getSetting_ve_number_of_item_in_width();
            n_width_num = s_ms__width_num.getValue1();
        }

        if (s_ms__item_shape!=null){
            s_ms__item_shape = d.getSetting_ve_item_shape();
            n_item_shape = s_ms__item_shape.getValue1();
        }

        TSETTING s_ve__background_color = d.getSetting_ve_background_color();
        TSETTING s_ve__normal_foreground_color = d.getSetting_ve_normal_foreground_color();
        TSETTING s_ve__active_foreground_color = d.getSetting_ve_active_foreground_color();

        TSETTING s_ve__normal_outline_color = d.getSetting_ve_normal_outline_color();
        TSETTING s_ve__active_outline_color = d.getSetting_ve_active_outline_color();

        TSETTING s_ve__normal_outline_size = d.getSetting_ve_normal_outline_size();
        TSETTING s_ve__active_outline_size = d.getSetting_ve_active_outline_size();

        TSETTING s_ve__normal_color_method = d.getSetting_ve_normal_color_method();
        TSETTING s_ve__active_color_method = d.getSetting_ve_active_color_method();

        TSETTING s_ve__normal_outline_size_method = d.getSetting_ve_normal_outline_size_method();
        TSETTING s_ve__active_outline_size_method = d.getSetting_ve_active_outline_size_method();

        TSETTING s_ve__normal_outline_color_method = d.getSetting_ve_normal_outline_color_method();
        TSETTING s_ve__active_outline_color_method = d.getSetting_ve_active_outline_color_method();

        TSETTING s_ve__active_color_random_dynamic_number = d.getSetting_ve_active_color_random_dynamic_number();
        TSETTING s_ve__active_color_random_dynamic_speed_ratio = d.getSetting_ve_active_color_random_dynamic_speed_ratio();

        if (s_ve__background_color!=null)  {
            s_ve__background_color = d.getSetting_ve_background_color();
            n_background_color = s_ve__background_color.getValue1();
        }

        if (s_ve__normal_foreground_color!=null)  {
            s_ve__normal_foreground_color = d.getSetting_ve_normal_foreground_color();
            n_normal_foreground_color = s_ve__normal_foreground_color.getValue1();
        }

        if (s_ve__active_foreground_color!=null)  {
            s_ve__active_foreground_color = d.getSetting_ve_active_foreground_color();
            n_active_foreground_color = s_ve__active_foreground_color.getValue1();
        }

        if (s_ve__normal_outline_color!=null)  {
            s_ve__normal_outline_color = d.getSetting_ve_normal_outline_color();
            n_normal_outline_color = s_ve__normal_outline_color.getValue1();
        }

        if (s_ve__active_outline_color!=null)  {
            s_ve__active_outline_color = d.getSetting_ve_active_outline_color();
            n_active_outline_color = s_ve__active_outline_color.getValue1();
        }

        if (s_ve__normal_outline_size!=null)  {
            s_ve__normal_outline_size = d.getSetting_ve_normal_outline_size();
            n_normal_outline_size = s_ve__normal_outline_size.getValue1();
        }

        if (s_ve__active_outline_size!=null)  {
            s_ve__active_outline_size = d.getSetting_ve_active_outline_size();
            n_active_outline_size = s_ve__active_outline_size.getValue1();
        }

        if (s_ve__normal_color_method!=null)  {
            s_ve__normal_color_method = d.getSetting_ve_normal_color_method();
            n_normal_color_method = s_ve__normal_color_method.getValue1();
        }

        if (s_ve__active_color_method!=null)  {
            s_ve__active_color_method = d.getSetting_ve_active_color_method();
            n_active_color_method = s_ve__active_color_method.getValue1();
        }

        if (s_ve__normal_outline_size_method!=null)  {
            s_ve__normal_outline_size_method = d.getSetting_ve_normal_outline_size_method();
            n_normal_outline_size_method = s_ve__normal_outline_size_method.getValue1();
        }

        if (s_ve__active_outline_size_method!=null)  {
            s_ve__active_outline_size_method = d.getSetting_ve_active_outline_size_method();
            n_active_outline_size_method = s_ve__active_outline_size_method.getValue1();
        }

        if (s_ve__normal_outline_color_method!=null)  {
            s_ve__normal_outline_color_method = d.getSetting_ve_normal_outline_color_method();
            n_normal_outline_color_method = s_ve__normal_outline_color_method.getValue1();
        }

        if (s_ve__active_outline_color_method!=null)  {
            s_ve__active_outline_color_method = d.getSetting_ve_active_outline_color_method();
            n_active_outline_color_method = s_ve__active_outline_color_method.getValue1();
        }

        if (s_ve__active_color_random_dynamic_number!=null)  {
            s_ve__active_color_random_dynamic_number = d.getSetting_ve_active_color_random_dynamic_number();
            n_active_color_random_dynamic_number = s_ve__active_color_random_dynamic_number.getValue1();
        }

        if (s_ve__active_color_random_dynamic_speed_ratio!=null)  {
            s_ve__active_color_random_dynamic_speed_ratio = d.getSetting_ve_active_color_random_dynamic_speed_ratio();
            n_active_color_random_dynamic_speed_ratio = s_ve__active_color_random_dynamic_speed_ratio.getValue1();
        }

        // Keeps the stage at 1 to 9 cells and the frame-delay formula within 100..200 ms. Example:
        // 5 becomes 3 and 0 becomes 1.
        if (n_width_num < 1) {
            n_width_num = 1;
        }

        if (3 < n_width_num) {
            n_width_num = 3;
        }

        // Runs after numberOfColumns and n_width_num hold their final values, since both feed its
        // calculations.
        onChangeZoom();

        contents = d.getContents_sense_target();

        // nextInt(60) yields 0..59.
        mMoveRatio = Some.mRandom.nextInt(60);
    }

    /**
     * Only a ViewHolder sender is refreshed, as active; any other sender is ignored.
     */
    public void fireUpdate(Object sender) {
        if (sender instanceof ViewHolder) {
            ((ViewHolder) sender).onUpdate(1);
        }
    }

    public void sendMessage_is_node_visible(){
        check_is_node_visible();
    }

    /**
     * Picks the visibility handler by n_shape; other shapes do nothing.
     */
    protected void check_is_node_visible(){

        switch(n_shape) {
            case 1:
                is_node_visible(mCurrentNode);
                break;
            case 2:
                is_node_visible_stage(mCurrentNode);
                break;
            default:
                break;
        }
    }

    /**
     * Same n_shape dispatch as check_is_node_visible, for highlighting.
     */
    protected void check_visualize_active_cell(Integer nPage){
        switch(n_shape) {
            case 1:
                visualize_active_cell(nPage);
                break;
            case 2:
                visualize_active_cell_stage(nPage);
                break;
            default:
                break;
        }
    }

    public void setGridLayoutManager(GridLayoutManager aGridLayoutManager) {
        mGridLayoutManager = aGridLayoutManager;
    }

    /**
     * Returns null for a position past the end or an unknown shape. Holder code checks item for
     * null before using it.
     */
    public TN getData(int position) {
        TN itemData = null;

        switch(n_shape) {
            case 1:
                if (data_page==null) return null;
                if (data_page.size()<=position) return null;
                itemData = data_page.get(position);
                break;

            case 2:
                if (data_stage==null) return null;
                if (data_stage.size()<=position) return null;
                itemData = data_stage.get(position);
                break;

            default:
                break;
        }

        return itemData;
    }

    /**
     * Removes index 0 count times, because each removal shifts the rest down, and then sends one
     * range-removed notice. Only data_stage is touched.
     */
    public void clear_recyclerview() {
        int count = data_stage.size();

        if (count>0) {
            int n = 0;
            int i = 0;
            for (i=0;i<count;i++){
                n = 0;
                data_stage.remove_2(n);
            }

            notifyItemRangeRemoved(0, count);
        }
    }

    /**
     * Only the first node of theData is used, since the stage is built from copies of it, and an
     * empty argument changes nothing. Removing and inserting the same count forces a full rebind.
     * The trailing change notice carries payload 1, and stage cells are bound as active in any
     * case.
     */
    public void setData_stage(NodeCollection theData) {
        int count = 0;

        TN n = null;

        if (theData.size() > 0) {
            n = theData.get(0);
            mCurrentNode = n;

            buildDataStage();

            count = getItemCount();
            notifyItemRangeRemoved(0, count);
            notifyItemRangeInserted(0, count);
            notifyItemRangeChanged(0,count,Integer.valueOf(1));
        }
    }

    /**
     * oldCount is taken before data_page is replaced, so the removal notice covers the previous
     * rows. Both counts come from getItemCount, so they reflect data_page only while n_shape is 1.
     */
    public void setData_page(NodeCollection theData) {
        TN n = null;

        int oldCount = getItemCount();

        data_page = null;
        data_page = new NodeCollection(theData);

        if (data_page.size() > 0) {
            n = data_page.get(0);
            mCurrentNode = n;
        }

        int count = getItemCount();

        notifyItemRangeRemoved(0, oldCount);
        notifyItemRangeInserted(0, count);
    }

    /**
     * Leaves nStageSize at 0.
     */
    protected void clearDataStage() {
        data_stage.clear();

        nStageSize = data_stage.size();
    }

    /**
     * Builds n_width_num squared copies of mCurrentNode, tagging each with its cell number.
     * Example: width 2 gives four copies tagged 0..3. They are assembled in a new list before
     * data_stage is cleared, so the stage is replaced in one step.
     */
    protected void buildDataStage() {
        int cols = n_width_num;
        int nCellsize = (cols) * (cols);
        int i = 0;

        NodeCollection new_data = new NodeCollection();
        TN node = null;
        TN first_node = null;

        first_node = mCurrentNode;

        for (i = 0; i < nCellsize; i++) {
            node = new TN(first_node);
            node.setTagIndex(i);

            new_data.add(node);
        }

        data_stage.clear();
        data_stage.addAll(new_data);

        // When no cells were built, nStageSize and the visibility check are left alone.
        if (data_stage.size() <= 0) return;

        nStageSize = data_stage.size();

        check_is_node_visible();
    }

    /**
     * Like the other three helpers, this maps the node to position getIndex() - 1 and returns
     * false for a null node, a missing layout manager or a negative position.
     */
    protected boolean is_view_visible_partially(TN theNode) {
        if (theNode==null) return false;
        if (mGridLayoutManager == null) return false;

        int currentPosition = theNode.getIndex() - 1;
        if (currentPosition<0) return false;

        View v = mGridLayoutManager.findViewByPosition(currentPosition);

        // A null view means the position is not laid out, which counts as not visible.
        if (v==null) return false;

        // The two false arguments ask whether any part of the view is visible, without treating an
        // exact edge contact as visible.
        return mGridLayoutManager.isViewPartiallyVisible(v, false, false);
    }

    protected boolean is_view_visible_completely(TN theNode) {
        if (theNode==null) return false;
        if (mGridLayoutManager == null) return false;

        int currentPosition = theNode.getIndex() - 1;
        if (currentPosition<0) return false;

        View v = mGridLayoutManager.findViewByPosition(currentPosition);

        if (v==null) return false;

        // completelyVisible true requires the whole view to lie inside the RecyclerView.
        return mGridLayoutManager.isViewPartiallyVisible(v, true, false);
    }

    protected boolean is_item_visible_partially(TN theNode) {
        if (theNode==null) return false;
        if (mGridLayoutManager == null) return false;

        int currentPosition = theNode.getIndex() - 1;
        if (currentPosition<0) return false;

        // These return RecyclerView.NO_POSITION (-1) when nothing is visible, and the range test
        // is then false for any position 0 or above.
        int firstVisiblePosition = mGridLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = mGridLayoutManager.findLastVisibleItemPosition();

        return firstVisiblePosition <= currentPosition && currentPosition <= lastVisiblePosition;
    }

    protected boolean is_item_visible_completely(TN theNode) {
        if (theNode==null) return false;
        if (mGridLayoutManager == null) return false;

        int currentPosition = theNode.getIndex() - 1;
        if (currentPosition<0) return false;

        // Range check based on fully visible items, with the same -1 behaviour when none exist.
        int firstCompletelyVisiblePosition = mGridLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisiblePosition = mGridLayoutManager.findLastCompletelyVisibleItemPosition();

        return firstCompletelyVisiblePosition <= currentPosition && currentPosition <= lastCompletelyVisiblePosition;
    }

    /**
     * For any non-null node it tells World the UI has stopped moving, reports video output with 1,
     * resets both update flags and returns true. It is synchronized on the adapter.
     */
    synchronized protected boolean is_node_visible(TN theNode) {
        if (theNode==null) return false;

        World.getInstance().set_ui_moving(false);
        World.getInstance().action_video_output_done(1);

        mActiveUpdated.set(false);
        mActiveUpdate_begin.set(false);

        return true;
    }

    /**
     * Same as is_node_visible, and it also marks the after-effect as begun, which lets
     * onActionUpdate proceed.
     */
    synchronized protected boolean is_node_visible_stage(TN theNode) {
        if (theNode==null) return false;

        World.getInstance().set_ui_moving(false);
        World.getInstance().action_video_output_done(1);

        mActiveUpdated.set(false);
        mActiveUpdate_begin.set(false);

        mBeginAfterEffect.set(true);

        return true;
    }

    /**
     * ObjectAnimator.setFrameDelay is static, so this frame delay applies to every animator in the
     * process. Widths 1, 2 and 3 give 100, 150 and 200 ms.
     */
    public void onChangeZoom() {
        dp_size_contents_text = Screen.INSTANCE.getTextSizeByNumber(numberOfColumns);
        px_size_contents_text = Screen.INSTANCE.getPxTextSizeByNumber(numberOfColumns);

        px_size_contents_text_font = (int)(0.8 * px_size_contents_text);

        ObjectAnimator.setFrameDelay(Math.round(50.0f + 150.0f * (n_width_num / 3.0f)));
    }

    //** RecyclerView 처리 **/
    @Override
    public int getItemCount() {
        // The count follows the collection chosen by n_shape; a null collection or an unknown
        // shape gives 0.
        switch(n_shape) {
            case 1:
                return (data_page != null ? data_page.size() : 0);
            case 2:
                return (data_stage != null ? data_stage.size() : 0);
            default:
                break;
        }

        return 0;
    }

    /**
     * Disposes all World subscriptions.
     */
    public void clean() {
        disconnect_world();
    }

    /**
     * Calls clean first, so calling begin twice does not double the subscriptions.
     */
    public void begin() {
        clean();
        connect_world();
    }

    /**
     * Every observer runs on the main thread and ignores errors and completion. The page, line and
     * after-effect streams replay their latest value on subscription, while the two PublishSubject
     * streams deliver only later events.
     */
    private void connect_world() {
        DisposableObserver d0 = new DisposableObserver<PageAddress>() {
            @Override
            public void onNext(PageAddress aNode) {
                onChangePage(aNode);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        DisposableObserver d1 = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN aNode) {
                onChangeLine(aNode);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        DisposableObserver d2 = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN aValue) {
                onBeginAfterEffect(aValue);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        DisposableObserver d3 = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer aNum) {
                onActionCheckUi(aNum);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        BehaviorSubject<PageAddress>b0 = World.getInstance().get_s_event_change_page();
        compositeDisposable.add(b0.observeOn(AndroidSchedulers.mainThread()).subscribeWith(d0));

        BehaviorSubject<TN>b1 = World.getInstance().get_s_event_change_line();
        compositeDisposable.add(b1.observeOn(AndroidSchedulers.mainThread()).subscribeWith(d1));

        PublishSubject<Integer>b3 = World.getInstance().get_sc_action_check_ui();
        compositeDisposable.add(b3.observeOn(AndroidSchedulers.mainThread()).subscribeWith(d3));

        DisposableObserver d4 = new DisposableObserver<LinkAddress>() {
            @Override
            public void onNext(LinkAddress address) {
                onPageChanged(address);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        PublishSubject<LinkAddress>b4 = World.getInstance().get_sc_event_page_changed();
        compositeDisposable.add(b4.observeOn(AndroidSchedulers.mainThread()).subscribeWith(d4));


        BehaviorSubject<TN>b5_inform = World.getInstance().get_begin_after_effect();
        compositeDisposable.add(b5_inform.observeOn(AndroidSchedulers.mainThread()).subscribeWith(d2));
    }

    void on_ms__ve_color(TSETTING s) {}

    /**
     * Assigns n_width_num directly. None of these setting handlers rebuild cells, so new values
     * take effect only through later template building and binding.
     */
    void on_num_device_small_length(TSETTING s) {
        n_width_num = s.getValue1();
    }

    void on_ms__text_size(TSETTING s) {
        n_as_text_size_auto = s.getValue1();
    }

    void on_ms__text_align(TSETTING s) {
        n_text_align = s.getValue1();
    }

    void on_ms__shape(TSETTING s) {
        n_shape = s.getValue1();
    }

    /**
     * Applies the same 1..3 clamp as init. Example: 4 becomes 3.
     */
    void on_ms__width_num(TSETTING s) {
        n_width_num = s.getValue1();

        if (n_width_num < 1) {
            n_width_num = 1;
        }

        if (3 < n_width_num) {
            n_width_num = 3;
        }
    }

    void on_ms__item_shape(TSETTING s) {
        n_item_shape = s.getValue1();
    }

    /**
     * Compares this page's address with the last page event. When mThisPageAddress is set, a page
     * event must already have arrived, since the active page's address is read without a null
     * check.
     */
    protected boolean isThisActivePage() {
        if (mThisPageAddress==null) return false;

        if (mThisPageAddress.equals(mActivePageNode.getAddress())) {
            return true;
        }

        return false;
    }

    public void onActionCheckUi(Integer aNum) {}

    public void onPageChanged(LinkAddress pageAddress) {}

    /**
     * The page is stored even when null, so isThisActivePage always compares against the latest
     * event.
     */
    void onChangePage(PageAddress pageNode) {
        mBeginAfterEffect.set(false);
        mActivePageNode = pageNode;

        if (pageNode==null) return;

        if (mThisPageAddress==null) return;

        if (pageNode.getAddress().equals(mThisPageAddress)) {}
    }

    /**
     * mCurrentNode is updated before dispatch in every case. Shape 2 goes to the stage handler,
     * and every other shape goes to the page handler.
     */
    private void onChangeLine(TN aNode) {
        mCurrentNode = aNode;

        if (2 == n_shape) {
            onChangeLine_stage(aNode);
        } else {
            onChangeLine_page(aNode);
        }
    }

    /**
     * In shape 1, lines whose address is not under this page are ignored after mCurrentNode has
     * already been stored. Example: previous position 2 and new index 6 scroll to 5, rebind 2 with
     * payload 0 and 5 with payload 1, then record 5 as previous.
     */
    private void onChangeLine_page(TN aNode) {
        if (aNode==null) return;
        if (mThisPageAddress==null) return;

        mBeginAfterEffect.set(false);

        if (1 == n_shape) {
            if (false == mThisPageAddress.isParentAddress(aNode.getAddress())) {
                return;
            }
        }

        mCurrentNode = aNode;

        int nIndex = aNode.getIndex();
        mPlayIndex_0_base.set(nIndex-1);
        if (mPlayIndex_0_base.get() < 0) mPlayIndex_0_base.set(0);

        scrollToPosition(mPlayIndex_0_base.get());

        if (mPlayIndex_previous.get()>=0) notifyItemChanged(mPlayIndex_previous.get(),0);

        if (mPlayIndex_0_base.get()>=0) notifyItemChanged(mPlayIndex_0_base.get(),1);

        mPlayIndex_previous.set(mPlayIndex_0_base.get());
    }

    /**
     * Rebuilds every stage cell and announces n_width_num squared removals and insertions so all
     * holders rebind. The previous index is set equal to the current one, because no single cell
     * needs un-highlighting.
     */
    private void onChangeLine_stage(TN aNode) {
        if (aNode==null) return;
        if (mThisPageAddress==null) return;

        mBeginAfterEffect.set(false);

        mCurrentNode = aNode;

        buildDataStage();

        int cols = n_width_num;
        int nCellsize = (cols) * (cols);

        notifyItemRangeRemoved(0, nCellsize);
        notifyItemRangeInserted(0, nCellsize);

        int nPlayIndex_0_0 = aNode.getIndex()-1;

        mPlayIndex_0_base.set(nPlayIndex_0_0);
        if (mPlayIndex_0_base.get() < 0) mPlayIndex_0_base.set(0);

        mPlayIndex_previous.set(mPlayIndex_0_base.get());
    }

    /**
     * scrollToPosition resets mBeginAfterEffect, so the flag is set only after the scroll, or it
     * would be lost. The scroll itself does nothing in shape 2.
     */
    private void onBeginAfterEffect(TN aValue) {
        if (mCurrentNode == null) return;
        if (aValue == null) return;

        scrollToCurrentPosition();

        if (mCurrentNode.getAddress().equals(aValue.getAddress())) mBeginAfterEffect.set(true);

        if (2 == n_shape) {
            shuffleStageData();
        }
    }

    /**
     * The order is shuffled on a copy so data_stage still holds the old order when the diff is
     * computed.
     */
    private synchronized void shuffleStageData() {
        NodeCollection newItems = new NodeCollection();
        newItems.addAll(data_stage);

        newItems.shffle();

        updateStageDataItems(newItems);
    }

    /**
     * calculateDiff runs synchronously against the current data_stage. It must therefore finish
     * before clear and addAll change that same collection, and dispatchUpdatesTo is called after
     * the swap so the notices match the new contents.
     */
    public void updateStageDataItems(NodeCollection newDataStage) {
        TNTagIndexDiffCallback callback = new TNTagIndexDiffCallback(data_stage, newDataStage);

        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);

        data_stage.clear();
        data_stage.addAll(newDataStage);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * If the view is not laid out, the position is scrolled to the top with offset 0. Otherwise,
     * with item shape 1 or more than one column, the offset is a share of (width minus item
     * height). A single column with another item shape instead shifts up by 10% of the height;
     * example: height 300 gives -30.
     */
    public void scrollToPosition(int nPos) {
        mBeginAfterEffect.set(false);

        mIsScrolling = true;

        View view_item = mGridLayoutManager.findViewByPosition(nPos);

        if (view_item == null) {
            mGridLayoutManager.scrollToPositionWithOffset(nPos, 0);
            return;
        }

        int h = view_item.getHeight();

        if ((1 == n_item_shape) || (n_width_num > 1)) {
            int offset = Math.round(((mScreenWidth - h) * (((float) mMoveRatio) / 100.0f)));
            mGridLayoutManager.scrollToPositionWithOffset(nPos, offset);

            return;
        }

        float percent = 10 / 100.0f;
        int offset = Math.round((h * percent));

        mGridLayoutManager.scrollToPositionWithOffset(nPos, -offset);
    }

    /**
     * Rebinds the previous and current positions without changing mPlayIndex_previous, so repeated
     * calls touch the same two cells.
     */
    public void checkScrollToCurrentPosition() {
        if (2 == n_shape) return;
        if (mCurrentNode==null) return;
        if (isThisActivePage()==false) return;

        scrollToPosition(mPlayIndex_0_base.get());

        if (mPlayIndex_previous.get()>=0) notifyItemChanged(mPlayIndex_previous.get(),0);

        if (mPlayIndex_0_base.get()>=0) notifyItemChanged(mPlayIndex_0_base.get(),1);
    }

    /**
     * Replaces mCurrentNode with World's current line, which must be non-null here. An index below
     * 1 clamps the position to 0 and returns without scrolling or rebinding.
     */
    public void scrollToCurrentPosition()
    {
        if (2 == n_shape) return;

        if (mCurrentNode==null) return;
        if (isThisActivePage()==false) return;

        mCurrentNode = World.getInstance().get_current_line();
        int nIndex = mCurrentNode.getIndex();
        mPlayIndex_0_base.set(nIndex-1);
        if (mPlayIndex_0_base.get() < 0) {
            mPlayIndex_0_base.set(0);
            return;
        }

        scrollToPosition(mPlayIndex_0_base.get());

        if (mPlayIndex_previous.get()>=0) notifyItemChanged(mPlayIndex_previous.get(),0);
        if (mPlayIndex_0_base.get()>=0) notifyItemChanged(mPlayIndex_0_base.get(),1);
        mPlayIndex_previous.set(mPlayIndex_0_base.get());
    }


    private void disconnect_world() {
        compositeDisposable.clear();
    }

    /**
     * Every holder inflates the same layout, and the parent is cast to RecyclerView. The width is
     * re-read on each creation, so holders created after layout see the real width.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int id = R.layout.layout_item_moving;

        View view_layout = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        mRecyclerView = (RecyclerView) parent;

        if (mRecyclerView!=null) {
            mScreenWidth = mRecyclerView.getWidth();
        }

        // The holder builds its template from getData(0) in its constructor, so a holder created
        // while that returns null gets no text views.
        ViewHolder holder = new ViewHolder(view_layout, this);
        return holder;
    }


    /**
     * Subscriptions are disposed here, and onAttachedToRecyclerView does not restore them; only
     * begin does.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        clean();

        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) { super.onAttachedToRecyclerView(recyclerView); }


    /**
     * Ends the active show on a cell leaving the window, so its text views return to mode 1.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        holder.clear_animation();

        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Only the first payload is examined. A positive Integer binds as active and any other Integer
     * as inactive. A first payload that is not an Integer binds nothing, and an empty list is a
     * full bind treated as inactive.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if (payloads.get(0) instanceof Integer) {
                int number = (int) payloads.get(0);

                if (number > 0) {
                    mActiveUpdate_begin.set(true);
                    onBindViewHolder(holder, position);
                } else {
                    mActiveUpdate_begin.set(false);
                    onBindViewHolder(holder, position);
                }
            }
        } else {
            mActiveUpdate_begin.set(false);
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Stage cells always bind as active. Page cells follow the flag left by the payload overload.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int nPosition = position;

        holder.item = getData(nPosition);

        if (2 == n_shape) {
            holder.onUpdate(1);
        } else {
            if (mActiveUpdate_begin.get()) {
                holder.onUpdate(1);
            } else {
                holder.onUpdate(0);
            }
        }
    }

    /**
     * Flips each attached child's MovingView; recycled views that are not attached are skipped.
     */
    public void beginMoveRotate() {
        if (mRecyclerView==null) return;

        final int nChild = mRecyclerView.getChildCount();
        int i = 0;
        ViewHolder holder = null;
        View vChild = null;

        for (i = 0; i < nChild; i++) {
            vChild = mRecyclerView.getChildAt(i);
            holder = (ViewHolder) mRecyclerView.getChildViewHolder(vChild);

            if (holder != null) {
                holder.moveRotate(666);
            }
        }
    }

    /**
     * Holds the adapter only through a WeakReference and returns early once it is gone. tvArray
     * keeps its text views in creation order, so entry i matches visual data node i.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TN item;

        /**
         * Views added through add_views, so remove_views can take them out again.
         */
        List<Object> registeredViews = new ArrayList<>();
        private int views_number = 0;
        public MovingView mMovingView = null;

        public LinearLayout mLinearLayout = null;

        List<OutlineTextView> tvArray = new ArrayList<>();

        private final WeakReference<rv_adapter_as> adapterReference;

        /**
         * A click notifies World, flips the view, redraws the cell as active and then calls
         * openNextNode, in that order.
         */
        public ViewHolder(View itemView, rv_adapter_as adapter) {
            super(itemView);
            adapterReference = new WeakReference<>(adapter);

            mMovingView = itemView.findViewById(R.id.movingView);
            if (mMovingView != null) {
                mLinearLayout = (LinearLayout) mMovingView.findViewById(R.id.ll_item);

                mMovingView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        World.getInstance().fireItemClicked();

                        mMovingView.flipOneView();

                        onUpdate(1);

                        openNextNode(v);
                    }
                });

                createViewTemplate();
            }
        }

        /**
         * Resets as many text views as the current item has visual data nodes, stopping at the
         * first null entry.
         */
        public void clear_animation(){
            int i = 0;

            rv_adapter_as a;
            a = adapterReference.get();

            if (a==null) return;

            if (item==null) return;

            DataNodeCollection each_data = item.getData().getVisualDataNodeCollectionBySettingContents(a.contents);

            final int len = each_data.size();
            if (len<1) return;

            OutlineTextView outlineTextView = null;

            for (i = 0; i < len; i++) {
                outlineTextView = tvArray.get(i);

                if (outlineTextView==null) break;

                outlineTextView.endActiveShow();
                outlineTextView.set_text_mode(1);
                outlineTextView.ready();
                outlineTextView.invalidate();
            }
        }

        public void begin_animation(){}

        /**
         * Ends animations before dropping the text views and row layouts, since clear_animation
         * reads tvArray.
         */
        public void clean() {
            clear_animation();
            tvArray.clear();

            mLinearLayout.removeAllViews();
        }

        public void hideProgress() {}

        // visualize cell, datanode
        public void createViewTemplate() {
            // Builds the holder's rows of text views once, using the first item's data-node count
            // for every holder. Example: width 1080, space 10 and 3 columns give w = 1020. Mode 2
            // then makes 340 by 340 cells, while mode 1 uses one 1020-wide column with wrapped
            // height.
            OutlineTextView outlineTextView = null;

            rv_adapter_as a;

            a = adapterReference.get();

            if (a==null) return;

            tvArray.clear();

            TN item = a.getData(0);

            if (item==null) return;

            DataNodeCollection each_data = item.getData().getVisualDataNodeCollectionBySettingContents(a.contents);

            final int nItemSize = each_data.size();

            int cols = a.n_width_num;
            int nItemShape = a.n_item_shape;

            int w = Math.round(a.mScreenWidth) - (a.nSpace*(2*cols));

            if (w < 10) w = 10;

            int cols2 = cols;

            // Mode 1 always uses a single column with one text view per row.
            if (1 == a.n_as_text_size_auto) {
                nItemShape = 1;

                cols2 = 1;
            }

            int h = Math.round(a.px_size_contents_text);

            // w / cols2 is integer division, so rounding afterwards changes nothing; 1021 / 3 is
            // 340.
            int min_auto_width = Math.round( (float)(w / cols2) );
            int min_auto_height = Math.round( (float)(w / cols2) );

            int width_layout = 0;
            switch (a.n_as_text_size_auto) {
                case 1:
                    width_layout = min_auto_width;
                    h = LinearLayout.LayoutParams.WRAP_CONTENT;
                    break;

                case 2:
                    h = min_auto_height;
                    width_layout = min_auto_width;
                    break;

                default:
                    width_layout = min_auto_width;
                    break;
            }

            if (mMovingView!=null) {
                if (mLinearLayout==null) mLinearLayout = (LinearLayout) mMovingView.findViewById(R.id.ll_item);
                if (mLinearLayout==null) return;
            }

            mMovingView.setClipToPadding(false);
            mMovingView.setClipChildren(false);
            mMovingView.setClipToOutline(false);

            mLinearLayout.removeAllViews();
            mLinearLayout.setClipToPadding(false);
            mLinearLayout.setClipChildren(false);
            mLinearLayout.setClipToOutline(false);
            mLinearLayout.setGravity(Gravity.CENTER);
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);

            // The layout's parent supplies FrameLayout parameters; the block gets the computed
            // width and height with no margins.
            FrameLayout.LayoutParams paramsFrame = (FrameLayout.LayoutParams) mLinearLayout.getLayoutParams();

            paramsFrame.width = width_layout;
            paramsFrame.height = h;
            paramsFrame.setMargins(0,0,0,0);
            mLinearLayout.setLayoutParams(paramsFrame);

            mLinearLayout.setPadding(0,0,0,0);

            // Full rows hold n_col_item_min items, and the remainder forms one short row. Example:
            // if it returns 3 for 7 items, the remainder is 1 and there are 2 full rows, giving 3
            // rows.
            int n_col_item_min = Some.getBaseNumber(nItemSize);

            int n_count_rest_items = nItemSize % n_col_item_min;
            int n_count_0 = nItemSize / n_col_item_min;

            int nLayoutRows = 0;

            // shape 1 puts one item per row, shapes 2 and 3 spread the items over a grid
            switch (nItemShape) {
                // With one item per row there are nItemSize rows, and each holds a single view.
                case 1:
                    nLayoutRows = nItemSize;
                    break;
                case 2:
                case 3:
                    nLayoutRows = n_count_0;

                    if (n_count_rest_items>0) nLayoutRows++;
                    break;

                default:
                    // Any other shape makes a single row with one view.
                    nLayoutRows = 1;
                    break;
            }

            int nRow_col_extra = 0;
            int nRow_col_index = 0;

            int index_nodes = 0;

            for (int layout_row = 0; layout_row < nLayoutRows; layout_row++) {
                nRow_col_extra = 0;
                nRow_col_index = 0;

                // Shape 2 puts the short row first, falling back to a full row when the remainder
                // is 0; 7 items become 1, 3, 3.
                if (2 == nItemShape) {
                    if (0 == layout_row) {
                        nRow_col_extra = n_count_rest_items;

                        if (nRow_col_extra==0) nRow_col_extra = n_col_item_min;
                        nRow_col_index = nRow_col_extra;
                    }
                    else {
                        nRow_col_index = n_col_item_min;
                    }
                }
                else if (3 == nItemShape) {
                    // Shape 3 puts the short row last; 7 items become 3, 3, 1.
                    if ((nLayoutRows-1) == layout_row && n_count_rest_items!=0) {
                        nRow_col_extra =  n_count_rest_items;

                        nRow_col_index = nRow_col_extra;
                    }
                    else {
                        nRow_col_index = n_col_item_min;
                    }
                }
                else {
                    nRow_col_index = 1;
                }

                // vertical 1*n layout
                int rowHeight = h / nLayoutRows;
                // Example in mode 2: height 340 over 3 rows gives rowHeight 113, and three columns
                // over 340 give rowWidth 113. In mode 1, h is WRAP_CONTENT, so rowHeight is not
                // used for sizing.
                int rowWidth = width_layout / nRow_col_index;

                int c;

                //------------------ set Layout -----------------------
                int wrap_h = 0;

                // Mode 1 rows wrap their content, and other modes get an equal share of the cell
                // height.
                if (1 == a.n_as_text_size_auto) {
                    wrap_h = LinearLayout.LayoutParams.WRAP_CONTENT;
                } else{
                    wrap_h = rowHeight;
                }

                LinearLayout llRow = new LinearLayout(mLinearLayout.getContext());

                LinearLayout.LayoutParams layoutLayout = new LinearLayout.LayoutParams(width_layout, wrap_h);
                layoutLayout.setMargins(0,0,0,0);

                llRow.setLayoutParams(layoutLayout);
                llRow.setPadding(0,0,0,0);
                llRow.setGravity(Gravity.CENTER);
                llRow.setOrientation(LinearLayout.HORIZONTAL);

                llRow.setClipToPadding(false);
                llRow.setClipChildren(false);
                llRow.setClipToOutline(false);

                mLinearLayout.addView(llRow);

                // single line, cell item
                for (c = 0; c < nRow_col_index; c++) {
                    // index_nodes keeps counting across rows, so text view k shows data node k.
                    // The local item read from getData(0), not the holder's field, supplies the
                    // text.
                    outlineTextView = new OutlineTextView(llRow.getContext());
                    tvArray.add(outlineTextView);

                    outlineTextView.set_text_mode(1);
                    outlineTextView.set_background_color(a.n_background_color);

                    outlineTextView.set_normal_text_color(a.n_normal_foreground_color);
                    outlineTextView.set_active_text_color(a.n_active_foreground_color);

                    outlineTextView.set_normal_color_method(a.n_normal_color_method);
                    outlineTextView.set_active_color_method(a.n_active_color_method);

                    outlineTextView.set_outline_normal_size(a.n_normal_outline_size);
                    outlineTextView.set_outline_normal_size_method(a.n_normal_outline_size_method);

                    outlineTextView.set_outline_active_size(a.n_active_outline_size);
                    outlineTextView.set_outline_active_size_method(a.n_active_outline_size_method);

                    outlineTextView.set_outline_normal_color(a.n_normal_outline_color);
                    outlineTextView.set_outline_active_color(a.n_active_outline_color);

                    outlineTextView.set_outline_normal_color_method(a.n_normal_outline_color_method);
                    outlineTextView.set_outline_active_color_method(a.n_active_outline_color_method);

                    outlineTextView.set_outline_color_random_dynamic_number(a.n_active_color_random_dynamic_number);
                    outlineTextView.set_outline_color_random_dynamic_speed_ratio(a.n_active_color_random_dynamic_speed_ratio);

                    outlineTextView.setText(item.getData(index_nodes).getVnode());
                    outlineTextView.setTextColor(a.n_normal_foreground_color);

                    switch (a.n_text_align) {
                        case 1:
                            outlineTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            break;

                        case 2:
                            outlineTextView.setGravity(Gravity.CENTER);
                            break;

                        case 3:
                            outlineTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            break;

                        default:
                            break;
                    }

                    if (1 == a.n_as_text_size_auto) {
                        outlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.px_size_contents_text_font);
                    }

                    llRow.addView(outlineTextView);

                    LinearLayout.LayoutParams paramsTv = (LinearLayout.LayoutParams) outlineTextView.getLayoutParams();

                    index_nodes++;

                    // Mode 1 lets equal weights share the row width and the fixed pixel font set
                    // above.
                    if (1 == a.n_as_text_size_auto) {
                        paramsTv.width = rowWidth;
                        paramsTv.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        paramsTv.weight = 1.0f;

                        paramsTv.gravity = Gravity.CENTER;

                        paramsTv.setMargins(0, 0, 0, 0);
                        outlineTextView.setBackgroundColor(Color.TRANSPARENT);

                        outlineTextView.setLayoutParams(paramsTv);
                    }
                    else if (2 == a.n_as_text_size_auto) {
                        paramsTv.width = rowWidth;
                        paramsTv.height = rowHeight;

                        paramsTv.gravity = Gravity.CENTER;

                        paramsTv.setMargins(0, 0, 0, 0);
                        outlineTextView.setPadding(3, 3, 3, 3);

                        outlineTextView.setBackgroundColor(Color.TRANSPARENT);

                        outlineTextView.setLayoutParams(paramsTv);

                        // Auto-size runs from 2 up to the shorter cell side in 1-step increments.
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so a 113 px cell allows 2 to 113
                        // px.
                        int minAutoSize = Math.min(rowWidth, rowHeight);

                        if (2 == a.n_as_text_size_auto) {
                            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(outlineTextView,
                                    2,
                                    minAutoSize,
                                    1, 0);
                        }

                        outlineTextView.setHeight(rowHeight);
                    }

                    outlineTextView.ready();
                }
            }
        }

        /**
         * Only flips the MovingView; the number is not read.
         */
        public void moveRotate(Integer nNo) {
            if (mMovingView != null) {
                mMovingView.flipOneView();
            }
        }

        /**
         * Refreshes the texts from this holder's own item, then highlights the cell when its
         * 0-based index equals the adapter's active position. In the stage every copy shares one
         * index, so all cells highlight together.
         */
        public void onUpdate(Integer nActive) {
            rv_adapter_as a;

            a = adapterReference.get();

            if (a==null) return;

            if (item==null) return;

            float f = 0;

            int w = Math.round(a.mScreenWidth);
            int nCols = a.n_width_num;

            if (w < 1) w = 100;
            if (nCols < 1) nCols = 1;
            f = ((float) w) / ((float) nCols);
            w = Math.round(f * 0.01f);

            DataNodeCollection each_data = item.getData().getVisualDataNodeCollectionBySettingContents(a.contents);
            final int len = each_data.size();

            OutlineTextView outlineTextView = null;

            int i = 0;

            Integer nIndex = null;
            Integer nIndex_0_based = null;

            // An inactive bind first ends any running active show.
            if (nActive==0){
                clear_animation();
            }

            for (i = 0; i < len; i++) {
                outlineTextView = tvArray.get(i);

                if (outlineTextView==null) break;

                outlineTextView.setText(each_data.get(i).getVnode());
            }

            TN current_node = a.mCurrentNode;

            if (current_node==null) return;

            nIndex = item.getIndex();
            nIndex_0_based = nIndex - 1;

            if (nIndex==null) return;

            if (nIndex_0_based<0) return;

            if (nIndex_0_based == a.mPlayIndex_0_base.get()) {
                // A high Z draws the active cell above its neighbours, which matters because
                // clipping is turned off so the cell can draw past its bounds.
                mMovingView.setZ(1000.0f);

                for (i = 0; i < len; i++) {
                    outlineTextView = tvArray.get(i);

                    if (outlineTextView==null) return;

                    outlineTextView.setText(each_data.get(i).getVnode());

                    outlineTextView.set_text_mode(2);
                    outlineTextView.beginActiveShow();
                }
            } else {
                mMovingView.setZ(99.0f);

                for (i = 0; i < len; i++) {
                    outlineTextView = tvArray.get(i);

                    if (outlineTextView==null) break;

                    outlineTextView.endActiveShow();

                    outlineTextView.setText(each_data.get(i).getVnode());

                    outlineTextView.set_text_mode(1);
                }
            }
        }

        public void openNextNode(View v) {}

        /**
         * Walks both levels that createViewTemplate produces: direct children and the text views
         * inside each row layout.
         */
        public void set_cell_color(int n_COLOR) {
            int nChild = 0;
            int i = 0;
            int j = 0;

            View vChild = null;
            View vChild_inner = null;

            nChild = mLinearLayout.getChildCount();

            for (i = 0; i < nChild; i++) {
                vChild = mLinearLayout.getChildAt(i);

                if (vChild instanceof OutlineTextView) {
                    OutlineTextView tv = (OutlineTextView) vChild;

                    tv.setTextColor(n_COLOR);
                } else if (vChild instanceof LinearLayout) {
                    int nChild_col = 0;

                    LinearLayout layout = (LinearLayout) vChild;
                    nChild_col = layout.getChildCount();

                    for (j = 0; j < nChild_col; j++) {
                        vChild_inner = layout.getChildAt(j);
                        if (vChild_inner instanceof OutlineTextView) {
                            OutlineTextView tv = (OutlineTextView) vChild_inner;

                            tv.setTextColor(n_COLOR);
                        }
                    }
                }
            }
        }

        /**
         * Same two-level walk as set_cell_color, for background colour.
         */
        public void set_cell_background_color(int n_COLOR) {
            int nChild = 0;
            int i = 0;
            int j = 0;

            View vChild = null;
            View vChild_inner = null;

            nChild = mLinearLayout.getChildCount();

            for (i = 0; i < nChild; i++) {
                vChild = mLinearLayout.getChildAt(i);

                if (vChild instanceof OutlineTextView) {
                    OutlineTextView tv = (OutlineTextView) vChild;

                    tv.setBackgroundColor(n_COLOR);
                } else if (vChild instanceof LinearLayout) {
                    int nChild_col = 0;

                    LinearLayout layout = (LinearLayout) vChild;
                    nChild_col = layout.getChildCount();

                    for (j = 0; j < nChild_col; j++) {
                        vChild_inner = layout.getChildAt(j);
                        if (vChild_inner instanceof OutlineTextView) {
                            OutlineTextView tv = (OutlineTextView) vChild_inner;

                            tv.setBackgroundColor(n_COLOR);
                        }
                    }
                }
            }
        }

        private void add_views(View v) {
            mLinearLayout.addView(v);
            registeredViews.add(v);
        }

        /**
         * Removes every registered view except progress bars, so a loading indicator stays. The
         * list is emptied in every case.
         */
        private void remove_views() {
            views_number--;

            final int len = registeredViews.size();

            for (int i = 0; i < len; i++) {
                View v = (View) registeredViews.get(i);

                if (v==null) continue;

                if (v instanceof ProgressBar) continue;

                mLinearLayout.removeView(v);
            }

            registeredViews.clear();
        }

        /**
         * Replaces all of the cell's content, including the row layouts, with the loading layout.
         */
        public void showProgress() {
            mLinearLayout.removeAllViews();

            int id = R.layout.layout_item_loading;

            View view_item = LayoutInflater.from(mLinearLayout.getContext()).inflate(id, mLinearLayout, false);
            mLinearLayout.addView(view_item);
        }
    }
}
