/*
 * Creates a ServiceStarter from the Koin Android context and one dependency resolved by type;
 * androidContext throws when Koin started without a context.
 */
package app.di

import app.service.ServiceStarter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigStoreDefinition : Function2<Scope, ParametersHolder, ServiceStarter> {
    override fun invoke(scope2: Scope, it: ParametersHolder): ServiceStarter {
        return ServiceStarter(
            scope2.androidContext(),
            scope2.get()
        )
    }
}
