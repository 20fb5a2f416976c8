/*
 * Koin definition function that resolves GroupChannelActivity through ScopedResolverHelper, using
 * the current scope and parameters, and returns it typed as NameCallback so the activity can be
 * injected wherever that interface is requested.
 */
package app.channel.ui

import app.channel.details.NameCallback
import app.di.ScopedResolverHelper
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.core.scope.Scope

object ChannelDataResolver :
    (Scope, org.koin.core.parameter.ParametersHolder) -> NameCallback {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): NameCallback {
        // The cast throws ClassCastException if the resolved object does not implement
        // NameCallback.
        return ScopedResolverHelper.resolveScoped(
            scope,
            "\$this\$scoped",
            parametersHolder,
            "it",
            GroupChannelActivity::class.java,
            null,
            null
        ) as NameCallback
    }
}
