/*
 * Wraps the RxJava Scheduler registered under the DbScheduler qualifier as a coroutine dispatcher,
 * so coroutines dispatched on it run on that scheduler; resolving fails without that qualifier.
 */
package app.di

import io.reactivex.Scheduler
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object DbDispatcherProvider : (Scope, DefinitionParameters) -> kotlinx.coroutines.CoroutineDispatcher {
    override fun invoke(scope: Scope, params: DefinitionParameters): kotlinx.coroutines.CoroutineDispatcher {
        return scope.get<Scheduler>(named("DbScheduler")).asCoroutineDispatcher()
    }
}
