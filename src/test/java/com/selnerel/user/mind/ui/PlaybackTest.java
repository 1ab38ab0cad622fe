/*
 * Robolectric tests that drive the main screen's playback through its Play dialog. They check what
 * the shadow TextToSpeech is asked to speak, what the screen shows, and the play method and range
 * kept in World. start() fakes an installed engine and en_US voice, then waits for the app to
 * create its TextToSpeech and reports onInit itself. It also wraps the app's utterance listener in
 * SpeakingTime, so every speech ends one second later on the main looper's clock. The @BeforeClass
 * hook moves Rx computation timers onto that same clock. The helpers open the dialog, press
 * controls with touch events, and find recall cards by walking the view tree.
 */
package com.selnerel.user.mind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selnerel.user.mind.AppRun;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * The first page's three lines in reading order; the first three utterances of a sense play
     * over this book must equal this list.
     */
    private static final List<String> PAGE_1 = Arrays.asList("The sun comes up over the quiet river.",
            "Birds call from the tall green reeds.", "A small boat rests by the wooden dock.");
    /**
     * First line of the following page: it being spoken and then shown proves the page turned.
     */
    private static final String PAGE_2_LINE_1 = "Mia ties her shoes and steps outside.";
    /** The second chapter: its first page's four lines, then its second page's three. */
    private static final List<String> NOON = Arrays.asList("At noon Mia reaches the old stone bridge.",
            "Children throw little sticks into the stream.", "The sticks race under the arch and out again.",
            "Everyone laughs when the smallest stick wins.", "Mia sits on the grass and opens her bag.",
            "She shares her bread with a curious duck.", "The duck nods, as if to say thank you.");

    /** The app's Rx timers (Cyclone, Tornado) run on the main looper's clock, which AppRun.idle advances. */
    @BeforeClass
    public static void timersOnLooperClock() {
        // Every request for the computation scheduler returns a fresh LooperScheduler; nothing in
        // this class resets the handler afterwards.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new LooperScheduler());
    }

    @After
    public void tearDown() {
        // AppRun.endProcess runs after each test, before the next test starts the app again.
        AppRun.endProcess();
    }

    @Test
    public void playWithoutEngineOffersTheStoreSearch() {
        // No resolve info and no voice are registered, so start() reports onInit with ERROR.
        UI_app app = start(false, false).get();
        app.findViewById(R.id.action_play_tts_1).performClick();
        // 300 ms of looper time are enough for the dialog to appear in each test that opens one.
        AppRun.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogInstallTTSEngine);
        dialog.findViewById(R.id.btn_install_TTSEngine).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the prefix of the store search link is checked, not the query text.
        assertTrue(intent.getData().toString().startsWith("market://search?q="));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playDialogChoicesCloseAndReadRatio() {
        UI_app app = start(true, true).get();
        Dialog dialog = openPlayDialog(app);
        // Recall hides the play-range row and sense shows it again; Random hides the this-book
        // option but keeps its space (INVISIBLE, not GONE).
        dialog.findViewById(R.id.playDialog_recall).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.playDialog_ll_playRange).getVisibility());
        dialog.findViewById(R.id.playDialog_sense).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.playDialog_ll_playRange).getVisibility());
        dialog.findViewById(R.id.playDialog_Random).performClick();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.movingView_playDialog_thisBook).getVisibility());
        // Backward is toggled while Random is chosen, then sense is picked; it must still be
        // checked, so the direction is independent of the method.
        dialog.findViewById(R.id.playDialog_Backward).performClick();
        dialog.findViewById(R.id.playDialog_sense).performClick();
        assertTrue(((ToggleButton) dialog.findViewById(R.id.playDialog_Backward)).isChecked());
        dialog.findViewById(R.id.playDialog_thisBook).performClick();
        // Choosing this book stores range 2 in World.
        assertEquals(2, World.getInstance().getPlayRange());
        // Close must not start playback: even after five seconds the method stays 1 and nothing
        // has been spoken.
        dialog.findViewById(R.id.playDialog_close).performClick();
        AppRun.idle(5000);
        assertFalse(dialog.isShowing());
        assertEquals(1, World.getInstance().getPlayMethod());
        assertTrue(tts().getSpokenTextList().isEmpty());

        dialog = openPlayDialog(app);
        // Sixty taps of the minus button; the resulting text is compared again after a Stop and a
        // reopen, which proves the read ratio is kept across dialog openings.
        for (int i = 0; i < 60; i++) {
            dialog.findViewById(R.id.playDialog_seekbar_read_ratio_minus).performClick();
        }
        assertEquals("41 %", ratio(dialog));
        press(dialog.findViewById(R.id.playDialog_Play));
        // Pressing Play from the reopened dialog sets play method 3; the Stop that follows ends
        // it.
        assertEquals(3, World.getInstance().getPlayMethod());
        app.findViewById(R.id.action_stop_tts_2).performClick();
        assertEquals("41 %", ratio(openPlayDialog(app)));
    }

    @Test
    public void autoSenseReadsEachLineAndTurnsThePage() {
        UI_app app = start(true, true).get();
        play(app, R.id.playDialog_sense, R.id.playDialog_thisBook);
        // With SpeakingTime each line takes one second of looper time, so three utterances mean
        // the whole first page was read.
        AppRun.until(() -> tts().getSpokenTextList().size() >= 3, "the first page read aloud");
        assertEquals(PAGE_1, tts().getSpokenTextList().subList(0, 3));
        // The position counter shows 3 once the third line has been read.
        assertEquals("3", ((TextView) app.findViewById(R.id.current_position_3)).getText().toString());
        // The next page's first line must be both spoken and shown; waiting for both catches a
        // page that is read but never drawn.
        AppRun.until(() -> tts().getSpokenTextList().contains(PAGE_2_LINE_1), "the second page read aloud");
        AppRun.until(() -> AppRun.pageLines(app).contains(PAGE_2_LINE_1), "the second page shown");
    }

    @Test
    public void autoSenseOverThisBookStaysInItBothWays() {
        UI_app app = start(true, true).get();
        // Back leads to a screen showing "The path". Next page then shows "The bridge", and
        // tapping that card opens the chapter whose lines are NOON.
        tapUntilShown(app, app.findViewById(R.id.action_back_1), "The path");
        tapUntilShown(app, app.findViewById(R.id.action_move_next_page_1), "The bridge");
        tapUntilShown(app, card(app, "The bridge", true), NOON.get(0));
        // The chapter's first page shows four lines, NOON indices 0 to 3.
        assertEquals(NOON.subList(0, 4), AppRun.linesOnScreen(app));
        // Utterances already requested while navigating are counted, so that only those from this
        // play are compared.
        int taps = tts().getSpokenTextList().size();
        play(app, R.id.playDialog_sense, R.id.playDialog_Forward, R.id.playDialog_thisBook);
        AppRun.until(() -> tts().getSpokenTextList().size() >= taps + 8, "the chapter read and begun again");
        app.findViewById(R.id.action_stop_tts_2).performClick();
        // Forward over this book reads indices 0 to 6 across both pages and then starts again at
        // 0, rather than going on to another chapter.
        assertEquals(noon(0, 1, 2, 3, 4, 5, 6, 0), tts().getSpokenTextList().subList(taps, taps + 8));

        // Stop itself adds an utterance, as the stop test shows, so the count is taken again after
        // three more seconds.
        AppRun.idle(3000);
        int n = tts().getSpokenTextList().size();
        play(app, R.id.playDialog_sense, R.id.playDialog_Backward, R.id.playDialog_thisBook);
        AppRun.until(() -> tts().getSpokenTextList().size() >= n + 8, "the chapter read backward and begun again");
        // Backward starts from the last line of the page shown (index 3) and reads 3, 2, 1, 0. It
        // then wraps to the second page's end and reads 6, 5, 4 before reaching 3 again.
        assertEquals(noon(3, 2, 1, 0, 6, 5, 4, 3), tts().getSpokenTextList().subList(n, n + 8));
    }

    @Test
    public void autoSenseMovesOnAMinuteAfterASpeechThatNeverEnds() {
        UI_app app = start(true, true).get();
        // The app's own listener is captured before it is replaced; the replacement forwards only
        // onStart, so no speech ever reports done or error.
        UtteranceProgressListener voice = tts().getUtteranceProgressListener();
        ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                voice.onStart(id);
            }

            @Override
            public void onDone(String id) {
            }

            @Override
            public void onError(String id) {
            }
        });
        play(app, R.id.playDialog_sense, R.id.playDialog_thisPage);
        // After 55 seconds only the first line has been requested; by 65 seconds the second one
        // has, so playback moves on somewhere between the two without any onDone.
        AppRun.idle(55000);
        assertEquals(PAGE_1.subList(0, 1), tts().getSpokenTextList());
        AppRun.idle(10000);
        assertTrue(tts().getSpokenTextList().contains(PAGE_1.get(1)));
    }

    @Test
    public void autoRecallCountsRightAndWrongAnswers() {
        UI_app app = start(true, true).get();
        // A range of 0 makes play() skip the range click, so the dialog's current range is used.
        play(app, R.id.playDialog_recall, 0);
        TextView cue = app.findViewById(R.id.stage_tts_recall_cue_1);
        TextView score = app.findViewById(R.id.play_status_recall_success_number);
        // The stage is ready when the cue shows the first line and a visible card containing it
        // exists.
        AppRun.until(() -> PAGE_1.get(0).equals(cue.getText().toString().trim()) && card(app, PAGE_1.get(0), true) != null,
                "the first stage asking the first line");
        assertEquals(PAGE_1.get(0), tts().getLastSpokenText());
        card(app, PAGE_1.get(0), true).performClick();
        AppRun.idle(300);
        // The score reads successes over answers: a card containing the cued line counts as right
        // ("1 / 1"), and then a card without it counts as wrong ("1 / 2").
        assertEquals("1 / 1", score.getText().toString());
        AppRun.until(() -> PAGE_1.get(1).equals(cue.getText().toString().trim()) && card(app, PAGE_1.get(1), true) != null,
                "the second stage asking the second line");
        card(app, PAGE_1.get(1), false).performClick();
        AppRun.idle(300);
        assertEquals("1 / 2", score.getText().toString());
    }

    @Test
    public void stopEndsPlaybackAndSoDoesLeavingTheScreen() {
        ActivityController<UI_app> controller = start(true, true);
        UI_app app = controller.get();
        play(app, R.id.playDialog_sense, R.id.playDialog_thisPage);
        AppRun.until(() -> tts().getSpokenTextList().contains(PAGE_1.get(0)), "the first line read aloud");
        app.findViewById(R.id.action_stop_tts_2).performClick();
        AppRun.idle(10000);
        // Stop makes the engine speak an empty string after the first line, and no second line
        // follows within ten seconds; the method falls back to 1.
        assertEquals(Arrays.asList(PAGE_1.get(0), ""), tts().getSpokenTextList());
        assertEquals(1, World.getInstance().getPlayMethod());

        play(app, R.id.playDialog_sense, R.id.playDialog_thisPage);
        // Size 3 means the first line again, after the first line and the empty string; it sits at
        // index 2.
        AppRun.until(() -> tts().getSpokenTextList().size() == 3, "the first line read aloud again");
        // Pausing and stopping the activity ends playback just as the Stop button does: no second
        // line and method 1.
        controller.pause().stop();
        AppRun.idle(10000);
        assertEquals(PAGE_1.get(0), tts().getSpokenTextList().get(2));
        assertFalse(tts().getSpokenTextList().contains(PAGE_1.get(1)));
        assertEquals(1, World.getInstance().getPlayMethod());
    }

    @Test
    public void missingVoiceStopsPlayAndOffersTheInstaller() {
        // An engine is installed but no en_US availability is added.
        UI_app app = start(true, false).get();
        play(app, R.id.playDialog_sense, R.id.playDialog_thisPage);
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof DialogInstallVoice, "the install-voice dialog");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the missing voice by the locale's display name.
        assertEquals(Locale.US.getDisplayName(), ((TextView) dialog.findViewById(R.id.dlg_install_voice_msg2)).getText());
        assertEquals(1, World.getInstance().getPlayMethod());
        assertFalse(tts().getSpokenTextList().contains(PAGE_1.get(0)));
        dialog.findViewById(R.id.btn_install_voice_data).performClick();
        // The install button starts the platform's install-TTS-data action.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** Starts the app with or without a TTS engine (and its en_US voice) installed; the engine then reports its start. */
    private static ActivityController<UI_app> start(boolean engine, boolean voice) {
        if (engine) {
            // A system-flagged service that answers the TTS service intent, so that the package
            // manager reports an engine to the app.
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = "org.example.tts";
            info.serviceInfo.name = "org.example.tts.Engine";
            info.serviceInfo.applicationInfo = new ApplicationInfo();
            info.serviceInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), info);
        }
        if (voice) {
            ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        }
        ShadowChoreographer.setPaused(true);
        ActivityController<UI_app> controller = AppRun.startMainScreen();
        // The app must have created its TextToSpeech before onInit can be delivered; the status is
        // SUCCESS only when an engine was registered.
        AppRun.until(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null, "the TTS engine to be bound");
        tts().getOnInitListener().onInit(engine ? TextToSpeech.SUCCESS : TextToSpeech.ERROR);
        // The app's listener is wrapped only if it has set one by this point; otherwise the shadow
        // keeps none.
        UtteranceProgressListener listener = tts().getUtteranceProgressListener();
        if (listener != null) {
            ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(new SpeakingTime(listener));
        }
        AppRun.idle(300);
        return controller;
    }

    /**
     * Maps indices to NOON lines in the order given; for example, noon(3, 2) yields the fourth
     * line and then the third.
     */
    private static List<String> noon(int... lines) {
        return Arrays.stream(lines).mapToObj(NOON::get).collect(Collectors.toList());
    }

    /** Taps a button or an item, then draws frames until the page on screen shows line. */
    private static void tapUntilShown(UI_app app, View view, String line) {
        view.performClick();
        // At most twenty rounds of AppRun.frames; if the line never appears, the method returns
        // anyway and the caller's next check fails instead.
        for (int i = 0; i < 20 && !AppRun.linesOnScreen(app).contains(line); i++) {
            AppRun.frames(app, 200);
        }
    }

    private static ShadowTextToSpeech tts() {
        // Every start creates a new TextToSpeech, so the newest instance is the one the current
        // screen uses.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private static Dialog openPlayDialog(UI_app app) {
        app.findViewById(R.id.action_play_tts_1).performClick();
        AppRun.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogPlay);
        return dialog;
    }

    private static CharSequence ratio(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.playDialog_seekbar_read_ratio_all)).getText();
    }

    /** Opens the Play dialog, picks the method and (if given) the range, and presses Play as a finger does. */
    private static void play(UI_app app, int method, int range) {
        play(app, method, R.id.playDialog_Forward, range);
    }

    private static void play(UI_app app, int method, int direction, int range) {
        Dialog dialog = openPlayDialog(app);
        dialog.findViewById(method).performClick();
        dialog.findViewById(direction).performClick();
        // 0 means no range click, which keeps the range the dialog already has.
        if (range != 0) {
            dialog.findViewById(range).performClick();
        }
        press(dialog.findViewById(R.id.playDialog_Play));
        // Play must close the dialog once it starts.
        assertFalse(dialog.isShowing());
    }

    /** Presses a view as a finger does: down, then up. */
    private static void press(View button) {
        // Both events share one down time, and the up event comes 50 ms later at the same point
        // (1, 1) inside the view.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The shown card (an item's MovingView) of the recall stage that shows text, or (matching false) one that does not. */
    private static View card(UI_app app, String text, boolean matching) {
        return card(app.findViewById(R.id.pager_1), text, matching);
    }

    private static View card(View view, String text, boolean matching) {
        // A visible movingView is judged alone and its children are not searched. It is returned
        // when its text is non-empty and containing text equals matching; otherwise the search
        // goes on in its siblings.
        if (view.getId() == R.id.movingView && view.isShown()) {
            String texts = texts(view);
            return !texts.isEmpty() && texts.contains(text) == matching ? view : null;
        }
        // Depth-first search; the first qualifying card wins.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = card(group.getChildAt(i), text, matching);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Child texts are joined with no separator, so a match in card() could span two adjacent
     * TextViews.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The shadow ends a speech as it starts it; a voice takes time to speak: here one second of the looper's clock. */
    private static final class SpeakingTime extends UtteranceProgressListener {
        private final UtteranceProgressListener app;

        SpeakingTime(UtteranceProgressListener app) {
            this.app = app;
        }

        @Override
        public void onStart(String id) {
            app.onStart(id);
        }

        @Override
        public void onDone(String id) {
            // The app hears onDone 1000 ms later on the main looper, so the time passes only as
            // AppRun.idle advances that looper.
            new Handler(Looper.getMainLooper()).postDelayed(() -> app.onDone(id), 1000);
        }

        @Override
        public void onError(String id) {
            app.onError(id);
        }
    }

    /** A scheduler on the main looper whose clock is the looper's, so that periodic timers keep to it. */
    private static final class LooperScheduler extends Scheduler {
        private final Scheduler looper = AndroidSchedulers.from(Looper.getMainLooper());

        @Override
        public long now(TimeUnit unit) {
            // SystemClock.uptimeMillis is the clock the Robolectric looper advances, so now()
            // moves only with idle time.
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            // Work runs on a main-looper worker from AndroidSchedulers, while now() comes from the
            // enclosing scheduler.
            final Worker worker = looper.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    return worker.schedule(run, delay, unit);
                }

                @Override
                public long now(TimeUnit unit) {
                    // Periodic Rx tasks compute their next run from the worker's now(), so this
                    // keeps them on the looper's clock as well.
                    return LooperScheduler.this.now(unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }
}
