package app.db.framework

import androidx.sqlite.db.SupportSQLiteStatement

/**
 * A prepared statement that also keeps its SQL and bind arguments, so it can be compiled again on
 * another connection (see app.db.adapters.CaptureFunction kind 1).
 */
interface SqliteStatement : SupportSQLiteStatement {
    val sql: String
    val args: List<Any?>
}
