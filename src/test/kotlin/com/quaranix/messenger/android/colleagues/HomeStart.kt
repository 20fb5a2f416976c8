package com.quaranix.messenger.android.colleagues

import app.sync.PermissionManager
import kotlinx.coroutines.runBlocking
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.handOverLiveUpdateService
import com.quaranix.messenger.android.rebuildAppGraph
import com.quaranix.messenger.android.useRebuiltLifecycleHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * [live]: also the refresh token and backend version a login stores, and the live-update service handed to bindService.
 * The app started with alice's stored session, its graph rebuilt trusting the stub (with the rebuilt graph's
 * activity lifecycle handler, which syncs on resume, in place of the first start's) and the user's permissions stored:
 * the launcher's Home, set up.
 */
fun startLoggedInHome(session: StubSession, live: Boolean = false): HomeActivity {
    session.login("alice", "alice-pw")
    if (live) {
        session.prefs.setRefreshToken(session.server.state.issueTokens("u-alice")["refresh_token"] as String) // kept with a token session
        session.prefs.setBackendVersion(BackendVersion(38, 2, 0, "38.2.0")) // as the app's start stores it
    }
    session.prefs.prefs.getString("api_context", "web").set("api")
    val koin = rebuildAppGraph()
    useRebuiltLifecycleHandler(koin)
    // the user's permissions, stored as a login stores them before Home opens
    runBlocking { koin.get<PermissionManager>().updatePermissions().join() }
    if (live) handOverLiveUpdateService()
    val home = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
    return Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
}
