/*
 * Tests the search activity in two contexts, reached from the pages list and from the communities
 * list, by typing into its input field and reading the texts of the result rows. Both tests share
 * applyFilter, which opens the filter list, waits for the server's filter names, checks one and
 * applies it with the menu item. The selected filter then shows in its own list. The community
 * test also grows the server's community list so that a term match lies behind a run of other
 * entries.
 */
package com.quaranix.messenger.android.search

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.pages.MenuStart
import com.quaranix.messenger.android.pages.MenuStart.texts
import androidx.core.view.children
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The page search (from the pages list) finds the server's pages by term, shows the server's filters, and a chosen
 * category narrows the server's results; so does the community search's (from the communities list), whose term
 * finds a community past a server page without a match.
 */
@RunWith(RobolectricTestRunner::class)
class PageSearchTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun searchByTermAndFilter() = StubSession().use { session ->
        val pages: EvtaRiaActivity = MenuStart.open(session, R.id.menuNavigationPages)
        pages.findViewById<View>(R.id.detailScreenToolbarSearch).performClick()
        val search: SearchActivity = MenuStart.started(pages)
        fun results() = texts(search.findViewById<RecyclerView>(R.id.searchRecyclerView))
        search.findViewById<EditText>(R.id.searchInputField).setText("help desk")
        // The term has to match IT Service and leave out Human Resources, so a result list that
        // ignored the term would fail here.
        MenuStart.waitFor("the term's page") { results().contains("IT Service") && !results().contains("Human Resources") }

        // Clearing the term has to bring back every page, so a search with no term runs before the
        // filter is applied.
        search.findViewById<EditText>(R.id.searchInputField).setText("")
        MenuStart.waitFor("all pages") { results().containsAll(listOf("IT Service", "Human Resources")) }

        applyFilter(search, "Company", others = listOf("Service"))
        MenuStart.waitFor("the category's pages") { results().contains("Human Resources") && !results().contains("IT Service") }
        assertEquals("Company", texts(search.findViewById(R.id.selectedSearchFiltersRecyclerView)).single())
    }

    /** Opens the filters, picks the server's filter [name] (shown with [others]) and applies it. */
    private fun applyFilter(search: SearchActivity, name: String, others: List<String> = emptyList()) {
        search.findViewById<View>(R.id.filters).performClick()
        // Kept as a lambda so the view is looked up again on each use, after the filters screen
        // has been laid out.
        val filters = { search.findViewById<RecyclerView>(R.id.searchFiltersRecyclerView) }
        MenuStart.waitFor("the server's filters") { texts(filters()).containsAll(others + name) }
        filters().children.first { texts(it).contains(name) }.performClick()
        shadowOf(search).clickMenuItem(R.id.menuApplyFilters)
    }

    @Test
    fun communitySearchByCategory() = StubSession().use { session ->
        val communities = session.server.state.list("communities")
        // Only Runners gets the Sports category and Chess has none, so applying that filter has to
        // drop Chess.
        communities.first { it["id"] == "co-run" }["categories"] = listOf(mapOf("id" to "sports", "name" to "Sports"))
        communities += mutableMapOf("id" to "co-chess", "displayName" to "Chess")
        val list: CommunitiesListActivity = MenuStart.open(session, R.id.menuNavigationCommunities)
        list.findViewById<View>(R.id.communities_search_button).performClick()
        val search: SearchActivity = MenuStart.started(list)
        fun results() = texts(search.findViewById<RecyclerView>(R.id.searchRecyclerView))
        MenuStart.waitFor("all communities") { results().containsAll(listOf("Runners", "Chess")) }

        applyFilter(search, "Sports")
        MenuStart.waitFor("the category's communities") { results().contains("Runners") && !results().contains("Chess") }

        // the term's community comes after a full server page without it
        communities.addAll(0, (1..10).map { mutableMapOf("id" to "co-club$it", "displayName" to "Club $it", "categories" to communities.first { it["id"] == "co-run" }["categories"]) })
        search.findViewById<EditText>(R.id.searchInputField).setText("club")
        // The club term has to show clubs and not Runners; the next term then has to find Runners
        // even though it comes after the ten clubs.
        MenuStart.waitFor("the term's clubs") { results().contains("Club 1") && !results().contains("Runners") }
        search.findViewById<EditText>(R.id.searchInputField).setText("runn")
        MenuStart.waitFor("the term's community") { results().contains("Runners") }
    }
}
