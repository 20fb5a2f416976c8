package com.quaranix.messenger.android.attach

import android.Manifest
import android.app.Application
import com.quaranix.messenger.android.chat.ChatApp
import com.quaranix.messenger.android.io.persistence.data.MessageState
import app.sync.FileTransferManager
import app.sync.PermissionManager
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/**
 * With the server's voice messaging feature stored (at the start, or after a login: PasswordLoginTest) the chat
 * box shows the mic; it records a voice message into the cache
 * (Robolectric's recorder writes no audio: the test puts the bytes the recorder would) while the cancel label, the
 * take's send button and the timer show; cancel drops the take, send uploads it to the server and sends it as a
 * message of its own, also for a take recorded right after the first. A take's play waiting for its download does not
 * play it in its row once the row is recycled to the other take.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun recordCancelThenSendTwoTakes() = ChatApp().use { app ->
        app.startForFiles()
        // the server's features, stored as the app's start and a login store them (PasswordLoginTest)
        runBlocking { app.koin.get<PermissionManager>().updateFeaturePermissions().join() }
        shadowOf(app.session.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = app.openChat("Team").get()
        val box = chat.getBinding().chatBox
        app.waitFor("the mic") { box.startRecordingButton.isShown }
        fun record(): File {
            box.startRecordingButton.performClick()
            app.waitFor("recording, with cancel, send and the timer shown") {
                chat.getViewModel().recording.value == true &&
                    listOf(box.cancelRecordingButton, box.sendRecordingButton, box.recordingTimeCounter).all { it.isShown }
            }
            return File(chat.getViewModel().voiceMessagePath.value!!).apply { writeBytes(ByteArray(512) { it.toByte() }) }
        }

        val cancelled = record()
        box.cancelRecordingButton.performClick()
        app.waitFor("the cancelled take deleted, the mic back") { !cancelled.exists() && box.startRecordingButton.isShown }

        val takes = listOf(record().also { box.sendRecordingButton.performClick() }, record().also { box.sendRecordingButton.performClick() })
        val server = app.session.server.state
        app.waitFor("each take on the server as a message of its own, none pending in the chat") {
            val uids = takes.map { take -> server.uploads.singleOrNull { it["name"] == take.name }?.get("uid") }
            server.uploads.none { it["name"] == cancelled.name } && uids.all { uid ->
                uid != null && server.messages.count { m -> (m["attachments"] as List<*>).map { (it as Map<*, *>)["uid"] } == listOf(uid) } == 1
            } && chat.getViewModel().messages.value.orEmpty().none { it.message.state == MessageState.SENDING }
        }

        // play on a take not on the device yet, then its row recycled to the other take before the download is there
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val list = chat.getBinding().messageListView
        lateinit var rows: List<VoiceMessageViewHolder>
        app.waitFor("the takes' rows, with the server's files") {
            // messages() lays the list out
            rows = app.messages(chat).run { (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? VoiceMessageViewHolder } }
            rows.size == 2 && rows.all { it.item?.attachment?.downloadUrl != null }
        }
        val (row, other) = rows
        val played = row.item!!.attachment
        row.attachment.playButton.performClick()
        chat.getContactAdapter().bindViewHolder(row, other.bindingAdapterPosition)
        // fetch tells its listeners in the order they came: the row's download before this one
        val download = app.koin.get<FileTransferManager>().DownloadStateLiveData(played).apply { observeForever {} }
        app.waitFor("the take downloaded") { download.value is FileTransferManager.DownloadState.Completed }
        assertFalse("the recycled row plays the take it no longer shows", row.attachment.mediaPlayer.isPlaying)
    }
}
