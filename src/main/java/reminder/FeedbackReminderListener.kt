package reminder

import android.view.View
import app.channel.ui.DialogOptionClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaranix.messenger.android.feature.settings.SettingsActivity

/**
 * Opens the choice of feedback reminder frequencies; the pick is stored and shown in the row
 * (DialogOptionClickListener).
 */
class FeedbackReminderListener(
    private val row: View,
    private val labels: Array<String>,
    private val activity: SettingsActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MaterialAlertDialogBuilder(activity)
            .setSingleChoiceItems(labels, activity.userSettings.getFeedbackReminderFrequency(), DialogOptionClickListener(activity, row))
            .show()
    }
}
