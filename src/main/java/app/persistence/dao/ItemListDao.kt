/*
 * Room DAO that loads every list item in display order with one suspend query.
 */
package app.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import app.channel.model.ItemEntity

@Dao
abstract class ItemListDao {

    @Query("SELECT * FROM $TABLE_LIST_ITEM ORDER BY $FIELD_DISPLAY_ORDER")
    abstract suspend fun getItems(): List<ItemEntity>
}
