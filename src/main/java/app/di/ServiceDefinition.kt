package app.di

import app.sync.PermissionManager
import jk.ParametersHolder
import mk.Scope
import sd.named

object ServiceDefinition : Function2<Scope, ParametersHolder, PermissionManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PermissionManager {
        // The executor must be the one registered as ApiDispatcher; the other arguments are
        // resolved by type.
        return PermissionManager(
            coyoApiInterface = p1.get(),
            preferences = p1.get(),
            executor = p1.get(named("ApiDispatcher")),
            errorStateHandler = p1.get(),
            featureManager = p1.get()
        )
    }
}
