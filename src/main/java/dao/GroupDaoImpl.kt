package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import io.reactivex.Flowable
import com.quaranix.messenger.android.io.persistence.data.FileUpload

/** Implementation of [GroupDao] over the messenger schema (see CoyoDatabase_Impl). */
class GroupDaoImpl(private val database: RoomDatabase) : GroupDao() {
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

    /** Uploads of [selectedAccountId]'s channel whose file name matches [query]. */
    override fun countLatestGroups(selectedAccountId: String?, query: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM file_upload INNER JOIN attachment_upload ON attachment_upload.id = file_upload.id WHERE attachment_upload.channelId = ? AND file_upload.filename LIKE '%' || ? || '%'",
            arrayOf(selectedAccountId, query.orEmpty())).toInt()

    override fun countMembers(groupId: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM channel_contact WHERE channelId = ?", arrayOf(groupId)).toInt()

    override fun observeGroups(accountId: String?): Flowable<List<FileUpload>> =
        DaoQueries.flowable(database, arrayOf("file_upload", "attachment_upload"), UPLOADS_OF_CHANNEL, arrayOf(accountId)) { c ->
            ArrayList<FileUpload>().also { while (c.moveToNext()) it.add(EntityAdapters.readFileUpload(c)) }
        }

    override fun listGroups(accountId: String?): List<FileUpload> =
        DaoQueries.list(database, UPLOADS_OF_CHANNEL, arrayOf(accountId), EntityAdapters::readFileUpload)

    companion object {
        @JvmField
        val marker = 0
        private const val UPLOADS_OF_CHANNEL = "SELECT file_upload.* FROM file_upload INNER JOIN attachment_upload ON attachment_upload.id = file_upload.id WHERE attachment_upload.channelId = ? ORDER BY file_upload.created"
    }
}
