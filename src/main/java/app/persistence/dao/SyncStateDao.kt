package app.persistence.dao

import app.persistence.BaseDao
import l6.SyncState

abstract class SyncStateDao : BaseDao(1) {
    abstract suspend fun clearStates()

    abstract suspend fun loadStates(): List<SyncState>

    abstract suspend fun purgeStates(timestamp: Long)
}
