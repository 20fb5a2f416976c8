/*
 * Keeps notifications in memory in one list, sorted newest date first and guarded by the instance
 * lock, and serves them to paged lists through a data source factory. Every write changes the list
 * under the lock, then invalidates each data source created since the previous write and forgets
 * it, so a paged list asks the factory for a fresh source and reloads. The data sources read a
 * copy of the list from getAll, so a load sees either the whole of a change or none of it.
 */
package app.persistence.dao

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.data.Notification2

/**
 * The notifications fetched from the server, newest first, for the paged notifications list.
 * Kept in memory for the running app: every change invalidates the data sources handed out, so
 * the list reloads.
 */
class NotificationDao {

    /**
     * Holds at most one entry per id after insertAll and stays in descending date order between
     * calls.
     */
    private val notifications = mutableListOf<Notification2>()
    /**
     * The sources created since the last invalidate; each is invalidated once, then dropped.
     */
    private val sources = mutableListOf<DataSource<*, *>>()

    fun count(): Int = synchronized(this) { notifications.size }

    /**
     * Returns a copy, so callers can read it after the lock is released.
     */
    fun getAll(): List<Notification2> = synchronized(this) { notifications.toList() }

    /** Adds or replaces the given notifications (by id). */
    fun insertAll(items: List<Notification2>) {
        synchronized(this) {
            items.forEach { item ->
                val index = notifications.indexOfFirst { it.id == item.id }
                // A match is replaced where it stands; a new id is appended and moved by the sort
                // below. When the same id appears twice in items, the first is appended and the
                // second replaces it.
                if (index >= 0) notifications[index] = item else notifications.add(item)
            }
            // The sort is stable, so items with equal dates keep their relative order.
            notifications.sortByDescending { it.date }
        }
        // Runs after the lock is released, so the sources' invalidation callbacks are not run
        // while it is held.
        invalidate()
    }

    /**
     * Same path as insertAll: replaces by id or adds, re-sorts and invalidates.
     */
    fun update(notification: Notification2) = insertAll(listOf(notification))

    fun deleteAll() {
        synchronized(this) { notifications.clear() }
        invalidate()
    }

    fun pagedNotifications(): DataSource.Factory<Int, Notification2> =
        object : DataSource.Factory<Int, Notification2>() {
            // Each paged list reload creates a new source here and registers it for the next
            // invalidate.
            override fun create(): DataSource<Int, Notification2> = NotificationSource().also {
                synchronized(this@NotificationDao) { sources.add(it) }
            }
        }

    private fun invalidate() {
        // Copies and clears under the lock, so a source created during the invalidation is kept
        // for the next write.
        val current = synchronized(this) { sources.toList().also { sources.clear() } }
        current.forEach { it.invalidate() }
    }

    private inner class NotificationSource : PositionalDataSource<Notification2>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Notification2>) {
            val snapshot = getAll()
            // With an empty list, start and size are both 0 and the callback gets an empty page
            // with total 0.
            val start = computeInitialLoadPosition(params, snapshot.size)
            val size = computeInitialLoadSize(params, start, snapshot.size)
            callback.onResult(snapshot.subList(start, start + size), start, snapshot.size)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Notification2>) {
            val snapshot = getAll()
            // Clamped so that a list shrunk since the initial load gives an empty page, not an
            // exception: with 10 items, startPosition 20 and loadSize 10, start and end are both
            // 10.
            val start = params.startPosition.coerceAtMost(snapshot.size)
            val end = (params.startPosition + params.loadSize).coerceAtMost(snapshot.size)
            callback.onResult(snapshot.subList(start, end))
        }
    }
}
