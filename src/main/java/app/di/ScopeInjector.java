package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ScopeInjector {
    /**
     * The interceptor is added to the builder before cls is resolved from scope.
     */
    public static Object injectWithScope(gi.c0_2.a_2 builder, gi.y_2 interceptor, Class cls, mk.b_2 scope, kk.a_2 qualifier, Function0 parameters) {
        builder.a(interceptor);
        return scope.c(Reflection.getOrCreateKotlinClass(cls), qualifier, parameters);
    }
}
