/*
 * Settings page that shows and edits four stored settings for the recall phase: a recall duration
 * of 3 to 60 seconds, a sense duration of 3 to 12 seconds, and two on/off flags. On each resume it
 * subscribes to four BehaviorSubjects from ThisDatabase, which deliver the current TSETTING
 * objects on the main thread. Each arrival is stored in a field and copied into its toggle, or its
 * seek bar and label. User edits from seek bars, plus/minus buttons driven by CounterHandler, and
 * toggles write milliseconds or 0/1 into those held objects through setValue1. onPause and
 * onDestroyView hand the held objects back to ThisDatabase and then drop the subscriptions.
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

import androidx.annotation.Nullable;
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

/**
 * Both seek bars store an offset from 3 seconds: progress p means p + 3 seconds, and the matching
 * setting holds that many seconds times 1000.
 */
public class page_setting_play_recall extends Fragment {

    /**
     * These two labels are only looked up and auto-sized in this class; nothing here sets their
     * text.
     */
    AppCompatTextView              tv_setting_ar_tv_number_of_repetition;
    AppCompatTextView              tv_setting_ar_tv_infinite;

    /**
     * The shape stage toggle is forced on and made unclickable. The other two toggles mirror the
     * ae_tts and recall_time_tts_done settings.
     */
    ToggleButton            toggle_recall_shape_stage;
    ToggleButton            toggle_recall_audio_effect_tts;
    ToggleButton            toggle_recall_time_tts_done;

    AppCompatTextView       tv_recall_time;
    AppCompatSeekBar        seekbar_recall_time;

    AppCompatTextView       tv_sense_time;
    AppCompatSeekBar        seekbar_sense_time;

    Button                  btn_seekbar_recall_time_minus;
    Button                  btn_seekbar_recall_time_plus;

    Button                  btn_seekbar_sense_time_minus;
    Button                  btn_seekbar_sense_time_plus;

    /**
     * Latest TSETTING objects delivered by the subscriptions in connect_world; null until the
     * first emission. UI handlers change them in place with setValue1, and update_setting_values
     * passes them back to ThisDatabase.
     */
    TSETTING setting_ar_recall_time;
    TSETTING setting_ar_sense_time;
    TSETTING setting_ar_ae_tts;
    TSETTING setting_ar_recall_time_tts_done;

    /**
     * Holds the four subscriptions made in connect_world. clear() disposes them but leaves the
     * container usable, so each onResume can add new ones.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    CounterHandler.Builder  counterHandlerRecallTime = null;
    CounterHandler.Builder  counterHandlerSenseTime = null;

    /**
     * Route CounterHandler increment and decrement events from the plus/minus buttons to the
     * action_seekbar_* methods, which move the seek bar by one step.
     */
    CounterHandler.CounterListener counterListenerRecallTime = null;
    CounterHandler.CounterListener counterListenerSenseTime = null;


    public  page_setting_play_recall() {
    }

    public static page_setting_play_recall newInstance(int sectionNumber) {
        return  new page_setting_play_recall();
    }

