package app.di

import io.noties.markwon.Markwon
import io.noties.markwon.editor.MarkwonEditor
import org.koin.dsl.module

// Markdown editor with the app's edit handlers registered
val markdownModule = module {
    single {
        // The editor is built once, on top of the Markwon builder resolved from Koin.
        MarkwonEditor.builder(get<Markwon.Builder>().build())
            .useEditHandler(FormattingEditHandler())
            .useEditHandler(StyleEditHandler())
            .useEditHandler(SpanEditHandler())
            .useEditHandler(ScopedStyleEditHandler(this))
            .useEditHandler(ScopedSpanEditHandler(this))
            .useEditHandler(SpanStylePlugin(this))
            .build()
    }
}
