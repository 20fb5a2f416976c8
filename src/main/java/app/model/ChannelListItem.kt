package app.model

import app.list.ListItem

/** One row of the channel list: the channel's list model under the channel id. */
class ChannelListItem(val model: app.channel.model.ChannelListItem) : ListItem() {
    val id: String get() = model.channel.id

    override fun getItemId(): Any? = id

    override fun equals(other: Any?): Boolean = other is ChannelListItem && other.model == model

    override fun hashCode(): Int = model.hashCode()
}
