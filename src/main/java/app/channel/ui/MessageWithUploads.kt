/*
 * Pairs a message with its uploads; EMPTY, a default message with no uploads, is a static Java
 * field.
 */
package app.channel.ui

import app.model.Message
import app.model.UploadWrapper

data class MessageWithUploads(val message: Message, val uploads: List<UploadWrapper>) {

    companion object MessageWithUploadsCompanion {

        @JvmField
        val EMPTY: MessageWithUploads = MessageWithUploads(Message.DEFAULT, emptyList())
    }
}
