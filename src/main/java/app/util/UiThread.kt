package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper

/** Runs [block] on the main thread with this context as receiver: at once when already there, else posted. */
fun Context.runOnUiThread(block: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post { block() }
}
