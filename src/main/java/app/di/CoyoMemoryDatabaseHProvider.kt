package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2

/**
 * Exposes stateDao from the CoyoMemoryDatabase binding, not from CoyoDatabase.
 */
object CoyoMemoryDatabaseHProvider : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any? {
        return scope.get<CoyoMemoryDatabase>().stateDao()
    }
}
