package app.imagepicker.dialog

import android.content.DialogInterface
import app.imagepicker.PickerSource
import app.imagepicker.callback.ResultCallback

/**
 * Dismissal of the source dialog. A pick has already been reported by the row's click listener,
 * so nothing is reported here; the listener is kept for the dialog's lifetime only.
 */
class DismissListener(private val listener: ResultCallback<PickerSource>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = Unit
}
