/*
 * Drives the TTS tab (position 5) and the Language tab (position 6) of the settings screen. The
 * first test checks that two cards fire intents with the system's TTS-settings and
 * install-voice-data actions, and that rate and pitch steps are stored. The second picks a voice
 * for one letter set through a dialog and checks that only that set changes. Both tests restart
 * the app with SettingsRun.restart and read ThisDatabase again to show the values persist.
 */
package com.selnerel.user.mind.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.AppRun;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.ui.UI_app;
import com.selnerel.user.mind.ui.UI_setting;
import com.selnerel.user.mind.util.Some;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// The TTS tab (system TTS settings, voice data, speech rate and pitch) and the Language tab (a voice per letter set).
@RunWith(RobolectricTestRunner.class)
public class VoiceTabsTest {
    @After
    public void tearDown() {
        AppRun.endProcess();
    }

    @Test
    public void ttsTabOpensTheSystemScreensAndItsRateAndPitchStayAfterARestart() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        View page = SettingsRun.tab(settings, 5, page_setting_tts.class).getView();

        // nextStarted takes the oldest queued intent and removes it. Each check therefore sits
        // right after its own click, in this order.
        page.findViewById(R.id.card_view_set_tts_engine).performClick();
        assertEquals("com.android.settings.TTS_SETTINGS", nextStarted().getAction());
        page.findViewById(R.id.card_view_install_voice_data).performClick();
        assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", nextStarted().getAction());

        // One plus on rate and one minus on pitch. The labels read 1.1 and 0.9, and the stored
        // floats are compared within 0.001 because tenths are not exact in float.
        page.findViewById(R.id.setting_tts_seekbar_speech_rate_plus).performClick();
        page.findViewById(R.id.setting_tts_seekbar_speech_pitch_minus).performClick();
        assertEquals("1.1", ((TextView) page.findViewById(R.id.setting_tts_tv_speech_rate)).getText().toString());
        assertEquals("0.9", ((TextView) page.findViewById(R.id.setting_tts_tv_speech_pitch)).getText().toString());
        SettingsRun.close(settings, main);

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        assertEquals(1.1f, db.get_sc_value_tts_speech_rate().getValue().getValue2(), 0.001f);
        assertEquals(0.9f, db.get_sc_value_tts_speech_pitch().getValue().getValue2(), 0.001f);

        SettingsRun.restart();
        db = ThisDatabase.Companion.getInstance();
        assertEquals(1.1f, db.get_sc_value_tts_speech_rate().getValue().getValue2(), 0.001f);
        assertEquals(0.9f, db.get_sc_value_tts_speech_pitch().getValue().getValue2(), 0.001f);
    }

    @Test
    public void aVoiceChosenForBengaliIsBengalisAndStaysAfterARestart() {
        ActivityController<UI_app> main = AppRun.startMainScreen();
        ActivityController<UI_setting> settings = SettingsRun.open(main);
        View page = SettingsRun.tab(settings, 6, page_setting_language.class).getView();
        RecyclerView letters = page.findViewById(R.id.recycler_view_language_voice);
        // Seven letter sets are listed, and Bengali is expected last, at position 6.
        assertEquals(7, letters.getAdapter().getItemCount());

        // RecyclerView binds only the rows it lays out, and findViewHolderForAdapterPosition gives
        // null for the others. So the row is scrolled into view and the looper idled first.
        letters.scrollToPosition(6);
        AppRun.idle(200);
        View bengali = letters.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("Bengali", ((TextView) bengali.findViewById(R.id.node_item_1_1)).getText().toString());
        bengali.performClick();
        AppRun.idle(200);
        // Clicking the row opens the voice dialog, which is then the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView voices = dialog.findViewById(R.id.recycler_view_voices);
        // Selects the voice at position 1 of the dialog's list and confirms with OK; the asserts
        // expect that voice to be bn_IN.
        voices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_select).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        AppRun.idle(300);
        // The view holder is looked up again after the choice, and its second text must show bn_IN
        // in the form Some.getVisualStringFromLanguageString gives.
        assertEquals(Some.getVisualStringFromLanguageString("bn_IN"), ((TextView) letters.findViewHolderForAdapterPosition(6)
                .itemView.findViewById(R.id.node_item_1_2)).getText().toString());
        SettingsRun.close(settings, main);

        ThisDatabase db = ThisDatabase.Companion.getInstance();
        // Portuguese keeps pt_PT, so the choice touched only the Bengali entry.
        assertEquals("bn_IN", db.getTheLanguage("letter_bengali"));
        assertEquals("pt_PT", db.getTheLanguage("letter_portuguese"));

        SettingsRun.restart();
        db = ThisDatabase.Companion.getInstance();
        assertEquals("bn_IN", db.getTheLanguage("letter_bengali"));
        assertEquals("pt_PT", db.getTheLanguage("letter_portuguese"));
    }

    /**
     * Reads the application's shadow, so intents started from any context in the app are seen;
     * each call removes the intent it returns.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
