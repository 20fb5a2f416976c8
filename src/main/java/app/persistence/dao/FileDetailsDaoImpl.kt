/*
 * Reads and writes FileDetails as rows of the memory database's `file_details` table. Each write
 * goes through values(), which maps every property onto its column in CREATE
 * (subscribedForNotifications onto `subscribed`), and then through write(), whose conflict policy
 * decides whether a row with an existing id is kept or replaced. Each query turns its cursor back
 * into entities with the companion's read(), which tolerates columns that are missing or NULL. The
 * flows and paging factories all pass the same `tables` array to DaoQueries, naming this single
 * table.
 */
package app.persistence.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * [FileDetailsDao] over the in-memory table `file_details` (see CoyoMemoryDatabase_Impl). The
 * documents app stores the files of a sender ([FileDetails.senderId], the "client app" of the
 * queries) by folder ([FileDetails.parentId]).
 */
class FileDetailsDaoImpl(private val database: RoomDatabase) : FileDetailsDao() {

    /**
     * The one-table array that the flow and paging helpers below are given as the tables their
     * results depend on.
     */
    private val tables = arrayOf(TABLE)

    /**
     * Column names here must match CREATE; Boolean values such as liked and subscribed are turned
     * back into Booleans by read() with a != 0 test.
     */
    private fun values(file: FileDetails) = ContentValues().apply {
        put("id", file.id); put("name", file.name); put("displayName", file.displayName)
        put("contentType", file.contentType); put("size", file.size); put("folder", file.folder)
        put("parentId", file.parentId); put("senderId", file.senderId); put("modified", file.modified)
        put("downloadUrl", file.downloadUrl); put("authorName", file.authorName)
        put("createdByDisplayName", file.createdByDisplayName); put("senderName", file.senderName)
        put("commentCount", file.commentCount); put("likeCount", file.likeCount); put("liked", file.liked)
        put("subscribed", file.subscribedForNotifications)
    }

    /**
     * Returns the row id from insert, or -1 when CONFLICT_IGNORE finds a row with the same id
     * already stored.
     */
    private fun write(file: FileDetails, conflict: Int): Long = DaoQueries.inTransaction(database) {
        database.openHelper.writableDatabase.insert(TABLE, conflict, values(file))
    }

    /**
     * With CONFLICT_IGNORE an existing row of the same id is left untouched.
     */
    override fun insert(entity: FileDetails): Long = write(entity, SQLiteDatabase.CONFLICT_IGNORE)

