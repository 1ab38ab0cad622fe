/*
 * The test walks from the main screen into settings. It takes the intent the Settings button
 * started and builds UI_setting from it, then visits each tab and opens five dialogs on the first
 * tab. On the last tab it lays out the language list so its rows exist, and opens a row's voice
 * dialog. The idle() helper advances the main looper between steps; open() clicks a control,
 * checks the dialog type, then dismisses the dialog.
 */
package com.selnerel.user.mind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.ui.node_num_n.ViewPager_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The settings screen opens from the main screen's Settings button; every tab and each settings dialog opens. */
@RunWith(RobolectricTestRunner.class)
public class UI_settingTest {
    /**
     * Twenty rounds of 200 ms give four seconds of looper time per call; the 20 ms real sleep in
     * each round also lets wall-clock time pass.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /**
     * The dismissed dialog is returned so the caller can still read its views.
     */
    private static Dialog open(View control, Class<?> expected) throws InterruptedException {
        control.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(expected.isInstance(dialog));
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
        return dialog;
    }

    @Test
    public void everyTabAndEachSettingsDialogOpens() throws InterruptedException {
        UI_app main = Robolectric.buildActivity(UI_app.class).setup().get();
        // Up to ten idle() calls wait for the Settings button to exist before it is clicked.
        for (int i = 0; i < 10 && main.findViewById(R.id.action_settings_1) == null; i++) {
            idle();
        }
        main.findViewById(R.id.action_settings_1).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UI_setting.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started activity, so the settings screen is built here from
        // the recorded intent.
        ActivityController<UI_setting> controller = Robolectric.buildActivity(UI_setting.class, intent).setup();
        UI_setting setting = controller.get();
        idle();

        ViewPager_2 pager = setting.findViewById(R.id.pager_setting_1);
        int last = pager.getAdapter().getCount() - 1;
        // Each tab from 0 through the last must become the current item.
        for (int i = 0; i <= last; i++) {
            pager.setCurrentItem(i, false);
            idle();
            assertEquals(i, pager.getCurrentItem());
        }

        pager.setCurrentItem(0, false);
        idle();
        open(setting.findViewById(R.id.button_active_color_number), DialogColorNumber.class);
        open(setting.findViewById(R.id.button_active_color_speed_ratio), DialogSpeedRatio.class);
        open(setting.findViewById(R.id.button_foreground_outline_size), DialogOutlineSize.class);
        open(setting.findViewById(R.id.button_foreground_text_color_method), DialogSelectColorMethod.class);
        open(setting.findViewById(R.id.button_foreground_outline_size_method), DialogSelectOutlineWidthMethod.class);

        pager.setCurrentItem(last, false);
        idle();
        // Pausing and resuming must keep the last tab selected.
        controller.pause().resume();
        idle();
        assertEquals(last, ((ViewPager_2) setting.findViewById(R.id.pager_setting_1)).getCurrentItem());
        RecyclerView letters = setting.findViewById(R.id.recycler_view_language_voice);
        // Without a measure and a layout the RecyclerView creates no child rows, and getChildAt(2)
        // would be null.
        letters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        letters.layout(0, 0, 1080, 1800);
        // Row 2 is English; row 0 (numbers) lists the engine's languages, and this host has no engine.
        assertNotNull(letters.getChildAt(2));
        Dialog voices = open(letters.getChildAt(2), DialogLanguageVoice.class);
        // The voice dialog's list must have at least one entry.
        assertTrue(((RecyclerView) voices.findViewById(R.id.recycler_view_voices)).getAdapter().getItemCount() > 0);
    }
}
