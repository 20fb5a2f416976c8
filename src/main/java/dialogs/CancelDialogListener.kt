package dialogs

import android.content.DialogInterface

/** Closes a dialog without doing anything else. */
class CancelDialogListener private constructor() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    companion object {
        @JvmField
        val instance = CancelDialogListener()
    }
}
