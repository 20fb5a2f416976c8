package app.di

import com.squareup.moshi.JsonAdapter
import app.notify.PayloadParser
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2
import sd.DimensionUtils

object FirebasePayloadFactory : Function2<Scope2, ParametersHolder, Any?> {

    override fun invoke(scope: Scope2, p2: ParametersHolder): Any {
        // The adapter is looked up by name with a star type, so PayloadParser gets it without a
        // type check here.
        val typeAdapter = scope.get<JsonAdapter<*>>(DimensionUtils.named("JsonAdapterFirebasePayload"))
        return PayloadParser(typeAdapter)
    }

}