    @Override
    public void    onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
    }

    @Override
    public void    onViewStateRestored(Bundle saved) {
        super.onViewStateRestored(saved);
    }

    @Override
    public void    onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View      onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.page_setting_play_recall, container, false);

        if(rootView != null) {


            tv_setting_ar_tv_number_of_repetition = (AppCompatTextView) rootView.findViewById(R.id.setting_ar_tv_number_of_repetition);
            tv_setting_ar_tv_infinite            = (AppCompatTextView)  rootView.findViewById(R.id.setting_ar_tv_infinite);

            // Text scales uniformly between 5 and 200 dip in 1-dip steps to fit the label; the
            // call is skipped if the layout has no such view.
            if (tv_setting_ar_tv_number_of_repetition != null)
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_setting_ar_tv_number_of_repetition,
                        5, 200, 1, TypedValue.COMPLEX_UNIT_DIP);

            if (tv_setting_ar_tv_infinite != null)
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_setting_ar_tv_infinite,
                        5, 200, 1, TypedValue.COMPLEX_UNIT_DIP);


            toggle_recall_shape_stage       = rootView.findViewById(R.id.setting_ar_toggle_recall_shape_stage);
            toggle_recall_audio_effect_tts  = rootView.findViewById(R.id.setting_ar_toggle_recall_audio_effect_tts);
            toggle_recall_time_tts_done     = rootView.findViewById(R.id.setting_ar_toggle_recall_time_tts_done);

            tv_recall_time                  = rootView.findViewById(R.id.setting_ar_tv_recall_time);
            seekbar_recall_time             = rootView.findViewById(R.id.setting_ar_seekbar_recall_time);

            tv_sense_time                   = rootView.findViewById(R.id.setting_ar_tv_sense_time_after_recall);
            seekbar_sense_time              = rootView.findViewById(R.id.setting_ar_seekbar_sense_time);


            btn_seekbar_recall_time_minus = rootView.findViewById(R.id.setting_ar_seekbar_recall_time_minus);
            btn_seekbar_recall_time_plus = rootView.findViewById(R.id.setting_ar_seekbar_recall_time_plus);

            btn_seekbar_sense_time_minus = rootView.findViewById(R.id.setting_ar_seekbar_sense_time_minus);
            btn_seekbar_sense_time_plus = rootView.findViewById(R.id.setting_ar_seekbar_sense_time_plus);

            // Every plus/minus button and toggle gets the same style_toggle_on background,
            // whatever its checked state.
            btn_seekbar_recall_time_minus.setBackgroundResource(R.drawable.style_toggle_on);
            btn_seekbar_recall_time_plus.setBackgroundResource(R.drawable.style_toggle_on);

            btn_seekbar_sense_time_minus.setBackgroundResource(R.drawable.style_toggle_on);
            btn_seekbar_sense_time_plus.setBackgroundResource(R.drawable.style_toggle_on);

            toggle_recall_shape_stage
                    .setBackgroundResource(R.drawable.style_toggle_on);

            toggle_recall_audio_effect_tts
                    .setBackgroundResource(R.drawable.style_toggle_on);

            toggle_recall_time_tts_done
                    .setBackgroundResource(R.drawable.style_toggle_on);


            // Shown as always on and not clickable, so it works as an indicator and gets no click
            // listener.
            toggle_recall_shape_stage.setChecked(true);
            toggle_recall_shape_stage.setVisibility(View.VISIBLE);
            toggle_recall_shape_stage.setClickable(false);


            Context     context = rootView.getContext();

            // Each toggle's icon is set through Some.img with the inflated view's context.
            Some.img(context, toggle_recall_shape_stage, R.drawable.ic_stage_black_24dp);
            Some.img(context, toggle_recall_audio_effect_tts, R.drawable.ic_hearing_black_24dp);
            Some.img(context, toggle_recall_time_tts_done, R.drawable.ic_hearing_black_24dp);


            // ToggleButton flips its checked state before the click listener runs, so the handler
            // reads the new state.
            toggle_recall_audio_effect_tts
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onClicked_setting_ar_toggle_recall_audio_effect_tts(v);

                        }
                    });



            toggle_recall_time_tts_done
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onClicked_setting_ar_toggle_recall_time_tts_done(v);

                        }
                    });



            // progress 0 maps to 3 seconds
            seekbar_recall_time.setMax(60 - 3);

            // onProgressChanged fires for drags and also for programmatic setProgress calls, so
            // the label follows both. The setting is written only when a touch ends. Example:
            // progress 27 gives 30 s and writes 30000.
            seekbar_recall_time.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        // Seconds value for the current progress; it starts at 3 to match progress
                        // 0.
                        int             progressChangedValue = 3;

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            progressChangedValue = progress + 3;

                            setProgressTextRecallTime(progressChangedValue);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            setProgressTextRecallTime(progressChangedValue);

                            int     value = progressChangedValue * 1000;

                            // Changes only the held object; it reaches ThisDatabase later, in
                            // update_setting_values.
                            setting_ar_recall_time.setValue1(value);
                        }
                    }); // set seek bar change listener

            // Max 9 gives a range of 3 to 12 seconds.
            seekbar_sense_time.setMax(12 - 3);

            seekbar_sense_time.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        // Last seconds value shown; 3 matches progress 0.
                        int             progressChangedValue = 3;

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            progressChangedValue = progress + 3;
                            setProgressTextSenseTime(progressChangedValue);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            setProgressTextSenseTime(progressChangedValue);

                            // Example: progress 9 gives 12 s, stored as 12000 ms.
                            int     value = progressChangedValue * 1000;

                            setting_ar_sense_time.setValue1(value);
                        }
                    }); // set seek bar change listener






        } // if(rootView != null) {

        //-- recall time
        counterListenerRecallTime = new CounterHandler.CounterListener() {
            // The count from CounterHandler is ignored; each event moves the seek bar exactly one
            // step.
            @Override
            public void onIncrement(View view, long count) {
                action_seekbar_recall_time_plus();
            }

            @Override
            public void onDecrement(View view, long count) {
                action_seekbar_recall_time_minus();
            }
        };


        //-- sense time
        counterListenerSenseTime = new CounterHandler.CounterListener() {
            @Override
            public void onIncrement(View view, long count) {
                action_seekbar_sense_time_plus();

            }

            @Override
            public void onDecrement(View view, long count) {

                action_seekbar_sense_time_minus();
            }
        };

        // Both handlers use their plus and minus buttons, a 100 delay, step 1 and no wrap-around,
        // and report through the listeners above.
        counterHandlerRecallTime = new CounterHandler.Builder();
        counterHandlerSenseTime = new CounterHandler.Builder();

        counterHandlerRecallTime.incrementalView(btn_seekbar_recall_time_plus)
                .decrementalView(btn_seekbar_recall_time_minus)
                .isCycle(false)
                .counterDelay(100)
                .counterStep(1)
                .listener(counterListenerRecallTime)
                .build();


        counterHandlerSenseTime.incrementalView(btn_seekbar_sense_time_plus)
                .decrementalView(btn_seekbar_sense_time_minus)
                .isCycle(false)
                .counterDelay(100)
                .counterStep(1)
                .listener(counterListenerSenseTime)
                .build();

        return rootView;
    }



    /**
     * Builds the label as the number, a space, then the localized seconds unit, for example "30 "
     * followed by the unit string.
     */
    public void     setProgressTextRecallTime(int nRecallTime) {
        String strText = Integer.toString(nRecallTime) + " " + getString(R.string.time_unit_sec);

        tv_recall_time.setText(strText);
    }

    public void     setProgressTextSenseTime(int nSenseTime) {
        String strText = Integer.toString(nSenseTime) + " " + getString(R.string.time_unit_sec);

        tv_sense_time.setText(strText);
    }



    /**
     * setProgress clamps to 0..max, so the value is read back through getProgress rather than
     * taken from the local. Example: at progress 57, plus asks for 58, stays at 57, and still
     * writes 60000. The null check covers presses that come before the first emission.
     */
    protected void      action_seekbar_recall_time_plus() {
        int progress = seekbar_recall_time.getProgress() + 1;

        seekbar_recall_time.setProgress(progress);

        int     value = (seekbar_recall_time.getProgress() + 3) * 1000;

        if(setting_ar_recall_time != null)
            setting_ar_recall_time.setValue1(value);

    }

    /**
     * At progress 0, minus asks for -1, which clamps to 0, so the value written is 3000.
     */
    protected void      action_seekbar_recall_time_minus() {
        int progress = seekbar_recall_time.getProgress() - 1;

        seekbar_recall_time.setProgress(progress);

        int     value = (seekbar_recall_time.getProgress() + 3) * 1000;

        if(setting_ar_recall_time != null)
            setting_ar_recall_time.setValue1(value);
    }

    /**
     * Same as recall plus with max 9: at progress 9 the bar stays put and 12000 is written.
     */
    protected void      action_seekbar_sense_time_plus() {
        int progress = seekbar_sense_time.getProgress() + 1;

        seekbar_sense_time.setProgress(progress);

        int value = (seekbar_sense_time.getProgress() + 3) * 1000;

        if(setting_ar_sense_time != null)
            setting_ar_sense_time.setValue1(value);
    }

    /**
     * At progress 0 the bar stays at 0 and 3000 is written.
     */
    protected void      action_seekbar_sense_time_minus() {
        int progress = seekbar_sense_time.getProgress() - 1;

        seekbar_sense_time.setProgress(progress);

        int value = (seekbar_sense_time.getProgress() + 3) * 1000;

        if(setting_ar_sense_time != null)
            setting_ar_sense_time.setValue1(value);
    }



    /**
     * Saves the held settings first, then drops the subscriptions so no emission reaches views
     * that are being destroyed.
     */
    @Override
    public void onDestroyView() {

        update_setting_values();
        clean();

        super.onDestroyView();

    }

    /**
     * Clears subscriptions again; clearing an already empty CompositeDisposable does nothing.
     */
    @Override
    public void     onDestroy() {
        clean();

        super.onDestroy();
    }

    /**
     * Sends the held values to ThisDatabase before unsubscribing, so edits made on this page are
     * passed on when it leaves the foreground.
     */
    @Override
    public void onPause() {
        update_setting_values();
        clean();

        super.onPause();
    }

    /**
     * Subscribes again; each BehaviorSubject replays its current value, so the UI refreshes at
     * once on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        begin();

    }

    private void  clean() {

        // disconnect models
        disconnect_world();

    }

    private void        begin() {

        // connect models
        connect_world();


    }

    /**
     * Makes one observer per setting. Each observer's onNext forwards the value to the matching
     * on_change_* method, and onError and onComplete do nothing.
     */
    private void        connect_world() {




        // observe setting changes
        DisposableObserver<TSETTING> setting_ar_ae_tts_observer =
                new DisposableObserver<TSETTING>() {

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull TSETTING value) {
                        TSETTING aProperty = value;

                        on_change_ar__ae_tts(aProperty);


                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };

        DisposableObserver<TSETTING> setting_ar_recall_time_tts_done_observer =
                new DisposableObserver<TSETTING>() {

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull TSETTING value) {
                        TSETTING aProperty = value;

                        on_change_ar__recall_time_tts_done(aProperty);


                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };

        DisposableObserver<TSETTING> setting_ar_recall_time_observer =
                new DisposableObserver<TSETTING>() {

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull TSETTING value) {
                        TSETTING aProperty = value;

                        on_change_ar__recall_time(aProperty);


                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };

        DisposableObserver<TSETTING> setting_ar_sense_time_observer =
                new DisposableObserver<TSETTING>() {

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull TSETTING value) {
                        TSETTING aProperty = value;

                        on_change_ar__sense_time(aProperty);


                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };




        // observeOn(mainThread) is needed because the on_change_* handlers touch views. Each
        // subscription goes into compositeDisposable so that disconnect_world can end it.
        BehaviorSubject<TSETTING>    ae_tts_subject = ThisDatabase.Companion.getInstance().get_sc_value_ar____ae_tts();
        compositeDisposable.add(ae_tts_subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(setting_ar_ae_tts_observer));


        BehaviorSubject<TSETTING>    recall_time_tts_done_subject = ThisDatabase.Companion.getInstance().get_sc_value_ar__recall_time_tts_done();
        compositeDisposable.add(recall_time_tts_done_subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(setting_ar_recall_time_tts_done_observer));


        BehaviorSubject<TSETTING>    recall_time_subject = ThisDatabase.Companion.getInstance().get_sc_value_ar__recall_time();
        compositeDisposable.add(recall_time_subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(setting_ar_recall_time_observer));


        BehaviorSubject<TSETTING>    sense_time_subject = ThisDatabase.Companion.getInstance().get_sc_value_ar__sense__time();
        compositeDisposable.add(sense_time_subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(setting_ar_sense_time_observer));




    }

    /**
     * clear() rather than dispose(), so the same CompositeDisposable can take new subscriptions on
     * the next begin().
     */
    private void        disconnect_world() {
        compositeDisposable.clear();

    }



    /**
     * Maps the toggle's checked state to 1 (on) or 0 (off) in the held ae_tts setting.
     */
    public void         onClicked_setting_ar_toggle_recall_audio_effect_tts(View view) {
        boolean isOn = ((ToggleButton) view).isChecked();
        int     value = 0;

        if (isOn) {
            value = 1;
        }

        setting_ar_ae_tts.setValue1(value);

    }


    /**
     * Same 1/0 mapping, for the recall_time_tts_done setting.
     */
    public void         onClicked_setting_ar_toggle_recall_time_tts_done(View view) {
        boolean isOn = ((ToggleButton) view).isChecked();
        int     value = 0;

        if (isOn) {
            value = 1;
        }

        setting_ar_recall_time_tts_done.setValue1(value);

    }


    /**
     * The field must be stored before syncing, because the sync methods read the field rather than
     * the argument.
     */
    public void         on_change_ar__recall_time_tts_done(TSETTING aValue) {
        setting_ar_recall_time_tts_done = aValue;
        sync_ui_setting_as_recall_time_tts_done();
    }

    public void         on_change_ar__recall_time(TSETTING aValue) {
        setting_ar_recall_time = aValue;
        sync_ui_setting_as_recall_time();
    }

    public void         on_change_ar__sense_time(TSETTING aValue) {
        setting_ar_sense_time = aValue;
        sync_ui_setting_ar_sense_time();
    }

    public void         on_change_ar__ae_tts(TSETTING aValue) {
        setting_ar_ae_tts = aValue;
        sync_ui_setting_ar_ae_tts();
    }



    /**
     * Any value of 1 or more counts as on; 0 or a negative value is off. setChecked does not fire
     * OnClickListener, so syncing does not write back to the setting.
     */
    public void         sync_ui_setting_ar_ae_tts() {

        boolean     isOn = (1 <= setting_ar_ae_tts.getValue1());

        toggle_recall_audio_effect_tts.setChecked(isOn);


    }
    public void         sync_ui_setting_as_ve_frequency() {

    }

    public void         sync_ui_setting_as_recall_time_tts_done() {
        boolean     isOn = (1 <= setting_ar_recall_time_tts_done.getValue1());

        toggle_recall_time_tts_done.setChecked(isOn);
    }

    /**
     * Converts milliseconds to whole seconds with rounding, then clamps to 3..60. Example: 29600
     * becomes 29.6, then 30, shown as 30 s at progress 27. A stored 1000 becomes 1 and is raised
     * to 3 (progress 0). The setProgress call also fires onProgressChanged, which sets the label
     * again and updates progressChangedValue without touching the setting.
     */
    public void         sync_ui_setting_as_recall_time() {

        int     nRecallTime = Math.round(setting_ar_recall_time.getValue1() / 1000.0f);

        if(nRecallTime < 3)
            nRecallTime = 3;

        if(60 < nRecallTime)
            nRecallTime = 60;


        String  strText = Integer.toString(nRecallTime) + " " + getString(R.string.time_unit_sec);

        tv_recall_time.setText(strText);

        seekbar_recall_time.setProgress(nRecallTime - 3);

    }


    public void         sync_ui_setting_as_cycle_frequency() {

    }

    /**
     * Same conversion with a 3..12 clamp. Example: 15000 becomes 15, is lowered to 12, and goes to
     * progress 9.
     */
    public void         sync_ui_setting_ar_sense_time() {
        int     nSenseTime = Math.round(setting_ar_sense_time.getValue1() / 1000.0f);

        if(nSenseTime < 3)
            nSenseTime = 3;

        if(12 < nSenseTime)
            nSenseTime = 12;


        String  strText = Integer.toString(nSenseTime) + " " + getString(R.string.time_unit_sec);

        tv_sense_time.setText(strText);

        seekbar_sense_time.setProgress(nSenseTime - 3);

    }


    /**
     * Passes all four held objects to ThisDatabase, in the order tts_done, recall time, sense
     * time, ae_tts.
     */
    public void         update_setting_values() {
        update_setting_ar__recall_time_tts_done();
        update_setting_ar__recall_time();
        update_setting_ar__sense_time();
        update_setting_ar__ae_tts();
    }

    public void         update_setting_ar__ae_tts() {
        ThisDatabase.Companion.getInstance().action_setting_ar____ae_tts(setting_ar_ae_tts);
    }

    public void         update_setting_ar__recall_time_tts_done() {
        ThisDatabase.Companion.getInstance().action_setting_ar__recall_time_tts_done(setting_ar_recall_time_tts_done);
    }

    public void         update_setting_ar__recall_time() {
        ThisDatabase.Companion.getInstance().action_setting_ar__recall_time(setting_ar_recall_time);
    }

    public void         update_setting_ar__sense_time() {
        ThisDatabase.Companion.getInstance().action_setting_ar__sense__time(setting_ar_sense_time);
    }


}
