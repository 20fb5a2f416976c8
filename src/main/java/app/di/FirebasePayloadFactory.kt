package app.di

import com.squareup.moshi.JsonAdapter
import app.notify.PayloadParser
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object FirebasePayloadFactory : Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, p2: ParametersHolder): Any {
        // The adapter is looked up by name with a star type, so PayloadParser gets it without a
        // type check here.
        val typeAdapter = scope.get<JsonAdapter<*>>(named("JsonAdapterFirebasePayload"))
        @Suppress("UNCHECKED_CAST")
        return PayloadParser(typeAdapter as JsonAdapter<FirebasePayload>)
    }

}
