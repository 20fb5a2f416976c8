package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.persistence.BaseDao
import l6.Notification2

abstract class PendingSyncDao : BaseDao(1) {
    abstract fun deleteAllPendingContactSyncs()

    abstract fun countPendingContactSyncs(): Int

    abstract fun upsertPendingContactSync(messageId: String?, contactId: String?, timestamp: Long)

    abstract fun updatePendingContactSync(messageId: String?, timestamp: Long)

    abstract fun pendingContactSyncPaging(): DataSource.Factory<Int, Notification2>

    abstract fun markSyncing()

    abstract fun clearSyncing()

    abstract fun observeIsSyncing(): LiveData<Boolean>
}
