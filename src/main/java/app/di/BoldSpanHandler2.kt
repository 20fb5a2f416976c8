/*
 * Markwon editor handler that, for each emphasis span the markdown parser reports, sets a reused
 * EmphasisSpan over the delimited text it finds in the raw input.
 */
package app.di

import android.text.Editable
import android.text.Spanned
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

/**
 * Sets the persisted span over text delimited by `*` or `_`.
 */
class BoldSpanHandler2 : AbstractEditHandler<EmphasisSpan>() {

    override fun markdownSpanType(): Class<EmphasisSpan> {
        return EmphasisSpan::class.java
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // Registers the EmphasisSpan constructor as the factory that persistedSpans uses to supply
        // instances.
        builder.persistSpan(EmphasisSpan::class.java, ::EmphasisSpan)
    }

    override fun handleMarkdownSpan(persistedSpans: PersistedSpans, editable: Editable, input: String, span: EmphasisSpan, start: Int, end: Int) {
        // Searches input from start for text wrapped in asterisks or underscores; null means no
        // such range was found, so nothing is set.
        val range = MarkwonEditorUtils.findDelimited(input, start, "*", "_")
        if (range != null) {
            val span = persistedSpans.get(EmphasisSpan::class.java)
            editable.setSpan(span, range.start(), range.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
