package app.onboarding

import app.scope.ParametersHolder
import app.scope.Scope2

object OnBoardingFactoryDefinition : Function2<Scope2, ParametersHolder, OnBoardingComponent> {

    /**
     * Ignores scope and params; each call returns a new OnBoardingComponent.
     */
    override fun invoke(scope: Scope2, params: ParametersHolder): OnBoardingComponent {
        return OnBoardingComponent()
    }
}
