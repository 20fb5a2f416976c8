package app.channel.details

import android.app.Activity
import androidx.lifecycle.Observer

/** Whether the user is an admin of the channel changes what the screen's menu offers: rebuild it. */
class ChannelAdminObserver(private val activity: Activity, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(isAdmin: Boolean?) {
        activity.invalidateOptionsMenu()
    }
}
