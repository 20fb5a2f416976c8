/*
 * Reads pages of the Page query through Room's LimitOffsetDataSource, which runs the query with
 * LIMIT and OFFSET, and maps every cursor row to a Page. The mapping lives in the static readPage,
 * which looks each column up by name, so it works on any cursor whose projection carries some or
 * all of these columns. Missing columns and SQL NULL both read as null, and the encoded text
 * columns are decoded through SenderConverters.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.data.SenderConverters
import com.quaranix.messenger.android.io.persistence.data.Page

/** The pages of PageDaoImpl.getPagingSource, read page by page with LIMIT/OFFSET. */
class PageLimitOffsetDataSource(
    @Suppress("unused") private val factory: DataSource.Factory<Int, Page>,
    db: RoomDatabase,
    query: RoomSQLiteQuery,
    inTransaction: Boolean,
    registerObserver: Boolean,
    vararg tables: String,
) : LimitOffsetDataSource<Page>(db, query, inTransaction, registerObserver, *tables) {

    /**
     * One converter instance is reused for every row this source reads.
     */
    private val converters = SenderConverters()

    override fun convertRows(cursor: Cursor): List<Page> {
        // Sized to the cursor's row count, so the list does not grow while rows are added.
        val rows = ArrayList<Page>(cursor.count)
        // Advances until moveToNext returns false and reads each row once.
        while (cursor.moveToNext()) rows.add(readPage(cursor, converters))
        return rows
    }

    companion object {
        @JvmStatic
        fun readPage(c: Cursor, converters: SenderConverters): Page {
            // getColumnIndex gives -1 for a column the projection lacks, and isNull is checked
            // before reading, so both cases give null, not an exception or a zero.
            fun str(name: String): String? = c.getColumnIndex(name).let { if (it < 0 || c.isNull(it)) null else c.getString(it) }
            fun lng(name: String): Long? = c.getColumnIndex(name).let { if (it < 0 || c.isNull(it)) null else c.getLong(it) }
            // Flags are read two ways: published stays null when absent and is true for any
            // nonzero value, so 2 gives true. pageIsPublic, subscribed and autoSubscribe are true
            // only for exactly 1, so 2, null or a missing column give false.
            return Page(
                id = str("id") ?: "",
                slug = str("slug"),
                typeName = str("typeName"),
                created = lng("created"),
                displayNameInitials = str("displayNameInitials"),
                displayName = str("displayName"),
                color = str("color"),
                modified = lng("modified"),
                publishDate = lng("publishDate"),
                name = str("name"),
                description = str("description"),
                usedLanguage = str("usedLanguage"),
                defaultLanguage = str("defaultLanguage"),
                published = lng("published")?.let { it != 0L },
                categories = converters.toCategoryList(str("categories")),
                imageUrls = converters.toImageUrls(str("imageUrls")),
                visibility = str("visibility"),
                autoSubscribeType = str("autoSubscribeType"),
                userSubscriptionsCount = lng("userSubscriptionsCount"),
                pageIsPublic = lng("pageIsPublic") == 1L,
                appNavigation = converters.toAppNavigationList(str("appNavigation")),
                topApps = converters.toAppResponseList(str("topApps")),
                subscribed = lng("subscribed") == 1L,
                autoSubscribe = lng("autoSubscribe") == 1L,
                adminIds = converters.toStringList(str("adminIds")),
                permissions = converters.toPermissionsResponse(str("permissions")),
            )
        }
    }
}
