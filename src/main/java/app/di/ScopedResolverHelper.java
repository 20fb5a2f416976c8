/*
 * The two name strings become the parameter names in the NullPointerException raised when the
 * scope or the holder is null.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

// Checks both receivers for null, then resolves the class from the scope.
public final class ScopedResolverHelper {
    public static Object resolveScoped(org.koin.core.scope.Scope scope, String scopeName, org.koin.core.parameter.ParametersHolder parameters, String parametersName, Class cls, org.koin.core.qualifier.Qualifier qualifier, Function0 parametersDefinition) {
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(parameters, parametersName);
        // The holder is only null-checked; what reaches scope.get is the separate
        // parametersDefinition, along with the qualifier.
        return scope.get(Reflection.getOrCreateKotlinClass(cls), qualifier, parametersDefinition);
    }
}
