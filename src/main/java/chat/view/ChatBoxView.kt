/*
 * A chat composer bar that lays out, from left to right, a hidden recording row with a mic icon
 * and a chronometer, an expandable attachment button, and a rounded text container holding the
 * message input, a cancel-recording label and a group of send and record buttons. Edits go through
 * onChanged, which at once sets line limits and the hint, then waits 50 ms on the main dispatcher
 * before it reports the text, sets the send button's enabled state, swaps the send and record
 * buttons and collapses or expands the attachment button. The setters of message,
 * attachmentsAvailable and chatPartnerName feed back into that path. The recording row, cancel
 * label and alternate send button start GONE, and nothing here shows them. They are reached
 * through the public getters.
 */
package chat.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import app.analytics.FeatureManager
import app.channel.ui.ExpandableImageButtonLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import io.noties.markwon.editor.MarkwonEditor
import io.noties.markwon.editor.MarkwonEditorTextWatcher
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.chronometer
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageButton
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.px2sp
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.applyBackgroundRes

/**
 * Each constructor lambda is called for one user action. The scope runs the delayed text-change
 * work, so cancelling that scope also drops any pending update.
 */
class ChatBoxView(
    context: Context,
    private val sendButtonClickHandler: (Message, noti: Boolean) -> Unit,
    private val startRecordingClickHandler: () -> Unit,
    private val stopRecordingClickHandler: (cancel: Boolean) -> Unit,
    private val onMessageTextChanged: (String) -> Unit,
    private val chooseFromGalleryClickHandler: () -> Unit,
    private val chooseFromFilesClickHandler: () -> Unit,
    private val chooseFileFromKeyboardHandler: (Uri) -> Unit,
    private val takePictureHandler: () -> Unit,
    private val scope: CoroutineScope
) : _LinearLayout(context), KoinComponent {

    /** The keyboard's picked content (an image from the keyboard) goes here; read by the keyboard's commit listener. */
    @JvmField
    val onChooseFileFromKeyboard: (Uri) -> Unit = chooseFileFromKeyboardHandler

    companion object {
        /** Hides the soft keyboard that the chat box's input has open. */
        fun hideKeyboard(view: android.view.View) {
            // The flags value 0 asks for no extra hide behaviour. The token comes from the given
            // view, so that view should belong to the window whose keyboard is open.
            val imm = view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Sending always builds a TextMessage from the current input text, the only subtype declared
     * here.
     */
    sealed class Message {
        data class TextMessage(val text: String) : Message()
    }

    /**
     * Koin resolves this lazily on first access. That happens during init, when the markdown text
     * watcher is built, while featureManager is first read inside onChanged's coroutine.
     */
    private val markwonEditor by inject<MarkwonEditor>()

    private val featureManager by inject<FeatureManager>()

    /**
     * The setter writes into the input, so the text watchers fire and onChanged runs. Typing does
     * not write back to this field, so it keeps only the last assigned value.
     */
    var message: String = ""
        set(value) {
            field = value
            messageInputView.setText(value)
        }

    /**
     * Re-runs onChanged with the current text, so a blank input still enables sending when
     * attachments exist.
     */
    var attachmentsAvailable: Boolean = false
        set(value) {
            field = value
            onChanged(messageInputView.text.toString())
        }

    /**
     * Only the hint depends on the name, so only updateHint is re-run here.
     */
    var chatPartnerName: String = ""
        set(value) {
            field = value
            updateHint(messageInputView.text.toString())
        }

    /**
     * When the keyboard grants read access, the grant must be requested before the URI is used. If
     * the request throws, returning false tells the keyboard the content was not taken. Otherwise
     * the URI goes to the handler and true reports it consumed.
     */
    private val commitContentListener =
        InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, _ ->
            if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.requestPermission()
                } catch (e: Exception) {
                    return@OnCommitContentListener false
                }
            }
            chooseFileFromKeyboardHandler(inputContentInfo.contentUri)
            true
        }

    /**
     * Both are assigned exactly once in init, so they can be plain vals instead of lateinit.
     */
    private val messageContainer: LinearLayout
    val attachmentButton: ExpandableImageButtonLayout

    lateinit var messageInputView: EditText
    private lateinit var cancelRecordingLabel: TextView
    lateinit var sendButton: ImageButton
    lateinit var altSendButton: ImageButton
    lateinit var startRecordingButton: ImageButton

    private lateinit var recordingTimer: Chronometer
    private lateinit var micButton: ImageButton

    /** The recording widgets under the names the chat screen uses. */
    val cancelRecordingButton: TextView get() = cancelRecordingLabel
    val sendRecordingButton: ImageButton get() = altSendButton
    val recordingTimeCounter: Chronometer get() = recordingTimer
    val recordingTimerRow: LinearLayout get() = messageContainer

    /**
     * Holds the pending delayed update. Each change cancels the previous one, so only the last
     * text within 50 ms reaches the callbacks.
     */
    private var textChangeJob: Job? = null

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColorResource = R.color.background_white
        verticalPadding = dip(8)

        messageContainer = linearLayout {
            visibility = View.GONE
            micButton = imageButton {
                setBackgroundResource(rippleBackground())
                setImageResource(R.drawable.ic_recording_microphone)
            }.lparams(wrapContent, wrapContent) {
                rightMargin = dip(8)
            }
            recordingTimer = chronometer {
                textColorResource = R.color.n200
                gravity = Gravity.CENTER_VERTICAL
            }.lparams(wrapContent, dip(36)) {
                rightMargin = dip(16)
            }
        }.lparams(wrapContent, dip(36)) {
            marginStart = dip(16)
            gravity = Gravity.CENTER_VERTICAL
        }

        // During init message still holds its initial empty string, so this picks Expanded.
        val initialState = if (message.isEmpty()) {
            ExpandableImageButtonLayout.ExpandedState.Expanded
        } else {
            ExpandableImageButtonLayout.ExpandedState.Collapsed
        }

        attachmentButton = ankoView({
            ExpandableImageButtonLayout(
                it,
                initialState,
                { chooseFromGalleryClickHandler() },
                { chooseFromFilesClickHandler() },
                { takePictureHandler() },
            )
        }, theme = 0) {}.lparams(wrapContent, dip(36)) {
            gravity = Gravity.BOTTOM or Gravity.START
            bottomMargin = dip(7)
        }

        linearLayout {
            id = R.id.chat_box_text_container

            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dip(19).toFloat()
                setColor(ResourcesCompat.getColor(resources, R.color.n35, null))
            }

            messageInputView = ankoView({ EditTextWithCommitContent(it) }, theme = 0) {
                id = R.id.chat_box_message_view

                commitContentListener = this@ChatBoxView.commitContentListener
                setBackgroundResource(android.R.color.transparent)
                setHint(R.string.shared_write_comment)
                setTextAppearance(R.style.TextAppearance_Coyo_Default)
                typeface = getTypeFace()
                // textSize takes sp, so the pixel dimension is converted first.
                textSize = px2sp(dimen(R.dimen.message_text_size))
                // The flags allow several lines, capitalise sentences and allow autocomplete. Line
                // count is then capped by updateInputLines.
                inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE or
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                        InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE
                minHeight = dip(40)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(paddingLeft, dip(8), paddingRight, paddingBottom)

                // Forwards every text change to onChanged, which does the synchronous and delayed
                // updates.
                addTextChangedListener(object : ContentAppViewModel() {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        onChanged(s.toString())
                    }
                })

                // The watcher renders markdown spans on the executor's threads and then applies
                // them to this same EditText.
                val executor = Executors.newCachedThreadPool()
                addTextChangedListener(
                    MarkwonEditorTextWatcher.withPreRender(markwonEditor, executor, this)
                )
            }.lparams(wrapContent, wrapContent) {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                weight = 1f
                marginStart = dip(12)
            }

            cancelRecordingLabel = textView {
                visibility = View.GONE
                setGravity(Gravity.CENTER_HORIZONTAL)
                setText(resources.getString(R.string.messaging_voice_message_cancel))
                setTextAppearance(R.style.TextAppearance_Coyo_Default)
                typeface = fontTypeface(context, R.font.bold)
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                textSize = px2sp(dimen(R.dimen.message_text_size))
                textColorResource = R.color.r400
                setOnClickListener { stopRecordingClickHandler(true) }
            }.lparams(matchParent, wrapContent) {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                weight = 1f
            }
            // This must come after messageInputView is assigned, because updateInputLines and
            // updateHint touch it. With empty text the input starts as one line with the default
            // hint.
            updateInputLines("")

            linearLayout {
                // Starts disabled. setSendButtonState reads isEnabled to decide whether an
                // animation is needed, so this initial value sets the first transition.
                sendButton = imageButton {
                    id = R.id.chat_box_send_button
                    isEnabled = false
                    setBackgroundResource(rippleBackground())
                    setOnClickListener {
                        sendButtonClickHandler(Message.TextMessage(messageInputView.text.toString()), true)
                    }
                    setImageResource(R.drawable.ic_send)
                }.lparams(dip(28), dip(28))

                // Starts GONE and is shown only by onChanged when the voice-messaging preference
                // is on and nothing is ready to send.
                startRecordingButton = imageButton {
                    visibility = View.GONE
                    id = R.id.chat_box_record_button
                    isEnabled = true
                    setBackgroundResource(rippleBackground())
                    setOnClickListener {
                        startRecordingClickHandler()
                    }
                    setImageResource(R.drawable.ic_microphone)
                }.lparams(
                    dip(36),
                    dip(36)
                ) {
                    gravity = Gravity.CENTER_VERTICAL
                }

                // Passes cancel = false to the stop handler, while the cancel label passes true.
                altSendButton = imageButton {
                    setOnClickListener { stopRecordingClickHandler(false) }
                    visibility = View.GONE
                    id = R.id.chat_box_alt_send_button
                    isEnabled = true
                    setBackgroundResource(rippleBackground())
                    setImageResource(R.drawable.ic_send)
                }.lparams(
                    dip(36),
                    dip(36)
                ) {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }.lparams(wrapContent, dip(32)) {
                gravity = Gravity.BOTTOM or Gravity.END
                leftMargin = dip(4)
                rightMargin = dip(4)
                topMargin = dip(4)
                bottomMargin = dip(4)
                marginEnd = dip(6)
                // The later bottomMargin assignment overrides the earlier one, so the group sits 3
                // dp above the bottom.
                bottomMargin = dip(3)
            }
        }.lparams(matchParent, wrapContent) {
            // Sets the minimum height of the chat box itself, not of the text container
            minimumHeight = dip(38)
            marginEnd = dimen(R.dimen.content_margin_half)
            marginStart = dimen(R.dimen.content_margin_half)
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Animates only on a real change. If the button is disabled and shouldEnable is true, it fades
     * n75 to action_color, then enables the button and restores the ripple. The reverse fades
     * back, then disables it and clears the background. If the state already matches, nothing
     * happens.
     */
    private fun setSendButtonState(shouldEnable: Boolean) {
        when {
            shouldEnable && !sendButton.isEnabled -> ThemeAttributes.animateBackground(
                sendButton,
                R.color.n75,
                R.color.action_color,
                130L
            ) {
                sendButton.isEnabled = true
                sendButton.applyBackgroundRes(rippleBackground())
            }
            !shouldEnable && sendButton.isEnabled -> ThemeAttributes.animateBackground(
                sendButton,
                R.color.action_color,
                R.color.n75,
                130L
            ) {
                sendButton.isEnabled = false
                sendButton.applyBackgroundRes(0)
            }
        }
    }

    /**
     * Line limits and hint change at once. The rest waits 50 ms and is dropped if another change
     * arrives first. Example with no attachments and "hello": the text is reported, send is
     * enabled, and with 5 characters the attachment button expands. A 16-character text collapses
     * it.
     */
    fun onChanged(text: String) {
        updateInputLines(text)

        textChangeJob?.cancel()
        textChangeJob = scope.launch(Dispatchers.Main) {
            delay(50)
            onMessageTextChanged.invoke(text)

            setSendButtonState(text.isNotBlank() || attachmentsAvailable)

            // When the preference is false, visibility is left as set in init: send shown, record
            // hidden. When it is true, blank text without attachments shows record instead of
            // send.
            if (featureManager.preferences.prefs.getBoolean("engage_voice_messaging_enabled", false).get()) {
                if (text.isBlank() && !attachmentsAvailable) {
                    startRecordingButton.visibility = View.VISIBLE
                    sendButton.visibility = View.GONE
                } else {
                    startRecordingButton.visibility = View.GONE
                    sendButton.visibility = View.VISIBLE
                }
            }

            if (text.length > 15) {
                attachmentButton.animateToState(ExpandableImageButtonLayout.ExpandedState.Collapsed)
            } else {
                attachmentButton.animateToState(ExpandableImageButtonLayout.ExpandedState.Expanded)
            }
        }
    }

    /**
     * The hint shows only while the input is blank. It uses the partner name in the formatted
     * string when a name is set, and the default string otherwise. Any text clears it.
     */
    fun updateHint(text: String) {
        if (text.isBlank()) {
            if (chatPartnerName.isBlank()) {
                messageInputView.setHint(R.string.shared_write_comment)
            } else {
                messageInputView.hint = context.getString(R.string.shared_message_to_format, chatPartnerName)
            }
        } else {
            messageInputView.hint = ""
        }
    }

    /**
     * Blank input is held to one line with end ellipsis, for example for a long hint. Once text
     * exists it may grow to five lines without ellipsis.
     */
    fun updateInputLines(text: String) {
        val isBlank = text.isBlank()
        messageInputView.maxLines = if (isBlank) 1 else 5
        messageInputView.ellipsize = if (isBlank) TextUtils.TruncateAt.END else null
        updateHint(text)
    }
}
