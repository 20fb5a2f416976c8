package app.di

import java.util.concurrent.Executor
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope as Scope2
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.koin.core.qualifier.named

/**
 * Wraps the executor registered as "SyncerExecutor", which is separate from the "ApiExecutor" one.
 */
object SyncerExecutorProvider : Function2<Scope2, ParametersHolder, Scheduler> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Scheduler {
        return Schedulers.from(scope.get<Executor>(named("SyncerExecutor")))
    }
}
