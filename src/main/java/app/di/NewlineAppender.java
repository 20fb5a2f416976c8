/*
 * Renders each Markdown soft line break as a literal newline in the Markwon output, through one
 * shared stateless instance.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

// Appends a newline for each visited line-break node.
public final class NewlineAppender implements io.noties.markwon.MarkwonVisitor.NodeVisitor<org.commonmark.node.SoftLineBreak> {
    public static final NewlineAppender INSTANCE = new NewlineAppender();

    @Override
    public final void visit(io.noties.markwon.MarkwonVisitor visitor, org.commonmark.node.SoftLineBreak node) {
        Intrinsics.checkNotNullParameter(visitor, "visitor");
        // The node is checked for null even though its content is never used.
        Intrinsics.checkNotNullParameter(node, "$noName_1");
        visitor.builder().append('\n');
    }
}
