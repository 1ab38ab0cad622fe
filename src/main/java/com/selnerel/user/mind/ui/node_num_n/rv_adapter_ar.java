/*
 * Drives a recall quiz grid: a RecyclerView adapter whose stage is a shuffled collection of nodes,
 * the first of which, before shuffling, is kept as the answer. Each holder builds a MovingView
 * holding rows of OutlineTextView cells sized from the list width and fills them with the bound
 * node's visual data. On a click it reports a hit or miss to the World singleton and checks the
 * answer. A correct pick sets b_answer_checked and runs beginStandBack, which rebinds the answer
 * with an Integer payload so it starts its active show while the other visible cells step back.
 * The constructor calls begin(), which subscribes to World's page, line, stage, check-ui,
 * after-effect and recall-expired subjects on the main thread; clean() disposes them when the
 * adapter is detached, and an after-effect reshuffles the stage through DiffUtil.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import com.selnerel.user.mind.tts.AppTTS;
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

/**
 * Holds the stage list, the answer and current nodes, the display settings read from the database,
 * and the RecyclerView and GridLayoutManager it works with; holders read these package fields
 * directly through their adapter reference.
 */
public class rv_adapter_ar extends RecyclerView.Adapter<rv_adapter_ar.ViewHolder> {

    /**
     * Selects which data nodes of a TN are shown; it is set from the database's recall target in
     * init() and passed to getVisualDataNodeCollectionBySettingContents by every holder method
     * that counts or fills cells.
     */
    TCONTENTS contents;

    /**
     * The diff is computed before the clear because data_stage itself, not a copy, is passed to
     * TNDiffCallback as the old list. The contents are then replaced in place, so the same
     * collection object stays bound, and dispatching reports moves and changes to RecyclerView
     * instead of a full reload.
     */
    public void updateStageDataItems(NodeCollection newDataStage) {
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TNDiffCallback(this.data_stage, newDataStage));
        data_stage.clear();
        data_stage.addAll(newDataStage);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * One grid cell. Its views, its text-view list and its link back to the adapter are set up in
     * the constructor, while item is assigned on every bind and several methods return early while
     * it is null. The adapter is held weakly, so methods that read it first check that it still
     * exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TN item;
        /**
         * Views added through add_views, so that remove_views can take exactly those back out of
         * mLinearLayout.
         */
        List<Object> registeredViews;
   private final WeakReference<rv_adapter_ar> adapterReference;
   private int views_number = 0;
   public MovingView mMovingView = null;
   public LinearLayout mLinearLayout = null;
    /**
     * Text views in reading order, row by row, so index j lines up with entry j of the item's
     * visual data collection in onUpdate and clear_animation.
     */
    List<OutlineTextView> tvArray = new ArrayList<>();
    List<ObjectAnimator> oaArray = new ArrayList<>();

