/*
 * Shows a modal notice whose title comes from the constructor and whose body is the whole text of
 * an asset file. onCreate sizes the title, body and button bar from the screen size given by
 * Screen.INSTANCE, wires the OK button and then loads the asset into the body. The title and asset
 * name are only read in onCreate, so they must be passed at construction.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.util.Some;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DialogNotice extends Dialog {

    private String mLetterName = "letter_en";
	private String mLanguage = "LANGUAGE_DEFAULT";
	Context parentContext = null;
	DialogNotice thisDialog = null;
	String strTitle = null;
	String strFileName = null;
    AppCompatTextView tvNotice = null;
    AppCompatTextView tvTitle = null;
	LinearLayout ll_menu_bottom_1;
	Button btn_ok;

    public DialogNotice(Context context, int themeResId, String aTitle, String aFileName) {
        super(context, themeResId);
        parentContext = context;
        thisDialog = this;
        strTitle = aTitle;
        strFileName = aFileName;
    }
	public DialogNotice(Context context, String aTitle, String aFileName) {
		super(context);
		parentContext = context;
		thisDialog = this;
        strTitle = aTitle;
        strFileName = aFileName;
	}

    protected DialogNotice(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, String aTitle, String aFileName) {
        super(context, cancelable, cancelListener);
        parentContext = context;
        thisDialog = this;
        strTitle = aTitle;
        strFileName = aFileName;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);

		init();

		// 현재 화면의 사이즈를 구한다.
		float nCurrentScreenOldWidth = Screen.INSTANCE.getWidthPixels();
		float nCurrentScreenOldHeight = Screen.INSTANCE.getHeightPixels();
		int nCurrentScreenWidth = Math.round(nCurrentScreenOldWidth);
		int nCurrentScreenHeight = Math.round(nCurrentScreenOldHeight);
		// Each sized view is 90% of the rounded screen width, so a 1080 x 1920 screen gives 972
		// px, with the body 960 px tall (half) and the title and button bar 192 px each.
		int nWidthCurrentLanguage = Math.round(nCurrentScreenWidth * 0.9f);
		tvNotice = (AppCompatTextView)this.findViewById(R.id.dialog_notice);
		if (tvNotice != null) {
			int nHeightCurrentLanguage = Math.round(nCurrentScreenHeight * 0.5f);
			// The cast requires each sized view to sit directly in a LinearLayout; any other
			// parent type throws ClassCastException here.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvNotice.getLayoutParams();
			params.width = Math.round(nWidthCurrentLanguage);
			params.height = Math.round(nHeightCurrentLanguage);
			tvNotice.setLayoutParams(params);
		}
		ll_menu_bottom_1 = (LinearLayout)this.findViewById(R.id.ll_bottom);
		if (ll_menu_bottom_1 != null){
			int nHeight = Math.round(nCurrentScreenHeight * 0.1f);
			// 버튼을 하단에 가지는 컨테이너의 크기 설정
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
			params.width = Math.round(nWidthCurrentLanguage);
			params.height = Math.round(nHeight);
			ll_menu_bottom_1.setLayoutParams(params);
		}
        tvTitle = (AppCompatTextView)this.findViewById(R.id.dialog_title);
		if (tvTitle != null) {
		    int nHeightCurrentLanguage = Math.round(nCurrentScreenHeight * 0.1f);
		    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
		    params.width = Math.round(nWidthCurrentLanguage);
		    params.height = Math.round(nHeightCurrentLanguage);
		    tvTitle.setLayoutParams(params);

		    tvTitle.setText(strTitle);
        }

		// Unlike the views above, the button is not null-checked, so dialog_notice must contain
		// btn_ok.
		btn_ok = (Button)findViewById(R.id.btn_ok);
		Some.img(parentContext, btn_ok, R.drawable.ic_done_black_24dp);
        btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickOK();
			}
		});

        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;

        try {
            // Opens strFileName from the app assets with the platform default charset, which is
            // UTF-8 on Android, and reads it on the thread creating the dialog.
            reader = new BufferedReader(new InputStreamReader(parentContext.getAssets().open(strFileName)));
            String line = "";

            // readLine strips each line terminator, so a newline is added back after every line,
            // including the last: an asset holding "a\r\nb" becomes "a\nb\n".
            while((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }

            // The text is set only after the whole file is read, so a failed open or read leaves
            // the body with whatever the layout gave it.
            tvNotice.setText(sb.toString());
        } catch (IOException e) {

        } finally {
            // The reader is null only if open failed; closing it also closes the asset stream it
            // wraps, and a close failure is ignored.
            if(reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
	}

    public void init() {

    }

    public void onClickOK() {
        thisDialog.dismiss();
	}

	public void onClickCancel() {
        thisDialog.dismiss();
	}

	public void SetType(TLANGUAGE aItem) {
		String strDefaultLetter = aItem.getName();
		String strCurrentLanguage = aItem.getLang();
		mLetterName = strDefaultLetter;
		mLanguage = strCurrentLanguage;
	}

	/**
	 * onClickOK and onClickCancel both come through here, so every dismissal runs clean before the
	 * platform removes the window.
	 */
	@Override
	public void dismiss() {
		clean();
		super.dismiss();
	}
	private void clean() {
		disconnect_world();
	}

	private void begin() {
		connect_world();
	}
	private void connect_world() {

	}
	private void disconnect_world() {

	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
