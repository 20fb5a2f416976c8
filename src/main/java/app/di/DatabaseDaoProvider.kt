package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import mk.Scope

/**
 * Provides database dao.
 */
object DatabaseDaoProvider : Function2<Scope, jk.a_2, Any> {
    /**
     * The return type is declared as Any, so the DAO's own type is not part of this signature.
     */
    override fun invoke(scope: Scope, parameters: jk.a_2): Any {
        val database = scope.get<CoyoDatabase>()
        return database.dao()
    }
}
