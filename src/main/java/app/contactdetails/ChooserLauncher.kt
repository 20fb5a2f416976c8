package app.contactdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens a URI (a tel: number of the call sheet) in the app the user picks from a chooser. */
class ChooserLauncher(private val activity: Activity) {
    fun launch(uri: Uri, title: String) {
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_DIAL, uri), title))
    }
}
