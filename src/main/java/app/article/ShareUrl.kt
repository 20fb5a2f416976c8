package app.article

import android.content.Context
import android.content.Intent

/** Offers [url] to the apps that share text (the system share sheet). */
fun Context.shareUrl(url: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
    startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Shows the view with a fade-in of [durationMillis]. */
fun android.view.View.showAnimated(durationMillis: Long) {
    if (visibility == android.view.View.VISIBLE && alpha == 1f) return
    alpha = 0f
    visibility = android.view.View.VISIBLE
    animate().alpha(1f).setDuration(durationMillis).start()
}
