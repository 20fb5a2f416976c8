package app.model

/** A member of a channel: the contact and the channel it belongs to. */
data class ChannelMemberItem(
    @JvmField val member: Contact,
    @JvmField val channel: Attachment2?,
)
