/*
 * Acts as the click listener for two dialogs, choosing its behaviour by which constructor built
 * it. Kind 0 deletes a channel message through the activity's view model. Kind 1 stores the chosen
 * feedback reminder frequency and rewrites a settings row's description. activity and argument are
 * untyped references that onClick casts back according to kind.
 */
package app.channel.ui

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.data.ChannelMessage
import com.f2prateek.rx.preferences2.Preference as MutablePreference
import app.settings.FeedbackReminderFrequencies
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import kotlinx.coroutines.launch

class DialogOptionClickListener : DialogInterface.OnClickListener {
    val kind: Int
    val activity: Any
    val argument: Any

    /**
     * Kind 0: argument is the message to delete.
     */
    constructor(activity: GroupChannelActivity2, message: ChannelMessage) : super() {
        this.kind = 0
        this.activity = activity
        this.argument = message
    }

    /**
     * Kind 1: root is the settings item view whose description text is replaced.
     */
    constructor(activity: SettingsActivity, root: View) : super() {
        this.kind = 1
        this.activity = activity
        this.argument = root
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (this.kind) {
            0 -> {
                val viewModel = (this.activity as GroupChannelActivity2).getViewModel()
                // A null id becomes an empty string instead of skipping the delete.
                val messageId = (this.argument as ChannelMessage).message.id ?: ""
                // The delete runs in a coroutine launched on the view model, so the dialog is
                // dismissed without waiting for it.
                viewModel.launch {
                    viewModel.deleteMessage(messageId)
                }
                dialog.dismiss()
            }
            else -> {
                val settingsActivity = this.activity as SettingsActivity
                val optionsView = this.argument as View
                val preference = settingsActivity.userSettings.prefs.getInteger("key_feedback_reminder_frequency")
                // which is the tapped option's index. It is stored as the preference value and
                // also indexes descriptionResIds, so option order must match that array; tapping
                // the third option stores 2 and shows descriptionResIds[2].
                @Suppress("UNCHECKED_CAST")
                (preference as MutablePreference<Int>).set(which)
                optionsView.findViewById<TextView>(R.id.settingsItemDescription).setText(settingsActivity.getString(FeedbackReminderFrequencies.descriptionResIds[which]))
                dialog.dismiss()
            }
        }
    }
}
