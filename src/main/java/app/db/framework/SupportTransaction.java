package app.db.framework;

/** A holder of what a database transaction runs with (its query callback, see SessionHolder). */
public interface SupportTransaction {
}
