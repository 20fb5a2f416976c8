/*
 * Wraps another SupportDatabase and forwards the database name, the write-ahead logging setting
 * and the delegate lookup to it.
 */
package app.db.adapters;

import app.db.framework.SqliteStatement;
import app.db.framework.SupportDatabase;
import app.db.framework.SupportTransaction;

import java.util.ArrayList;
import java.util.Objects;

public final class DelegatingDatabase implements SupportDatabase, DatabaseDelegate {
    /**
     * Target of every forwarded call; the forwarding methods dereference it, so it has to be set
     * before they are used.
     */
    public SupportDatabase delegate;
    public Transaction transaction;

    public static final class Transaction implements SupportTransaction {
    }

    public static class SqlBinding implements SqliteStatement {
        public String sql;
        /**
         * Arguments paired with the sql text above.
         */
        public ArrayList<Object> args;
    }

    @Override
    public SupportTransaction getTransaction() {
        Objects.requireNonNull(this.transaction);
        throw null;
    }

    @Override
    public void close() {
        throw null;
    }

    @Override
    public String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override
    public SupportDatabase getDelegate() {
        return this.delegate;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        this.delegate.setWriteAheadLoggingEnabled(enabled);
    }
}
