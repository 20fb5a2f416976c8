/*
 * Maps any error to a single-shot timer on the io scheduler that fires after the configured delay;
 * the error itself only has to be non-null.
 */
package app.async;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableTimer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class RetryDelayFunction implements Function {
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
        int bufferSize = Observable.bufferSize();
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Math.max clamps a negative delay to zero, so a delay of -5 fires immediately. The timer
        // emits one 0L and completes, and onAssembly lets installed RxJava hooks wrap it.
        return RxJavaPlugins.onAssembly(new ObservableTimer(Math.max(0L, delay), timeUnit, scheduler));
    }
}
