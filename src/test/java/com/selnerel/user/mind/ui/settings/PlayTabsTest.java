/*
 * Drives the settings screen under Robolectric the way a user would. Each test opens it from the
 * main screen's drawer, selects the auto-sense tab (position 3) or the auto-recall tab (position
 * 4), clicks plus, minus and toggle buttons, and closes it again. It then reads the stored values
 * from ThisDatabase. Two tests also call SettingsRun.restart and read the database again to show
 * the values persist. Checks on the main screen come only after close has resumed it.
 */
package com.selnerel.user.mind.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelProviders;

import com.selnerel.user.mind.AppRun;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.ui.UI_app;
import com.selnerel.user.mind.ui.UI_setting;
import com.selnerel.user.mind.viewmodel.UiAppViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The auto-sense and auto-recall tabs: their timings and speech toggles.
@RunWith(RobolectricTestRunner.class)
public class PlayTabsTest {
    /**
     * Runs after every test, failed ones too, and ends the app process the test started through
     * AppRun.
     */
    @After
    public void tearDown() {
        AppRun.endProcess();
    }

    @Test
    public void autoSenseTimeAndPauseReachTheMainScreenAndStayAfterARestart() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        // SettingsRun.open clicks the drawer's Settings item, pauses the main screen and builds
        // UI_setting from the intent that click fired.
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        // Position 3 must hold a resumed page_setting_play_sense, otherwise tab throws an
        // AssertionError naming the tab.
        View page = SettingsRun.tab(settings, 3, page_setting_play_sense.class).getView();

        // One step each: sense time up, pause between pages up, and the sense cue toggled; the
        // asserts below expect 3100 ms, 3000 ms and a cue value of 1.
        page.findViewById(R.id.setting_as_seekbar_sense_time_plus).performClick();
        page.findViewById(R.id.setting_as_seekbar_time_margin_between_page_plus).performClick();
        page.findViewById(R.id.setting_as_toggle_sense_header_sense_cue).performClick();
        // Only the text before the first space is compared, so one step up reads 3.1 on the label
        // and 3100 in the database.
        assertEquals("3.1", ((TextView) page.findViewById(R.id.setting_as_tv_sense_time)).getText().toString().split(" ")[0]);
        SettingsRun.close(settings, main);

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        assertEquals(3100, db.getSetting_as_sense_time().getValue1());
        assertEquals(3000, db.getSetting_as_time_margin_between_page().getValue1());
        assertEquals(1, db.getSetting_as_show_sense_cue().getValue1());
        // SettingsRun.line finds the TextView by its text; the loop climbs its parents to the
        // first clickable view, which is the one that takes the click.
        View line = SettingsRun.line(main.get(), "The sun comes up over the quiet river.");
        while (!line.isClickable()) {
            line = (View) line.getParent();
        }
        line.performClick();
        // AppRun.idle(300) runs before the view model is read, so work posted by the click has had
        // its time.
        AppRun.idle(300);
        // The main screen's UiAppViewModel holds the sense time as a float; a tolerance of 0 means
        // exactly 3100.
        assertEquals(3100f, ViewModelProviders.of(main.get()).get(UiAppViewModel.class).senseTime, 0f);

        // restart ends the process, runs Application.onCreate again and opens a new main screen;
        // the old main controller is not used after this.
        SettingsRun.restart();
        // The instance is fetched again instead of reusing db, so the asserts read what the
        // restarted app loaded.
        db = ThisDatabase.Companion.getInstance();
        assertEquals(3100, db.getSetting_as_sense_time().getValue1());
        assertEquals(3000, db.getSetting_as_time_margin_between_page().getValue1());
        assertEquals(1, db.getSetting_as_show_sense_cue().getValue1());
    }

    /**
     * The database is read while the settings screen is still open, so each click must be stored
     * on the spot. Six plus clicks must leave the pause at 6000 ms, and six minus clicks after
     * that at 1000 ms.
     */
    @Test
    public void thePauseBetweenPagesStaysWithinOneToSixSecondsAtTheEnds() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        View page = SettingsRun.tab(settings, 3, page_setting_play_sense.class).getView();
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        for (int i = 0; i < 6; i++) {
            page.findViewById(R.id.setting_as_seekbar_time_margin_between_page_plus).performClick();
        }
        assertEquals(6000, db.getSetting_as_time_margin_between_page().getValue1());
        for (int i = 0; i < 6; i++) {
            page.findViewById(R.id.setting_as_seekbar_time_margin_between_page_minus).performClick();
        }
        assertEquals(1000, db.getSetting_as_time_margin_between_page().getValue1());
        SettingsRun.close(settings, main);
    }

    @Test
    public void autoRecallSpeechAndTimesAreItsOwnAndStayAfterARestart() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        View page = SettingsRun.tab(settings, 4, page_setting_play_recall.class).getView();

        // Turns over auto-recall's speech toggle and raises recall time and auto-recall's own
        // sense time one step each. The asserts below expect ar_ae_tts 0, 11000 ms and 4000 ms.
        page.findViewById(R.id.setting_ar_toggle_recall_audio_effect_tts).performClick();
        page.findViewById(R.id.setting_ar_seekbar_recall_time_plus).performClick();
        page.findViewById(R.id.setting_ar_seekbar_sense_time_plus).performClick();
        // Text before the first space: one plus shows 11, matching the 11000 ms stored.
        assertEquals("11", ((TextView) page.findViewById(R.id.setting_ar_tv_recall_time)).getText().toString().split(" ")[0]);
        SettingsRun.tab(settings, 5, page_setting_tts.class);
        SettingsRun.close(settings, main);
        // Settings is opened anew on the auto-sense tab; its own speech toggle must still be
        // checked, so the recall toggle did not change it.
        settings = SettingsRun.open(main);
        View sense = SettingsRun.tab(settings, 3, page_setting_play_sense.class).getView();
        assertTrue(((ToggleButton) sense.findViewById(R.id.setting_as_toggle_sense_audio_effect_tts)).isChecked());
        SettingsRun.close(settings, main);

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        // Recall speech reads 0 while sense speech reads 1: the two toggles have separate getters
        // and values.
        assertEquals(0, db.getSetting_ar_ae_tts().getValue1());
        assertEquals(1, db.getSetting_as_ae_tts().getValue1());
        assertEquals(11000, db.getSetting_ar_recall_time().getValue1());
        assertEquals(4000, db.getSetting_ar_sense__time().getValue1());

        SettingsRun.restart();
        db = ThisDatabase.Companion.getInstance();
        assertEquals(0, db.getSetting_ar_ae_tts().getValue1());
        assertEquals(1, db.getSetting_as_ae_tts().getValue1());
        assertEquals(11000, db.getSetting_ar_recall_time().getValue1());
        assertEquals(4000, db.getSetting_ar_sense__time().getValue1());
    }
}
