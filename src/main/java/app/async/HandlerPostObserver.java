/*
 * Debounces LiveData changes onto a Handler. The changed value is ignored, and each change only
 * reschedules one Runnable after a fixed delay.
 */
package app.async;

import android.os.Handler;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class HandlerPostObserver implements Observer {
    public final long $delayMillis;
    public final Handler $handler;
    public final Runnable $runnable;

    public HandlerPostObserver(Handler handler, Runnable runnable, long delayMillis) {
        this.$handler = handler;
        this.$runnable = runnable;
        this.$delayMillis = delayMillis;
    }

    @Override
    public final void onChanged(Object obj) {
        Handler handler = this.$handler;
        Runnable runnable = this.$runnable;
        long delayMillis = this.$delayMillis;
        Intrinsics.checkNotNullParameter(handler, "$handler");
        Intrinsics.checkNotNullParameter(runnable, "$runnable");
        // Dropping the pending post first is what limits the runs: with a 300 ms delay and changes
        // at 0 and 100 ms, the Runnable runs once, at 400 ms.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delayMillis);
    }
}
