package com.quaranix.messenger.android.attach

import android.content.Intent
import android.net.Uri
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.chat.ChatApp
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J39: a received file, once downloaded, opens in a viewer on a tap and is shared from its options, both through the app's FileProvider. */
@RunWith(RobolectricTestRunner::class)
class OpenAttachmentTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun downloadedFileOpensAndIsShared() = ChatApp().use { app ->
        val bytes = "minutes of the meeting".toByteArray()
        app.postFileAs("bob", "c-team", "minutes.txt", "text/plain", bytes, "Minutes")
        val chat = app.startForFiles().openChat("Team").get()
        val shadowApp = shadowOf(chat.application)
        app.optionsOf(chat, "minutes.txt").getValue(chat.getString(R.string.state_download)).performClick()
        // a tap opens the file once it is on the device
        app.messageRow(chat, "minutes.txt").performClick()
        var view: Intent? = null
        app.waitFor("the viewer") { view = shadowApp.nextStartedActivity; view != null }
        assertEquals(Intent.ACTION_VIEW to "text/plain", view!!.action to view!!.type)
        assertArrayEquals(bytes, chat.contentResolver.openInputStream(view!!.data!!)!!.use { it.readBytes() })

        app.optionsOf(chat, "minutes.txt").getValue(chat.getString(R.string.shared_share_attachment)).performClick()
        var chooser: Intent? = null
        app.waitFor("the share chooser") { chooser = shadowApp.nextStartedActivity; chooser != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(view!!.data, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
