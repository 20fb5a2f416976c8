package app.channel.details

import app.data.ChannelMessage

interface ContactClickListener {

    /**
     * The meaning of memberType is left to the implementer.
     */
    fun onItemClick(contact: ChannelMessage, memberType: Int)
}
