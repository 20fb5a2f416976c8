package app.widget

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.channel.details.NameCallback
import chat.view.ViewUtils

/**
 * Makes the links of [textView]'s text clickable and hands each tapped link to [callback] (the app's
 * link routing) instead of the browser. [linkColor] is unused when null; [root] is the row.
 */
fun ViewUtils.setLinkHandler(textView: TextView, linkColor: Int?, callback: NameCallback, root: View) {
    val text = textView.text ?: return
    val spannable = text as? Spannable ?: SpannableString(text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        val url = span.url
        spannable.removeSpan(span)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = callback.onNameChanged(url)
        }, start, end, flags)
    }
    textView.text = spannable
    textView.movementMethod = LinkMovementMethod.getInstance()
    linkColor?.let { textView.setLinkTextColor(it) }
}

/** Sets a widget's web view up for server content: JavaScript and DOM storage on, no zoom controls. */
@SuppressLint("SetJavaScriptEnabled")
fun ViewUtils.configureWebView(webView: WebView) {
    with(webView.settings) {
        javaScriptEnabled = true
        domStorageEnabled = true
        builtInZoomControls = false
        displayZoomControls = false
    }
    webView.isVerticalScrollBarEnabled = false
}

/** Opens [url] through the app's link routing (in-app screens for the tenant's links, else the browser). */
fun app.analytics.UrlNavigator.openUrl(url: String) = navigateFromUrl(url)