    /**
     * Looks up the MovingView and its ll_item container, turns clipping off so moved or scaled
     * content can draw past its bounds, attaches the click handler and builds the cell layout at
     * once. If the inflated layout has no movingView, none of this happens and mLinearLayout stays
     * null.
     */
    public ViewHolder(View view, rv_adapter_ar ar) {
        super(view);
        this.registeredViews = new ArrayList<>();
        adapterReference = new WeakReference<>(ar);
        this.mMovingView = (MovingView) view.findViewById(R.id.movingView);
        if (this.mMovingView != null) {
           this.mMovingView.setClipToPadding(false);
           this.mMovingView.setClipChildren(false);
           this.mMovingView.setClipToOutline(false);

           mLinearLayout = this.mMovingView.findViewById(R.id.ll_item);
           // A click always reports the item click and then a hit or miss with argument 0, found
           // by comparing the answer's address with this item's; the answer check, stand-back and
           // rebind run only while the round is still open. The listener uses the constructor's ar
           // directly rather than the weak reference.
           this.mMovingView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view2) {
                 World instance = World.getInstance();
                 instance.fireItemClicked();
                 if (ar.mAnswerNode.getAddress().equals(ViewHolder.this.item.getAddress())) {
                    World.getInstance().fire_event_recall_success(0);
                 } else {
                    World.getInstance().fire_event_recall_miss(0);
                 }
                 if (!ar.b_answer_checked) {
                    ViewHolder.this.checkAnswer(view2);
                    // b_answer_checked becomes true inside checkAnswer only when this cell holds
                    // the answer and had not been checked before, so a wrong pick leaves the round
                    // open for another try.
                    if (ar.b_answer_checked) {
                       int nAnswerPos = ar.getAnswerPosition();
                       ar.beginStandBack(nAnswerPos);
                    }
                    // Argument 1 skips the clear_animation step that onUpdate runs for argument 0.
                    ViewHolder.this.onUpdate(1);
                 }
              }
           });
           // Built once here rather than on each bind, so the number and arrangement of text views
           // follow whichever node sits at stage position 0 when this holder is created.
           createViewTemplate();
        }
    }

    /**
     * Stops the active show on each text view and returns it to text mode 1, counting cells from
     * the bound item's visual data and stopping at the first null entry. It runs on every full
     * bind and whenever the holder leaves the window.
     */
    public void clear_animation()
    {
       final rv_adapter_ar ar = adapterReference.get();
       if (null == ar) return;
       if (null == item) return;

       DataNodeCollection selected = item.getData().getVisualDataNodeCollectionBySettingContents(ar.contents);
       final int size = selected.size();
       for (int i = 0; i < size; i++) {
          final OutlineTextView tv = tvArray.get(i);
          if (null == tv) break;
          tv.endActiveShow();
          tv.set_text_mode(1);
          tv.ready();
          tv.invalidate();
       }
    }

        /**
         * Order matters: animations are stopped while tvArray still holds the text views, and only
         * then are the list and the container's children dropped.
         */
        public void clean() {
            this.clear_animation();
           this.tvArray.clear();
            this.mLinearLayout.removeAllViews();
        }

        public void openNextNode(View view) {
        }

        /**
         * Builds the cell as a vertical column of horizontal rows inside mLinearLayout, creating
         * one OutlineTextView per visual data node of stage item 0 and styling each from the
         * adapter's settings. It returns with no cells when the adapter is gone or the stage is
         * empty. It is called only from the constructor after mMovingView was found, and the later
         * direct mMovingView calls rely on that.
         */
        public void createViewTemplate()
        {
           final rv_adapter_ar ar = adapterReference.get();
           if (null == ar) return;

           tvArray.clear();

           TN t = ar.getData(0);
           if (null == t) return;

           DataNodeCollection data = t.getData().getVisualDataNodeCollectionBySettingContents(ar.contents);
           final int n_item_size = data.size();

           int n_offset_size_max = ar.n_width_num;
           final int n_display_item_gravity = Gravity.CENTER;

           final int n_child_item_count = ar.n_item_shape;

           int n_item_in_line_sum = n_offset_size_max;

           // side length of one cell: screen width minus spacing, divided by the items in a row
           int n_fixed_size = n_item_in_line_sum * ar.nSpace * 2;
           // Example: a list 1080 px wide with n_width_num 3 and nSpace 10 gives 1080 - 3*10*2 =
           // 1020, and 1020 / 3 = 340 px per cell; the floor of 10 keeps the size positive when
           // spacing takes up the whole width.
           int nDrawableSide = Math.round(ar.mScreenWidth) - n_fixed_size;
           if (nDrawableSide < 10) nDrawableSide = 10;
           int nMaxBoxSize = Math.round(ar.px_size_contents_text);
           // Integer division happens before the float conversion, so any remainder is dropped:
           // 1021 / 3 gives 340.0, not 340.33.
           float nGauzeIndex_0 = nDrawableSide / n_item_in_line_sum;
           int nBoxSize = Math.round(nGauzeIndex_0);
           int nGauzeSize = Math.round(nGauzeIndex_0);

           if (mMovingView != null) {
              if (null == mLinearLayout) mLinearLayout = this.mMovingView.findViewById(R.id.ll_item);
              if (null == mLinearLayout) return;
           }

           this.mMovingView.setClipToPadding(false);
           this.mMovingView.setClipChildren(false);
           this.mMovingView.setClipToOutline(false);
           this.mLinearLayout.removeAllViews();

           this.mLinearLayout.setClipToPadding(false);
           this.mLinearLayout.setClipChildren(false);
           this.mLinearLayout.setClipToOutline(false);
           this.mLinearLayout.setGravity(Gravity.CENTER);
           mLinearLayout.setOrientation(LinearLayout.VERTICAL);
           // The cast to FrameLayout.LayoutParams requires ll_item's parent to give it FrameLayout
           // params; the container is forced to a square nGauzeSize on each side, with no margin
           // or padding.
           FrameLayout.LayoutParams mLinearParams_for_ll = (FrameLayout.LayoutParams) this.mLinearLayout.getLayoutParams();
           mLinearParams_for_ll.width = nGauzeSize;
           mLinearParams_for_ll.height = nGauzeSize;
           mLinearParams_for_ll.setMargins(0, 0, 0, 0);
           this.mLinearLayout.setLayoutParams(mLinearParams_for_ll);
           this.mLinearLayout.setPadding(0, 0, 0, 0);

           int i;
           int nthis_size_total = n_item_size;
           // The result of Some.getBaseNumber is used as the number of cells in a full row, and
           // the remainder is what is left for one short row; for example, if it returned 2 for 5
           // items, the remainder would be 1 and the full-row count 2.
           int nthis_line_size = Some.getBaseNumber(nthis_size_total);
           int nthis_size_remain = nthis_size_total % nthis_line_size;

           int nthis_size = nthis_size_total / nthis_line_size;
           int nthis_gauze = nGauzeSize / nthis_line_size;
           int nthis_box_size = nGauzeSize / nthis_line_size;
           nthis_box_size = nthis_gauze / nthis_line_size;

           // number of rows
           switch (n_child_item_count) {
              // Shapes 2 and 3 add one extra row for a remainder, so 5 items at 2 per row give 3
              // rows. Shape 1 gives one row per item, and any other shape gives a single row;
              // because the per-row switch below has no default, that row keeps density 1 and
              // holds one text view.
              case 2:
              case 3:
                 nthis_size = nthis_size + ((nthis_size_remain > 0) ? 1 : 0);
                 break;
              case 1:
                 nthis_size = nthis_size_total;
                 break;
              default:
                 nthis_size = 1;
                 break;
           }

           int nthis_size_density = 1;
           int nItemIndex = 0;
           for (i = 0; i < nthis_size; i++)
           {
              // number of items in this row
              switch (n_child_item_count) {
                 case 1:
                    nthis_size_density = 1;
                    break;
                 // Shape 2 puts the short row first and shape 3 puts it last: with 5 items at 2
                 // per row, shape 2 gives rows of 1, 2, 2 and shape 3 gives 2, 2, 1. With no
                 // remainder every row is full.
                 case 2: {
                    if (i == 0)
                    {
                       if (0 != nthis_size_remain) nthis_size_density = nthis_size_remain;
                       else nthis_size_density = nthis_line_size;
                    }
                    else
                    {
                       nthis_size_density = nthis_line_size;
                    }
                    break;
                 }
                 case 3:
                 {
                    if (i == nthis_size - 1)
                    {
                       if (0 != nthis_size_remain) nthis_size_density = nthis_size_remain;
                       else nthis_size_density = nthis_line_size;
                    }
                    else
                    {
                       nthis_size_density = nthis_line_size;
                    }
                    break;
                 }
              }

              // Every row gets an equal share of the height, and each cell an equal share of its
              // row's width. In a 340 px cell with 3 rows, a 2-cell row holds two 170 x 113 text
              // views and a 1-cell row holds one 340 x 113 view.
              nthis_gauze = nGauzeSize / nthis_size;
              nthis_box_size = nGauzeSize / nthis_size_density;

              // Each row is its own horizontal LinearLayout, as wide as the whole cell and with
              // clipping off, so the text views inside are centred and can draw beyond the row.
              LinearLayout mLL_single_holder = new LinearLayout(this.mLinearLayout.getContext());
              LinearLayout.LayoutParams mLinearParams_single_holder = new LinearLayout.LayoutParams(nGauzeSize, nthis_gauze);
              mLinearParams_single_holder.setMargins(0, 0, 0, 0);
              mLL_single_holder.setLayoutParams(mLinearParams_single_holder);
              mLL_single_holder.setPadding(0, 0, 0, 0);
              mLL_single_holder.setGravity(Gravity.CENTER);
              mLL_single_holder.setHorizontalGravity(Gravity.CENTER);
              mLL_single_holder.setVerticalGravity(Gravity.CENTER);
              mLL_single_holder.setOrientation(LinearLayout.HORIZONTAL);
              mLL_single_holder.setClipToPadding(false);
              mLL_single_holder.setClipChildren(false);
              mLL_single_holder.setClipToOutline(false);

              this.mLinearLayout.addView(mLL_single_holder);

              for (int j = 0; j < nthis_size_density; j++) {
                 int nTextHeight = nthis_gauze;
                 int nTextWidth = nthis_box_size;

                 // Every text view copies the adapter's color, outline and random-color settings
                 // at creation time, so changing those adapter fields afterwards does not by
                 // itself alter views already built.
                 OutlineTextView tv = new OutlineTextView(mLL_single_holder.getContext());

                 // Added before styling, so its index in tvArray equals nItemIndex, the data index
                 // whose text it shows.
                 tvArray.add(tv);
                 tv.set_text_mode(1);
                 tv.set_background_color(ar.n_background_color);
                 tv.set_normal_text_color(ar.n_normal_foreground_color);
                 tv.set_active_text_color(ar.n_active_foreground_color);
                 tv.set_normal_color_method(ar.n_normal_color_method);
                 tv.set_active_color_method(ar.n_active_color_method);

                 tv.set_outline_normal_size(ar.n_normal_outline_size);
                 tv.set_outline_normal_size_method(ar.n_normal_outline_size_method);
                 tv.set_outline_active_size(ar.n_active_outline_size);
                 tv.set_outline_active_size_method(ar.n_active_outline_size_method);

                 tv.set_outline_normal_color(ar.n_normal_outline_color);
                 tv.set_outline_active_color(ar.n_active_outline_color);
                 tv.set_outline_normal_color_method(ar.n_normal_outline_color_method);
                 tv.set_outline_active_color_method(ar.n_active_outline_color_method);

                 tv.set_outline_color_random_dynamic_number(ar.n_active_color_random_dynamic_number);
                 tv.set_outline_color_random_dynamic_speed_ratio(ar.n_active_color_random_dynamic_speed_ratio);

                 // The first text comes from stage item 0, the same node the template was sized
                 // from; onUpdate replaces it with the bound item's text.
                 tv.setText(t.getData(nItemIndex).getVnode());

                 tv.setPadding(3, 3, 3, 3);

                 tv.setTextColor(ar.n_normal_foreground_color);
                 // Values other than 1, 2 and 3 leave the view's default gravity.
                 switch (ar.n_text_align)
                 {
                    case 1: tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); break;
                    case 2: tv.setGravity(Gravity.CENTER); break;
                    case 3: tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); break;
                 }

                 // The view is added to the row before its layout params are read, because addView
                 // gives it LinearLayout params from the row, which are then cast and resized.
                 mLL_single_holder.addView(tv);

                 LinearLayout.LayoutParams mLinearParams_per_view = (LinearLayout.LayoutParams) tv.getLayoutParams();
                 mLinearParams_per_view.width = nTextWidth;
                 mLinearParams_per_view.height = nTextHeight;
                 mLinearParams_per_view.gravity = n_display_item_gravity;
                 mLinearParams_per_view.setMargins(0, 0, 0, 0);

                 tv.setPadding(3, 3, 3, 3);
                 tv.setBackgroundColor(Color.TRANSPARENT);
                 tv.setLayoutParams(mLinearParams_per_view);

                 // Text auto-sizes uniformly from n_as_text_size_auto (2) up to the shorter side
                 // of the cell in steps of 1; unit 0 is TypedValue.COMPLEX_UNIT_PX, so both bounds
                 // are pixels. Example: a 170 x 113 cell allows text up to 113 px.
                 int dynamicSize = (nTextWidth < nTextHeight)?nTextWidth:nTextHeight;

                 TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv,
                         ar.n_as_text_size_auto, dynamicSize, 1, 0);

                 tv.setHeight(nTextHeight);
                 tv.ready();
                 nItemIndex++;
              }
           }

        }

        /**
         * These move methods ignore their argument and only forward to the matching MovingView
         * animation when the view exists.
         */
        public void moveMax(Integer numCase) {
           MovingView movingView = this.mMovingView;
           if (movingView != null) {
              movingView.moveMaxOneView();
           }
        }

        public void moveSelectOneView(Integer numCase) {
           MovingView movingView = this.mMovingView;
           if (movingView != null) {
              movingView.moveSelectOneView();
           }
        }

  /**
   * Enlarges the selected cell by a factor of 1.3, or 1.15 when there is a single column, over
   * nSenseTimeAfterRecallExpiredMs.
   */
  public void moveMaxOnSelect() {
     final rv_adapter_ar ar = adapterReference.get();
     if (null == ar) return;
     float mScale = 1.3f;
     if (1 == ar.n_width_num) mScale = 1.15f;
     MovingView movingView = this.mMovingView;
     if (movingView != null) {
        movingView.moveMaxOnSelect(mScale, ar.nSenseTimeAfterRecallExpiredMs);
     }

  }

        public void moveNotice(Integer numCase) {
           MovingView movingView = this.mMovingView;
           if (movingView != null) {
              movingView.moveNoticeOneView();
           }
        }

        public void moveRotate(Integer numCase) {
           MovingView movingView = this.mMovingView;
           if (movingView != null) {
              movingView.flipOneView();
           }
        }

        public void moveStandBackSmall(Integer aNum)
        {
           if (null == item) return;
           MovingView movingView = this.mMovingView;
           if (movingView != null) {
              movingView.standBackSmallOneView();
           }
        }

        /**
         * Passes the same nSenseTimeAfterRecallExpiredMs that moveMaxOnSelect gets, so the answer
         * cell and the others receive one duration when beginStandBack starts both.
         */
        public void standBackOneView() {
           final rv_adapter_ar ar = adapterReference.get();
           if (null == ar) return;
           if (null == item) return;
           MovingView movingView = this.mMovingView;
           if (movingView != null) {
              movingView.standBackOneView(ar.nSenseTimeAfterRecallExpiredMs);
           }
        }

        /**
         * Refreshes the cell from the bound item. With 0 it first stops animations, then writes
         * each data node's text into the matching text view. Once a current node exists, a
         * non-answer cell is lowered to Z 99 and held in text mode 1. The answer cell, once
         * checked, is raised to Z 1000 so it draws above its neighbours and is started in mode 2
         * with its active show. An unchecked answer cell keeps its present state.
         */
        public void onUpdate(Integer aNum) {
           final rv_adapter_ar ar = adapterReference.get();
           if (null == ar) return;
           if (null == item) return;

           int nScreenWidth = Math.round(ar.mScreenWidth);
           if (nScreenWidth < 1) nScreenWidth = 100;
           int gridSize = ar.n_width_num;
           if (gridSize < 1) gridSize = 1;
           int nGauzeSize = Math.round((nScreenWidth / gridSize) * 0.01f);

           DataNodeCollection data = item.getData().getVisualDataNodeCollectionBySettingContents(ar.contents);
           final int n_item_size = data.size();

           switch (aNum)
           {
              default: break;
              case 0:
                 this.clear_animation();
              break;
           }
           for (int j=0;j<n_item_size;j++)
           {
              final OutlineTextView tv = tvArray.get(j);
              if (null == tv) break;
              tv.setText(data.get(j).getVnode());
            }

           if (null == ar.mCurrentNode) return;

           if (!ar.mAnswerNode.getAddress().equals(item.getAddress()) )
           {
               mMovingView.setZ(99);
               for (int j=0; j<n_item_size; j++) {
                  final OutlineTextView tv = tvArray.get(j);
                  if (null == tv) return;
                  tv.endActiveShow();
                  tv.setText(data.get(j).getVnode());
                  tv.set_text_mode(1);
               }
           }
           else if (item.getCheckAnswer())
           {
               mMovingView.setZ(100*10);
               for (int j=0; j<n_item_size; j++)
               {
                  final OutlineTextView tv = tvArray.get(j);
                  if (null == tv) return;
                  tv.setText(data.get(j).getVnode());
                  tv.set_text_mode(2);
                  tv.beginActiveShow();
               }
           }
        }


        /**
         * Marks the item checked at once and acts only on its first check: the earlier flag is
         * read before the set, so a second click on the same cell does nothing here. The answer
         * cell reports success with argument 1, closes the round through b_answer_checked and
         * resets the speech queue; any other cell reports a miss and flips. Without a database
         * instance the item stays marked but nothing is reported.
         */
        public void checkAnswer(View aView)
        {
           final rv_adapter_ar ar = adapterReference.get();
           if (null == ar) return;
           if (null == item) return;

           final boolean check_answer_state = item.getCheckAnswer();
           item.setCheckAnswer(true);
           final ThisDatabase db = ThisDatabase.Companion.getInstance();
           if(null == db) return;


           if (!check_answer_state)
           {
              if (ar.mAnswerNode.getAddress().equals(item.getAddress()) )
              {
                 int nAnswerPos = ar.getAnswerPosition();
                 World.getInstance().fire_event_recall_success(1);
                 ar.b_answer_checked = true;
                 AppTTS.getInstance().initQueue("");
              }
              else
              {
                 World.getInstance().fire_event_recall_miss(1);
                 mMovingView.flipOneView();
              }
           }
        }

  /**
   * Walks ll_item one level deep, covering text views placed directly in it and text views inside
   * each row LinearLayout, which is where createViewTemplate puts them; views nested deeper are
   * not reached.
   */
  public void set_cell_text_color(int n_COLOR)
  {
     LinearLayout mLinearLayout = this.mLinearLayout;
     int nChildCount = mLinearLayout.getChildCount();

     for (int i=0; i<nChildCount; i++) {
        View ct = mLinearLayout.getChildAt(i);
        if (ct instanceof OutlineTextView) ((OutlineTextView)ct).setTextColor(n_COLOR);
        else if (ct instanceof LinearLayout) {
           int nInnerChildCount = ((LinearLayout) ct).getChildCount();
           for (int j = 0; j < nInnerChildCount; j++) {
              View iCt = ((LinearLayout) ct).getChildAt(j);
              if (iCt instanceof OutlineTextView)
                 ((OutlineTextView)iCt).setTextColor(n_COLOR);
           }
        }
     }
  }

  /**
   * Same walk as set_cell_text_color; it replaces the transparent background that
   * createViewTemplate gave each text view.
   */
  public void set_cell_background_color(int n_COLOR)
  {
     LinearLayout mLinearLayout = this.mLinearLayout;
     int nChildCount = mLinearLayout.getChildCount();

     for (int i=0; i<nChildCount; i++) {
        View ct = mLinearLayout.getChildAt(i);
        if (ct instanceof OutlineTextView) ct.setBackgroundColor(n_COLOR);
        else if (ct instanceof LinearLayout) {
           int nInnerChildCount = ((LinearLayout) ct).getChildCount();
           for (int j = 0; j < nInnerChildCount; j++) {
              View iCt = ((LinearLayout) ct).getChildAt(j);
              if (iCt instanceof OutlineTextView)
                 iCt.setBackgroundColor(n_COLOR);
           }
        }
     }
  }

        /**
         * Replaces the cell's contents with the loading layout. Inflating with attachToRoot false
         * and then adding the view keeps the layout params generated from mLinearLayout. tvArray
         * still holds the removed text views.
         */
        public void showProgress() {
            this.mLinearLayout.removeAllViews();
            int layout_item_loading = R.layout.layout_item_loading;
            View progressView = LayoutInflater.from(this.mLinearLayout.getContext()).inflate(layout_item_loading, (ViewGroup) this.mLinearLayout, false);
            this.mLinearLayout.addView(progressView);
        }

        public void hideProgress() {
        }

        private void add_views(View arg) {
            this.mLinearLayout.addView(arg);
            this.registeredViews.add(arg);
        }

        /**
         * Removes only the views registered through add_views, skipping ProgressBar instances,
         * then forgets all of them.
         */
        private void remove_views() {
            this.views_number--;
            for (int i = 0; i < this.registeredViews.size(); i++) {
                View v = (View) this.registeredViews.get(i);
                if (v != null && !(v instanceof ProgressBar)) {
                    this.mLinearLayout.removeView(v);
                }
            }
            this.registeredViews.clear();
        }
    }



    /**
     * Minimum auto-size text size, in pixels, for every text view.
     */
    final int n_as_text_size_auto = 2;

    /**
     * Clears the checked flag on every stage node so a new round starts with no cell answered,
     * then rebuilds data_stage from those same nodes.
     */
    private synchronized void initStageData() {
        final int nSize = data_stage.size();
        NodeCollection nodes = new NodeCollection();
        for (int i = 0; i < nSize; i++) {
            TN n = data_stage.get(i);
            n.setCheckAnswer(false);
            nodes.add(n);
        }
        data_stage = new NodeCollection(nodes);
    }

    /**
     * Shuffles a separate collection so that data_stage keeps its old order until
     * updateStageDataItems has computed the diff against it.
     */
    synchronized void shuffleStageData()
    {
        NodeCollection nodes = new NodeCollection();
        nodes.addAll(data_stage);
        nodes.shffle();
        updateStageDataItems(nodes);
    }

    /**
     * Sets mCurrentNode to a copy of the first stage node with the same address; if none matches,
     * mCurrentNode keeps its previous value.
     */
    synchronized void findCurrentNode(TN aNode)
    {
        final int nSize = data_stage.size();
        for (int i = 0; i < nSize; i++) {
            TN n = data_stage.get(i);
            if (!aNode.getAddress().equals(n.getAddress())) continue;
            mCurrentNode = new TN(n);
            break;
        }
    }

    /**
     * Line events from World are handled as stage line changes, so onChangeLine_page is not
     * reached from this path.
     */
    private void onChangeLine(TN n) {
        onChangeLine_stage(n);
    }

    /**
     * Unlike on_ms__width_num, this stores the value without clamping it to 1..3.
     */
    void on_num_device_small_length(TSETTING associated) {
        n_width_num = associated.getValue1();
    }

    void on_ms__ve_color(TSETTING associated)
    {
    }

    void on_ms__item_shape(TSETTING associated) {
        n_item_shape = associated.getValue1();
    }

    void on_ms__shape(TSETTING associated) {
    }

    /**
     * Clamped to 1..3, the same range init() enforces; createViewTemplate and onChangeZoom use it
     * as the column count.
     */
    void on_ms__width_num(TSETTING associated) {
        n_width_num = associated.getValue1();
        if(n_width_num<1) n_width_num=1;
        if(3<n_width_num) n_width_num=3;
    }

    void on_ms__text_size(TSETTING associated) {
    }

    void on_ms__text_align(TSETTING associated) {
        n_text_align = associated.getValue1();
    }

   /**
    * True only when this adapter's page address equals the address of the last page received by
    * onChangePage, and false while no page address was given.
    */
   protected boolean isThisActivePage()
   {
      if (null == mThisPageAddress) return false;
      if (mThisPageAddress.equals(mActivePageNode.getAddress())) return true;
      return false;
   }


    /**
     * Any page change cancels a pending after-effect before the new page is stored; a null page is
     * stored as well.
     */
    void onChangePage(PageAddress p) {
        mBeginAfterEffect.set(false);
        mActivePageNode = p;
        if (null == p) return;
        if (null == mThisPageAddress) return;
        p.getAddress().equals(mThisPageAddress);
    }

    /**
     * Scrolls back to the first cell before checking whether the line belongs to this page, so the
     * scroll happens for any line while a page address is set.
     */
    void onChangeLine_page(TN n) {
       if (null == n) return;
       if (null == mThisPageAddress) return;
       mBeginAfterEffect.set(false);
       scrollToPosition(0);

       if (!mThisPageAddress.isParentAddress(n.getAddress())) return;
       isThisActivePage();
    }

    /**
     * Only cancels a pending after-effect, and only when both the node and this page address are
     * set.
     */
    void onChangeLine_stage(TN n) {
        if (null == n) return;
        if (null == mThisPageAddress) return;
        mBeginAfterEffect.set(false);
    }

    synchronized void onChangeStage(NodeCollection nodes) {
    }


    /**
     * Snapshots the list into a bitmap and sets it as the list's background, so the captured
     * picture is drawn behind the cells.
     */
    private synchronized void makeStageArt()
    {
        if (null != mRecyclerView)
        {
            Bitmap b = Some.getBitmapFromView(mRecyclerView);
            BitmapDrawable d = new BitmapDrawable(b);
            mRecyclerView.setBackground(d);
        }
    }

    /**
     * On a recall-expired event the answer cell is enlarged and the rest step back. If the answer
     * is scrolled away, beginStandBack only marks it checked and moves the visible cells. The
     * after-effect flag is then set only when the expired node is the current one.
     */
    public void onRecallExpired(TN aValue)
    {
       if (null == mCurrentNode) return;
       if (null == aValue) return;
       beginStandBack( getAnswerPosition() );

       if (mCurrentNode.getAddress().equals(aValue.getAddress())) { mBeginAfterEffect.set(true); }
       else { mBeginAfterEffect.set(false); }
    }


    /**
     * Sets the after-effect flag only for the current node, but reshuffles the stage for any
     * non-null node once a current node exists; the reshuffle moves cells through DiffUtil.
     */
    public void onBeginAfterEffect(TN aValue)
    {
        if (null == mCurrentNode) return;
        if (null == aValue) return;
        if (mCurrentNode.getAddress().equals(aValue.getAddress())) mBeginAfterEffect.set(true);
        shuffleStageData();
    }

    // 将指定项居中显示
    public void scrollToPosition(int nPos)
    {
       // Cancels any pending after-effect first. When the target cell is not laid out, it is
       // scrolled to the start edge with offset 0. Otherwise the offset (list width - cell height)
       // / 2 centres it, taking the list width as the visible length: for example, (1080 - 340) /
       // 2 = 370 px.
       mBeginAfterEffect.set(false);

       View c = mGridLayoutManager.findViewByPosition(nPos);
       if (null == c) {
          mGridLayoutManager.scrollToPositionWithOffset(nPos, 0);
          return;
       }

       int n_child_view_height = c.getHeight();
       int offset = Math.round((mScreenWidth - n_child_view_height) / 2.0f);

       mGridLayoutManager.scrollToPositionWithOffset(nPos, offset);
    }

    public void scrollToCurrentPosition()
    {
    }

    /**
     * Holds every World subscription so clean() can drop them together; clear() disposes them but
     * leaves the container usable for the next begin().
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void clean()
    {
        disconnect_world();
    }

    /**
     * Drops existing subscriptions before subscribing again, so calling begin twice does not
     * deliver each event twice.
     */
    public void begin() {
        clean();
        connect_world();
    }


    /**
     * Each handler runs on the Android main thread through observeOn, because the handlers touch
     * views and adapter state. The four BehaviorSubjects hand their latest value to a new
     * subscriber at once, so the page, line, stage and after-effect handlers may run right after
     * subscribing. The two PublishSubjects deliver only later events. onError is empty, so an
     * error ends that subscription without any other effect.
     */
    private void connect_world()
    {
        DisposableObserver<PageAddress> obs_page1 = new DisposableObserver<PageAddress>() {
            @Override
            public void onNext(PageAddress n) {
                onChangePage(n);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver<TN> obs_line2 = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN n) {
                onChangeLine(n);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        DisposableObserver<NodeCollection> obs_stage = new DisposableObserver<NodeCollection>() {
            @Override
            public void onNext(NodeCollection nodes) {
                onChangeStage(nodes);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        DisposableObserver<TN> obs_recall_expired = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN n) {
                onRecallExpired(n);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        DisposableObserver<TN> obs_begin_after_effect = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN n) {
                onBeginAfterEffect(n);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        DisposableObserver<Integer> obs_action_check_ui = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer n) {
                onActionCheckUi(n);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        BehaviorSubject<PageAddress> s_event_change_page = World.getInstance().get_s_event_change_page();

        DisposableObserver<PageAddress> observerPage =  (DisposableObserver<PageAddress>)s_event_change_page
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(obs_page1);

        compositeDisposable.add(observerPage);

        BehaviorSubject<TN> s_event_change_line = World.getInstance().get_s_event_change_line();

        DisposableObserver<TN> observerLine =  (DisposableObserver<TN>)s_event_change_line
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(obs_line2);

        compositeDisposable.add(observerLine);

        BehaviorSubject<NodeCollection> s_event_change_current_stage = World.getInstance().get_s_event_change_current_stage();

        DisposableObserver<NodeCollection> observerStage =  (DisposableObserver<NodeCollection>)s_event_change_current_stage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(obs_stage);

        compositeDisposable.add(observerStage);

        PublishSubject<Integer> s_action_check_ui = World.getInstance().get_sc_action_check_ui();

        DisposableObserver<Integer> observerCheck =  (DisposableObserver<Integer>)s_action_check_ui
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(obs_action_check_ui);

        compositeDisposable.add(observerCheck);

        BehaviorSubject<TN> s_begin_after_effect = World.getInstance().get_begin_after_effect();

        DisposableObserver<TN> observerAfterEffect =  (DisposableObserver<TN>)s_begin_after_effect
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(obs_begin_after_effect);

        compositeDisposable.add(observerAfterEffect);

        PublishSubject<TN> s_recall_expired = World.getInstance().get_recall_expired();

        DisposableObserver<TN> observerRecallExpired =  (DisposableObserver<TN>)s_recall_expired
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(obs_recall_expired);

        compositeDisposable.add(observerRecallExpired);
}

    private void disconnect_world()
    {
        compositeDisposable.clear();
    }


    public void onActionCheckUi(Integer aNum)
    {
    }


       final int n_shape = 2;

    /**
     * Duration handed to the MovingView enlarge and step-back animations. It starts from World's
     * minimum sense time and is replaced by the database setting when a database instance exists.
     */
    int nSenseTimeAfterRecallExpiredMs = 0;

    /**
     * mActiveUpdated is cleared by the visibility checks and set by finishUpdate.
     */
    private final AtomicBoolean mActiveUpdated = new AtomicBoolean(false);
    /**
     * Carries the payload decision from the payload bind to the plain bind: true makes the bind
     * call onUpdate(1), false makes it call onUpdate(0).
     */
    private final AtomicBoolean mActiveUpdate_begin = new AtomicBoolean(false);
    /**
     * Set when a recall-expired or after-effect event names the current node; cleared by page and
     * line changes and by scrolling.
     */
    private final AtomicBoolean mBeginAfterEffect = new AtomicBoolean(false);

    /**
     * Both are copies of the stage's first node taken in setData. mAnswerNode is compared by
     * address against each cell, and mCurrentNode must be non-null for onUpdate to apply answer
     * states.
     */
    TN mCurrentNode = null;
    TN mAnswerNode = null;
    LinkAddress mThisPageAddress = null;
    PageAddress mActivePageNode = null;

    int n_text_align;
    int n_width_num;
    int n_item_shape;
    float dp_size_contents_text;
    float px_size_contents_text;
    float px_size_contents_text_font;
    /**
     * True once the answer cell has been picked in this round. It is set in checkAnswer, reset by
     * setData, and stops clicks from running further answer checks.
     */
    boolean b_answer_checked = false;

    int n_background_color;
    int n_normal_foreground_color;
    int n_active_foreground_color;

    int n_normal_color_method;
    int n_active_color_method;

    int n_normal_outline_color;
    int n_active_outline_color;
    int n_normal_outline_size;
    int n_normal_outline_size_method;
    int n_active_outline_size;
    int n_active_outline_size_method;
    int n_normal_outline_color_method;
    int n_active_outline_color_method;
    int n_active_color_random_dynamic_number;
    int n_active_color_random_dynamic_speed_ratio;


    /**
     * Number of rows that setData announces as inserted; the 3*3 default is replaced from World in
     * the constructor, init and setData.
     */
    private int nStageSize = 3*3;
    /**
     * Spacing per cell side in pixels; createViewTemplate subtracts it twice per column from the
     * list width.
     */
    private int nSpace = 10;
    NodeCollection data_stage = new NodeCollection();
    RecyclerView mRecyclerView = null;
    GridLayoutManager mGridLayoutManager = null;
    /**
     * Width of the RecyclerView in pixels, used as the basis for the cell size; it reads 0 when
     * taken before layout.
     */
    float mScreenWidth = 100;
    /**
     * Read from the device-small-length setting and used to look up text sizes in onChangeZoom.
     */
    int numberOfColumns = 1;



    public void setGridLayoutManager(GridLayoutManager layoutManager) {
        mGridLayoutManager = layoutManager;
    }

    /**
     * Returns null instead of throwing for an index past the end; createViewTemplate relies on
     * this when the stage is empty.
     */
    public TN getData(int index) {
       if (null == data_stage) return null;
       if (data_stage.size()<=index) return null;
        return data_stage.get(index);
    }

    public void takePicture() {
        beginStandBack(getAnswerPosition());
    }

    /**
     * Starts a new round. The old count is read before clearing, so the removal notice covers the
     * rows the list still shows. The answer is copied from position 0 before the shuffle, then
     * check flags are reset and the order is shuffled. The insert notice uses World's stage size
     * rather than the size of aStage. An empty aStage leaves the list cleared, sends no
     * notification and keeps the previous answer.
     */
    public void setData(NodeCollection aStage) {
        int nOldSize = getItemCount();
        nStageSize = World.getInstance().getStageSize();
        b_answer_checked = false;
        data_stage.clear();
        data_stage.addAll(aStage);
        if (data_stage.size() <= 0) return;
        // the first node of the stage is the answer
        mAnswerNode = new TN(data_stage.get(0));
        mCurrentNode = new TN(data_stage.get(0));
        initStageData();
        data_stage.shffle();
        notifyItemRangeRemoved(0, nOldSize);
        notifyItemRangeInserted(0, nStageSize);
        check_is_node_visible();
    }

    /**
     * Fills a square stage with n_width_num squared references to mCurrentNode, for example 9 for
     * width 3; every slot holds the same object.
     */
    protected void buildDataStage() {
        if (null != data_stage) data_stage.clear();
        data_stage = new NodeCollection();
        final int nCount = n_width_num * n_width_num;
        for (int i = 0; i < nCount; i++) {
            data_stage.add(mCurrentNode);
        }
    }


    /**
     * Sets built-in defaults, then init() overwrites them with any settings found in the database,
     * and begin() subscribes to World. The list width read here is 0 if aView is not yet laid out;
     * onCreateViewHolder reads it again.
     */
    public rv_adapter_ar(LinkAddress mThisNode, RecyclerView aView, int aSpace)
    {
       n_text_align = 1;
       n_width_num = 3;
       n_item_shape = 1;
       dp_size_contents_text = 10.0f;
       px_size_contents_text = 10.0f;
       px_size_contents_text_font = 10.0f;


       n_background_color = Color.WHITE;
       n_normal_foreground_color = Color.BLACK;
       n_active_foreground_color = Color.BLACK;

       n_normal_color_method = 2;
       n_active_color_method = 2;

       n_normal_outline_color = Color.BLACK;
       n_active_outline_color = Color.BLACK;

       n_normal_outline_size = 10;
       n_normal_outline_size_method = 2;
       n_active_outline_size = 10;
       n_active_outline_size_method = 2;

       n_normal_outline_color_method = 3;
       n_active_outline_color_method = 3;
       n_active_color_random_dynamic_number = 5;
       n_active_color_random_dynamic_speed_ratio = 10;

        this.mRecyclerView = aView;
        if (null != this.mRecyclerView) this.mScreenWidth = this.mRecyclerView.getWidth();
        this.nSpace = aSpace;
        nSenseTimeAfterRecallExpiredMs = Math.round(World.getInstance().getMinSenseTimeMs());
        final ThisDatabase db = ThisDatabase.Companion.getInstance();
        if (null != db)
        {
           final TSETTING s = db.getSetting_ar_sense__time();
           nSenseTimeAfterRecallExpiredMs = s.getValue1();
        }
        nStageSize = World.getInstance().getStageSize();
        mThisPageAddress = mThisNode;
        mActiveUpdated.set(false);
        init();
        begin();
    }

    /**
     * Node indexes are 1-based here: index 1 maps to adapter position 0, and an index of 0 or
     * below gives false. A cell that is not laid out counts as not visible.
     */
    protected boolean is_view_visible_partially(final TN aNode)
    {
       if (null == aNode) return false;
       if (null == mGridLayoutManager) return false;
       int i1 = aNode.getIndex().intValue();
       i1 = i1 - 1;
       if (0 > i1) return false;

       final View chunk = mGridLayoutManager.findViewByPosition(i1);
       if (null == chunk) return false;
       return mGridLayoutManager.isViewPartiallyVisible(chunk, false, false);
    }

    /**
     * Same as is_view_visible_partially, but it asks for full visibility through the
     * completelyVisible flag of isViewPartiallyVisible.
     */
    protected boolean is_view_visible_completely(final TN aNode)
    {
       if (null == aNode) return false;
       if (null == mGridLayoutManager) return false;
       int i1 = aNode.getIndex().intValue();
       i1 = i1 - 1;
       if (0 > i1) return false;

       final View chunk = mGridLayoutManager.findViewByPosition(i1);
       if (null == chunk) return false;
       return mGridLayoutManager.isViewPartiallyVisible(chunk, true, false);
    }

    /**
     * Compares the position with the range of visible positions instead of measuring the view.
     * When nothing is shown both ends are -1, so any position of 0 or more gives false.
     */
    protected boolean is_item_visible_partially(final TN aNode)
    {
       if (null == aNode) return false;
       if (null == mGridLayoutManager) return false;
       int i1 = aNode.getIndex().intValue();
       i1 = i1 - 1;
       if (0 > i1) return false;

       int indexOfFirstItemOnScreen = mGridLayoutManager.findFirstVisibleItemPosition();
       int indexOfLastItemOnScreen = mGridLayoutManager.findLastVisibleItemPosition();

       return (indexOfFirstItemOnScreen <= i1) && (i1 <= indexOfLastItemOnScreen);
    }

    /**
     * Like is_item_visible_partially, but it uses the completely visible range.
     */
    protected boolean is_item_visible_completely(final TN aNode)
    {
       if (null == aNode) return false;
       if (null == mGridLayoutManager) return false;
       int i1 = aNode.getIndex().intValue();
       i1 = i1 - 1;
       if (0 > i1) return false;

       int indexOfFirstCompletelyItemOnScreen = mGridLayoutManager.findFirstCompletelyVisibleItemPosition();
       int indexOfLastCompletelyItemOnScreen = mGridLayoutManager.findLastCompletelyVisibleItemPosition();

       return (indexOfFirstCompletelyItemOnScreen <= i1) && (i1 <= indexOfLastCompletelyItemOnScreen);
    }


    /**
     * Measures nothing: for any non-null node it tells World that the UI has stopped moving and
     * video output is done, clears both update flags and returns true.
     */
    synchronized protected boolean is_node_visible(final TN aNode)
    {
       if (null == aNode) return false;
       World.getInstance().set_ui_moving(false);
       World.getInstance().action_video_output_done(1);
       mActiveUpdated.set(false);
       mActiveUpdate_begin.set(false);
       return true;
    }

    /**
     * Same as is_node_visible, but it also sets the after-effect flag.
     */
    synchronized protected boolean xxx_is_node_visible_stage(final TN aNode)
    {
       if (null == aNode) return false;
       World.getInstance().set_ui_moving(false);
       World.getInstance().action_video_output_done(1);
       mActiveUpdated.set(false);
       mActiveUpdate_begin.set(false);
       mBeginAfterEffect.set(true);
       return true;
    }

    /**
     * Linear search by address for the answer's position after shuffling. It returns -1 when no
     * stage node matches, which beginStandBack treats as nothing to do. Example: with nine nodes
     * and the answer shuffled to the fifth slot, it returns 4.
     */
    protected int getAnswerPosition()
    {
       int nPos = -1;
       final int nSize = data_stage.size();
       for (int i = 0; i < nSize; i++) {
             TN n = data_stage.get(i);
             if (!mAnswerNode.getAddress().equals(n.getAddress())) continue;
             nPos = i;
             break;
          }
       return nPos;
    }

        /**
         * Shrinks every cell attached to the list except the one at the answer position; cells not
         * currently attached are not touched.
         */
        protected void xxxbeginStandBackSmall(int nAnswerPos) {
      if (0>nAnswerPos) return;

      final int nChildCount = mRecyclerView.getChildCount();

      for (int i = 0; i < nChildCount; i++) {
         View childView = mRecyclerView.getChildAt(i);

         ViewHolder vh = (ViewHolder) mRecyclerView.getChildViewHolder(childView);
         if (null == vh) continue;
         if (nAnswerPos == vh.getAdapterPosition()) continue;
         vh.moveStandBackSmall(777);
      }
        }

        /**
         * Marks the answer node checked and requests a rebind with payload 1, which makes its
         * holder run onUpdate(1) and start the active show. Then, among the cells attached to the
         * list, the answer cell is enlarged and every other cell steps back; off-screen cells get
         * only the data change.
         */
        protected void beginStandBack(int nAnswerPos) {
    if (0>nAnswerPos) return;

    data_stage.get(nAnswerPos).setCheckAnswer(true);
    notifyItemChanged(nAnswerPos,Integer.valueOf(1));

   int nChildCount = mRecyclerView.getChildCount();

    for (int i = 0; i < nChildCount; i++) {
            View childView = mRecyclerView.getChildAt(i);

            ViewHolder vh = (ViewHolder) mRecyclerView.getChildViewHolder(childView);
            if (null == vh) continue;
            if (nAnswerPos == vh.getAdapterPosition()) vh.moveMaxOnSelect();
            else vh.standBackOneView();
        }
        }

  /**
   * Accepts any object and acts only on this adapter's holders, refreshing them without clearing
   * animations.
   */
  public void fireUpdate(Object aObject) {
     if (aObject instanceof rv_adapter_ar.ViewHolder)
     {
        rv_adapter_ar.ViewHolder vh = (rv_adapter_ar.ViewHolder)aObject;
        vh.onUpdate(1);
     }
  }

  protected void finishUpdate()
  {
     mActiveUpdated.set(true);
  }

  /**
   * Runs is_node_visible for the current node for its effect on World and on the update flags.
   */
  protected void check_is_node_visible()
  {
     is_node_visible(mCurrentNode);
  }

    /**
     * Reads the stage size and list width, then copies each display setting from the database; a
     * missing setting keeps its current value. The width is clamped to 1..3 before onChangeZoom
     * uses it, and contents is loaded last. With no database instance, everything after the list
     * width is skipped, including onChangeZoom and contents.
     */
    protected void init() {
        this.nStageSize = World.getInstance().getStageSize();
        if (null != this.mRecyclerView) this.mScreenWidth = this.mRecyclerView.getWidth();

       final ThisDatabase db = ThisDatabase.Companion.getInstance();
          if(null == db) return;

       final TSETTING s_menu_icon_size = db.getSetting_num_device_small_length();
       final TSETTING s_text_align = db.getSetting_ve_text_align();
       final TSETTING s_width_num = db.getSetting_ve_number_of_item_in_width();
       final TSETTING s_item_shape = db.getSetting_ve_item_shape();
       db.getSetting_page_margin();

       if (null != s_menu_icon_size) this.numberOfColumns = db.getSetting_num_device_small_length().getValue1();

       if (null != s_text_align) this.n_text_align = db.getSetting_ve_text_align().getValue1();
       if (null != s_width_num) this.n_width_num = db.getSetting_ve_number_of_item_in_width().getValue1();
       if (null != s_item_shape) this.n_item_shape = db.getSetting_ve_item_shape().getValue1();

        final TSETTING s_bg = db.getSetting_ve_background_color();
        final TSETTING s_n_fg = db.getSetting_ve_normal_foreground_color();
        final TSETTING s_a_fg = db.getSetting_ve_active_foreground_color();
        final TSETTING s_n_ol = db.getSetting_ve_normal_outline_color();
        final TSETTING s_a_ol = db.getSetting_ve_active_outline_color();

       final TSETTING s_n_ol_s = db.getSetting_ve_normal_outline_size();
       final TSETTING s_a_ol_s = db.getSetting_ve_active_outline_size();

       final TSETTING s_n_c_m = db.getSetting_ve_normal_color_method();
       final TSETTING s_a_c_m = db.getSetting_ve_active_color_method();

       final TSETTING s_n_ol_s_m = db.getSetting_ve_normal_outline_size_method();
       final TSETTING s_a_ol_s_m = db.getSetting_ve_active_outline_size_method();

       final TSETTING s_n_ol_c_m = db.getSetting_ve_normal_outline_color_method();
       final TSETTING s_a_ol_c_m = db.getSetting_ve_active_outline_color_method();

       final TSETTING s_a_c_r_n = db.getSetting_ve_active_color_random_dynamic_number();
       final TSETTING s_a_c_r_sr = db.getSetting_ve_active_color_random_dynamic_speed_ratio();

       if (null != s_bg) this.n_background_color = db.getSetting_ve_background_color().getValue1();
       if (null != s_n_fg) this.n_normal_foreground_color = db.getSetting_ve_normal_foreground_color().getValue1();
       if (null != s_a_fg) this.n_active_foreground_color = db.getSetting_ve_active_foreground_color().getValue1();

       if (null != s_n_ol) this.n_normal_outline_color = db.getSetting_ve_normal_outline_color().getValue1();
       if (null != s_a_ol) this.n_active_outline_color = db.getSetting_ve_active_outline_color().getValue1();

       if (null != s_n_ol_s) this.n_normal_outline_size = db.getSetting_ve_normal_outline_size().getValue1();
       if (null != s_a_ol_s) this.n_active_outline_size = db.getSetting_ve_active_outline_size().getValue1();

       if (null != s_n_c_m) this.n_normal_color_method = db.getSetting_ve_normal_color_method().getValue1();
       if (null != s_a_c_m) this.n_active_color_method = db.getSetting_ve_active_color_method().getValue1();

       if (null != s_n_ol_s_m) this.n_normal_outline_size_method = db.getSetting_ve_normal_outline_size_method().getValue1();
       if (null != s_a_ol_s_m) this.n_active_outline_size_method = db.getSetting_ve_active_outline_size_method().getValue1();

       if (null != s_n_ol_c_m) this.n_normal_outline_color_method = db.getSetting_ve_normal_outline_color_method().getValue1();
       if (null != s_a_ol_c_m) this.n_active_outline_color_method = db.getSetting_ve_active_outline_color_method().getValue1();

       if (null != s_a_c_r_n) this.n_active_color_random_dynamic_number = db.getSetting_ve_active_color_random_dynamic_number().getValue1();
       if (null != s_a_c_r_sr) this.n_active_color_random_dynamic_speed_ratio = db.getSetting_ve_active_color_random_dynamic_speed_ratio().getValue1();

       if(this.n_width_num<1) this.n_width_num=1;
       if(3<this.n_width_num) this.n_width_num=3;

        onChangeZoom();

       final TCONTENTS cur = db.getContents_recall_target();
       this.contents = cur;
}

    public void setIsScrolling(boolean aVal)
    {
    }

    /**
     * Text sizes come from Screen for numberOfColumns, and the font size is 80% of the pixel size,
     * truncated, so 25.0 becomes 20. The frame delay grows with the column count: 1 gives 100 ms,
     * 2 gives 150 ms and 3 gives 200 ms. setFrameDelay is static, so it applies to every animator
     * in the process.
     */
    public void onChangeZoom()
    {
        this.dp_size_contents_text = Screen.INSTANCE.getTextSizeByNumber(this.numberOfColumns);
        this.px_size_contents_text = Screen.INSTANCE.getPxTextSizeByNumber(this.numberOfColumns);
        this.px_size_contents_text_font = (int) (this.px_size_contents_text * 0.80);
        ObjectAnimator.setFrameDelay( Math.round( n_width_num / 3.0f * 150.0f + 50.0f ) );
    }

    @Override
    public int getItemCount() {
        if (null != data_stage) return data_stage.size();
        return 0;
    }

    /**
     * The list and its width are refreshed before the holder is constructed, because the holder's
     * constructor builds its cell layout from mScreenWidth. The cast depends on the parent passed
     * in being the RecyclerView itself.
     */
    @Override
    public rv_adapter_ar.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout_item_moving = R.layout.layout_item_moving;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout_item_moving, parent, false);
        RecyclerView rv = (RecyclerView) parent;
        this.mRecyclerView = rv;
        if (null != rv) this.mScreenWidth = rv.getWidth();
        return new ViewHolder(view, this);
    }

    /**
     * Disposes the World subscriptions when the adapter is detached; onAttachedToRecyclerView does
     * not call begin() again.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        clean();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Stops the text animations of a cell that is no longer shown in the window.
     */
    @Override
    public void onViewDetachedFromWindow(rv_adapter_ar.ViewHolder holder) {
        holder.clear_animation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(rv_adapter_ar.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(rv_adapter_ar.ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewRecycled(rv_adapter_ar.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * A positive Integer first payload binds with onUpdate(1), which keeps running animations. A
     * zero or negative Integer, or no payload at all, does a full bind with onUpdate(0). A first
     * payload of any other type skips binding.
     */
    @Override
    public void onBindViewHolder(rv_adapter_ar.ViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if (payloads.get(0) instanceof Integer)
            {
               if (0 < (Integer) payloads.get(0))
               {
                  mActiveUpdate_begin.set(true);
                  onBindViewHolder(holder, position);
               }
               else
               {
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
     * item is set before onUpdate because every holder method reads it; the flag left by the
     * payload bind chooses the update mode.
     */
    @Override
    public void onBindViewHolder(rv_adapter_ar.ViewHolder holder, int position) {
        holder.item = this.data_stage.get(position);
        if (mActiveUpdate_begin.get()) holder.onUpdate(1);
        else holder.onUpdate(0);
    }

}
