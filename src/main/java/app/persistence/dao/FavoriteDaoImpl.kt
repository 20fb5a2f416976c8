package app.persistence.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import app.homepage.model.Widget
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * [FavoriteDao] over the memory database's table `favorite`: the widgets marked favourite, kept
 * serialized whole (their settings and content are sealed types) with the title they are searched by.
 */
class FavoriteDaoImpl(private val database: RoomDatabase) : FavoriteDao() {

    private fun values(widget: Widget) = ContentValues().apply {
        put("id", widget.id); put("title", widget.title)
        put("data", ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(widget) } }.toByteArray())
    }

    private fun read(data: ByteArray): Widget? = try {
        ObjectInputStream(ByteArrayInputStream(data)).use { it.readObject() as Widget }
    } catch (e: Exception) {
        null
    }

    override fun insert(entity: Widget): Long = MemoryRows.write(database, MemoryRows.TABLE_FAVORITE, values(entity), SQLiteDatabase.CONFLICT_IGNORE)

    override fun update(entity: Widget) {
        MemoryRows.write(database, MemoryRows.TABLE_FAVORITE, values(entity), SQLiteDatabase.CONFLICT_REPLACE)
    }

    override suspend fun findFavorite(widgetId: String?): Widget? =
        DaoQueries.suspending(database, "SELECT data FROM favorite WHERE id = ?", arrayOf(widgetId)) { c -> if (c.moveToFirst()) read(c.getBlob(0)) else null }

    /** The favourites whose title contains [chatRoomId] (the search text), by title. */
    override suspend fun listFavorites(chatRoomId: String?): List<Widget> =
        DaoQueries.suspending(database, "SELECT data FROM favorite WHERE IFNULL(title, '') LIKE ? ORDER BY title", arrayOf("%${chatRoomId.orEmpty()}%")) { c ->
            ArrayList<Widget>().also { while (c.moveToNext()) read(c.getBlob(0))?.let(it::add) }
        }
}
