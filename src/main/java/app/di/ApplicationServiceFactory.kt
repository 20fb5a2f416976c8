/*
 * Wraps the application object from CoyoApplication.instance in ApplicationData. The scope and
 * parameters are never consulted, so the result depends only on that static value at call time.
 */
package app.di

import app.navigation.ApplicationData
import com.quaranix.messenger.android.CoyoApplication
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationServiceFactory : Lambda<ApplicationData>(2), Function2<Scope, ParametersHolder, ApplicationData> {
    override fun invoke(scope: Scope, params: ParametersHolder): ApplicationData =
        ApplicationData(
            context = CoyoApplication.instance
        )

    companion object {
        @JvmField
        val INSTANCE = ApplicationServiceFactory()
    }
}
