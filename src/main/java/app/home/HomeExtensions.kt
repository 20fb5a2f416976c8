/*
 * Small view, theme and toast helpers used by the Home screens.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar

/** Shows the toolbar for the tab lists and hides it while an article is open. */
fun MaterialToolbar.updateToolbarState(visible: Boolean) {
    // Setting isVisible to false means GONE, so the toolbar takes no space while hidden.
    isVisible = visible
}

/** Slides the view in from below. */
fun View.showAnimated() {
    isVisible = true
    // The view starts one own height below its place and animates back over 200 ms. A view not yet
    // laid out has height 0 and simply appears.
    translationY = height.toFloat()
    animate().translationY(0f).setDuration(200L).start()
}

fun resolveThemeColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun resolveDrawableAttribute(context: Context, @AttrRes attr: Int): Drawable? {
    val value = TypedValue()
    // Null when the theme lacks the attribute or holds a value without a resource id, such as an
    // inline color.
    if (!context.theme.resolveAttribute(attr, value, true) || value.resourceId == 0) return null
    return ContextCompat.getDrawable(context, value.resourceId)
}

fun Activity.showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
