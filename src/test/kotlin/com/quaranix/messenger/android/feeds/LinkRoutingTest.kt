package com.quaranix.messenger.android.feeds

import android.content.Intent
import android.widget.TextView
import app.filedetails.CoyoFile
import app.model.Contact
import app.wiki.WikiArticleFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/**
 * Links the app follows (from comments, widgets, pages) through Home's link navigator: a timeline item (loaded
 * from the server first), a profile (looked up by slug), a page, a workspace (looked up by slug), a workspace's wiki app and a page's file library (the apps from the server),
 * a wiki article (in the wiki app), a blog article (in Home's article details), a file (its details), an article the
 * server does not give (the no-permission notice), a tenant page without a screen and an outside link.
 */
@RunWith(RobolectricTestRunner::class)
class LinkRoutingTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun linksOpenTheirScreens() = StubSession().use { session ->
        val home = FeedsScreen.start(session)
        val site = "https://${session.server.domain}"
        fun follow(url: String): Intent {
            while (shadowOf(home).nextStartedActivity != null) Unit
            home.coordinator.navigateFromUrl(url)
            var next: Intent? = null
            waitFor({ "the screen of $url: " + session.server.requestLog }) { shadowOf(home).nextStartedActivity?.also { next = it } != null }
            return next!!
        }
        follow("$site/timeline/item/t-1").let {
            assertEquals(TimelineDetailsActivity::class.java.name, it.component?.className ?: it.toString())
            assertEquals("t-1", it.getStringExtra("timelineItemId"))
        }
        // a colleague as the contacts download stores him (this start runs none)
        thread { GlobalContext.get().get<CoyoDatabase>().contactDao().upsert(Contact.EMPTY.copy(id = "u-bob", displayName = "Bob Brown", slug = "bob-brown", active = true)) }.join()
        follow("$site/profile/bob-brown").let {
            assertEquals(Navigator.CONTACT_DETAILS_ACTIVITY, it.component!!.className)
            assertEquals("bob-brown", it.getStringExtra("contactId"))
        }
        follow("$site/pages/hr").let {
            assertEquals(Navigator.PAGE_DETAIL_ACTIVITY, it.component!!.className)
            assertEquals("hr", it.getStringExtra("pageId"))
        }
        follow("$site/workspaces/runners").let {
            assertEquals(Navigator.COMMUNITY_DETAILS_ACTIVITY, it.component!!.className)
            assertEquals("co-run", it.getStringExtra("communityIdOrSlug"))
        }
        follow("$site/workspaces/runners/apps/wiki/wiki").let { // a workspace's wiki app opens the app, not the workspace
            assertEquals(Navigator.WIKI_APP_ACTIVITY, it.component!!.className)
            assertEquals("a-wiki", it.getStringExtra("appId"))
        }
        follow("$site/pages/it/apps/file-library/files").let {
            assertEquals(Navigator.DOCUMENTS_APP_ACTIVITY, it.component!!.className)
            assertEquals("a-files", it.getStringExtra("rootFolderId"))
        }
        // a wiki article opens in the wiki app, a blog article (loaded) in Home's article details, a file in its details
        val wiki: WikiAppActivity = Robolectric.buildActivity(WikiAppActivity::class.java, follow("$site/pages/it/apps/wiki/wiki/list/view/w-1")).setup().get()
        waitFor({ "the wiki article" }) {
            (wiki.supportFragmentManager.findFragmentById(R.id.wiki_fragment_container) as? WikiArticleFragment)
                ?.view?.findViewById<TextView>(R.id.wikiArticleContent)?.text?.toString() == "Install the client and log in."
        }
        val blog = Robolectric.buildActivity(HomeActivity::class.java, follow("$site/pages/hr/apps/blog/news/view/b-1")).setup().get()
        waitFor({ "the blog article" }) { blog.feedsFragment!!.isDetailsShown }
        assertEquals("Please welcome our new colleagues.", blog.feedsFragment!!.newsDetailsFragment.newsItem?.news?.content)
        follow("$site/files/p-it/f-guide").let {
            assertEquals(Navigator.FILE_DETAILS_ACTIVITY, it.component!!.className)
            assertEquals("f-guide", (it.getSerializableExtra("file") as CoyoFile).id)
        }
        // an article the server does not give: the no-permission notice, nothing opens
        ShadowToast.reset()
        home.coordinator.navigateFromUrl("$site/pages/hr/apps/blog/news/view/b-9")
        val notice = home.getString(R.string.shared_no_permission_subtitle)
        waitFor({ "the notice" }) { ShadowToast.getTextOfLatestToast() == notice }
        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals("$site/events/e-1", follow("$site/events/e-1").dataString)
        assertEquals("https://example.org/x", follow("https://example.org/x").dataString)
    }
}
