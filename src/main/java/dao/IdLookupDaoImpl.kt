package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import io.reactivex.Flowable
import com.quaranix.messenger.android.io.persistence.data.FileUpload

/** Implementation of [IdLookupDao] over the messenger schema (see CoyoDatabase_Impl). */
class IdLookupDaoImpl(private val database: RoomDatabase) : IdLookupDao() {
    private val insertionAdapter = EntityAdapters.insertFileUpload(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateFileUpload(database)

    override fun insert(entity: FileUpload): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<FileUpload>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: FileUpload) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<FileUpload>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: FileUpload): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<FileUpload>): List<FileUpload> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    /** Uploads created since the given time. */
    override suspend fun timelinesSinceDate(lastPublishedAt: Long): Int =
        DaoQueries.suspending(database, "SELECT COUNT(*) FROM file_upload WHERE created >= ?", arrayOf(lastPublishedAt)) { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    /** Sizes of the upload's file, again on every change. */
    override fun observeTimelineIds(id: String?): Flowable<List<Long>> =
        DaoQueries.flowable(database, arrayOf("file_upload"), "SELECT length FROM file_upload WHERE id = ? AND length IS NOT NULL", arrayOf(id)) { c ->
            ArrayList<Long>().also { while (c.moveToNext()) it.add(c.getLong(0)) }
        }
}
