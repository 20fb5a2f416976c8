/*
 * Builds a TokenRefresher from one dependency resolved by type and the OnboardApiInterface, which
 * is requested explicitly as the second argument.
 */
package app.di

import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.network.TokenRefresher
import org.koin.core.definition.Definition

val OnboardNetworkDefinition: Definition<TokenRefresher> = {
        TokenRefresher(get(), get<OnboardApiInterface>())
    }
