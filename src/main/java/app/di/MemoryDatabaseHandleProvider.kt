package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import mk.Scope

/**
 * Provides memory database handle.
 */
object MemoryDatabaseHandleProvider : Function2<Scope, jk.a_2, Any> {
    /**
     * Same as DatabaseHandleProvider, but for the in-memory database instance.
     */
    override fun invoke(scope: Scope, parameters: jk.a_2): Any {
        val memoryDatabase = scope.get<CoyoMemoryDatabase>()
        return memoryDatabase.handle()
    }
}
