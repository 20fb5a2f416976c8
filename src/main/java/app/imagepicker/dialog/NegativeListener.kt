/*
 * Passes null to the picker's callback when the source dialog's negative button is tapped, as
 * CancelListener does for back.
 */
package app.imagepicker.dialog

import android.content.DialogInterface
import app.imagepicker.PickerSource
import app.imagepicker.callback.ResultCallback

/** The dialog's cancel button: no source chosen. */
class NegativeListener(private val listener: ResultCallback<PickerSource>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onResult(null)
    }
}
