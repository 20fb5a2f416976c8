/*
 * Data access for unread entries, aliased SyncState: suspend clear, load and purge by timestamp,
 * and save, which upserts and returns the entry it was given.
 */
package app.persistence.dao

import app.persistence.BaseDao
import app.model.UnreadEntry as SyncState

abstract class SyncStateDao : BaseDao<SyncState>(1) {
    abstract suspend fun clearStates()

    abstract suspend fun loadStates(): List<SyncState>

    abstract suspend fun purgeStates(timestamp: Long)

    open fun save(entry: SyncState): SyncState {
        upsert(entry)
        return entry
    }
}
