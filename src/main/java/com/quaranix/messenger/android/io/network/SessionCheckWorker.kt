/*
 * Synchronous WorkManager job that checks the user session by handing its Koin-injected
 * dependencies to SessionCheckWorker2 and translating the returned WorkerResult into a WorkManager
 * Result. Any exception thrown during the check is logged and reported as failure.
 */
package com.quaranix.messenger.android.io.network

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.callbacks.LogoutManager
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import io.reactivex.Scheduler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.data.AppPreferences
import timber.log.Timber
import com.quaranix.messenger.android.io.workmanager.WorkerResult

class SessionCheckWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters), KoinComponent {
    private val appContext = context
    private val sessionStore: Lazy<AppPreferences> = inject()
    private val httpClient: Lazy<LogoutManager> = inject()
    private val onboardApi: Lazy<OnboardApiInterface> = inject()
    /**
     * The qualifier means Koin must have a Scheduler registered under the name "ApiScheduler".
     */
    private val apiScheduler: Lazy<Scheduler> = inject(named("ApiScheduler"))

    @SuppressLint("RxJava2SubscribeMissingOnError")
    override fun doWork(): Result {
        Timber.tag("SessionCheckWorker")

        // A fresh helper is built on each run, and this is where every lazy dependency is first
        // resolved.
        val worker = SessionCheckWorker2(
            appContext,
            sessionStore.value,
            httpClient.value,
            apiScheduler.value,
            onboardApi.value
        )

        return try {
            // A when used as an expression must be exhaustive, so these branches cover every
            // WorkerResult value.
            when (worker.checkSession()) {
                WorkerResult.SUCCESS -> Result.success()
                WorkerResult.FAILED -> Result.failure()
                WorkerResult.RETRY -> Result.retry()
            }
        } catch (e: Exception) {
            Timber.w(e)
            Result.failure()
        }
    }
}
