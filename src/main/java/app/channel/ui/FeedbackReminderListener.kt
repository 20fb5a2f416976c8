package app.channel.ui

import android.view.View

/** A tap on one row of the options sheet: runs the option's action and closes the sheet. */
class FeedbackReminderListener(
    private val root: View,
    private val option: ItemOption,
    private val sheet: OptionsBottomSheet
) : View.OnClickListener {
    override fun onClick(view: View) {
        option.clickCallback(root.context)
        sheet.dismiss()
    }
}
