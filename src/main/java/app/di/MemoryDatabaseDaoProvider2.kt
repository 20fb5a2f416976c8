package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import mk.Scope

/**
 * Provides memory database dao.
 */
object MemoryDatabaseDaoProvider2 : Function2<Scope, jk.a_2, Any> {
    /**
     * Same as the persistent DAO provider, but reads from the in-memory database.
     */
    override fun invoke(scope: Scope, parameters: jk.a_2): Any {
        val memoryDatabase = scope.get<CoyoMemoryDatabase>()
        return memoryDatabase.dao()
    }
}
