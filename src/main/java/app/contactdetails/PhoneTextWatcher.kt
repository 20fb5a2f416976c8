/*
 * Validates a phone field after each edit, setting or clearing an error on its TextInputLayout.
 * Checks apply only in edit mode and to non-empty text; otherwise errors are turned off.
 */
package app.contactdetails

import app.ui.TextWatcherAdapter
import android.content.Context
import android.text.Editable
import com.quaranix.fruitcompany.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class PhoneTextWatcher(
    private val context: Context,
    private val textInputLayout: TextInputLayout,
    private val viewModel: ContactDetailsViewModel
) : TextWatcherAdapter() {
    /**
     * Allows an optional leading plus, then one or more digits, spaces, slashes, dots, parentheses
     * or hyphens; e.g. +49 (0) 30-1 passes, a lone + or 030 ext 1 fails.
     */
    private val phonePattern = Pattern.compile("^\\+?[ \\/\\.0-9()-]+$")

    override fun afterTextChanged(s: Editable?) {
        val value = s.toString()
        if (viewModel.isEditMode.value == true && value.isNotEmpty() && !phonePattern.matcher(value).matches()) {
            if (!textInputLayout.isErrorEnabled) {
                textInputLayout.error = context.resources.getString(R.string.contact_phone_validation_error)
            }
        } else {
            textInputLayout.isErrorEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
