package app.store

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import app.data.AppPreferences

/**
 * The app-wide state set up once at start, before the work schedules: WorkManager (the library's
 * own start-up provider is not merged into the manifest, so the app starts it itself).
 */
class AppStore(
    private val context: Context,
    private val preferences: AppPreferences,
    private val workerFactory: WorkerFactory
) {

    private var initialized = false

    @Synchronized
    fun initialize() {
        if (initialized) return
        initialized = true
        try {
            WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(workerFactory).build())
        } catch (e: IllegalStateException) {
            // already started (by a test helper or an earlier start of this process)
        }
    }
}
