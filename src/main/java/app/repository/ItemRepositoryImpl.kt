package app.repository

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.persistence.dao.DaoQueries
import app.persistence.dao.SyncStateDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.coroutines.CoroutineContext
import org.koin.core.context.GlobalContext

/**
 * The closed usage spans of [TimeTrackingRepository] and their upload to the server.
 */
class ItemRepositoryImpl(
    private val api: CoyoApiInterface,
    private val database: CoyoDatabase
) {

    /**
     * The definition of the first commit (app/di/ItemRepositoryProvider) passes these; the spans are
     * read from the time_tracking table of the app's database.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        syncStateDao: SyncStateDao,
        appPreferences: AppPreferences,
        errorStateHandler: ErrorStateHandler,
        api: CoyoApiInterface,
        dispatcher: CoroutineContext
    ) : this(api, GlobalContext.get().get<CoyoDatabase>())

    /** One closed span of app use, in epoch milliseconds. */
    data class TimeEntry(val id: Long, val start: Long, val end: Long)

    @Volatile
    private var pendingUpToId = 0L

    /** The closed spans not yet sent, oldest first. */
    suspend fun getPendingTimeEntries(): List<TimeEntry> =
        DaoQueries.suspending(
            database, "SELECT id, startTime, endTime FROM time_tracking WHERE endTime > 0 ORDER BY id", arrayOf()
        ) { c ->
            ArrayList<TimeEntry>().also { while (c.moveToNext()) it.add(TimeEntry(c.getLong(0), c.getLong(1), c.getLong(2))) }
        }.also { entries -> pendingUpToId = entries.maxOfOrNull { it.id } ?: 0L }

    /** Sends the entries; once the server took them, the spans read before are deleted. */
    suspend fun sendTimeTracking(requests: List<TimeTrackingRequest>): Boolean {
        val sent = api.sendTimeTracking(requests).isSuccessful
        if (sent) {
            DaoQueries.suspendingExecute(
                database, "DELETE FROM time_tracking WHERE endTime > 0 AND id <= ?", arrayOf(pendingUpToId)
            )
        }
        return sent
    }
}
