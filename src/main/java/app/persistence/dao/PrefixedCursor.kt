package app.persistence.dao

import android.database.Cursor
import android.database.CursorWrapper

/**
 * Reads the columns of an embedded entity: "name" is looked up as "<prefix>name", as Room does
 * for @Embedded(prefix = ...). Columns the projection lacks read as absent (-1).
 */
class PrefixedCursor(cursor: Cursor, private val prefix: String) : CursorWrapper(cursor) {
    override fun getColumnIndex(columnName: String): Int = super.getColumnIndex(prefix + columnName)

    override fun getColumnIndexOrThrow(columnName: String): Int = super.getColumnIndexOrThrow(prefix + columnName)

    /** True when the projection carries at least one non-null column with the prefix. */
    fun hasRow(): Boolean = columnNames.indices.any { columnNames[it].startsWith(prefix) && !isNull(it) }
}
