/*
 * Koin definition that wraps the static CoyoApplication.instance in a new ApplicationData,
 * ignoring the scope and parameters it receives.
 */
package app.di

import app.navigation.ApplicationData
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApplicationDataDefinition : Function2<Scope, ParametersHolder, ApplicationData> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ApplicationData {
        return ApplicationData(CoyoApplication.instance)
    }
}
