/*
 * Provides the Moshi JsonAdapter for ErrorResponse, taken from the Moshi instance in the scope, so
 * it uses whatever adapters that instance was built with.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ErrorResponseAdapter : (Scope, ParametersHolder) -> JsonAdapter<ErrorResponse> {
    override fun invoke(scope: Scope, params: ParametersHolder): JsonAdapter<ErrorResponse> {
        return scope.get<Moshi>().adapter(ErrorResponse::class.java)
    }
}
