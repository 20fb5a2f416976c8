package com.quaranix.messenger.android.attach

import android.content.ComponentName
import app.sync.FileTransferManager
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.chat.ChatApp
import com.quaranix.messenger.android.io.network.FileTransferService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** "download" in a received file's options fetches it into the app's attachments cache (byte for byte), binding the foreground transfer service while it runs. */
@RunWith(RobolectricTestRunner::class)
class AttachmentDownloadTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun downloadedFileEqualsTheServersBytes() = ChatApp().use { app ->
        val bytes = ByteArray(100_000) { (it * 7 % 251).toByte() }
        app.postFileAs("bob", "c-team", "plan.bin", "application/octet-stream", bytes, "The plan")
        val chat = app.startForFiles().openChat("Team").get()
        // Android creates the bound service on bindService (BIND_AUTO_CREATE); Robolectric needs it handed over.
        val service = Robolectric.buildService(FileTransferService::class.java).create().get()
        shadowOf(chat.application).setComponentNameAndServiceForBindService(ComponentName(chat, FileTransferService::class.java), service.onBind(null))

        app.optionsOf(chat, "plan.bin").getValue(chat.getString(R.string.state_download)).performClick()
        val folder = File(chat.cacheDir, "attachments")
        app.waitFor("the file downloaded") { folder.listFiles()?.singleOrNull()?.readBytes()?.contentEquals(bytes) == true }
        assertArrayEquals(bytes, folder.listFiles()!!.single().readBytes())
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // bound while the download ran, unbound once no download is active
        app.waitFor("the transfer service unbound") { shadowOf(chat.application).unboundServiceConnections.any { it is FileTransferManager } }
    }
}
