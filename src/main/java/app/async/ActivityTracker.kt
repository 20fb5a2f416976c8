/*
 * Counts activity lifecycle callbacks in four atomic counters and logs each callback through
 * Timber, so foreground and visible state can be read from counter differences. The counters only
 * ever grow; the state comes from comparing pairs: resumed against paused, and started against
 * stopped. Subclasses call super first so the counters are current before they act.
 */
package app.async

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

open class ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Read together with pausedCount: one resume and no pause gives 1 > 0, in foreground; after
     * the pause it is 1 > 1, not in foreground.
     */
    val resumedCount = AtomicInteger(0)

    val pausedCount = AtomicInteger(0)

    val startedCount = AtomicInteger(0)

    val stoppedCount = AtomicInteger(0)

    /**
     * @return if the application currently in foreground
     */
    fun isInForeground() = resumedCount.get() > pausedCount.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.d("Activity created: " + activity.componentName)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.d("Activity destroyed: " + activity.componentName)
    }

    override fun onActivityPaused(activity: Activity) {
        pausedCount.incrementAndGet()

        Timber.d("Activity paused: " + activity.componentName + ". Is in foreground: " + isInForeground())
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCount.incrementAndGet()

        Timber.d("Activity resumed: " + activity.componentName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.d("Activity saved instance state: " + activity.componentName)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount.incrementAndGet()

        Timber.d("Activity started: " + activity.componentName)
    }

    override fun onActivityStopped(activity: Activity) {
        stoppedCount.incrementAndGet()

        Timber.d("Activity stopped: " + activity.componentName + ". Is visible: " + (startedCount.get() > stoppedCount.get()))
    }
}
