package app.di

import android.text.Editable
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import io.noties.markwon.core.spans.StrongEmphasisSpan as BoldSpan
import io.noties.markwon.editor.PersistedSpans
import io.noties.markwon.editor.AbstractEditHandler as SpanHandler
import io.noties.markwon.editor.MarkwonEditorUtils as SpanMarkup

class BoldSpanHandler : SpanHandler<BoldSpan>() {

    override fun markdownSpanType(): Class<BoldSpan> = BoldSpan::class.java

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(BoldSpan::class.java, ::BoldSpan)
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        text: String,
        span: BoldSpan,
        start: Int,
        end: Int
    ) {
        val range = SpanMarkup.findDelimited(text, start, "**", "__")
        // If no range matches either delimiter, the editable is left unchanged.
        if (range != null) {
            // Exclusive-exclusive flags keep text typed at either edge of the range from turning
            // bold.
            editable.setSpan(persistedSpans[BoldSpan::class.java], range.start(), range.end(), SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
