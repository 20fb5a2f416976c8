package app.article

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.channel.details.NameCallback
import app.model.Contact
import chat.view.MentionMatchFilter

/**
 * Makes every "@handle" in the text that names one of the [mentions] (its mentionName, as the mention popup writes it:
 * chat.view.MentionMatchFilter decides) a link; a tap hands "contact://@<id>" (the form the link router opens as a
 * profile) to [handler]. [parent] is the row the text is in.
 */
fun TextView.setMentionLinks(mentions: List<Contact>, handler: NameCallback, parent: View) {
    if (mentions.isEmpty()) return
    val spannable = SpannableString(text)
    val plain = spannable.toString()
    val filter = MentionMatchFilter(mentions)
    for (match in Regex("@[A-Za-z0-9][A-Za-z0-9\\-_.]*").findAll(plain)) {
        val start = match.range.first
        val end = start + match.value.trimEnd('.').length
        if (!filter.acceptMatch(plain, start, end)) continue
        val contact = mentions.first { it.mentionName == plain.substring(start + 1, end) }
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = handler.onNameChanged("contact://@${contact.id}")
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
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
