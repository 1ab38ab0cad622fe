/*
 * Paces the presentation of one TN at a time. A polling timer adds up elapsed milliseconds while
 * callers report when video and audio output for the current node finish and when the UI stops
 * moving. Once all of these hold and the minimum time has passed, the timer pauses. The play
 * method and phase then decide which PublishSubjects emit the current node: end sensing, expire a
 * recall or move to the next page. Recall and page-finish actions switch the phase, set a new
 * minimum wait and restart the clock for a second round. ready() must run first to build and
 * subscribe the timer, and action_current_node starts each node.
 */
package com.selnerel.user.mind.architecture;

import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.util.C;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class Cyclone
{
    /**
     * The after-effect fires once elapsed time reaches this value after the timer baseline; with
     * the default 250 ms tick that is the second tick.
     */
    private static int BEGIN_AFTER_EFFECT_MS = 500;

    /**
     * Phases are only compared for equality, so their numbers carry no order; which phases apply
     * depends on the play method (see on_time_elapsed_done).
     */
    private static int PHASE_AUTO_RECALL = 3;
    private static int PHASE_MANUAL_SENSE = 1;
    private static int PHASE_AUTO_SENSE = 2;
    private static int PHASE_AUTO_SENSE_PAGE_FINISHED = 6;
    private static int PHASE_RECALL_FINISHED = 4;
    private static int PHASE_RECALL_EXPIRED = 5;

    /**
     * The first value is the wait set by action_finish_recall; the other two are the starting
     * values of the adjustable fields below.
     */
    private static int SENSE_TIME_AFTER_RECALL_MS = 3000;
    private static int SENSE_TIME_AFTER_RECALL_EXPIRED_MS = 3000;
    private static int SENSE_TIME_AFTER_PAGE_FINISHED_MS = 2000;
    /**
     * Base used to convert a frequency or an RPM into a tick interval.
     */
    private static int TIME_INTERVAL_MS = 1000;

    /**
     * Holds the timer subscription made in ready(); clean() clears it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private float tts_speech_ratio = 1.f;

    /**
     * Milliseconds accumulated since the last reset; each resumed tick adds the current interval.
     */
    AtomicLong elapsedTime = new AtomicLong();
    /**
     * While false, ticks are filtered out, so elapsedTime stands still.
     */
    AtomicBoolean resumed = new AtomicBoolean();
    /**
     * Once true, takeWhile completes the timer stream at its next emission.
     */
    AtomicBoolean stopped = new AtomicBoolean();

    /**
     * Play method: 1 manual, 3 auto, 4 auto recall, per the labels in initPhase; any other value
     * matches no branch in on_time_elapsed_done.
     */
    int n_play_method = 1;
    /**
     * When false, video completion marks audio as done without requesting playback.
     */
    boolean b_setting_ae_tts = true;
    AtomicInteger phase = new AtomicInteger( PHASE_MANUAL_SENSE );
    int n_interval_ms_timer_update = 250;
    Flowable<Long> sc_timer_update = null;
    /**
     * When elapsed time reaches this value, onTimer marks the time condition as met; the recall
     * and page-finish actions overwrite it, and action_current_node leaves it as is.
     */
    private int minSenseTime = 0;
    private int minRecallTime = 0;
    private int sense_time_after_recall_expired_ms = SENSE_TIME_AFTER_RECALL_EXPIRED_MS;
    private int sense_time_after_page_finished_ms = SENSE_TIME_AFTER_PAGE_FINISHED_MS;

    TN current_node = null;

    /**
     * on_time_elapsed_done proceeds only when the video and time flags are set, the audio flag is
     * set (if audio is awaited) and the UI is not moving.
     */
    private AtomicBoolean b_video_output_done = new AtomicBoolean(false);
    /**
     * When false, audio completion is not awaited and at most one playback is requested per node.
     */
    private boolean b_need_audio_done = true;
    private AtomicBoolean b_audio_output_done = new AtomicBoolean(false);
    private AtomicBoolean b_time_elapsed_done = new AtomicBoolean(false);
    /**
     * Makes fireBeginAfterEffect emit only once per timer baseline.
     */
    private AtomicBoolean b_after_effect = new AtomicBoolean(false);
    /**
     * True once elapsedTime has been zeroed for the current node's output; the after-effect check
     * waits for it.
     */
    private AtomicBoolean b_init_timer = new AtomicBoolean(false);

    PublishSubject<TN> sc_action_move_next = null;        //!< cyclone 에서 next 페이지로 이동하도록 요청
    PublishSubject<TN> sc_action_begin_sense = null;       //!< cyclone 에서 이번페이지에서 감지 시작하도록 요청
    PublishSubject<TN> sc_action_end_sense = null;         //!< cyclone 에서 이번페이지에서 감지 끝내도록 요청
    PublishSubject<TN> sc_action_begin_recall = null;      //!< cyclone 에서 회상하도록 요청
    PublishSubject<TN> sc_action_end_recall = null;        //!< cyclone 에서 회상을 종료할 것 요청
    PublishSubject<TN> sc_action_recall_expired = null;    //!< cyclone 에서 회상이 만료될 것 요청
    PublishSubject<TN> sc_action_audio_output = null;      //!< cyclone 에서 audio 출력 요청
    PublishSubject<TN> sc_action_begin_after_effect = null;  //!< cyclone 에서 after effect 시작 알림
    PublishSubject<TN> sc_action_time_margin_between_page_expired = null;  //!< cyclone 에서 페이지 이동까지 마진 타임 초과되었을때 알림.

    /**
     * Allowed playbacks per node (1..3), and the running count compared against that limit.
     */
    private AtomicInteger audio_output_number_setting = new AtomicInteger(1);
    private AtomicInteger audio_output_number_current = new AtomicInteger(0);

    /**
     * Starts true, so a node cannot advance until set_ui_moving(false) or escape_one_cycle clears
     * it.
     */
    private AtomicBoolean b_ui_moving = new AtomicBoolean(true);

    /**
     * PLAY stops action_video_output_done from requesting another playback while one is in
     * progress.
     */
    protected TTS_PlayState tts_playState = TTS_PlayState.NONE;

    public Cyclone()
    {
        init();
    }

    public void setPhase(int aPhase)
    {
        phase.set( aPhase );
    }

    public int getPhase()
    {
        return phase.get();
    }

    /**
     * Maps the play method to its starting phase; any other method leaves the phase unchanged.
     */
    public void initPhase()
    {
        switch ( n_play_method )
        {
            case 1:     // manual
                phase.set( PHASE_MANUAL_SENSE );
                break;
            case 3:     // auto
                phase.set( PHASE_AUTO_SENSE );
                break;
            case 4:     // auto recall
                phase.set( PHASE_AUTO_RECALL );
                break;
        }
    }

    public boolean getAudioEffectTTS()
    {
        return b_setting_ae_tts;
    }

    public void setAudioEffectTTS(boolean bTTS)
    {
        b_setting_ae_tts = bTTS;
    }

    /**
     * Changing the method also resets the phase through initPhase.
     */
    public void setPlayMethod(int aPlayMethod)
    {
        n_play_method = aPlayMethod;
        initPhase();
    }

    public int getPlayMethod()
    {
        return n_play_method;
    }

    public void set_ui_moving(boolean b)
    {
        b_ui_moving.set( b );
    }

    public boolean get_ui_moving()
    {
        return b_ui_moving.get();
    }

    /**
     * Creates each subject only while it is still null, so a second call keeps the existing
     * subjects and their subscribers.
     */
    public void init()
    {
        if ( null == sc_action_audio_output )
        {
            sc_action_audio_output = PublishSubject.create();
        }

        if ( null == sc_action_move_next )
        {
            sc_action_move_next = PublishSubject.create();
        }

        if ( null == sc_action_begin_after_effect )
        {
            sc_action_begin_after_effect = PublishSubject.create();
        }

        if ( null == sc_action_begin_sense )
        {
            sc_action_begin_sense = PublishSubject.create();
        }

        if ( null == sc_action_begin_recall )
        {
            sc_action_begin_recall = PublishSubject.create();
        }

        if ( null == sc_action_end_sense )
        {
            sc_action_end_sense = PublishSubject.create();
        }

        if ( null == sc_action_end_recall )
        {
            sc_action_end_recall = PublishSubject.create();
        }

        if ( null == sc_action_recall_expired )
        {
            sc_action_recall_expired = PublishSubject.create();
        }

        if ( null == sc_action_time_margin_between_page_expired )
        {
            sc_action_time_margin_between_page_expired = PublishSubject.create();
        }
    }

    public PublishSubject<TN> get_sc_action_audio_output()
    {
        return sc_action_audio_output;
    }

    public PublishSubject<TN> get_sc_action_move_next()
    {
        return sc_action_move_next;
    }

    public PublishSubject<TN> get_sc_action_begin_after_effect()
    {
        return sc_action_begin_after_effect;
    }

    public PublishSubject<TN> get_sc_action_recall_expired()
    {
        return sc_action_recall_expired;
    }

    public PublishSubject<TN> get_sc_action_end_sense()
    {
        return sc_action_end_sense;
    }

    public PublishSubject<TN> get_sc_action_time_margin_between_page_expired()
    {
        return sc_action_time_margin_between_page_expired;
    }

    /**
     * Clamps to 1..3: 0 becomes 1, 5 becomes 3.
     */
    public void set_audio_output_number(int nNumber)
    {
        if ( nNumber <= 0 )
        {
            nNumber = 1;
        }

        if ( 3 < nNumber )
        {
            nNumber = 3;
        }

        audio_output_number_setting.set( nNumber );
    }

    public void setMinSenseTime(int nTimeMs)
    {
        minSenseTime = nTimeMs;
    }

    //!< 회상이 만료되면 감지 대기 시간 설정
    public void setSenseTimeAfterRecallExpiredMs(int nTimeMs)
    {
        // Clamps to 0..12000 ms: -5 becomes 0, 15000 becomes 12000. The two recall-expired actions
        // apply it as the new minimum wait.
        if ( nTimeMs < 0 )
        {
            nTimeMs = 0;
        }

        final int MAX_VAL = 12000;
        sense_time_after_recall_expired_ms = MAX_VAL < nTimeMs ? MAX_VAL : nTimeMs;
    }

    public int getSenseTimeAfterRecallExpiredMs()
    {
        return sense_time_after_recall_expired_ms;
    }

    public void setSenseTimeAfterPageFinishedMs(int nTimeMs)
    {
        // Clamps to 1000..6000 ms: 500 becomes 1000, 8000 becomes 6000. action_on_page_finish
        // applies it.
        if ( nTimeMs < 1000 )
        {
            nTimeMs = 1000;
        }

        final int MAX_VAL = 6000;
        sense_time_after_page_finished_ms = MAX_VAL < nTimeMs ? MAX_VAL : nTimeMs;
    }

    public int getSenseTimeAfterPageFinishedMs()
    {
        return sense_time_after_page_finished_ms;
    }

    public void setMinRecallTime(int nTimeMs)
    {
        minRecallTime = nTimeMs;
    }

    public int getIntervalMs_update()
    {
        return n_interval_ms_timer_update;
    }

    /**
     * Pauses the timer and clears every per-node flag, the playback count and the TTS state; phase
     * and minSenseTime carry over. Ticking stays paused until action_video_output_done resumes it.
     */
    public synchronized void action_current_node(TN aNode)
    {
        pause_update();

        current_node = aNode;
        b_video_output_done.set( false );
        b_audio_output_done.set( false );
        b_time_elapsed_done.set( false );
        b_after_effect.set( false );
        b_ui_moving.set( true );
        b_init_timer.set( false );

        audio_output_number_current.set( 0 );

        tts_playState = TTS_PlayState.NONE;

        // 내부 타이머 초기화
        elapsedTime.set( 0 );
        b_after_effect.set( false );
        b_init_timer.set( false );
    }

    public synchronized void action_video_output_init(TN aNode )
    {
        // Cleared even for a different node; the clock reset below applies only to the current
        // node, and the timer stays paused until the matching done call.
        b_video_output_done.set( false );
        if ( null == current_node )
        {
            return;
        }
        else if ( false == current_node.equals( aNode ) )
        {
            return;
        }
        pause_update();

        elapsedTime.set( 0 );
        b_after_effect.set( false );
        b_init_timer.set( false );

        if ( false == b_init_timer.get() )
        {
            elapsedTime.set( 0 );
            b_init_timer.set( false );
        }
    }

    public synchronized void action_video_output_done(TN aNode )
    {
        if ( null == current_node )
        {
            return;
        }
        else if ( false == current_node.equals( aNode ) )
        {
            return;
        }

        b_video_output_done.set( true );

        // The first completion for this node sets the baseline; later calls keep counting from it.
        if ( false == b_init_timer.get() )
        {
            elapsedTime.set( 0 );
            b_init_timer.set( true );
        }

        if ( b_setting_ae_tts )
        {
            if ( b_need_audio_done )
            {
                // Asks for playback only if audio is not done, the count is below the setting and
                // nothing is playing.
                if ( false == b_audio_output_done.get() &&
                    audio_output_number_current.get() < audio_output_number_setting.get() &&
                    TTS_PlayState.PLAY != tts_playState )
                {
                    fireAudioOutput();
                }
            }
            // 태블릿 음성 안읽고 시간만 체크
            else
            {
                // Without awaiting audio, only the first playback is asked for: count 0 fires,
                // count 1 is skipped.
                if ( audio_output_number_current.get() <= 0 &&
                    TTS_PlayState.PLAY != tts_playState )
                {
                    fireAudioOutput();
                }
            }
        }
        else
        {
            // With TTS off, the audio condition is met at once.
            b_audio_output_done.set( true );
        }

        // Resumes ticking; onTimer reaches on_time_elapsed_done once minSenseTime has passed.
        resume_update();
    }

    public synchronized void action_audio_output_init(TN aNode)
    {
        if ( null == current_node )
        {
            return;
        }
        else if ( false == current_node.equals( aNode ) )
        {
            return;
        }

        // Resets the count so the setting applies again from zero, and takes the timer baseline if
        // video has not taken it yet.
        b_audio_output_done.set( false );
        audio_output_number_current.set( 0 );

        if ( false == b_init_timer.get() )
        {
            elapsedTime.set( 0 );
            b_init_timer.set( true );
        }
    }

    public synchronized void action_audio_output_done(TN aNode)
    {
        if ( null == current_node )
        {
            return;
        }
        else if ( false == current_node.equals( aNode ) )
        {
            return;
        }

        // Counts the finished playback; reaching the setting meets the audio condition, otherwise
        // another playback is asked for while audio is awaited.
        tts_playState = TTS_PlayState.DONE;
        audio_output_number_current.addAndGet( 1 );
        if ( audio_output_number_setting.get() <= audio_output_number_current.get() )
        {
            b_audio_output_done.set( true );
        }
        else
        {
            if ( b_need_audio_done )
            {
                if ( false == b_audio_output_done.get() &&
                    audio_output_number_current.get() < audio_output_number_setting.get() )
                {
                    fireAudioOutput();
                }
            }
        }
    }

    public synchronized void set_need_audio_done(boolean b)
    {
        b_need_audio_done = b;
    }

    public void clean()
    {
        // Disposes the timer subscription; clear() below only pauses it.
        compositeDisposable.clear();
    }

    protected void clear()
    {
        this.pause_update();
    }

    public synchronized void ready()
    {
        // Builds the timer stream and subscribes onTimer on the io scheduler. Ticks stay filtered
        // out until resume_update, and each call adds another subscription to the same composite.
        sc_timer_update = null;

        // 1 for timer
        sc_timer_update = this.start_update();
        this.pause_update();

        compositeDisposable.add(
            sc_timer_update
            .observeOn( Schedulers.io() )
                .subscribe( new Consumer<Long>()
                {
                    @Override
                    public void accept(Long aLong) throws Exception
                    {
                        onTimer( aLong );
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {

                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {

                    }
                } )
        );
    }

    private synchronized void onTimer(Long aLong)
    {
        // Runs on each resumed tick after elapsedTime has already advanced. The checks run in
        // order: after-effect, the hard escape limit for methods 3 and 4, then the minimum time.
        if ( b_init_timer.get() && false == b_after_effect.get() )
        {
            if ( BEGIN_AFTER_EFFECT_MS <= elapsedTime.get() )
            {
                b_after_effect.set( true );
                fireBeginAfterEffect();
            }
        }

        // The auto methods escape once elapsed time reaches the limit from C, whatever the output
        // flags or UI state.
        if ( 3 == n_play_method )
        {
            if ( C.SENSE_TIME_MAX_MUST_ESCAPE_MS <= elapsedTime.get() )
            {
                escape_one_cycle();
                return;
            }
        }
        else if ( 4 == n_play_method )
        {
            if ( C.RECALL_TIME_MAX_MUST_ESCAPE_MS <= elapsedTime.get() )
            {
                escape_one_cycle();
                return;
            }
        }

        // Called on every tick after minSenseTime is reached until the gate passes and pauses the
        // timer, so it polls the other conditions. With minSenseTime 3000 and 250 ms ticks, it is
        // first met on the 12th tick.
        if ( minSenseTime <= elapsedTime.get() )
        {
            b_time_elapsed_done.set( true );
            on_time_elapsed_done();
        }
    }

    public synchronized void escape_one_cycle()
    {
        // Forces every gate condition true, including UI not moving, so on_time_elapsed_done acts
        // at once.
        b_audio_output_done.set( true );
        b_video_output_done.set( true );
        b_time_elapsed_done.set( true );
        b_ui_moving.set( false );

        on_time_elapsed_done();
    }

    public synchronized void cancel_waiting_time_elapsed_done()
    {
        // Only skips the time wait; the video, audio and UI conditions must still hold.
        b_time_elapsed_done.set( true );
        on_time_elapsed_done();
    }

    protected synchronized void on_time_elapsed_done()
    {
        boolean b = b_need_audio_done ? b_audio_output_done.get() : true;
        if( b_video_output_done.get() &&  b_time_elapsed_done.get() && b && !b_ui_moving.get() )
        {
            // Pausing before dispatching keeps later ticks from emitting the same outcome again.
            pause_update();

            switch ( n_play_method )
            {
                // 수동 플레이
                case 1:
                    fireEndSense();
                    break;
                // 자동 플레이
                case 3:
                    // After action_on_page_finish, the margin-expired signal is emitted before
                    // moving to the next page.
                    if ( PHASE_AUTO_SENSE == phase.get() )
                    {
                        fireMoveNext();
                    }
                    else if ( PHASE_AUTO_SENSE_PAGE_FINISHED == phase.get() )
                    {
                        fireTimeMarginBetweenPageExpired();
                        fireMoveNext();
                    }
                    break;
                case 4:
                    // 자동 회상 플레이
                    // 이번 페이지 감지 완료
                    if ( PHASE_AUTO_SENSE == phase.get() )
                    {
                        fireEndSense();
                    }
                    else if ( PHASE_AUTO_RECALL == phase.get() )
                    {
                        // Emits the expiry, then restarts the clock in RECALL_EXPIRED with its own
                        // minimum wait; the next pass moves to the next page.
                        fireRecallExpired();
                        action_recall_expired();
                    }
                    // 회상 카드를 넘겨본다.
                    else if ( PHASE_RECALL_FINISHED == phase.get() )
                    {
                        fireMoveNext();
                    }
                    // 포기하더라도 카드는 넘겨본다.
                    else if ( PHASE_RECALL_EXPIRED == phase.get() )
                    {
                        // 페이지 이동하고
                        fireMoveNext();
                    }
                    break;
            }
        }
    }

    public synchronized void fireMoveNext()
    {
        // Emits move-next first, then ends sensing (methods 1 and 3) or ends recall (method 4).
        sc_action_move_next.onNext( current_node );

        switch ( n_play_method )
        {
            case 1:
                fireEndSense();
                break;
            case 3:
                fireEndSense();
                break;
            case 4:
                fireEndRecall();
                break;
        }
    }

    public synchronized void fireAudioOutput()
    {
        // Refuses once the count reaches the setting, and refuses beyond the first playback when
        // audio is not awaited.
        if ( audio_output_number_setting.get() <= audio_output_number_current.get() )
        {
            return;
        }

        if ( false == b_need_audio_done )
        {
            if ( audio_output_number_current.get() > 0 )
            {
                return;
            }
        }

        tts_playState = TTS_PlayState.PLAY;
        audio_output_number_current.addAndGet( 1 );
        sc_action_audio_output.onNext( current_node );
    }

    public synchronized void fireBeginAfterEffect()
    {
        sc_action_begin_after_effect.onNext( current_node );
    }

    public synchronized void fireBeginSense()
    {
        sc_action_begin_sense.onNext( current_node );
    }

    public synchronized void fireBeginRecall()
    {
        sc_action_begin_recall.onNext( current_node );
    }

    public synchronized void fireEndSense()
    {
        sc_action_end_sense.onNext( current_node );
    }

    public synchronized void fireEndRecall()
    {
        sc_action_end_recall.onNext( current_node );
    }

    public synchronized void fireRecallExpired()
    {
        sc_action_recall_expired.onNext( current_node );
    }

    public synchronized void fireTimeMarginBetweenPageExpired()
    {
        sc_action_time_margin_between_page_expired.onNext( current_node );
    }

    public synchronized void action_finish_recall()
    {
        // Switches to RECALL_FINISHED and counts 3000 ms from zero before the gate can move to the
        // next page.
        pause_update();
        phase.set( PHASE_RECALL_FINISHED );
        minSenseTime = SENSE_TIME_AFTER_RECALL_MS;
        elapsedTime.set( 0 );
        resume_update();
    }

    public synchronized void action_time_margin_between_page_expired()
    {
        // Has the same effect as action_recall_expired.
        pause_update();
        phase.set( PHASE_RECALL_EXPIRED );
        minSenseTime = sense_time_after_recall_expired_ms;
        elapsedTime.set( 0 );
        resume_update();
    }

    public synchronized void action_recall_expired()
    {
        pause_update();
        phase.set( PHASE_RECALL_EXPIRED );
        minSenseTime = sense_time_after_recall_expired_ms;
        elapsedTime.set( 0 );
        resume_update();
    }

    public synchronized void action_on_page_finish()
    {
        // Switches to PAGE_FINISHED with the page-finished wait; in method 3, the next pass of the
        // gate emits margin-expired and moves on.
        pause_update();
        phase.set( PHASE_AUTO_SENSE_PAGE_FINISHED );
        minSenseTime = sense_time_after_page_finished_ms;
        elapsedTime.set( 0 );
        resume_update();
    }

    protected synchronized Flowable<Long> start_update()
    {
        // Builds the interval stream but does not subscribe to it. The period is read here, while
        // the map step adds this field's value as it is on each tick.
        resumed.set( true );
        stopped.set( false );

        sc_timer_update=
            Flowable.interval(
                n_interval_ms_timer_update, TimeUnit.MILLISECONDS)
                .takeWhile(l -> !stopped.get())
                .filter( l -> resumed.get() )
                .map(l -> elapsedTime.addAndGet(n_interval_ms_timer_update));

        return sc_timer_update;
    }

    public synchronized void setIntervalMs_update(int aIntervalMs)
    {
        n_interval_ms_timer_update = aIntervalMs;
    }

    public synchronized void setFrequencyHz_update(float aFreqHz)
    {
        // Divides as floats, then rounds: 4 Hz gives 1000/4 = 250 ms.
        n_interval_ms_timer_update = Math.round(TIME_INTERVAL_MS / aFreqHz);
    }

    public synchronized void setRPM_update(int aRPM)
    {
        // Integer division happens before rounding: 240 RPM gives 60000/240 = 250 ms, 7 RPM gives
        // 8571 ms, and 0 RPM throws ArithmeticException.
        n_interval_ms_timer_update = Math.round(TIME_INTERVAL_MS * 60 / aRPM);
    }

    public synchronized void stop()
    {
        // Applies the same reset as action_current_node but keeps current_node; start() only
        // resumes ticking.
        pause_update();

        b_video_output_done.set( false );
        b_audio_output_done.set( false );
        b_time_elapsed_done.set( false );
        b_after_effect.set( false );
        b_ui_moving.set( true );
        b_init_timer.set( false );

        audio_output_number_current.set( 0 );
        tts_playState = TTS_PlayState.NONE;
        elapsedTime.set( 0 );
        b_after_effect.set( false );
        b_init_timer.set( false );
    }

    public synchronized void start()
    {
        resume_update();
    }

    protected synchronized void pause_update()
    {
        resumed.set( false );
    }

    protected synchronized void resume_update()
    {
        resumed.set( true );
    }

    protected synchronized void stop_update()
    {
        stopped.set( true );
    }

    protected synchronized void restart_update()
    {
        resumed.set( true );
        stopped.set( false );
    }

    public synchronized void addToTimer_update_sec(int seconds)
    {
        // Adding 2 seconds adds 2000 ms, which can cross a threshold on the next tick.
        elapsedTime.addAndGet( seconds*1000 );
    }

    public synchronized void addToTimer_update_ms(int nTimeMs)
    {
        elapsedTime.addAndGet( nTimeMs );
    }
}
