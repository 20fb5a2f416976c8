package app.persistence.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PageDao {

    /**
     * The saved flag and the timestamp are written in one statement, so they change together.
     */
    @Query("UPDATE $TABLE_PAGE SET $FIELD_SAVED = :saved, $FIELD_UPDATED = :updated WHERE $FIELD_ID == :id")
    abstract fun updatePage(id: String, saved: Boolean, updated: Long)

    /**
     * Counts only saved pages, while countAll counts every page.
     */
    @Query("SELECT COUNT(*) FROM $TABLE_PAGE WHERE $FIELD_SAVED")
    abstract fun count(): Int

    @Query("SELECT COUNT(*) FROM $TABLE_PAGE")
    abstract fun countAll(): Int

    /**
     * Pages are sorted by title, and columns the Page type does not use are dropped from the
     * projection.
     */
    @Query("SELECT * FROM $TABLE_PAGE ORDER BY $FIELD_TITLE ASC")
    @RewriteQueriesToDropUnusedColumns
    abstract fun pagingSource(): DataSource.Factory<Int, Page>

    @Query("SELECT * FROM $TABLE_PAGE WHERE $FIELD_ID = :id")
    abstract fun observePage(id: String): Flow<Page?>

    @Query("SELECT * FROM $TABLE_PAGE WHERE $FIELD_ID = :id")
    abstract suspend fun findPage(id: String): Page?
}
