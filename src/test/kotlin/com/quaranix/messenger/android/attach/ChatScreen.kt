package com.quaranix.messenger.android.attach

import android.content.RestrictionsManager
import android.os.Bundle
import app.async.AppLifecycleHandler
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.rebuildAppGraph
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in start that opens a group channel's chat screen as the app's navigator does: the app's graph built again
 * after the stub's certificate is trusted, with the app's lifecycle handler (sync and upload queue) taken from it.
 */
object ChatScreen {
    fun open(session: StubSession, channelId: String = "c-team"): GroupChannelActivity {
        session.login("alice", "alice-pw")
        // A token login talks to the "api" context, as onboarding stores it for a server that signs in with tokens.
        session.prefs.prefs.getString("api_context", "").set("api")
        val koin = rebuildAppGraph()
        val app = session.context as CoyoApplication
        app.unregisterActivityLifecycleCallbacks(app.lifecycleCallbacksLazy.value)
        app.registerActivityLifecycleCallbacks(koin.get<AppLifecycleHandler>())
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        val home = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        return Robolectric.buildActivity(GroupChannelActivity::class.java, GroupChannelActivity.intent(app, channelId)).setup().get()
    }
}
