/*
 * Action that strips phone formatting from its argument through the view model and opens the
 * result with an app chooser.
 */
package app.contactdetails

import android.view.View
import com.quaranix.fruitcompany.engage.android.R

class ShareContactAction(
    private val fragment: ContactDetailsFragment,
    private val view: View
) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.intentLauncher.openWithChooser(
            fragment.viewModel.stripPhoneFormatting(value),
            view.resources.getString(R.string.shared_choose_app)
        )
    }
}
