/*
 * Builds the colour picker dialog with the builder chain the app uses and shows it over a bare
 * AppCompat activity. The test then taps the wheel's rim to the right of centre. It checks that
 * the colour reaches the selection listener once, and that the positive button passes the same
 * colour on and closes the dialog. find walks the dialog's view tree to reach the wheel, which has
 * a size only after the main looper has run the layout.
 */
package com.selnerel.user.mind.util.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnerel.user.mind.util.colorpicker.builder.ColorPickerClickListener;
import com.selnerel.user.mind.util.colorpicker.builder.ColorPickerDialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric uses a plain Application instead of the one in the manifest, so only this activity
 * and dialog are set up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorPickerDialogTest {

    @Test
    public void theTouchedColourGoesToTheListenerAndThePositiveButton() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity throws when its content is
        // created under a theme that is not Theme.AppCompat.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();

        final List<Integer> touched = new ArrayList<>();
        final List<Integer> chosen = new ArrayList<>();
        // The chain page_setting_color builds.
        AlertDialog dialog = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) { touched.add(selectedColor); }
                })
                .setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int selectedColor, Integer[] allColors) { chosen.add(selectedColor); }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel does nothing here; it is built only so the dialog has both buttons as
                    // in the app's chain.
                    public void onClick(DialogInterface d, int whichButton) { }
                })
                .build();
        dialog.show();
        // Runs pending main-thread work so the dialog is laid out; before that the wheel's width
        // and height would be zero and the touch point wrong.
        shadowOf(Looper.getMainLooper()).idle();

        ColorPickerView wheel = find(dialog.getWindow().getDecorView());
        // The rim, straight right of the centre: full saturation at hue 0.
        float x = wheel.getWidth() - 2f, y = wheel.getHeight() / 2f;
        // Down and up at the same point, 50 ms apart, make a tap with no drag. The assert expects
        // one listener call, with red: the initial colour is white (full brightness), so hue 0 at
        // full saturation gives pure red.
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Arrays.asList(Color.RED), touched);

        // The positive button hands the selected colour to ColorPickerClickListener and dismisses
        // the dialog; the idle lets that finish.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Color.RED), chosen);
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search of the view tree that returns the first ColorPickerView, or null if there
     * is none; with null the test stops at getWidth.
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
