/*
 * Makes smooth scrolls run for a fixed, caller-given duration instead of at a fixed speed.
 * smoothScrollToPosition estimates the pixel distance to the target by adding up the heights of
 * item views that are already laid out. It hands that distance and mDuration to the inner
 * SmoothScroller. The scroller then gives each scroll step a share of mDuration in proportion to
 * its pixel length, and snaps the target to the start of the list. The requested position is
 * stored as the current position once the scroll has been started.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManager_2 extends LinearLayoutManager {
    Context mContext;
    /**
     * Used by calculateSpeedPerPixel as milliseconds per inch divided by screen dpi; at 480 dpi
     * that is 5/480 ≈ 0.0104 ms per pixel, and it only matters when no distance could be
     * estimated.
     */
    private static final float MILLISECONDS_PER_INCH = 5f;
    private int currentPosition = 0;
    /**
     * Total time in milliseconds for a scroll across the whole estimated distance; every
     * SmoothScroller created here gets this same value.
     */
    private final int mDuration;

    /**
     * Create a linear layout manager.
     *
     * @param context the context
     * @param duration the duration
     */
    public LinearLayoutManager_2(Context context, int orientation, boolean reverseLayout, int duration) {
        super(context, orientation, reverseLayout);
        mContext = context;
        mDuration = duration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {

        // ** Preprocess
        int nFirstVisible = findFirstVisibleItemPosition();
        int nLastVisible = findLastVisibleItemPosition();
        View vFirstVisible = findViewByPosition(nFirstVisible);
        View vLastVisible = findViewByPosition(nLastVisible);

        int dy = 0;  // vertical space to scroll.(result)

        // ** Arrange first & target
        int first_pos;
        int target_pos;
        // Puts the two positions in ascending order so the loop below works in both directions;
        // for example, first visible 8 and target 3 make the loop cover positions 3 to 7.
        if (nFirstVisible <= position) {
            first_pos = nFirstVisible;
            target_pos = position;
        } else {
            first_pos = position;
            target_pos = nFirstVisible;
        }

        // ** Make dy
        int nChild = getChildCount();
        LinearLayoutManager_2.SmoothScroller smoothScroller;

        // Adds the heights of items from first_pos up to but not including target_pos, and stops
        // at the first position that has no laid-out holder, so only the unbroken run of laid-out
        // items is counted.
        for (int i = first_pos; i < target_pos; i++) {
            RecyclerView.ViewHolder another_view_holder = recyclerView.findViewHolderForLayoutPosition(i);
            if (another_view_holder == null) {
                break;
            }
            View another_view = another_view_holder.itemView;
            int dy2 = another_view.getHeight();
            dy += dy2;
        }
        // Example of the fallback: the positions are 4 apart and the last visible view has Y 600,
        // so dy is 2400; abs keeps dy positive when Y is negative, and if vLastVisible is null dy
        // stays 0.
        if (dy == 0 && vLastVisible != null) {
            // no laid-out holders in range: estimate from the last visible view's offset
            int n1 = target_pos - first_pos;
            float dy2 = vLastVisible.getY();
            dy = (int)Math.abs(dy2 * n1);
        }

        // ** SmoothScroller
        smoothScroller = new LinearLayoutManager_2.SmoothScroller(recyclerView.getContext(), dy, mDuration);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

        // Records the target as soon as the scroll is started, not when it ends.
        setCurrentPosition(position);
    }

    int getCurrentPosition() {
        return currentPosition;
    }

    void setCurrentPosition(int value) {
        currentPosition = value;
    }

    /**
     * container class of `smoothScroller`
     */
    private class SmoothScroller extends LinearSmoothScroller {
        private final float distanceInPixels;
        private final float duration;

        private static final int TARGET_SEEK_SCROLL_DISTANCE_PX = 10000;

        public SmoothScroller(Context context, int dy, int duration) {
            super(context);
            distanceInPixels = dy;
            float millisecondsPerPx = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            this.duration = duration;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager so the scroll direction follows its orientation and
            // reverse-layout setting.
            return LinearLayoutManager_2.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // With no estimated distance, falls back to the speed-based timing from
            // calculateSpeedPerPixel and avoids dividing by zero.
            if (distanceInPixels == 0) {
                return super.calculateTimeForScrolling(dx);
            }
            // Each step takes its share of the total duration; for example, duration 500, distance
            // 2000 and dx 400 give 500 × 0.2 = 100 ms.
            float proportion = (float) dx / distanceInPixels;
            return (int) (duration * proportion);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Aligns the target item's leading edge with the start of the list.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
