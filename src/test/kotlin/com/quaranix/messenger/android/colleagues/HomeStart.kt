package com.quaranix.messenger.android.colleagues

import app.async.AppLifecycleHandler
import app.sync.PermissionManager
import kotlinx.coroutines.runBlocking
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.rebuildAppGraph
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app started with alice's stored session, its graph rebuilt trusting the stub (with the rebuilt graph's
 * activity lifecycle handler, which syncs on resume, in place of the first start's) and the user's permissions stored:
 * the launcher's Home, set up.
 */
fun startLoggedInHome(session: StubSession): HomeActivity {
    session.login("alice", "alice-pw")
    session.prefs.prefs.getString("api_context", "web").set("api")
    val app = RuntimeEnvironment.getApplication() as CoyoApplication
    app.unregisterActivityLifecycleCallbacks(app.lifecycleCallbacksLazy.value)
    val koin = rebuildAppGraph()
    app.registerActivityLifecycleCallbacks(koin.get<AppLifecycleHandler>())
    // the user's permissions, stored as a login stores them before Home opens
    runBlocking { koin.get<PermissionManager>().updatePermissions().join() }
    val home = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
    return Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
}
