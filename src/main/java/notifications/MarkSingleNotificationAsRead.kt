/*
 * Marks one notification read on the server and, when the call succeeds and its body parses,
 * mirrors the result locally. The server's copy is rebuilt with the read flag forced to true,
 * written to the notification DAO, and then posted on the view model's mutableUpdatedNotification
 * so observers see the change.
 */
package notifications

import app.sync.getBodyLogged
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import app.data.Notification2

class MarkSingleNotificationAsRead(
    private val viewModel: NotificationsViewModel,
    private val notification: Notification2
) {
    suspend fun invoke() {
        // A null response, an unsuccessful one, or a null parsed body ends the chain here, with
        // nothing written to the DAO and nothing posted.
        viewModel.notificationRepository.markAsRead(notification.id)?.takeIf { it.isSuccessful }
            ?.getBodyLogged<NotificationResponse>()?.let { notificationResponse ->
                val receivedNotification = notificationResponse.toNotification()
                // Same notification, flagged as read
                Notification2(
                    receivedNotification.id,
                    receivedNotification.author,
                    receivedNotification.messageKey,
                    receivedNotification.messageArguments,
                    receivedNotification.text,
                    true,
                    receivedNotification.isDismissable,
                    receivedNotification.date,
                    receivedNotification.sourceUrl,
                    receivedNotification.typeName,
                    receivedNotification.subject,
                    receivedNotification.target
                ).let { updatedNotification ->
                    viewModel.notificationRepository.notificationDao
                        .update(updatedNotification)
                    // Posted only after the DAO update. postValue may be called from any thread,
                    // unlike setting value directly.
                    viewModel.mutableUpdatedNotification.postValue(updatedNotification)
                }
            }
    }
}
