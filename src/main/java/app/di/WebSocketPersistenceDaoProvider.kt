/*
 * Hands Koin a WebSocketPersistenceDao by resolving the CoyoDatabase from the scope and calling
 * its accessor. The DAO is therefore tied to whichever database definition the scope resolves.
 */
package app.di

import app.persistence.dao.WebSocketPersistenceDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WebSocketPersistenceDaoProvider : Lambda<WebSocketPersistenceDao>(2), Function2<Scope, ParametersHolder, WebSocketPersistenceDao> {
    override fun invoke(scope: Scope, params: ParametersHolder): WebSocketPersistenceDao =
        scope.get<CoyoDatabase>().webSocketPersistenceDao()

    companion object {
        @JvmField
        val INSTANCE = WebSocketPersistenceDaoProvider()
    }
}
