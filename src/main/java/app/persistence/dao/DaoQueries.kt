/*
 * Runs raw SQL for the hand-written DAOs. Every entry point binds its arguments through bindArgs.
 * One-shot reads go through query, which always closes the cursor and releases the pooled
 * statement, and writes go through execute or inTransaction. The observable forms (flow, flowable,
 * liveData, paged) bind one statement up front and re-run it each time Room's invalidation tracker
 * reports a change in the listed tables.
 */
package app.persistence.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import androidx.room.util.query as dbQuery
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlowable
import java.util.concurrent.Callable

/**
 * The query plumbing of the hand-written DAO implementations, doing what Room's generated code
 * does: acquire a [RoomSQLiteQuery], bind the arguments in order (1-based), run it through
 * DBUtil.query and release it; observable results re-run when one of their tables changes.
 */
object DaoQueries {

    /**
     * Binds by array position, so the arguments must follow the order of the ? marks. SQLite
     * counts parameters from 1, hence index + 1. For arrayOf("a", null, true, 7) it binds 1 = 'a',
     * 2 = NULL, 3 = 1 and 4 = 7.
     */
    @JvmStatic
    fun bindArgs(program: SupportSQLiteProgram, args: Array<out Any?>) {
        args.forEachIndexed { index, arg ->
            val position = index + 1
            // Booleans become 1 or 0, Int and Float widen to Long and Double, an enum binds its
            // name, and any other object binds its toString().
            when (arg) {
                null -> program.bindNull(position)
                is String -> program.bindString(position, arg)
                is Boolean -> program.bindLong(position, if (arg) 1L else 0L)
                is Int -> program.bindLong(position, arg.toLong())
                is Long -> program.bindLong(position, arg)
                is Double -> program.bindDouble(position, arg)
                is Float -> program.bindDouble(position, arg.toDouble())
                is ByteArray -> program.bindBlob(position, arg)
                is Enum<*> -> program.bindString(position, arg.name)
                else -> program.bindString(position, arg.toString())
            }
        }
    }

    /** "?,?,?" for an IN list of [count] values. */
    @JvmStatic
    fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

    /**
     * RoomSQLiteQuery.acquire takes a query from Room's shared pool, sized for args.size
     * parameters. Each acquired query has to be released exactly once so the pool can reuse it.
     */
    private fun acquire(sql: String, args: Array<out Any?>): RoomSQLiteQuery =
        RoomSQLiteQuery.acquire(sql, args.size).also { bindArgs(it, args) }

