package com.quaranix.messenger.android.feeds

import app.apps.AuthInteractor
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.Koin
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.article.FeedsContainerFragment
import app.article.HomeFeedsFragment
import app.article.NewsDetailsFragment
import com.google.android.material.tabs.TabLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.handOverLiveUpdateService
import com.quaranix.messenger.android.rebuildAppGraph
import com.quaranix.messenger.android.useRebuiltLifecycleHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A logged-in start on Home's feeds tab: alice's token session (api context) with the permissions the home feeds
 * need, the app's graph built again once the stub is trusted, then the launcher and the Home it opens.
 */
object FeedsScreen {
    val permissions = listOf("USER_TIMELINE", "ACCESS_PAGES", "ACCESS_COMMUNITIES", "LIKE", "CREATE_COMMENT")

    /** [live]: the app's activity lifecycle handler of the rebuilt graph binds the websocket service, as on a device. */
    fun start(session: StubSession, live: Boolean = false): HomeActivity {
        session.server.state.userByName("alice")!!["globalPermissions"] = permissions
        session.login("alice", "alice-pw")
        session.prefs.prefs.getString("api_context", "web").set("api")
        session.prefs.setGlobalPermissions(permissions.toSet())
        val koin = rebuildAppGraph()
        if (live) bindLiveUpdates(koin, session)
        val intent = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        waitFor({ "the feed tabs: " + session.server.requestLog }) { runCatching { feeds(home).feedsTabAdapter.itemCount > 0 }.getOrDefault(false) }
        return home
    }

    private fun bindLiveUpdates(koin: Koin, session: StubSession) {
        session.prefs.setRefreshToken(tokens(session, "alice").getString("refresh_token")) // a token session keeps it
        runBlocking { koin.get<AuthInteractor>().checkBackendVersion() } // the version the domain step stores (the topics' selectors read it)
        useRebuiltLifecycleHandler(koin)
        handOverLiveUpdateService()
    }

    /** Another user (seed password "<name>-pw") comments [text] on the article [targetId] on the server. */
    fun commentAs(session: StubSession, user: String, targetId: String, text: String) {
        val token = tokens(session, user).getString("access_token")
        val body = org.json.JSONObject().put("targetId", targetId).put("targetType", "blog-article").put("message", text).toString()
        http(session).newCall(okhttp3.Request.Builder().url("https://${session.server.domain}/api/comments").header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    private fun http(session: StubSession) = session.server.clientCertificates
        .let { okhttp3.OkHttpClient.Builder().sslSocketFactory(it.sslSocketFactory(), it.trustManager).build() }

    /** The tokens of a password login of [user] (seed password "<name>-pw"). */
    private fun tokens(session: StubSession, user: String): org.json.JSONObject {
        val login = okhttp3.FormBody.Builder().add("grant_type", "password").add("username", user).add("password", "$user-pw").build()
        return http(session).newCall(okhttp3.Request.Builder().url("https://${session.server.domain}/api/oauth/token").post(login).build())
            .execute().use { org.json.JSONObject(it.body!!.string()) }
    }

    fun feeds(home: HomeActivity): HomeFeedsFragment = home.feedsFragment!!.feedsFragment

    /** The pager's page at [position]. */
    fun page(home: HomeActivity, position: Int): Fragment = feeds(home).childFragmentManager.findFragmentByTag("f$position")!!

    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    fun newsTab(home: HomeActivity): RecyclerView {
        feeds(home).requireView().findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout).getTabAt(1)!!.select()
        return page(home, 1).requireView().findViewById(R.id.news_fragment_recycler)
    }

    /** Taps the news row titled [title] and waits for the article screen of the feeds tab. */
    fun openArticle(home: HomeActivity, list: RecyclerView, title: String): NewsDetailsFragment {
        waitFor({ "the row $title" }) { rows(list).any { it.findViewById<TextView>(R.id.newsItemTitle).text == title } }
        rows(list).first { it.findViewById<TextView>(R.id.newsItemTitle).text == title }.performClick()
        val container = home.activeFragment as FeedsContainerFragment
        waitFor({ "the article" }) { container.isDetailsShown }
        return container.newsDetailsFragment
    }
}
