/*
 * Sends a recorded or picked media file to a channel. It enqueues an upload for the URI, waits one
 * second, and then stores a SENDING placeholder message numbered after the channel's last sequence
 * number.
 */
package app.channel.ui

import android.net.Uri
import app.model.Message
import app.data.UploadItem
import app.data.UploadTarget
import app.data.UploadWrapper
import com.quaranix.messenger.android.io.persistence.data.MessageState
import kotlinx.coroutines.delay

class SendRecordingCoroutine(
    private val viewModel: ChannelViewModel,
    private val channelId: String,
    private val uri: Uri,
    private val mediaName: String,
    private val recording: Boolean
) {
    /**
     * Queues the upload and then writes a local placeholder message in the SENDING state, which it returns.
     */
    suspend fun invoke(): Message {
        // The upload item stores the URI as text, mediaName as the MIME type and the recording
        // flag as isAudio, stamped with the current wall-clock time.
        viewModel.attachmentDaoWrapper.enqueueUpload(
            UploadWrapper(
                UploadTarget(channelId, null, viewModel.channelId),
                UploadItem(
                    targetId = channelId,
                    content = uri.toString(),
                    mimeType = mediaName,
                    isAudio = recording,
                    queuedAt = System.currentTimeMillis()
                )
            )
        )
        // The last sequence number is read only after this one-second pause.
        delay(1000L)
        val lastOrder = viewModel.messageDaoWrapper.getLastSequenceNumber(viewModel.channelId)
        // The message is numbered one past the stored maximum, so a last sequence of 41 gives 42.
        // Its content is empty and createdAt is Long.MIN_VALUE rather than a clock reading.
        return Message(
                channelId = viewModel.channelId,
                content = "",
                sequenceNumber = lastOrder + 1,
                senderId = viewModel.sharedPrefsStorage.getCurrentUserId(),
                createdAt = Long.MIN_VALUE,
                state = MessageState.SENDING
            ).also { viewModel.messageDaoWrapper.insert(it) }
    }
}
