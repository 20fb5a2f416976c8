/*
 * Builds the OnboardApiInterface Retrofit service through createRetrofit with the shared Moshi
 * instance and the "ApiScheduler" value.
 */
package app.di

import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object OnboardApiInterfaceProvider : Function2<Scope, ParametersHolder, OnboardApiInterface> {
    override fun invoke(scope2: Scope, it: ParametersHolder): OnboardApiInterface {
        // Attaching the "OnboardHttpClient" client instead of the token client is the only
        // difference from how CoyoApiInterface is built.
        return createRetrofit(scope2.get<Moshi>(), scope2.get(qualifier = named("ApiScheduler")))
            .client(scope2.get<OkHttpClient>(qualifier = named("OnboardHttpClient")))
            .build()
            .create(OnboardApiInterface::class.java)
    }
}
