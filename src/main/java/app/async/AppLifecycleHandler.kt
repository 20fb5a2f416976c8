/*
 * Extends the counting tracker with app-wide work tied to the foreground. On resume it syncs
 * models when no background timer is pending, binds the web socket service while logged in, and
 * sets up the upload actor and subscription once. Pausing into the background arms a three-second
 * timer that runs ServiceStartAction. With time tracking on, the started and stopped counts start
 * and stop tracking, skipping configuration changes.
 */
package app.async

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.web.CallbackDispatcher
import app.channel.ui.ErrorConsumer
import app.channel.ui.MessagesBaseActivity
import app.common.ErrorLoggers
import app.contactdetails.ServiceStartAction
import app.data.AppPreferences
import app.model.Attachment2
import app.repository.TimeTrackingRepository
import app.service.ServiceStarter
import app.sync.ModelSyncer
import app.sync.StorageCleanupCoroutine
import app.sync.UploadManager
import app.upload.PendingUploadConsumer
import com.quaranix.messenger.android.io.network.WebSocketService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.CompletableTimer
import java.util.concurrent.TimeUnit

/**
 * Wrapper class to track {@link Activity} lifecycle events
 */
class AppLifecycleHandler(
        val serviceStarter: ServiceStarter,
        private val scheduler: Scheduler,
        private val activeChannel: CurrentUserHolder,
        private val modelSyncer: ModelSyncer,
        private val fileUploader: UploadManager,
        private val sharedPrefsStorage: AppPreferences,
        private val timeTrackingRepository: TimeTrackingRepository
) : ActivityTracker() {

    /**
     * Set on each stop while time tracking is on and read on the next start, so a stop and restart
     * caused by a configuration change is not counted.
     */
    private var wasChangingConfigurations: Boolean = false

    /**
     * Starts as the empty disposable, which reports itself as disposed, so the first resume counts
     * as having no timer pending.
     */
    private var timerSubscription: Disposable = EmptyDisposable.INSTANCE

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)

        if (activity is MessagesBaseActivity) {
            // clear the active message channel id
            activeChannel.currentUserId = Attachment2.createDefault().id
        }

        if (isInForeground().not()) {
            // Armed whenever the counters show nothing resumed; switching from activity A to B
            // pauses A first, so the timer is armed briefly and then disposed by B's resume.
            timerSubscription = CompletableTimer(3L, TimeUnit.SECONDS, scheduler)
                    .subscribe(ServiceStartAction(this), ErrorConsumer.logWarning)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        // Skipped while a timer is pending, so moving between activities does not resync; it runs
        // on the first resume and after the timer has finished or been disposed.
        if (timerSubscription.isDisposed() && sharedPrefsStorage.isLoggedIn()) {
            modelSyncer.requestSync()
            modelSyncer.launch { StorageCleanupCoroutine(modelSyncer).run() }
        }

        if (activity is MessagesBaseActivity) {
            activeChannel.currentUserId = activity.getChannelId()
        }

        // cancel the background timer while it is still pending
        if (isInForeground() && timerSubscription.isDisposed().not()) {
            timerSubscription.dispose()
        }

        if (serviceStarter.sharedPrefsStorage.isLoggedIn()) {
            serviceStarter.isBound = serviceStarter.context.bindService(
                    Intent(serviceStarter.context, WebSocketService::class.java),
                    serviceStarter,
                    Context.BIND_AUTO_CREATE
            )
        }

        // The actor is created in the uploader's scope with an unbounded mailbox and handles
        // uploads one at a time, in the order they are sent.
        if (fileUploader.uploadChannel == null) {
            fileUploader.uploadChannel = fileUploader.actor(capacity = Channel.UNLIMITED) {
                for (upload in channel) {
                    fileUploader.upload(upload)
                }
            }
        }
        // observe pending uploads once and hand them to the uploader
        if (fileUploader.uploadsDisposable == null) {
            fileUploader.uploadsDisposable = fileUploader.observePendingUploads()
                    .observeOn(fileUploader.dbScheduler)
                    .doOnNext(PendingUploadConsumer(fileUploader))
                    .doOnError(ErrorConsumer(fileUploader.errorHandler, 18))
                    .subscribe(Functions.emptyConsumer(), ErrorLoggers.logError)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)

        if (sharedPrefsStorage.isTimeTrackingEnabled().not())
            return

        // super has already counted this start, so a difference of 1 means this is the only
        // started activity and the app has just become visible.
        if (startedCount.get() - stoppedCount.get() == 1 &&
                wasChangingConfigurations.not()
        ) {
            val currentTimeMillis = System.currentTimeMillis()
            timeTrackingRepository.launch { timeTrackingRepository.startTracking(currentTimeMillis) }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)

        if (sharedPrefsStorage.isTimeTrackingEnabled().not())
            return

        wasChangingConfigurations = activity.isChangingConfigurations

        // A difference of 0 means no activity is started any more; wasChangingConfigurations also
        // skips the stop that precedes recreation, and the matching start then sees the flag still
        // set.
        if (startedCount.get() - stoppedCount.get() == 0 &&
                wasChangingConfigurations.not()
        ) {
            val currentTimeMillis = System.currentTimeMillis()
            timeTrackingRepository.launch { timeTrackingRepository.stopTracking(currentTimeMillis) }
        }
    }
}
