/*
 * Lets the user choose one of four colouring methods, numbered 0 to 3, from four toggle buttons
 * that act as a single-choice group, and reports the choice to optional OK and Cancel listeners.
 * Callers set which toggles are enabled, the starting choice and the listeners before the dialog
 * is shown. onCreate inflates the layout, widens the title and button bar to 90% of the screen
 * width, applies the enabled flags and icons, and wires the clicks. Afterwards selectedMethod is
 * the only changing state: each toggle click writes it and sync_ui_by_current_select redraws all
 * four toggles from it.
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

// 채색방법 선택을 수행한다.
public class DialogSelectColorMethod extends Dialog {

    LinearLayout ll_menu_bottom_1;
    AppCompatTextView tvTitle = null;
    Button btn_ok;
    Button btn_cancel;
    ToggleButton toggle_method_none;
    ToggleButton toggle_method_fix;
    ToggleButton toggle_method_random_fix;
    ToggleButton toggle_method_random_dynamic;

    // 4개의 요소가 사용 가능한지에 대한 여부
    boolean b_method_none = true;
    boolean b_method_fix = true;
    boolean b_method_random_fix = true;
    boolean b_method_random_dynamic = true;

    /**
     * Values match the click handlers below: 0 for toggle_method_none, 1 for toggle_method_fix, 2
     * for toggle_method_random_fix, 3 for toggle_method_random_dynamic.
     */
    int selectedMethod = 0;	// 0,1,2,3이 저장

    SelectMethodClickListener onPositiveClickListener = null;
	SelectMethodClickListener onNegativeClickListener = null;

    DialogSelectColorMethod thisDialog = null;
	public DialogSelectColorMethod(Context context) {
		super(context);
		thisDialog = this;
	}
    public DialogSelectColorMethod(Context context, int themeResId) {
        super(context, themeResId);
        thisDialog = this;
    }
    protected DialogSelectColorMethod(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        thisDialog = this;
    }
    /**
     * The flags decide whether each toggle is enabled, not whether it is shown; onCreate reads
     * them once, so this must run before the dialog is created.
     */
    public void setVisibility(boolean aNone, boolean aFix, boolean aRandomFix, boolean aRandomDynamic)
    {
    	b_method_none = aNone;
    	b_method_fix = aFix;
    	b_method_random_fix = aRandomFix;
    	b_method_random_dynamic = aRandomDynamic;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_color_method);

		// 현재 화면의 사이즈를 구한다.
		float nCurrentScreenOldWidth = Screen.INSTANCE.getWidthPixels();
		float nCurrentScreenOldHeight = Screen.INSTANCE.getHeightPixels();
		int nCurrentScreenWidth = Math.round(nCurrentScreenOldWidth);
		int nCurrentScreenHeight = Math.round(nCurrentScreenOldHeight);
		int nWidthCurrentLanguage = Math.round(nCurrentScreenWidth * 0.9f);
        ll_menu_bottom_1 = (LinearLayout)this.findViewById(R.id.dlg_color_method_ll_bottom);
		if (ll_menu_bottom_1 != null){
			// 버튼을 하단에 가지는 컨테이너의 크기 설정
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_menu_bottom_1.getLayoutParams();
			params.width = Math.round(nWidthCurrentLanguage);
			ll_menu_bottom_1.setLayoutParams(params);
		}
        tvTitle = (AppCompatTextView)this.findViewById(R.id.dlg_color_method_title);
		if (tvTitle != null) {
		    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
		    params.width = Math.round(nWidthCurrentLanguage);
		    tvTitle.setLayoutParams(params);
        }

        btn_ok = (Button)findViewById(R.id.btn_ok_dlg_color_method);
        btn_cancel = (Button)findViewById(R.id.btn_cancel_dlg_color_method);
        // The toggles are used without null checks, so the layout must define all four ids.
        toggle_method_none = (ToggleButton)findViewById(R.id.toggle_method_none_dlg_color_method);
        toggle_method_fix = (ToggleButton)findViewById(R.id.toggle_method_fix_dlg_color_method);
        toggle_method_random_fix = (ToggleButton)findViewById(R.id.toggle_method_random_fix_dlg_color_method);
        toggle_method_random_dynamic = (ToggleButton)findViewById(R.id.toggle_method_random_dynamic_dlg_color_method);
        
        // 설정된 사용 가능 여부에 따라 버튼을 enable 설정 한다.
        toggle_method_none.setEnabled(b_method_none);
        toggle_method_fix.setEnabled(b_method_fix);
        toggle_method_random_fix.setEnabled(b_method_random_fix);
        toggle_method_random_dynamic.setEnabled(b_method_random_dynamic);

		// Icons are loaded with the application context from World rather than the dialog's own
		// context.
		Context pAppContext = World.getInstance().getApplication().getApplicationContext();
        Some.img(pAppContext, btn_ok, R.drawable.ic_done_black_24dp);
        Some.img(pAppContext, btn_cancel, R.drawable.ic_cancel_black_24dp);
        Some.img(pAppContext, toggle_method_none, R.drawable.ic_cancel_black_24dp);
        Some.img(pAppContext, toggle_method_fix, R.drawable.ic_done_black_24dp);
        Some.img(pAppContext, toggle_method_random_fix, R.drawable.ic_casino_black_24dp);
        Some.img(pAppContext, toggle_method_random_dynamic, R.drawable.ic_color_all_black_24dp);
        toggle_method_none.setBackgroundResource(R.drawable.style_toggle_on);
        toggle_method_fix.setBackgroundResource(R.drawable.style_toggle_on);
        toggle_method_random_fix.setBackgroundResource(R.drawable.style_toggle_on);
        toggle_method_random_dynamic.setBackgroundResource(R.drawable.style_toggle_on);

        // A ToggleButton flips its own checked state before this listener runs;
        // sync_ui_by_current_select then resets all four, so clicking the already checked toggle
        // leaves it checked instead of clearing it.
        toggle_method_none.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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

		// Applies the starting choice once the toggles exist, so a value from setSelectedMethod is
		// checked on first display.
		sync_ui_by_current_select();
	}
	
    /**
     * Checks exactly one toggle and clears the other three, giving radio-button behaviour. A value
     * outside 0..3 takes the default branch and displays as 0, while the field itself keeps that
     * value.
     */
    void sync_ui_by_current_select() {
    	switch(selectedMethod)
    	{
    	default:
    	case 0: 	
    		toggle_method_none.setChecked(true);
        	toggle_method_fix.setChecked(false);
        	toggle_method_random_fix.setChecked(false);
        	toggle_method_random_dynamic.setChecked(false);
    		break;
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
    	}
    }

	/**
	 * Enabled state blocks only clicks, so this setter can still select a toggle that
	 * setVisibility disabled; after onCreate it changes what OK reports but not the toggles.
	 */
	public void setSelectedMethod(final int aSelectedMethod) {
	    selectedMethod = aSelectedMethod;
	}

	public void setPositiveButton(final SelectMethodClickListener onClickListener) {  
	    onPositiveClickListener = onClickListener;  
	} 
	public void setNegativeButton(final SelectMethodClickListener onClickListener) {  
	    onNegativeClickListener = onClickListener;  
	} 
    /**
     * Passes selectedMethod to the positive listener before dismissing; with no listener the
     * choice is dropped.
     */
    public void onClickOK() {
		if(onPositiveClickListener != null)
            onPositiveClickListener.onClick(thisDialog, selectedMethod);
		thisDialog.dismiss();
	}

	/**
	 * Cancel reports the current choice, including toggles clicked in this session, not the value
	 * given to setSelectedMethod.
	 */
	public void onClickCancel() {
		if(onNegativeClickListener != null)
            onNegativeClickListener.onClick(thisDialog, selectedMethod);
		thisDialog.dismiss();
	}
}
