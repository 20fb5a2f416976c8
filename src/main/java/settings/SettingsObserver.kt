package settings

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.settings.SettingsActivity

/**
 * Kind 0: whether the device allows the app's notifications (shown in the push row). Kind 1:
 * whether the server sends push notifications at all (the push row is shown only then).
 */
class SettingsObserver(private val activity: SettingsActivity, private val kind: Int) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        val row = activity.findViewById<View>(R.id.settingsNavigationPush)
        when (kind) {
            0 -> row.findViewById<TextView>(R.id.settingsItemDescription)
                .setText(if (value == true) R.string.shared_on else R.string.shared_off)
            else -> row.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}
