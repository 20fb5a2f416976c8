package app.contactdetails

import android.content.DialogInterface
import com.google.android.material.textfield.TextInputLayout

/** An options field's choice: shows the chosen label and keeps the chosen value as the field's tag. */
class OptionClickListener(
    private val inputLayout: TextInputLayout,
    private val options: Array<String>,
    private val values: List<String>?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        inputLayout.editText?.setText(options[which])
        inputLayout.tag = values?.getOrNull(which)
        dialog?.dismiss()
    }
}
