package app.di;

import kotlin.jvm.internal.Intrinsics;

// Appends a newline for each visited line-break node.
public final class NewlineAppender implements gd.l_2.c_2 {
    /**
     * The instance holds no state, so one shared instance serves every visitor.
     */
    public static final NewlineAppender INSTANCE = new NewlineAppender();

    @Override
    public final void a(gd.l_2 visitor, dj.r_2 node) {
        Intrinsics.checkNotNullParameter(visitor, "visitor");
        // The node is checked but otherwise unused; each visit appends exactly one newline.
        Intrinsics.checkNotNullParameter(node, "$noName_1");
        ((gd.o_2) visitor).c.e.append('\n');
    }
}
