package app.sync2

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import app.persistence.dao.DaoQueries
import io.reactivex.Observable

/** The fetch download id of each attachment (table attachment_download). */
class AttachmentDownloads(private val database: CoyoDatabase) {

    fun save(attachmentId: String, downloadId: Long) {
        database.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO attachment_download (id, downloadId) VALUES (?, ?)", arrayOf<Any?>(attachmentId, downloadId))
        database.invalidationTracker.refreshVersionsAsync()
    }

    /** The stored download ids of [attachmentId] (at most one); emits again on every change, as a Room query does. */
    fun getDownloadIds(attachmentId: String): Observable<List<Long>> =
        DaoQueries.flowable<List<Long>>(database, arrayOf("attachment_download"), "SELECT downloadId FROM attachment_download WHERE id = ?", arrayOf<Any?>(attachmentId)) { c ->
            val ids = mutableListOf<Long>()
            while (c.moveToNext()) ids += c.getLong(0)
            ids
        }.toObservable()
}
