/*
 * Builds one MarkwonEditor from a resolved Markwon.Builder and registers six edit handlers on it
 * in the order listed.
 */
package app.di

import io.noties.markwon.Markwon
import io.noties.markwon.editor.MarkwonEditor
import org.koin.dsl.module

// Markdown editor with the app's edit handlers registered
val markdownModule = module {
    // The last three handlers receive this Koin scope, so they can resolve their own dependencies
    // later.
    single {
        MarkwonEditor.builder(get<Markwon.Builder>().build())
            .useEditHandler(BoldSpanHandler())
            .useEditHandler(BoldSpanHandler2())
            .useEditHandler(StrikethroughHandler())
            .useEditHandler(InlineCodeSpanHandler(this))
            .useEditHandler(RangeSpanHandler(this))
            .useEditHandler(SpanStylePlugin(this))
            .build()
    }
}
