/*
 * Builds Markwon span objects and a font on demand from a held Koin scope. The constructor stores
 * the scope and a kind, and each create call resolves dependencies again and returns a new object
 * of the type that kind selects.
 */
package app.di;

import io.noties.markwon.core.MarkwonTheme;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import app.font.RegularFont;
import io.noties.markwon.core.spans.BlockQuoteSpan;
import io.noties.markwon.core.spans.CodeSpan;

public final class ProviderFactory implements io.noties.markwon.editor.PersistedSpans.SpanFactory<Object> {
    /**
     * Resolved on every create call rather than once, so each span receives whatever MarkwonTheme
     * the scope returns at that moment.
     */
    public final org.koin.core.scope.Scope scope;
    public final int kind;

    /**
     * Both constructor branches store the scope the same way, so kind affects only create.
     */
    public ProviderFactory(org.koin.core.scope.Scope scope, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.scope = scope;
                break;
            default:
                this.scope = scope;
                break;
        }
    }

    @Override
    public final Object create() {
        // 0 yields CodeSpan and 1 BlockQuoteSpan, each over a MarkwonTheme resolved with no
        // qualifier or parameters. Any other kind yields RegularFont.
        switch (this.kind) {
            case 0: {
                org.koin.core.scope.Scope scope = this.scope;
                // Throws NullPointerException when create runs, not at construction, if the scope
                // was null.
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                return new CodeSpan((MarkwonTheme) scope.get(Reflection.getOrCreateKotlinClass(MarkwonTheme.class), null, null));
            }
            case 1: {
                org.koin.core.scope.Scope scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                return new BlockQuoteSpan((MarkwonTheme) scope.get(Reflection.getOrCreateKotlinClass(MarkwonTheme.class), null, null));
            }
            default: {
                org.koin.core.scope.Scope scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                // The font takes the Android context held by the scope's Koin instance rather than
                // a MarkwonTheme.
                return new RegularFont(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
            }
        }
    }
}
