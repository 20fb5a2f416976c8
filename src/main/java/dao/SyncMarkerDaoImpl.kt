package dao

import androidx.room.RoomDatabase
import app.persistence.dao.DaoQueries
import app.persistence.dao.SyncMarkerDao
import app.sync.model.SyncPosition

/** Implementation of [SyncMarkerDao] over the messenger schema's messages_syncmarker table (see CoyoDatabase_Impl). */
class SyncMarkerDaoImpl(private val database: RoomDatabase) : SyncMarkerDao() {

    /** Forgets every channel's sync position, so the next sync starts each channel afresh. */
    override fun clearMarkers() {
        DaoQueries.execute(database, "DELETE FROM messages_syncmarker", emptyArray())
    }

    override fun findMarker(key: String?): SyncPosition? =
        DaoQueries.first(database, "SELECT minLastSyncedUpdatedId, maxLastSyncedUpdatedId FROM messages_syncmarker WHERE channelId = ?", arrayOf(key)) {
            SyncPosition(it.getLong(1), it.getLong(0))
        }
}
