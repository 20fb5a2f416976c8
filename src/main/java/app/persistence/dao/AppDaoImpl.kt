/*
 * Answers AppDao's reads and writes for apps through one JsonRows helper that holds every app row.
 * Writes replace whole rows, and reads either load once or return the flows that the helper
 * supplies.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.Flow

/** [AppDao] over the memory database's table `app`: the apps of each sender, by title. */
class AppDaoImpl(database: RoomDatabase) : AppDao() {

    /**
     * Rows are keyed by the app id, or by an empty string when the id is null. The last lambda
     * uses the title, or the name when the title is null.
     */
    private val rows = JsonRows(database, MemoryRows.TABLE_APP, AppResponse::class.java, { it.id.orEmpty() }, { it.senderId },
        { null }, { it.title ?: it.name })

    override fun insert(entity: AppResponse): Long = rows.insert(entity)

    override fun update(entity: AppResponse) {
        rows.replace(entity)
    }

    /**
     * Unlike the BaseDao default, no insert is tried first, so there is no -1 check; the row is
     * replaced at once.
     */
    override fun upsert(entity: AppResponse): Any? {
        rows.replace(entity)
        return entity
    }

    override suspend fun deleteApp(appId: String) {
        rows.delete(appId)
    }

    override fun watchAppsBySender(senderId: String): Flow<List<AppResponse>> = rows.observeList("ownerId = ?", arrayOf(senderId), "title")

    override suspend fun loadAppsBySender(senderId: String): List<AppResponse> = rows.loadList("ownerId = ?", arrayOf(senderId), "title")

    override suspend fun loadApp(appId: String): AppResponse? = rows.load(appId)

    override fun watchApp(appId: String): Flow<AppResponse?> = rows.observe(appId)
}
