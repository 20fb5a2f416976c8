/*
 * Pages Community rows from a LIMIT/OFFSET query. LimitOffsetDataSource runs the query window by
 * window and hands each cursor to convertRows, which builds a Community from every row through
 * readCommunity and a SenderConverters instance. The status subclass adds nothing and passes every
 * argument through.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.data.SenderConverters
import com.quaranix.messenger.android.io.persistence.data.Community

/** The communities of one list (CommunityDaoImpl.pageCommunities), read with LIMIT/OFFSET. */
open class CommunityPagingSource(
    @Suppress("unused") private val factory: DataSource.Factory<Int, Community>,
    db: RoomDatabase,
    query: RoomSQLiteQuery,
    inTransaction: Boolean,
    registerObserver: Boolean,
    vararg tables: String,
) : LimitOffsetDataSource<Community>(db, query, inTransaction, registerObserver, *tables) {

    /**
     * One converter instance per data source, shared by every page that source loads.
     */
    private val converters = SenderConverters()

    /**
     * LimitOffsetDataSource hands over the cursor before its first row, so moveToNext visits every
     * row of the window. cursor.count sizes the list up front.
     */
    override fun convertRows(cursor: Cursor): List<Community> {
        val rows = ArrayList<Community>(cursor.count)
        while (cursor.moveToNext()) rows.add(readCommunity(cursor, converters))
        return rows
    }

    companion object {
        @JvmStatic
        fun readCommunity(c: Cursor, converters: SenderConverters): Community {
            // Both helpers return null for a column the cursor lacks (getColumnIndex gives -1) as
            // well as for SQL NULL, so a narrower projection still reads without failing.
            fun str(name: String): String? = c.getColumnIndex(name).let { if (it < 0 || c.isNull(it)) null else c.getString(it) }
            fun lng(name: String): Long? = c.getColumnIndex(name).let { if (it < 0 || c.isNull(it)) null else c.getLong(it) }
            // A null id or name becomes "", and a null memberCount becomes 0. published stays null
            // when the column is NULL and is true for any nonzero value (2 gives true).
            // communityIsPublic and subscribed are true only for exactly 1, so 2 or NULL gives
            // false.
            return Community(
                id = str("id") ?: "",
                slug = str("slug"),
                typeName = str("typeName"),
                created = lng("created"),
                displayNameInitials = str("displayNameInitials"),
                displayName = str("displayName"),
                color = str("color"),
                modified = lng("modified"),
                publishDate = lng("publishDate"),
                name = str("name") ?: "",
                description = str("description"),
                usedLanguage = str("usedLanguage"),
                defaultLanguage = str("defaultLanguage"),
                published = lng("published")?.let { it != 0L },
                categories = converters.stringToCategories(str("categories")),
                imageUrls = converters.stringToImageUrls(str("imageUrls")),
                visibility = str("visibility"),
                membershipStatus = converters.stringToMembershipStatus(str("membershipStatus")),
                communityIsPublic = lng("communityIsPublic") == 1L,
                appNavigation = converters.stringToAppNavigations(str("appNavigation")),
                topApps = converters.stringToTopApps(str("topApps")),
                subscribed = lng("subscribed") == 1L,
                memberCount = (lng("memberCount") ?: 0L).toInt(),
                permissions = converters.stringToPermissions(str("permissions")),
                localType = converters.stringToLocalType(str("localType")),
            )
        }
    }
}

/** The communities of one list with one membership status (CommunityDaoImpl.pageCommunitiesByStatus). */
class CommunityStatusPagingSource(
    factory: DataSource.Factory<Int, Community>,
    db: RoomDatabase,
    query: RoomSQLiteQuery,
    inTransaction: Boolean,
    registerObserver: Boolean,
    vararg tables: String,
) : CommunityPagingSource(factory, db, query, inTransaction, registerObserver, *tables)
