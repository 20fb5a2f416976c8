/*
 * Base activity that lazily builds navigation, URL handling, logout, dialog and app-lock helpers
 * from the activity's Koin scope, and runs coroutines on a main-thread scope tied to the
 * activity's life. On each resume it copies managed app restrictions into preferences. When app
 * lock is enforced, it marks the window secure and opens the initial-password screen if no
 * password exists; a non-OK result from that screen closes the task. Between start and stop it
 * observes the lock state, user interaction resets the idle counter, and destroy disposes Rx
 * subscriptions and cancels the scope.
 */
package app.activity

import android.app.Activity
import android.content.Intent
import android.content.RestrictionsManager
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import app.analytics.UrlNavigator
import app.animation.ActivityAnimation
import app.config.LogoutHandler
import app.data.AppPreferences
import app.dialog.DialogHelper
import app.lock.AppLockTimeOutDelegate
import app.observer.LockStateObserver
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.scope.ScopeActivity
import org.koin.core.qualifier.named

/**
 * The base activity for whole application
 */
abstract class BaseActivity(flags: Int = DEFAULT_FLAGS) : ScopeActivity(flags), CoroutineScope {

    companion object {
        /**
         * Default value for the constructor argument
         */
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Scope to be used for running coroutines in activity
     */
    private val _scope: CoroutineScope = MainScope()
    /**
     * Backed by MainScope, so a `launch` in this class runs on the main thread and is cancelled
     * when onDestroy cancels _scope.
     */
    override val coroutineContext: CoroutineContext get() = _scope.coroutineContext

    /**
     * Resolved from the activity's Koin scope on first use; onResume both writes restriction
     * values and reads the app-lock setting through it.
     */
    val settings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<AppPreferences>()
    }

    /**
     * Passed to coordinator and logoutHandler and returned by both navigator accessors, so they
     * all share this one Navigator instance.
     */
    val appFeature by lazy {
        Navigator(this, scope.get(named("CacheDirectory")), settings, scope.get(), scope.get())
    }

    /**
     * Gets this activity's coroutineContext, so its coroutines are cancelled with _scope; the
     * other dependencies are resolved from the Koin scope by type, or by the "ApiDispatcher" name.
     */
    val coordinator by lazy {
        UrlNavigator(
            this,
            scope.get(),
            appFeature,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            coroutineContext,
            scope.get(named("ApiDispatcher")),
            scope.get()
        )
    }

    val logoutHandler by lazy {
        LogoutHandler(appFeature, scope.get(), scope.get(), scope.get(), scope.get(), scope.get(named("ApiScheduler")))
    }

    val loadingDialog by lazy {
        CoyoLoadingDialog(this, WeakReference(this))
    }

    val dialogHelper by lazy { DialogHelper(this) }
    /**
     * Used in onStart, onStop, onResume and onUserInteraction; whichever touches it first resolves
     * it from the Koin scope.
     */
    val lockManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<AppLockTimeOutDelegate>()
    }
    /**
     * Subclasses add Rx subscriptions here; onDestroy disposes them all at once.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    fun getNavigator(): Navigator = appFeature

    /** The same navigator for Kotlin callers that read it as a property (`activity.navigator`). */
    val navigator: Navigator
        /**
         * The property getter and getNavigator() would both compile to the JVM method
         * getNavigator, so this getter is given another JVM name.
         */
        @JvmName("navigatorProperty") get() = appFeature

    /**
     * Returns true by default; subclasses may override it to return false.
     */
    open fun allowsAppLock(): Boolean = true

    override fun finish() {
        super.finish()
        // Safe cast: with no such extra, or one that is not an ActivityAnimation, nothing runs
        // after super.finish().
        val action = intent?.getSerializableExtra("arg-base-activity-animation") as? ActivityAnimation
        action?.onActivityFinish(this)
    }

    fun setLightStatusBar() {
        val decorView = window.decorView
        // OR keeps the other system UI flags and adds light status bar, which draws dark icons on
        // the white bar.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE
    }

    @Suppress("unused")
    fun clearLightStatusBar() {
        val decorView = window.decorView
        // AND with the inverted flag clears only the light-status-bar bit and leaves the others
        // set.
        decorView.systemUiVisibility =
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1704 is the request code onResume uses to start SecurityActivity for the initial
        // password; any result but RESULT_OK closes every activity of this task.
        if (requestCode == 1704) {
            if (resultCode != Activity.RESULT_OK) {
                finishAffinity()
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        _scope.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes this activity, so the finish animation above runs too.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the activity resumes, so restriction changes made while it was in the
        // background are picked up on the next resume.
        launch {
            val restrictionsManager = getSystemService(RESTRICTIONS_SERVICE) as RestrictionsManager?
            if (restrictionsManager != null) {
                val applicationRestrictions = restrictionsManager.applicationRestrictions ?: android.os.Bundle()
                // Defaults: empty tenant URL, complexity "LOW", biometrics allowed; each value is
                // stored under its own preference key.
                val tenantUrl = applicationRestrictions.getString("tenantUrl", "")
                settings.prefs.getString("key_restriction_tenant_url", "")
                    .set(tenantUrl)
                // If the restriction is false but enforce_wl_app_lock is true, the result is true,
                // so the lock is enforced either way.
                val enforceAppLock = applicationRestrictions.getBoolean("enforceAppLock", false) ||
                    resources.getBoolean(R.bool.enforce_wl_app_lock)
                settings.prefs.getBoolean("key_restriction_app_lock", false)
                    .set(enforceAppLock)
                val passwordComplexity = applicationRestrictions.getString("passwordComplexity", "LOW")
                settings.prefs.getString("key_restriction_app_password_complexity", "")
                    .set(passwordComplexity)
                val biometricUnlockAllowed = applicationRestrictions.getBoolean("biometricUnlockAllowed", true)
                settings.prefs.getBoolean("key_restriction_allow_biometrics", false)
                    .set(biometricUnlockAllowed)
                if (settings.isRestrictionAppLockEnabled) {
                    // FLAG_SECURE keeps the window content out of screenshots and the recent-apps
                    // preview.
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    // The SecurityActivity check stops the password screen from launching another
                    // copy of itself when it resumes.
                    if (!lockManager.isPasswordSet() && this@BaseActivity !is SecurityActivity) {
                        // No app password yet: ask the user to set an initial one
                        val navigator = appFeature
                        val intent = Intent(navigator.activity, SecurityActivity::class.java)
                        intent.putExtra("key_set_initial_password", true)
                        navigator.activity.startActivityForResult(intent, 1704)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Added on each start and removed on each stop, so start/stop cycles don't pile up
        // observers from this activity.
        lockManager.lockState.observe(this, LockStateObserver(this, 1))
    }

    override fun onStop() {
        super.onStop()
        lockManager.lockState.removeObservers(this)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Touch, key and trackball events reset the lock timeout's idle counter, but only once a
        // password exists.
        if (lockManager.isPasswordSet()) lockManager.idleTime = 0
    }
}
