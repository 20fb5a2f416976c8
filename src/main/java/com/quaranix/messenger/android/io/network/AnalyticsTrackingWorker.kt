/*
 * Background WorkManager job that uploads pending time-tracking entries as ISO 8601 start/end
 * pairs, then asks the analytics repository to send reached and visited entities. It proceeds only
 * when the network is available and a user is logged in. Its three dependencies come from Koin as
 * lazy values, so each is resolved on first `.value` access inside doWork rather than when the
 * worker is built.
 */
package com.quaranix.messenger.android.io.network

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quaranix.messenger.android.io.model.send.TimeTrackingPayloadRequest
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import dates.formatIso8601
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.data.AppPreferences
import app.repository.AnalyticsEventRepository
import app.repository.ItemRepositoryImpl
import app.util.net.isNetworkAvailable
import timber.log.Timber

class AnalyticsTrackingWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {
    private val appContext = context
    private val sessionStore: Lazy<AppPreferences> = inject()
    private val trackingSender: Lazy<ItemRepositoryImpl> = inject()
    private val coroutineScope: Lazy<AnalyticsEventRepository> = inject()

    override suspend fun doWork(): Result {
        Timber.tag("AnalyticsTrackingWorker")

        // Result.failure() ends this run without WorkManager scheduling a retry, so a missing
        // network or login simply skips the upload until the work is enqueued again.
        if (!appContext.isNetworkAvailable() || !sessionStore.value.isLoggedIn()) {
            return Result.failure()
        }

        val timeEntries = trackingSender.value.getPendingTimeEntries()
        if (timeEntries.isNotEmpty()) {
            // Each entry becomes one request whose timestamp is its end time, with both bounds
            // formatted as ISO 8601 and a fixed source tag.
            val timeTrackingRequests = timeEntries.map {
                TimeTrackingRequest(
                    timestamp = it.end.formatIso8601(),
                    payload = TimeTrackingPayloadRequest(
                        start = it.start.formatIso8601(),
                        end = it.end.formatIso8601(),
                        "mobile-app-android"
                    )
                )
            }

            // All mapped entries go out in a single call, and nothing is sent when the pending
            // list is empty.
            trackingSender.value.sendTimeTracking(timeTrackingRequests)
        }

        // Each call launches its upload in the repository's coroutine scope.
        coroutineScope.value.run {
            sendReachedEntities()
            sendVisitedEntities()
        }

        // Success is returned once the calls have been made; no upload outcome is inspected here.
        return Result.success()
    }
}
