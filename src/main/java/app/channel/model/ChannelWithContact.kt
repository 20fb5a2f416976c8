/*
 * Pairs a channel with one contact and optional pinned state; DEFAULT is a Lazy, so callers read
 * DEFAULT.value.
 */
package app.channel.model

import app.model.Attachment2
import app.model.CommentableTarget
import app.model.Contact

data class ChannelWithContact(
    @JvmField
    val channel: Attachment2,
    @JvmField
    val contact: Contact,
    @JvmField
    val channelPinned: CommentableTarget?
) {
    companion object {
        val DEFAULT = lazy { ChannelWithContact(Attachment2.invoke(), Contact.EMPTY, null) }
    }
}
