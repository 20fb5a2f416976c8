/*
 * Adapts a paged list of channel items to RecyclerView rows, choosing one of six row layouts for
 * each item. getItemViewType classifies an item into a MessageViewType and encodes it as an index.
 * onCreateViewHolder decodes that index and builds the matching holder from the constructor's
 * collaborators, and onBindViewHolder passes the item to the holder's bind. Long-press and tap
 * observers are attached once, when a holder is created, so recycled holders keep them. The
 * companion holds static checks on transfer states and attachment names; isVoiceMessage also feeds
 * the type choice.
 */
package com.quaranix.messenger.android.feature.channel

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.db.adapters.ActionRunnable
import com.quaranix.messenger.android.io.api.CoyoApiInterface as ApiService
import app.channel.details.ContactClickListener
import app.channel.details.NameCallback
import channelui.AttachmentMessageViewHolder
import channelui.AttachmentObserver
import app.channel.ui.AttachmentOptionsProvider
import channelui.ChannelMapper
import app.channel.ui.ChannelMessageViewHolder
import channelui.ItemObserver
import channelui.MessageObserver
import channelui.NotificationMessageViewHolder
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.util.BasePagedListAdapter
import app.config.ErrorStateHandler
import app.analytics.FeatureManager
import app.image.ImageLoader
import recycler.DiffCallback
import app.channel.ui.ItemBinder as MultiTypeViewHolder
import app.data.ChannelMessage
import app.data.MessageItem
import app.data.NotificationMessageItem
import mapping.IndexMapper
import mapping.MapIndexMapper
import org.koin.core.component.KoinComponent
import app.messages.render.NotificationTextRenderer
import app.time.TimeRenderer
import app.sync.FileTransferManager
import app.sync.FileTransferManager.DownloadState as FileTransferState
import app.sync.PreviewManager
import app.channel.ui.ChannelComponent

/**
 * Two PreviewManager values are taken: manager only decides whether a row gets the preview layout,
 * while previewManager is the one the preview holder receives. The lifecycleOwner is also passed
 * to the paging base class.
 */
