/*
 * Provides the Moshi JsonAdapter for FirebasePayload, obtained from the shared Moshi instance in
 * the scope, so parsing follows that instance's registered adapters and settings.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebasePayloadAdapter : (Scope, ParametersHolder) -> JsonAdapter<FirebasePayload> {
    override fun invoke(scope: Scope, params: ParametersHolder): JsonAdapter<FirebasePayload> {
        return scope.get<Moshi>().adapter(FirebasePayload::class.java)
    }
}
