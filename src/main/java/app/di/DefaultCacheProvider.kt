/*
 * Returns a freshly constructed ChatSettings each time it runs. Nothing is read from the scope or
 * the parameters, and the run block only yields the new object.
 */
package app.di

import app.navigation.ChatSettings
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DefaultCacheProvider : Lambda<ChatSettings>(2), Function2<Scope, ParametersHolder, ChatSettings> {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatSettings = kotlin.run {
        ChatSettings()
    }

    companion object {
        @JvmField
        val INSTANCE = DefaultCacheProvider()
    }
}
