/*
 * Shows a choice among four outline width methods (none, fix, random fix and random dynamic) as
 * toggle buttons that act as a single-choice group, and reports the chosen index 0 to 3 to
 * listeners supplied by the caller. The caller configures it before showing it: setVisibility
 * decides which toggles are enabled and setSelectedMethod sets the first choice, and onCreate
 * reads both when it builds the views. Each toggle click stores its index in selectedMethod and
 * calls sync_ui_by_current_select, which checks exactly one toggle. OK and cancel both hand the
 * current index to their listener, if one is set, and then dismiss the dialog.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatTextView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

/**
 * Dialog for Selecting Outline Width Method
 * 外框線幅 メソッド選択ダイアログ
 */
public class DialogSelectOutlineWidthMethod extends Dialog {
    AppCompatTextView tvTitle = null;
    Button btn_ok;
    Button btn_cancel;

    ToggleButton toggle_method_none;
    ToggleButton toggle_method_fix;
    ToggleButton toggle_method_random_fix;
    ToggleButton toggle_method_random_dynamic;

    LinearLayout ll_menu_bottom_1;

    /**
     * Enable flags for the four toggles, in the same order as the toggle fields. All default to
     * true, so every toggle is enabled unless setVisibility says otherwise.
     */
    boolean b_method_none = true;
    boolean b_method_fix = true;
    boolean b_method_random_fix = true;
    boolean b_method_random_dynamic = true;
    /**
     * Index of the chosen method: 0 none, 1 fix, 2 random fix, 3 random dynamic, going by the
     * click listeners below. Values outside 0 to 3 are stored and reported as they are.
     */
    int selectedMethod = 0;
    /**
     * Either listener may stay null, in which case its button only dismisses the dialog.
     */
    SelectMethodClickListener onPositiveClickListener = null;
    SelectMethodClickListener onNegativeClickListener = null;

    /**
     * The dialog itself, passed to the listeners and dismissed by onClickOK and onClickCancel.
     */
    DialogSelectOutlineWidthMethod thisDialog = this;

    public DialogSelectOutlineWidthMethod(Context context) {
        super(context);
    }

