package com.quaranix.messenger.android.attach

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J36: a file picked from the chat box's attachment row is uploaded to the server and shows in the chat as a message. */
@RunWith(RobolectricTestRunner::class)
class AttachFileTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun pickedFileIsUploadedAndShowsInTheChat() = StubSession().use { session ->
        val chat = ChatScreen.open(session)
        val row = chat.getBinding().chatBox.attachmentButton as ViewGroup
        (0 until row.childCount).map { row.getChildAt(it) }.first { shadowOf((it as ImageButton).drawable).createdFromResId == com.quaranix.fruitcompany.engage.android.R.drawable.ic_document }.performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val file = File(chat.cacheDir, "report.txt").apply { writeText("quarterly figures") }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor({ "the upload: " + session.server.state.uploads + " tray " + chat.getChannelHelper().itemCount + chat.getViewModel().uploads.value }) {
            session.server.state.uploads.any { it["name"] == "report.txt" } && chat.getChannelHelper().itemCount == 1
        }
    }
}
