package app.ui

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.channel.details.NameCallback
import com.quaranix.fruitcompany.engage.android.R
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/** Sets the padding in dp (converted with the view's display density). */
fun View.applyPadding(start: Int, top: Int, end: Int, bottom: Int) {
    val density = resources.displayMetrics.density
    setPaddingRelative((start * density).toInt(), (top * density).toInt(), (end * density).toInt(), (bottom * density).toInt())
}

fun View.setClickListener(listener: View.OnClickListener?) = setOnClickListener(listener)

/**
 * Makes the links in the text clickable: a tapped URL goes to [callback] (onNameChanged(url)); a tap outside a
 * link is passed to [root] as a click. [linkData] (link previews) is not used for plain text links.
 */
fun TextView.setupLinks(linkData: Any?, callback: NameCallback, root: View) {
    val method = BetterLinkMovementMethod.newInstance()
    method.setOnLinkClickListener { _, url ->
        callback.onNameChanged(url)
        true
    }
    movementMethod = method
    setOnClickListener { root.performClick() }
}

/** The app's font [fontRes] for [view], or null when it can't be loaded (the view keeps its typeface). */
fun loadTypeface(view: View, context: Context, fontRes: Int): Typeface? =
    if (view.isInEditMode) null else try {
        ResourcesCompat.getFont(context, fontRes)
    } catch (e: Exception) {
        null
    }

/** The medium-weight font used for names and titles (the semibold face). */
fun TextView.mediumTypeface(): Typeface? = loadTypeface(this, context, R.font.semibold)
