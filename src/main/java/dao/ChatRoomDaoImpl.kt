/*
 * Stores pending attachment uploads and serves them as Flowable streams, a suspend load and
 * LiveData, each reading the table through DaoQueries. Video uploads are found by joining
 * file_upload on the shared id and filtering its contentType. The streams that use that join watch
 * both tables.
 */
package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import androidx.lifecycle.LiveData
import io.reactivex.Flowable
import com.quaranix.messenger.android.io.persistence.data.AttachmentUpload

/** Implementation of [ChatRoomDao] over the messenger schema (see CoyoDatabase_Impl). */
class ChatRoomDaoImpl(private val database: RoomDatabase) : ChatRoomDao() {
    /**
     * Conflicting inserts are skipped, so upsert falls back to update when the insert returns -1.
     */
    private val insertionAdapter = EntityAdapters.insertAttachmentUpload(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateAttachmentUpload(database)

    override fun insert(entity: AttachmentUpload): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<AttachmentUpload>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: AttachmentUpload) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<AttachmentUpload>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: AttachmentUpload): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<AttachmentUpload>): List<AttachmentUpload> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    /**
     * Upload rows whose channelId equals chatRoomId, emitted again on every attachment_upload
     * change.
     */
    override fun listByChatRoom(chatRoomId: String?): Flowable<List<AttachmentUpload>> =
        DaoQueries.flowable(database, arrayOf("attachment_upload"), "SELECT * FROM attachment_upload WHERE channelId = ?", arrayOf(chatRoomId)) { c ->
            ArrayList<AttachmentUpload>().also { while (c.moveToNext()) it.add(EntityAdapters.readAttachmentUpload(c)) }
        }

    /**
     * Watching file_upload as well means a changed contentType there re-emits the list.
     */
    override fun listVideoUploads(): Flowable<List<AttachmentUpload>> =
        DaoQueries.flowable(database, arrayOf("attachment_upload", "file_upload"), VIDEO_UPLOADS, emptyArray()) { c ->
            ArrayList<AttachmentUpload>().also { while (c.moveToNext()) it.add(EntityAdapters.readAttachmentUpload(c)) }
        }

    /**
     * The same query as listVideoUploads, read once.
     */
    override suspend fun loadVideoUploads(): List<AttachmentUpload> =
        DaoQueries.suspending(database, VIDEO_UPLOADS, emptyArray()) { c ->
            ArrayList<AttachmentUpload>().also { while (c.moveToNext()) it.add(EntityAdapters.readAttachmentUpload(c)) }
        }

    /**
     * One placeholder per id, bound in list order: three ids bind three placeholders.
     */
    override fun findByIds(ids: List<String>): LiveData<List<AttachmentUpload>> =
        DaoQueries.liveData(database, arrayOf("attachment_upload"), "SELECT * FROM attachment_upload WHERE id IN (" + DaoQueries.placeholders(ids.size) + ")",
            ids.toTypedArray()) { c -> ArrayList<AttachmentUpload>().also { while (c.moveToNext()) it.add(EntityAdapters.readAttachmentUpload(c)) } }

    private companion object {
        /**
         * LIKE 'video/%' matches video/mp4 but not audio/mp4. SQLite's LIKE ignores ASCII case, so
         * Video/MP4 matches too.
         */
        const val VIDEO_UPLOADS = "SELECT attachment_upload.* FROM attachment_upload INNER JOIN file_upload ON file_upload.id = attachment_upload.id WHERE file_upload.contentType LIKE 'video/%'"
    }
}
