package app.model

/** A member of a channel: the contact and the channel it belongs to. */
data class ChannelMemberItem(
    @JvmField val member: Contact,
    @JvmField val channel: Attachment2?,
) : app.list.ListItem() {
    /** ADMIN when the member is one of the channel's admins, else MEMBER. */
    var role: com.quaranix.messenger.android.io.model.UserRole =
        if (channel?.memberIds?.contains(member.id) == true) com.quaranix.messenger.android.io.model.UserRole.ADMIN
        else com.quaranix.messenger.android.io.model.UserRole.MEMBER
}
