package notifications

import app.data.Notification2
import app.model.Contact
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse

/**
 * A row of the notifications list: the notification and the contacts its text mentions.
 */
data class NotificationItem(
    @JvmField val notification: Notification2,
    @JvmField val contacts: List<Contact>
) {
    @JvmField val author: NotificationAuthorResponse? = notification.author
    @JvmField val target: NotificationTargetResponse? = notification.target
}
