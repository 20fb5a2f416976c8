package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.view.inputmethod.InputConnectionCompat
import chat.InputBoxListener
import chat.view.InputBoxCameraCallback
import chat.view.InputBoxFileCallback
import chat.view.InputBoxGalleryCallback
import chat.view.InputBoxTextWatcher

/**
 * The composer under comments and posts: attachment buttons (file, camera, gallery), the text field
 * (which also takes images from the keyboard) and a send button that is enabled while there is text.
 * Every action goes to [onInputBoxListener].
 */
class InputBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var onInputBoxListener: InputBoxListener? = null

    /** The text typed so far. */
    var text: String = ""
        private set

    val editText = EditTextWithCommitContent(context).apply {
        hint = null
        maxLines = 5
    }
    private val fileButton = button(android.R.drawable.ic_menu_upload)
    private val cameraButton = button(android.R.drawable.ic_menu_camera)
    private val galleryButton = button(android.R.drawable.ic_menu_gallery)
    private val sendButton = button(android.R.drawable.ic_menu_send).apply { isEnabled = false }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(fileButton)
        addView(cameraButton)
        addView(galleryButton)
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton)
        val onFile = InputBoxFileCallback(this)
        val onCamera = InputBoxCameraCallback(this)
        val onGallery = InputBoxGalleryCallback(this)
        fileButton.setOnClickListener { onFile() }
        cameraButton.setOnClickListener { onCamera() }
        galleryButton.setOnClickListener { onGallery() }
        sendButton.setOnClickListener {
            if (text.isNotBlank()) onInputBoxListener?.onSendClicked(text.trim())
        }
        editText.addTextChangedListener(InputBoxTextWatcher(this))
        editText.commitContentListener = InputConnectionCompat.OnCommitContentListener { info, flags, _ ->
            try {
                if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) info.requestPermission()
                onInputBoxListener?.onContentReceived(info.contentUri)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /** Follows the text field: keeps the text and enables send while it is not blank. */
    fun updateText(text: String) {
        this.text = text
        sendButton.isEnabled = text.isNotBlank()
    }

    /** Empties the text field (after sending). */
    fun clear() {
        editText.setText("")
    }

    private fun button(icon: Int) = ImageButton(context).apply {
        setImageResource(icon)
        background = null
    }
}
