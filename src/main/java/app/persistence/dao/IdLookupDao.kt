package app.persistence.dao

import app.persistence.BaseDao
import od.i_2

abstract class IdLookupDao : BaseDao(1) {
    abstract suspend fun timelinesSinceDate(lastPublishedAt: Long): Int

    abstract fun observeTimelineIds(id: String?): i_2<List<Long>>
}
