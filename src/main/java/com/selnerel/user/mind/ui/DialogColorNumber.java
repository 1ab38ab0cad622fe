/*
 * Shows a dialog for picking a whole number from 1 to 12, with a seek bar, plus and minus buttons
 * and a text readout that all feed the shared selectedValue field. Callers set the starting value
 * and the OK and cancel listeners before the dialog is first shown, because onCreate reads
 * selectedValue once, through sync_ui_by_current_value, to position the seek bar. Seek bar moves
 * and plus or minus steps both rewrite selectedValue as the seek bar progress plus one. Either
 * button hands the current selectedValue to its listener and then dismisses the dialog.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

public class DialogColorNumber extends Dialog {

    LinearLayout ll_menu_bottom_1;
    AppCompatTextView tvTitle = null;

    Button btn_cancel;
    Button btn_ok;


    /**
     * Value handed to the listeners and kept in 1..12 by the seek bar callbacks; before onCreate
     * it holds whatever setSelectedValue stored, or 10 if it was never called.
     */
    int selectedValue = 10;
    AppCompatTextView tv_value;
    AppCompatSeekBar seekbar;
    Button btn_seekbar_minus;
    Button btn_seekbar_plus;

    SelectMethodClickListener onPositiveClickListener = null;
    SelectMethodClickListener onNegativeClickListener = null;

    CounterHandler.Builder counterHandler = null;
    CounterHandler.CounterListener counterListener = null;

    /**
     * Same object as this; used as the dialog argument for the listeners and for dismissing.
     */
    DialogColorNumber thisDialog = this;

    public DialogColorNumber(
            @NonNull Context context
    ) {
        super(context);
    }

    public DialogColorNumber(
            @NonNull Context context,
            @StyleRes int themeResId
    ) {
        super(context, themeResId);
    }

    protected DialogColorNumber(
            @NonNull Context context,
            boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener
    ) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_color_number);

        // Sizes come from the Screen singleton in pixels; on a 1080 by 1920 screen the bottom bar
        // and the title both become 972 by 192.
        int screenWidth = Math.round(Screen.INSTANCE.getWidthPixels());
        int screenHeight = Math.round(Screen.INSTANCE.getHeightPixels());
        int ll_B_W = Math.round(screenWidth * 0.9f);// 90 per cent
        ll_menu_bottom_1 = (LinearLayout) findViewById(R.id.dlg_color_number_ll_bottom);
        if (null != ll_menu_bottom_1) {
            int ll_B_H = Math.round(screenHeight * 0.1f);// 10 per cent
            // The cast requires the view's parent in the layout to be a LinearLayout, otherwise it
            // throws ClassCastException.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
            param.width = Math.round(ll_B_W);
            param.height = Math.round(ll_B_H);
            ll_menu_bottom_1.setLayoutParams(param);
        }

        tvTitle = (AppCompatTextView) findViewById(R.id.dlg_color_number_title);
        if (null != tvTitle) {
            int ll_MID_W = Math.round(screenWidth * 0.9f);// 90 per cent
            int ll_MID_H = Math.round(screenHeight * 0.1f);// 10 per cent
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            param.width = Math.round(ll_MID_W);
            param.height = Math.round(ll_MID_H);
            tvTitle.setLayoutParams(param);
        }

        btn_ok = (Button) findViewById(R.id.btn_ok_dlg_color_number);
        btn_cancel = (Button) findViewById(R.id.btn_cancel_dlg_color_number);

        tv_value = (AppCompatTextView) findViewById(R.id.dlg_color_number_value);
        seekbar = (AppCompatSeekBar) findViewById(R.id.seekbar_dlg_color_number);
        btn_seekbar_minus = (Button) findViewById(R.id.btn_minus_dlg_color_number);
        btn_seekbar_plus = (Button) findViewById(R.id.btn_plus_dlg_color_number);

        // Icons are loaded with the application context from World rather than with the dialog's
        // own context.
        Context c = World.getInstance().getApplication().getApplicationContext();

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

        // Seek bar progress 0..11 maps to values 1..12
        seekbar.setMax(11);
        seekbar
                .setOnSeekBarChangeListener(
                        new SeekBar.OnSeekBarChangeListener() {
                            int progressChangedValue = 0;

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                progressChangedValue = progress + 1;
                                setProgressText(progressChangedValue);
                                selectedValue = progressChangedValue;

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                setProgressText(progressChangedValue);
                                selectedValue = progressChangedValue;
                            }
                        }
                );

        seekbar.setMax(11);
        // The value is derived as progress + 1, so progress 0 shows 1 and progress 11 shows 12;
        // the text and selectedValue are updated on every change, whether it comes from the user
        // or from code.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress + 1;
                setProgressText(progressChangedValue);

                selectedValue = progressChangedValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rereads the progress from the bar instead of relying on the last
                // onProgressChanged value.
                progressChangedValue = seekBar.getProgress() + 1;
                setProgressText(progressChangedValue);
                selectedValue = progressChangedValue;
            }
        });

        // Routes the counter's increment and decrement events to the seek bar step methods, which
        // ignore countValue.
        counterListener = new CounterHandler.CounterListener() {
            @Override
            public void onIncrement(View view, long countValue) {
                action_seekbar_plus(view, countValue);
            }

            @Override
            public void onDecrement(View view, long countValue) {
                action_seekbar_minus(view, countValue);
            }
        };

        counterHandler = new CounterHandler.Builder();

        // Wires the plus and minus buttons to the listener with a delay of 100, a step of 1 and no
        // wraparound, as set through the builder.
        counterHandler
                .incrementalView(btn_seekbar_plus)
                .decrementalView(btn_seekbar_minus)
                .isCycle(false)
                .counterDelay(100)
                .counterStep(1L)
                .listener(counterListener)
                .build();

        // Must run after the seek bar and its listener exist, so that setting the progress also
        // refreshes the text and selectedValue.
        sync_ui_by_current_value();

    }

    /**
     * Shows the number followed by the unit_item string; 7 becomes "7" followed by that unit text.
     */
    void setProgressText(int v) {

        tv_value.setText(v + getContext().getString(R.string.unit_item));
    }

    /**
     * Progress is the value minus one, limited to 0..12 here and then to the bar's 0..11 by
     * setProgress; 20 gives 19, then 12, then 11, and the listener sets selectedValue to 12. A
     * value of 0 or less leaves the progress at 0 with no change callback, so the field and the
     * text keep that value.
     */
    void sync_ui_by_current_value() {

        setProgressText(selectedValue);

        int v = selectedValue - 1;
        if (12 < v) v = 12;

        if (v < 0) v = 0;

        if (null != seekbar) {
            seekbar.setProgress(v);
        }
    }

    /**
     * Only stores the value; the seek bar and readout take it in onCreate, so a call after the
     * dialog has been created does not move them.
     */
    public void setSelectedValue(final int aSelectedValue) {

        selectedValue = aSelectedValue;
    }

    public void setPositiveButton(SelectMethodClickListener aOnPositiveClickListener) {

        onPositiveClickListener = aOnPositiveClickListener;
    }

    public void setNegativeButton(SelectMethodClickListener aOnNegativeClickListener) {

        onNegativeClickListener = aOnNegativeClickListener;
    }

    /**
     * Passes the value as the seek bar left it, then closes the dialog whether or not a listener
     * is set.
     */
    public void onClickOK() {
        if (null != onPositiveClickListener) {
            onPositiveClickListener.onClick(thisDialog, selectedValue);
        }
        thisDialog.dismiss();
    }

    /**
     * The cancel listener also receives the current value.
     */
    public void onClickCancel() {
        if (null != onNegativeClickListener) {
            onNegativeClickListener.onClick(thisDialog, selectedValue);
        }
        thisDialog.dismiss();
    }

    /**
     * Steps one position up; at progress 11, setProgress(12) stays at 11, so selectedValue remains
     * 12.
     */
    protected void action_seekbar_plus(View view, long countValue) {
        int v = seekbar.getProgress() + 1;
        seekbar.setProgress(v);
        // the seek bar clamps the progress to its range
        selectedValue = seekbar.getProgress() + 1;
    }

    /**
     * Steps one position down; at progress 0 the bar stays at 0, so selectedValue remains 1.
     */
    protected void action_seekbar_minus(View view, long countValue) {
        int v = seekbar.getProgress() - 1;
        seekbar.setProgress(v);
        // the seek bar clamps the progress to its range
        selectedValue = seekbar.getProgress() + 1;
    }

}
