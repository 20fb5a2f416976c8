/*
 * Drives a started ChatApp through a file attachment. It finds the document button by its
 * drawable, answers the picker with two FileProvider URIs, waits for the upload tray, sends with
 * no caption, then checks the server and the chat. Each wait polls the main looper through
 * ChatApp.waitFor. The server's upload uids are read only after both drafts are UPLOADED.
 */
package com.quaranix.messenger.android.attach

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import android.view.ViewGroup
import android.widget.ImageButton
import com.quaranix.fruitcompany.engage.android.R
import app.sync2.UploadRepository
import com.quaranix.messenger.android.chat.ChatApp
import com.quaranix.messenger.android.io.model.UploadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Two files picked from the chat box's attachment row are uploaded (tray), then sent without a caption, as a message of the files alone that shows in the chat; the tray empties with the send. */
@RunWith(RobolectricTestRunner::class)
class AttachFileTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun pickedFilesAreUploadedAndSentWithTheMessage() = ChatApp().use { app ->
        val chat = app.start().openChat("Team").get()
        // The attachment button is a row of image buttons, and the document one is picked by the
        // drawable it was created from, not by its position.
        val row = chat.getBinding().chatBox.attachmentButton as ViewGroup
        (0 until row.childCount).map { row.getChildAt(it) as ImageButton }
            .first { shadowOf(it.drawable).createdFromResId == R.drawable.ic_document }.performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The files are written into the cache dir and handed out through the app's fileprovider
        // authority, so the chat receives content URIs.
        val uris = listOf("report.txt", "budget.txt").map { name ->
            FileProvider.getUriForFile(chat, "${chat.packageName}.fileprovider", File(chat.cacheDir, name).apply { writeText("quarterly figures") })
        }
        // Both URIs go into one ClipData, the form a multi-select picker returns.
        val picked = ClipData.newRawUri("files", uris[0]).apply { addItem(ClipData.Item(uris[1])) }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        app.waitFor("the uploads in the tray, done") {
            // The tray must show two rows, and both drafts of channel c-team must be UPLOADED.
            chat.getChannelHelper().itemCount == 2 &&
                app.koin.get<UploadRepository>().uploadDraftDao.getByChannelId("c-team").map { it.state } == listOf(UploadState.UPLOADED, UploadState.UPLOADED)
        }
        // These uids are compared with the sent message's attachments as sets, so their order does
        // not matter.
        val uids = app.session.server.state.uploads.map { it["uid"] }

        chat.getBinding().chatBox.sendButton.performClick() // no caption: the file alone
        // An empty tray and a hidden upload list show that the send consumed the drafts.
        app.waitFor("the tray hidden and empty, the box ready") {
            chat.getChannelHelper().itemCount == 0 && chat.getBinding().attachmentUploadsRecyclerView.visibility == View.GONE &&
                !chat.getBinding().chatBox.attachmentsAvailable
        }
        app.waitFor("the message with both attachments on the server") {
            app.session.server.state.messages.any { m -> (m["attachments"] as List<*>).map { (it as Map<*, *>)["uid"] }.toSet() == uids.toSet() }
        }
        app.waitFor("the files in the chat") { "report.txt" in app.messages(chat) }
    }
}
