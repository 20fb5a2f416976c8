/*
 * Fetches messageDao() from the scope's CoyoDatabase and returns it typed only as Any, so no DAO
 * type appears in this signature.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageDaoProvider : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return p1.get<CoyoDatabase>().messageDao()
    }
}
