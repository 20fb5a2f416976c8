package app.persistence.dao

import app.persistence.BaseDao
import l6.TimestampedEntry

abstract class TimestampedListDao : BaseDao(1) {
    abstract suspend fun loadItems(): List<TimestampedEntry>

    abstract suspend fun updateSync(ids: List<String>, lastSync: Long = System.currentTimeMillis())
}
