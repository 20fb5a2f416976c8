/*
 * Koin definition that creates a new thread pool on each invocation with the same settings as the
 * API executor, passing a ChannelCommandHandler as its last argument.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.koin.core.scope.Scope

object SyncExecutorDefinition : Function2<Scope, ParametersHolder, ThreadPoolExecutor> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ThreadPoolExecutor {
        // With five core and five maximum threads over an unbounded queue, the pool never grows
        // past five threads.
        return ThreadPoolExecutor(
            5,
            5,
            30L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            ChannelCommandHandler()
        )
    }
}
