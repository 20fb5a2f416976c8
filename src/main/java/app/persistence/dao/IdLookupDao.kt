/*
 * Over file upload rows: a suspend count of timelines published since a time, and a Flowable
 * stream of numeric ids for one id.
 */
package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.FileUpload
import io.reactivex.Flowable

abstract class IdLookupDao : BaseDao<FileUpload>(1) {
    abstract suspend fun timelinesSinceDate(lastPublishedAt: Long): Int

    abstract fun observeTimelineIds(id: String?): Flowable<List<Long>>
}
