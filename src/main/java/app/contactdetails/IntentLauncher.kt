package app.contactdetails

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Starts the profile field actions through a system chooser: send a value as text, or open a phone number. */
class IntentLauncher(private val fragment: Fragment) {

    /** Sends [text] (e.g. a copied field value) to an app the user picks. */
    fun sendWithChooser(text: String, title: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        fragment.startActivity(Intent.createChooser(send, title))
    }

    /** Opens phone number [number] (a dialer, a messenger ...) in an app the user picks. */
    fun openWithChooser(number: String, title: String) {
        val open = Intent(Intent.ACTION_VIEW, Uri.parse("tel:$number"))
        fragment.startActivity(Intent.createChooser(open, title))
    }
}
