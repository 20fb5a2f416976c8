/*
 * Runs workers through the WorkManager set up by the app's start and checks their effects. The
 * feedback reminder must post a notification and update its last-shown time. The cache cleanup
 * must delete a file last modified eight days ago and keep a new one. runWorker is the shared step
 * that enqueues a one-time request and waits for it to finish.
 */
package com.quaranix.messenger.android.start

import android.app.NotificationManager
import android.content.Context
import android.preference.PreferenceManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.data.AppPreferences
import app.modules.KoinWorkerFactory
import app.storage.StorageCleanup
import app.store.AppStore
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker
import com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A background worker run by WorkManager as the app's start (CoyoApplication, AppStore) set it up. */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkersTest {

    private val context = RuntimeEnvironment.getApplication()
    /** The app's preferences, from the graph its start (CoyoApplication) built; WorkManager is set up by that start too. */
    private val prefs: AppPreferences = org.koin.core.context.GlobalContext.get().get()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Polls the request's WorkInfo every 50 ms and idles the main looper each round so main-thread
     * work can run. It returns once the state is finished; after 20 seconds of real time the check
     * fails and reports the last state seen.
     */
    private fun runWorker(request: androidx.work.OneTimeWorkRequest): WorkInfo {
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            val info = workManager.getWorkInfoById(request.id).get(5, TimeUnit.SECONDS)
            if (info != null && info.state.isFinished) return info
            check(System.currentTimeMillis() < deadline) { "worker did not finish: ${info?.state}" }
            Thread.sleep(50)
        }
    }

    @Test
    fun feedbackReminderIsPostedOnceTheChosenIntervalPassed() {
        prefs.setLoggedIn(true)
        // The frequency is set to 1 and the last-shown time to two days back, so the reminder is
        // due when the worker runs.
        prefs.prefs.getInteger("key_feedback_reminder_frequency", 2).set(1)
        prefs.prefs.getLong(FeedbackReminderWorker.KEY_LAST_SHOWN, 0L).set(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))

        val info = runWorker(OneTimeWorkRequestBuilder<FeedbackReminderWorker>().build())

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        // The last-shown time must now lie within the last minute, which shows the worker stored
        // the time at which it posted.
        assertTrue(prefs.prefs.getLong(FeedbackReminderWorker.KEY_LAST_SHOWN, 0L).get() > System.currentTimeMillis() - 60_000)
    }

    @Test
    fun storageCleanupRemovesOnlyCachedFilesUnusedForAWeek() {
        val stale = java.io.File(context.cacheDir, "attachments/old.pdf").apply { parentFile!!.mkdirs(); writeText("x") }
        // Eight days back puts the stale file past a week; the fresh file keeps its current
        // modification time.
        stale.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
        val fresh = java.io.File(context.cacheDir, "attachments/new.pdf").apply { writeText("y") }

        val info = runWorker(OneTimeWorkRequestBuilder<StorageCleanupWorker>().build())

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertFalse(stale.exists())
        assertTrue(fresh.exists())
    }
}
