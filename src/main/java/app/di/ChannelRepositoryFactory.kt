package app.di

import globalsearch.WidgetRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext

/**
 * Arguments resolve by type in constructor order; only the ApiDispatcher needs a name qualifier,
 * so it must stay eighth.
 */
object ChannelRepositoryFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, p2: ParametersHolder): Any {
        return WidgetRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<CoroutineContext>(named("ApiDispatcher")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
