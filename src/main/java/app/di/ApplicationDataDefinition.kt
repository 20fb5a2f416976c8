package app.di

import app.navigation.ApplicationData
import com.quaranix.messenger.android.CoyoApplication
import jk.ParametersHolder
import mk.Scope

object ApplicationDataDefinition : Function2<Scope, ParametersHolder, ApplicationData> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ApplicationData {
        // Reads the static workScheduler at creation time instead of resolving it from the scope.
        return ApplicationData(CoyoApplication.workScheduler)
    }
}
