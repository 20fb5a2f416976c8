package app.article

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.channel.details.NameCallback
import app.model.Contact

/**
 * Makes every "@Name" of the [mentions] in the text a link; a tap hands "contact://@<id>" (the
 * form the link router opens as a profile) to [handler]. [parent] is the row the text is in.
 */
fun TextView.setMentionLinks(mentions: List<Contact>, handler: NameCallback, parent: View) {
    if (mentions.isEmpty()) return
    val spannable = SpannableString(text)
    val plain = spannable.toString()
    for (contact in mentions) {
        val name = contact.displayName
        if (name.isEmpty()) continue
        var start = plain.indexOf("@$name")
        while (start >= 0) {
            val end = start + name.length + 1
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = handler.onNameChanged("contact://@${contact.id}")
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = plain.indexOf("@$name", end)
        }
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

/** [setMentionLinks] for a list that may be absent. */
fun TextView.applyMentionLinks(mentions: List<Contact>?, handler: NameCallback, parent: View) =
    setMentionLinks(mentions.orEmpty(), handler, parent)

/** The click listener of the whole view. */
fun View.attachClickHandler(listener: View.OnClickListener) = setOnClickListener(listener)

/** Puts [drawableResource] before the text, [leadingMarginDimension] away from it. */
fun TextView.setLeadingIcon(drawableResource: Int, leadingMarginDimension: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResource, 0, 0, 0)
    compoundDrawablePadding = resources.getDimensionPixelSize(leadingMarginDimension)
}

/** The slugs or ids mentioned in [text] as "@slug", in order, each once. */
fun extractMentions(text: String): List<String> =
    Regex("@([A-Za-z0-9][A-Za-z0-9\\-_.]*)").findAll(text).map { it.groupValues[1].trimEnd('.') }.distinct().toList()
