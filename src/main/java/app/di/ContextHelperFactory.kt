package app.di

import device.ContextHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextHelperFactory : (Scope, DefinitionParameters) -> ContextHelper {
    /**
     * androidContext() throws if no Android context was registered when Koin started.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ContextHelper {
        return ContextHelper(
            scope.androidContext()
        )
    }
}
