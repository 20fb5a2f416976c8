package app.di

import hj.module
import java.util.concurrent.Executor

/**
 * Provides all dispatcher/executor singleton beans, each under its own name.
 */
object ExecutorModule {

    /**
     * Executors, schedulers and dispatchers are registered under string qualifiers. Lookups
     * elsewhere, such as "SyncerDispatcher", must use these exact names.
     */
    val executorModule = module {
        single<Executor>(sd.a_2.e("SyncerExecutor")) {
            ThreadPoolDefinition(this, it)
        }
        single<Executor>(sd.a_2.e("DbTransactionsExecutor")) {
            BackgroundExecutorDefinition(this, it)
        }
        single<Executor>(sd.a_2.e("DbQueriesExecutor")) {
            ApiExecutorDefinition(this, it)
        }
        single<Executor>(sd.a_2.e("DbExecutor")) {
            SyncExecutorDefinition(this, it)
        }
        single<Executor>(sd.a_2.e("ApiExecutor")) {
            ExecutorProvider(this, it)
        }
        // Schedulers are typed od.n_2 and dispatchers ye.g_2, so a lookup needs both the matching
        // type and the matching name.
        single<od.n_2>(sd.a_2.e("MainScheduler")) {
            MainSchedulerProvider(this, it)
        }
        single<od.n_2>(sd.a_2.e("DbScheduler")) {
            DbExecutorProvider(this, it)
        }
        single<od.n_2>(sd.a_2.e("ApiScheduler")) {
            ApiExecutorProvider(this, it)
        }
        single<od.n_2>(sd.a_2.e("SyncerScheduler")) {
            SyncerExecutorProvider(this, it)
        }
        single<ye.g_2>(sd.a_2.e("DbDispatcher")) {
            DbDispatcherProvider(this, it)
        }
        single<ye.g_2>(sd.a_2.e("ApiDispatcher")) {
            ApiDispatcherProvider(this, it)
        }
        single<ye.g_2>(sd.a_2.e("SyncerDispatcher")) {
            SyncerDispatcherProvider(this, it)
        }
        single<ye.g_2>(sd.a_2.e("MainDispatcher")) {
            MainDispatcherDefinition(this, it)
        }
    }
}
