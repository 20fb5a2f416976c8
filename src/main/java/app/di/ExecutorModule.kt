/*
 * Declares a Koin module of singleton Executors, Schedulers and CoroutineDispatchers, each keyed
 * by a name, with every instance built by a separate definition function that receives the scope
 * and the parameters.
 */
package app.di

import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.Executor

/**
 * Provides all dispatcher/executor singleton beans, each under its own name.
 */
object ExecutorModule {

    /**
     * Koin creates each single once, on first lookup, and returns that same instance to every
     * later lookup of the same type and name.
     */
    val executorModule = module {
        // The five Executors share one type, so only the name tells them apart; each name is tied
        // to whichever definition function its own block calls.
        single<Executor>(named("SyncerExecutor")) {
            ThreadPoolDefinition(this, it)
        }
        single<Executor>(named("DbTransactionsExecutor")) {
            BackgroundExecutorDefinition(this, it)
        }
        single<Executor>(named("DbQueriesExecutor")) {
            ApiExecutorDefinition(this, it)
        }
        single<Executor>(named("DbExecutor")) {
            SyncExecutorDefinition(this, it)
        }
        single<Executor>(named("ApiExecutor")) {
            ExecutorProvider(this, it)
        }
        // Schedulers are typed Scheduler and dispatchers CoroutineDispatcher, so a lookup needs both the matching
        // type and the matching name.
        single<Scheduler>(named("MainScheduler")) {
            MainSchedulerProvider(this, it)
        }
        single<Scheduler>(named("DbScheduler")) {
            DbExecutorProvider.instance(this, it)
        }
        single<Scheduler>(named("ApiScheduler")) {
            ApiExecutorProvider(this, it)
        }
        single<Scheduler>(named("SyncerScheduler")) {
            SyncerExecutorProvider(this, it)
        }
        // bind also registers each dispatcher as a CoroutineContext under the same name, so both
        // kinds of lookup return the one instance.
        single<CoroutineDispatcher>(named("DbDispatcher")) {
            DbDispatcherProvider(this, it)
        } bind CoroutineContext::class
        single<CoroutineDispatcher>(named("ApiDispatcher")) {
            ApiDispatcherProvider(this, it)
        } bind CoroutineContext::class
        single<CoroutineDispatcher>(named("SyncerDispatcher")) {
            SyncerDispatcherProvider(this, it)
        } bind CoroutineContext::class
        single<CoroutineDispatcher>(named("MainDispatcher")) {
            MainDispatcherDefinition(this, it)
        } bind CoroutineContext::class
    }
}
