package app.di

import java.util.concurrent.Executor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.koin.core.qualifier.named

/**
 * Wraps the executor registered as "ApiExecutor" in a scheduler; the name must match that
 * registration.
 */
object ApiExecutorProvider : Function2<Scope, ParametersHolder, Scheduler> {
    override fun invoke(scope: Scope, p2: ParametersHolder): Scheduler {
        return Schedulers.from(scope.get<Executor>(named("ApiExecutor")))
    }
}
