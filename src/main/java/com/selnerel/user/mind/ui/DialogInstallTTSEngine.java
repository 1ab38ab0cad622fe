/*
 * Offers a dialog with a close button and a button that opens a Play Store search for
 * text-to-speech engines. Constructors keep the given context, and the market, package and network
 * helpers cast it to UI_app, so the dialog must be built with that activity. The install button
 * checks connectivity, starts the market search, and dismisses the dialog in every case.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.app.ActivityCompat;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

public class DialogInstallTTSEngine extends Dialog {
    /**
     * Context passed at construction, used for icons, strings and the casts to UI_app.
     */
    Context parentContext = null;

    DialogInstallTTSEngine thisDialog;

    private Button btn_ok;
    private Button btn_install_TTSEngine;

    public DialogInstallTTSEngine(
            @NonNull Context aContext
    ) {
        super(aContext);
        parentContext = aContext;
        thisDialog = this;


    }

    public DialogInstallTTSEngine(
            @NonNull Context aContext,
            @StyleRes int themeResId
    ) {
        super(aContext, themeResId);
        parentContext = aContext;
        thisDialog = this;

    }

    protected DialogInstallTTSEngine(
            @NonNull Context aContext,
            boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener
    ) {
        super(aContext, cancelable, cancelListener);
        parentContext = aContext;
        thisDialog = this;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_install_tts_engine);
        init();
    }

    public void onClickOK() {
        thisDialog.dismiss();
    }

    public void onClickCancel() {
        thisDialog.dismiss();
    }

    /**
     * Runs from onCreate after the layout is set, since both buttons are looked up in it.
     */
    public void init() {
        btn_ok = (Button) findViewById(R.id.btn_ok);
        // The close button is given the cancel icon.
        Some.img(parentContext, btn_ok, R.drawable.ic_cancel_black_24dp);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                thisDialog.dismiss();

            }
        });

        btn_install_TTSEngine = (Button) findViewById(R.id.btn_install_TTSEngine);
        Some.img(parentContext, btn_install_TTSEngine, R.drawable.ic_file_download_black_96dp);
        btn_install_TTSEngine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openInstallSomeTTSEngine();
                // Dismisses even when there was no network or no market app and nothing was
                // launched.
                thisDialog.dismiss();

            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Checks whether the Play Store app is installed and enabled.
     *
     * @return true if the Play Store is available
     */
    public boolean isMarketExist() {
        // Checks the package name used by the Play Store app; the result is false if that app is
        // missing or disabled.
        return isPackageInstalled("com.android.vending", ((UI_app) parentContext).getPackageManager());
    }

    /**
     * Launch TTS voice data installer
     */
    public void xxx_openInstallVoiceData() {
        World.getInstance().Toast(
                parentContext.getString(R.string.text_install_voice_data)
        );

        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        // NEW_TASK lets the installer start from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityCompat.startActivity(parentContext, intent, null);
    }

    /**
     * Open a market search for text-to-speech engines, if the network is connected
     */
    private void openInstallSomeTTSEngine() {
        // Without an active, connected network nothing happens and no message is shown.
        if (internetIsConnected()) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(
                            "market://search?q="
                                    + "Text-To-Speech Engine"
                                    + "&c=apps"
                    )
            );
            // NO_HISTORY keeps the market screen out of the back stack once the user leaves it,
            // and MULTIPLE_TASK with NEW_TASK lets it open in a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            final UI_app parentActivity = (UI_app) parentContext;
            // If no app handles market URIs, the ActivityNotFoundException is caught and the
            // search is dropped.
            try {
                ActivityCompat.startActivity(parentActivity, intent, null);
            } catch (ActivityNotFoundException anfe) {
            }


        }
    }

    /**
     * Reports the package's enabled flag, so an installed but disabled app counts as absent;
     * NameNotFoundException gives false.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network,
     * and otherwise whether that network reports itself connected.
     */
    protected boolean internetIsConnected() {
        boolean result = false;
        NetworkInfo activeNetworkInfo = null;

        ConnectivityManager connectivityManager
                = (ConnectivityManager) ((UI_app) parentContext).getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null != connectivityManager) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }

        result = (null != activeNetworkInfo)
                && activeNetworkInfo.isConnected();
        return result;
    }


}
