package com.selnerel.user.mind.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CounterHandlerTest {
    @Test
    public void aTapStepsOnceAndHoldingRepeatsEveryDelayUntilRelease() {
        Application app = RuntimeEnvironment.getApplication();
        Button plus = new Button(app);
        Button minus = new Button(app);
        final List<String> steps = new ArrayList<>();
        new CounterHandler.Builder()
                .incrementalView(plus)
                .decrementalView(minus)
                .isCycle(false)
                .counterDelay(100)
                .counterStep(1L)
                .listener(new CounterHandler.CounterListener() {
                    @Override
                    public void onIncrement(View view, long number) { steps.add("+" + number); }

                    @Override
                    public void onDecrement(View view, long number) { steps.add("-" + number); }
                })
                .build();

        plus.performClick();
        plus.performClick();
        minus.performClick();
        assertEquals(Arrays.asList("+1", "+2", "-1"), steps);

        steps.clear();
        minus.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(Arrays.asList("-0", "--1", "--2", "--3", "--4"), steps);

        long now = SystemClock.uptimeMillis();
        minus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(5, steps.size());
    }
}
