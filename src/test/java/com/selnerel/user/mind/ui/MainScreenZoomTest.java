/*
 * Robolectric tests that press the main screen's zoom and scroll buttons and check the first
 * line's text size, the visible lines, and the "text_volume" row read straight from the database.
 * Each test starts the main screen through AppRun, and tearDown clears the RxJava scheduler hook
 * and ends the process so the next test starts fresh. click waits after presses so reads see the
 * drawn page.
 */
package com.selnerel.user.mind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.selnerel.user.mind.AppRun;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.database.AppDatabase;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Zoom and scrolling on the main screen; native graphics, so that the letter size sets the lines' height. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenZoomTest {
    private static final String FIRST = "The sun comes up over the quiet river.";
    private static final String LAST = "A small boat rests by the wooden dock.";

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        AppRun.endProcess();
    }

    @Test
    public void zoomChangesTheLetterSizeWithinItsBoundsAndSavesIt() {
        UI_app app = AppRun.startMainScreen().get();
        float start = letterSize(app);

        click(app, R.id.action_zoom_in_1, 1);
        // A zoom-in lowers the stored value: one press takes it to 19.
        assertEquals(19, savedTextVolume());
        assertTrue(letterSize(app) > start);

        click(app, R.id.action_zoom_in_1, 20);
        // Twenty more presses would push it below zero, but the value stops at 2.
        assertEquals(2, savedTextVolume());
        float largest = letterSize(app);
        click(app, R.id.action_zoom_out_1, 60);
        // Sixty zoom-outs from 2 stop at 49, so the letters end smaller than at the start.
        assertEquals(49, savedTextVolume());
        assertTrue(letterSize(app) < start && largest > letterSize(app));
    }

    @Test
    public void eachZoomStepShowsItsLetterSizeWhileTheBackgroundIsSlow() {
        UI_app app = AppRun.startMainScreen().get();
        float start = letterSize(app);
        // each background task waits a little, as on a busy phone: a step is saved after the page has shown it
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppRun.sleep(200);
            }
            task.run();
        });
        int[] steps = {R.id.action_zoom_in_1, R.id.action_zoom_in_1, R.id.action_zoom_out_1, R.id.action_zoom_out_1};
        int[] saved = {19, 18, 19, 20};
        List<Float> sizes = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            click(app, steps[i], 1);
            sizes.add(letterSize(app));
            int volume = saved[i];
            // Each save must finish before the next click, so steps never overlap.
            AppRun.until(() -> savedTextVolume() == volume, "text_volume " + volume + " saved");
        }
        // Step three returns to step one's value (19) and step four returns to 20, so their sizes
        // must match the earlier ones.
        assertEquals(Arrays.asList(sizes.get(0), sizes.get(1), sizes.get(0), start), sizes);
        assertTrue("letter sizes " + sizes, sizes.get(1) > sizes.get(0) && sizes.get(0) > start);
    }

    @Test
    public void bottomAndTopScrollThePageToItsLastAndFirstLine() {
        UI_app app = AppRun.startMainScreen().get();
        click(app, R.id.action_zoom_in_1, 20);
        // At the largest zoom only one line fits, so top and bottom each show exactly one line.
        assertEquals(List.of(FIRST), AppRun.linesOnScreen(app));

        click(app, R.id.action_move_bottom_1, 1);
        assertEquals(List.of(LAST), AppRun.linesOnScreen(app));
        click(app, R.id.action_move_top_1, 1);
        assertEquals(List.of(FIRST), AppRun.linesOnScreen(app));
    }

    private static void click(UI_app app, int id, int times) {
        for (int i = 0; i < times; i++) {
            app.findViewById(id).performClick();
            AppRun.idle(100);
        }
        // The longer final wait plus frames lets layout settle before anything is read.
        AppRun.idle(500);
        AppRun.frames(app, 500);
    }

    private static float letterSize(UI_app app) {
        TextView line = AppRun.findLine(app, FIRST);
        return line.getTextSize();
    }

    private static int savedTextVolume() {
        Cursor c = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
                .query("SELECT value1 FROM T_SETTING WHERE name = ?", new Object[] {"text_volume"});
        try {
            // No stored row reads as 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
