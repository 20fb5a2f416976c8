/*
 * Koin module that registers the router and payload factories in MainActivity's scope, so each
 * request builds a new instance.
 */
package app.main.routing

import com.quaranix.messenger.android.feature.main.MainActivity
import org.koin.core.module.Module
import org.koin.dsl.module

val MainModule: Module = module {
    scope<MainActivity> {
        factory(definition = MainRouterFactory)
        factory(definition = IntentPayloadFactory)
    }
}
