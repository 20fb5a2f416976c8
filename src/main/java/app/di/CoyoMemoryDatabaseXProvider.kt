package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Exposes sessionDao from the CoyoMemoryDatabase binding, not from CoyoDatabase.
 */
object CoyoMemoryDatabaseXProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, p2: ParametersHolder): Any? {
        return scope.get<CoyoMemoryDatabase>().sessionDao()
    }
}