    public DialogSelectOutlineWidthMethod(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogSelectOutlineWidthMethod(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Visibility
     * 使用可能でないボタンは無効にする
     */
    public void setVisibility(boolean b_none, boolean b_fix, boolean b_random_fix, boolean b_random_dynamic) {
        // The flags are read only in onCreate, so they take effect only if set before the dialog
        // is first shown; later calls leave the toggles' enabled state unchanged.
        this.b_method_none = b_none;
        this.b_method_fix = b_fix;
        this.b_method_random_fix = b_random_fix;
        this.b_method_random_dynamic = b_random_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_outline_size_method);

        // The dialog content is sized to 90% of the width reported by Screen.INSTANCE; for a 1080
        // px wide screen that is round(972.0) = 972 px.
        int width_px = Math.round(Screen.INSTANCE.getWidthPixels());
        int height_px = Math.round(Screen.INSTANCE.getHeightPixels());
        int dialog_width = Math.round(width_px * 0.9F);

        // Buttons ...
        ll_menu_bottom_1 = (LinearLayout) findViewById(R.id.dlg_size_method_ll_bottom);
        // The null checks let a layout without the bottom bar or title skip the resize; the cast
        // assumes their parent is a LinearLayout.
        if (ll_menu_bottom_1 != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
            lp.width = Math.round(dialog_width);
            ll_menu_bottom_1.setLayoutParams(lp);
        }
        tvTitle = (AppCompatTextView) findViewById(R.id.dlg_size_method_title);
        if (tvTitle != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.width = Math.round(dialog_width);
            tvTitle.setLayoutParams(lp);
        }

        btn_ok = (Button) findViewById(R.id.btn_ok_dlg_size_method);
        btn_cancel = (Button) findViewById(R.id.btn_cancel_dlg_size_method);

        toggle_method_none = (ToggleButton) findViewById(R.id.toggle_method_none_dlg_size_method);
        toggle_method_fix = (ToggleButton) findViewById(R.id.toggle_method_fix_dlg_size_method);
        toggle_method_random_fix = (ToggleButton) findViewById(R.id.toggle_method_random_fix_dlg_size_method);
        toggle_method_random_dynamic = (ToggleButton) findViewById(R.id.toggle_method_random_dynamic_dlg_size_method);

        // A disabled toggle can't be clicked, so its index can then be chosen only through
        // setSelectedMethod.
        toggle_method_none.setEnabled(b_method_none);
        toggle_method_fix.setEnabled(b_method_fix);
        toggle_method_random_fix.setEnabled(b_method_random_fix);
        toggle_method_random_dynamic.setEnabled(b_method_random_dynamic);

        Context applicationContext = World.getInstance().getApplication().getApplicationContext();

        Some.img(applicationContext, btn_ok, R.drawable.ic_done_black_24dp);
        Some.img(applicationContext, btn_cancel, R.drawable.ic_cancel_black_24dp);

        Some.img(applicationContext, toggle_method_none, R.drawable.ic_cancel_black_24dp);
        Some.img(applicationContext, toggle_method_fix, R.drawable.ic_done_black_24dp);
        Some.img(applicationContext, toggle_method_random_fix, R.drawable.ic_casino_black_24dp);
        Some.img(applicationContext, toggle_method_random_dynamic, R.drawable.ic_color_all_black_24dp);

        // All four share the same background drawable, so which method is chosen shows only
        // through each toggle's checked state.
        toggle_method_none.setBackgroundResource(R.drawable.style_toggle_on);
        toggle_method_fix.setBackgroundResource(R.drawable.style_toggle_on);
        toggle_method_random_fix.setBackgroundResource(R.drawable.style_toggle_on);
        toggle_method_random_dynamic.setBackgroundResource(R.drawable.style_toggle_on);

        // toggle buttons
        toggle_method_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ToggleButton flips its own checked state before this listener runs, so
                // clicking an already checked toggle would clear it; the sync call checks it again
                // so that one toggle always stays checked.
                selectedMethod = 0;
                sync_ui_by_current_select();
            }
        });
        toggle_method_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMethod = 1;
                sync_ui_by_current_select();
            }
        });
        toggle_method_random_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMethod = 2;
                sync_ui_by_current_select();
            }
        });
        toggle_method_random_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMethod = 3;
                sync_ui_by_current_select();
            }
        });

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

        // sync ui
        sync_ui_by_current_select();
    }
    /**
     * 選択されているものに合わせてフラグOnとする
     */
    void sync_ui_by_current_select() {
        // Each branch checks one toggle and clears the other three, so the group acts like radio
        // buttons.
        switch (selectedMethod) {
            case 1:
                toggle_method_none.setChecked(false);
                toggle_method_fix.setChecked(true);
                toggle_method_random_fix.setChecked(false);
                toggle_method_random_dynamic.setChecked(false);
                break;
            case 2:
                toggle_method_none.setChecked(false);
                toggle_method_fix.setChecked(false);
                toggle_method_random_fix.setChecked(true);
                toggle_method_random_dynamic.setChecked(false);
                break;
            case 3:
                toggle_method_none.setChecked(false);
                toggle_method_fix.setChecked(false);
                toggle_method_random_fix.setChecked(false);
                toggle_method_random_dynamic.setChecked(true);
                break;
            // Any out-of-range value also shows "none" as checked, although selectedMethod keeps
            // the value: after setSelectedMethod(7), "none" is checked but OK reports 7 unless a
            // toggle is clicked first.
            case 0:
            default:
                toggle_method_none.setChecked(true);
                toggle_method_fix.setChecked(false);
                toggle_method_random_fix.setChecked(false);
                toggle_method_random_dynamic.setChecked(false);
        }
    }

    public void setSelectedMethod(final int method ) {
        // Only stores the value. The toggles show it through the sync at the end of onCreate, so
        // this should be called before the dialog is first shown.
        selectedMethod = method;
    }

    public void setPositiveButton(final SelectMethodClickListener listener) {
        onPositiveClickListener = listener;
    }
    public void setNegativeButton(final SelectMethodClickListener listener) {
        onNegativeClickListener = listener;
    }

    public void onClickOK() {
        // The listener runs before dismiss, with the index as last set by a toggle click or
        // setSelectedMethod.
        if (onPositiveClickListener != null) {
            onPositiveClickListener.onClick(thisDialog, selectedMethod);
        }
        thisDialog.dismiss();
    }
    public void onClickCancel() {
        if (onNegativeClickListener != null) {
            // Cancel also passes the current index, so a negative listener sees whatever toggle
            // was last clicked, not the value the dialog started with.
            onNegativeClickListener.onClick(thisDialog, selectedMethod);
        }
        thisDialog.dismiss();
    }

}
