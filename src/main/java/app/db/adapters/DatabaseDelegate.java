package app.db.adapters;

import app.db.framework.SupportDatabase;

/**
 * Lets callers reach the database that sits behind a wrapper.
 */
public interface DatabaseDelegate {
    SupportDatabase getDelegate();
}
