/*
 * Builds the notification settings in code as a vertical layout holding a push switch and a
 * turn-off button. The switch starts from the stored push flag, which defaults to on, and writes
 * each toggle straight back to preferences. The button's handling is in ClickListener, which
 * receives this fragment.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.data.AppPreferences
import app.snackbar.ClickListener
import com.quaranix.fruitcompany.engage.android.R
import org.koin.android.ext.android.inject

/**
 * The notification part of the settings: the push switch follows the stored setting, and
 * "turn off" switches it off and disables the row (ClickListener kind 21).
 */
class SettingsFragment : Fragment() {

    private val preferences: AppPreferences by inject()

    /**
     * The getter is public and the setter private, so code outside can read the switch but not
     * replace it. Reading it before onCreateView throws, because it is lateinit.
     */
    lateinit var notificationSettings: SwitchCompat
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        notificationSettings = SwitchCompat(context).apply {
            id = R.id.settingsNotificationSwitch
            setText(R.string.settings_push_notifications)
            // getBoolean gives a preference object that is read with get() and written with
            // set(checked). Both calls use the same key and default, so an unset flag reads as on.
            isChecked = preferences.prefs.getBoolean(KEY_PUSH_ENABLED, true).get()
            setOnCheckedChangeListener { _, checked -> preferences.prefs.getBoolean(KEY_PUSH_ENABLED, true).set(checked) }
        }
        val turnOff = Button(context).apply {
            id = R.id.settingsNotificationTurnOff
            setText(R.string.settings_push_turn_off)
            setOnClickListener(ClickListener(this@SettingsFragment))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(notificationSettings)
            addView(turnOff)
        }
    }

    companion object {
        /**
         * The stored key of the push flag, which both the read and the write use.
         */
        const val KEY_PUSH_ENABLED = "push_notifications_enabled"
    }
}
