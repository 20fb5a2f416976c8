package app.sync2

import app.model.Contact
import app.model.Message
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse

/** A user as the server sends it, as a contact row. */
fun ContactResponse.toContact(): Contact {
    val name = displayName ?: listOfNotNull(firstName, lastName).joinToString(" ")
    return Contact(
        id = id, updatedId = revision, firstName = firstName, lastName = lastName, displayName = name, active = active,
        email = email, jobTitle = jobTitle, department = department, mobile = mobile, phone = phone,
        displayNameInitials = name.split(" ").filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() },
        avatar = avatarUrl, website = website, externalWorkspaceMember = external, slug = slug, cover = coverUrl
    )
}

/** A message as the server sends it, as a message row (synced). */
fun MessageResponse.toMessage(): Message = Message(
    id = id, serverId = id, channelId = channelId, message = data?.get("message"),
    notificationType = data?.get("notificationType"), notificationArg1 = data?.get("arg1"), notificationArg2 = data?.get("arg2"),
    created = created, contact = authorId ?: contactResponse?.id, updatedId = updatedId, syncingState = "SYNCED",
    hasAttachments = !attachments.isNullOrEmpty(), deleted = deleted
)

/** The channel fields the channel row is built from, as seen by user [userId]. */
class ReceivedChannel(
    val id: String, val type: String?, val name: String?, val createdAt: Long?, val updatedAt: Long?,
    val memberIds: List<String>?, val isMuted: Boolean, val isArchived: Boolean
)

fun ChannelResponse.toChannel(userId: String): ReceivedChannel = ReceivedChannel(
    id, type, name, updated ?: created, updatedId, admins, muted?.contains(userId) == true, archived
)

/** The attachments of a message as the server sends them. */
val MessageResponse.attachmentResponse: List<Map<String, Any?>>? get() = attachments

/** One attachment of a message in channel [channelId], as an attachment row. */
fun Map<String, Any?>.toAttachment(channelId: String): com.quaranix.messenger.android.io.persistence.data.Attachment {
    fun text(key: String) = this[key]?.toString()
    fun number(key: String) = (this[key] as? Number)?.toLong()
    return com.quaranix.messenger.android.io.persistence.data.Attachment(
        id = text("id").orEmpty(), serverId = text("id"), channelId = channelId, name = text("name"),
        originalMimeType = text("originalMimeType"), contentType = text("contentType"), length = number("length"),
        created = number("created"), modified = number("modified"), downloadUrl = text("downloadUrl"),
        fileId = text("fileId"), storage = text("storage"), storageAvailable = this["storageAvailable"] as? Boolean,
        webViewLink = text("webViewLink"), width = number("width")?.toInt(), height = number("height")?.toInt(),
        displayName = text("displayName") ?: text("name")
    )
}
