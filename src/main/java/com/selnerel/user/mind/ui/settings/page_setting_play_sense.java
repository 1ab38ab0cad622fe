/*
 * Settings screen that lets the user edit playback options: fixed or variable letter size and the
 * fixed size, page or stage shape, two speech-related on/off switches, a sense time, a gap between
 * pages and which header to show. On each resume it subscribes to one BehaviorSubject per setting
 * from ThisDatabase; every delivered TSETTING is kept in a field and pushed into the widgets by a
 * matching sync_ui method. Taps, drags and the plus/minus buttons change those same TSETTING
 * objects through setValue1. On pause and when the view is destroyed, update_setting_values hands
 * every field back to ThisDatabase, and then all subscriptions are cleared. The click and drag
 * handlers write to these fields, so they rely on the subjects having delivered a value first.
 */
package com.selnerel.user.mind.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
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

public class page_setting_play_sense extends Fragment {
    
    /**
     * Letter size mode pair: fix and variable act as radio buttons, and only fix mode enables the
     * size label, seek bar and its plus/minus buttons.
     */
    ToggleButton toggle_letter_size_fix;
    ToggleButton toggle_letter_size_variable;
    AppCompatTextView tv_letter_size;
    AppCompatSeekBar seekbar_letter_size;
    
    /**
     * Shape pair (page or stage) plus the switch stored in setting_as_ae_tts; the shape pair
     * behaves as a radio group stored as 1 or 2.
     */
    ToggleButton toggle_sense_shape_page;
    ToggleButton toggle_sense_shape_stage;
    ToggleButton toggle_sense_audio_effect_tts;
    
    /**
     * Sense time controls: the bar moves in 100 ms steps from 0 to 12000 ms, and the toggle next
     * to it is stored separately in setting_as_sense_time_tts_done.
     */
    ToggleButton toggle_sense_time_tts_done;
    AppCompatTextView tv_sense_time;
    AppCompatSeekBar seekbar_sense_time;
    
    /**
     * Gap between pages, shown in whole seconds 1 to 6 and stored in milliseconds.
     */
    AppCompatTextView tv_time_margin_between_page;
    AppCompatSeekBar seekbar_time_margin_between_page;

    /**
     * Header pair stored in setting_as_show_sense_cue: page title is 0 and sense cue is 1.
     */
    ToggleButton toggle_sense_header_page_title;
    ToggleButton toggle_sense_header_sense_cue;

    AppCompatTextView tv_setting_as_tv_number_of_repetition;
    AppCompatTextView tv_setting_as_tv_infinite;
    
    Button btn_seekbar_sense_time_minus;
    Button btn_seekbar_sense_time_plus;
    Button btn_seekbar_time_margin_between_page_minus;
    Button btn_seekbar_time_margin_between_page_plus;
    Button btn_seekbar_letter_size_minus;
    Button btn_seekbar_letter_size_plus;
    /**
     * Hold-to-repeat wiring for the three plus/minus button pairs; each builder is given its
     * buttons and listener once in onCreateView.
     */
    CounterHandler.Builder counterHandlerLetterSize = null;
    CounterHandler.Builder counterHandlerSenseTime = null;
    CounterHandler.Builder counterHandlerTimeMarginPage = null;
    CounterHandler.CounterListener counterListenerLetterSize = null;
    CounterHandler.CounterListener counterListenerSenseTime = null;
    CounterHandler.CounterListener counterListenerTimeMarginPage = null;

    /**
     * Each TSETTING field holds the object most recently delivered by its subject in
     * connect_world, and stays null until that first delivery. UI handlers change it with
     * setValue1, and update_setting_values writes it back.
     */
    TSETTING setting_as_sense_time_tts_done;
    TSETTING setting_as_sense_time;
    TSETTING setting_as_time_margin_between_page;
    TSETTING setting_as_text_size;
    TSETTING setting_as_show_sense_cue;
    TSETTING setting_as_shape;
    TSETTING setting_as_ae_tts;
    TSETTING setting_ve_number_of_item_in_width;
    TSETTING setting_ve_item_shape;
    TSETTING setting_num_device_small_length;
    TSETTING setting_ve_text_align;

    /**
     * Created once in the constructor, so it outlives view recreation and is reused across each
     * pause/resume cycle.
     */
    private CompositeDisposable compositeDisposable;
    
    public page_setting_play_sense(){
        super();
        compositeDisposable = new CompositeDisposable();
    }

