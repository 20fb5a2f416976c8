package app.model

/**
 * A sender: a user, page, workspace or other entity that posts, in the columns of the sender
 * table. Java callers read the fields directly.
 */
data class Sender(
    @JvmField val id: String = "",
    @JvmField val slug: String? = null,
    @JvmField val created: Long = 0,
    @JvmField val modified: Long = 0,
    @JvmField val displayName: String? = null,
    @JvmField val displayNameInitials: String? = null,
    @JvmField val color: String? = null,
    @JvmField val senderIsPublic: Boolean = false,
    @JvmField val imageUrls: List<String> = emptyList(),
    @JvmField val typeName: String? = null,
    @JvmField val externalWorkspaceMember: Boolean? = null
) {
    companion object {
        /** Shown for a comment or item whose sender is unknown. */
        @JvmField
        val DEFAULT_SENDER = Sender()
    }
}
