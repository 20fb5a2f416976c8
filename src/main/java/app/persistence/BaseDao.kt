package app.persistence

/**
 * Common writes of a Room DAO for entity [T]. The generated `_Impl` of each DAO overrides the
 * writes its table supports with its insertion and update adapters; a DAO whose table is written
 * elsewhere keeps the defaults, which refuse the call.
 *
 * [flags] is kept from the original constructor call sites; it has no effect.
 */
abstract class BaseDao<T>(@Suppress("unused") private val flags: Int = 0) {

    /** Inserts the row; returns its row id, or -1 when a row with the same key exists. */
    open fun insert(entity: T): Long = unsupported("insert")

    open fun insertAll(entities: List<T>): List<Long> = entities.map { insert(it) }

    open fun update(entity: T): Unit = unsupported("update")

    open fun updateAll(entities: List<T>) {
        entities.forEach { update(it) }
    }

    /** Inserts the row, or updates it when its key is already stored. Returns the entity. */
    open fun upsert(entity: T): Any? {
        if (insert(entity) == -1L) {
            update(entity)
        }
        return entity
    }

    open fun upsertAll(entities: List<T>): List<T> {
        entities.forEach { upsert(it) }
        return entities
    }

    private fun unsupported(what: String): Nothing =
        throw UnsupportedOperationException("${javaClass.simpleName} has no $what")
}
