/*
 * Koin factory lambda that returns a new OnBoardingComponent on each call and ignores both scope
 * and parameters.
 */
package app.onboarding

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnBoardingFactoryDefinition : Function2<Scope, ParametersHolder, OnBoardingComponent> {

    override fun invoke(scope: Scope, params: ParametersHolder): OnBoardingComponent {
        return OnBoardingComponent()
    }
}
