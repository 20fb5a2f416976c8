package app.channel.ui

import app.data.AppPreferences
import app.sync2.MessageDaoWrapper
import app.sync2.UploadRepository
import java.util.UUID

/** Stores a recorded file as a waiting upload of its channel (the chat's upload tray), sent in its original form. */
fun UploadRepository.enqueueUpload(upload: app.data.UploadWrapper) = UUID.randomUUID().toString().let { id ->
    enqueueUpload(NewUpload(UploadTarget(id, upload.target.channelId),
        PickedFile(id, upload.item.content, upload.item.mimeType, upload.item.queuedAt, false)))
}

/** The highest sequence number (updatedId) stored in [channelId], 0 when it has no messages. */
fun MessageDaoWrapper.getLastSequenceNumber(channelId: String): Long = getLastMessage(channelId)?.updatedId ?: 0L

/** The signed-in user's id. */
fun AppPreferences.getCurrentUserId(): String = getUserId()
