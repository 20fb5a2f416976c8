/*
 * Implements the SupportBinder binding calls against one of two targets chosen by kind. With kind
 * 1, the kind the shown constructor sets, each bind and close goes straight to an Android
 * SQLiteProgram. With kind 0, target is treated as a List and bindObject stores each value at its
 * 1-based position.
 */
package app.db.adapters;

import android.database.sqlite.SQLiteProgram;

import app.db.framework.SupportBinder;

import java.util.List;

// kind 0 collects the arguments into a list, otherwise they are bound to the program
public class SqlBinder implements SupportBinder {
    /**
     * Fixed at construction; decides whether target is treated as a SQLiteProgram or as a List.
     */
    public final int kind;
    /**
     * Its type has to match kind, because every method casts it without checking.
     */
    public Object target;

    public SqlBinder(SQLiteProgram target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public void bindLong(int position, long value) {
        switch (this.kind) {
            case 0:
                bindObject(position, value);
                return;
            default:
                ((SQLiteProgram) this.target).bindLong(position, value);
                return;
        }
    }

    @Override
    public void bindString(int position, String value) {
        switch (this.kind) {
            case 0:
                bindObject(position, value);
                return;
            default:
                ((SQLiteProgram) this.target).bindString(position, value);
                return;
        }
    }

    @Override
    public void bindBlob(int position, byte[] value) {
        switch (this.kind) {
            case 0:
                bindObject(position, value);
                return;
            default:
                ((SQLiteProgram) this.target).bindBlob(position, value);
                return;
        }
    }

    @Override
    public void bindNull(int position) {
        switch (this.kind) {
            case 0:
                bindObject(position, null);
                return;
            default:
                ((SQLiteProgram) this.target).bindNull(position);
                return;
        }
    }

    @Override
    public void bindDouble(int position, double value) {
        switch (this.kind) {
            case 0:
                bindObject(position, value);
                return;
            default:
                ((SQLiteProgram) this.target).bindDouble(position, value);
                return;
        }
    }

    @Override
    public void close() {
        switch (this.kind) {
            case 0:
                // In list mode there is nothing to release.
                return;
            default:
                ((SQLiteProgram) this.target).close();
                return;
        }
    }

    public void bindObject(int position, Object value) {
        // SQLite positions are 1-based while list indices are 0-based, hence position - 1.
        if (position - 1 >= ((List) this.target).size()) {
            // Pads with nulls up to the needed index so positions can be bound in any order; for
            // example, binding position 3 into an empty list adds three nulls and then sets index
            // 2. Binding the same position again overwrites the earlier value.
            for (int i = ((List) this.target).size(); i <= position - 1; i++) {
                ((List) this.target).add(null);
            }
        }
        ((List) this.target).set(position - 1, value);
    }
}
