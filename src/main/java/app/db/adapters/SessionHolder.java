/*
 * Holds the Room QueryCallback that ActionRunnable kind 0 calls with the executed SQL and its
 * arguments.
 */
package app.db.adapters;

import app.db.framework.SupportTransaction;

public final class SessionHolder implements SupportTransaction {
    public androidx.room.RoomDatabase.QueryCallback handle;
}
