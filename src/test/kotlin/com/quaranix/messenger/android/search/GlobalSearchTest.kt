package com.quaranix.messenger.android.search

import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.globalsearch.GlobalSearchFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.pages.MenuStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J66: the server's search feature shows the menu's Search row; a search finds a page the server holds,
 * grouped under its type, and the result opens the page.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun searchFromTheMenuFindsAndOpensAPage() = StubSession().use { session ->
        val home = MenuStart.home(session)

        val search = MenuStart.open<androidx.fragment.app.FragmentActivity>(home, R.id.globalSearchButton)
        val fragment = search.supportFragmentManager.fragments.filterIsInstance<GlobalSearchFragment>().single()
        val field = fragment.binding.searchField
        field.setText("human")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<RecyclerView>(R.id.searchRecyclerView)
        fun row() = (0 until results.childCount).map { results.getChildAt(it) }.firstOrNull { "Human Resources" in MenuStart.texts(it) }
        MenuStart.waitFor("the page among the results: " + MenuStart.texts(results)) { row() != null }

        row()!!.performClick()
        assertEquals("p-hr", shadowOf(search).nextStartedActivity.getStringExtra("pageId"))
    }
}
