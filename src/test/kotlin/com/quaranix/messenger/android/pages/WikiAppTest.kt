/*
 * Checks the wiki app opened from a URL inside Home. The link is handed to the home coordinator,
 * the started wiki activity lists its articles, and clicking one puts an article fragment in the
 * container. Server replies are held once, so the list's own copy can be seen before the server's
 * copy arrives with its content, author and comments. Like and subscribe are then checked both on
 * screen and in the stub server's lists, and back removes the fragment.
 */
package com.quaranix.messenger.android.pages

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wiki.WikiArticleFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity
import com.quaranix.messenger.android.feeds.FeedsScreen
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A link to a page's wiki app opens its article list; an article shows its stored copy, then the server's,
 * with its comments; like and subscribe are kept by the server; back shows the list again.
 */
@RunWith(RobolectricTestRunner::class)
class WikiAppTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun wikiLinkOpensTheListAndAnArticleWithLikeSubscribeAndComments() = StubSession().use { session ->
        val state = session.server.state
        // A comment on article w-1 is seeded before any screen starts, so its text and a count of
        // one can be awaited once the article loads.
        state.comments += mutableMapOf("id" to "cm-w", "authorId" to "u-bob", "targetId" to "w-1", "targetType" to "wiki-article", "message" to "Works for me", "deleted" to false)
        val home = FeedsScreen.start(session)
        home.coordinator.navigateFromUrl("https://${session.server.domain}/pages/it/apps/wiki/wiki")
        MenuStart.waitFor("the wiki app") { shadowOf(home).peekNextStartedActivity() != null }
        val wiki: WikiAppActivity = MenuStart.started(home)
        val list = wiki.findViewById<RecyclerView>(R.id.wikiArticleList)
        MenuStart.waitFor("the articles") { MenuStart.texts(list).firstOrNull() == "VPN setup" }

        // Both helpers look the fragment up again on each call and give null when the container
        // holds none, so they stay usable after back replaces the views.
        fun article() = wiki.supportFragmentManager.findFragmentById(R.id.wiki_fragment_container) as? WikiArticleFragment
        fun text(id: Int) = article()?.view?.findViewById<TextView>(id)?.text?.toString()
        // While the server holds its answers the content stays empty, which shows the title comes
        // from the list entry rather than from the server's reply.
        session.server.holding { // the list's copy (without its text) shows while the server's is on its way
            list.getChildAt(0).performClick()
            MenuStart.waitFor("the stored copy") { text(R.id.wikiArticleTitle) == "VPN setup" }
            assertEquals("", text(R.id.wikiArticleContent))
        }
        MenuStart.waitFor("the server's copy") { text(R.id.wikiArticleContent) == "Install the client and log in." }
        assertEquals("Alice Adams", text(R.id.wikiArticleAuthor))
        MenuStart.waitFor("the comments") {
            MenuStart.texts(article()!!.comments.view?.findViewById(R.id.commentList)).contains("Works for me") && text(R.id.wikiArticleCommentCount) == "1"
        }

        article()!!.requireView().findViewById<View>(R.id.wikiArticleLike).performClick()
        MenuStart.waitFor("the like") { text(R.id.likeCount) == "1" && text(R.id.wikiArticleLike) == "Unlike" }
        // The count is one, so a single click stores a single like by the session user on the
        // server.
        assertEquals(1, state.likes.count { it["targetId"] == "w-1" && it["userId"] == "u-alice" })
        article()!!.requireView().findViewById<View>(R.id.wikiArticleSubscribe).performClick()
        MenuStart.waitFor("the subscription") { text(R.id.wikiArticleSubscribe) == "Unsubscribe" }
        assertEquals(1, state.subscriptions.count { it["targetId"] == "w-1" && it["userId"] == "u-alice" })

        wiki.onBackPressed() // back to the list, in a new view
        MenuStart.waitFor("the list again") {
            article() == null && MenuStart.texts(wiki.findViewById<RecyclerView>(R.id.wikiArticleList)).firstOrNull() == "VPN setup"
        }
    }
}
