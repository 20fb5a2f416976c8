/*
 * Bundles a comment, its nullable sender and its attachments; @JvmField exposes each as a plain
 * Java field.
 */
package app.sync2

import app.model.Sender
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment

data class CommentAttachmentSender(
        @JvmField val comment: Comment,
        @JvmField val sender: Sender?,
        @JvmField val attachments: List<Attachment>)
