/*
 * Supplies Koin with an AppContextProvider. The work scheduler is read from CoyoApplication at the
 * moment of the call, and the resolver is taken from the scope.
 */
package app.di

import app.context.AppContextProvider
import com.quaranix.messenger.android.CoyoApplication
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppContextServiceFactory : Lambda<AppContextProvider>(2), Function2<Scope, ParametersHolder, AppContextProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppContextProvider =
        AppContextProvider(
            workScheduler = CoyoApplication.workScheduler,
            resolver = scope.get()
        )

    companion object {
        // The INSTANCE field lets every registration reuse this single, stateless factory object.
        @JvmField
        val INSTANCE = AppContextServiceFactory()
    }
}
