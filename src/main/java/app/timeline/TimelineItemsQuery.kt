package app.timeline

import app.db.adapters.EntityMapper
import app.persistence.dao.TimelineItemDao
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Timeline items of the sender resolved under the "senderId" qualifier.
 */
val TimelineItemsQuery: Definition<Any> = {
    get<TimelineItemDao>().getTimelineItems(/* senderId = */ get<String>(named("senderId")))
        .map(EntityMapper.MEMBER_VIEW)
}
