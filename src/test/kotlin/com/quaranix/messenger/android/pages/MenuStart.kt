package com.quaranix.messenger.android.pages

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.apps.AuthInteractor
import app.sync.PermissionManager
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.rebuildAppGraph
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The logged-in start (launcher -> Home, the app's graph rebuilt once the stub's certificate is trusted),
 * then the More menu's row [rowId]: the activity that row starts, set up.
 */
object MenuStart {
    fun home(session: StubSession): HomeActivity {
        session.login("alice", "alice-pw")
        session.prefs.prefs.getString("api_context", "web").set("api")
        val koin = rebuildAppGraph()
        val permissions = koin.get<PermissionManager>()
        // the version the domain step stores, then the permissions and features the start fetches
        runBlocking {
            koin.get<AuthInteractor>().checkBackendVersion()
            permissions.updatePermissions().join()
            permissions.updateFeaturePermissions().join()
        }
        val next = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    fun <A : Activity> open(session: StubSession, rowId: Int): A = open(home(session), rowId)

    fun <A : Activity> open(home: HomeActivity, rowId: Int): A {
        val menu: Fragment = home.supportFragmentManager.findFragmentByTag("tag_menu_navigations_fragment")!!
        menu.requireView().findViewById<View>(rowId).performClick()
        return started(home)
    }

    /** The activity [from] started last, set up. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> started(from: Activity): A {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from $from")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
    }

    /** The texts shown in [view] and its descendants. */
    fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What a pull does: the layout's refresh listener (a private field of the library class). */
    fun pullToRefresh(layout: SwipeRefreshLayout) = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
