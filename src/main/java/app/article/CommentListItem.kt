/*
 * Wraps a comment with its sender, mentioned contacts and attachments as one list row whose item
 * id is the comment's id.
 */
package app.article

import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment
import app.model.Contact
import app.model.Sender
import app.list.ListItem

data class CommentListItem(
    @JvmField
    val comment: Comment,
    val sender: Sender,
    val mentions: List<Contact>,
    val attachments: List<Attachment>
        ) : ListItem() {
    override fun getItemId() = comment.id

}
