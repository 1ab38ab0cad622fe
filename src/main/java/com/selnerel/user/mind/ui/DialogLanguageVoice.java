/*
 * Lets the user pick a voice locale for one kind of letter set and sends the choice to the World
 * singleton. SetType, called before the dialog is first shown, sets which letter kind and which
 * current language apply. onCreate then builds the adapter, fills it for that kind through init,
 * and lays out the list, title and buttons as fractions of the screen. OK reads the adapter's
 * selected Locale, wraps it with the letter name in a TLANGUAGE, calls the World action for that
 * name and dismisses the dialog, while cancel only dismisses it.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.ui.settings.rv_adapter_voices;
import com.selnerel.user.mind.util.Some;

import java.util.Locale;

public class DialogLanguageVoice extends Dialog {

    DividerItemDecoration mDividerItemDecoration2;
    LinearLayout ll_menu_bottom_1;

    Button btn_cancel;
    Button btn_ok;

    LinearLayoutManager linearLayoutManager2 = null;
    private RecyclerView recyclerView_voices = null;
    private rv_adapter_voices adapter_voices = null;

    AppCompatTextView tvTitle = null;

    /**
     * Letter kind that picks both the adapter list in init and the World action in onClickOK; it
     * stays "letter_en" when SetType is not called.
     */
    private String mLetterName = "letter_en";
    /**
     * Current language passed to the adapter's initialize, as given by SetType.
     */
    private String mLanguage = "LANGUAGE_DEFAULT";

    DialogLanguageVoice thisDialog = this;

    public DialogLanguageVoice(
            @NonNull Context context
    ) {
        super(context);
    }

    public DialogLanguageVoice(
            @NonNull Context context,
            @StyleRes int themeResId
    ) {
        super(context, themeResId);
    }

    protected DialogLanguageVoice(
            @NonNull Context context,
            boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener
    ) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_language_voice);

        // The layout manager and adapter must exist before init fills the adapter; they are
        // attached to the recycler view afterwards.
        linearLayoutManager2 = new LinearLayoutManager(thisDialog.getContext(), LinearLayoutManager.VERTICAL, false);
        adapter_voices = new rv_adapter_voices(linearLayoutManager2);

        init();

        recyclerView_voices = (RecyclerView) findViewById(R.id.recycler_view_voices);
        recyclerView_voices.setLayoutManager(linearLayoutManager2);
        recyclerView_voices.setAdapter(adapter_voices);

        mDividerItemDecoration2 = new DividerItemDecoration(recyclerView_voices.getContext(),
                linearLayoutManager2.getOrientation());
        recyclerView_voices.addItemDecoration(mDividerItemDecoration2);

        // On a 1080 by 1920 screen the list becomes 972 by 960, and the bottom bar and the title
        // become 972 by 192.
        int screenWidth = Math.round(Screen.INSTANCE.getWidthPixels());
        int screenHeight = Math.round(Screen.INSTANCE.getHeightPixels());

        int ll_B_W = Math.round(screenWidth * 0.9f);// 90 per cent

        if (null != recyclerView_voices) {
            int ll_MID_H = Math.round(screenHeight * 0.5f);// 50 per cent
            // The cast requires the list's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) recyclerView_voices
                    .getLayoutParams();
            param.width = Math.round(ll_B_W);
            param.height = Math.round(ll_MID_H);
            recyclerView_voices.setLayoutParams(param);
        }

        ll_menu_bottom_1 = (LinearLayout) findViewById(R.id.ll_bottom);
        if (null != ll_menu_bottom_1) {
            int ll_B_H = Math.round(screenHeight * 0.1f);// 10 per cent
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
            param.width = Math.round(ll_B_W);
            param.height = Math.round(ll_B_H);
            ll_menu_bottom_1.setLayoutParams(param);
        }

        tvTitle = (AppCompatTextView) findViewById(R.id.dialog_title);
        if (null != tvTitle) {
            int ll_MID_W = Math.round(screenWidth * 0.9f);// 90 per cent
            int ll_MID_H = Math.round(screenHeight * 0.1f);// 10 per cent
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            param.width = Math.round(ll_MID_W);
            param.height = Math.round(ll_MID_H);
            tvTitle.setLayoutParams(param);
        }

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        Context c = thisDialog.getContext();
        Some.img(c, btn_ok, R.drawable.ic_done_black_24dp);
        Some.img(c, btn_cancel, R.drawable.ic_cancel_black_24dp);

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickOK();

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickCancel();

            }
        });

    }

    public void onClickOK() {
        // Null when nothing is selected; for every letter kind except letter_number that skips the
        // World call.
        Locale whichNeed = adapter_voices.getSelectedItem();

        // Each branch builds the TLANGUAGE with the same name it matched, so the World action gets
        // the letter kind back along with the language.
        if (mLetterName.equals("letter_en")) {

            if (whichNeed != null) {
                // Locale.toString gives the stored form, such as "en_US" for English in the United
                // States.
                String language = whichNeed.toString();

                TLANGUAGE o = new TLANGUAGE();
                o.setName("letter_en");
                o.setLang(language);

                World.getInstance().action_language_letter_en(o);

            }
        } else if (mLetterName.equals("letter_hanzi")) {

            if (whichNeed != null) {
                String language = whichNeed.toString();

                TLANGUAGE o = new TLANGUAGE();
                o.setName("letter_hanzi");
                o.setLang(language);

                World.getInstance().action_language_letter_hanzi(o);

            }
        } else if (mLetterName.equals("letter_number")) {

            // numbers fall back to the default language when nothing is selected
            String language = (null != whichNeed)
                    ? whichNeed.toString() : "LANGUAGE_DEFAULT";

            TLANGUAGE o = new TLANGUAGE();
            o.setName("letter_number");
            o.setLang(language);

            World.getInstance().action_language_letter_number(o);

        } else if (mLetterName.equals("letter_spanish")) {

            if (whichNeed != null) {
                String language = whichNeed.toString();

                TLANGUAGE o = new TLANGUAGE();
                o.setName("letter_spanish");
                o.setLang(language);

                World.getInstance().action_language_letter_spanish(o);

            }
        } else if (mLetterName.equals("letter_french")) {

            if (whichNeed != null) {
                String language = whichNeed.toString();

                TLANGUAGE o = new TLANGUAGE();
                o.setName("letter_french");
                o.setLang(language);

                World.getInstance().action_language_letter_french(o);

            }
        } else if (mLetterName.equals("letter_portuguese")) {

            if (whichNeed != null) {
                String language = whichNeed.toString();

                TLANGUAGE o = new TLANGUAGE();
                o.setName("letter_portuguese");
                o.setLang(language);

                World.getInstance().action_language_letter_portuguese(o);

            }
        } else if (mLetterName.equals("letter_bengali")) {

            if (whichNeed != null) {
                String language = whichNeed.toString();

                TLANGUAGE o = new TLANGUAGE();
                o.setName("letter_bengali");
                o.setLang(language);

                World.getInstance().action_language_letter_bengali(o);

            }
        }
        // A letter name matching no branch sends nothing, and the dialog closes in every case.
        thisDialog.dismiss();
    }

    public void onClickCancel() {
        thisDialog.dismiss();
    }

    /**
     * Takes the letter kind from getName and the language from getLang; it must run before the
     * dialog is created, because onCreate reads both through init.
     */
    public void SetType(final TLANGUAGE aItem) {
        final String l = aItem.getName();
        final String type = aItem.getLang();

        mLetterName = l;
        mLanguage = type;

    }

    /**
     * Chooses the adapter's list by letter kind, and letter_number gets every language rather than
     * a per-letter list. An unknown name fills no list, yet initialize still receives the
     * language.
     */
    public void init() {
        if (mLetterName.equals("letter_en")) {
            adapter_voices.init_letter_en();
        } else if (mLetterName.equals("letter_hanzi")) {
            adapter_voices.init_letter_hanzi();
        } else if (mLetterName.equals("letter_number")) {
            adapter_voices.init_language_all();

        } else if (mLetterName.equals("letter_spanish")) {
            adapter_voices.init_letter_spanish();
        }  else if (mLetterName.equals("letter_french")) {
            adapter_voices.init_letter_french();
        }  else if (mLetterName.equals("letter_portuguese")) {
            adapter_voices.init_letter_portuguese();
        }  else if (mLetterName.equals("letter_bengali")) {
            adapter_voices.init_letter_bengali();
        }

        // Called after the list is chosen, so initialize runs on the filled adapter.
        adapter_voices.initialize(mLanguage);


    }

    @Override
    public void dismiss() {
        clean();
        super.dismiss();
    }


    private void begin() {
        connect_world();

    }

    private void clean() {
        disconnect_world();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void connect_world() {
    }

    private void disconnect_world() {
    }
}
