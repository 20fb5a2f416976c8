/*
 * Wraps the server's channel calls (creating direct channels, removing members, muting, changing
 * roles, renaming and re-membering) as RxJava Singles and Completables. On success, each mapped
 * response is passed to a callback built with this repository. getOrCreateChannel looks in the
 * local channel DAO first and calls the server only when nothing is stored. postMessage is a
 * suspend call instead. It builds a send request from a message and its uploads, posts it, and
 * stores the returned message with its attachments and sender. It then asks the preview manager
 * about each attachment of that message.
 */
package app.apps

import app.channel.ui.MessageWithUploads
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.model.Contact
import app.model.Message
import app.repository.BaseRepository
import app.sync.PreviewManager
import app.sync2.ChannelRepository
import app.sync2.MessageDaoWrapper
import app.sync2.toContact
import app.sync2.toMessage
import app.sync2.attachmentResponse
import app.sync2.toAttachment
import io.reactivex.Completable
import io.reactivex.Single
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.UserRole
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.model.send.UpdateChannelRequest
import com.quaranix.messenger.android.io.model.send.UpdateUserRoleRequest
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.ChannelType

class ChannelsRepository(
        val sharedPrefsStorage: AppPreferences,
        val coyoApiInterface: CoyoApiInterface,
        val messageDaoWrapper: MessageDaoWrapper,
        val channelDaoWrapper: ChannelRepository,
        val previewManager: PreviewManager,
        errorHandler: ErrorStateHandler,
) : BaseRepository(errorHandler) {

    fun createDirectChannel(contact: Contact): Single<ChannelResponse> {
        // The request carries the current user's id, a null name, the SINGLE type and one member
        // id; nothing is sent until the Single is subscribed.
        return coyoApiInterface.createChannel(CreateChannelRequest(sharedPrefsStorage.getUserId(), null, ChannelType.SINGLE, listOf(contact.id)))
                .map(ChannelResponseMappers.CREATE_MAPPER)
                .doOnSuccess(ChannelSaver(this, 0))
    }

    /** The stored channel [channelId]; without one, a new direct channel with [contactId], created on the server and stored. */
    fun getOrCreateChannel(channelId: String, contactId: String): Single<app.model.Attachment2> =
            channelDaoWrapper.channelDao.getChannelById(channelId)
                    .switchIfEmpty(Single.defer {
                        // The defer means this request is only built once the lookup finishes
                        // empty. After saving, the channel is read back from the DAO, so the
                        // caller gets the stored model rather than the raw response.
                        coyoApiInterface.createChannel(CreateChannelRequest(sharedPrefsStorage.getUserId(), null, ChannelType.SINGLE, listOf(contactId)))
                                .map(ChannelResponseMappers.CREATE_MAPPER)
                                .doOnSuccess(ChannelSaver(this, 0))
                                .flatMap { channelDaoWrapper.channelDao.getChannel(it.id) }
                    })

    // Maps the response to a completable, then runs the channel callback once it completes
    fun removeUserFromChannel(channelId: String, userId: String): Completable =
            coyoApiInterface.removeUser(channelId, userId).flatMapCompletable(ResultConsumer.INSTANCE)
                    .doOnComplete(SingleBackgroundTaskDefinition(this, channelId))

    /**
     * Keeps list order and duplicates; updateChannel relies on this to send its member ids.
     */
    fun contactIds(contacts: List<Contact>) = contacts.map { it.id }

    /**
     * Each call flips the server-side mute state for this user in this channel.
     */
    fun toggleMute(channelId: String, userId: String) =
            coyoApiInterface.muteOrUnmuteChannel(channelId, userId)
                    .map(ChannelResponseMappers.MUTE_MAPPER)
                    .doOnSuccess(ChannelSaver(this, 5))

    suspend fun postMessage(messageWithUploads: MessageWithUploads): Message {
        val channelId = messageWithUploads.message.channelId

        // Only uploads whose name, mime type and file id are all non-null become attachments, so
        // the empty-string fallbacks never apply. A null text is sent as an empty string. For
        // example, two uploads where one lacks a file id give one attachment.
        val sendMessageRequest = SendMessageRequest(messageWithUploads.message.id, SendMessageRequest.MessageData(messageWithUploads.message.text ?: ""), messageWithUploads.uploads.filter { it.uploadItem.name != null && it.uploadItem.mimeType != null && it.uploadItem.fileId != null }.map { SendMessageRequest.Attachment(it.uploadItem.name ?: "", it.uploadItem.fileId ?: "", it.uploadItem.mimeType ?: "") })

        val response = coyoApiInterface.postSingleMessage(channelId, sendMessageRequest)

        val responseBody = response.body()
        // A failed status and a missing body both throw the same exception before anything is
        // stored.
        if (!response.isSuccessful || responseBody == null) {
            throw UnsuccessfulRequestException
        }
        val message = responseBody.toMessage()
        // Each attachment is tagged with the channel id from the response; a missing list is
        // stored as empty.
        val attachments = responseBody.attachmentResponse?.map { it.toAttachment(responseBody.channelId) }
                ?: emptyList()
        val contactResponse = responseBody.contactResponse
        // A response without sender data stores Contact.EMPTY as the sender.
        val contact = contactResponse?.toContact() ?: Contact.EMPTY
        val responseMessage = messageDaoWrapper.storeMessages(mapOf(message to attachments), listOf(contact))[0]
        if (messageWithUploads.uploads.isNotEmpty()) {
            // Attachments are read back by the id the message was sent with, and a preview status
            // is requested for each one; the results are not kept.
            val attachments = messageDaoWrapper.attachmentDao.getAttachmentsForMessage(messageWithUploads.message.id)
            for (attachment in attachments) {
                previewManager.getAttachmentPreviewStatus(channelId, attachment.id)
            }
        }
        return responseMessage
    }

    /**
     * The role is sent for the contact's id only, and the parsed response is saved through the
     * same callback mechanism.
     */
    fun updateUserRole(channelId: String, contact: Contact, userRole: UserRole) =
            coyoApiInterface.updateUserRole(channelId, contact.id, UpdateUserRoleRequest(userRole))
                    .map(ResponseMapper.RESPONSE_PARSER_ALT)
                    .doOnSuccess(ChannelSaver(this, 4))

    fun updateChannel(channelId: String, channelName: String, contacts: List<Contact>):
            Single<ChannelResponse> {

        // Working on a copy leaves the caller's list untouched. If the current user is already in
        // it, that id is sent twice.
        var adjustedContacts = contacts.toMutableList()
        // The current user is included in the member list
        adjustedContacts.add(Contact(sharedPrefsStorage.getUserId(), 0L, displayName = "", slug = ""))

        // The member ids go in list order with the current user last: contacts [a, b] send [a, b,
        // me].
        return coyoApiInterface.updateChannel(channelId, UpdateChannelRequest(
                channelName,
                contactIds(adjustedContacts)
        ))
                .map(ResponseMapper.RESPONSE_PARSER_ALT)
                .doOnSuccess(ChannelSaver(this, 1))
    }
}
