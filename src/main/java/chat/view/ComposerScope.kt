package chat.view

import android.widget.EditText

/**
 * The message composer's wiring: its input field and what its buttons report (send, record lock,
 * a click into the input). ComposerClickListener dispatches the button clicks to it.
 */
class ComposerScope(
    @JvmField val onSend: (Input, Boolean) -> Unit,
    @JvmField val onRecordLockChanged: (Boolean) -> Unit,
    @JvmField val onMessageInputClicked: () -> Unit
) {
    /** What the composer sends. */
    sealed class Input {
        class Text(val text: String) : Input()
    }

    lateinit var messageInputView: EditText

    /** Whether attachments can be added to the message being composed. */
    var attachmentsAvailable: Boolean = false
}
