/*
 * Returns the typing DAO of CoyoMemoryDatabase typed only as Any, so callers must look it up as
 * Any and cast it.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TypingDaoProvider : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return scope.get<CoyoMemoryDatabase>().typingDao()
    }
}
