package app.contactdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Writes an e-mail to an address with the user's mail app (a chooser titled [sendEmail]'s title). */
class EmailIntentHelper(private val activity: Activity) {
    fun sendEmail(address: String, chooserTitle: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
