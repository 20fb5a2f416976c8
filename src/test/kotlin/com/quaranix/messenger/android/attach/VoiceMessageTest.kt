package com.quaranix.messenger.android.attach

import android.Manifest
import android.app.Application
import com.quaranix.messenger.android.chat.ChatApp
import com.quaranix.messenger.android.io.persistence.data.MessageState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * J37: the mic button records a voice message into the cache (Robolectric's recorder writes no audio: the test puts
 * the bytes the recorder would); cancel drops the take, send uploads it to the server and stores its pending message.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun recordCancelThenRecordAndSend() = ChatApp().use { app ->
        app.start()
        shadowOf(app.session.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = app.openChat("Team").get()
        val box = chat.getBinding().chatBox
        fun record(): File {
            box.startRecordingButton.performClick()
            app.waitFor("recording") { chat.getViewModel().recording.value == true }
            return File(chat.getViewModel().voiceMessagePath.value!!).apply { writeBytes(ByteArray(512) { it.toByte() }) }
        }

        val cancelled = record()
        box.cancelRecordingButton.performClick()
        app.waitFor("the cancelled take deleted") { !cancelled.exists() }

        val sent = record()
        box.sendRecordingButton.performClick()
        app.waitFor("the voice file on the server") { app.session.server.state.uploads.any { it["name"] == sent.name } }
        val uid = app.session.server.state.uploads.single()["uid"]
        app.waitFor("the voice message on the server, and no longer pending in the chat") {
            app.session.server.state.messages.any { m -> (m["attachments"] as List<*>).any { (it as Map<*, *>)["uid"] == uid } } &&
                chat.getViewModel().messages.value.orEmpty().none { it.message.state == MessageState.SENDING }
        }
        assertFalse(cancelled.name == sent.name)
    }
}
