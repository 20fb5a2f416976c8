package app.contactdetails

import android.content.Context
import android.text.Editable
import android.util.Patterns
import app.ui.TextWatcherAdapter
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.fruitcompany.engage.android.R

/** Watchers of profile text fields without validation (plain, single-line and multi-line text). */
class DefaultTextWatcher : TextWatcherAdapter()

class InputTextWatcher : TextWatcherAdapter()

class MultilineTextWatcher : TextWatcherAdapter()

/** Flags a non-empty value that is no e-mail address, in edit mode only (like the link and phone watchers). */
class EmailTextWatcher(
    private val context: Context,
    private val textInputLayout: TextInputLayout,
    private val viewModel: ContactDetailsViewModel
) : TextWatcherAdapter() {
    override fun afterTextChanged(s: Editable?) {
        val value = s.toString()
        if (viewModel.isEditMode.value == true && value.isNotEmpty()
            && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            if (!textInputLayout.isErrorEnabled) {
                textInputLayout.error = context.resources.getString(R.string.contact_email_validation_error)
            }
        } else {
            textInputLayout.isErrorEnabled = false
        }
    }
}
