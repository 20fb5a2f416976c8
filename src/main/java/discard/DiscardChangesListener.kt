package discard

import android.content.DialogInterface
import app.contactdetails.ContactDetailsFragment
import app.contactdetails.ContactDetailsObserver
import chat.view.ViewUtils

/** Confirms discarding the profile edits: edit mode ends as on a cancel without changes. */
class DiscardChangesListener(private val fragment: ContactDetailsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.view?.let { ViewUtils.hideKeyboard(it) }
        fragment.viewModel.isEditMode.value = false
        fragment.viewModel.isLoading.value = false
        // the fields show the contact's values again
        ContactDetailsObserver(fragment, 1).onChanged(fragment.viewModel.contact.value)
    }
}
