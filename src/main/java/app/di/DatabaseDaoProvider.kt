/*
 * Koin factory function that resolves the CoyoDatabase and returns its dao(), declared as Any
 * rather than the dao's own type.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides database dao.
 */
object DatabaseDaoProvider : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val database = scope.get<CoyoDatabase>()
        return database.dao()
    }
}
