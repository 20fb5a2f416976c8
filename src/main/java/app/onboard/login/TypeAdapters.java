/*
 * Gets a Moshi JsonAdapter for a ParameterizedType, so generic type arguments are kept, with no
 * qualifier annotations; name labels Moshi's error messages and a null result throws.
 */
package app.onboard.login;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.ParameterizedType;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TypeAdapters {

    public static <T> JsonAdapter<T> moshiAdapter(Moshi moshi, ParameterizedType type, String name, String nativeGeneratedClassName) {
        JsonAdapter<T> result = moshi.adapter(type, SetsKt.emptySet(), name);
        Intrinsics.checkNotNullExpressionValue(result, nativeGeneratedClassName);
        return result;
    }
}
