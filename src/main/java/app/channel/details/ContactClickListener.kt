package app.channel.details

import app.data.ChannelMessage

interface ContactClickListener {

    /**
     * The meaning of memberType is left to the implementer.
     */
    fun onItemClick(contact: ChannelMessage, memberType: Int)

    /** A delete tap on a message: memberType carries how many of its parts go (see RefreshAttachmentsAction). */
    fun onClick(contact: ChannelMessage, memberType: Int) = onItemClick(contact, memberType)
}
