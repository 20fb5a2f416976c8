package app.persistence.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import app.channel.model.ItemEntity

/** [ItemListDao] over the memory database's table `list_item`. */
class ItemListDaoImpl(private val database: RoomDatabase) : ItemListDao() {

    /** Stores the item at its position (replacing the stored one of the same id). */
    fun save(item: ItemEntity) {
        MemoryRows.write(database, TABLE_LIST_ITEM, ContentValues().apply {
            put(FIELD_ID, item.id); put(FIELD_DISPLAY_ORDER, item.displayOrder)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override suspend fun getItems(): List<ItemEntity> =
        DaoQueries.suspending(database, "SELECT * FROM $TABLE_LIST_ITEM ORDER BY $FIELD_DISPLAY_ORDER", emptyArray()) { c ->
            ArrayList<ItemEntity>().also { while (c.moveToNext()) it.add(ItemEntity(c.getString(0), c.getInt(1))) }
        }
}
