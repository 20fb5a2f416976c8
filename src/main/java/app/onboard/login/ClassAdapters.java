/*
 * Gets a Moshi JsonAdapter for a plain class with no qualifier annotations, labelling Moshi's
 * error messages with name, and throws if the result is null.
 */
package app.onboard.login;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClassAdapters {

   public static <T> JsonAdapter<T> moshiAdapter(Moshi moshi, Class<T> type, String name, String nativeGeneratedClassName) {
       JsonAdapter<T> result = moshi.adapter(type, SetsKt.emptySet(), name);
       Intrinsics.checkNotNullExpressionValue(result, nativeGeneratedClassName);
       return result;
    }
}
