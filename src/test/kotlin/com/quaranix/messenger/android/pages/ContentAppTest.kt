package com.quaranix.messenger.android.pages

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feeds.FeedsScreen
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** J64: the feeds pager's homepage tab shows the server's widgets of its slot. */
@RunWith(RobolectricTestRunner::class)
class ContentAppTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun homepageTabShowsTheServersWidgets() = StubSession().use { session ->
        val slot = "app-content-h-start" // the seed's homepage
        session.server.state.list("widgets").addAll(listOf(
            mutableMapOf("id" to "w-2", "key" to "text", "slot" to slot, "priority" to 2, "settings" to mapOf("text" to "Have a nice day.")),
            mutableMapOf("id" to "w-1", "key" to "headline", "slot" to slot, "priority" to 1, "settings" to mapOf("text" to "Hello intranet"))))
        val home = FeedsScreen.start(session)
        FeedsScreen.feeds(home).requireView().findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout).getTabAt(2)!!.select()
        com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor({ "the widgets: " + session.server.requestLog }) {
            val list = runCatching { FeedsScreen.page(home, 2).requireView().findViewById<RecyclerView>(R.id.recyclerView) }.getOrNull()
            MenuStart.texts(list) == listOf("Hello intranet", "Have a nice day.")
        }
    }
}
