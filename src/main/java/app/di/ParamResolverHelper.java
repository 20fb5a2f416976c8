package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

// Checks both receivers for null, then resolves the parameter at the given index.
public final class ParamResolverHelper {
    public static Object resolveByIndex(mk.b_2 scope, String scopeName, jk.a_2 parameters, String parametersName, Class cls, int index) {
        // The name strings only label the NullPointerException thrown when a receiver is null.
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(parameters, parametersName);
        // The index is passed through unchecked, so the lookup decides what an out-of-range index
        // does.
        return parameters.a(index, Reflection.getOrCreateKotlinClass(cls));
    }
}
