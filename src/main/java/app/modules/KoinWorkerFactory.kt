package app.modules

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin's WorkManager factory (the koin-androidx-workmanager module the start loads): a worker
 * declared in Koin under its class name is built there; for any other WorkManager builds the
 * worker itself (null here).
 */
class KoinWorkerFactory : WorkerFactory(), KoinComponent {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        getKoin().getOrNull(qualifier = named(workerClassName)) { parametersOf(workerParameters) }
}

val workerFactoryModule = module {
    factory<WorkerFactory> { KoinWorkerFactory() }
}
