package app.util.keyboard

import android.app.Activity
import app.keyboard.KeyboardVisibility

/** Whether the soft keyboard is showing over this activity. */
fun Activity.isSoftInputVisible(): Boolean = KeyboardVisibility.isVisible(this)
