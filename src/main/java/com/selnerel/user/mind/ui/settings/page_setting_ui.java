/*
 * Shows a settings page where the user picks display options through groups of toggle buttons that
 * behave like radio groups, plus a seek bar with plus and minus buttons for one numeric size. On
 * each resume it subscribes to seven BehaviorSubjects from the ThisDatabase singleton. Each
 * emission is stored in a TSETTING field on the main thread and copied into the widgets by a
 * matching sync method. Clicks, seek bar releases and step buttons write codes back into those
 * same held TSETTING objects with setValue1. On pause, and again when the view is destroyed, every
 * held object is handed to its database action method before the subscriptions are cleared. The
 * widgets must already be found by onCreateView before begin runs, because every sync method
 * writes to them directly.
 */
package com.selnerel.user.mind.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.CounterHandler;
import com.selnerel.user.mind.util.Some;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Widget references are filled in onCreateView, and the TSETTING fields hold the latest model
 * values; click handlers and sync methods share both sets of state.
 */
public class page_setting_ui extends Fragment {

    /**
     * Fixed versus variable letter size, with one meant to stay checked. Fixed enables the size
     * controls and disables the item layout groups; variable does the opposite.
     */
    ToggleButton toggle_letter_size_fix;
    ToggleButton toggle_letter_size_variable;

    /**
     * The text shows the size as seek bar progress plus 2; the seek bar itself runs from 0 to 47.
     */
    AppCompatTextView tv_letter_size;
    AppCompatSeekBar seekbar_letter_size;
    /**
     * Step buttons that move the seek bar by one through CounterHandler and store the new value at
     * once.
     */
    Button btn_seekbar_letter_size_minus;
    Button btn_seekbar_letter_size_plus;

    /**
     * Sense shape choice, coded 1 for page and 2 for stage; sync_ui_setting__ms__shape disables
     * both toggles and shows page checked.
     */
    ToggleButton toggle_sense_shape_page;
    ToggleButton toggle_sense_shape_stage;

    /**
     * Alignment group, coded 1 left, 2 center, 3 right.
     */
    ToggleButton toggle_letter_align_left;
    ToggleButton toggle_letter_align_center;
    ToggleButton toggle_letter_align_right;

    /**
     * Items-per-width group, coded 1 to 3 to match the button number; its sync method also handles
     * codes 4 to 6 by unchecking all three.
     */
    ToggleButton toggle_number_of_item_in_width_1;
    ToggleButton toggle_number_of_item_in_width_2;
    ToggleButton toggle_number_of_item_in_width_3;

    /**
     * Item shape group, coded 1 vertical list, 2 square type 1, 3 square type 2.
     */
    ToggleButton toggle_item_shape_vertical_list;
    ToggleButton toggle_item_shape_square_1;
    ToggleButton toggle_item_shape_square_2;

    /**
     * Page margin group, coded 0 zero, 1 small, 2 big; unlike the other groups, its codes start at
     * 0.
     */
    ToggleButton toggle_page_margin_zero;
    ToggleButton toggle_page_margin_small;
    ToggleButton toggle_page_margin_big;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay.
     */
    public page_setting_ui() {
        // Required empty public constructor
    }

    static public page_setting_ui newInstance(int pageNum_1_base) {
        page_setting_ui pageFragment = new page_setting_ui();
        return pageFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = null;
        // The last argument is false because the fragment manager attaches the returned view to
        // container itself; attaching here as well would add it twice.
        v = (ViewGroup) inflater.inflate(R.layout.page_setting_ui, container, false);

        // Every lookup below casts without checking, so each id must exist in the page_setting_ui
        // layout with the matching widget type, or the cast or the next call on the field fails.
        if(v != null) {
            toggle_letter_size_fix = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_letter_size_fix);
            toggle_letter_size_variable = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_letter_size_variable);

            tv_letter_size = (AppCompatTextView) v.findViewById(R.id.setting_ms_tv_letter_size);
            seekbar_letter_size = (AppCompatSeekBar) v.findViewById(R.id.setting_ms_seekbar_letter_size);
            btn_seekbar_letter_size_minus = (Button) v.findViewById(R.id.setting_ms_seekbar_letter_size_minus);
            btn_seekbar_letter_size_plus = (Button) v.findViewById(R.id.setting_ms_seekbar_letter_size_plus);

