package app.home

import app.data.AppPreferences
import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse

/**
 * Remembers which maintenance message the user confirmed, so the banner is not shown again for it.
 */
class MaintenanceHandler(private val sharedPrefsStorage: AppPreferences) {

    private var current: MaintenanceResponse? = null

    fun shouldShow(response: MaintenanceResponse?): Boolean {
        current = response
        return response?.active == true &&
            response.message != sharedPrefsStorage.prefs.getString(KEY, "").get()
    }

    fun acknowledge() {
        current?.message?.let { sharedPrefsStorage.prefs.getString(KEY, "").set(it) }
    }

    private companion object {
        const val KEY = "key_acknowledged_maintenance_message"
    }
}
