/*
 * Koin factory function that resolves the CoyoDatabase and returns its handle().
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Declared to return Any, not the handle's own type.
 */
object DatabaseHandleProvider : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val database = scope.get<CoyoDatabase>()
        return database.handle()
    }
}
