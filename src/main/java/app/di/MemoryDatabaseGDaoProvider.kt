/*
 * Returns the CoyoMemoryDatabase's gDao() result; the declared result type is Any, so no DAO type
 * is carried here.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemoryDatabaseGDaoProvider : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope2: Scope, it: ParametersHolder): Any {
        return scope2.get<CoyoMemoryDatabase>().gDao()
    }
}
