package com.quaranix.messenger.android.attach

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.chat.view.MessageAttachmentView
import app.sync.PreviewManager
import app.sync2.UploadRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.chat.ChatApp
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/**
 * A received image shows its preview once the server made it (status asked, then pushed live); once downloaded,
 * a tap opens it in a viewer and its options share it, both through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner::class)
class OpenAttachmentTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun imagePreviewThenOpenAndShare() = ChatApp().use { app ->
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        app.postFileAs("bob", "c-team", "chart.png", "image/png", png, "Chart")
        val uid = (app.session.server.state.messages.last()["attachments"] as List<*>).map { (it as Map<*, *>)["id"] as String }.single()
        app.startForFiles()
        // the app's start fetched the server's preview capabilities long before a chat opens
        app.waitFor("the preview capabilities") { app.koin.get<PreviewManager>().getTypesFor("image/png").isNotEmpty() }
        val screen = app.openChat("Team")
        val chat = screen.get()
        val list = chat.getBinding().messageListView
        // the image's row as the list shows it now (a reloaded list binds new rows)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.previews().isNotEmpty() }
        fun preview() = row()?.previews()?.single()?.attachmentImage?.drawable
        app.waitFor("the preview status asked") { row() != null && "GET /api/message-channels/c-team/attachments/$uid/preview-status" in app.session.server.requestLog }
        assertNull(preview())
        app.session.server.finishPreview("c-team", uid)
        app.waitFor("the preview shown") { preview() != null }

        val shadowApp = shadowOf(chat.application)
        app.optionsOf(chat, row()!!).getValue(chat.getString(R.string.state_download)).performClick()
        app.waitFor("the download recorded") { app.koin.get<UploadRepository>().attachmentDownloadDao.getDownloadIds(uid).blockingFirst().isNotEmpty() }
        // a tap opens the file once it is on the device
        row()!!.performClick()
        var view: Intent? = null
        app.waitFor("the viewer") { view = shadowApp.nextStartedActivity; view != null }
        assertEquals(Intent.ACTION_VIEW to "image/png", view!!.action to view!!.type)
        assertArrayEquals(png, chat.contentResolver.openInputStream(view!!.data!!)!!.use { it.readBytes() })
        // back from the viewer, the chat does not open it again
        screen.pause().stop().restart().start().resume()
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowApp.nextStartedActivity)

        app.optionsOf(chat, row()!!).getValue(chat.getString(R.string.shared_share_attachment)).performClick()
        var chooser: Intent? = null
        // the next screen is the chooser: the tap's viewer opened once, not again on each later state of the file
        app.waitFor("the share chooser") { chooser = shadowApp.nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(view!!.data, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    private fun View.previews(): List<MessageAttachmentView> = if (this is MessageAttachmentView) listOf(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).previews() } } ?: emptyList()
}
