package content

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.callbacks.DialogUiModel

/**
 * Kind 0: shows each dialog due on [activity] as an alert: its title, [message] (the screen's
 * own text) and an OK button that closes it.
 */
class DialogCallback(
    private val activity: Activity,
    private val message: String,
    private val kind: Int,
) : Observer<DialogUiModel> {

    override fun onChanged(value: DialogUiModel) {
        when (kind) {
            else -> {
                if (activity.isFinishing) return
                AlertDialog.Builder(activity)
                    .setTitle(value.title.ifEmpty { null })
                    .setMessage(message.ifEmpty { value.message })
                    .setPositiveButton(value.positiveButtonText) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
    }
}
