package util

import android.app.Activity
import app.util.AppExtensionsKt

/** Shows [text] as a short toast over this activity (app.util.AppExtensionsKt.showActivityToast). */
fun Activity.showActivityToast(text: CharSequence) = AppExtensionsKt.showActivityToast(this, text)
