/*
 * Wraps the RxJava Scheduler registered under the ApiScheduler qualifier as a coroutine
 * dispatcher, so coroutines dispatched on it run on that scheduler.
 */
package app.di

import io.reactivex.Scheduler
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ApiDispatcherProvider : (Scope, ParametersHolder) -> kotlinx.coroutines.CoroutineDispatcher {
    override fun invoke(scope: Scope, params: ParametersHolder): kotlinx.coroutines.CoroutineDispatcher {
        return scope.get<Scheduler>(named("ApiScheduler")).asCoroutineDispatcher()
    }
}
