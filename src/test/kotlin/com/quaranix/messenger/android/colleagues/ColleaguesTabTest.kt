/*
 * The test logs alice into Home and switches the bottom navigation to the colleagues tab. It waits
 * for the contacts RecyclerView to fill, then sets a search term on the fragment's view model and
 * waits for a single result. On failure, the stub server's request log is shown.
 */
package com.quaranix.messenger.android.colleagues

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The colleagues tab lists the server's colleagues; a search keeps those matching every word. */
@RunWith(RobolectricTestRunner::class)
class ColleaguesTabTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun colleaguesAreListedAndSearched() = StubSession().use { session ->
        val home = startLoggedInHome(session)
        // Setting selectedItemId switches the tab as a tap would, which brings the contacts
        // fragment in.
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.homeBottomNavigationColleagues
        val fragment = home.contactsFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.contacts_fragment_recycler_view)
        // At least three rows, not exactly three, so that extra rows do not fail the wait.
        waitFor({ "colleagues: " + session.server.requestLog }) { (list.adapter?.itemCount ?: 0) >= 3 }
        // Both words must match, so only Bob Brown is kept, and the list shrinks to one row.
        fragment.contactsViewModel.updateSearchTerm("bob brown")
        waitFor({ "search results" }) { list.adapter?.itemCount == 1 }
        assertEquals("u-bob", (list.adapter as ContactsAdapter).contactList()!![0]!!.contact.id)
    }
}
