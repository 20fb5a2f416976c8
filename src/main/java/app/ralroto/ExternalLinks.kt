package app.ralroto

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this address outside the app: in the browser when one handles it, otherwise in a chooser
 * titled [chooserTitle].
 */
fun Uri.launchExternalTabsOrChooser(context: Context, chooserTitle: String) {
    val view = Intent(Intent.ACTION_VIEW, this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(view)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(Intent.createChooser(view, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
