/*
 * Room DAO for stored pages, built on the base DAO for the Page type. It updates saved and
 * subscription flags, counts rows, and reads pages as suspend lookups, Flows or paging factories.
 * Factories are sorted by title or by publish date.
 */
package app.persistence.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PageDao : BaseDao<Page>(1) {

    /**
     * Sets the saved flag and updated value of one page; an unknown id changes nothing.
     */
    @Query("UPDATE $TABLE_PAGE SET $FIELD_SAVED = :saved, $FIELD_UPDATED = :updated WHERE $FIELD_ID == :id")
    abstract fun updatePage(id: String, saved: Boolean, updated: Long)

    /**
     * The bare column counts as true when it is non-zero, so only saved pages are counted.
     */
    @Query("SELECT COUNT(*) FROM $TABLE_PAGE WHERE $FIELD_SAVED")
    abstract fun count(): Int

    /**
     * Counts every page, saved or not.
     */
    @Query("SELECT COUNT(*) FROM $TABLE_PAGE")
    abstract fun countAll(): Int

    /**
     * Pages sorted by title; Room narrows SELECT * to the columns that Page maps.
     */
    @Query("SELECT * FROM $TABLE_PAGE ORDER BY $FIELD_TITLE ASC")
    @RewriteQueriesToDropUnusedColumns
    abstract fun pagingSource(): DataSource.Factory<Int, Page>

    /**
     * Emits null while no page has the id, then emits the page on each change.
     */
    @Query("SELECT * FROM $TABLE_PAGE WHERE $FIELD_ID = :id")
    abstract fun observePage(id: String): Flow<Page?>

    /**
     * Returns null when no page has the id.
     */
    @Query("SELECT * FROM $TABLE_PAGE WHERE $FIELD_ID = :id")
    abstract suspend fun findPage(id: String): Page?

    // The queries the generated implementation runs under its own names.

    @Query("DELETE FROM $TABLE_PAGE")
    abstract fun deleteAll(): Int

    /**
     * Sets both the subscribed flag and the stored subscription count of one page.
     */
    @Query("UPDATE $TABLE_PAGE SET subscribed = :subscribed, userSubscriptionsCount = :userSubscriptionsCount WHERE $FIELD_ID = :pageId")
    abstract fun updateSubscription(pageId: String, subscribed: Boolean, userSubscriptionsCount: Long)

    /**
     * Runs the same query as findPage.
     */
    @Query("SELECT * FROM $TABLE_PAGE WHERE $FIELD_ID = :id")
    abstract suspend fun getById(id: String): Page?

    @Query("SELECT COUNT(*) FROM $TABLE_PAGE")
    abstract fun getCount(): Int

    /** The page by id or slug, again on every change. */
    @Query("SELECT * FROM $TABLE_PAGE WHERE $FIELD_ID = :id OR slug = :id")
    abstract fun observeById(id: String): Flow<Page?>

    /** All pages, newest first. */
    @Query("SELECT * FROM $TABLE_PAGE ORDER BY publishDate DESC")
    abstract fun getPagingSource(): DataSource.Factory<Int, Page>
}
