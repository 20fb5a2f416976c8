/*
 * List entry for one timeline item with optional mentioned contacts and link previews, keyed by
 * the timeline item's id.
 */
package app.data

import app.model.Contact
import app.model.TimelineItem
import app.list.ListItem

data class TimelineUIListItem(
    val timelineItem: TimelineItem,
    var mentions: List<Contact>?,
    val linkData: List<com.quaranix.messenger.android.io.model.LinkPreviewResponse>? = null
) : ListItem() {

    override val key: Any
        get() = timelineItem.id
}
