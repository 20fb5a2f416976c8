package app.contactdetails

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputLayout

/** A checkbox field's switch: the text field follows the switch with its on or off label. */
class AppItemBinding(
    private val inputLayout: TextInputLayout,
    private val switch: SwitchCompat
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        inputLayout.editText?.setText(if (isChecked) switch.textOn else switch.textOff)
    }
}
