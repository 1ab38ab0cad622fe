/*
 * Checks the look tab of the settings screen (position 1, page_setting_ui): text alignment and
 * letter size. The first test compares a line on the main screen before and after the change. It
 * then reopens settings after SettingsRun.restart to see the stored values set both the page and
 * the controls again. The other two tests push the letter size past its ends with many clicks and
 * read the stored number from ThisDatabase.
 */
package com.selnerel.user.mind.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selnerel.user.mind.AppRun;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.ui.UI_app;
import com.selnerel.user.mind.ui.UI_setting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UiTabTest {
    /**
     * The text of a line the main screen shows at start; SettingsRun.line fails the test if no
     * TextView holds it.
     */
    private static final String LINE = "The sun comes up over the quiet river.";

    @After
    public void tearDown() {
        AppRun.endProcess();
    }

    @Test
    public void alignmentAndLetterSizeReachThePageAndStayAfterARestart() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        // Measured before the change, so the later assert only needs the size to grow, not an
        // exact pixel value.
        float sizeBefore = SettingsRun.line(main.get(), LINE).getTextSize();
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        page_setting_ui page = SettingsRun.tab(settings, 1, page_setting_ui.class);

        // Right alignment stores 3. One plus shows 32 on the label but stores 19, because the
        // stored number moves opposite to the shown size, as the other two tests also show.
        page.getView().findViewById(R.id.setting_ms_toggle_letter_align_right).performClick();
        page.getView().findViewById(R.id.setting_ms_seekbar_letter_size_plus).performClick();
        assertEquals("32", ((TextView) page.getView().findViewById(R.id.setting_ms_tv_letter_size)).getText().toString());
        SettingsRun.close(settings, main);

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        assertEquals(3, db.getSetting_ve_text_align().getValue1());
        assertEquals(19, db.getSetting_num_device_small_length().getValue1());
        TextView line = SettingsRun.line(main.get(), LINE);
        // Gravity may carry vertical bits too, so only the horizontal part is masked out and
        // compared with RIGHT.
        assertEquals(Gravity.RIGHT, line.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertTrue(line.getTextSize() > sizeBefore);

        // The controller returned by restart replaces main, because the old activity belonged to
        // the ended process.
        main = SettingsRun.restart();
        db = ThisDatabase.Companion.getInstance();
        assertEquals(3, db.getSetting_ve_text_align().getValue1());
        assertEquals(19, db.getSetting_num_device_small_length().getValue1());
        assertEquals(Gravity.RIGHT, SettingsRun.line(main.get(), LINE).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Settings is opened on the restarted app to check that the label and toggle are built
        // from storage.
        page = SettingsRun.tab(SettingsRun.open(main), 1, page_setting_ui.class);
        assertEquals("32", ((TextView) page.getView().findViewById(R.id.setting_ms_tv_letter_size)).getText().toString());
        assertTrue(((ToggleButton) page.getView().findViewById(R.id.setting_ms_toggle_letter_align_right)).isChecked());
    }

    @Test
    public void plusAtTheLargestLetterSizeKeepsTheLargest() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        View plus = SettingsRun.tab(settings, 1, page_setting_ui.class).getView().findViewById(R.id.setting_ms_seekbar_letter_size_plus);
        // Twenty clicks go past the largest size; the stored number must stop at 2 instead of
        // going lower.
        for (int i = 0; i < 20; i++) {
            plus.performClick();
        }
        assertEquals(2, ThisDatabase.Companion.getInstance().getSetting_num_device_small_length().getValue1());
        SettingsRun.close(settings, main);
    }

    @Test
    public void touchingTheLetterSizeBarAtTheSmallestKeepsTheSmallest() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        View minus = SettingsRun.tab(settings, 1, page_setting_ui.class).getView().findViewById(R.id.setting_ms_seekbar_letter_size_minus);
        // Fifty clicks bring the size to its smallest, stored as 49. The screen is then reopened
        // so the seek bar is built from the stored value.
        for (int i = 0; i < 50; i++) {
            minus.performClick();
        }
        SettingsRun.close(settings, main);
        settings = SettingsRun.open(main);
        View page = SettingsRun.tab(settings, 1, page_setting_ui.class).getView();
        // A touch that starts and stops with no move between must leave the label at 2 and the
        // stored 49 unchanged.
        SettingsRun.touchWithoutMoving(page.findViewById(R.id.setting_ms_seekbar_letter_size));
        assertEquals("2", ((TextView) page.findViewById(R.id.setting_ms_tv_letter_size)).getText().toString());
        assertEquals(49, ThisDatabase.Companion.getInstance().getSetting_num_device_small_length().getValue1());
        SettingsRun.close(settings, main);
    }
}
