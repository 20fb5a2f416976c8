/*
 * Action that ignores its argument, reads the field's value from the currently loaded contact and
 * sends it through an app chooser, doing nothing if either is absent.
 */
package app.contactdetails

import android.view.View
import com.quaranix.fruitcompany.engage.android.R

class CopyContactAction(
    private val fragment: ContactDetailsFragment,
    private val field: DetailInfo,
    private val view: View
) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.contact.value?.let {
            val contactValue = it.fieldValue(field.key) ?: return@let
            fragment.intentLauncher.sendWithChooser(contactValue, view.resources.getString(R.string.shared_choose_app))
        }
    }
}
