package app.animation

import android.app.Activity
import java.io.Serializable

/**
 * The exit transition a screen plays when it finishes; passed to it in the extra
 * "arg-base-activity-animation".
 */
interface ActivityAnimation : Serializable {
    fun onActivityFinish(activity: Activity)
}
