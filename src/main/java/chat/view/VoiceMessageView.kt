package chat.view

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.model.Contact
import app.sync.FileTransferManager

/**
 * A voice message in the chat: play and pause buttons, the progress of the playback and the time
 * left (the length before it plays). The player belongs to the view and plays the message's file.
 */
class VoiceMessageView(
    context: Context,
    set: AttributeSet?,
    onAvatarClicked: (contact: Contact) -> Unit = {},
    onLinkClicked: (url: String) -> Unit = {}
) : LinearMessageView(context, set, onAvatarClicked, onLinkClicked) {

    val mediaPlayer = MediaPlayer()

    val playButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_media_play)
        background = null
    }
    val pauseButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_media_pause)
        background = null
        visibility = GONE
    }
    val audioProgress = SeekBar(context)
    val messageData = TextView(context).apply { textSize = 12f }

    /** The state of fetching the voice file; playback waits for it. */
    var fileTransferStatus: FileTransferManager.DownloadState? = null
        @JvmName("updateFileTransferStatus") set

    init {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        row.addView(playButton)
        row.addView(pauseButton)
        row.addView(audioProgress, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(messageData)
        messageBubble.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    fun setFileTransferStatus(status: FileTransferManager.DownloadState?) {
        fileTransferStatus = status
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mediaPlayer.isPlaying) mediaPlayer.pause()
    }
}
