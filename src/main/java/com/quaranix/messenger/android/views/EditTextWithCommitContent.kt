/*
 * Wraps the keyboard's input connection so the field declares that it accepts images and passes
 * each committed item to a replaceable listener. The listener is read at commit time, so setting
 * it after the connection exists still takes effect.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat

/**
 * A text input that also takes images and GIFs from the keyboard: content the keyboard commits is
 * handed to [commitContentListener].
 */
class EditTextWithCommitContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * The default declines every item by returning false.
     */
    var commitContentListener: InputConnectionCompat.OnCommitContentListener =
        InputConnectionCompat.OnCommitContentListener { _, _, _ -> false }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // With no base connection there is nothing to wrap, so no MIME types are declared.
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/*"))
        return InputConnectionCompat.createWrapper(connection, outAttrs) { info, flags, opts ->
            commitContentListener.onCommitContent(info, flags, opts)
        }
    }
}
