/*
 * Base class for Room shared statements executed as inserts. Subclasses bind an entity. execute,
 * executeForId and executeAllForIds each acquire the shared statement, bind, run executeInsert,
 * and release the statement on both success and failure. They differ only in what they return:
 * nothing, the single row id, or one row id per entity in iteration order.
 */
package app.db.adapters;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class LongOperation<T> extends SharedSQLiteStatement {
    /**
     * Called before every executeInsert on the same acquired statement, once per entity.
     */
    public abstract void bind(SupportSQLiteStatement statement, T param);

    public LongOperation(RoomDatabase database) {
        super(database);
    }

    public final void execute(T entity) {
        SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            // The row id returned here is discarded.
            stmt.executeInsert();
        } catch (Throwable e) {
            release(stmt);
            throw e;
        }
        // hand the shared statement back
        release(stmt);
    }

    public final long executeForId(T entity) {
        SupportSQLiteStatement stmt = acquire();
        long rowId;
        try {
            bind(stmt, entity);
            rowId = stmt.executeInsert();
        } catch (Throwable e) {
            release(stmt);
            throw e;
        }
        // hand the shared statement back
        release(stmt);
        return rowId;
    }

    public final List<Long> executeAllForIds(Collection<? extends T> entities) {
        SupportSQLiteStatement stmt = acquire();
        try {
            // Presized to the collection so ids line up with entities; for example, inserting [a,
            // b] yields [idA, idB]. An empty collection returns an empty list.
            List<Long> rowIds = new ArrayList<>(entities.size());
            int index = 0;
            for (T entity : entities) {
                bind(stmt, entity);
                // add(index, ...) with index equal to the current size appends, so each id keeps
                // the position of its entity in iteration order.
                rowIds.add(index, Long.valueOf(stmt.executeInsert()));
                index++;
            }
            return rowIds;
        } finally {
            release(stmt);
        }
    }
}
