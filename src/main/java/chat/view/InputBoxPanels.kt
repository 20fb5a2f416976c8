package chat.view

import com.quaranix.messenger.android.views.InputBox

/** Closes what the composer has open over the screen: the keyboard, and the text field's focus. */
fun InputBox.dismissPanels() {
    ViewUtils.hideKeyboard(editText)
    editText.clearFocus()
}
