package app.web

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows an activity's short notices as toasts ([show]'s duration: 0 short, 1 long). */
class ActivityNotifier(private val context: Context) {
    fun show(@StringRes message: Int, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }
}
