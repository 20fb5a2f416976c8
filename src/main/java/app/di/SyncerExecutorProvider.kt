package app.di

import java.util.concurrent.Executor
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2
import oe.IoScheduler
import sd.DimensionUtils

/**
 * Wraps the executor registered as "SyncerExecutor", which is separate from the "ApiExecutor" one.
 */
object SyncerExecutorProvider : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any? {
        return IoScheduler.create(scope.get<Executor>(DimensionUtils.named("SyncerExecutor")))
    }
}
