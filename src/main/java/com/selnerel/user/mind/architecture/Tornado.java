/*
 * Runs a pausable periodic tick. ready() builds an RxJava interval stream through start_update(),
 * pauses it and subscribes on the io scheduler. Each tick that passes while resumed adds the
 * interval to elapsedTime and pushes 0 into the subject from get_sc_action_update(). start() and
 * stop() only flip the resumed flag, so paused ticks are filtered out while the interval keeps
 * running, and stop_update() ends the stream at its next tick. The period is fixed when the stream
 * is built, so a new interval changes it only after restart_update() rebuilds the stream.
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class Tornado{

    //region variables

    private static int TIME_INTERVAL_MS = 1000;
    /**
     * Milliseconds, grown by the interval on each unpaused tick and by the addToTimer methods.
     */
    private AtomicLong elapsedTime = new AtomicLong();
    /**
     * False makes the stream's filter drop ticks without ending the stream.
     */
    private AtomicBoolean resumed = new AtomicBoolean();
    /**
     * True makes the stream's takeWhile complete it at the next tick.
     */
    private AtomicBoolean stopped = new AtomicBoolean();

    //timer update
    private int n_interval_ms_timer_update =Tornado.TIME_INTERVAL_MS;
    private Flowable<Long> sc_timer_update =null;
    private PublishSubject<Integer> sc_action_update =null;
    private CompositeDisposable compositeDisposable= new CompositeDisposable();

    //endregion variables

    //region inits

    public Tornado() {
        init();
    }

    //endregion inits

    //region subject
    public void init(){
        // The guard keeps the existing subject, and so its subscribers, if init() runs again.
        if(this.sc_action_update ==null)
            this.sc_action_update =PublishSubject.create();
    }
    public PublishSubject<Integer> get_sc_action_update(){
        return this.sc_action_update;
    }
    //endregion subject

    // region getters and setters

    public int getIntervalMs_update() {
        return n_interval_ms_timer_update;
    }

    // endregion getters and setters

    //region clean
    public void clean() {
        compositeDisposable.clear();
    }
    //endregion clean

    //region state

    protected void clear() {
        this.pause_update();
    }

    // endregion state

    // region super

    public synchronized void ready() {
        sc_timer_update=null;
        sc_timer_update = this.start_update();
        // the timer is created paused; start() resumes it
        pause_update();
        // Kept in compositeDisposable so clean() or restart_update() can dispose it; errors and
        // completion are ignored.
        compositeDisposable.add(sc_timer_update
                .observeOn(Schedulers.io())
                .subscribe(
                        aLong -> onTimer(aLong),
                        throwable -> {},
                        () -> {}
                ));
    }

    private synchronized void onTimer(Long aLong) {
        fireActionUpdate();
    }

    protected synchronized void on_time_elapsed_done() {
    }

    private synchronized void fireActionUpdate() {
        // Always 0, so subscribers learn only that a tick happened.
        this.sc_action_update.onNext(0);
    }
    protected synchronized Flowable<Long> start_update() {
        resumed.set(true);
        stopped.set(false);
        sc_timer_update=null;
        sc_timer_update = Flowable
                .interval(
                        this.n_interval_ms_timer_update,
                        TimeUnit.MILLISECONDS)
                .takeWhile(
                        l -> !stopped.get()
                )
                .filter(
                        l -> {
                            return resumed.get();
                        }
                )
                .map(
                        l -> {
                            // The field is read on every tick. Example: built at 1000 ms and later
                            // set to 500, ticks still come every 1000 ms but add 500 each.
                            long latest= elapsedTime.addAndGet(this.n_interval_ms_timer_update);
                            return latest;
                        }
                );
        return sc_timer_update;
    }
    public synchronized void setIntervalMs_update(int aIntervalMs) {
        this.n_interval_ms_timer_update = aIntervalMs;
    }
    public synchronized void setFrequencyHz_update(float aFreqHz){
        // Example: 2 Hz gives round(1000 / 2.0) = 500 ms.
        this.n_interval_ms_timer_update= Math.round(Tornado.TIME_INTERVAL_MS/ aFreqHz);
    }
    public synchronized void setRPM_update(int aRPM){
        // Integer division comes first, so 120 RPM gives 500 ms, 7 RPM gives 8571 ms, and 0 throws
        // ArithmeticException.
        this.n_interval_ms_timer_update= Math.round((Tornado.TIME_INTERVAL_MS*60)/ aRPM);
    }

    public synchronized void stop() {
        pause_update();
    }

    public synchronized void start() {
        resume_update();
    }

    protected synchronized void pause_update() {
        this.resumed.set(false);
    }

    protected synchronized void resume_update() {
        this.resumed.set(true);
    }
    public boolean isStarted(){
        return this.resumed.get();
    }
    protected synchronized void stop_update() {
        this.stopped.set(true);
    }
    protected synchronized void restart_update() {
        // Rebuilds only if a stream was built before. Every subscription is disposed, ready()
        // builds and pauses a new one with the current interval, and the flags below then resume
        // it.
        if (sc_timer_update != null) {
            compositeDisposable.clear();
            ready();
        }
        this.resumed.set(true);
        this.stopped.set(false);
    }

    public synchronized void addToTimer_update_sec(int seconds){
        // seconds * 1000 is computed as an int before widening, so values above 2147483 wrap.
        elapsedTime.addAndGet(seconds*1000);
    }
    public synchronized void addToTimer_update_ms(int nTimeMs){
        elapsedTime.addAndGet((long) nTimeMs);
    }
    // endregion super
}
