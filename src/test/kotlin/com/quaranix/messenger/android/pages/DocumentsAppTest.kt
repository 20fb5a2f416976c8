/*
 * Opens a page's file library from a logged-in Home by handing its address to Home's coordinator,
 * then follows the intents it starts. library() returns the activity Home starts for that address.
 * rows() polls a documents list until its file names equal an expected list. The first test walks
 * from the root into a folder and on to a file's details. The second adds 11 files to the stub's
 * documents and checks that the list grows by a page once it is scrolled to its end.
 */
package com.quaranix.messenger.android.pages

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filedetails.CoyoFile
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import com.quaranix.messenger.android.feeds.FeedsScreen
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link to a page's file library lists its root folder (folders first); a folder opens its files, a file its details. */
@RunWith(RobolectricTestRunner::class)
class DocumentsAppTest {

    @After
    fun tearDown() = stopKoin()

    private fun library(session: StubSession): DocumentsAppActivity {
        val home = FeedsScreen.start(session)
        // Navigates by URL rather than by a menu tap, as a link would.
        home.coordinator.navigateFromUrl("https://${session.server.domain}/pages/it/apps/file-library/files")
        MenuStart.waitFor("the file library") { shadowOf(home).peekNextStartedActivity() != null }
        return MenuStart.started(home)
    }

    @Test
    fun fileLibraryListsFoldersAndFilesAndOpensThem() = StubSession().use { session ->
        fun rows(activity: Activity, names: List<String>): RecyclerView {
            val list = activity.findViewById<RecyclerView>(R.id.documentsAppRecyclerView)
            // Compares the whole list in order, so folders must come before files and nothing else
            // may be listed.
            MenuStart.waitFor("the rows $names") { FeedsScreen.rows(list).map { it.findViewById<TextView>(R.id.fileName).text.toString() } == names }
            return list
        }
        val library = library(session)
        // Row 0 is the Manuals folder; the tap goes to the row's content view.
        FeedsScreen.rows(rows(library, listOf("Manuals", "guide.txt")))[0].findViewById<android.view.View>(R.id.content).performClick()

        val folder: DocumentsAppActivity = MenuStart.started(library)
        FeedsScreen.rows(rows(folder, listOf("vpn.pdf")))[0].findViewById<android.view.View>(R.id.content).performClick()
        val details = shadowOf(folder).nextStartedActivity
        // File details are identified by the class name from Navigator, and the file by its id,
        // parent and sender.
        assertEquals(Navigator.FILE_DETAILS_ACTIVITY, details.component!!.className)
        assertEquals(CoyoFile(id = "f-vpn", parentId = "f-manuals", senderId = "p-it"), details.getSerializableExtra("file"))
    }

    /** A folder's list asks the server for the page after the files it holds once its last row is shown. */
    @Test
    fun aLongFolderLoadsItsNextPage() = StubSession().use { session ->
        session.server.state.list("documents").addAll((1..11).map {
            // Names are zero-padded, file-01 to file-11.
            mutableMapOf("id" to "f-$it", "name" to "file-%02d.txt".format(it), "folder" to false, "parentId" to "a-files", "senderId" to "p-it")
        })
        val list = library(session).findViewById<RecyclerView>(R.id.documentsAppRecyclerView)
        // With the root's two seed entries, the folder now holds 13. The first page shows 10.
        MenuStart.waitFor("the first page") { list.adapter!!.itemCount == 10 }
        // Row 9 is the last row of the first page; showing it fetches the remaining 3.
        list.scrollToPosition(9)
        MenuStart.waitFor("the second page") { list.adapter!!.itemCount == 13 }
    }
}
