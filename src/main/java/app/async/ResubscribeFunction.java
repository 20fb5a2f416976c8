/*
 * Turns a stream of errors into a stream of delayed signals. Each error is flat-mapped to a
 * one-shot timer from RetryDelayFunction, and the result is capped at count signals unless count
 * is -1. When the errors source is a scalar, its single value is mapped directly instead of
 * through a full flatMap.
 */
package app.async;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.functions.Function;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFlatMap;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.operators.observable.ObservableTake;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import app.util.Strings;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ResubscribeFunction implements Function {
    public final int count;
    public final long delay;
    public final TimeUnit unit;

    public ResubscribeFunction(long delay, TimeUnit timeUnit, int count) {
        this.delay = delay;
        this.unit = timeUnit;
        this.count = count;
    }

    @Override
    public final Object apply(Object obj) {
        Observable errors = (Observable) obj;
        Intrinsics.checkNotNullParameter(this.unit, "$unit");
        Intrinsics.checkNotNullParameter(errors, "errors");
        RetryDelayFunction retryDelayFunction = new RetryDelayFunction(this.delay, this.unit);
        Objects.requireNonNull(errors);
        int bufferSize = Observable.bufferSize();
        ObjectHelper.verifyPositive(bufferSize, "maxConcurrency");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        Observable mapped;
        // On the scalar fast path, a null value means an empty source, so the result completes
        // without any signal.
        if (errors instanceof ScalarCallable) {
            Object value = ((ScalarCallable) errors).call();
            if (value == null) {
                mapped = ObservableEmpty.INSTANCE;
            } else {
                mapped = ObservableScalarXMap.scalarXMap(value, retryDelayFunction);
            }
        } else {
            // Timers may run concurrently up to the buffer size, and delayErrors is false, so an
            // error is not held back until the inner timers finish.
            mapped = new ObservableFlatMap<>(errors, retryDelayFunction, false, bufferSize, bufferSize);
        }
        int count = this.count;
        // -1 means no limit; any other negative count is rejected below with
        // IllegalArgumentException.
        if (count == -1) {
            return mapped;
        }
        long limit = count;
        Objects.requireNonNull(mapped);
        if (limit < 0L) {
            throw new IllegalArgumentException(Strings.concat("count >= 0 required but it was ", limit));
        }
        // For example, count 3 lets three delayed signals through and then completes, so a fourth
        // error produces nothing; count 0 completes at once.
        return new ObservableTake<>(mapped, limit);
    }
}
