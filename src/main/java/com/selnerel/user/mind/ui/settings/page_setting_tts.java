/*
 * Presents the text-to-speech settings: speech rate and pitch seekbars with plus, minus and reset
 * buttons, a list of the engine's languages, and shortcuts to the system engine settings and the
 * voice-data installer. onCreateView builds the views and default settings of 1.0. onResume
 * subscribes to database and world subjects; each latest TSETTING or Locale replaces the local
 * copy and redraws the controls, and then the engine labels are refreshed. Control changes only
 * edit the in-memory TSETTING objects. onPause and onDestroyView write both settings to the
 * database and drop the subscriptions, and the next onResume subscribes again.
 */
package com.selnerel.user.mind.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.tts.AppTTS;
import com.selnerel.user.mind.ui.CounterHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Locale;
import java.util.Set;

public class page_setting_tts extends Fragment {
    /**
     * Filled once in onCreateView from the engine's available languages; it is given the same
     * layout manager that the recycler view uses.
     */
    private rv_adapter_languages adapter_languages;
    // *******************************************************************************
    private AppCompatTextView tvSetTTSEngine;
    /**
     * Header labels whose text updateUi rebuilds on every resume as the string resource followed
     * by a count in parentheses.
     */
    private AppCompatTextView tvInstallVoiceData;

    // *******************************************************************************
    /**
     * Returns a new instance of this fragment.
     */
    public static page_setting_tts newInstance( int pageNum_1_base ) {
        // ----------------------------------------
        page_setting_tts fragment = new page_setting_tts();
        // ----------------------------------------
        return fragment;
    } // newInstance

    //region "onSaveInstanceState, onViewStateRestored, onCreate"
    // *******************************************************************************
    @Override
    public void onSaveInstanceState( Bundle savedInstanceState ) {
        super.onSaveInstanceState( savedInstanceState );
    } // onSaveInstanceState

    @Override
    public void onViewStateRestored( Bundle savedInstanceState ) {
        super.onViewStateRestored( savedInstanceState );
    } // onViewStateRestored

