package app.keyboard

import android.app.Activity
import android.graphics.Rect

/** Whether the soft keyboard is shown over an activity: it covers more than a sixth of the window. */
object KeyboardVisibility {

    @JvmStatic
    fun isVisible(activity: Activity?): Boolean {
        val root = activity?.window?.decorView ?: return false
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val height = root.rootView.height
        return height > 0 && height - visible.bottom > height / 6
    }

    @JvmStatic
    fun isKeyboardVisible(activity: Activity?): Boolean = isVisible(activity)
}
