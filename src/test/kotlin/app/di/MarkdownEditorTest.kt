package app.di

import android.app.Application
import android.text.SpannableStringBuilder
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import io.noties.markwon.editor.MarkwonEditor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The chat box's editor as markdownModule builds it: typed markdown gets the persisted spans of the app's
 * edit handlers over each delimited run (bold, italic, inline code), delimiters included.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkdownEditorTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun editorStylesTheDelimitedRuns() {
        val context = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(context)
            // The two definitions AppModules.androidModule holds (that module is not in the build yet).
            modules(module {
                single { Markwon.builder(get()) }
                single { MarkwonTheme.create(get()) }
            }, markdownModule)
        }
        val editor = GlobalContext.get().get<MarkwonEditor>()
        val text = SpannableStringBuilder("say **loud** and *soft* and `x = 1`")
        editor.process(text)

        fun <T> covered(type: Class<T>) = text.getSpans(0, text.length, type).map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
        assertEquals(listOf("**loud**"), covered(StrongEmphasisSpan::class.java))
        assertEquals(listOf("*soft*"), covered(EmphasisSpan::class.java))
        assertEquals(listOf("`x = 1`"), covered(CodeSpan::class.java))
    }
}
