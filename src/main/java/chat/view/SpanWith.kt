package chat.view

import android.text.Spannable
import android.text.Spanned

/** What [spanWith] applies: the span object and its flags. */
class SpanBuilder {
    var span: Any? = null
    var flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
}

/** Applies the span built by [build] to the first occurrence of [target] in this text (nothing when absent). */
fun Spannable.spanWith(target: String, build: SpanBuilder.() -> Unit) {
    val start = indexOf(target)
    if (start < 0 || target.isEmpty()) return
    val builder = SpanBuilder().apply(build)
    val span = builder.span ?: return
    setSpan(span, start, start + target.length, builder.flags)
}
