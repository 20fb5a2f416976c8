package app.sync2

import app.model.Sender
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment

/**
 * A comment with its attachments and a sender that may be null.
 */
data class CommentAttachmentSender(
        val comment: Comment,
        val sender: Sender?,
        val attachments: List<Attachment>)