    @JvmStatic
    fun <R> query(db: RoomDatabase, sql: String, args: Array<out Any?>, read: (Cursor) -> R): R {
        // Room's guard against running this blocking query from the coroutine context of a
        // suspending transaction; it throws in that case.
        db.assertNotSuspendingTransaction()
        val statement = acquire(sql, args)
        val cursor = dbQuery(db, statement, false, null)
        // read must finish with the cursor before it returns. The finally block closes the cursor
        // and then releases the statement, even when read throws.
        try {
            return read(cursor)
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Gives an empty list when no row matches.
     */
    @JvmStatic
    fun <R> list(db: RoomDatabase, sql: String, args: Array<out Any?>, row: (Cursor) -> R): List<R> =
        query(db, sql, args) { c -> ArrayList<R>(c.count).also { while (c.moveToNext()) it.add(row(c)) } }

    /**
     * Reads only the first row and returns null when none matches, so each caller decides whether
     * that is an error.
     */
    @JvmStatic
    fun <R> first(db: RoomDatabase, sql: String, args: Array<out Any?>, row: (Cursor) -> R): R? =
        query(db, sql, args) { c -> if (c.moveToFirst()) row(c) else null }

    /**
     * Reads column 0 of the first row. An empty result and a NULL value, such as SUM over no rows,
     * both give 0.
     */
    @JvmStatic
    fun number(db: RoomDatabase, sql: String, args: Array<out Any?>): Long =
        query(db, sql, args) { c -> if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else 0L }

    /** Runs an UPDATE/DELETE/INSERT in its own transaction; returns the rows changed. */
    @JvmStatic
    fun execute(db: RoomDatabase, sql: String, args: Array<out Any?>): Int {
        db.assertNotSuspendingTransaction()
        // The statement is compiled for each call rather than taken from the pool, and the finally
        // block closes it.
        val statement = db.compileStatement(sql)
        bindArgs(statement, args)
        db.beginTransaction()
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the change back.
            val changed = statement.executeUpdateDelete()
            db.setTransactionSuccessful()
            return changed
        } finally {
            db.endTransaction()
            statement.close()
        }
    }

    /** Runs [block] in one transaction, as the generated @Insert/@Update methods do. */
    @JvmStatic
    fun <R> inTransaction(db: RoomDatabase, block: () -> R): R {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // A throw from block skips setTransactionSuccessful, so endTransaction rolls back
            // every write that block made.
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    @JvmStatic
    suspend fun <R> suspending(db: RoomDatabase, sql: String, args: Array<out Any?>, read: (Cursor) -> R): R {
        val statement = acquire(sql, args)
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        val signal = CancellationSignal()
        // inTransaction is false, so the query runs without a transaction. The statement is
        // released inside the callable once the cursor has been read.
        return CoroutinesRoom.execute(db, false, signal, Callable {
            val cursor = dbQuery(db, statement, false, signal)
            try {
                read(cursor)
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /**
     * inTransaction is true, so Room runs the callable on its transaction executor; execute then
     * opens the transaction itself.
     */
    @JvmStatic
    suspend fun suspendingExecute(db: RoomDatabase, sql: String, args: Array<out Any?>): Int =
        CoroutinesRoom.execute(db, true, Callable { execute(db, sql, args) })

    @JvmStatic
    fun <R> flow(db: RoomDatabase, tables: Array<String>, sql: String, args: Array<out Any?>, read: (Cursor) -> R): Flow<R> {
        // The statement is bound once here and re-run for every emission, so later emissions use
        // the same arguments.
        val statement = acquire(sql, args)
        // createFlow re-runs call whenever one of the tables is invalidated. Each run opens and
        // closes its own cursor.
        return CoroutinesRoom.createFlow(db, false, tables, object : Callable<R> {
            override fun call(): R {
                val cursor = dbQuery(db, statement, false, null)
                try {
                    return read(cursor)
                } finally {
                    cursor.close()
                }
            }

            // The pooled statement is released only when the Callable is garbage-collected,
            // because the flow may re-run it at any time while it lives.
            protected fun finalize() {
                statement.release()
            }
        })
    }

    /** Emits on every change of [tables]; a query with no row emits nothing, as RxRoom does. */
    @JvmStatic
    fun <R : Any> flowable(db: RoomDatabase, tables: Array<String>, sql: String, args: Array<out Any?>, read: (Cursor) -> R?): Flowable<R> =
        flow(db, tables, sql, args) { c -> Optional(read(c)) }.asFlowable()
            .filter { it.value != null }
            .map { it.value!! }

    /**
     * Queries again on each subscription. A null read becomes a NoSuchElementException, delivered
     * through onError.
     */
    @JvmStatic
    fun <R : Any> single(db: RoomDatabase, sql: String, args: Array<out Any?>, read: (Cursor) -> R?): Single<R> =
        Single.fromCallable { query(db, sql, args, read) ?: throw NoSuchElementException("Query returned empty result set: $sql") }

    /**
     * A null read completes the Maybe empty instead of failing it.
     */
    @JvmStatic
    fun <R : Any> maybe(db: RoomDatabase, sql: String, args: Array<out Any?>, read: (Cursor) -> R?): Maybe<R> =
        Maybe.fromCallable { query(db, sql, args, read) }

    @JvmStatic
    fun <R> liveData(db: RoomDatabase, tables: Array<String>, sql: String, args: Array<out Any?>, read: (Cursor) -> R?): LiveData<R> {
        val statement = acquire(sql, args)
        // createLiveData recomputes the value while the LiveData is observed and each time the
        // tables change. Every recompute shares the one statement, which finalize releases.
        return db.invalidationTracker.createLiveData(tables, false, object : Callable<R?> {
            override fun call(): R? {
                val cursor = dbQuery(db, statement, false, null)
                try {
                    return read(cursor)
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                statement.release()
            }
        })
    }

    @JvmStatic
    fun <R : Any> paged(db: RoomDatabase, query: SupportSQLiteQuery, tables: Array<String>, row: (Cursor) -> R): DataSource.Factory<Int, R> =
        object : DataSource.Factory<Int, R>() {
            // Each create() builds a fresh data source over the same query. With registerObserver
            // true, the source invalidates itself when the tables change, and the pager then asks
            // this factory for a new one.
            override fun create(): DataSource<Int, R> =
                object : LimitOffsetDataSource<R>(db, query, false, true, *tables) {
                    // Called with the cursor of one page window; row is applied to each row in
                    // order.
                    override fun convertRows(cursor: Cursor): List<R> {
                        val rows = ArrayList<R>(cursor.count)
                        while (cursor.moveToNext()) rows.add(row(cursor))
                        return rows
                    }
                }
        }

    /**
     * The arguments are bound once, when the factory is built, so every data source it creates
     * pages with the same values.
     */
    @JvmStatic
    fun <R : Any> paged(db: RoomDatabase, sql: String, args: Array<out Any?>, tables: Array<String>, row: (Cursor) -> R): DataSource.Factory<Int, R> =
        paged(db, acquire(sql, args), tables, row)

    /**
     * Wraps a possibly null read result so it can pass into RxJava, which rejects null items.
     * flowable then drops the wrappers that hold null.
     */
    private class Optional<R>(val value: R?)
}
