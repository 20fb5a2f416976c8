/*
 * Lets the Markwon editor re-apply block-quote styling. It registers a BlockQuoteSpan factory,
 * then copies each rendered block quote's range onto the editable text using a reusable span.
 */
package app.di

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.core.spans.BlockQuoteSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans
import org.koin.core.scope.Scope

class RangeSpanHandler(val scope: Scope) : AbstractEditHandler<BlockQuoteSpan>() {

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // The BlockQuoteSpan constructor argument is resolved from the handler's scope each time a
        // new span is created.
        builder.persistSpan(BlockQuoteSpan::class.java) { BlockQuoteSpan(scope.get()) }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: BlockQuoteSpan,
        spanStart: Int,
        spanTextLength: Int
    ) {
        // No delimiter search is done here, so the span covers exactly the range Markwon reported.
        // For example, spanStart 4 with spanTextLength 10 covers 4 to 14.
        editable.setSpan(
            persistedSpans.get(BlockQuoteSpan::class.java),
            spanStart,
            spanStart + spanTextLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun markdownSpanType(): Class<BlockQuoteSpan> = BlockQuoteSpan::class.java
}
