/*
 * Shows a dialog naming a locale and offering to launch the system text-to-speech voice data
 * installer. setLocale must be called before the dialog is first shown, since init reads the
 * locale once from onCreate. The install button shows a toast, starts the installer and then
 * dismisses the dialog; the other button only dismisses it.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

import java.util.Locale;

public class DialogInstallVoice extends Dialog {
    Context parentContext = null;

    DialogInstallVoice thisDialog = null;

    private Button btn_ok;
    private Button btn_install_voice_data;

    AppCompatTextView txt_msg2 = null;
    /**
     * Default used when setLocale is not called; its display name is whatever Locale reports for
     * the tag "eng".
     */
    Locale mLocale = new Locale("eng");

    public DialogInstallVoice(
            @NonNull Context aContext
    ) {
        super(aContext);
        parentContext = aContext;
        thisDialog = this;


    }

    public DialogInstallVoice(
            @NonNull Context aContext,
            @StyleRes int themeResId
    ) {
        super(aContext, themeResId);
        parentContext = aContext;
        thisDialog = this;

    }

    protected DialogInstallVoice(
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
        this.setContentView(R.layout.dialog_install_voice);
        init();
    }

    public void onClickOK() {
        thisDialog.dismiss();
    }

    public void onClickCancel() {
        thisDialog.dismiss();
    }

    /**
     * Runs from onCreate after setContentView, because every view here is looked up in that
     * layout.
     */
    public void init() {
        txt_msg2 = (AppCompatTextView) findViewById(R.id.dlg_install_voice_msg2);
        // The second message line shows the locale name in the device's default display language.
        txt_msg2.setText(mLocale.getDisplayName());

        btn_ok = (Button) findViewById(R.id.btn_ok);
        Some.img(parentContext, btn_ok, R.drawable.ic_cancel_black_24dp);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                thisDialog.dismiss();

            }
        });

        btn_install_voice_data = (Button) findViewById(R.id.btn_install_voice_data);
        Some.img(parentContext, btn_install_voice_data, R.drawable.ic_file_download_black_96dp);
        btn_install_voice_data.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openInstallVoiceData();
                thisDialog.dismiss();

            }
        });

    }

    /**
     * Only stores the locale; a call after onCreate does not change the text already shown.
     */
    public void setLocale(final Locale aLocale) {

        mLocale = aLocale;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Launch TTS voice data installer
     */
    public void openInstallVoiceData() {
        World.getInstance().Toast(
                parentContext.getString(R.string.text_install_voice_data)
        );

        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        // NEW_TASK is added because parentContext may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starts the installer from the context stored at construction.
        ActivityCompat.startActivity(parentContext, intent, null);
    }


}
