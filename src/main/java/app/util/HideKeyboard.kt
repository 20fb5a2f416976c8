package app.util

import android.view.View
import chat.view.ViewUtils

/** Hides the soft keyboard that this view's window shows. */
fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)
