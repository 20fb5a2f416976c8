/*
 * Base class for Room shared statements that run an update or delete once per entity and report
 * how many rows changed. Subclasses bind an entity's values. Both execute methods acquire the
 * shared statement, bind, execute it, and release it even when binding or execution throws.
 */
package app.db.adapters;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;

public abstract class CountingOperation<T> extends SharedSQLiteStatement {
    /**
     * Called before every execution on the same acquired statement, once per entity.
     */
    public abstract void bind(SupportSQLiteStatement statement, T param);

    public CountingOperation(RoomDatabase database) {
        super(database);
    }

    public final int executeAndCount(T entity) {
        SupportSQLiteStatement stmt = acquire();
        int affected;
        try {
            bind(stmt, entity);
            affected = stmt.executeUpdateDelete();
        } catch (Throwable e) {
            // The statement is released on the failure path too, so it is not left held, and the
            // exception is rethrown unchanged.
            release(stmt);
            throw e;
        }
        // hand the shared statement back
        release(stmt);
        return affected;
    }

    public final int executeAllAndCount(Iterable<? extends T> entities) {
        Iterator<? extends T> it;
        SupportSQLiteStatement stmt = acquire();
        int total = 0;
        try {
            it = entities.iterator();
            while (it.hasNext()) {
                T entity = it.next();
                bind(stmt, entity);
                // Counts are summed across entities; for example, three entities affecting 1, 0
                // and 2 rows return 3. An empty iterable returns 0.
                total += stmt.executeUpdateDelete();
            }
            return total;
        } finally {
            release(stmt);
        }
    }
}
