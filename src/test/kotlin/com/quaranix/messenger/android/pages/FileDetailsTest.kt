/*
 * Logs in through MenuStart, opens the global search from Home, searches for "vpn" and follows the
 * result into the file's details, all against the stub. A comment on the file is added to the
 * stub's state first, so the details show a comment count of 1. After the like, the stub's likes
 * list must hold exactly one like by u-alice, the user MenuStart.home logs in.
 */
package com.quaranix.messenger.android.pages

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.globalsearch.GlobalSearchFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A file found by the global search opens its details: name, likes and comments from the server; a like is kept there. */
@RunWith(RobolectricTestRunner::class)
class FileDetailsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun fileFromTheSearchShowsItsDetailsAndIsLiked() = StubSession().use { session ->
        val state = session.server.state
        // Targets f-vpn as a file and is not deleted, so it counts for the vpn.pdf details.
        state.comments += mutableMapOf("id" to "cm-f", "authorId" to "u-bob", "targetId" to "f-vpn", "targetType" to "file", "message" to "Thanks", "deleted" to false)
        val search = MenuStart.open<FragmentActivity>(MenuStart.home(session), R.id.globalSearchButton)
        // single() requires exactly one GlobalSearchFragment in the search activity.
        val field = search.supportFragmentManager.fragments.filterIsInstance<GlobalSearchFragment>().single().binding.searchField
        field.setText("vpn")
        // Sends the search action, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<RecyclerView>(R.id.searchRecyclerView)
        // Scans only the attached child rows; it stays null until the results arrive.
        fun row() = (0 until results.childCount).map { results.getChildAt(it) }.firstOrNull { "vpn.pdf" in MenuStart.texts(it) }
        MenuStart.waitFor("the file among the results") { row() != null }
        row()!!.performClick()

        val details: FileDetailsActivity = MenuStart.started(search)
        fun text(id: Int) = details.findViewById<TextView>(id).text.toString()
        MenuStart.waitFor("the file's details") {
            // "Like" before the tap means the file starts without a like by this user.
            text(R.id.file_details_name) == "vpn.pdf" && text(R.id.file_details_comment_count) == "1" && text(R.id.file_details_like) == "Like"
        }
        details.findViewById<TextView>(R.id.file_details_like).performClick()
        MenuStart.waitFor("the like") { text(R.id.file_details_like_count) == "1" && text(R.id.file_details_like) == "Unlike" }
        // Exactly one like is required, so a duplicate stored like would fail.
        assertEquals(1, state.likes.count { it["targetId"] == "f-vpn" && it["userId"] == "u-alice" })
    }
}
