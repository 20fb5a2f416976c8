package app.keyboard

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Whether the soft keyboard is showing over an activity's window. */
object KeyboardVisibility {

    fun isVisible(activity: Activity?): Boolean {
        val decor = activity?.window?.decorView ?: return false
        return ViewCompat.getRootWindowInsets(decor)?.isVisible(WindowInsetsCompat.Type.ime()) == true
    }

    fun isKeyboardVisible(activity: Activity?): Boolean = isVisible(activity)
}
