package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.FileUpload
import io.reactivex.Flowable as i_2

abstract class IdLookupDao : BaseDao<FileUpload>(1) {
    abstract suspend fun timelinesSinceDate(lastPublishedAt: Long): Int

    abstract fun observeTimelineIds(id: String?): i_2<List<Long>>
}
