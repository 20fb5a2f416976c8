package app.callbacks;

import hf.k_2;

import te.r_2;

/**
 * Ignores the emitted value; every emission clears session data using the forceRefresh flag
 * captured at construction.
 */
public final class ReloadConsumer implements ud.d_2 {
    public final boolean forceRefresh;
    public final LogoutManager owner;

    public ReloadConsumer(LogoutManager logoutManager, boolean forceRefresh) {
        this.owner = logoutManager;
        this.forceRefresh = forceRefresh;
    }

    @Override // ud.d_2
    public final void d(Object value) {
        r_2 unit = (r_2) value;
        LogoutManager logoutManager = this.owner;
        boolean forceRefresh = this.forceRefresh;
        k_2.checkNotNullParameter(logoutManager, "this$0");
        // The same call is made for every value, so repeated emissions clear session data
        // repeatedly.
        LogoutManager.clearSessionData$default(logoutManager, false, forceRefresh, 1);
    }
}
