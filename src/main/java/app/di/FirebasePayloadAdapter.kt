package app.di

import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Moshi must be able to build an adapter for FirebasePayload. If it cannot, adapter() throws when
 * this is resolved.
 */
object FirebasePayloadAdapter : (Scope, DefinitionParameters) -> JsonAdapter<FirebasePayload> {
    override fun invoke(scope: Scope, params: DefinitionParameters): JsonAdapter<FirebasePayload> {
        return scope.get<Moshi>().adapter(FirebasePayload::class.java)
    }
}
