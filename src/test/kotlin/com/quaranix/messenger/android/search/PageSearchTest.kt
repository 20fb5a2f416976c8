package com.quaranix.messenger.android.search

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.fruitcompany.engage.android.R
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
 * J65: the page search (from the pages list) finds the server's pages by term, shows the server's filters, and a chosen
 * category narrows the server's results.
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
        MenuStart.waitFor("the term's page") { results().contains("IT Service") && !results().contains("Human Resources") }

        search.findViewById<EditText>(R.id.searchInputField).setText("")
        MenuStart.waitFor("all pages") { results().containsAll(listOf("IT Service", "Human Resources")) }

        search.findViewById<View>(R.id.filters).performClick()
        val filters = { search.findViewById<RecyclerView>(R.id.searchFiltersRecyclerView) }
        MenuStart.waitFor("the server's filters") { texts(filters()).containsAll(listOf("Company", "Service")) }
        filters().children.first { texts(it).contains("Company") }.performClick()
        shadowOf(search).clickMenuItem(R.id.menuApplyFilters)
        MenuStart.waitFor("the category's pages") { results().contains("Human Resources") && !results().contains("IT Service") }
        assertEquals("Company", texts(search.findViewById(R.id.selectedSearchFiltersRecyclerView)).single())
    }
}
