package app.imagepicker.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.imagepicker.PickerSource
import app.imagepicker.callback.ResultCallback

/** The camera row of the source dialog: reports CAMERA and closes the dialog. */
class CameraClickListener(
    private val listener: ResultCallback<PickerSource>,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onResult(PickerSource.CAMERA)
        dialog.dismiss()
    }
}
