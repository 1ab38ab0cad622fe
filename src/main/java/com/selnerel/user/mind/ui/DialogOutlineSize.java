/*
 * Lets the user pick a whole percentage from 0 to 100 with a seek bar or with plus and minus
 * buttons, then reports it to optional OK and Cancel listeners. The caller sets the starting value
 * and the listeners before the dialog is shown. onCreate builds the views, widens the title and
 * button bar to 90% of the screen width and pushes the starting value into the seek bar. After
 * that selectedValue is the shared state: the seek bar listener and counter callbacks write it,
 * and each button hands it to its listener before dismissing.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

public class DialogOutlineSize extends Dialog {

    LinearLayout ll_menu_bottom_1;
    AppCompatTextView tvTitle = null;
    Button btn_ok;
    Button btn_cancel;
    AppCompatTextView tv_value;
    AppCompatSeekBar seekbar;
    Button btn_seekbar_minus;
    Button btn_seekbar_plus;
    
    /**
     * Starting percentage, 10 unless setSelectedValue is called before onCreate; afterwards it is
     * updated from the seek bar.
     */
    int selectedValue = 10;
    SelectMethodClickListener onPositiveClickListener = null;
	SelectMethodClickListener onNegativeClickListener = null;

    CounterHandler.Builder counterHandler = null;
    CounterHandler.CounterListener counterListener = null;

	DialogOutlineSize thisDialog = null;
    public DialogOutlineSize(Context context) {
        super(context);
        thisDialog = this;
    }
    public DialogOutlineSize(Context context, int themeResId) {
        super(context, themeResId);
        thisDialog = this;
    }
    protected DialogOutlineSize(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        thisDialog = this;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_outline_size);

		// 현재 화면의 사이즈를 구한다.
		float nCurrentScreenOldWidth = Screen.INSTANCE.getWidthPixels();
		float nCurrentScreenOldHeight = Screen.INSTANCE.getHeightPixels();
		int nCurrentScreenWidth = Math.round(nCurrentScreenOldWidth);
		int nCurrentScreenHeight = Math.round(nCurrentScreenOldHeight);
		int nWidthCurrentLanguage = Math.round(nCurrentScreenWidth * 0.9f);
        ll_menu_bottom_1 = (LinearLayout)this.findViewById(R.id.dlg_size_ll_bottom);
		if (ll_menu_bottom_1 != null){
			// 버튼을 하단에 가지는 컨테이너의 크기 설정
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
			params.width = Math.round(nWidthCurrentLanguage);
            ll_menu_bottom_1.setLayoutParams(params);
		}
        tvTitle = (AppCompatTextView)this.findViewById(R.id.dlg_size_title);
		if (tvTitle != null) {
		    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
		    params.width = Math.round(nWidthCurrentLanguage);
		    tvTitle.setLayoutParams(params);
        }

        btn_ok = (Button)findViewById(R.id.btn_ok_dlg_size);
        btn_cancel = (Button)findViewById(R.id.btn_cancel_dlg_size);
        tv_value = (AppCompatTextView)findViewById(R.id.dlg_size_value);
        seekbar = (AppCompatSeekBar)findViewById(R.id.seekbar_dlg_size);
        btn_seekbar_minus = (Button)findViewById(R.id.btn_minus_dlg_size);
        btn_seekbar_plus = (Button)findViewById(R.id.btn_plus_dlg_size);

		Context pAppContext = World.getInstance().getApplication().getApplicationContext();
        Some.img(pAppContext, btn_ok, R.drawable.ic_done_black_24dp);
        Some.img(pAppContext, btn_cancel, R.drawable.ic_cancel_black_24dp);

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

        // With a maximum of 100 and the default minimum of zero, progress maps one to one onto the
        // label, so progress 35 shows as 35%.
        seekbar.setMax(100);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progressChangedValue = 0;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				// The platform also calls this when setProgress changes the progress from code, so
				// the plus and minus buttons and sync_ui_by_current_value update the label and
				// selectedValue through here too.
				progressChangedValue = progress + 0;
		        setProgressText(progressChangedValue);
		        selectedValue = progressChangedValue;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Reapplies the last value when a drag ends, keeping the label and selectedValue
				// at the final position.
				setProgressText(progressChangedValue);
		        selectedValue = progressChangedValue;
			}
		});
        counterListener = new CounterHandler.CounterListener() {
            @Override
            public void onIncrement(View view, long count) {
                action_seekbar_plus(view, count);
            }

            @Override
            public void onDecrement(View view, long count) {
                action_seekbar_minus(view, count);
            }
        };
        // The counter calls counterListener for the plus and minus buttons; each callback moves
        // the seek bar by one, whatever count it receives.
        counterHandler = new CounterHandler.Builder();
        counterHandler.incrementalView(btn_seekbar_plus)
                .decrementalView(btn_seekbar_minus)
                .isCycle(false)
                .counterDelay(100)
                .counterStep(1L)
        		.listener(counterListener)
                .build();

		// Runs last so the seek bar exists when the starting value is applied.
		sync_ui_by_current_value();
	}

	void setProgressText(int value) {
		tv_value.setText(String.valueOf(value) + "%");
	}
	
	/**
	 * Clamps selectedValue into 0..100 before moving the seek bar; a value of 150 becomes 100, and
	 * the seek bar listener then relabels it 100%.
	 */
	void sync_ui_by_current_value() {
        setProgressText(selectedValue);
        if(100 < selectedValue) {
            selectedValue = 100;
        }
        if(selectedValue < 0) {
            selectedValue = 0;
        }
        if(seekbar != null) {
            seekbar.setProgress(selectedValue);
        }
	}

	/**
	 * Only changes the field; after onCreate it moves neither the seek bar nor the label.
	 */
	public void setSelectedValue(final int aSelectedValue) {
		selectedValue = aSelectedValue;
	}

	public void setPositiveButton(final SelectMethodClickListener onClickListener) {
	    onPositiveClickListener = onClickListener;  
	}
	public void setNegativeButton(final SelectMethodClickListener onClickListener) {  
	    onNegativeClickListener = onClickListener;  
	} 
    /**
     * The listener gets the value before dismissal, so it can still use the dialog; with no
     * listener the dialog just closes.
     */
    public void onClickOK() {
		if(onPositiveClickListener != null)
            onPositiveClickListener.onClick(thisDialog, selectedValue);
		thisDialog.dismiss();
	}

	/**
	 * Cancel reports the current value, not the starting one.
	 */
	public void onClickCancel() {
		if(onNegativeClickListener != null)
            onNegativeClickListener.onClick(thisDialog, selectedValue);
		thisDialog.dismiss();
	}

    protected void action_seekbar_plus(View view, long count) {

		int current = seekbar.getProgress();
		current = current + 1;
		seekbar.setProgress(current);
        // the seek bar clamps the value to its range
        selectedValue = seekbar.getProgress();

    }
    /**
     * At zero the seek bar clamps -1 back to 0, so this button cannot make selectedValue negative.
     */
    protected void action_seekbar_minus(View view, long count) {

        int current = seekbar.getProgress();
        current = current - 1;
        seekbar.setProgress(current);
        selectedValue = seekbar.getProgress();

    }
}
