package app.messages.render

import android.app.Application
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.model.Contact
import app.model.Message
import com.quaranix.fruitcompany.engage.android.R
import app.async.ColorResolver
import ui.DimensionUtils

/**
 * This renderer reads a message and prepares the raw text.
 */
class MessageRenderer(val baseRenderer: NotificationTextRenderer,
                      val application: Application,
                      val contactUtils: ColorResolver) {

    /**
     * Renders the message provided into text.
     *
     * @param message used to start the renderer
     * @param contact is the user that sent the message, or null for no name prefix
     */
    fun render(message: Message, contact: Contact?): CharSequence? {
        return when {
            // Deleted messages are checked first, so they never get a sender prefix or an
            // attachment icon.
            message.isDeleted -> {
                application.getString(
                    if (contactUtils.isCurrentUserId(message.senderId)) {
                        R.string.messaging_outgoing_deleted_message
                    } else {
                        R.string.messaging_incoming_deleted_message
                    }
                )
            }
            else -> { // actively build message content
                // prefix is the content that starts the message
                val prefixText = when {
                    // The current user is labelled with the shared "you" string, even when a
                    // contact is passed.
                    contactUtils.isCurrentUserId(message.senderId) -> {
                        application.getString(R.string.shared_you) +
                                         application.getString(R.string.colon_with_space)
                    }
                    contact != null -> {
                        // A null or blank contact name gives no prefix rather than a bare
                        // separator.
                        contact.name?.takeIf { it.isNotBlank() }?.let {
                            it + application.getString(R.string.colon_with_space)
                        }
                    }
                    else -> null
                } ?: ""

                /*
                Combines the parts of the text and uses an image span to show a paperclip
                icon if an attachment is present
                 */
                if (message.hasAttachment == true) {
                    val ctx = application
                    val drawable = ContextCompat.getDrawable(ctx, R.drawable.paperclip)

                    // This token is only a placeholder for the image span. The trailing space
                    // stays visible between the icon and the text.
                    val prefix = ":paperclip: "
                    val postfix = message.text?.takeIf { it.isNotBlank() }
                        ?: application.getString(R.string.shared_attachment)

                    val preSpan = prefixText + prefix + postfix
                    val annStart = preSpan.indexOf(":paperclip:")

                    SpannableStringBuilder(preSpan).also { builder ->
                        drawable?.let {
                            // An ImageSpan sizes itself from the drawable bounds, so they are set
                            // to a 12dp square first.
                            drawable.setBounds(0, 0, DimensionUtils.dpToPx(application, 12), DimensionUtils.dpToPx(application, 12))
                            val imgSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                            builder.setSpan(imgSpan, annStart, annStart + ":paperclip:".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                } else {
                    // renders notification messages or the plain message text
                    val content = baseRenderer.describeNotification(message)

                    // Only plain messages carry the sender prefix. Notification text is shown
                    // alone.
                    when (message.notificationType) {
                        // notifications do not need a prefix
                        null -> {
                            prefixText + (content ?: "")
                        }
                        else -> content
                    }
                }
            }
        }
    }
}
