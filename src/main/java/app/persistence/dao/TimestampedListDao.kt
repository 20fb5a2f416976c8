/*
 * Analytics entries, aliased TimestampedEntry: a suspend load of the entries, and updateSync,
 * whose lastSync defaults to System.currentTimeMillis() evaluated at each call.
 */
package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.AnalyticsEntity as TimestampedEntry

abstract class TimestampedListDao : BaseDao<TimestampedEntry>(1) {
    abstract suspend fun loadItems(): List<TimestampedEntry>

    abstract suspend fun updateSync(ids: List<String>, lastSync: Long = System.currentTimeMillis())
}
