/*
 * Robolectric tests of the colour tab on the settings screen, reached from the main screen through
 * SettingsRun. The first test picks a theme and a background colour from the colour wheel. It then
 * checks the values in ThisDatabase, on the main screen, and again after SettingsRun.restart. The
 * second test brings the moving-colour count down to 1 and checks that reopening its dialog and
 * touching the seek bar keeps it at 1. AppRun.endProcess runs after each test.
 */
package com.selnerel.user.mind.ui.settings;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.selnerel.user.mind.AppRun;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.ui.UI_app;
import com.selnerel.user.mind.ui.UI_setting;
import com.selnerel.user.mind.util.colorpicker.ColorPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColourTabTest {
    /**
     * Normal text colour that theme 2 sets, compared with both the stored setting and a line drawn
     * on the main screen.
     */
    private static final int THEME_2_TEXT = 0xFFE0E0E0;

    @After
    public void tearDown() {
        AppRun.endProcess();
    }

    @Test
    public void aThemeAndAPickedBackgroundReachTheMainScreenAndStayAfterARestart() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        View page = SettingsRun.tab(settings, 0, page_setting_color.class).getView();

        // Theme 2 is chosen first; then the background thumbnail opens the colour-picker dialog.
        page.findViewById(R.id.btn_color_theme_2).performClick();
        page.findViewById(R.id.ll_thumbnail_background).performClick();
        AppRun.idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // find() searches the dialog's whole view tree for the wheel.
        ColorPickerView wheel = find(dialog.getWindow().getDecorView());
        // The rim, straight right of the centre: full saturation at hue 0.
        float x = wheel.getWidth() - 2f, y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, pick one colour without dragging.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The positive button applies the picked colour, and the preview must show red.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(200);
        assertEquals(Color.RED, ((ColorDrawable) page.findViewById(R.id.color_preview_background).getBackground()).getColor());
        // Closing settings returns to the main screen, which must now use the stored background
        // and text colours.
        SettingsRun.close(settings, main);

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        assertEquals(Color.RED, db.getSetting_ve_background_color().getValue1());
        assertEquals(THEME_2_TEXT, db.getSetting_ve_normal_foreground_color().getValue1());
        assertEquals(Color.RED, ((ColorDrawable) main.get().findViewById(R.id.drawer_layout_1).getBackground()).getColor());
        assertEquals(THEME_2_TEXT, SettingsRun.line(main.get(), "The sun comes up over the quiet river.").getCurrentTextColor());

        // After the restart both stored values and the line's text colour must survive.
        main = SettingsRun.restart();
        db = ThisDatabase.Companion.getInstance();
        assertEquals(Color.RED, db.getSetting_ve_background_color().getValue1());
        assertEquals(THEME_2_TEXT, db.getSetting_ve_normal_foreground_color().getValue1());
        assertEquals(THEME_2_TEXT, SettingsRun.line(main.get(), "The sun comes up over the quiet river.").getCurrentTextColor());
    }

    @Test
    public void oneColourForTheMovingColoursStaysOneWhenItsDialogOpensAgain() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        View page = SettingsRun.tab(settings, 0, page_setting_color.class).getView();
        ThisDatabase db = ThisDatabase.Companion.getInstance();

        page.findViewById(R.id.button_active_color_number).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Twelve minus taps, then OK; the stored number must be 1.
        for (int i = 0; i < 12; i++) {
            dialog.findViewById(R.id.btn_minus_dlg_color_number).performClick();
        }
        dialog.findViewById(R.id.btn_ok_dlg_color_number).performClick();
        assertEquals(1, db.getSetting_ve_active_color_random_dynamic_number().getValue1());

        page.findViewById(R.id.button_active_color_number).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Reopening the dialog and touching the seek bar without dragging must leave the stored
        // count at 1.
        SettingsRun.touchWithoutMoving(dialog.findViewById(R.id.seekbar_dlg_color_number));
        dialog.findViewById(R.id.btn_ok_dlg_color_number).performClick();
        assertEquals(1, db.getSetting_ve_active_color_random_dynamic_number().getValue1());
        SettingsRun.close(settings, main);
    }

    /**
     * Depth-first; returns the first ColorPickerView found, or null when there is none.
     */
    private static ColorPickerView find(View v) {
        if (v instanceof ColorPickerView) return (ColorPickerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ColorPickerView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
