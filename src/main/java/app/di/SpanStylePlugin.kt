/*
 * Markwon uses markdownSpanType to choose which spans this handler receives and
 * configurePersistedSpans to register a RegularFont factory; handleMarkdownSpan then places the
 * persisted instance on the editable for each match.
 */
package app.di

import android.text.Editable
import android.text.Spanned
import app.font.RegularFont
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans
import org.koin.core.scope.Scope

// Editor handler that re-applies persisted RegularFont spans while editing Markdown.
internal class SpanStylePlugin(private val plugin: Scope) : AbstractEditHandler<RegularFont>() {
    override fun markdownSpanType(): Class<RegularFont> {
        return RegularFont::class.java
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // Each new persisted RegularFont has its constructor argument resolved by type from the
        // injected Koin scope when it is created.
        builder.persistSpan(RegularFont::class.java) { RegularFont(plugin.get()) }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: RegularFont,
        spanStart: Int,
        spanEnd: Int
    ) {
       editable.setSpan(persistedSpans.get(RegularFont::class.java), spanStart, spanStart + spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    }
}
