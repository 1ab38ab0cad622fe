/*
 * Lets the user pick a speed percentage from 0 to 100 with a seek bar and with plus and minus
 * buttons, and reports it through listeners supplied by the caller. selectedValue is the shared
 * state: setSelectedValue seeds it before the dialog is shown, onCreate pushes it into the seek
 * bar, and each later drag or plus/minus step writes it back. The seek bar's change listener keeps
 * the percentage label in step, because it runs for setProgress calls from code as well as for
 * drags. OK and cancel both pass the current value to their listener, if one is set, and dismiss
 * the dialog.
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

/**
 * Dialog for Selecting Speed Value
 * 再生速度 選択ダイアログ
 */
public class DialogSpeedRatio extends Dialog {
    AppCompatTextView tvTitle = null;

    Button btn_ok;
    Button btn_cancel;
    AppCompatTextView tv_value;
    AppCompatSeekBar seekbar;
    Button btn_seekbar_minus;
    Button btn_seekbar_plus;

    LinearLayout ll_menu_bottom_1;

    /**
     * Starts at 10, so the dialog shows 10% unless setSelectedValue is called before it is shown.
     */
    int selectedValue = 10;
    SelectMethodClickListener onPositiveClickListener = null;
    SelectMethodClickListener onNegativeClickListener = null;

    DialogSpeedRatio thisDialog = this;
    /**
     * The counter objects are kept in fields once onCreate has built them.
     */
    CounterHandler.Builder counterHandler = null;
    CounterHandler.CounterListener counterListener = null;

    public DialogSpeedRatio(Context context) {
        super(context);
    }

    public DialogSpeedRatio(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogSpeedRatio(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speed_ratio);

        // The title and bottom bar are given 90% of the width reported by Screen.INSTANCE, as in
        // the other selection dialogs.
        int width_px = Math.round(Screen.INSTANCE.getWidthPixels());
        int height_px = Math.round(Screen.INSTANCE.getHeightPixels());
        int dialog_width = Math.round(width_px * 0.9F);

        // Buttons ...
        ll_menu_bottom_1 = (LinearLayout) findViewById(R.id.dlg_speed_ratio_ll_bottom);
        // The null checks let a layout without these views skip the resize; the casts assume a
        // LinearLayout parent.
        if (ll_menu_bottom_1 != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
            lp.width = Math.round(dialog_width);
            ll_menu_bottom_1.setLayoutParams(lp);
        }
        tvTitle = (AppCompatTextView) findViewById(R.id.dlg_speed_ratio_title);
        if (tvTitle != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.width = Math.round(dialog_width);
            tvTitle.setLayoutParams(lp);
        }

        btn_ok = (Button) findViewById(R.id.btn_ok_dlg_speed_ratio);
        btn_cancel = (Button) findViewById(R.id.btn_cancel_dlg_speed_ratio);
        tv_value = (AppCompatTextView) findViewById(R.id.dlg_speed_ratio_value);
        seekbar = (AppCompatSeekBar) findViewById(R.id.seekbar_speed_ratio);
        btn_seekbar_minus = (Button) findViewById(R.id.btn_minus_speed_ratio);
        btn_seekbar_plus = (Button) findViewById(R.id.btn_plus_speed_ratio);

        Context applicationContext = World.getInstance().getApplication().getApplicationContext();
        Some.img(applicationContext, btn_ok, R.drawable.ic_done_black_24dp);
        Some.img(applicationContext, btn_cancel, R.drawable.ic_cancel_black_24dp);

        // click positive/negative buttons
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

        // seekbar
        seekbar.setMax(100);
        // Max 100 with the default minimum of 0 makes the progress equal to the percentage, so no
        // scaling is needed.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last progress seen, so onStopTrackingTouch can report it again.
            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so progress set by code (the plus and minus steps, or the
                // sync) also updates the label and selectedValue.
                progressChangedValue = progress + 0;
                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the last value from onProgressChanged, so the label and selectedValue
                // match where the drag ended.
                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;
            }
        });

        // The count argument is passed on but not used, so each callback moves the value by
        // exactly one.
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
        // RepeatButton
        counterHandler = new CounterHandler.Builder();
        // Binds the plus and minus buttons to counterListener with cycling off, a delay of 100, a
        // step of 1 and the listener; the callbacks end in action_seekbar_plus and
        // action_seekbar_minus.
        counterHandler.incrementalView(btn_seekbar_plus)
                .decrementalView(btn_seekbar_minus)
                .isCycle(false)
                .counterDelay(100)
                .counterStep(1L)
                .listener(counterListener)
                .build();

        // Shows the value given before show in the label and seek bar.
        sync_ui_by_current_value();
    }

    void setProgressText(int value) {
        // The value is shown as a plain percentage: 25 becomes "25%".
        String text = value + "%";
        tv_value.setText(text);
    }

    /**
     * 現在の値に合わせて表示とシークバーを更新する
     */
    void sync_ui_by_current_value() {
        // textview
        setProgressText(selectedValue);

        // The label above was written from the value before clamping. Clamping then keeps the seek
        // bar within 0 to 100: 150 becomes 100 and -5 becomes 0.
        if (100 < selectedValue) {
            selectedValue = 100;
        }
        if (selectedValue < 0) {
            selectedValue = 0;
        }
        // seekbar
        if (seekbar != null) {
            // setProgress calls onProgressChanged only if the progress actually changes; when it
            // does, that call rewrites the label with the clamped value.
            seekbar.setProgress(selectedValue);
        }
    }

    public void setSelectedValue(final int value ) {
        // Only stores the value. Clamping and display happen in sync_ui_by_current_value, which
        // runs at the end of onCreate, so this should be called before the dialog is first shown.
        selectedValue = value;
    }

    public void setPositiveButton(final SelectMethodClickListener listener) {
        onPositiveClickListener = listener;
    }
    public void setNegativeButton(final SelectMethodClickListener listener) {
        onNegativeClickListener = listener;
    }

    public void onClickOK() {
        if (onPositiveClickListener != null) {
            // The listener runs before dismiss and gets the value as last set by a drag, a
            // plus/minus step or the sync.
            onPositiveClickListener.onClick(thisDialog, selectedValue);
        }
        thisDialog.dismiss();
    }
    public void onClickCancel() {
        if (onNegativeClickListener != null) {
            onNegativeClickListener.onClick(thisDialog, selectedValue);
        }
        thisDialog.dismiss();
    }

    protected void action_seekbar_plus(View view, long count) {
        // Works from the seek bar's current progress rather than selectedValue, so a step always
        // continues from what the bar shows: 99 becomes 100, and 100 stays 100 because of the max.
        int value = seekbar.getProgress();
        value += 1;
        // keep within the seekbar range
        value = Math.min(value, seekbar.getMax());
        seekbar.setProgress(value);
        // Set directly as well, because at the limit setProgress makes no change and so triggers
        // no listener call.
        selectedValue = value + 0;
    }

    protected void action_seekbar_minus(View view, long count) {
        // Mirrors the plus step: 1 becomes 0, and 0 stays 0.
        int value = seekbar.getProgress();
        value -= 1;
        // keep within the seekbar range
        value = Math.max(value, 0);
        // If the value changed, the seek bar listener updates the label; selectedValue is then set
        // directly on the next line.
        seekbar.setProgress(value);
        selectedValue = value + 0;
    }

}
