package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

// Checks both receivers for null, then resolves the parameter at the given index.
public final class ParamResolverHelper {
    public static Object resolveByIndex(org.koin.core.scope.Scope scope, String scopeName, org.koin.core.parameter.ParametersHolder parameters, String parametersName, Class cls, int index) {
        // The name strings only label the NullPointerException thrown when a receiver is null.
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(parameters, parametersName);
        // The index is passed through unchecked, so the lookup decides what an out-of-range index
        // does.
        return parameters.elementAt(index, Reflection.getOrCreateKotlinClass(cls));
    }
}
