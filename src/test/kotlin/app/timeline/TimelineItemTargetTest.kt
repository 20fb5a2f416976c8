package app.timeline

import app.model.toTimelineItem
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rule likes, comments and subscriptions of timeline rows rest on: a shared blog or wiki
 * article is liked and commented as the article, every other item as itself.
 */
class TimelineItemTargetTest {

    @Test
    fun sharedArticleIsTargetedAsTheArticle() {
        val item = TimelineItemResponse(
            id = "t-9", itemType = "blog",
            data = mapOf("article" to mapOf("id" to "b-1", "title" to "Welcome on board"))
        ).toTimelineItem()

        assertEquals(TimelineItemType.BLOG, item.itemType)
        assertEquals("b-1", item.realTargetId)
        assertEquals(TargetTypeEnum.BLOG_ARTICLE, item.targetType)
        assertEquals("Welcome on board", item.data?.article?.title)
    }

    @Test
    fun postIsTargetedAsItselfAndShowsItsMessage() {
        val item = TimelineItemResponse(
            id = "t-1", itemType = "POST", authorId = "u-bob",
            data = mapOf("message" to "Our new office opens next week.")
        ).toTimelineItem()

        assertEquals("t-1", item.realTargetId)
        assertEquals(TargetTypeEnum.TIMELINE_ITEM, item.targetType)
        assertEquals("Our new office opens next week.", item.data?.text)
        assertEquals("u-bob", item.senderId)
    }
}
