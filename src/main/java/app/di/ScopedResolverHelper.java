package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

// Checks both receivers for null, then resolves the class from the scope.
public final class ScopedResolverHelper {
    public static Object resolveScoped(mk.b_2 scope, String scopeName, jk.a_2 parameters, String parametersName, Class cls, kk.a_2 qualifier, Function0 parametersDefinition) {
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(parameters, parametersName);
        // The qualifier and parametersDefinition pass through unchanged. parameters is
        // null-checked but otherwise not used.
        return scope.c(Reflection.getOrCreateKotlinClass(cls), qualifier, parametersDefinition);
    }
}
