package com.selnerel.user.mind.ui.settings;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.selnerel.user.mind.AppRun;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.ui.UI_app;
import com.selnerel.user.mind.ui.UI_setting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper for the settings tabs: opens UI_setting from the main screen's drawer menu as the user does. */
final class SettingsRun {
    private SettingsRun() { }

    /** The drawer menu's Settings item on the main screen, then UI_setting as Android starts it. */
    static ActivityController<UI_setting> open(ActivityController<UI_app> main) {
        UI_app app = main.get();
        NavigationView nav = app.findViewById(R.id.nav_view_1);
        nav.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        main.pause();
        ActivityController<UI_setting> settings = Robolectric.buildActivity(UI_setting.class, started).setup();
        AppRun.idle(300);
        return settings;
    }

    /** Selects the tab at position and returns its page once the page shows. */
    static <T extends Fragment> T tab(ActivityController<UI_setting> settings, int position, Class<T> page) {
        TabLayout tabs = settings.get().findViewById(R.id.tabLayout_setting_1);
        tabs.getTabAt(position).select();
        AppRun.idle(300);
        for (Fragment f : settings.get().getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isResumed()) {
                return page.cast(f);
            }
        }
        throw new AssertionError("tab " + position + " shows no " + page.getSimpleName());
    }

    /** Up on the settings screen: it closes and the main screen comes back. */
    static void close(ActivityController<UI_setting> settings, ActivityController<UI_app> main) {
        settings.get().onBackPressed();
        settings.pause();
        main.resume();
        settings.stop().destroy();
        AppRun.idle(500);
    }

    /** Ends the process and starts the app again: ThisApplication, then the main screen. */
    static ActivityController<UI_app> restart() {
        AppRun.idle(500);
        AppRun.endProcess();
        RuntimeEnvironment.getApplication().onCreate();
        return AppRun.startMainScreen();
    }

    /** A finger touches the seek bar's thumb and lifts again without moving it. */
    static void touchWithoutMoving(SeekBar bar) {
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** The TextView on the main screen's page that shows text. */
    static TextView line(UI_app app, String text) {
        TextView found = AppRun.findLine(app, text);
        if (found == null) {
            throw new AssertionError("no line '" + text + "' on the page");
        }
        return found;
    }
}
