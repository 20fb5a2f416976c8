package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Exposes syncDao from the CoyoDatabase binding resolved in scope.
 */
object CoyoDatabaseWProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, p2: ParametersHolder): Any? {
        return scope.get<CoyoDatabase>().syncDao()
    }
}
