package app.di

import android.text.Editable
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import jd.BoldSpan
import kd.PersistedSpans
import kd.SpanHandler
import kd.SpanMarkup

class BoldSpanHandler : SpanHandler<BoldSpan>() {

    override val spanClass: Class<BoldSpan> = BoldSpan::class.java

    override fun configure(builder: PersistedSpans.Builder) {
        builder.register(BoldSpan::class.java, ::BoldSpan)
    }

    override fun applySpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        text: String,
        span: BoldSpan,
        start: Int,
        end: Int
    ) {
        val range = SpanMarkup.find(text, start, "**", "__")
        // If no range matches either delimiter, the editable is left unchanged.
        if (range != null) {
            // Exclusive-exclusive flags keep text typed at either edge of the range from turning
            // bold.
            editable.setSpan(persistedSpans[BoldSpan::class.java], range.start, range.end, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
