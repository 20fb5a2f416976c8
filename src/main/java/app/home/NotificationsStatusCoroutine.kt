package app.home

/**
 * Loads the count of unseen notifications for the notifications tab.
 */
class NotificationsStatusCoroutine(private val viewModel: HomeViewModel) {

    suspend fun load() {
        try {
            viewModel.loadNotificationStatus()
        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handle(e)
        }
    }
}
