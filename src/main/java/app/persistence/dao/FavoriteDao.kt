/*
 * Suspend lookups of homepage widgets: one by widget id with a nullable result, or a list per chat
 * room.
 */
package app.persistence.dao

import app.persistence.BaseDao
import app.homepage.model.Widget

abstract class FavoriteDao : BaseDao<Widget>(1) {
    abstract suspend fun findFavorite(widgetId: String?): Widget?

    abstract suspend fun listFavorites(chatRoomId: String?): List<Widget>
}
