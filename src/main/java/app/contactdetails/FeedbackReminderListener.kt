package app.contactdetails

import android.view.View

/**
 * The tap overlay of a profile field (shown outside edit mode): hands the field's value to
 * [action], e.g. opens the link, writes the e-mail or calls the number.
 */
class FeedbackReminderListener(
    private val fragment: ContactDetailsFragment,
    private val field: DetailInfo,
    private val action: (String) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // the field's value as the shown contact has it now (the field may have been built before the contact loaded)
        if (fragment.viewModel.isEditMode.value != true) action(fragment.selectedContact.fieldValue(field.key) ?: field.value)
    }
}
