package com.selnerel.user.mind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.architecture.ThisColor;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.database.AppDatabase;
import com.selnerel.user.mind.repository.AppRepository;
import com.selnerel.user.mind.tts.AppTTS;
import com.selnerel.user.mind.ui.UI_app;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: starts the app as Android does and runs the main looper while the app's background work goes on. */
public final class AppRun {
    private AppRun() { }

    /** ThisApplication has run (Robolectric); this starts UI_app and waits until the book's first page shows. */
    public static ActivityController<UI_app> startMainScreen() {
        ActivityController<UI_app> controller = Robolectric.buildActivity(UI_app.class).setup();
        UI_app activity = controller.get();
        until(() -> !pageLines(activity).isEmpty(), "the first page of the book to show");
        return controller;
    }

    /**
     * Ends the app's process as Android would between two starts: the app's singletons are dropped (the database
     * closed first), so that the next test's ThisApplication starts from nothing. Call it from each test class's @After.
     */
    public static void endProcess() {
        AppDatabase database = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        if (database != null) {
            database.close();
        }
        drop(World.class, "sInstance");
        drop(ThisDatabase.class, "sInstance");
        drop(ThisColor.class, "sInstance");
        drop(AppTTS.class, "sInstance");
        drop(AppTTS.class, "mTTS");
        drop(AppRepository.class, "sInstance");
        drop(AppDatabase.class, "sInstance");
    }

    private static void drop(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and its clock) for about ms milliseconds, letting background threads post back. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(5);
        }
    }

    /**
     * Runs about ms milliseconds of screen frames: Robolectric draws no frames by itself, and a DrawerLayout or a
     * ViewPager only moves on (computeScroll) while its window is drawn.
     */
    public static void frames(Activity activity, long ms) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < ms; t += 16) {
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds; fails after 20 s of real time. */
    public static void until(BooleanSupplier cond, String what) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    /** The shown TextView on the main screen's pager whose text is text, or null. */
    public static TextView findLine(UI_app activity, String text) {
        return findText(activity.findViewById(R.id.pager_1), text);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text lines that the page on screen shows: the TextViews of the shown RecyclerViews' items. */
    public static List<String> pageLines(UI_app activity) {
        return lines(activity, false);
    }

    /** As pageLines, less the lines outside the window (a neighbour page in the pager, a line scrolled away). */
    public static List<String> linesOnScreen(UI_app activity) {
        return lines(activity, true);
    }

    private static List<String> lines(UI_app activity, boolean onScreen) {
        List<String> out = new ArrayList<>();
        View pager = activity.findViewById(R.id.pager_1);
        if (pager != null) {
            collect(pager, out, false, onScreen);
        }
        return out;
    }

    private static void collect(View view, List<String> out, boolean inList, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown() || (onScreen && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (inList && view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, inList || view instanceof RecyclerView, onScreen);
            }
        }
    }

    /** Sleeps ms milliseconds of real time. */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