    // *******************************************************************************
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // ----------------------------------------
        getArguments();
        // ----------------------------------------
    } // onCreate
    //endregion

    //region "onCreateView"
    // *******************************************************************************
    public View
    onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // ----------------------------------------
        ViewGroup rootView = (ViewGroup) inflater.inflate( R.layout.page_setting_tts, container, false );
        // ----------------------------------------

        setting_tts_speech_rate = new TSETTING();
        // Local defaults give the seekbar listeners and reset buttons an object to write into
        // before the first subject emission arrives after onResume; both start at 1.0, which is
        // progress 5 on either seekbar.
        setting_tts_speech_rate.setName( "tts_speech_rate" );
        setting_tts_speech_rate.setValue2( 1.0f );

        setting_tts_speech_pitch = new TSETTING();
        setting_tts_speech_pitch.setName( "tts_pitch" );
        setting_tts_speech_pitch.setValue2( 1.0f );

        // ----------------------------------------
        tv_speech_rate          = rootView.findViewById( R.id.setting_tts_tv_speech_rate             );
        seekbar_speech_rate     = rootView.findViewById( R.id.setting_tts_seekbar_speech_rate        );
        btn_seekbar_speech_rate_minus = rootView.findViewById( R.id.setting_tts_seekbar_speech_rate_minus    );
        btn_seekbar_speech_rate_plus  = rootView.findViewById( R.id.setting_tts_seekbar_speech_rate_plus     );
        btn_seekbar_speech_rate_normal= rootView.findViewById( R.id.setting_tts_speech_rate_normal);

        // The three rate buttons share one toggle-on background, and the pitch block below repeats
        // the same pattern.
        btn_seekbar_speech_rate_minus.setBackgroundResource(   R.drawable.style_toggle_on );
        btn_seekbar_speech_rate_plus.setBackgroundResource(    R.drawable.style_toggle_on );
        btn_seekbar_speech_rate_normal.setBackgroundResource(  R.drawable.style_toggle_on );
        // ----------------------------------------
        tv_speech_pitch         = rootView.findViewById( R.id.setting_tts_tv_speech_pitch        );
        seekbar_speech_pitch    = rootView.findViewById( R.id.setting_tts_seekbar_speech_pitch   );
        btn_seekbar_speech_pitch_minus = rootView.findViewById( R.id.setting_tts_seekbar_speech_pitch_minus  );
        btn_seekbar_speech_pitch_plus  = rootView.findViewById( R.id.setting_tts_seekbar_speech_pitch_plus   );
        btn_seekbar_speech_pitch_normal= rootView.findViewById( R.id.setting_tts_speech_pitch_normal );

        btn_seekbar_speech_pitch_minus.setBackgroundResource(  R.drawable.style_toggle_on );
        btn_seekbar_speech_pitch_plus.setBackgroundResource(   R.drawable.style_toggle_on );
        btn_seekbar_speech_pitch_normal.setBackgroundResource( R.drawable.style_toggle_on );
        // ----------------------------------------------------
        tvSetTTSEngine      = rootView.findViewById( R.id.tv_setting_tts_engine );
        tvInstallVoiceData  = rootView.findViewById( R.id.tv_text_install_voice_data );

        // The engine row and the voice-data row each have an image button and a card, and both
        // views of a row are wired to the same opener below, so a tap on either one has the same
        // effect.
        mBtnImgSettingCurrentEngine = rootView.findViewById( R.id.setting_tts_img_set_current_engine );
        mCardViewSetEngine          = rootView.findViewById( R.id.card_view_set_tts_engine );
        mButtonCurrentEngine        = rootView.findViewById( R.id.setting_tts_btn_current_engine );

        mBtnImgInstallVoiceData     = rootView.findViewById( R.id.img_btn_text_install_voice_data );
        mCardViewInstallVoiceData   = rootView.findViewById( R.id.card_view_install_voice_data );
        mButtonCurrentLanguage      = rootView.findViewById( R.id.setting_tts_btn_current_language );
        // ----------------------------------------------------
        mBtnImgSettingCurrentEngine.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                openSettingTTSEngine();
            }
        } );
        mCardViewSetEngine.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                openSettingTTSEngine();
            }
        } );
        // ----------------------------------------------------
        mBtnImgInstallVoiceData.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                openInstallVoiceData();
            }
        } );
        mCardViewInstallVoiceData.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                openInstallVoiceData();
            }
        } );
        // ----------------------------------------------------
        String current_engine_label = AppTTS.getInstance().getCurrentEngineLabel();
        // The engine label and language name are set here once at inflation and again by updateUi
        // on each resume; a null locale leaves the language text as inflated.
        mButtonCurrentEngine.setText( current_engine_label );
        // ****************************************************
        Locale current_locale = AppTTS.getInstance().getCurrentLanguage();
        if ( current_locale != null ) {
            String text = current_locale.getDisplayName();
            mButtonCurrentLanguage.setText( text );
        }
        // ----------------------------------------------------
        // init languages
        // ----------------------------------------------------
        linearLayoutManager2 = new LinearLayoutManager(
                rootView.getContext(),
                LinearLayoutManager.VERTICAL,
                false
        );
        // ----------------------------------------------------
        adapter_languages = new rv_adapter_languages( linearLayoutManager2 );
        // One vertical, non-reversed LinearLayoutManager is shared by the adapter and the recycler
        // view, and its orientation also sets the direction of the divider lines added below.
        recyclerView_languages  = rootView.findViewById( R.id.recycler_view_languages_available );
        recyclerView_languages.setLayoutManager( linearLayoutManager2 ) ;
        recyclerView_languages.setAdapter( adapter_languages );

        mDividerItemDecoration2 = new DividerItemDecoration(
                recyclerView_languages.getContext(),
                linearLayoutManager2.getOrientation()
        );
        recyclerView_languages.addItemDecoration( mDividerItemDecoration2 );
        // ----------------------------------------------------
        Set<Locale> available_languages = AppTTS.getInstance().getAvailableLanguages();
        // The language set is read only here; unlike the counts in updateUi, it is not reloaded on
        // resume.
        adapter_languages.setData( available_languages );
        // ----------------------------------------------------
        seekbar_speech_rate.setMax( 25 ); // speech rate 0.5 .. 3.0 in 0.1 steps
        // Progress 0..25 maps to rate as 0.5 + progress × 0.1: progress 5 gives 1.0 and progress
        // 25 gives 3.0, the same bounds that sync_ui_setting_tts_speech_rate clamps to. Dragging
        // only updates the label, and the value is stored into the setting on release.
        seekbar_speech_rate.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            // Each callback recomputes the value from the progress it receives or reads, so this
            // field carries no state that another callback depends on.
            int progressChangedValue = 0;
            public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
                progressChangedValue = progress;
                // ->--------------------------------
                float value = 0.5f + progressChangedValue * 0.1f;
                // onProgressChanged also runs when code changes the progress with setProgress
                // (fromUser false), so the plus/minus actions and the sync_ui methods refresh the
                // label through here too.
                setProgressTextSpeechRate( value );
                // <-------------------------------
            } // onProgressChanged

            public void onStartTrackingTouch( SeekBar seekBar ) {
            }

            public void onStopTrackingTouch( SeekBar seekBar ) {
                // On release the final position is read from the seekbar itself and converted with
                // the same formula before it is stored.
                progressChangedValue = seekBar.getProgress();
                // ->--------------------------------
                float value = 0.5f + progressChangedValue * 0.1f;
                setProgressTextSpeechRate( value );
                // ->--------------------------------
                if ( setting_tts_speech_rate != null ) {
                    setting_tts_speech_rate.setValue2( value );
                }
                // <-------------------------------
            } // onStopTrackingTouch
        } );
        // ------------------------
        btn_seekbar_speech_rate_normal.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Reset stores 1.0 and lets sync_ui move the seekbar to round((1.0 − 0.5) × 10) =
                // 5 and the label to "1.0", so the label, the bar and the stored value agree.
                if ( setting_tts_speech_rate == null ) return;
                setting_tts_speech_rate.setValue2( 1.0f );
                sync_ui_setting_tts_speech_rate();
            } // onClick
        } );
        // ----------------------------------------------------
        seekbar_speech_pitch.setMax( 15 ); // pitch 0.5 .. 2.0 in 0.1 steps
        // Pitch uses the same mapping with max 15, so progress 0..15 covers 0.5..2.0; for example,
        // progress 8 gives 1.3.
        seekbar_speech_pitch.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
                progressChangedValue = progress;
                // ->--------------------------------
                float value = 0.5f + progressChangedValue * 0.1f;
                setProgressTextSpeechPitch( value );
                // <-------------------------------
            } // onProgressChanged

            public void onStartTrackingTouch( SeekBar seekBar ) {
            }

            public void onStopTrackingTouch( SeekBar seekBar ) {
                // ->--------------------------------
                progressChangedValue = seekBar.getProgress();
                float value = 0.5f + progressChangedValue * 0.1f;
                setProgressTextSpeechPitch( value );
                // ->--------------------------------
                if ( setting_tts_speech_pitch != null ) {
                    setting_tts_speech_pitch.setValue2( value );
                }
                // <-------------------------------
            } // onStopTrackingTouch
        } );
        // ------------------------
        btn_seekbar_speech_pitch_normal.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Same reset path as for rate: the value becomes 1.0 and the pitch seekbar goes to
                // progress 5.
                if ( setting_tts_speech_pitch == null ) return;
                setting_tts_speech_pitch.setValue2( 1.0f );
                sync_ui_setting_tts_speech_pitch();
            } // onClick
        } );
        // ************************************************
        // create actions
        // ************************************************
        counterListenerSpeechRate = new CounterHandler.CounterListener()
        {
            // The counter's number argument is ignored, and every increment or decrement callback
            // moves the seekbar by exactly one notch, which is 0.1.
            @Override
            public void onIncrement( View view, long number ) {
                action_seekbar_speech_rate_plus();
            } // onIncrement

            @Override
            public void onDecrement( View view, long number ){
                action_seekbar_speech_rate_minus();
            } // onDecrement
        };

        // Mirrors the rate listener, stepping the pitch seekbar one notch per callback.
        counterListenerSpeechPitch = new CounterHandler.CounterListener()
        {
            @Override
            public void onIncrement( View view, long number ) {
                action_seekbar_speech_pitch_plus();
            } // onIncrement

            @Override
            public void onDecrement( View view, long number ){
                action_seekbar_speech_pitch_minus();
            } // onDecrement
        };

        // *******************************************************************************
        counterHandlerSpeechRate = new CounterHandler.Builder();
        // Each builder gets one control's plus and minus buttons, no cycling, a delay of 100 and a
        // step of 1. These buttons get no click listener anywhere else in this class, so all their
        // presses go through the counter handlers.
        counterHandlerSpeechPitch = new CounterHandler.Builder();
        // *******************************************************************************
        counterHandlerSpeechRate
                .incrementalView( btn_seekbar_speech_rate_plus)
                .decrementalView( btn_seekbar_speech_rate_minus)
                .isCycle( false )
                .counterDelay( 100 )
                .counterStep( 1L )
                .listener( counterListenerSpeechRate ).build();
        // *******************************************************************************
        counterHandlerSpeechPitch
                .incrementalView( btn_seekbar_speech_pitch_plus)
                .decrementalView( btn_seekbar_speech_pitch_minus)
                .isCycle( false )
                .counterDelay( 100 )
                .counterStep( 1L )
                .listener( counterListenerSpeechPitch ).build();


        // ----------------------------------------
        return rootView;
    } // onCreateView
    //endregion

    // ****************************************************
    CounterHandler.CounterListener counterListenerSpeechRate = null;
    /**
     * The listeners and builders stay in fields after build(), so they remain referenced for the
     * fragment's lifetime.
     */
    CounterHandler.CounterListener counterListenerSpeechPitch = null;
    CounterHandler.Builder         counterHandlerSpeechRate = null;
    CounterHandler.Builder         counterHandlerSpeechPitch = null;
    // *******************************************************************************
    Button btn_seekbar_speech_rate_minus;
    /**
     * Plus and minus buttons are driven only by the counter handlers; the normal buttons reset
     * their setting to 1.0.
     */
    Button btn_seekbar_speech_rate_plus;
    Button btn_seekbar_speech_rate_normal;
    Button btn_seekbar_speech_pitch_minus;
    Button btn_seekbar_speech_pitch_plus;
    Button btn_seekbar_speech_pitch_normal;
    // ****************************************************

    private ImageButton mBtnImgSettingCurrentEngine;
    private CardView            mCardViewSetEngine;
    private AppCompatTextView   mButtonCurrentEngine;

    private ImageButton mBtnImgInstallVoiceData;
    private CardView    mCardViewInstallVoiceData;
    private AppCompatTextView   mButtonCurrentLanguage;

    /**
     * Holds the three subscriptions made in connect_world. clear() disposes them but leaves the
     * container usable, so each onResume can add new subscriptions after onPause cleared the old
     * ones.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    LinearLayoutManager linearLayoutManager2 = null;
    private RecyclerView recyclerView_languages = null;

    DividerItemDecoration mDividerItemDecoration1;
    DividerItemDecoration mDividerItemDecoration2;
    AppCompatTextView tv_speech_rate;
    AppCompatSeekBar seekbar_speech_rate;
    /**
     * Working copies of the settings. The on_change methods replace them with the objects the
     * database subjects emit, so later setValue2 calls change those same instances, and
     * update_setting_values passes them back to the database.
     */
    TSETTING setting_tts_speech_rate = new TSETTING();

    AppCompatTextView tv_speech_pitch;
    AppCompatSeekBar seekbar_speech_pitch;
    TSETTING setting_tts_speech_pitch = new TSETTING();


    public void
    setProgressTextSpeechRate( float f_speech_rate )
    {
        // The %.1f format hides the float error of 0.5 + progress × 0.1, so progress 7 shows as
        // 1.2. It uses the default locale, so where a decimal comma is used it shows as 1,2.
        String s = String.format ("%.1f", f_speech_rate);
        tv_speech_rate.setText( s );
    } // setProgressTextSpeechRate

    public void
    setProgressTextSpeechPitch( float f_pitch )
    {
        String s = String.format ("%.1f", f_pitch);
        tv_speech_pitch.setText( s );
    } // setProgressTextSpeechPitch

    //region "Counter Handlers"
    // ************************************************
    // create actions
    // ************************************************
    protected void
    action_seekbar_speech_rate_plus() {
        // Reading the progress back after setProgress keeps the stored value inside the range: at
        // progress 25 the request for 26 comes back as 25, so the rate stays 3.0 instead of
        // becoming 3.1.
        int i = seekbar_speech_rate.getProgress();
        i = i + 1;
        seekbar_speech_rate.setProgress( i );
        // the seekbar clamps the progress to its range
        i = seekbar_speech_rate.getProgress();
        // ->--------------------------------
        float value = 0.5f + i * 0.1f;
        if ( setting_tts_speech_rate != null ) {
            setting_tts_speech_rate.setValue2( value );
        }
        // <-------------------------------
    } // plus

    protected void
    action_seekbar_speech_rate_minus() {
        // At progress 0 the request for −1 comes back as 0, so the rate stays at 0.5.
        int i = seekbar_speech_rate.getProgress();
        i = i - 1;
        seekbar_speech_rate.setProgress( i );
        // the seekbar clamps the progress to its range
        i = seekbar_speech_rate.getProgress();
        // ->--------------------------------
        float value = 0.5f + i * 0.1f;
        if ( setting_tts_speech_rate != null ) {
            setting_tts_speech_rate.setValue2( value );
        }
        // <-------------------------------
    } // minus

    protected void
    action_seekbar_speech_pitch_plus() {
        // At the pitch maximum, the request for 16 comes back as 15, so the pitch stays 2.0.
        int i = seekbar_speech_pitch.getProgress();
        i = i + 1;
        seekbar_speech_pitch.setProgress( i );
        // the seekbar clamps the progress to its range
        i = seekbar_speech_pitch.getProgress();
        // ->--------------------------------
        float value = 0.5f + i * 0.1f;
        if ( setting_tts_speech_pitch != null ) {
            setting_tts_speech_pitch.setValue2( value );
        }
        // <-------------------------------
    } // plus

    protected void
    action_seekbar_speech_pitch_minus() {
        // At progress 0 the pitch stays at 0.5.
        int i = seekbar_speech_pitch.getProgress();
        i = i - 1;
        seekbar_speech_pitch.setProgress( i );
        // the seekbar clamps the progress to its range
        i = seekbar_speech_pitch.getProgress();
        // ->--------------------------------
        float value = 0.5f + i * 0.1f;
        if ( setting_tts_speech_pitch != null ) {
            setting_tts_speech_pitch.setValue2( value );
        }
        // <-------------------------------
    } // minus
    //endregion

    // *******************************************************************************
    public void openSettingTTSEngine() {
        // The settings screen is started from the application context rather than the activity,
        // which Android allows only with FLAG_ACTIVITY_NEW_TASK; setFlags replaces any other flags
        // on the new intent. A toast with the row's title string is shown first.
        World.getInstance().Toast( getActivity().getString(R.string.text_set_tts_engine) );
        Intent intent = new Intent();
        intent.setAction( "com.android.settings.TTS_SETTINGS" );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        ActivityCompat.startActivity( World.getInstance().getApplication().getApplicationContext(), intent, null );
    } // openSettingTTSEngine
    // *******************************************************************************
    public void openInstallVoiceData() {
        World.getInstance().Toast( getActivity().getString(R.string.text_install_voice_data) );
        Intent intent = new Intent();
        // setPackage restricts the install action to the single engine package named, so only that
        // package's activity can receive it; addFlags adds NEW_TASK for the same
        // application-context reason as above.
        intent.setAction( "android.speech.tts.engine.INSTALL_TTS_DATA" );
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.setPackage(  "com.google.android.tts");
        ActivityCompat.startActivity( World.getInstance().getApplication().getApplicationContext(), intent, null );
    } // openInstallVoiceData
    // *******************************************************************************

    // *******************************************************************************
    public void
    onDestroyView() {
        // onPause always runs before onDestroyView, so this saves again whatever the fields hold
        // and clears subscriptions that are already cleared.
        update_setting_values();
        clean();
        super.onDestroyView();
    } // onDestroyView

    public void
    onDestroy() {
        // Clearing an already cleared CompositeDisposable has no further effect, so repeating
        // clean here is harmless.
        clean();
        super.onDestroy();
    } // onDestroy

    public void
    onPause() {
        // Edits are saved whenever the screen leaves the foreground, not only when the view is
        // destroyed. The subscriptions are then dropped, so emissions no longer reach the views
        // while paused.
        update_setting_values();
        clean();
        super.onPause();
    } // onPause

    public void
    onResume() {
        // Each BehaviorSubject replays its latest value on subscription, and delivery is posted to
        // the main thread, so the stored rate, pitch and language reach the views shortly after
        // this call returns; updateUi reads the engine state directly.
        super.onResume();
        begin();
        updateUi();
    } // onResume

    private void
    clean() {
        disconnect_world();
    } // clean

    private void
    begin() {
        connect_world();
    } // begin

    private void
    connect_world() {

        // A DisposableObserver can be subscribed only once, so new observers are built on every
        // resume; each one only forwards emissions to the matching on_change handler.
        DisposableObserver<TSETTING> dosr = new DisposableObserver<TSETTING>() {
            @Override
            public void
            onNext( TSETTING aProperty ) { on_change_tts_speech_rate( aProperty ); }

            @Override
            public void onError( Throwable e_) { }

            @Override
            public void onComplete() { }
        };

        DisposableObserver<TSETTING> dosp = new DisposableObserver<TSETTING>() {
            @Override
            public void
            onNext( TSETTING aProperty ) { on_change_tts_speech_pitch( aProperty ); }

            @Override
            public void onError( Throwable e_) { }

            @Override
            public void onComplete() { }
        };

        DisposableObserver<Locale> dos_current_language = new DisposableObserver<Locale>() {
            @Override
            public void
            onNext( Locale aLocale ) {
                onChangeCurrentLanguage( aLocale );
            }

            @Override
            public void onError( Throwable e_) { }

            @Override
            public void onComplete() { }
        };

        // observeOn(mainThread) moves delivery onto the UI thread, which the handlers need because
        // they touch views, whatever thread the subject is fed from.
        BehaviorSubject<TSETTING> sc1 = ThisDatabase.Companion.getInstance().get_sc_value_tts_speech_rate();
        compositeDisposable.add( sc1
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeWith( dosr )
        );

        BehaviorSubject<TSETTING> sc2 = ThisDatabase.Companion.getInstance().get_sc_value_tts_speech_pitch();
        compositeDisposable.add( sc2
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeWith( dosp )
        );


        // ************************************************

        BehaviorSubject<Locale> s_event_change_current_language = World.getInstance().get_s_event_change_current_language();
        // Language changes come from World rather than the database and only update the language
        // button text.
        compositeDisposable.add( s_event_change_current_language
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeWith( dos_current_language )
        );

    } // connect_world

    private void
    disconnect_world()
    {
        compositeDisposable.clear();
    } // disconnect_world

    // ****************************************************
    protected void updateUi() {

        // The null checks cover calls made before onCreateView has assigned the views; for
        // example, three engines give a title like "<text> (3)".
        if ( tvSetTTSEngine != null ) {
            int number_of_available_engines = AppTTS.getInstance().getAvailableEngineNumber();
            String s = getActivity().getString( R.string.text_set_tts_engine );
            String v = Integer.toString( number_of_available_engines );
            String t = s + " (" + v + ")";
            tvSetTTSEngine.setText( t );
        }

        if ( tvInstallVoiceData != null ) {
            int number_of_available_languages = AppTTS.getInstance().getAvailableLanguageNumber();
            String s = getActivity().getString( R.string.text_install_voice_data );
            String v = Integer.toString( number_of_available_languages );
            String t = s + " (" + v + ")";
            tvInstallVoiceData.setText( t );
        }

        // ****************************************************
        if ( mButtonCurrentEngine != null ) {
            String entry = AppTTS.getInstance().getCurrentEngineLabel();
            mButtonCurrentEngine.setText( entry );
        }

        // When the engine reports no current language, the previous text is left unchanged.
        if ( mButtonCurrentLanguage != null ) {
            Locale current_locale = AppTTS.getInstance().getCurrentLanguage();
            if ( current_locale != null ) {
                String entry = current_locale.getDisplayName();
                mButtonCurrentLanguage.setText( entry );
            }
        }

        // ****************************************************

    } // updateUi

    public void
    on_change_tts_speech_rate( TSETTING aProperty ) {
        // The emitted object itself becomes the working copy, replacing the default made in
        // onCreateView.
        setting_tts_speech_rate = aProperty;
        sync_ui_setting_tts_speech_rate();
    } // on_change_tts_speech_rate

    public void
    on_change_tts_speech_pitch( TSETTING aProperty )
    {
        setting_tts_speech_pitch = aProperty;
        sync_ui_setting_tts_speech_pitch();
    } // on_change_tts_speech_pitch

    public void
    sync_ui_setting_tts_speech_rate()
    {
        // Only the display is clamped to the seekbar range: a stored 3.4 shows as 3.0 at progress
        // 25, and 0.2 shows as 0.5 at progress 0. The setting keeps its stored value.
        float new_speech_rate = setting_tts_speech_rate.getValue2();
        // ***************************************************
        final float speech_rate_min = 0.5f;
        final float speech_rate_max = 3.f;
        // ***************************************************
        if ( new_speech_rate < speech_rate_min ) {
            new_speech_rate = speech_rate_min;
        }
        if ( speech_rate_max < new_speech_rate ) {
            new_speech_rate = speech_rate_max;
        }
        // ***************************************************
        String speech_rate_text_value = Float.toString( new_speech_rate );
        tv_speech_rate.setText( speech_rate_text_value );
        // ***************************************************
        int p = Math.round( ( new_speech_rate - speech_rate_min ) * 10.f );
        seekbar_speech_rate.setProgress( p );
        // ***************************************************
    } // sync_ui_setting_tts_speech_rate

    public void
    sync_ui_setting_tts_speech_pitch()
    {
        // Pitch is clamped to 0.5..2.0 to match max 15, so a stored 2.5 shows as 2.0 at progress
        // 15.
        float new_speech_pitch = setting_tts_speech_pitch.getValue2();
        // ***************************************************
        final float speech_pitch_min = 0.5f;
        final float speech_pitch_max = 2.f;
        // ***************************************************
        if ( new_speech_pitch < speech_pitch_min ) {
            new_speech_pitch = speech_pitch_min;
        }
        if ( speech_pitch_max < new_speech_pitch ) {
            new_speech_pitch = speech_pitch_max;
        }
        // ***************************************************
        String text_value = Float.toString( new_speech_pitch );
        tv_speech_pitch.setText( text_value );
        // ***************************************************
        int p = Math.round( ( new_speech_pitch - speech_pitch_min ) * 10.f );
        seekbar_speech_pitch.setProgress( p );
        // ***************************************************
    } // sync_ui_setting_tts_speech_pitch

    void
    onChangeCurrentLanguage( Locale locale )
    {
        if ( mButtonCurrentLanguage != null ) {
            // getDisplayName uses the device's default locale; on an English device, Locale.US
            // gives "English (United States)".
            String entry = locale.getDisplayName();
            mButtonCurrentLanguage.setText( entry );
        }
    }

    // ****************************************************
    public void
    update_setting_values() {
        // Both settings are written on every save, whether or not the user changed them.
        update_setting_tts_speech_rate();
        update_setting_tts_pitch();
    } // update_setting_values

    public void
    update_setting_tts_speech_rate() {
        // Passes the working TSETTING object itself to the database action.
        ThisDatabase.Companion.getInstance().action_setting_tts_speech_rate( setting_tts_speech_rate );
    } // update_setting_tts_speech_rate

    public void
    update_setting_tts_pitch() {
        ThisDatabase.Companion.getInstance().action_setting_tts_pitch( setting_tts_speech_pitch );
    } // update_setting_tts_pitch

} // end ::: class page_setting_tts
