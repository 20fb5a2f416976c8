/*
 * Unconditional counterpart of ConditionalReloadConsumer: each Unit value it accepts makes it call
 * clearSessionData on the LogoutManager with false and the forceRefresh flag fixed at
 * construction.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ReloadConsumer implements Consumer<Object> {
    public final boolean forceRefresh;
    public final LogoutManager owner;

    public ReloadConsumer(LogoutManager logoutManager, boolean forceRefresh) {
        this.owner = logoutManager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void accept(Object value) {
        Unit unit = (Unit) value;
        LogoutManager logoutManager = this.owner;
        boolean forceRefresh = this.forceRefresh;
        // Throws if the manager passed at construction was null.
        Intrinsics.checkNotNullParameter(logoutManager, "this$0");
        logoutManager.clearSessionData(false, forceRefresh);
    }
}
