/*
 * Wraps a timeline item id, which also serves as the entry's id.
 */
package app.moreoptions

class TimelineItemMoreOption(
    val timelineItemId: String
) : MoreOptionItem {
    override val id: String
        get() = timelineItemId
}
