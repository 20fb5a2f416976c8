/*
 * Builds the CoyoApiInterface Retrofit service: createRetrofit gets the shared Moshi instance and
 * the "ApiScheduler" value, then build and create run on the result.
 */
package app.di

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ApiInterfaceProvider : Function2<Scope, ParametersHolder, CoyoApiInterface> {
    override fun invoke(scope2: Scope, it: ParametersHolder): CoyoApiInterface {
        // This is the only difference from the onboard service, which attaches the
        // "TokenHttpClient" client here instead.
        return createRetrofit(scope2.get<Moshi>(), scope2.get(qualifier = named("ApiScheduler")))
            .client(scope2.get<OkHttpClient>(qualifier = named("TokenHttpClient")))
            .build()
            .create(CoyoApiInterface::class.java)
    }
}
