/*
 * Adds the interceptor to the OkHttp builder, then resolves cls from the Koin scope; the builder
 * keeps the interceptor even if resolution throws.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ScopeInjector {
    public static Object injectWithScope(okhttp3.OkHttpClient.Builder builder, okhttp3.Interceptor interceptor, Class cls, org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        builder.addInterceptor(interceptor);
        return scope.get(Reflection.getOrCreateKotlinClass(cls), qualifier, parameters);
    }
}
