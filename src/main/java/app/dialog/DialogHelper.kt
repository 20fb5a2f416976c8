package app.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Simple dialogs of a screen. */
class DialogHelper(private val activity: Activity) {

    /** A message with an OK button; [onOk] runs when it is pressed. */
    fun showMessage(title: String?, message: String, onOk: () -> Unit = {}): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .show()
}
