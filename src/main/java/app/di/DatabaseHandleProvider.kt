package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import mk.Scope

object DatabaseHandleProvider : Function2<Scope, jk.a_2, Any> {
    /**
     * Returns the persistent database's handle, typed as Any.
     */
    override fun invoke(scope: Scope, parameters: jk.a_2): Any {
        val database = scope.get<CoyoDatabase>()
        return database.handle()
    }
}
