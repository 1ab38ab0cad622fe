/*
 * Turns one or two views into repeat buttons around a single long counter. The constructor gives
 * each view three listeners: a click steps once, and a long click sets a direction flag and posts
 * a runnable on a main-thread handler. That runnable steps and reposts itself every counterDelay
 * ms until lifting or cancelling the touch clears both flags and removes it. Each step adds or
 * subtracts counterStep and reports the new total together with the view for that direction.
 */
package com.selnerel.user.mind.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Repeat buttons: a tap on the increment or decrement view steps the number once; holding it
 * steps again every counterDelay ms until the finger is lifted. Each step tells the listener.
 */
public class CounterHandler {

    public interface CounterListener {
        void onIncrement(View view, long number);
        void onDecrement(View view, long number);
    }

    /**
     * Bound to the main looper, so the runnable runs on the same thread as the touch listeners
     * that set and clear the flags.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View incrementalView;
    private final View decrementalView;
    private final long counterDelay;
    private final long counterStep;
    private final CounterListener listener;
    /**
     * Starts at 0 and has no bounds. With the default step of 1, three taps on the increment view
     * report 1, 2 and 3.
     */
    private long number = 0;
    private boolean autoIncrement = false;
    private boolean autoDecrement = false;

    private final Runnable counterRunnable = new Runnable() {
        @Override
        public void run() {
            // The flags are checked on every run, so clearing both stops the loop at its next turn
            // even if a post is still queued. The return skips the repost.
            if (autoIncrement) increment();
            else if (autoDecrement) decrement();
            else return;
            handler.postDelayed(this, counterDelay);
        }
    };

    private CounterHandler(Builder builder) {
        incrementalView = builder.incrementalView;
        decrementalView = builder.decrementalView;
        counterDelay = builder.counterDelay;
        counterStep = builder.counterStep;
        listener = builder.listener;
        if (incrementalView != null) wire(incrementalView, true);
        if (decrementalView != null) wire(decrementalView, false);
    }

    private void wire(View view, final boolean up) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (up) increment(); else decrement();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (up) autoIncrement = true; else autoDecrement = true;
                // Removing first keeps a single chain of posts, since a second long click before
                // release would otherwise start another chain and double the rate. The first step
                // runs at once, then one follows every counterDelay ms.
                handler.removeCallbacks(counterRunnable);
                handler.post(counterRunnable);
                // Returning true consumes the long press, so Android does not also fire the click
                // when the finger lifts and the hold adds no extra step.
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    autoIncrement = false;
                    autoDecrement = false;
                    handler.removeCallbacks(counterRunnable);
                }
                // Returning false lets the view go on with its own handling of the event, and that
                // handling is what produces the click and long click above.
                return false;
            }
        });
    }

    private void increment() {
        number += counterStep;
        if (listener != null) listener.onIncrement(incrementalView, number);
    }

    private void decrement() {
        number -= counterStep;
        if (listener != null) listener.onDecrement(decrementalView, number);
    }

    public static class Builder {
        private View incrementalView;
        private View decrementalView;
        /**
         * With these defaults a held button steps by 1 every 100 ms, so a one-second hold adds
         * about 10.
         */
        private long counterDelay = 100;
        private long counterStep = 1;
        private CounterListener listener;

        public Builder() {
        }

        public Builder incrementalView(View view) {
            incrementalView = view;
            return this;
        }

        public Builder decrementalView(View view) {
            decrementalView = view;
            return this;
        }

        // The number has no bounds here, so there is nothing to wrap around; callers pass false.
        public Builder isCycle(boolean cycle) {
            return this;
        }

        public Builder counterDelay(long delay) {
            counterDelay = delay;
            return this;
        }

        public Builder counterStep(long step) {
            counterStep = step;
            return this;
        }

        public Builder listener(CounterListener aListener) {
            listener = aListener;
            return this;
        }

        public CounterHandler build() {
            return new CounterHandler(this);
        }
    }
}
