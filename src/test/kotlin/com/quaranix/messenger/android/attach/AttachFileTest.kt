package com.quaranix.messenger.android.attach

import android.app.Activity
import android.content.Intent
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

/** J36: a file picked from the chat box's attachment row is uploaded (tray), then sent without a caption, as a message of the file alone that shows in the chat. */
@RunWith(RobolectricTestRunner::class)
class AttachFileTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun pickedFileIsUploadedAndSentWithTheMessage() = ChatApp().use { app ->
        val chat = app.start().openChat("Team").get()
        val row = chat.getBinding().chatBox.attachmentButton as ViewGroup
        (0 until row.childCount).map { row.getChildAt(it) as ImageButton }
            .first { shadowOf(it.drawable).createdFromResId == R.drawable.ic_document }.performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val file = File(chat.cacheDir, "report.txt").apply { writeText("quarterly figures") }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(chat, "${chat.packageName}.fileprovider", file)))
        app.waitFor("the upload in the tray, done") {
            chat.getChannelHelper().itemCount == 1 &&
                app.koin.get<UploadRepository>().uploadDraftDao.getByChannelId("c-team").map { it.state } == listOf(UploadState.UPLOADED)
        }
        val uid = app.session.server.state.uploads.single()["uid"]

        chat.getBinding().chatBox.sendButton.performClick() // no caption: the file alone
        app.waitFor("the message with its attachment on the server") {
            app.session.server.state.messages.any { m -> (m["attachments"] as List<*>).any { (it as Map<*, *>)["uid"] == uid } }
        }
        app.waitFor("the file in the chat") { "report.txt" in app.messages(chat) }
    }
}
