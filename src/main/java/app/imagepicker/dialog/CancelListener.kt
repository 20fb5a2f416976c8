package app.imagepicker.dialog

import android.content.DialogInterface
import app.imagepicker.PickerSource
import app.imagepicker.callback.ResultCallback

/** Back or outside tap on the source dialog: no source chosen (no-op without a listener). */
class CancelListener(private val listener: ResultCallback<PickerSource>?) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        listener?.onResult(null)
    }
}
