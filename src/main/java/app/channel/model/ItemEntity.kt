package app.channel.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of table `list_item`: an item of an ordered list, at position [displayOrder]. */
@Entity(tableName = "list_item")
data class ItemEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String = "",
    @ColumnInfo(name = "displayOrder") val displayOrder: Int = 0
)
