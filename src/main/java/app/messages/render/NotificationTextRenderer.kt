package app.messages.render

import android.content.res.Resources
import app.model.Message
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.NotificationType

/**
 * The text renderer is responsible for writing the text in the Chat, when it is known, that the
 * message is a [NotificationType].
 *
 * @param resources The resources used to load string resources.
 */
class NotificationTextRenderer(val resources: Resources) {

    /**
     * Writes the notification as text output that can be displayed in a text field, or the
     * message text if there is no notification text.
     */
    fun describeNotification(message: Message): CharSequence? {
        // Only a null notification type falls back to the message text. A recognised type always
        // yields its formatted string.
        return message.notificationType?.let(NotificationType::from)?.let {
            when(it) {
                is NotificationType.MemberJoin -> {
                    resources.getString(R.string.messaging_notification_member_join, message.notificationActor)
                }
                is NotificationType.MemberLeave -> {
                    resources.getString(R.string.messaging_notification_member_leave, message.notificationActor)
                }
                is NotificationType.MemberDisabled -> {
                    resources.getString(R.string.messaging_notification_member_disabled, message.notificationActor)
                }
                is NotificationType.NameChange -> {
                    // The name-change string takes two arguments, the actor and then the new name.
                    resources.getString(R.string.messaging_notification_name_change, message.notificationActor, message.notificationNewName)
                }
                is NotificationType.UnknownNotificationType -> {
                    // An unrecognised type shows its raw type value instead of a localised string.
                    it.type
                }
            }
        } ?: message.text
    }
}
