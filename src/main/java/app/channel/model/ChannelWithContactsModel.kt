package app.channel.model

import app.model.Attachment2
import app.model.CommentableTarget
import app.model.Contact

/**
 * @property channel see [Attachment2].
 * @property channelContacts see [Contact].
 * @property channelPinned see [CommentableTarget].
 */
data class ChannelWithContactsModel(
        val channel: Attachment2 = Attachment2.invoke(),
        val channelContacts: List<Contact> = emptyList(),
        val channelPinned: CommentableTarget? = null) {
    companion object {
        /**
         * Holds no contacts and no pinned state. It is created once, together with the companion
         * object, and is shared.
         */
        @JvmField
        val EMPTY = ChannelWithContactsModel(Attachment2.invoke(), emptyList(), null)
    }
}
