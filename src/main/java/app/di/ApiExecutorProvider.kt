package app.di

import java.util.concurrent.Executor
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import oe.IoScheduler
import org.koin.core.qualifier.named

/**
 * Wraps the executor registered as "ApiExecutor" in a scheduler; the name must match that
 * registration.
 */
object ApiExecutorProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, p2: ParametersHolder): Any? {
        return IoScheduler.create(scope.get<Executor>(named("ApiExecutor")))
    }
}
