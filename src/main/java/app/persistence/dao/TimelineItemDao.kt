package app.persistence.dao

import androidx.paging.DataSource
import app.model.TimelineItem

/**
 * The timeline items of the memory database (table `timeline_item`): their like state (the
 * [TimelineLikeDao] part) and their notification subscription.
 */
abstract class TimelineItemDao : TimelineLikeDao() {

    /** Sets the notification subscription of the items [ids]. */
    abstract fun setTimelineItemsSubscribed(ids: List<String?>, subscribed: Boolean)

    /** The stored items of sender [senderId] (whose timeline they are), newest first. */
    abstract fun getTimelineItems(senderId: String): DataSource.Factory<Int, TimelineItem.Wrapper>

    override fun onSettingChanged(key: String, enabled: Boolean) {
        setTimelineItemsSubscribed(listOf(key), enabled)
    }
}
