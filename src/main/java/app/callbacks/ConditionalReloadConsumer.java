/*
 * Consumes an RxJava value, expected to be a Throwable, and only when the shouldReload flag given
 * at construction is true calls clearSessionData on the LogoutManager with false and the stored
 * forceRefresh flag.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionalReloadConsumer implements Consumer<Object> {
    public final boolean forceRefresh;
    public final LogoutManager owner;
    public final boolean shouldReload;

    public ConditionalReloadConsumer(boolean shouldReload, LogoutManager logoutManager, boolean forceRefresh) {
        this.shouldReload = shouldReload;
        this.owner = logoutManager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void accept(Object value) {
        boolean shouldReload = this.shouldReload;
        LogoutManager logoutManager = this.owner;
        boolean forceRefresh = this.forceRefresh;
        Throwable error = (Throwable) value;
        // Throws if the manager passed at construction was null, even when no reload follows.
        Intrinsics.checkNotNullParameter(logoutManager, "this$0");
        if (shouldReload) {
            logoutManager.clearSessionData(false, forceRefresh);
        }
    }
}