class MessageContactAdapter(
    val onAvatarClickedHandler: ChannelMapper,
    val onLinkClickedHandler: NameCallback,
    val fragmentManager: FragmentManager,
    val messageRenderer: NotificationTextRenderer,
    val channelId: String,
    val attachmentOption: app.channel.ui.AttachmentActions,
    val fileTransferManager: FileTransferManager,
    val manager: PreviewManager,
    val featureManager: FeatureManager,
    val lifecycleOwner: LifecycleOwner,
    @JvmField
    val imageLoader: ImageLoader,
    val errorHandler: ErrorStateHandler,
    val timeRenderer: TimeRenderer,
    val channelType: ChannelType,
    val previewManager: PreviewManager,
    val apiDispatcher: kotlin.coroutines.CoroutineContext,
    val deleteMessageClickedHandler: ContactClickListener
) : BasePagedListAdapter<MessageItem, RecyclerView.ViewHolder>(DIFF_CALLBACK, lifecycleOwner), KoinComponent {
    @Suppress("HasPlatformType")
    private val lazyApiService = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<ApiService>() }

    /**
     * Clears the selected flag on every loaded ChannelMessage and redraws the rows; notification
     * items are left unchanged.
     */
    fun clearHighlights() {
        currentList?.forEach {
            if (it is ChannelMessage) {
                it.selected = false
            }
            notifyDataSetChanged()
        }
    }

    fun getApiService() = lazyApiService.value

    /** A long press on the holder's row opens the message's options. */
    fun addItemObserver(holder: RecyclerView.ViewHolder, observer: android.view.View.OnLongClickListener) {
        holder.itemView.setOnLongClickListener(observer)
    }

    /** A tap on the holder's attachment opens it. */
    fun addAttachmentObserver(holder: RecyclerView.ViewHolder, observer: android.view.View.OnClickListener) {
        holder.itemView.setOnClickListener(observer)
    }

    /** The items loaded so far (null before the first page). */
    fun getMessages(): List<MessageItem>? = currentList

    /**
     * The order of checks matters. Voice comes first, so a deleted voice message still gets the
     * voice layout. A non-empty attachment gets the preview layout only when its preview key is
     * set, manager knows at least one type for that key, and the attachment is previewable. For
     * example, a ChannelMessage whose attachment is named voicemessage_01.m4a with type AUDIO maps
     * to VoiceMessage, which is index 4. A null item gets -1.
     */
    override fun getItemViewType(position: Int): Int {
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") val temp: MessageItem? = getItem(position)
        return when (temp) {
            is ChannelMessage -> when {
                isVoiceMessage(temp) -> MessageViewType.indexMapper.toIndex(MessageViewType.VoiceMessage)
                temp.message.deleted -> MessageViewType.indexMapper.toIndex(MessageViewType.DeletedMessage)
                temp.attachment == Attachment.EMPTY -> MessageViewType.indexMapper.toIndex(MessageViewType.TextMessage)
                temp.attachment.previewKey?.let { manager.getTypesFor(it).isNotEmpty() } == true && temp.attachment.isPreviewable -> MessageViewType.indexMapper.toIndex(
                    MessageViewType.AttachmentMessageWithPreview)
                else -> MessageViewType.indexMapper.toIndex(MessageViewType.AttachmentMessage)
            }
            is NotificationMessageItem -> MessageViewType.indexMapper.toIndex(MessageViewType.NotificationMessage)
            null -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built in onCreateViewHolder is cast to ItemBinder here, so a new view type
        // must return a holder that implements it, or binding throws ClassCastException.
        @Suppress("UNCHECKED_CAST") (holder as MultiTypeViewHolder<MessageItem>)
            .bind(getItem(position))
    }

    /**
     * Any IllegalArgumentException raised while decoding the index or building a holder yields a
     * plain text holder with no observers, so an unmapped view type becomes a text row instead of
     * crashing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = try {
        when (MessageViewType.indexMapper.fromIndex(viewType)) {
            MessageViewType.TextMessage -> ChannelMessageViewHolder(
                parent.context,
                onAvatarClickedHandler,
                messageRenderer,
                onLinkClickedHandler,
                timeRenderer,
                channelType,
                getApiService()
            ).also {
                addItemObserver(it, MessageObserver(it, this))
            }
            MessageViewType.AttachmentMessage -> AttachmentMessageViewHolder(
                parent.context,
                onAvatarClickedHandler,
                imageLoader,
                lifecycleOwner,
                fileTransferManager,
                timeRenderer,
                channelType
            ).also {
                addItemObserver(it, MessageObserver(it, this))
                // Both observers sit on the same itemView, so on attachment rows a tap goes to
                // AttachmentObserver and a long press goes to MessageObserver.
                addAttachmentObserver(it, AttachmentObserver(it, this))
            }
            MessageViewType.AttachmentMessageWithPreview ->
                AttachmentWithPreviewMessageViewHolder(
                    parent.context,
                    onAvatarClickedHandler,
                    attachmentClickListener,
                    channelId,
                    lifecycleOwner,
                    imageLoader,
                    errorHandler,
                    timeRenderer,
                    channelType,
                    previewManager,
                    fileTransferManager,
                    apiDispatcher
                ).also {
                    it.messageView.attachmentInfo.downloadControl
                    addAttachmentObserver(it, AttachmentObserver(it, this))
                    addItemObserver(it, MessageObserver(it, this))
                }
            MessageViewType.VoiceMessage -> VoiceMessageViewHolder(
                parent.context,
                onAvatarClickedHandler,
                fileTransferManager,
                lifecycleOwner,
                onLinkClickedHandler,
                imageLoader,
                timeRenderer,
                channelType,
                apiDispatcher
            ).also {
                addItemObserver(it, MessageObserver(it, this))
            }
            MessageViewType.NotificationMessage ->
                NotificationMessageViewHolder(
                    parent.context,
                    messageRenderer
                )
            // Reuses the text holder but, unlike TextMessage, attaches no long-press observer, so
            // deleted rows do not react to long presses through this adapter. Notification rows
            // get no observers either.
            MessageViewType.DeletedMessage ->
                ChannelMessageViewHolder(
                    parent.context,
                    onAvatarClickedHandler,
                    messageRenderer,
                    onLinkClickedHandler,
                    timeRenderer,
                    channelType,
                    getApiService()
                )
        }
    } catch (e: IllegalArgumentException) {
        ChannelMessageViewHolder(
            parent.context,
            onAvatarClickedHandler,
            messageRenderer,
            onLinkClickedHandler,
            timeRenderer,
            channelType,
            getApiService()
        )
    }

    /**
     * Passed only to the preview holder. It posts the work onto the clicked view's message queue,
     * so it runs on the UI thread after the current event finishes rather than inside the click
     * callback.
     */
    private val attachmentClickListener = object : ItemObserver {
        override fun onAttachmentClicked(attachment: Attachment, view: app.chat.view.MessageAttachmentView) {
            view.post(ActionRunnable(attachment, this@MessageContactAdapter, view))
        }
    }

    companion object {
        val DIFF_CALLBACK =
            object : DiffCallback<MessageItem>() {}
        /**
         * Must match the whole file name: it starts with voicemessage and ends with one character
         * followed by m4a. For example, voicemessage_01.m4a matches, but a name with text after
         * m4a does not.
         */
        val voiceMessagePattern = Regex("voicemessage.*.m4a")

        /**
         * True only for a finished or idle transfer of something other than a previewable image.
         * For example, Completed with a previewable IMAGE gives false, while Idle with an AUDIO
         * attachment gives true.
         */
        fun canShowAttachment(state: FileTransferState, attachment: Attachment): Boolean {
            return (state is FileTransferState.Completed || state is FileTransferState.Idle) &&
                (attachment.type != AttachmentType.IMAGE || !attachment.isPreviewable)
        }

        /**
         * True for every state other than Downloading, Completed, Queued and Idle. It is the
         * complement of those four states, not just the negation of isInProgress.
         */
        fun isDisplayable(state: FileTransferState): Boolean {
            return state !is FileTransferState.Downloading && state !is FileTransferState.Completed && state !is FileTransferState.Queued && state !is FileTransferState.Idle
        }

        fun isInProgress(state: FileTransferState): Boolean {
            return state is FileTransferState.Downloading || state is FileTransferState.Queued
        }

        /**
         * Needs all three conditions: a file name, a full match of voiceMessagePattern, and an
         * AUDIO or VOICE_MESSAGE type. A matching name on an IMAGE attachment is not treated as a
         * voice message.
         */
        fun isVoiceMessage(message: ChannelMessage): Boolean {
            val fileName = message.attachment.fileName
            return fileName != null && voiceMessagePattern.matches(fileName) &&
                (message.attachment.type == AttachmentType.AUDIO || message.attachment.type == AttachmentType.VOICE_MESSAGE)
        }

        /**
         * getItemViewType and onCreateViewHolder both go through indexMapper, so the indices are
         * the declaration positions: TextMessage is 0, VoiceMessage 4, DeletedMessage 5.
         * Reordering constants changes the numbers RecyclerView sees but keeps both sides
         * consistent.
         */
        enum class MessageViewType {
            TextMessage,
            AttachmentMessage,
            AttachmentMessageWithPreview,
            NotificationMessage,
            VoiceMessage,
            DeletedMessage;

            companion object {
                val indexMapper = ViewTypeIndexMapper()
            }

            // Maps each view type to its ordinal index and back
            class ViewTypeIndexMapper : IndexMapper<MessageViewType> by MapIndexMapper(
                values().withIndex().associateTo(HashMap()) { it.index to it.value }
            )
        }
    }
}
