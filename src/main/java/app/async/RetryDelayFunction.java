package app.async;

import app.functions.Mapper;
import app.operators.MaybeTimer;
import app.plugins.PluginHooks;
import app.reactive.EventStream;
import app.reactive.Scheduler;
import app.runtime.Intrinsics;
import app.schedulers.DefaultSchedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Maps each incoming error to a one-shot timer so a retry can wait; the error is only null-checked
 * and never otherwise used.
 */
public final class RetryDelayFunction implements Mapper {
    public final long delay;
    public final TimeUnit unit;

    public RetryDelayFunction(long delay, TimeUnit timeUnit) {
        this.delay = delay;
        this.unit = timeUnit;
    }

    @Override
    public final Object apply(Object obj) {
        long delay = this.delay;
        TimeUnit timeUnit = this.unit;
        Throwable error = (Throwable) obj;
        Intrinsics.checkNotNullParameter(timeUnit, "$unit");
        Intrinsics.checkNotNullParameter(error, "it");
        int bufferSize = EventStream.BUFFER_SIZE;
        Scheduler scheduler = DefaultSchedulers.IO;
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // A negative delay is clamped to zero, so -5 seconds fires at once instead of failing. The
        // timer runs on the IO scheduler.
        return PluginHooks.onAssembly(new MaybeTimer(Math.max(0L, delay), timeUnit, scheduler));
    }
}