    /**
     * CONFLICT_REPLACE swaps in a whole new row, so every column, including nulls, comes from the
     * entity.
     */
    override fun update(entity: FileDetails) {
        write(entity, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Same write as update, but returns the entity itself instead of a row id.
     */
    override fun upsert(entity: FileDetails): Any? {
        write(entity, SQLiteDatabase.CONFLICT_REPLACE)
        return entity
    }

    /** The stored files of folder [query] of sender [clientAppId] (the documents list's next page follows from it). */
    override fun countFiles(clientAppId: String?, query: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM $TABLE WHERE senderId = ? AND parentId = ?",
            arrayOf(clientAppId, query)).toInt()

    /**
     * Counts the sender's non-folder rows (folder NULL or 0) whose name contains [query]; a null
     * query becomes the pattern "%%", which matches every row.
     */
    override fun countLatestFiles(clientAppId: String?, query: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM $TABLE WHERE senderId = ? AND IFNULL(folder, 0) = 0 AND IFNULL(name, '') LIKE ?",
            arrayOf(clientAppId, "%${query.orEmpty()}%")).toInt()

    /**
     * Both columns must match; since `= ?` with a null argument never matches in SQL, a null
     * sender or id yields null.
     */
    override suspend fun loadFileDetails(clientAppId: String?, fileId: String?): FileDetails? =
        DaoQueries.suspending(database, "SELECT * FROM $TABLE WHERE senderId = ? AND id = ?", arrayOf(clientAppId, fileId)) { c ->
            if (c.moveToFirst()) read(c) else null
        }

    /**
     * Emits null while no row has this id, and the row read through read() once one is stored.
     */
    override fun watchFile(fileId: String?): Flow<FileDetails?> =
        DaoQueries.flow(database, tables, "SELECT * FROM $TABLE WHERE id = ?", arrayOf(fileId)) { c ->
            if (c.moveToFirst()) read(c) else null
        }

    /**
     * Null emissions are dropped, so nothing is emitted until the row exists.
     */
    override fun observeFile(fileId: String?): Flow<FileDetails> = watchFile(fileId).filterNotNull()

    /**
     * Newest first by modified; rows with a NULL modified come last, because SQLite sorts NULL
     * lowest.
     */
    override fun pageFiles(clientAppId: String?, query: String?): DataSource.Factory<Int, FileDetails> =
        DaoQueries.paged(database, "SELECT * FROM $TABLE WHERE senderId = ? AND IFNULL(name, '') LIKE ? ORDER BY modified DESC",
            arrayOf(clientAppId, "%${query.orEmpty()}%"), tables, ::read)

    /**
     * Folders first (folder 1 sorts before 0 or NULL), then by name ignoring case, so folder "b"
     * precedes file "A".
     */
    override fun getFiles(senderId: String?, folderId: String?): DataSource.Factory<Int, FileDetails> =
        DaoQueries.paged(database, "SELECT * FROM $TABLE WHERE senderId = ? AND parentId = ? ORDER BY IFNULL(folder, 0) DESC, name COLLATE NOCASE",
            arrayOf(senderId, folderId), tables, ::read)

    /**
     * Maps column 0 to the count and column 1, stored as 0 or 1, to likedBySender; null when the
     * file is not stored.
     */
    override fun observeLikeCount(fileId: String?): Flow<LikeCountResponse?> =
        DaoQueries.flow(database, tables, "SELECT likeCount, liked FROM $TABLE WHERE id = ?", arrayOf(fileId)) { c ->
            if (c.moveToFirst()) LikeCountResponse(count = c.getInt(0), likedBySender = c.getInt(1) != 0) else null
        }

    override fun setLikeCount(fileId: String?, likeCount: Int) {
        DaoQueries.execute(database, "UPDATE $TABLE SET likeCount = ? WHERE id = ?", arrayOf(likeCount, fileId))
    }

    /**
     * A null response writes count 0 and liked false; returns what DaoQueries.execute gives for
     * the update.
     */
    override fun updateLikeCount2(fileId: String?, likeCount: LikeCountResponse?): Int =
        DaoQueries.execute(database, "UPDATE $TABLE SET likeCount = ?, liked = ? WHERE id = ?",
            arrayOf(likeCount?.count ?: 0, likeCount?.likedBySender == true, fileId))

    /**
     * Arguments are ordered to match the SQL: the SET value first, then one id per placeholder,
     * e.g. ids [a, b] give [liked, a, b].
     */
    override fun setLikedForAll(fileIds: List<String>, liked: Boolean) {
        DaoQueries.execute(database, "UPDATE $TABLE SET liked = ? WHERE id IN (${DaoQueries.placeholders(fileIds.size)})",
            (listOf<Any?>(liked) + fileIds).toTypedArray())
    }

    /**
     * Removes only the rows of this sender in this folder; other senders' rows under the same
     * parentId stay.
     */
    override fun deleteFolderFiles(senderId: String?, folderId: String?): Int =
        DaoQueries.execute(database, "DELETE FROM $TABLE WHERE senderId = ? AND parentId = ?", arrayOf(senderId, folderId))

    /**
     * Same argument layout as setLikedForAll: subscribed first, then the ids.
     */
    override fun setFilesSubscribed(fileIds: List<String?>, subscribed: Boolean) {
        DaoQueries.execute(database, "UPDATE $TABLE SET subscribed = ? WHERE id IN (${DaoQueries.placeholders(fileIds.size)})",
            (listOf<Any?>(subscribed) + fileIds).toTypedArray())
    }

    /**
     * TABLE names the table in every query here; CREATE is the schema that values() and read()
     * rely on.
     */
    companion object {
        const val TABLE = "file_details"

        /** The table as CoyoMemoryDatabase_Impl creates it. */
        const val CREATE = "CREATE TABLE IF NOT EXISTS `file_details` (`id` TEXT NOT NULL, `name` TEXT, `displayName` TEXT, " +
            "`contentType` TEXT, `size` INTEGER, `folder` INTEGER, `parentId` TEXT, `senderId` TEXT, `modified` INTEGER, " +
            "`downloadUrl` TEXT, `authorName` TEXT, `createdByDisplayName` TEXT, `senderName` TEXT, `commentCount` INTEGER, " +
            "`likeCount` INTEGER, `liked` INTEGER NOT NULL, `subscribed` INTEGER NOT NULL, PRIMARY KEY(`id`))"

        /**
         * Both helpers return null for a column absent from the cursor or holding SQL NULL, so
         * read() works on SELECT * and on narrower selections.
         */
        private fun Cursor.str(name: String): String? = getColumnIndex(name).let { if (it < 0 || isNull(it)) null else getString(it) }
        private fun Cursor.lng(name: String): Long? = getColumnIndex(name).let { if (it < 0 || isNull(it)) null else getLong(it) }

        /**
         * A missing id becomes "", folder stays null when unknown, and liked and subscribed
         * default to false when absent.
         */
        @JvmStatic
        fun read(c: Cursor): FileDetails = FileDetails(
            id = c.str("id") ?: "", name = c.str("name"), displayName = c.str("displayName"),
            contentType = c.str("contentType"), size = c.lng("size"), folder = c.lng("folder")?.let { it != 0L },
            parentId = c.str("parentId"), senderId = c.str("senderId"), modified = c.lng("modified"),
            downloadUrl = c.str("downloadUrl"), authorName = c.str("authorName"),
            createdByDisplayName = c.str("createdByDisplayName"), senderName = c.str("senderName"),
            commentCount = c.lng("commentCount")?.toInt(), likeCount = c.lng("likeCount")?.toInt(),
            liked = (c.lng("liked") ?: 0L) != 0L, subscribedForNotifications = (c.lng("subscribed") ?: 0L) != 0L
        )
    }
}
