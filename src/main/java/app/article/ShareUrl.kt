package app.article

import android.content.Context
import android.content.Intent

/** Offers [url] to the apps that share text (the system share sheet). */
fun Context.shareUrl(url: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
    startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
