/*
 * Koin definition that turns the Executor registered under the qualifier "DbExecutor" into an
 * RxJava 2 Scheduler, so Rx work scheduled on it runs on that executor's threads.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.util.concurrent.Executor

internal class DbExecutorProvider : Function2<Scope, ParametersHolder, io.reactivex.Scheduler> {
    override fun invoke(p1: Scope, p2: ParametersHolder): io.reactivex.Scheduler {
        return io.reactivex.schedulers.Schedulers.from(p1.get<Executor>(named("DbExecutor")))
    }

    companion object {
        val instance = DbExecutorProvider()
    }
}
