/*
 * A Robolectric test of the contents tab, tab index 2 on the settings screen. Tapping the first
 * toggle in the row of spoken cells checks both that toggle and the next one. After settings
 * close, World's contents for the play method report node_all 1. After SettingsRun.restart both
 * ThisDatabase and World still report 1. AppRun.endProcess runs after the test.
 */
package com.selnerel.user.mind.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.selnerel.user.mind.AppRun;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.ui.UI_app;
import com.selnerel.user.mind.ui.UI_setting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContentsTabTest {
    @After
    public void tearDown() {
        AppRun.endProcess();
    }

    @Test
    public void speakingAllCellsReachesThePlayAndStaysAfterARestart() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        ViewGroup row = SettingsRun.tab(settings, 2, page_setting_contents.class).getView()
                .findViewById(R.id.setting_contents_sense_tts_cells);

        // A single tap on the first toggle must leave both it and the second toggle checked.
        row.getChildAt(0).performClick();
        AppRun.idle(100);
        assertTrue(((ToggleButton) row.getChildAt(0)).isChecked());
        assertTrue(((ToggleButton) row.getChildAt(1)).isChecked());
        SettingsRun.close(settings, main);

        // World picks the contents by play method, and it must already report node_all 1 once
        // settings close.
        assertEquals(1, World.getInstance().getContentsTTSByPlayMethod().getNode_all());

        SettingsRun.restart();
        // The stored setting and World agree after the restart.
        assertEquals(1, ThisDatabase.Companion.getInstance().getContents_sense_tts().getNode_all());
        assertEquals(1, World.getInstance().getContentsTTSByPlayMethod().getNode_all());
    }
}
