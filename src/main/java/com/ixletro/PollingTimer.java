/*
 * Counts down on a fixed period with RxJava: start() subscribes an interval that emits totalCount
 * + 1 ticks, RemainingCountMapper turns each tick index into the remaining count and stores it in
 * lastTick, and TickConsumer hands that value to the TickListener on the Android main thread.
 * CompleteAction fires the CompletionListener after the last tick, and NoopConsumer swallows
 * errors. stop() disposes the subscription, and a later start() begins again from totalCount.
 * Instances come only from Builder.
 */
package com.ixletro;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class PollingTimer {
    private Disposable disposable;
    long lastTick = 0;
    private long baseTime = 0L;
    private boolean resetPending = false;
    long totalCount;
    private long period;
    private long initialDelay;
    private TimeUnit timeUnit;
    private CancelListener cancelListener;
    TickListener tickListener;
    CompletionListener completionListener;

    private PollingTimer(Builder builder) {
        this.totalCount = builder.count;
        this.period = builder.period;
        this.initialDelay = builder.initialDelay;
        this.timeUnit = builder.timeUnit;
        this.cancelListener = builder.cancelListener;
        this.tickListener = builder.tickListener;
        this.completionListener = builder.completionListener;
    }

    public final PollingTimer start() {
        // When resetPending is set, stop() disposes the running subscription and clears the flag
        // along with baseTime and lastTick, so this loop runs at most once.
        while (resetPending){
            stop();
        }
        // If start() is called while the stored subscription is not disposed, it keeps that
        // subscription and subscribes nothing new.
        if(null!=disposable&&!disposable.isDisposed()){
            return this;
        }

        // 按周期发射 totalCount + 1 次，映射为剩余计数后交给 TickListener
        // Negative delay or period is clamped to 0.
        Observable<Long> interval = Observable.interval(Math.max(0L, initialDelay), Math.max(0L, period), timeUnit,
                Schedulers.computation()).subscribeOn(Schedulers.io());
        // Ticks 0..totalCount are taken so the listener sees totalCount down to 0, e.g. count 3
        // gives 3, 2, 1, 0 then completion; count -1 gives takeCount 0 and completes with no tick,
        // and anything lower throws here.
        long takeCount = this.totalCount + 1L;
        if (takeCount < 0L) {
            throw new IllegalArgumentException("count >= 0 required but it was " + takeCount);
        }
        // Ticks are produced on the computation scheduler and listeners run on the main thread;
        // errors reach NoopConsumer and are dropped.
        this.disposable = interval.take(takeCount).map(new RemainingCountMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TickConsumer(this), new NoopConsumer(this), new CompleteAction(this));
        return this;
    }

    /**
     * Disposing stops further ticks and the completion callback; no listener is told of the stop.
     */
    public final void stop() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        if (resetPending) {
            resetPending = false;
            this.baseTime = 0L;
            lastTick = 0;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public interface CompletionListener {
        void onComplete();
    }

    public interface TickListener {
        void onTick(Long countDown);
    }

    public interface CancelListener {
    }

    /**
     * Collects settings for one PollingTimer; defaults are 60 counts every 1 second with no
     * initial delay, and period and delay can only be reset to those defaults here.
     */
    public static final class Builder {
        private CancelListener cancelListener;
        private TickListener tickListener;
        CompletionListener completionListener;
        private long count = 60L;
        private long period = 1L;
        private long initialDelay = 0L;
        private TimeUnit timeUnit;

        Builder() {
            this.timeUnit = TimeUnit.SECONDS;
        }

        public final Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public final Builder resetPeriod() {
            this.period = 1L;
            return this;
        }

        public final Builder clearInitialDelay() {
            this.initialDelay = 0L;
            return this;
        }

        public final Builder setTimeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public final Builder setTickListener(TickListener tickListener) {
            this.tickListener = tickListener;
            return this;
        }

        public final Builder setCompletionListener(CompletionListener completionListener) {
            this.completionListener = completionListener;
            return this;
        }

        public final PollingTimer build() {
            return new PollingTimer(this);
        }
    }
}
