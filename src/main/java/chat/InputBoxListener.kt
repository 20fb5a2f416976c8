package chat

import android.net.Uri

/** What a screen does with the composer's actions (comments, chat): attachments, keyboard content, send, voice. */
interface InputBoxListener {
    fun onCameraClicked() {}
    fun onFileClicked() {}
    fun onGalleryClicked() {}

    /** An image or GIF the keyboard committed into the text field. */
    fun onContentReceived(uri: Uri) {}

    /** The send button with the typed text. */
    fun onSendClicked(text: String) {}

    /** A running voice recording is to stop (the screen is being left or covered). */
    fun onStopRecording() {}

    /** Press-to-talk waits before it can start again. */
    fun delayPressToTalk() {}
}