    public static page_setting_play_sense newInstance(int pageNum_1_base) {
        page_setting_play_sense fragment = new page_setting_play_sense();
        return fragment;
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
        // The returned Bundle is not used; this fragment reads no arguments.
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager adds the view to container
        // itself.
        ViewGroup rootLayout = (ViewGroup) inflater
                .inflate(R.layout.page_setting_play_sense, container, false);

        if (rootLayout!=null) {
            tv_setting_as_tv_number_of_repetition = rootLayout.findViewById(R.id.setting_as_tv_number_of_repetition);
            tv_setting_as_tv_infinite = rootLayout.findViewById(R.id.setting_as_tv_infinite);

            // Both labels scale their text to fit their bounds, between 5 and 200 dp in 1 dp
            // steps.
            if (tv_setting_as_tv_number_of_repetition!=null)
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration( tv_setting_as_tv_number_of_repetition, 5, 200, 1, TypedValue.COMPLEX_UNIT_DIP);
            if (tv_setting_as_tv_infinite!=null)
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration( tv_setting_as_tv_infinite, 5, 200, 1, TypedValue.COMPLEX_UNIT_DIP);

            toggle_letter_size_fix = (ToggleButton) rootLayout.findViewById(R.id.setting_as_toggle_letter_size_fix);
            toggle_letter_size_variable = (ToggleButton) rootLayout.findViewById(R.id.setting_as_toggle_letter_size_variable);
            tv_letter_size = (AppCompatTextView) rootLayout.findViewById(R.id.setting_as_tv_letter_size);
            seekbar_letter_size = (AppCompatSeekBar) rootLayout.findViewById(R.id.setting_as_seekbar_letter_size);
                
            toggle_sense_shape_page = (ToggleButton) rootLayout.findViewById(R.id.setting_as_toggle_sense_shape_page);
            toggle_sense_shape_stage = (ToggleButton) rootLayout.findViewById(R.id.setting_as_toggle_sense_shape_stage);
            toggle_sense_audio_effect_tts = (ToggleButton) rootLayout.findViewById(R.id.setting_as_toggle_sense_audio_effect_tts);

            
            toggle_sense_time_tts_done = (ToggleButton) rootLayout.findViewById(R.id.setting_as_toggle_sense_time_tts_done);
            tv_sense_time = (AppCompatTextView) rootLayout.findViewById(R.id.setting_as_tv_sense_time);
            seekbar_sense_time = (AppCompatSeekBar) rootLayout.findViewById(R.id.setting_as_seekbar_sense_time);

            tv_time_margin_between_page = (AppCompatTextView) rootLayout.findViewById(R.id.setting_as_tv_time_margin_between_page);
            seekbar_time_margin_between_page = (AppCompatSeekBar) rootLayout.findViewById(R.id.setting_as_seekbar_time_margin_between_page);

            toggle_sense_header_page_title = (ToggleButton) rootLayout.findViewById(R.id.setting_as_toggle_sense_header_page_title);
            toggle_sense_header_sense_cue = (ToggleButton) rootLayout.findViewById(R.id.setting_as_toggle_sense_header_sense_cue);

            btn_seekbar_sense_time_minus = (Button) rootLayout.findViewById(R.id.setting_as_seekbar_sense_time_minus);
            btn_seekbar_sense_time_plus = (Button) rootLayout.findViewById(R.id.setting_as_seekbar_sense_time_plus);
            btn_seekbar_time_margin_between_page_minus = (Button) rootLayout.findViewById(R.id.setting_as_seekbar_time_margin_between_page_minus);
            btn_seekbar_time_margin_between_page_plus = (Button) rootLayout.findViewById(R.id.setting_as_seekbar_time_margin_between_page_plus);
            btn_seekbar_letter_size_minus = (Button) rootLayout.findViewById(R.id.setting_as_seekbar_letter_size_minus);
            btn_seekbar_letter_size_plus = (Button) rootLayout.findViewById(R.id.setting_as_seekbar_letter_size_plus);

            // Every plus/minus button and every toggle gets the same background drawable.
            btn_seekbar_letter_size_minus.setBackgroundResource(R.drawable.style_toggle_on);
            btn_seekbar_letter_size_plus.setBackgroundResource(R.drawable.style_toggle_on);
            btn_seekbar_sense_time_minus.setBackgroundResource(R.drawable.style_toggle_on);
            btn_seekbar_sense_time_plus.setBackgroundResource(R.drawable.style_toggle_on);
            btn_seekbar_time_margin_between_page_minus.setBackgroundResource(R.drawable.style_toggle_on);
            btn_seekbar_time_margin_between_page_plus.setBackgroundResource(R.drawable.style_toggle_on);

            toggle_letter_size_fix.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_letter_size_variable.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_sense_shape_page.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_sense_shape_stage.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_sense_audio_effect_tts.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_sense_time_tts_done.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_sense_header_page_title.setBackgroundResource(R.drawable.style_toggle_on);
            toggle_sense_header_sense_cue.setBackgroundResource(R.drawable.style_toggle_on);

            final Context context = rootLayout.getContext();
            Some.img(context, toggle_letter_size_fix, R.drawable.ic_text_size_fix_black_24dp);
            Some.img(context, toggle_letter_size_variable, R.drawable.ic_text_size_variable_black_24dp);
            Some.img(context, toggle_sense_shape_page, R.drawable.ic_page_black_24dp);
            Some.img(context, toggle_sense_shape_stage, R.drawable.ic_stage_black_24dp);
            Some.img(context, toggle_sense_audio_effect_tts, R.drawable.ic_hearing_black_24dp);
            Some.img(context, toggle_sense_time_tts_done, R.drawable.ic_hearing_black_24dp);
            Some.img(context, toggle_sense_header_page_title, R.drawable.ic_page_title_black_24dp);
            Some.img(context, toggle_sense_header_sense_cue, R.drawable.ic_subtitles_black_24dp);

            // Each toggle forwards its click to an onClicked_ method below, which does the
            // radio-group logic and the write to the matching TSETTING.
            toggle_letter_size_fix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked_setting_as_toggle_letter_size_fix(view);
                }
            });

            toggle_letter_size_variable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked_setting_as_toggle_letter_size_variable(view);
                }
            });

            toggle_sense_shape_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked_setting_as_toggle_sense_shape_page(view);
                }
            });

            toggle_sense_shape_stage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked_setting_as_toggle_sense_shape_stage(view);
                }
            });

            toggle_sense_audio_effect_tts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked_setting_as_toggle_sense_audio_effect_tts(view);
                }
            });

            toggle_sense_time_tts_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked_setting_as_toggle_sense_time_tts_done(view);
                }
            });

            toggle_sense_header_page_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked_setting_as_toggle_sense_header_page_title(view);
                }
            });

            toggle_sense_header_sense_cue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked_setting_as_toggle_sense_header_sense_cue(view);
                }
            });

            // Progress 0 to 47 maps to letter sizes 2 to 49 through the +2 offset in the listener
            // below.
            seekbar_letter_size.setMax(Math.round(47.0F));
            
            seekbar_letter_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // 바가 변경되었을때 처리하는 메소드       
                int progressChangedValue = 0;
                // Runs for user drags and also for setProgress calls from the sync and action
                // methods, so the label always follows the bar. Nothing is stored here; storage
                // happens on release or through the plus/minus actions.
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    progressChangedValue = progress + Math.round(2.0F);
                    int letterSize = progressChangedValue;
                    setProgressTextLetterSize(letterSize);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Stores the size only when the drag ends. The stored value is inverted: letter
                // size 12 (progress 10) gives 51 - 12 = 39, so a larger size saves a smaller
                // number, and sync_ui_setting__num_device_small_length undoes this.
                public void onStopTrackingTouch(SeekBar seekBar) {
                    progressChangedValue = seekBar.getProgress() + Math.round(2.0F);
                    setProgressTextLetterSize(progressChangedValue);
                    int letter_size_epsilon = Math.round(51.0F) - progressChangedValue;
                    setting_num_device_small_length.setValue1(letter_size_epsilon);
                }
            });


            // Progress 0 to 120 covers 0 to 12000 ms in 100 ms steps.
            seekbar_sense_time.setMax(120);
            seekbar_sense_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // 바가 변경되었을때 처리하는 메소드
                int progressChangedValue = 0;
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    progressChangedValue = progress;
                    int sense_time_epsilon = progressChangedValue + 0; // 최소값을 0으로 했으니 +0을 한다.
                    // Example: progress 25 gives 2500 ms, shown as 2.5 followed by the seconds
                    // unit.
                    float sense_time_k = sense_time_epsilon * 100;
                    setProgressTextSenseTime(sense_time_k);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Reads the value kept by onProgressChanged instead of asking the bar again;
                    // both match, because every progress change passes through that callback
                    // first.
                    int sense_time_k = progressChangedValue + 0; // 최소값을 0으로 했으니 +0을 한다.
                    float fSenseTimeMs = sense_time_k * 100F;
                    setProgressTextSenseTime(fSenseTimeMs);
                    // Rounding only converts the float back to int; the product is already a whole
                    // number of milliseconds.
                    int v_1 = Math.round(fSenseTimeMs);
                    setting_as_sense_time.setValue1(v_1);
                }
            });


            // Progress 0 to 5 stands for 1 to 6 seconds.
            seekbar_time_margin_between_page.setMax(5);
            seekbar_time_margin_between_page.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // 바가 변경되었을때 처리하는 메소드
                int progressChangedValue = 0;
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    progressChangedValue = progress + 1;  // 0부터 시작하니 최소값 1을 더한다.
                    int v_t = progressChangedValue;
                    setProgressTextTimeMarginPage(v_t);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                    progressChangedValue = seekBar.getProgress() + 1;  // 0부터 시작하니 최소값 1을 더한다.
                    setProgressTextTimeMarginPage(progressChangedValue);
                    // Example: progress 2 is shown as 3 seconds and stored as 3000.
                    int value1 = (progressChangedValue) * 1000; // 초 단위를 1/1000초 단위로 바꾼다.
                    setting_as_time_margin_between_page.setValue1(value1);
                }
            });
        }

        // region___________________________________________________________________________________
        // <M.3.supports>________________________________________________________________ Values
        counterListenerLetterSize = new CounterHandler.CounterListener() {
            @Override
            public void onIncrement(View view, long number) {
                action_seekbar_letter_size_plus();
            }

            @Override
            public void onDecrement(View view, long number) {
                action_seekbar_letter_size_minus();
            }
        };


        counterListenerSenseTime = new CounterHandler.CounterListener() {
            @Override
            public void onIncrement(View view, long number) {
                action_seekbar_sense_time_plus();
            }

            @Override
            public void onDecrement(View view, long number) {
                action_seekbar_sense_time_minus();
            }
        };

        counterListenerTimeMarginPage = new CounterHandler.CounterListener() {
            @Override
            public void onIncrement(View view, long number) {
                action_seekbar_time_margin_page_plus();
            }

            @Override
            public void onDecrement(View view, long number) {
                action_seekbar_time_margin_page_minus();
            }
        };


        counterHandlerLetterSize = new CounterHandler.Builder();
        counterHandlerSenseTime = new CounterHandler.Builder();
        counterHandlerTimeMarginPage = new CounterHandler.Builder();

        // All three handlers share the same settings: no wraparound, a 100 delay and a step of 1,
        // each bound to its own button pair and listener.
        counterHandlerLetterSize.incrementalView(btn_seekbar_letter_size_plus).decrementalView(btn_seekbar_letter_size_minus)
                .isCycle(false).counterDelay(100).counterStep(1L).  // counterStep 일단 1로 한다.
                        listener(counterListenerLetterSize)
                .build();
        counterHandlerSenseTime.incrementalView(btn_seekbar_sense_time_plus).decrementalView(btn_seekbar_sense_time_minus)
                .isCycle(false).counterDelay(100).counterStep(1L).  // counterStep 일단 1로 한다.
                        listener(counterListenerSenseTime)
                .build();
        counterHandlerTimeMarginPage.incrementalView(btn_seekbar_time_margin_between_page_plus).decrementalView(btn_seekbar_time_margin_between_page_minus)
                .isCycle(false).counterDelay(100).counterStep(1L).  // counterStep 일단 1로 한다.
                        listener(counterListenerTimeMarginPage)
                .build();
        // endregion supports_______________________________________________________________________

        return rootLayout;
    }

    /**
     * Only writes the label; the stored setting is unchanged.
     */
    public void setProgressTextLetterSize(int nLetterSize) {
        String s = Integer.toString(nLetterSize);
        tv_letter_size.setText(s);
    }

    /**
     * Input is in milliseconds and is shown as seconds with one decimal, e.g. 12000 becomes 12.0.
     * String.format uses the default locale, so the decimal separator can differ between devices.
     */
    public void setProgressTextSenseTime(float nSenseTimeMs){
        String s = String.format("%.1f", nSenseTimeMs/1000);
        s += " " + getString(R.string.time_unit_sec);
        tv_sense_time.setText(s);
    }
    /**
     * Input is already in whole seconds; no conversion is done.
     */
    public void setProgressTextTimeMarginPage(int nTimeMarginPage){
        String s = Integer.toString(nTimeMarginPage);
        s += " " + getString(R.string.time_unit_sec);
        tv_time_margin_between_page.setText(s);
    }

    // region___________________________________________________________________________________
    // <M.3.events>________________________________________________________________ Events
    protected void action_seekbar_letter_size_plus() {
        // SeekBar.setProgress clamps to 0..max, so progress is read back after setting it. At
        // progress 47 a plus step asks for 48, the bar stays at 47, and the stored value stays 51
        // - 49 = 2. When the progress does change, the bar listener updates the label.
        int progressChangedValue = seekbar_letter_size.getProgress();
        progressChangedValue = progressChangedValue + 1;
        seekbar_letter_size.setProgress(progressChangedValue);
        progressChangedValue = seekbar_letter_size.getProgress();
        int letterSize = progressChangedValue + Math.round(2.0F);
        int letter_size_epsilon = Math.round(51.0F) - letterSize;
        // Skips the write when the subject has not delivered this setting yet; the bar still
        // moves.
        if (setting_num_device_small_length != null) {
            setting_num_device_small_length.setValue1(letter_size_epsilon);
        }
    }

    /**
     * Mirror of the plus action. At progress 0 the bar stays at 0, so the size stays 2 and the
     * stored value stays 49.
     */
    protected void action_seekbar_letter_size_minus() {
        int progressChangedValue = seekbar_letter_size.getProgress();
        progressChangedValue = progressChangedValue - 1;
        seekbar_letter_size.setProgress(progressChangedValue);
        progressChangedValue = seekbar_letter_size.getProgress();
        int letterSize = progressChangedValue + Math.round(2.0F);
        int letter_size_epsilon = Math.round(51.0F) - letterSize;
        if (setting_num_device_small_length != null) {
            setting_num_device_small_length.setValue1(letter_size_epsilon);
        }
    }

    /**
     * Same read-back pattern as the letter size actions. Example: progress 24 becomes 25 and 2500
     * ms is stored; at 120 the bar stays put and 12000 is stored again.
     */
    protected void action_seekbar_sense_time_plus() {
        int progressChangedValue = seekbar_sense_time.getProgress();
        progressChangedValue = progressChangedValue + 1;
        seekbar_sense_time.setProgress(progressChangedValue);
        progressChangedValue = seekbar_sense_time.getProgress();
        int sense_time_epsilon = progressChangedValue + 0; // 최소값을 0으로 했으니 +0을 한다.
        int sense_time_k = sense_time_epsilon * 100;
        if (setting_as_sense_time != null) {
            setting_as_sense_time.setValue1(sense_time_k);
        }
    }

    /**
     * At progress 0 the clamp keeps the bar at 0, so 0 ms is stored.
     */
    protected void action_seekbar_sense_time_minus() {
        int progressChangedValue = seekbar_sense_time.getProgress();
        progressChangedValue = progressChangedValue - 1;
        seekbar_sense_time.setProgress(progressChangedValue);
        progressChangedValue = seekbar_sense_time.getProgress();
        int sense_time_epsilon = progressChangedValue + 0; // 최소값을 0으로 했으니 +0을 한다.
        int sense_time_k = sense_time_epsilon * 100;
        if (setting_as_sense_time != null) {
            setting_as_sense_time.setValue1(sense_time_k);
        }
    }

    /**
     * The stored value uses the clamped progress. Example: progress 5 stays 5 and stores (5 + 1) *
     * 1000 = 6000.
     */
    protected void action_seekbar_time_margin_page_plus() {
        int progressChangedValue = seekbar_time_margin_between_page.getProgress();
        progressChangedValue = progressChangedValue + 1;
        seekbar_time_margin_between_page.setProgress(progressChangedValue);
        progressChangedValue = seekbar_time_margin_between_page.getProgress();
        int value1 = (progressChangedValue + 1) * 1000; // 0부터 시작하니 최소값 1을 더하고, 다시 그 1000배 한다.
        if (setting_as_time_margin_between_page != null) {
            setting_as_time_margin_between_page.setValue1(value1);
        }
    }

    /**
     * At progress 0 the bar stays at 0, so the smallest stored gap is 1000.
     */
    protected void action_seekbar_time_margin_page_minus() {

        int progressChangedValue = seekbar_time_margin_between_page.getProgress();
        progressChangedValue = progressChangedValue - 1;
        seekbar_time_margin_between_page.setProgress(progressChangedValue);
        progressChangedValue = seekbar_time_margin_between_page.getProgress();
        int value1 = (progressChangedValue + 1) * 1000; // 0부터 시작하니 최소값 1을 더하고, 다시 그 1000배 한다.
        if (setting_as_time_margin_between_page != null) {
            setting_as_time_margin_between_page.setValue1(value1);
        }
    }

    // endregion events__________________________________________________________________________
    @Override
    public void onDestroyView() {
        // Writes the current values to ThisDatabase before the subscriptions are dropped. This is
        // the same write-back as in onPause.
        update_setting_values();
        clean();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clearing an already empty CompositeDisposable does nothing, so calling clean again after
        // onDestroyView is harmless.
        clean();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Saves edits made while the screen was visible, then unsubscribes so subject emissions no
        // longer touch the widgets while paused.
        update_setting_values();
        clean();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Subscribes again on every resume; paired with the clear in onPause, so at most one set
        // of observers is active.
        super.onResume();
        begin();
    }

    /**
     * Counterpart of begin; lifecycle callbacks call these instead of the subscription methods
     * directly.
     */
    private void clean(){
        disconnect_world();
        
    }

    private void begin(){
        connect_world();
    }

    /**
     * Makes one subscription for each of the eight observed settings. A BehaviorSubject gives a
     * new subscriber its latest value at once, so the widgets resync with the stored settings on
     * every resume. observeOn moves each delivery to the main thread because the handlers touch
     * views.
     */
    private void connect_world(){
        
        // An error ends this observer, so the setting receives no further values until the next
        // resume subscribes again.
        DisposableObserver<TSETTING> observerSmallLength = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING value) {
                on_num_device_small_length(value);
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {
            }
        };
        // The value from this subject is the inverted letter size handled in
        // sync_ui_setting__num_device_small_length.
        BehaviorSubject<TSETTING> subjectSmallLength = ThisDatabase.Companion.getInstance().get_s_num_devide_small_length();
        // Adding to the composite is what lets disconnect_world cancel this subscription later.
        compositeDisposable.add(subjectSmallLength
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observerSmallLength));
        

        DisposableObserver<TSETTING> observerShape = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aProperty) {
                on_change_as_shape(aProperty);
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {
            }
        };
        BehaviorSubject<TSETTING> subjectShape = ThisDatabase.Companion.getInstance().get_sc_value_as__shape();
        compositeDisposable.add(subjectShape
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observerShape));

        DisposableObserver<TSETTING> observerAeTts = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aProperty) {
                on_change_as__ae_tts(aProperty);
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {
            }
        };
        BehaviorSubject<TSETTING> subjectAeTts = ThisDatabase.Companion.getInstance().get_sc_value_as____ae_tts();
        compositeDisposable.add(subjectAeTts
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observerAeTts));

        

        DisposableObserver<TSETTING> observerSenseTimeTtsDone = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aProperty) {
                on_change_as__sense__time_tts_done(aProperty);
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {
            }
        };
        BehaviorSubject<TSETTING> subjectSenseTimeTtsDone = ThisDatabase.Companion.getInstance().get_sc_value_as__sense__time_tts_done();
        compositeDisposable.add(subjectSenseTimeTtsDone
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observerSenseTimeTtsDone));
        
        
        DisposableObserver<TSETTING> observerSenseTime = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aProperty) {
                on_change_as__sense__time(aProperty);
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {
            }
        };
        BehaviorSubject<TSETTING> subjectSenseTime = ThisDatabase.Companion.getInstance().get_sc_value_as__sense__time();
        compositeDisposable.add(subjectSenseTime
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observerSenseTime));
        
        
        DisposableObserver<TSETTING> observerTimeMargin = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aProperty) {
                on_change_as_time_margin_between_page(aProperty);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };
        BehaviorSubject<TSETTING> subjectTimeMargin = ThisDatabase.Companion.getInstance().get_sc_value_as_time_margin_between_page();
        compositeDisposable.add(subjectTimeMargin
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observerTimeMargin));
        
        
        DisposableObserver<TSETTING> observerTextSize = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aProperty) {
                on_change_as__text_size(aProperty);
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {
            }
        };
        BehaviorSubject<TSETTING> subjectTextSize = ThisDatabase.Companion.getInstance().get_sc_value_as__text_size();
        compositeDisposable.add(subjectTextSize
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observerTextSize));
        

        DisposableObserver<TSETTING> observerShowSenseCue = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING aProperty) {
                on_change_as_show_sense_cue(aProperty);
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {
            }
        };
        BehaviorSubject<TSETTING> subjectShowSenseCue = ThisDatabase.Companion.getInstance().get_sc_value_as_show_sense_cue();
        compositeDisposable.add(subjectShowSenseCue
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observerShowSenseCue));
        
    }

    /**
     * clear disposes every subscription but leaves the container usable, which connect_world needs
     * on the next resume; dispose would make it reject later additions.
     */
    private void disconnect_world(){
        compositeDisposable.clear();
    }

    // region___________________________________________________________________________________
    // <M.3.events>________________________________________________________________ Events
    public void onClicked_setting_as_toggle_sense_shape_page(View view){
        // Radio behavior: checking page unchecks stage and stores 1. Tapping page while it is
        // already checked turns it off, so it is checked again and nothing is stored, which keeps
        // exactly one shape selected.
        ToggleButton tv_toggle = ((ToggleButton)view);
        boolean onOff = tv_toggle.isChecked();
        if (onOff){
            
            toggle_sense_shape_stage.setChecked(false);
            setting_as_shape.setValue1(1);

        }else {
            toggle_sense_shape_page.setChecked(true);
        }
    }
    /**
     * Same as the page handler with the roles swapped; stage is stored as 2.
     */
    public void onClicked_setting_as_toggle_sense_shape_stage(View view){
        ToggleButton tv_toggle = ((ToggleButton)view);
        boolean onOff = tv_toggle.isChecked();
        if (onOff){
            
            toggle_sense_shape_page.setChecked(false);
            setting_as_shape.setValue1(2);

        }else {
            toggle_sense_shape_stage.setChecked(true);
        }
    }

    /**
     * Independent switch: checked stores 1, unchecked stores 0.
     */
    public void onClicked_setting_as_toggle_sense_audio_effect_tts(View view){
        ToggleButton tv_toggle = ((ToggleButton)view);
        boolean onOff = tv_toggle.isChecked();
        int value1 = onOff ? 1 : 0;
        setting_as_ae_tts.setValue1(value1);
    }

    /**
     * Independent switch stored as 1 or 0, with no effect on the sense time bar.
     */
    public void onClicked_setting_as_toggle_sense_time_tts_done(View view){
        ToggleButton tv_toggle = ((ToggleButton)view);
        boolean onOff = tv_toggle.isChecked();
        int isTtsDone = onOff ? 1 : 0;
        setting_as_sense_time_tts_done.setValue1(isTtsDone);
    }
    
    /**
     * Radio pair with the sense cue toggle: choosing the page title stores 0, and tapping it while
     * already chosen re-checks it instead of leaving neither header selected.
     */
    public void onClicked_setting_as_toggle_sense_header_page_title(View view){
        ToggleButton tv_toggle = ((ToggleButton)view);
        boolean onOff = tv_toggle.isChecked();
        if (onOff){
            toggle_sense_header_sense_cue.setChecked(false);
            setting_as_show_sense_cue.setValue1(0);
        }else {
            toggle_sense_header_page_title.setChecked(true);
        }
    }
    /**
     * Choosing the sense cue stores 1; the else branch keeps one header always selected.
     */
    public void onClicked_setting_as_toggle_sense_header_sense_cue(View view){
        ToggleButton tv_toggle = ((ToggleButton)view);
        boolean onOff = tv_toggle.isChecked();
        if (onOff){
            toggle_sense_header_page_title.setChecked(false);
            setting_as_show_sense_cue.setValue1(1);
        }else {
            toggle_sense_header_sense_cue.setChecked(true);
        }
    }

    /**
     * Fixed mode stores 1 and enables the size label, bar and plus/minus buttons so the size can
     * be edited.
     */
    public void onClicked_setting_as_toggle_letter_size_fix(View view){

        ToggleButton tv_toggle = ((ToggleButton)view);
        boolean onOff = tv_toggle.isChecked();
        if (onOff){
            toggle_letter_size_variable.setChecked(false);
            tv_letter_size.setEnabled(true);
            seekbar_letter_size.setEnabled(true);
            btn_seekbar_letter_size_minus.setEnabled(true);
            btn_seekbar_letter_size_plus.setEnabled(true);
            setting_as_text_size.setValue1(1);
        }else {
            toggle_letter_size_fix.setChecked(true);
        }
    }

    /**
     * Variable mode stores 2 and disables the fixed size controls. It also enables both shape
     * toggles, which sync_ui_setting_as_text_size does not do.
     */
    public void onClicked_setting_as_toggle_letter_size_variable(View view) {
        ToggleButton tv_toggle = ((ToggleButton)view);
        boolean onOff = tv_toggle.isChecked();
        if (onOff){
            toggle_letter_size_fix.setChecked(false);
            tv_letter_size.setEnabled(false);
            seekbar_letter_size.setEnabled(false);
            btn_seekbar_letter_size_minus.setEnabled(false);
            btn_seekbar_letter_size_plus.setEnabled(false);
            toggle_sense_shape_page.setEnabled(true);
            toggle_sense_shape_stage.setEnabled(true);
            setting_as_text_size.setValue1(2);
        }else {
            toggle_letter_size_variable.setChecked(true);
        }
    }
    // endregion events__________________________________________________________________________


    // region___________________________________________________________________________________
    // <M.3.views>________________________________________________________________ Views
    void on_num_device_small_length(TSETTING aProperty){
        // Keeps the delivered object so later edits and update_setting_values work on it, then
        // redraws the letter size widgets.
        setting_num_device_small_length = aProperty;
        sync_ui_setting__num_device_small_length();
    }

    /**
     * Each on_change_ method below follows the same pattern: store the delivered object in its
     * field, then refresh only the widgets for that setting.
     */
    public void on_change_as__ae_tts(TSETTING aProperty){
        setting_as_ae_tts = aProperty;
        sync_ui_setting_as_ae_tts();
    }
    public void on_change_as_shape(TSETTING aProperty){
        setting_as_shape = aProperty;
        sync_ui_setting_as_shape();
    }
    public void on_change_as_time_margin_between_page(TSETTING aProperty){
        setting_as_time_margin_between_page = aProperty;
        sync_ui_setting_as_time_margin_between_page();
    }
    public void on_change_as__text_size(TSETTING aProperty){
        setting_as_text_size = aProperty;
        sync_ui_setting_as_text_size();
    }
    public void on_change_as__sense__time_tts_done(TSETTING aProperty){
        setting_as_sense_time_tts_done = aProperty;
        sync_ui_setting_as_sense_time_tts_done();
    }
    public void on_change_as__sense__time(TSETTING aProperty){
        setting_as_sense_time = aProperty;
        sync_ui_setting_as_sense_time();
    }
    public void on_change_as_show_sense_cue(TSETTING aProperty){
        setting_as_show_sense_cue = aProperty;
        sync_ui_setting_as_show_sense_cue();
    }

    /**
     * Only 1 (page) and 2 (stage) are mapped; any other value leaves both toggles as they are.
     */
    public void sync_ui_setting_as_shape() {
        int current_shape_int = setting_as_shape.getValue1();
        switch(current_shape_int){
            case 1:
                toggle_sense_shape_page.setChecked(true);
                toggle_sense_shape_stage.setChecked(false);
                break;
            case 2:
                toggle_sense_shape_page.setChecked(false);
                toggle_sense_shape_stage.setChecked(true);
                break;
        }
    }

    public void sync_ui_setting_as_ae_tts() {
        // Any value of 1 or more counts as on; 0 and negatives count as off.
        boolean onOff = 1 <= setting_as_ae_tts.getValue1();
        toggle_sense_audio_effect_tts.setChecked(onOff);
    }

    public void sync_ui_setting_as_sense_time_tts_done() {
        // Same rule as the ae_tts switch: on for values of 1 or more.
        boolean onOff = 1 <= setting_as_sense_time_tts_done.getValue1();
        toggle_sense_time_tts_done.setChecked(onOff);
    }

    public void sync_ui_setting_as_time_margin_between_page() {

        // Example: 2600 ms becomes 2.6 and rounds to 3 seconds.
        int nTimeMarginPage_k = Math.round(setting_as_time_margin_between_page.getValue1()/1000F);  // 1/1000초 단위 값을 초 단위로 반올림한다.
        // Clamped to 1..6 so the progress derived below stays inside the bar's 0..5 range; a
        // stored 0 shows as 1 second.
        if (nTimeMarginPage_k < 1) nTimeMarginPage_k = 1;
        if (6 < nTimeMarginPage_k)
            nTimeMarginPage_k = 6;
        
        String nTimeMarginPage = Integer.toString(nTimeMarginPage_k);
        nTimeMarginPage += " " + getString(R.string.time_unit_sec);
        tv_time_margin_between_page.setText(nTimeMarginPage);

        // Inverse of the +1 offset in the bar listener: 3 seconds is progress 2.
        int seekbar_progress = nTimeMarginPage_k - 1;
        seekbar_time_margin_between_page.setProgress(seekbar_progress);
    }

    public void sync_ui_setting_as_sense_time() {
        
        int sense_time_k = setting_as_sense_time.getValue1();
        // Clamped to 0..12000 ms to match the bar's 0..120 range before the label is drawn.
        if (sense_time_k<0) sense_time_k = 0;
        if (12000 < sense_time_k)
            sense_time_k = 12000;
        setProgressTextSenseTime(sense_time_k);
        // Example: 2549 ms becomes 25.49 and rounds to progress 25. When the progress changes, the
        // bar listener redraws the label from the rounded value, 2.5 seconds.
        int sense_time_epsilon = Math.round((sense_time_k - 0) / 100F);
        seekbar_sense_time.setProgress(sense_time_epsilon);
    }

    public void sync_ui_setting__num_device_small_length(){
        int letter_size_epsilon = setting_num_device_small_length.getValue1();
        // Clamped to 2..49, the range the bar can produce as 51 - size.
        if (letter_size_epsilon < 2.0F) letter_size_epsilon = Math.round(2.0F);
        if (49.0F < letter_size_epsilon)
            letter_size_epsilon = Math.round(49.0F);
        // Undoes the inversion: 49 - epsilon + 2 equals 51 - epsilon, so a stored 39 gives size 12
        // and progress 10.
        int letter_size_k = Math.round(49.0F) - letter_size_epsilon;
        letter_size_k += Math.round(2.0F);
        String s = Integer.toString(letter_size_k);
        tv_letter_size.setText(s);
        int seekbar_progress = letter_size_k - Math.round(2.0F);
        seekbar_letter_size.setProgress(seekbar_progress);
    }

    /**
     * Only 1 (fixed) and 2 (variable) are mapped; any other value changes no widget. Unlike the
     * click handler, the shape toggles are not touched.
     */
    public void sync_ui_setting_as_text_size(){
        int text_size = setting_as_text_size.getValue1();
        switch(text_size){
            case 1:
                toggle_letter_size_fix.setChecked(true);
                toggle_letter_size_variable.setChecked(false);
                tv_letter_size.setEnabled(true);
                seekbar_letter_size.setEnabled(true);
                btn_seekbar_letter_size_minus.setEnabled(true);
                btn_seekbar_letter_size_plus.setEnabled(true);
                break;
            case 2:
                toggle_letter_size_fix.setChecked(false);
                toggle_letter_size_variable.setChecked(true);
                tv_letter_size.setEnabled(false);
                seekbar_letter_size.setEnabled(false);
                btn_seekbar_letter_size_minus.setEnabled(false);
                btn_seekbar_letter_size_plus.setEnabled(false);
                break;
        }
    }
    public void sync_ui_setting_as_show_sense_cue(){
        int show_sense_cue = setting_as_show_sense_cue.getValue1();
        // 0 selects the page title and any value of 1 or more selects the sense cue; negative
        // values leave both toggles unchanged.
        if (show_sense_cue == 0){
            toggle_sense_header_page_title.setChecked(true);
            toggle_sense_header_sense_cue.setChecked(false);
        }else if (1 <= show_sense_cue){
            toggle_sense_header_page_title.setChecked(false);
            toggle_sense_header_sense_cue.setChecked(true);
        }
    }
    // endregion views___________________________________________________________________________


    // region___________________________________________________________________________________
    // <SUPPORT_METHODS>
    public void update_setting_values(){
        // Passes every held TSETTING field to its ThisDatabase action method; runs from onPause
        // and onDestroyView.
        update_setting_num_device_small_length();
        update_setting_as_text_size();
        update_setting_ve_item_shape();
        update_setting_ve_text_align();
        update_setting_as__shape();
        update_setting_ve_width_num();
        update_setting_as__sense__time_tts_done();
        update_setting_as__sense_time();
        update_setting_as_time_margin_between_page();
        update_setting_as__ae_tts();
        update_setting_as_show_sense_cue();
    }

    /**
     * Each update_ method below passes one field to its own action method on the shared
     * ThisDatabase instance.
     */
    public void update_setting_as__shape(){
        ThisDatabase.Companion.getInstance().action_setting_as__shape(setting_as_shape);
    }
    public void update_setting_ve_width_num(){
        ThisDatabase.Companion.getInstance().action_setting_ve_width_num(setting_ve_number_of_item_in_width);
    }
    public void update_setting_as__ae_tts(){
        // Returns without writing when this setting was never delivered, so no null is passed on.
        if (setting_as_ae_tts == null) return;
        ThisDatabase.Companion.getInstance().action_setting_as____ae_tts(setting_as_ae_tts);
    }
    public void update_setting_as__sense__time_tts_done(){
        // Same guard as for ae_tts: no write before the first delivery.
        if (setting_as_sense_time_tts_done == null) return;
        ThisDatabase.Companion.getInstance().action_setting_as__sense__time_tts_done(setting_as_sense_time_tts_done);
    }
    public void update_setting_as_show_sense_cue(){
        ThisDatabase.Companion.getInstance().action_setting_as_show_sense_cue(setting_as_show_sense_cue);
    }
    public void update_setting_as__sense_time(){
        ThisDatabase.Companion.getInstance().action_setting_as__sense__time(setting_as_sense_time);
    }
    public void update_setting_as_time_margin_between_page(){
        ThisDatabase.Companion.getInstance().action_setting_as_time_margin_between_page(setting_as_time_margin_between_page);
    }
    public void update_setting_num_device_small_length(){
        ThisDatabase.Companion.getInstance().action_setting_num_devide_small_length(setting_num_device_small_length);
    }
    public void update_setting_as_text_size(){
        ThisDatabase.Companion.getInstance().action_setting_as__text_size(setting_as_text_size);
    }
    public void update_setting_ve_item_shape(){
        ThisDatabase.Companion.getInstance().action_setting_ve_item_shape(setting_ve_item_shape);
    }
    public void update_setting_ve_text_align(){
        ThisDatabase.Companion.getInstance().action_setting_ve_text_alignment(setting_ve_text_align);
    }
    // endregion supports_______________________________________________________________________
}
