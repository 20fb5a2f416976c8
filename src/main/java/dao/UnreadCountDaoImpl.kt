/*
 * Raw SQL access to message and attachment rows: an unread count per channel and a download
 * address update, each bound through DaoQueries.
 */
package dao

import androidx.room.RoomDatabase
import app.persistence.dao.DaoQueries
import app.persistence.dao.FIELD_CHANNEL_ID
import app.persistence.dao.FIELD_DELETED
import app.persistence.dao.FIELD_ID
import app.persistence.dao.FIELD_READ
import app.persistence.dao.FIELD_USER_ID
import app.persistence.dao.TABLE_ATTACHMENT
import app.persistence.dao.TABLE_MESSAGE
import app.persistence.dao.UnreadCountDao

/** Implementation of [UnreadCountDao] over the messenger schema (see CoyoDatabase_Impl), with the queries the DAO declares. */
class UnreadCountDaoImpl(private val database: RoomDatabase) : UnreadCountDao() {

    /**
     * Counts the channel's messages from anyone except userId that are neither deleted nor read.
     * channelId binds the first ? and userId the second.
     */
    override suspend fun countUnread(channelId: String, userId: String): Int =
        DaoQueries.suspending(database, "SELECT COUNT(*) FROM $TABLE_MESSAGE WHERE $FIELD_CHANNEL_ID = ? AND $FIELD_USER_ID != ? AND $FIELD_DELETED = 0 AND $FIELD_READ == 0", arrayOf(channelId, userId)) {
            // COUNT(*) yields one row; the 0 covers an empty cursor.
            if (it.moveToFirst()) it.getInt(0) else 0
        }

    override fun updateDownloadUrl(attachmentId: String, downloadUrl: String): Int =
        DaoQueries.execute(database, "UPDATE $TABLE_ATTACHMENT SET downloadUrl = ? WHERE $FIELD_ID = ?", arrayOf(downloadUrl, attachmentId))
}
