package app.repository

import app.data.AppPreferences
import app.persistence.dao.NotificationDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import retrofit2.Response

/**
 * Loads the user's notifications page by page (10 a page) into notificationDao, and marks them
 * read or seen on the server.
 */
class NotificationRepository(
    private val api: CoyoApiInterface,
    private val sharedPrefsStorage: AppPreferences,
    val notificationDao: NotificationDao
) {

    /**
     * Fetches the page that starts at offset. A refresh replaces the stored notifications; onLoaded
     * runs after a successful fetch.
     */
    suspend fun fetchNotifications(offset: Int, isRefresh: Boolean, onLoaded: (() -> Unit)? = null) {
        // Loading more after a partial (the last) page: everything is stored already.
        if (!isRefresh && offset % PAGE_SIZE != 0) return
        val response = api.getNotifications(offset / PAGE_SIZE, PAGE_SIZE)
        val page = response.body()
        if (!response.isSuccessful || page == null) return
        if (!isRefresh && page.content.isEmpty()) return
        if (isRefresh) notificationDao.deleteAll()
        notificationDao.insertAll(page.content.map { it.toNotification() })
        onLoaded?.invoke()
    }

    suspend fun markAsRead(notificationId: String): Response<NotificationResponse>? =
        api.markNotificationAsRead(notificationId)

    suspend fun markAllAsSeen() {
        api.markAllNotificationsAsSeen()
    }

    suspend fun unseenCount(): Int =
        api.getNotificationStatus().body()?.unseen ?: 0

    companion object {
        const val PAGE_SIZE = 10
    }
}
