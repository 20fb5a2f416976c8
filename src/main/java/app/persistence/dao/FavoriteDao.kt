package app.persistence.dao

import app.persistence.BaseDao
import l6.Widget

abstract class FavoriteDao : BaseDao(1) {
    abstract suspend fun findFavorite(widgetId: String?): Widget?

    abstract suspend fun listFavorites(chatRoomId: String?): List<Widget>
}
