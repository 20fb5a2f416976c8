/*
 * Stores analytics events in analytics_data and flags them as sent. Writes go through Room
 * adapters inside DaoQueries transactions, while reads and the sent flag use raw SQL. loadItems
 * picks the unsent rows, and updateSync flags rows as sent by their ids.
 */
package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.AnalyticsEntity

/** Implementation of [TimestampedListDao] over the messenger schema (see CoyoDatabase_Impl). */
class TimestampedListDaoImpl(private val database: RoomDatabase) : TimestampedListDao() {
    /**
     * Inserts with OR IGNORE, so a row whose key already exists is skipped, and its id comes back
     * as -1 instead of an error.
     */
    private val insertionAdapter = EntityAdapters.insertAnalyticsEntity(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateAnalyticsEntity(database)

    override fun insert(entity: AnalyticsEntity): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<AnalyticsEntity>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: AnalyticsEntity) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<AnalyticsEntity>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: AnalyticsEntity): Any? = DaoQueries.inTransaction(database) {
        // An ignored insert (-1) means the row exists, so update writes the entity over it. Both
        // steps run in the same transaction, and the entity is returned either way.
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<AnalyticsEntity>): List<AnalyticsEntity> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    /** Events not sent to the server yet, oldest first. */
    override suspend fun loadItems(): List<AnalyticsEntity> =
        DaoQueries.suspending(database, "SELECT * FROM analytics_data WHERE sentToServer = 0 ORDER BY eventTime", emptyArray()) { c ->
            ArrayList<AnalyticsEntity>().also { while (c.moveToNext()) it.add(EntityAdapters.readAnalyticsEntity(c)) }
        }

    override suspend fun updateSync(ids: List<String>, lastSync: Long) {
        // The bind array holds lastSync first, for sentToServerDate, then the ids for the IN list,
        // so ids [a, b] give the values [lastSync, a, b].
        DaoQueries.suspendingExecute(database,
            "UPDATE analytics_data SET sentToServer = 1, sentToServerDate = ? WHERE id IN (" + DaoQueries.placeholders(ids.size) + ")",
            (listOf<Any?>(lastSync) + ids).toTypedArray())
    }
}
