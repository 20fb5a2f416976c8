package com.quaranix.messenger.android.home

import android.content.Intent
import app.async.AppLifecycleHandler
import app.data.AppPreferences
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.rebuildAppGraph
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A logged-in start from the launcher into Home against the stub server: the seed user [user] signed in with the
 * server's [permissions] (stored too, as the previous session left them), the launcher's intent to Home (extras added
 * by [extras]), and the app's graph built again once the stub's certificate is trusted (its lifecycle handler too, so
 * resuming Home syncs as the app does).
 */
object HomeScreen {
    fun start(session: StubSession, permissions: List<String>, user: String = "alice", extras: (Intent) -> Unit = {}): HomeActivity {
        session.server.state.userByName(user)!!["globalPermissions"] = permissions
        session.login(user, "$user-pw")
        session.prefs.setGlobalPermissions(permissions.toSet())
        session.prefs.prefs.getString("api_context", "web").set("api")
        val intent = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
        extras(intent)
        val koin = rebuildAppGraph()
        koin.get<AppPreferences>().setUserId(session.server.state.userByName(user)!!["id"] as String)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(koin.get<AppLifecycleHandler>())
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }
}
