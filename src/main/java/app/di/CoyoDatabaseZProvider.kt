package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2

/**
 * Exposes cacheDao from the CoyoDatabase binding resolved in scope.
 */
object CoyoDatabaseZProvider : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any? {
        return scope.get<CoyoDatabase>().cacheDao()
    }
}
