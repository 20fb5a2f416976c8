package notifications

class LoadNotificationsAtEnd(private val viewModel: NotificationsViewModel) {
    suspend operator fun invoke() {
        viewModel.notificationRepository.let { repository ->
            // Next page after the notifications already stored, 10 per page
            repository.fetchNotifications(
                offset = repository.notificationDao.count(),
                isRefresh = false
            )
        }
    }
}
