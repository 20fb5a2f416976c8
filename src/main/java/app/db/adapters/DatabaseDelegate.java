/*
 * Exposes the SupportSQLiteOpenHelper that an implementing wrapper delegates to.
 */
package app.db.adapters;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface DatabaseDelegate {
    SupportSQLiteOpenHelper getDelegate();
}
