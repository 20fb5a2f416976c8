/*
 * Binds a channel message that has an attachment to a preview view and keeps the preview picture,
 * processing status and download status in step with the server and local transfers. Each bind
 * first tears down what the previous bind set up: the coroutine job, the status channel, LiveData
 * observers and any pending image load. It then opens a preview-status stream over the web socket
 * and pushes its values into statusChannel, starts the image load and observes the file-transfer
 * status. The holder registers on the owner's lifecycle, so ON_CREATE gives it a fresh job and
 * ON_DESTROY cancels the job and the channel.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import chat.GifPreviewLoader
import chat.MessageViewHolder
import chat.OnAvatarClickedListener
import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.views.LoadingStatus
import app.data.ChannelMessage
import app.config.ErrorStateHandler as ErrorHandler
import app.image.ImageLoader
import io.reactivex.Flowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.sync.FileTransferManager
import app.sync.PreviewManager
import messageview.AttachmentPreviewMessageView
import app.time.TimeRenderer
import ua.naiksoftware.stomp.dto.StompHeader
import kotlin.coroutines.CoroutineContext

class AttachmentWithPreviewMessageViewHolder(context: Context,
                                             onAvatarClicked: OnAvatarClickedListener,
                                             gifPreviewLoader: GifPreviewLoader,
                                             val channelId: String,
                                             private val lifecycleOwner: LifecycleOwner,
                                             private val imageLoader: ImageLoader,
                                             val errorHandler: ErrorHandler,
                                             timeRenderer: TimeRenderer,
                                             channelType: ChannelType,
                                             val previewManager: PreviewManager,
                                             private val fileTransferManager: FileTransferManager,
                                             private val dispatcher: CoroutineContext) :
    MessageViewHolder<AttachmentPreviewMessageView>(
        context,
        { AttachmentPreviewMessageView(context, onAvatarClicked = ChannelAvatarListener(onAvatarClicked), gifPreviewAdapterListener = GifLoaderAdapter(gifPreviewLoader)) },
        timeRenderer,
        channelType
    ),
    LifecycleObserver, CoroutineScope {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** The message view and its preview picture. */
    val messageView: AttachmentPreviewMessageView get() = view
    val contentSection get() = view.contentSection
    /** The preview picture whose status the preview listener shows. */
    val attachmentView get() = contentSection

    /** The server finished the preview of [attachment]: it is loaded again. */
    fun setProcessingStatus(attachment: Attachment) = initializePreview(attachment)

    // LiveData of the current binding's preview status, kept so the next bind can detach its
    // observers; the observer lambda reads statusChannel when it runs, so a stale observer would
    // feed the new channel.
    private var previewStatus: LiveData<PreviewStatus>? = null
    // Created anew in each bind with unlimited capacity, so send never suspends; it has no value
    // before the first bind, hence the isInitialized checks.
    lateinit var statusChannel: Channel<PreviewStatus>
    // Glide target of the last started preview load, cleared on rebind so an older load does not
    // land in the reused view.
    private var imageTarget: Target<Drawable>? = null
    private var fileTransferStatus: LiveData<FileTransferManager.TransferStatus>? = null

    // Starts as a SupervisorJob so launch works even before ON_CREATE, and a failing child does
    // not cancel sibling sends.
    private var job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    // A new observer is brought up to the owner's current state, so if the owner is already
    // created, initialize runs during this call.
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize() {
        job = SupervisorJob()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        // Pending sends stop with the job; the channel is closed only if a bind ever created it.
        job.cancel()
        if (::statusChannel.isInitialized) {
            statusChannel.cancel()
        }
    }

    override fun bind(message: ChannelMessage?) {
        super.bind(message)
        item?.let { message ->
            contentSection.setAttachment(message.attachment)
            // Cancelling the old job drops sends still pending for the previous message, and the
            // new job lets launch work again.
            job.cancel()
            job = SupervisorJob()
            // clear observers, if there are any
            previewStatus?.removeObservers(lifecycleOwner)
            if (::statusChannel.isInitialized) {
                statusChannel.cancel()
            }
            imageTarget?.let { imageLoader.requestManager.clear(it) }
            statusChannel = Channel(Channel.UNLIMITED)

            // listen to changes of the preview status
            message.attachment.attachmentId?.let { attachmentId ->
                val statusUpdates: Flowable<PreviewStatus> =
                    previewManager.webSocketProvider.webSocketService?.let { webSocketService ->
                        val serviceUpdates: Flowable<PreviewStatus> = if (webSocketService.isConnected()) {
                            val version: BackendVersion? = webSocketService.serverInfo().backendVersion()
                            // newer backends filter the shared preview topic by a selector header
                            val supportsSelector = version != null && (version.major >= 21 ||
                                    version.major == 20 && version.minor == 3 && version.patch >= 3 ||
                                    version.major == 20 && version.minor > 3 ||
                                    version.major == 18 && version.minor == 8 && version.patch >= 2 ||
                                    version.major == 18 && version.minor > 8)
                            // Example: 20.3.2 fails every branch and uses the per-attachment
                            // topic; 20.4.0 or 18.9.0 pass and subscribe to the shared topic with
                            // a selector; a null version also takes the per-attachment topic.
                            val subscription = if (supportsSelector) {
                                webSocketService.client.topic(
                                    "/topic/item.preview.status",
                                    listOf(StompHeader("selector", "headers.toSubscribe=='$channelId.$attachmentId'"))
                                )
                            } else {
                                webSocketService.client.topic("/topic/item.$channelId.$attachmentId.preview.status")
                            }
                            // Each STOMP frame is parsed into a status; a subscription error is
                            // reported to previewManager and then ends the stream with a single
                            // FAILED.
                            subscription
                                .map { stompMessage -> webSocketService.parsePreviewStatus(stompMessage) }
                                .doOnError { error -> previewManager.onPreviewStatusError(error) }
                                .onErrorReturn { PreviewStatus.FAILED }
                        } else {
                            // Without a live connection the stream emits PROCESSING once and
                            // completes; with no web socket service it emits CANNOT_PROCESS once.
                            Flowable.just(PreviewStatus.PROCESSING)
                        }
                        serviceUpdates.doOnError { error -> previewManager.onPreviewStatusError(error) }
                    } ?: Flowable.just(PreviewStatus.CANNOT_PROCESS)

                // fromPublisher subscribes only while the observer's lifecycle is at least
                // STARTED; without an attachmentId no stream is set up and previewStatus keeps its
                // old, already-detached value.
                previewStatus = LiveDataReactiveStreams.fromPublisher(statusUpdates).apply {
                    observe(lifecycleOwner, Observer { status ->
                        launch { statusChannel.send(status) }
                    })
                }
            }

            // Runs even when attachmentId is null, so the image load does not depend on the status
            // stream.
            initializePreview(message.attachment)

            // listen to changes of file transfer status
            fileTransferStatus?.removeObserver(fileTransferObserver)
            // The single fileTransferObserver instance moves from the previous attachment's
            // LiveData to this one, so only the bound attachment updates the download indicator.
            fileTransferManager.observeTransferStatus(message.attachment).apply {
                observe(lifecycleOwner, fileTransferObserver)
                fileTransferStatus = this
            }
        }
    }

    /**
     * Shows the loading indicator and then loads the preview of this [Attachment] on the view's message queue.
     */
    fun initializePreview(attachment: Attachment) {
        // The indicator changes at once, but imageTarget changes only when the posted block runs,
        // so a bind before then clears the target of an earlier load.
        contentSection.setPreviewStatus(LoadingStatus.PROCESSING)
        contentSection.post {
            imageTarget = imageLoader.loadPreview(attachment, contentSection, app.channel.ui.ImagePreviewLoadingListener(this, attachment))
        }
    }

    // Failed and Cancelled show FAILED, Ongoing shows PROCESSING, while Finished and null return
    // from onChanged and leave the indicator as it was.
    private val fileTransferObserver = object : Observer<FileTransferManager.TransferStatus> {
        override fun onChanged(status: FileTransferManager.TransferStatus?) {
            contentSection.setDownloadStatus(
                when (status) {
                        is FileTransferManager.TransferStatus.Failed -> LoadingStatus.FAILED
                        is FileTransferManager.TransferStatus.Cancelled -> LoadingStatus.FAILED
                        is FileTransferManager.TransferStatus.Finished -> return
                        FileTransferManager.TransferStatus.Ongoing -> LoadingStatus.PROCESSING
                        null -> return
                    }
            )
        }
    }
}
