package app.data

import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse

/** A notification of the notifications tab, as stored after fetching. */
data class Notification2(
    val id: String,
    val author: NotificationAuthorResponse?,
    val messageKey: String?,
    val messageArguments: Map<String, String>,
    val text: String?,
    val read: Boolean,
    val isDismissable: Boolean,
    val date: Long,
    val sourceUrl: String?,
    val typeName: String?,
    val subject: String?,
    val target: NotificationTargetResponse?
)
