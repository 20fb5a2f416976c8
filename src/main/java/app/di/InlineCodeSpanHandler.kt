/*
 * Lets the Markwon editor re-apply inline code styling. It registers a CodeSpan factory, then, for
 * each CodeSpan found in the rendered markdown, it places a reusable span over the matching
 * backtick-delimited range of the editable text.
 */
package app.di

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans
import org.koin.core.scope.Scope

class InlineCodeSpanHandler(val scope: Scope) : AbstractEditHandler<CodeSpan>() {

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // The CodeSpan constructor argument is resolved from the handler's scope each time the
        // factory is asked for a new span.
        builder.persistSpan(CodeSpan::class.java) { CodeSpan(scope.get()) }
    }

    /**
     * If no backtick pair is found starting at spanStart, the editable is left unchanged. For
     * example, for input "a `b` c" with spanStart 2, the match runs from 2 to 5.
     */
    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: CodeSpan,
        spanStart: Int,
        spanTextLength: Int
    ) {
        // Covers the inline code including its backtick delimiters
        MarkwonEditorUtils.findDelimited(input, spanStart, "`")?.let { match ->
            editable.setSpan(
                persistedSpans.get(CodeSpan::class.java),
                match.start(),
                match.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Tells the editor which rendered span type triggers handleMarkdownSpan.
     */
    override fun markdownSpanType(): Class<CodeSpan> = CodeSpan::class.java
}
