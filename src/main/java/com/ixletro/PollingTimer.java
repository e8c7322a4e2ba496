package com.ixletro;

import b.a.e.e.a.f;
import b.a.e.e.a.i;
import b.a.e.e.a.m;
import b.a.e.e.a.n;
import b.a.h_2;

import java.util.concurrent.TimeUnit;

public final class PollingTimer {
    private b.a.b.b_2 disposable;
    long lastTick = 0;
    private long baseTime = 0L;
    private boolean resetPending = false;
    long totalCount;
    private long period;
    private long initialDelay;
    private TimeUnit timeUnit;
    private CancelListener cancelListener;
    TickListener tickListener;
    private CompletionListener completionListener;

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
        // stop() clears resetPending, so this loop runs at most once, and start() then begins with
        // lastTick and baseTime reset.
        while (resetPending){
            stop();
        }
        // If start() is called while the stored subscription has not reported b(), it keeps that
        // subscription and subscribes nothing new.
        if(null!=disposable&&!disposable.b()){
            return this;
        }

        // 按周期发射 totalCount + 1 次，映射为剩余计数后交给 TickListener
        long s = this.initialDelay;
        long p = this.period;
        TimeUnit u = this.timeUnit;
        h_2 sched = b.a.i.a_2.a();
        b.a.e.b.b_2.a(u, "unit is null");
        b.a.e.b.b_2.a(sched, "scheduler is null");
        // Negative delay or period is clamped to 0.
        b.a.c_2 interval = b.a.h.a_2.a(new f(Math.max(0L, s), Math.max(0L, p), u, sched));
        h_2 sourceScheduler = b.a.i.a_2.b();
        b.a.e.b.b_2.a(sourceScheduler, "scheduler is null");
        b.a.c_2 scheduled = b.a.h.a_2.a(new m(interval, sourceScheduler));
        // One more than totalCount, so count 60 gives 61 emissions. A totalCount of Long.MAX_VALUE
        // overflows to negative and is rejected here, as is any count below -1.
        long takeCount = this.totalCount + 1L;
        if (takeCount < 0L) {
            throw new IllegalArgumentException("count >= 0 required but it was " + takeCount);
        }
        b.a.c_2 mapped = b.a.h.a_2.a(new n(scheduled, takeCount)).a(new RemainingCountMapper(this));
        h_2 callbackScheduler = b.a.a.b.a_2.a();
        int bufferSize = b.a.b_2.a();
        b.a.e.b.b_2.a(callbackScheduler, "scheduler is null");
        b.a.e.b.b_2.a(bufferSize, "bufferSize");
        b.a.c_2 observed = b.a.h.a_2.a(new i(mapped, callbackScheduler, bufferSize));
        TickConsumer onNext = new TickConsumer(this);
        NoopConsumer onError = new NoopConsumer(this);
        CompleteAction onComplete = new CompleteAction(this);
        b.a.d.e onSubscribe = b.a.e.b.a_2.b();
        b.a.e.b.b_2.a(onNext, "onNext is null");
        b.a.e.b.b_2.a(onError, "onError is null");
        b.a.e.b.b_2.a(onComplete, "onComplete is null");
        b.a.e.b.b_2.a(onSubscribe, "onSubscribe is null");
        b.a.e.d.d_2 observer = new b.a.e.d.d_2<>(onNext, onError, onComplete, onSubscribe);
        observed.a(observer);
        // Kept so stop() can cancel it and a later start() can detect a running subscription.
        this.disposable = observer;
        return this;
    }

    public final void stop() {
        if (this.disposable != null && !this.disposable.b()) {
            this.disposable.a();
        }
        // Tick state is reset only when a reset was requested; a plain stop keeps lastTick.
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
    }

    public interface TickListener {
        void onTick(Long countDown);
    }

    public interface CancelListener {
    }

    public static final class Builder {
        private CancelListener cancelListener;
        private TickListener tickListener;
        private CompletionListener completionListener;
        private long count = 60L;
        private long period = 1L;
        private long initialDelay = 0L;
        private TimeUnit timeUnit;

        /**
         * Defaults: count 60, period 1, no initial delay, seconds.
         */
        Builder() {
            this.timeUnit = TimeUnit.SECONDS;
        }

        /**
         * Stored as is; values below -1 are only rejected when start() runs.
         */
        public final Builder setCount(int seconds) {
            this.count = (long) seconds;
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

        public final PollingTimer build() {
            return new PollingTimer(this);
        }
    }
}
