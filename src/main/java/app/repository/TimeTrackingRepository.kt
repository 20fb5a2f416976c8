package app.repository

import app.persistence.dao.DaoQueries
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the spans the app is in use (table `time_tracking`): the first started screen opens a
 * span, the last stopped one closes it. AnalyticsTrackingWorker sends the closed spans.
 */
class TimeTrackingRepository(
    private val dispatcher: CoroutineContext,
    private val database: CoyoDatabase
) : CoroutineScope {

    override val coroutineContext: CoroutineContext get() = dispatcher

    suspend fun startTracking(startTime: Long) {
        DaoQueries.suspendingExecute(
            database, "INSERT INTO time_tracking (startTime, endTime) VALUES (?, 0)", arrayOf(startTime)
        )
    }

    /** Closes the newest open span; a stop without an open span stores nothing. */
    suspend fun stopTracking(endTime: Long) {
        DaoQueries.suspendingExecute(
            database,
            "UPDATE time_tracking SET endTime = ? WHERE id = (SELECT MAX(id) FROM time_tracking WHERE endTime = 0)",
            arrayOf(endTime)
        )
    }
}
