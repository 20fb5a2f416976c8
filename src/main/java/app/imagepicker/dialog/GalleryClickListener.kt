package app.imagepicker.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.imagepicker.PickerSource
import app.imagepicker.callback.ResultCallback

/** The gallery row of the source dialog: reports GALLERY and closes the dialog. */
class GalleryClickListener(
    private val listener: ResultCallback<PickerSource>,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onResult(PickerSource.GALLERY)
        dialog.dismiss()
    }
}
