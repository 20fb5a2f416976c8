package app.sync2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.model.UploadItem
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import app.persistence.dao.DaoQueries
import io.reactivex.Observable

private fun Cursor.str(name: String): String? = getColumnIndex(name).let { if (it < 0 || isNull(it)) null else getString(it) }
private fun Cursor.lng(name: String): Long? = getColumnIndex(name).let { if (it < 0 || isNull(it)) null else getLong(it) }

private const val UPLOAD_QUERY = "SELECT f.*, a.attachmentId AS attachmentId, a.channelId AS channelId " +
        "FROM file_upload f LEFT JOIN attachment_upload a ON a.id = f.id"

private fun Cursor.toUploadItem() = UploadItem(
        id = str("id") ?: "", attachmentId = str("attachmentId"), channelId = str("channelId") ?: "",
        localUri = str("localUri") ?: "", fileName = str("filename"), contentType = str("contentType"),
        size = lng("length"), uploadUid = str("serverUid"), created = lng("created") ?: 0L,
        uploadDate = lng("uploaded"),
        state = str("uploadState")?.let { s -> UploadState.values().firstOrNull { it.name == s } } ?: UploadState.WAITING,
        sendOriginalFile = (lng("sendOriginalFile") ?: 0L) != 0L)

private fun CoyoDatabase.uploads(where: String, vararg args: Any?): List<UploadItem> =
        query("$UPLOAD_QUERY WHERE $where", args).use { c -> generateSequence { if (c.moveToNext()) c.toUploadItem() else null }.toList() }

/** The `file_upload` rows (with their attachment link) as [UploadItem]s. */
class FileUploads(private val database: CoyoDatabase) {

    /**
     * Writes the row (and its link when it names a channel) and returns the item, in one transaction: replacing the
     * row drops its link (ON DELETE CASCADE) until the link is written again, and no reader may see it without.
     */
    fun save(item: UploadItem): UploadItem = database.runInTransaction<UploadItem> {
        val db = database.openHelper.writableDatabase
        db.insert("file_upload", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("id", item.id); put("serverUid", item.uploadUid); put("localUri", item.localUri)
            put("filename", item.fileName); put("contentType", item.contentType); put("length", item.size)
            put("created", item.created); put("uploaded", item.uploadDate); put("uploadState", item.state.name)
            put("sendOriginalFile", item.sendOriginalFile)
        })
        if (item.channelId.isNotEmpty()) {
            db.insert("attachment_upload", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("id", item.id); put("attachmentId", item.attachmentId); put("channelId", item.channelId)
            })
        }
        item // the transaction's end refreshes the invalidation tracker
    }

    fun update(item: UploadItem) {
        save(item)
    }

    fun delete(id: String): Int =
            database.openHelper.writableDatabase.delete("file_upload", "id = ?", arrayOf(id))
                    .also { database.invalidationTracker.refreshVersionsAsync() }

    fun getById(id: String): List<UploadItem> = database.uploads("f.id = ?", id)

    /** Every stored upload, oldest first. */
    fun getAll(): List<UploadItem> = database.uploads("1 = 1 ORDER BY f.created")

    fun getByAttachmentId(attachmentId: String): Observable<UploadItem> =
            Observable.fromCallable { database.uploads("a.attachmentId = ?", attachmentId) }
                    .flatMapIterable { it }

    /** The uploads not yet uploaded nor failed, oldest first; emits again on every change. */
    fun observePending(): Observable<List<UploadItem>> =
            DaoQueries.flowable(database, arrayOf("file_upload", "attachment_upload"),
                    "$UPLOAD_QUERY WHERE f.uploadState IN (?, ?, ?, ?) ORDER BY f.created",
                    arrayOf(UploadState.WAITING.name, UploadState.QUEUED.name, UploadState.COPIED.name, UploadState.UPLOADING.name)) { c ->
                generateSequence { if (c.moveToNext()) c.toUploadItem() else null }.toList()
            }.toObservable()
}

/** The `attachment_upload` links, looked up by upload id. */
class AttachmentUploads(private val database: CoyoDatabase) {
    fun getByFileUploadId(fileUploadId: String): Observable<UploadItem> =
            Observable.fromCallable { database.uploads("f.id = ? AND a.id IS NOT NULL", fileUploadId) }
                    .flatMapIterable { it }
}

/** Uploads of an attachment, looked up by attachment id. */
class AttachmentLinks(private val database: CoyoDatabase) {
    fun getByAttachmentId(attachmentId: String): Observable<UploadItem> =
            Observable.fromCallable { database.uploads("a.attachmentId = ?", attachmentId) }
                    .flatMapIterable { it }
}

/** Uploads not yet linked to an attachment (drafts of a channel). */
class UploadDrafts(private val database: CoyoDatabase) {
    fun getByChannelId(channelId: String): List<UploadItem> =
            database.uploads("a.channelId = ? AND a.attachmentId IS NULL", channelId)
}

/** Attachment rows as the upload linker needs them: id and stored length. */
data class AttachmentRow(val id: String, val channelId: String, val length: Long?)

class AttachmentRows(private val database: CoyoDatabase) {
    fun getById(id: String): Observable<AttachmentRow> = Observable.fromCallable {
        database.query("SELECT id, channelId, length FROM attachment WHERE id = ?", arrayOf(id)).use { c ->
            if (c.moveToFirst()) listOf(AttachmentRow(c.getString(0), c.getString(1), c.lng("length"))) else emptyList()
        }
    }.flatMapIterable { it }

    fun setLength(id: String, length: Long): Int =
            database.openHelper.writableDatabase.update("attachment", SQLiteDatabase.CONFLICT_NONE,
                    ContentValues().apply { put("length", length) }, "id = ?", arrayOf(id))

    fun updateDownloadUrl(id: String, downloadUrl: String): Int =
            database.openHelper.writableDatabase.update("attachment", SQLiteDatabase.CONFLICT_NONE,
                    ContentValues().apply { put("downloadUrl", downloadUrl) }, "id = ?", arrayOf(id))
}
