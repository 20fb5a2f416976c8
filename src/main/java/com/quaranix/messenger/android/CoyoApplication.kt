/*
 * Bootstraps the process: onCreate restarts Koin, pulls singletons from it through lazy fields,
 * and then schedules or cancels WorkManager jobs based on stored preferences and a
 * feature-permission callback. Every lazy field resolves through Koin's get, so none may be read
 * before startKoin runs. Jobs are enqueued as unique periodic work with REPLACE, so each launch
 * reschedules them. The companion keeps a static instance, set during construction, before
 * onCreate.
 */
package com.quaranix.messenger.android

import android.annotation.SuppressLint
import android.app.Application

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker
import com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker
import com.quaranix.messenger.android.io.network.SessionCheckWorker
import com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker

import app.async.AppLifecycleHandler

import app.sync.PreviewManager
import app.sync.SettingsManager
import app.sync.WorkCanceller
import app.sync.PermissionManager
import app.sync.UpdateServerVersionCoroutine

import app.channel.ui.ApiDispatcherRepository
import app.channel.ui.SendChannelReadQueue

import app.data.AppPreferences

import app.analytics.FeatureManager

import app.repository.TranslationsRepository

import app.modules.ChannelModule
import app.modules.RxErrorHandlers
import app.modules.workerFactoryModule

import app.store.AppStore

import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level

import java.util.concurrent.TimeUnit

import kotlin.random.Random
import kotlin.random.nextLong

import kotlinx.coroutines.launch
import io.reactivex.plugins.RxJavaPlugins

