/*
 * Shows a dialog that lists a detail field's option values, each translated through an uppercase
 * key built from the field key and the value. The dialog title is also translated. The tapped item
 * is handled by an OptionClickListener, which receives the input layout, the translated labels and
 * the raw values.
 */
package app.contactdetails

import android.view.View
import com.quaranix.fruitcompany.engage.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class ContactOptionsClickListener(
    private val detailInfo: DetailInfo,
    private val view: View,
    private val fragment: ContactDetailsFragment,
    private val inputLayout: TextInputLayout
) : View.OnClickListener {

    /**
     * For example, field key "gender" and value "male" give USER.VALUES.GENDER.MALE. Locale.US
     * keeps the uppercasing independent of the device locale.
     */
    private fun key(value: String) = "USER.VALUES.${detailInfo.key}.$value".uppercase(Locale.US)

    override fun onClick(v: View?) {
        val values = detailInfo.options?.values?.toList()
        // With no options, the dialog opens with an empty list instead of failing.
        val options: Array<String> =
            values?.map { fragment.repository.translate(key(it)) }?.toTypedArray() ?: arrayOf()
        val title = fragment.getString(
            R.string.contact_choose_option,
            fragment.repository.translate("USER.${detailInfo.key}".uppercase(Locale.US))
        )

        MaterialAlertDialogBuilder(view.context, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert)
            .setTitle(title)
            .setItems(options, OptionClickListener(inputLayout, options, values))
            .show()
    }
}
