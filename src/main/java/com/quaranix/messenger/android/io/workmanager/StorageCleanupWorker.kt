package com.quaranix.messenger.android.io.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.storage.StorageCleanup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Scheduled every 4 hours (device idle, battery not low) by the app's start: removes cached files
 * and database rows that are no longer needed.
 */
class StorageCleanupWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val storageCleanup: StorageCleanup by inject()

    override suspend fun doWork(): Result = try {
        storageCleanup.clean()
        Result.success()
    } catch (e: Exception) {
        Result.retry()
    }
}
