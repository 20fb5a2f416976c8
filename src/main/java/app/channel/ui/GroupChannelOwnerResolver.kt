/*
 * Koin definition function that resolves GroupChannelActivity through ScopedResolverHelper, using
 * the current scope and parameters, and returns it typed as LifecycleOwner so scoped components
 * can observe the activity's lifecycle.
 */
package app.channel.ui

import androidx.lifecycle.LifecycleOwner
import app.di.ScopedResolverHelper
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.core.scope.Scope

object GroupChannelOwnerResolver :
    (Scope, org.koin.core.parameter.ParametersHolder) -> LifecycleOwner {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): LifecycleOwner {
        // The cast throws ClassCastException if the resolved object is not a LifecycleOwner.
        return ScopedResolverHelper.resolveScoped(
            scope,
            "\$this\$scoped",
            parametersHolder,
            "it",
            GroupChannelActivity::class.java,
            null,
            null
        ) as LifecycleOwner
    }
}
