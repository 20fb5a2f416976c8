/*
 * Data access for pending contact syncs, stored as Notification2 rows: upsert, update, count,
 * delete and page them, plus a syncing flag that markSyncing sets, clearSyncing clears and
 * observeIsSyncing exposes as LiveData.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.persistence.BaseDao
import app.data.Notification2

abstract class PendingSyncDao : BaseDao<Notification2>(1) {
    abstract fun deleteAllPendingContactSyncs()

    abstract fun countPendingContactSyncs(): Int

    abstract fun upsertPendingContactSync(messageId: String?, contactId: String?, timestamp: Long)

    abstract fun updatePendingContactSync(messageId: String?, timestamp: Long)

    abstract fun pendingContactSyncPaging(): DataSource.Factory<Int, Notification2>

    abstract fun markSyncing()

    abstract fun clearSyncing()

    abstract fun observeIsSyncing(): LiveData<Boolean>
}
