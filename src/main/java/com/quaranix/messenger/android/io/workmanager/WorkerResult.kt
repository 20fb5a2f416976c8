package com.quaranix.messenger.android.io.workmanager

/** What a background check asks WorkManager to do with its run. */
enum class WorkerResult {
    SUCCESS,
    FAILED,
    RETRY
}
