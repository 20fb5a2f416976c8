/*
 * Koin factory function that resolves the CoyoMemoryDatabase and returns its dao(), declared as
 * Any rather than the dao's own type.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides memory database dao.
 */
object MemoryDatabaseDaoProvider2 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val memoryDatabase = scope.get<CoyoMemoryDatabase>()
        return memoryDatabase.dao()
    }
}
