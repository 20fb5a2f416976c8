/*
 * Gives one seeded item of each searchable kind on the stub server a text containing handbook,
 * then searches from Home's search button. The fragment's adapter items are read to compare result
 * kinds in order. A type chip narrows the list and the first chip restores it. Clicks on result
 * rows are checked through the intents the search activity starts, which carry the target screen
 * class and the ids. kinds() maps each non-header item to its sender type or else to its class
 * name, so pages and communities show as page and workspace.
 */
package com.quaranix.messenger.android.search

import android.content.Intent
import android.view.inputmethod.EditorInfo
import app.model.ArticleData
import androidx.recyclerview.widget.RecyclerView
import app.globalsearch.GlobalSearchFragment
import com.google.android.material.chip.Chip
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.pages.MenuStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.SearchResultItems

/**
 * The server's search feature shows the menu's Search row; a search finds what the server holds of every kind
 * (page, community, file, wiki and blog article), grouped under its type; a type chip narrows the results to its
 * type; a page, a community, a wiki article (in the wiki app) and a blog article (in Home's article details) open in
 * the app.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun searchFromTheMenuFindsEveryKindNarrowsByTypeAndOpensInTheApp() = StubSession().use { session ->
        val state = session.server.state
        // Each edit goes into the server's live maps and so only affects searches made after it;
        // all five hold the same term, so one query reaches every kind.
        state.list("pages").first { it["id"] == "p-hr" }["description"] = "The staff handbook"
        state.list("communities").first { it["id"] == "co-run" }["description"] = "The runners' handbook"
        state.list("documents").first { it["id"] == "f-guide" }["content"] = "The intranet handbook"
        state.list("wiki-articles").first { it["id"] == "w-1" }["text"] = "See the VPN handbook."
        state.list("blog-articles").first { it["id"] == "b-1" }["text"] = "Our new handbook is out."
        val home = MenuStart.home(session)

        val search = MenuStart.open<androidx.fragment.app.FragmentActivity>(home, R.id.globalSearchButton)
        val fragment = search.supportFragmentManager.fragments.filterIsInstance<GlobalSearchFragment>().single()
        val field = fragment.binding.searchField
        field.setText("handbook")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Headers are dropped so only result rows are compared; the wait below expects them in the
        // order page, workspace, blog, wiki, file.
        fun kinds() = fragment.adapter.items.filter { it !is SearchResultItems.Header }
            .map { (it as? SearchResultItems.Sender)?.type ?: it.javaClass.simpleName }
        MenuStart.waitFor("every kind among the results: " + kinds()) {
            kinds() == listOf("page", "workspace", "BlogArticle", "WikiArticle", "FileItem")
        }

        val chips = fragment.binding.searchTypeChipsGroup
        val wikiChip = (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.single { it.text == "Wiki articles" }
        wikiChip.performClick()
        MenuStart.waitFor("the wiki articles alone: " + kinds()) { kinds() == listOf("WikiArticle") && wikiChip.isChecked }
        val results = search.findViewById<RecyclerView>(R.id.searchRecyclerView)
        fun row(text: String) = (0 until results.childCount).map { results.getChildAt(it) }.firstOrNull { text in MenuStart.texts(it) }
        // Waits for the row, clicks it, waits until an activity has been started and then consumes
        // that intent, so each call sees only the screen its own click opened.
        fun opened(text: String): Intent {
            MenuStart.waitFor("the row $text: " + MenuStart.texts(results)) { row(text) != null }
            row(text)!!.performClick()
            MenuStart.waitFor("the screen of $text") { shadowOf(search).peekNextStartedActivity() != null }
            return shadowOf(search).nextStartedActivity
        }
        opened("VPN setup").let { // in the wiki app, at the article
            assertEquals(Navigator.WIKI_APP_ACTIVITY, it.component?.className)
            assertEquals("a-wiki", it.getStringExtra("appId"))
            assertEquals("w-1", it.getStringExtra("wikiArticleId"))
        }
        (chips.getChildAt(0) as Chip).performClick() // everything
        MenuStart.waitFor("every kind again: " + kinds()) { kinds().size == 5 }
        opened("Welcome on board").let { // in Home's article details, loaded from the server
            assertEquals(Navigator.HOME_ACTIVITY, it.component?.className)
            // The blog article reaches Home as a serialized extra whose content is the text set on
            // the server above, which shows it was loaded from the server.
            assertEquals("Our new handbook is out.", (it.getSerializableExtra("newsItem") as ArticleData).content)
        }

        MenuStart.waitFor("the page and the community rows: " + MenuStart.texts(results)) { row("Human Resources") != null && row("Runners") != null }
        row("Human Resources")!!.performClick()
        assertEquals("p-hr", shadowOf(search).nextStartedActivity.getStringExtra("pageId"))
        row("Runners")!!.performClick()
        shadowOf(search).nextStartedActivity.let {
            assertEquals(Navigator.COMMUNITY_DETAILS_ACTIVITY, it.component?.className)
            assertEquals("co-run", it.getStringExtra("communityIdOrSlug"))
        }
    }
}
