package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.channel.details.NameCallback
import app.channel.ui.MessageItemHolder
import app.channel.ui.PlaybackUiRunnable
import app.channel.ui.VoicePlayClickListener
import app.data.ChannelMessage
import app.image.ImageLoader
import app.sync.FileTransferManager
import app.time.TimeRenderer
import channelui.ChannelMapper
import chat.view.VoiceMessageView
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * A voice message in the chat. Play fetches the file when it is not on the device yet, then plays it;
 * while it plays, the progress and the time left follow it every 200 ms.
 */
class VoiceMessageViewHolder(
    context: Context,
    avatarHandler: ChannelMapper,
    private val fileTransferManager: FileTransferManager,
    private val lifecycleOwner: LifecycleOwner,
    linkHandler: NameCallback,
    val imageLoader: ImageLoader,
    timeRenderer: TimeRenderer,
    channelType: ChannelType,
    val dispatcher: CoroutineContext
) : MessageItemHolder<VoiceMessageView>(
    context,
    { VoiceMessageView(it, null, { contact -> avatarHandler.onEvent(contact) }, { url -> linkHandler.onNameChanged(url) }) },
    timeRenderer,
    channelType
) {
    companion object {
        @JvmField
        val INITIAL_STATE = 0
        private const val PROGRESS_INTERVAL_MS = 200L
    }

    /** The voice message view (player, buttons, progress) of the row. */
    val attachment: VoiceMessageView get() = view

    private val handler = Handler(Looper.getMainLooper())
    private var preparedPath: String? = null
    /** The download the last play waits for, with its observer; a new play drops it. */
    private var pendingDownload: Pair<LiveData<FileTransferManager.DownloadState>, Observer<FileTransferManager.DownloadState>>? = null

    private val progressTick = object : Runnable {
        override fun run() {
            if (contentView.mediaPlayer.isPlaying) {
                PlaybackUiRunnable(this@VoiceMessageViewHolder, 0).run()
                PlaybackUiRunnable(this@VoiceMessageViewHolder, 1).run()
                handler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    init {
        contentView.pauseButton.setOnClickListener {
            if (contentView.mediaPlayer.isPlaying) contentView.mediaPlayer.pause()
            handler.removeCallbacks(progressTick)
            PlaybackUiRunnable(this, 0).run()
        }
        contentView.mediaPlayer.setOnCompletionListener {
            handler.removeCallbacks(progressTick)
            PlaybackUiRunnable(this, 3).run()
        }
    }

    override fun bind(channelMessage: ChannelMessage?) {
        super.bind(channelMessage)
        val message = channelMessage ?: return
        handler.removeCallbacks(progressTick)
        if (contentView.mediaPlayer.isPlaying) contentView.mediaPlayer.stop()
        contentView.mediaPlayer.reset()
        preparedPath = null
        contentView.playButton.visibility = android.view.View.VISIBLE
        contentView.pauseButton.visibility = android.view.View.GONE
        contentView.audioProgress.progress = 0
        contentView.messageData.text = ""
        contentView.playButton.setOnClickListener(VoicePlayClickListener(this, message, 0))
    }

    /** Shows the attachment as not played yet (after a failed or missing download): play button, no progress. */
    fun bindAttachment(attachment: Attachment) {
        handler.removeCallbacks(progressTick)
        preparedPath = null
        contentView.playButton.visibility = android.view.View.VISIBLE
        contentView.pauseButton.visibility = android.view.View.GONE
        contentView.audioProgress.progress = 0
        item?.let { if (it.attachment == attachment) contentView.playButton.setOnClickListener(VoicePlayClickListener(this, it, 0)) }
    }

    /**
     * Plays the voice file; one not on the device yet is downloaded first and played when it is there, while the row
     * still shows its message.
     */
    fun playAttachment(attachment: Attachment) {
        pendingDownload?.let { (download, observer) -> download.removeObserver(observer) }
        val path = fileTransferManager.localFilePath(attachment)
        if (!File(path).exists()) {
            val observer = Observer<FileTransferManager.DownloadState> { state ->
                if (item?.attachment?.id != attachment.id) return@Observer
                contentView.fileTransferStatus = state
                if (state is FileTransferManager.DownloadState.Completed && File(path).exists()) play(path)
            }
            pendingDownload = fileTransferManager.download(attachment).also { it.observe(lifecycleOwner, observer) } to observer
            return
        }
        play(path)
    }

    private fun play(path: String) {
        val player = contentView.mediaPlayer
        if (preparedPath != path) {
            player.reset()
            player.setDataSource(contentView.context, Uri.fromFile(File(path)))
            player.prepare()
            preparedPath = path
            contentView.audioProgress.max = player.duration
        }
        player.start()
        handler.post(progressTick)
    }
}
