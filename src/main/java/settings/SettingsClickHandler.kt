/*
 * Serves as the click listener of each settings row, and kind chooses the action. Kind 1 opens the
 * security screen, and 2 offers a chooser of mail apps with a prefilled subject. Kind 3 shows the
 * licences in an alert, and any other value opens the language list.
 */
package settings

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity

/**
 * The settings rows: 1 security (app lock), 2 send feedback by e-mail, 3 licences, 4 content
 * language.
 */
class SettingsClickHandler(private val activity: SettingsActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1 -> activity.startActivity(Intent(activity, SecurityActivity::class.java))
            2 -> {
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle
                // e-mail. No recipient is set, so the user enters one.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.h6_feedback_mail_subject))
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.settings_send_feedback_title)))
            }
            // The positive button has a null listener, so OK only dismisses the dialog.
            3 -> MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.settings_licenses_title)
                .setMessage(R.string.settings_licenses_subtitle)
                .setPositiveButton(R.string.shared_ok, null)
                .show()
            else -> activity.startActivity(Intent(activity, LanguageActivity::class.java))
        }
    }
}