            toggle_sense_shape_page = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_sense_shape_page);
            toggle_sense_shape_stage = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_sense_shape_stage);

            toggle_letter_align_left = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_letter_align_left);
            toggle_letter_align_center = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_letter_align_center);
            toggle_letter_align_right = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_letter_align_right);

            toggle_number_of_item_in_width_1 = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_number_of_item_in_width_1);
            toggle_number_of_item_in_width_2 = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_number_of_item_in_width_2);
            toggle_number_of_item_in_width_3 = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_number_of_item_in_width_3);

            toggle_item_shape_vertical_list = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_item_shape_vertical_list);
            toggle_item_shape_square_1 = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_item_shape_square_1);
            toggle_item_shape_square_2 = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_item_shape_square_2);

            toggle_page_margin_zero = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_page_margin_zero);
            toggle_page_margin_small = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_page_margin_small);
            toggle_page_margin_big = (ToggleButton) v.findViewById(R.id.setting_ms_toggle_page_margin_big);

            // Every toggle and both step buttons get the same style_toggle_on background. Only the
            // checked and enabled states set later tell the options apart.
            toggle_letter_size_fix.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_letter_size_variable.setBackgroundResource(R.drawable.style_toggle_on);

            toggle_letter_align_left.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_letter_align_center.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_letter_align_right.setBackgroundResource(R.drawable.style_toggle_on);

            toggle_sense_shape_page.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_sense_shape_stage.setBackgroundResource(R.drawable.style_toggle_on);

            toggle_number_of_item_in_width_1.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_number_of_item_in_width_2.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_number_of_item_in_width_3.setBackgroundResource(R.drawable.style_toggle_on);

            toggle_item_shape_vertical_list.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_item_shape_square_1.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_item_shape_square_2.setBackgroundResource(R.drawable.style_toggle_on);

            toggle_page_margin_zero.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_page_margin_small.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_page_margin_big.setBackgroundResource(R.drawable.style_toggle_on);

            btn_seekbar_letter_size_minus.setBackgroundResource(R.drawable.style_toggle_on);
            btn_seekbar_letter_size_plus.setBackgroundResource(R.drawable.style_toggle_on);



            // The inflated view's context is passed to Some.img along with each toggle and the
            // drawable resource it should show.
            Context context = v.getContext();
            Some.img(context, toggle_letter_size_fix, R.drawable.ic_text_size_fix_black_24dp);
            Some.img(context, toggle_letter_size_variable, R.drawable.ic_text_size_variable_black_24dp);

            Some.img(context, toggle_sense_shape_page, R.drawable.ic_page_black_24dp);
            Some.img(context, toggle_sense_shape_stage, R.drawable.ic_stage_black_24dp);

            Some.img(context, toggle_number_of_item_in_width_1, R.drawable.ic_grid_1_black_24dp);
            Some.img(context, toggle_number_of_item_in_width_2, R.drawable.ic_grid_4_black_24dp);
            Some.img(context, toggle_number_of_item_in_width_3, R.drawable.ic_grid_9_black_24dp);

            Some.img(context, toggle_item_shape_vertical_list, R.drawable.ic_list_black_24dp);
            Some.img(context, toggle_item_shape_square_1, R.drawable.ic_grid_4_squre_1_24dp);
            Some.img(context, toggle_item_shape_square_2, R.drawable.ic_grid_4_squre_2_24dp);

            Some.img(context, toggle_letter_align_left, R.drawable.ic_format_align_left_black_24dp);
            Some.img(context, toggle_letter_align_center, R.drawable.ic_format_align_center_black_24dp);
            Some.img(context, toggle_letter_align_right, R.drawable.ic_format_align_right_black_24dp);

            Some.img(context, toggle_page_margin_zero, R.drawable.ic_page_margin_zero_black_24dp);
            Some.img(context, toggle_page_margin_small, R.drawable.ic_page_margin_small_black_24dp);
            Some.img(context, toggle_page_margin_big, R.drawable.ic_page_margin_big_black_24dp);

            // These are click listeners, so they run only on user taps. The setChecked calls made
            // by the handlers and sync methods do not call them again, which keeps one handler
            // from setting off another.
            toggle_letter_size_fix.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ms_toggle_letter_size_fix(v); }});
            toggle_letter_size_variable.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ms_toggle_letter_size_variable(v); }});

            toggle_letter_align_left.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ve_toggle_letter_align_left(v); }});
            toggle_letter_align_center.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ve_toggle_letter_align_center(v); }});
            toggle_letter_align_right.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ve_toggle_letter_align_right(v); }});

            toggle_sense_shape_page.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ve_toggle_manual_sense_shape_page(v); }});
            toggle_sense_shape_stage.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ms_toggle_manual_sense_shape_stage(v); }});

            toggle_number_of_item_in_width_1.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ve_toggle_number_of_item_in_width_1(v); }});
            toggle_number_of_item_in_width_2.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ve_toggle_number_of_item_in_width_2(v); }});
            toggle_number_of_item_in_width_3.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ve_toggle_number_of_item_in_width_3(v); }});

            toggle_item_shape_vertical_list.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ms_toggle_item_shape_vertical_list(v); }});
            toggle_item_shape_square_1.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ms_toggle_item_shape_square_1(v); }});
            toggle_item_shape_square_2.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ms_toggle_item_shape_square_2(v); }});


            toggle_page_margin_zero.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ms_toggle_page_margin_zero(v); }});
            toggle_page_margin_small.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ms_toggle_page_margin_small(v); }});
            toggle_page_margin_big.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClicked_setting_ms_toggle_page_margin_big(v); }});



            // Progress runs from 0 to 47. The text shows progress + 2 (2 to 49) and the stored
            // value is 49 - progress, so the left end stores 49 and the right end stores 2.
            seekbar_letter_size.setMax(Math.round(47f));
            seekbar_letter_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Field of the anonymous listener; each callback recomputes it from the current
                // progress before use.
                int progressChangedValue = 0;
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Fires for drags and for every setProgress, including calls from the sync
                    // method and the step actions. It only refreshes the text and never stores;
                    // progress 10 shows 12.
                    progressChangedValue = progress + Math.round(2f);
                    setProgressTextLetterSize(progressChangedValue);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // seekbar's range is 2 ~ 49
                    progressChangedValue = seekBar.getProgress() + Math.round(2f);
                    // The value is recomputed from the final progress on release, so the model
                    // gets one write per drag instead of one per intermediate position.
                    setProgressTextLetterSize(progressChangedValue);

                    // 51 minus the shown value equals 49 minus progress: shown 12 (progress 10)
                    // stores 39. The sync method reverses this, and stored 39 maps back to
                    // progress 10. The write goes into the held TSETTING, so a subject emission
                    // must have arrived before the user releases the bar.
                    int nData = Math.round(51f) - progressChangedValue;
                    setting_num_device_small_length.setValue1(nData);
                }
            });
        }

        // Each CounterHandler callback moves the seek bar one step through the action methods,
        // which also store the result. The builder below wires plus to increment and minus to
        // decrement, with no wrap-around, counterDelay 100 and counterStep 1.
        counterListenerLetterSize = new CounterHandler.CounterListener() {
            @Override
            public void onIncrement(View view, long number) {
                action_seekbar_letter_size_plus();
            }

            @Override
            public void onDecrement(View view, long number) {
                action_seekbar_letter_size_minus();
            }
        }
        ;

        (counterHandlerLetterSize = new CounterHandler.Builder())
                .incrementalView(btn_seekbar_letter_size_plus)
                .decrementalView(btn_seekbar_letter_size_minus)
                .isCycle(false)
                .counterDelay(100)
                .counterStep(1)
                .listener(counterListenerLetterSize)
                .build();

        return v;
    }

    /**
     * Callers pass the shown value (progress + 2), not the stored one. The text is written as
     * plain decimal digits.
     */
    public void setProgressTextLetterSize(int nLetterSize) {
        String string = Integer.toString(nLetterSize);
        tv_letter_size.setText(string);
    }

    /**
     * Both are assigned in onCreateView and stay null until it runs.
     */
    CounterHandler.Builder counterHandlerLetterSize = null;
    CounterHandler.CounterListener counterListenerLetterSize = null;

    /**
     * Moves one step right and stores at once. The progress is read back because setProgress
     * clamps to 0..47: at 47 the increment asks for 48, the bar stays at 47, and 49 - 47 = 2 is
     * stored. Each step right lowers the stored value by one.
     */
    protected void action_seekbar_letter_size_plus() {
        int nProgress = seekbar_letter_size.getProgress();
        ++nProgress;
        seekbar_letter_size.setProgress(nProgress);
        nProgress = seekbar_letter_size.getProgress();

        // seekbar's range is 2 ~ 49
        int progressChangedValue = nProgress + Math.round(2f);
        int nData = Math.round(51f) - progressChangedValue;
        // With no emission yet, the bar and text still move but nothing is stored, and the value
        // shown is not kept.
        if(setting_num_device_small_length != null) setting_num_device_small_length.setValue1(nData);
    }

    /**
     * Mirror of the plus action. It moves one step left, is clamped at progress 0 (where 49 is
     * stored), and each step raises the stored value by one.
     */
    protected void action_seekbar_letter_size_minus() {
        int nProgress = seekbar_letter_size.getProgress();
        --nProgress;
        seekbar_letter_size.setProgress(nProgress);
        nProgress = seekbar_letter_size.getProgress();

        int progressChangedValue = nProgress + Math.round(2f);
        int nData = Math.round(51f) - progressChangedValue;
        if(setting_num_device_small_length != null) setting_num_device_small_length.setValue1(nData);
    }

    // toggle button down

    // Action for "Letter Size Fix"
    public void onClicked_setting_ms_toggle_letter_size_fix(View view) {
        // isChecked already shows the state after the tap. A tap that checks this button unchecks
        // the other one, enables the size controls, disables both layout groups and writes 1. A
        // tap that unchecks it puts the check back, so one size mode always stays selected and
        // nothing is written.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_letter_size_variable.setChecked(false);

            // activate letter size controls.
            tv_letter_size.setEnabled(true);
            seekbar_letter_size.setEnabled(true);
            btn_seekbar_letter_size_minus.setEnabled(true);
            btn_seekbar_letter_size_plus.setEnabled(true);

            // de-activate item layout controls.
            toggle_item_shape_vertical_list.setEnabled(false);
            toggle_item_shape_square_1.setEnabled(false);
            toggle_item_shape_square_2.setEnabled(false);

            toggle_number_of_item_in_width_1.setEnabled(false);
            toggle_number_of_item_in_width_2.setEnabled(false);
            toggle_number_of_item_in_width_3.setEnabled(false);

            // This writes only into the held TSETTING; it reaches the database when
            // update_setting_values runs. Case 1 of sync_ui_setting__ms__text_size sets the same
            // enabled states, so the two places must change together.
            setting_ms_text_size.setValue1(1);
        }
        else toggle_letter_size_fix.setChecked(true);
    }

    // Action for "Letter Size Variable..."
    public void onClicked_setting_ms_toggle_letter_size_variable(View view) {
        // Counterpart of the fixed-size handler. It turns the same controls the other way, writes
        // 2, and matches case 2 of sync_ui_setting__ms__text_size.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_letter_size_fix.setChecked(false);

            // de-activate letter size controls.
            tv_letter_size.setEnabled(false);
            seekbar_letter_size.setEnabled(false);
            btn_seekbar_letter_size_minus.setEnabled(false);
            btn_seekbar_letter_size_plus.setEnabled(false);

            // activate item layout controls.
            toggle_item_shape_vertical_list.setEnabled(true);
            toggle_item_shape_square_1.setEnabled(true);
            toggle_item_shape_square_2.setEnabled(true);

            toggle_number_of_item_in_width_1.setEnabled(true);
            toggle_number_of_item_in_width_2.setEnabled(true);
            toggle_number_of_item_in_width_3.setEnabled(true);

            setting_ms_text_size.setValue1(2);
        }
        else toggle_letter_size_variable.setChecked(true);
    }

    // Action for "Alignment Left"
    public void onClicked_setting_ve_toggle_letter_align_left(View view) {
        // Three-way radio group: a checking tap clears the other two and writes the code for this
        // button, and an unchecking tap restores the check. Left writes 1.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_letter_align_center.setChecked(false);
            toggle_letter_align_right.setChecked(false);
            setting_ve_text_align.setValue1(1);
        }
        else toggle_letter_align_left.setChecked(true);
    }

    // Action for "Alignment Center"
    public void onClicked_setting_ve_toggle_letter_align_center(View view) {
        // Center writes 2, matching case 2 of sync_ui_setting_ve_text_align.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_letter_align_left.setChecked(false);
            toggle_letter_align_right.setChecked(false);
            setting_ve_text_align.setValue1(2);
        }
        else toggle_letter_align_center.setChecked(true);
    }

    // Action for "Alignment Right"
    public void onClicked_setting_ve_toggle_letter_align_right(View view) {
        // Right writes 3, matching case 3 of sync_ui_setting_ve_text_align.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_letter_align_left.setChecked(false);
            toggle_letter_align_center.setChecked(false);
            setting_ve_text_align.setValue1(3);
        }
        else toggle_letter_align_right.setChecked(true);
    }

    // Action for "Sense Shape - Page Mode"
    public void onClicked_setting_ve_toggle_manual_sense_shape_page(View view) {
        // Page writes 1 and unchecks stage. Once sync_ui_setting__ms__shape has run, both shape
        // toggles are disabled and taps no longer reach this handler.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_sense_shape_stage.setChecked(false);

            setting_ms_shape.setValue1(1);
        }
        else toggle_sense_shape_page.setChecked(true);
    }

    // Action for "Sense Shape - Stage Mode"
    public void onClicked_setting_ms_toggle_manual_sense_shape_stage(View view) {
        // Stage writes 2 and unchecks page. The same disabled state applies here after the shape
        // sync runs.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_sense_shape_page.setChecked(false);

            setting_ms_shape.setValue1(2);
        }
        else toggle_sense_shape_stage.setChecked(true);
    }

    // Action for "The number of item in width - 1
    public void onClicked_setting_ve_toggle_number_of_item_in_width_1(View view) {
        // Width group: a checking tap clears the other two and writes the button's number. These
        // toggles are disabled while fixed letter size is selected.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_number_of_item_in_width_2.setChecked(false);
            toggle_number_of_item_in_width_3.setChecked(false);

            setting_ve_number_of_item_in_width.setValue1(1);
        }
        else toggle_number_of_item_in_width_1.setChecked(true);
    }

    // Action for "The number of item in width - 2
    public void onClicked_setting_ve_toggle_number_of_item_in_width_2(View view) {
        // Writes 2 after clearing buttons 1 and 3; an unchecking tap restores the check.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_number_of_item_in_width_1.setChecked(false);
            toggle_number_of_item_in_width_3.setChecked(false);

            setting_ve_number_of_item_in_width.setValue1(2);
        }
        else toggle_number_of_item_in_width_2.setChecked(true);
    }

    // Action for "The number of item in width - 3
    public void onClicked_setting_ve_toggle_number_of_item_in_width_3(View view) {
        // Writes 3 after clearing buttons 1 and 2; an unchecking tap restores the check.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_number_of_item_in_width_1.setChecked(false);
            toggle_number_of_item_in_width_2.setChecked(false);

            setting_ve_number_of_item_in_width.setValue1(3);
        }
        else toggle_number_of_item_in_width_3.setChecked(true);
    }

    // Action for "Item Shape - List Vertical"
    public void onClicked_setting_ms_toggle_item_shape_vertical_list(View view) {
        // Item shape group: the vertical list writes 1. Like the width group, it is disabled while
        // fixed letter size is selected.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_item_shape_square_1.setChecked(false);
            toggle_item_shape_square_2.setChecked(false);

            setting_ve_item_shape.setValue1(1);
        }
        else toggle_item_shape_vertical_list.setChecked(true);
    }

    // Action for "Item Shape - Square Type 1"
    public void onClicked_setting_ms_toggle_item_shape_square_1(View view) {
        // Square type 1 writes 2 after clearing the list and square type 2 buttons.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_item_shape_vertical_list.setChecked(false);
            toggle_item_shape_square_2.setChecked(false);

            setting_ve_item_shape.setValue1(2);
        }
        else toggle_item_shape_square_1.setChecked(true);
    }

    // Action for "Item Shape - Square Type 2"
    public void onClicked_setting_ms_toggle_item_shape_square_2(View view) {
        // Square type 2 writes 3 after clearing the list and square type 1 buttons.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_item_shape_vertical_list.setChecked(false);
            toggle_item_shape_square_1.setChecked(false);

            setting_ve_item_shape.setValue1(3);
        }
        else toggle_item_shape_square_2.setChecked(true);
    }

    // Action for "Page Margin - Zero "
    public void onClicked_setting_ms_toggle_page_margin_zero(View view) {
        // Margin zero writes 0, not 1, because this group's codes start at zero.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_page_margin_small.setChecked(false);
            toggle_page_margin_big.setChecked(false);

            setting_page_margin.setValue1(0);
        }
        else toggle_page_margin_zero.setChecked(true);
    }

    // Action for "Page Margin - Small"
    public void onClicked_setting_ms_toggle_page_margin_small(View view) {
        // Small margin writes 1 after clearing the zero and big buttons.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_page_margin_zero.setChecked(false);
            toggle_page_margin_big.setChecked(false);

            setting_page_margin.setValue1(1);
        }
        else toggle_page_margin_small.setChecked(true);
    }

    // Action for "Page Margin - Big"
    public void onClicked_setting_ms_toggle_page_margin_big(View view) {
        // Big margin writes 2 after clearing the zero and small buttons.
        ToggleButton toggleButton = (ToggleButton) view;
        boolean bToggle1 = toggleButton.isChecked();
        if(bToggle1 == true) {
            toggle_page_margin_zero.setChecked(false);
            toggle_page_margin_small.setChecked(false);

            setting_page_margin.setValue1(2);
        }
        else toggle_page_margin_big.setChecked(true);
    }

    @Override
    public void onDestroyView() {
        // onPause has already run by this point in the fragment lifecycle, so this save sends the
        // same held objects a second time. The clear that follows finds no subscriptions left.
        update_setting_values(); // Save "setting" data
        clean();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears once more, in case any subscription is still held when the fragment itself goes
        // away.
        clean();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Saving must come before clean: all seven held values go to the database while the fields
        // still hold the last emitted and edited objects.
        update_setting_values(); // Save "setting" data
        clean();
        super.onPause();
    }

    @Override
    public void onResume() {
        // begin runs after the superclass resume, so the view exists when the replayed values
        // reach the sync methods.
        super.onResume();
        begin();
    }

    private void clean() {
        // The only teardown step; it drops every subscription made by connect_world.
        disconnect_world();
    }

    private void begin() {
        // Subscribing again on each resume gets the current value from every BehaviorSubject,
        // which redraws the page from the model.
        connect_world();


    }

    /**
     * Holds the seven subscriptions from connect_world so that disconnect_world can drop them in
     * one call.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    // Model data's value
    TSETTING setting_num_device_small_length;

    /**
     * Like setting_num_device_small_length above it, each of these fields holds the latest
     * TSETTING from its subject and stays null until that subject first emits after begin.
     * Handlers change it with setValue1, and the update methods send it back.
     */
    TSETTING setting_ms_text_size;

    TSETTING setting_ve_text_align;

    TSETTING setting_ms_shape;

    TSETTING setting_ve_number_of_item_in_width;
    TSETTING setting_ve_item_shape;

    TSETTING setting_page_margin;

    private void connect_world() {
        // Reused for all seven observers. Each one is added to the composite through subscribeWith
        // before the variable is given the next one.
        DisposableObserver<TSETTING> observer;

        // Define an observer
        observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING value) {
                // Stores the size setting and redraws the seek bar and its text.
                on_num_device_small_length(value);
            }

            // onError and onComplete do nothing, so a stream that fails or ends simply stops
            // updating its part of the page.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // Subscribe observable/observer pair to the source
        BehaviorSubject<TSETTING> subject_setting = ThisDatabase.Companion.getInstance().get_s_num_devide_small_length();
        // observeOn(mainThread) is needed because the sync methods touch views. A BehaviorSubject
        // replays its latest value to a new subscriber, so onNext runs soon after this if a value
        // exists.
        compositeDisposable.add(
                subject_setting.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));

        // Define an observer
        observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING value) {
                on_change_page_margin(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // Subscribe observable/observer pair to the source
        BehaviorSubject<TSETTING> subject_setting_page_margin= ThisDatabase.Companion.getInstance().get_sc_value_page_margin();
        // Feeds setting_page_margin through on_change_page_margin and sync_ui_setting_page_margin.
        compositeDisposable.add(
                subject_setting_page_margin.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));

        // Define an observer
        observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING value) {
                on_change_ms_text_size(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // Subscribe observable/observer pair to the source
        BehaviorSubject<TSETTING> subject_ms_text_size = ThisDatabase.Companion.getInstance().get_sc_value_ms__text_size();
        // Feeds setting_ms_text_size. Its sync runs before the item shape and width syncs on
        // resume because it is subscribed first, but it only sets enabled states, so the order
        // does not change the checked results.
        compositeDisposable.add(
                subject_ms_text_size.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));

        // Define an observer
        observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING value) {
                on_change_ve_text_align(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // Subscribe observable/observer pair to the source
        BehaviorSubject<TSETTING> subject_ve_text_align= ThisDatabase.Companion.getInstance().get_sc_value_ve_text_align();
        // Feeds setting_ve_text_align, which drives the three alignment toggles.
        compositeDisposable.add(
                subject_ve_text_align.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));

        // Define an observer
        observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING value) {
                on_change_ms__shape(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // Subscribe observable/observer pair to the source
        BehaviorSubject<TSETTING> subject_ms__shape= ThisDatabase.Companion.getInstance().get_sc_value_ms__shape();
        // Feeds setting_ms_shape, although the shape sync does not read the emitted value.
        compositeDisposable.add(
                subject_ms__shape.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));

        // Define an observer
        observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING value) {
                on_change_ve_width_num(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // Subscribe observable/observer pair to the source
        BehaviorSubject<TSETTING> subject_ve_width_num= ThisDatabase.Companion.getInstance().get_sc_value_ve_width_num();
        // Feeds setting_ve_number_of_item_in_width through on_change_ve_width_num.
        compositeDisposable.add(
                subject_ve_width_num.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));

        // Define an observer
        observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING value) {
                on_change_ve_item_shape(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // Subscribe observable/observer pair to the source
        BehaviorSubject<TSETTING> subject_ve_item_shape= ThisDatabase.Companion.getInstance().get_sc_value_ve_item_shape();
        // Feeds setting_ve_item_shape; the item shape sync checks the matching one of three
        // toggles.
        compositeDisposable.add(
                subject_ve_item_shape.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    private void disconnect_world() {
        // clear disposes every subscription and empties the composite but, unlike dispose, leaves
        // it usable. That lets the next begin add new subscriptions to the same instance.
        compositeDisposable.clear();
    }

    // Model data's action
    void on_num_device_small_length(TSETTING aProperty) {
        // The held object is replaced before the redraw, because the sync method reads the field
        // rather than the argument.
        setting_num_device_small_length = aProperty;
        sync_ui_setting__num_device_small_length();
    }

    // Set local instant variable
    public void on_change_ms_text_size(TSETTING aProperty) {
        // The click handlers later write into the object stored here, so edits and saves always
        // work on the latest emission.
        setting_ms_text_size = aProperty;
        sync_ui_setting__ms__text_size();
    }

    public void on_change_ve_item_shape(TSETTING aProperty) {
        setting_ve_item_shape = aProperty;
        sync_ui_setting__ms__item_shape();
    }

    public void on_change_ve_text_align(TSETTING aProperty) {
        setting_ve_text_align = aProperty;
        sync_ui_setting_ve_text_align();
    }

    public void on_change_ms__shape(TSETTING aProperty) {
        setting_ms_shape = aProperty;
        sync_ui_setting__ms__shape();
    }

    public void on_change_ve_width_num(TSETTING aProperty) {
        setting_ve_number_of_item_in_width = aProperty;
        sync_ui_setting__ms__width_num();
    }

    public void on_change_page_margin(TSETTING aProperty) {
        setting_page_margin = aProperty;
        sync_ui_setting_page_margin();
    }


    // Reflect value to UI
    public void sync_ui_setting__num_device_small_length() {
        // Clamps the stored value to 2..49, then inverts it into progress = 49 - value. Stored 39
        // gives progress 10 and text 12; stored 60 clamps to 49, giving progress 0 and text 2;
        // stored 0 clamps to 2, giving progress 47 and text 49.
        int nData = setting_num_device_small_length.getValue1();
        if(nData < Math.round(2f)) nData = Math.round(2f);
        if(49f < nData) nData = Math.round(49f);

        int nProgress = Math.round(49f) - nData;
        String string = Integer.toString(nProgress + Math.round(2f));
        tv_letter_size.setText(string);

        // setProgress also fires onProgressChanged, which writes the same text again but stores
        // nothing, so redrawing does not feed back into the model.
        seekbar_letter_size.setProgress(nProgress);
    }

    public void sync_ui_setting__ms__text_size() {
        // Cases 1 and 2 repeat the widget states set by the fixed and variable click handlers. Any
        // other value leaves every widget as it was.
        switch(setting_ms_text_size.getValue1()) {
            case 1:
                toggle_letter_size_fix.setChecked(true);
                toggle_letter_size_variable.setChecked(false);

                tv_letter_size.setEnabled(true);
                seekbar_letter_size.setEnabled(true);
                btn_seekbar_letter_size_minus.setEnabled(true);
                btn_seekbar_letter_size_plus.setEnabled(true);

                toggle_item_shape_vertical_list.setEnabled(false);
                toggle_item_shape_square_1.setEnabled(false);
                toggle_item_shape_square_2.setEnabled(false);

                toggle_number_of_item_in_width_1.setEnabled(false);
                toggle_number_of_item_in_width_2.setEnabled(false);
                toggle_number_of_item_in_width_3.setEnabled(false);

                break;

            case 2:
                toggle_letter_size_fix.setChecked(false);
                toggle_letter_size_variable.setChecked(true);

                tv_letter_size.setEnabled(false);
                seekbar_letter_size.setEnabled(false);
                btn_seekbar_letter_size_minus.setEnabled(false);
                btn_seekbar_letter_size_plus.setEnabled(false);

                toggle_item_shape_vertical_list.setEnabled(true);
                toggle_item_shape_square_1.setEnabled(true);
                toggle_item_shape_square_2.setEnabled(true);

                toggle_number_of_item_in_width_1.setEnabled(true);
                toggle_number_of_item_in_width_2.setEnabled(true);
                toggle_number_of_item_in_width_3.setEnabled(true);

                break;
        }
    }

    public void sync_ui_setting__ms__item_shape() {
        // Only codes 1 to 3 are handled; any other value leaves the three toggles unchanged.
        switch(setting_ve_item_shape.getValue1()) {
            case 1:
                toggle_item_shape_vertical_list.setChecked(true);
                toggle_item_shape_square_1.setChecked(false);
                toggle_item_shape_square_2.setChecked(false);
                break;

            case 2:
                toggle_item_shape_vertical_list.setChecked(false);
                toggle_item_shape_square_1.setChecked(true);
                toggle_item_shape_square_2.setChecked(false);
                break;

            case 3:
                toggle_item_shape_vertical_list.setChecked(false);
                toggle_item_shape_square_1.setChecked(false);
                toggle_item_shape_square_2.setChecked(true);
                break;
        }
    }

    public void sync_ui_setting_ve_text_align() {
        // Only codes 1 to 3 are handled; any other value leaves the alignment toggles unchanged.
        switch(setting_ve_text_align.getValue1()) {
            case 1:
                toggle_letter_align_left.setChecked(true);
                toggle_letter_align_center.setChecked(false);
                toggle_letter_align_right.setChecked(false);
                break;

            case 2:
                toggle_letter_align_left.setChecked(false);
                toggle_letter_align_center.setChecked(true);
                toggle_letter_align_right.setChecked(false);
                break;

            case 3:
                toggle_letter_align_left.setChecked(false);
                toggle_letter_align_center.setChecked(false);
                toggle_letter_align_right.setChecked(true);
                break;
        }
    }

    public void sync_ui_setting__ms__shape() {
        // The stored value is not read. Every emission disables both toggles and shows page
        // checked, so the user cannot change this option here while subscribed.
        toggle_sense_shape_page.setEnabled(false);
        toggle_sense_shape_stage.setEnabled(false);

        toggle_sense_shape_page.setChecked(true);
        toggle_sense_shape_stage.setChecked(false);
    }

    public void sync_ui_setting__ms__width_num() {
        // Codes 1 to 3 check the matching button. Codes 4 to 6 uncheck all three, so no button
        // shows as selected. Any other value leaves the group as it was.
        switch(setting_ve_number_of_item_in_width.getValue1()) {
            case 1:
                toggle_number_of_item_in_width_1.setChecked(true);
                toggle_number_of_item_in_width_2.setChecked(false);
                toggle_number_of_item_in_width_3.setChecked(false);
                break;

            case 2:
                toggle_number_of_item_in_width_1.setChecked(false);
                toggle_number_of_item_in_width_2.setChecked(true);
                toggle_number_of_item_in_width_3.setChecked(false);
                break;

            case 3:
                toggle_number_of_item_in_width_1.setChecked(false);
                toggle_number_of_item_in_width_2.setChecked(false);
                toggle_number_of_item_in_width_3.setChecked(true);
                break;

            case 4:
                toggle_number_of_item_in_width_1.setChecked(false);
                toggle_number_of_item_in_width_2.setChecked(false);
                toggle_number_of_item_in_width_3.setChecked(false);
                break;

            case 5:
                toggle_number_of_item_in_width_1.setChecked(false);
                toggle_number_of_item_in_width_2.setChecked(false);
                toggle_number_of_item_in_width_3.setChecked(false);
                break;

            case 6:
                toggle_number_of_item_in_width_1.setChecked(false);
                toggle_number_of_item_in_width_2.setChecked(false);
                toggle_number_of_item_in_width_3.setChecked(false);
                break;
        }
    }

    public void sync_ui_setting_page_margin() {
        // Margin codes run 0 to 2, one lower than the other groups; any other value leaves the
        // toggles unchanged.
        switch(setting_page_margin.getValue1()) {
            case 0:
                toggle_page_margin_zero.setChecked(true);
                toggle_page_margin_small.setChecked(false);
                toggle_page_margin_big.setChecked(false);
                break;

            case 1:
                toggle_page_margin_zero.setChecked(false);
                toggle_page_margin_small.setChecked(true);
                toggle_page_margin_big.setChecked(false);
                break;

            case 2:
                toggle_page_margin_zero.setChecked(false);
                toggle_page_margin_small.setChecked(false);
                toggle_page_margin_big.setChecked(true);
                break;
        }
    }

    // Action for model data's
    public void update_setting_values() {
        // Sends each of the seven held TSETTING objects to its ThisDatabase action method in a
        // fixed order. A field that never received an emission is passed as null.
        update_setting_num_device_small_length();
        update_setting_ms_text_size();
        update_setting_ve_text_align();
        update_setting_ms_shape();
        update_setting_ve_width_num();
        update_setting_ve_item_shape();
        update_setting_page_margin();
    }

    public void update_setting_num_device_small_length() {
        // This object collects the writes from seek bar releases and step buttons.
        ThisDatabase.Companion.getInstance().action_setting_num_devide_small_length(setting_num_device_small_length);
    }

    public void update_setting_ms_text_size() {
        // Carries code 1 or 2 for fixed or variable letter size.
        ThisDatabase.Companion.getInstance().action_setting_ms__text_size(setting_ms_text_size);
    }

    public void update_setting_ve_text_align() {
        // Carries alignment code 1 to 3.
        ThisDatabase.Companion.getInstance().action_setting_ve_text_alignment(setting_ve_text_align);
    }

    public void update_setting_ms_shape() {
        // Carries code 1 or 2 as last written by the shape handlers or received from the subject.
        ThisDatabase.Companion.getInstance().action_setting_ms__shape(setting_ms_shape);
    }

    public void update_setting_ve_width_num() {
        // Carries the items-per-width code held in setting_ve_number_of_item_in_width.
        ThisDatabase.Companion.getInstance().action_setting_ve_width_num(setting_ve_number_of_item_in_width);
    }

    public void update_setting_ve_item_shape() {
        // Carries item shape code 1 to 3.
        ThisDatabase.Companion.getInstance().action_setting_ve_item_shape(setting_ve_item_shape);
    }

    public void update_setting_page_margin() {
        // Carries page margin code 0 to 2.
        ThisDatabase.Companion.getInstance().action_setting_page_margin(setting_page_margin);
    }
}
