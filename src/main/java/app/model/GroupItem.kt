package app.model

/** A channel of a group, as GroupDao2.observeGroups lists them. */
data class GroupItem(
    @JvmField val id: String,
    @JvmField val name: String?,
)