class CoyoApplication : Application() {
    /**
     * Each lazy resolves from Koin on first read; reading one before startKoin would leave get
     * with no running context. SYNCHRONIZED makes concurrent first reads resolve only once.
     */
    private val storeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppStore>() }
    internal val lifecycleCallbacksLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppLifecycleHandler>() }
    private val serverConfigLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppPreferences>() }
    private val backgroundScopeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ApiDispatcherRepository>() }
    private val eventStreamLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SendChannelReadQueue>() }
    private val sessionManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PreviewManager>() }
    private val syncServiceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SettingsManager>() }
    private val featureSwitchLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<FeatureManager>() }
    private val featureFlagsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PermissionManager>() }
    private val workSchedulerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<WorkCanceller>() }
    private val localeManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<TranslationsRepository>() }

    fun getWorkScheduler(): WorkCanceller = workSchedulerLazy.value

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe below is discarded.
     */
    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()

        // Stopping any existing global Koin context first keeps startKoin from throwing if a
        // context is already running in this process.
        stopKoin()

        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@CoyoApplication)
            // The worker factory module is loaded straight onto the Koin instance before the
            // module list is registered.
            koin.loadModules(listOf(workerFactoryModule))
            modules(ChannelModule.coreModules + ChannelModule.featureModules)
        }
        // This is registered only after startKoin, because the handler itself is resolved from
        // Koin.
        registerActivityLifecycleCallbacks(lifecycleCallbacksLazy.value)
        storeLazy.value.initialize()
        // This replaces the LOG handler installed by the companion initializer. From here on,
        // undelivered Rx errors go to UNDELIVERED.
        RxJavaPlugins.setErrorHandler(RxErrorHandlers.UNDELIVERED)

        // launch is called with the repository as its receiver, so dispatch runs in the
        // repository's own coroutine scope.
        backgroundScopeLazy.value.run { launch { dispatch() } }

        val queue = eventStreamLazy.value
        // The queue's send pipeline (mapping, retry, API call) is read under the queue's lock and
        // subscribed for the app's lifetime.
        val stream = synchronized(queue) { queue.sendFlow }
        // The empty callbacks swallow both items and errors, so failures of this pipeline never
        // reach the Rx error handler.
        stream.subscribe({}, {})

        sessionManagerLazy.value.run {
            // Capabilities are fetched only for a logged-in session. Otherwise nothing is
            // requested at startup.
            if (prefs().isLoggedIn()) {
                // starts the fetch of the preview capabilities
                getCapabilities()
            }
        }

        syncServiceLazy.value.updateSettings()
        syncServiceLazy.value.run {
            // The coroutine runs on the manager's own context, and this@run hands the
            // SettingsManager itself to the version updater.
            launch(coroutineContext) { UpdateServerVersionCoroutine(this@run).run() }
        }

        permissionsOf().updatePermissions()
        // The callback gets a Boolean: true (re)schedules the periodic worker, false cancels it by
        // tag.
        permissionsOf().updateFeaturePermissions { isFeatureEnabled ->
            when (isFeatureEnabled) {
                true -> {
                    getWorkScheduler().run {
                        val path = "TimeTrackingWorker"
                        // The interval is 900000 ms (15 min) with a 300000 ms (5 min) flex window,
                        // so the job runs in the last 5 minutes of each period. Linear backoff
                        // retries after 10 s, 20 s, 30 s, and so on.
                        val trackEventsRequest =
                            PeriodicWorkRequestBuilder<AnalyticsTrackingWorker>(900000, TimeUnit.MILLISECONDS, 300000, TimeUnit.MILLISECONDS)
                                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresStorageNotLow(true).build())
                                .addTag(path)
                                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                                .build()
                        // The unique work name equals the tag, so the tag-based cancel in the
                        // false branch removes this same job.
                        WorkManager.getInstance(context).enqueueUniquePeriodicWork(path, ExistingPeriodicWorkPolicy.REPLACE, trackEventsRequest)
                    }
                }

                false -> {
                    getWorkScheduler().cancelWorkByTag("TimeTrackingWorker", applicationContext)
                }
            }
        }

        // Resources are refreshed only once a domain has been stored.
        if (prefs().getDomain().isNotEmpty()) {
            localeManagerLazy.value.updateResources(resources)
        }

        // Cancels any leftover work under this tag; nothing in this class enqueues it.
        getWorkScheduler().cancelWorkByTag("ModelSyncer", applicationContext)

        getWorkScheduler().run {
            val path = "StorageCleanupWorker"
            val trackEventsRequest =
                PeriodicWorkRequestBuilder<StorageCleanupWorker>(4, TimeUnit.HOURS, 4, TimeUnit.HOURS)
                    .setConstraints(Constraints.Builder().setRequiresDeviceIdle(true).setRequiresBatteryNotLow(true).build())
                    .addTag(path)
                    .build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(path, ExistingPeriodicWorkPolicy.REPLACE, trackEventsRequest)
        }

        // session check
        getWorkScheduler().run {
            val path = "SessionCheckWorker"
            val awakeRequest =
                PeriodicWorkRequestBuilder<SessionCheckWorker>(8, TimeUnit.HOURS, 23, TimeUnit.HOURS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresStorageNotLow(true).build())
                    .addTag(path)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                    .build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(path, ExistingPeriodicWorkPolicy.REPLACE, awakeRequest)
        }

        // feedback reminder
        if (prefs().getDomain() == "app.backend.example") {
            val workManager = WorkManager.getInstance(this)
            val worker = "FeedbackReminderWorker"
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(true)
                .setRequiresCharging(false)
                .setRequiresStorageNotLow(false)
                .setRequiresDeviceIdle(false)
                .build()
            // The hourly job has no flex. Its first run is delayed by a random 30 to 1800 seconds,
            // inclusive, and REPLACE re-rolls this delay on every launch.
            PeriodicWorkRequestBuilder<FeedbackReminderWorker>(60, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .addTag(worker)
                .setInitialDelay(Random.nextLong(30L..1800L), TimeUnit.SECONDS)
                .build().let {
                    workManager.enqueueUniquePeriodicWork(worker, ExistingPeriodicWorkPolicy.REPLACE, it)
                }
        } else {
            // This cancel goes straight to WorkManager rather than through WorkCanceller.
            WorkManager.getInstance(this).cancelAllWorkByTag("FeedbackReminderWorker")
        }
    }

    private fun prefs(): AppPreferences = serverConfigLazy.value
    private fun permissionsOf(): PermissionManager = featureFlagsLazy.value

    companion object {
        /**
         * Runs at class initialization, before any instance exists, so LOG handles undelivered Rx
         * errors until onCreate swaps the handler.
         */
        init {
            RxJavaPlugins.setErrorHandler(RxErrorHandlers.LOG)
        }

        /**
         * Reading this before construction throws UninitializedPropertyAccessException. It is only
         * writable from inside this class.
         */
        lateinit var instance: CoyoApplication
            private set
    }

    init {
        // Set during construction, so it is available before onCreate runs.
        instance = this
    }
}
