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

/** J62: a link to a page's file library lists its root folder (folders first); a folder opens its files, a file its details. */
@RunWith(RobolectricTestRunner::class)
class DocumentsAppTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun fileLibraryListsFoldersAndFilesAndOpensThem() = StubSession().use { session ->
        val home = FeedsScreen.start(session)
        home.coordinator.navigateFromUrl("https://${session.server.domain}/pages/it/apps/file-library/files")
        MenuStart.waitFor("the file library") { shadowOf(home).peekNextStartedActivity() != null }
        fun rows(activity: Activity, names: List<String>): RecyclerView {
            val list = activity.findViewById<RecyclerView>(R.id.documentsAppRecyclerView)
            MenuStart.waitFor("the rows $names") { FeedsScreen.rows(list).map { it.findViewById<TextView>(R.id.fileName).text.toString() } == names }
            return list
        }
        val library: DocumentsAppActivity = MenuStart.started(home)
        FeedsScreen.rows(rows(library, listOf("Manuals", "guide.txt")))[0].findViewById<android.view.View>(R.id.content).performClick()

        val folder: DocumentsAppActivity = MenuStart.started(library)
        FeedsScreen.rows(rows(folder, listOf("vpn.pdf")))[0].findViewById<android.view.View>(R.id.content).performClick()
        val details = shadowOf(folder).nextStartedActivity
        assertEquals(Navigator.FILE_DETAILS_ACTIVITY, details.component!!.className)
        assertEquals(CoyoFile(id = "f-vpn", parentId = "f-manuals", senderId = "p-it"), details.getSerializableExtra("file"))
    }
}
