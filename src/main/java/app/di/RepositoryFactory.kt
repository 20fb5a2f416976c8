package app.di

import app.sync.WebSocketTopicManager
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope as Scope2

/**
 * Creates a WebSocketTopicManager from a single dependency resolved by type.
 */
object RepositoryFactory : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any {
        return  WebSocketTopicManager(scope.get())
    }

}
