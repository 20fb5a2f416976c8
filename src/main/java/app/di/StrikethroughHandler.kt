/*
 * Markwon editor handler that restyles strikethrough markdown while text is being edited. For each
 * StrikethroughSpan that Markwon reports in the rendered input, it finds the matching
 * "~~"-delimited range in the raw input and puts a persisted span on the editable there.
 */
package app.di

import android.text.Editable
import android.text.Spanned
import android.text.style.StrikethroughSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

internal class StrikethroughHandler : AbstractEditHandler<StrikethroughSpan>() {
    override fun markdownSpanType(): Class<StrikethroughSpan> {
        return StrikethroughSpan::class.java
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // Registers a factory so that persistedSpans.get can supply StrikethroughSpan instances
        // that are reused across edit passes.
        builder.persistSpan(StrikethroughSpan::class.java) { StrikethroughSpan() }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: StrikethroughSpan,
        spanStart: Int,
        spanTextLength: Int
    ) {
        // Strike through the text enclosed by "~~" delimiters
        val match = MarkwonEditorUtils.findDelimited(input, spanStart, "~~")
        // findDelimited gives null when it finds no delimited range from spanStart on, and then
        // the text stays unstyled. SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge
        // out of the span.
        if (match != null) {
            editable.setSpan(
                persistedSpans.get(StrikethroughSpan::class.java),
                match.start(),
                match.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
