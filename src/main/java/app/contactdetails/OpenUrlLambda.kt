/*
 * Opens a field's value as a web link through the fragment's navigator host, adding https when the
 * value has no scheme.
 */
package app.contactdetails

import android.content.Intent
import android.net.Uri

class OpenUrlLambda(val fragment: ContactDetailsFragment): (String) -> Unit {

    override fun invoke(url: String) {
        val navigator = fragment.getNavigator()
        // links without a scheme are opened over https
        val uri = if (!url.startsWith("https://") && !url.startsWith("http://")) {
            Uri.parse("https://$url")
        } else {
            Uri.parse(url)
        }
        // The activity is started from the navigator's host, so any result is delivered to that
        // host under request code 500.
        navigator.host.startActivityForResult(
            Intent(Intent.ACTION_VIEW, uri),
            500,
        )
    }
}
