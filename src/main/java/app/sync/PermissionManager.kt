/*
 * Refreshes cached feature flags and account data from the backend into AppPreferences, each
 * update running as a coroutine on this class's own scope and doing nothing while logged out.
 * updateFeaturePermissions maps the features response onto boolean preferences and the enabled
 * feature set, then reports the stored analytics state through its callback. updatePermissions
 * stores the current user's profile fields, then raises a password-change or all-features-denied
 * exception when those conditions hold. Failures go to errorHandler, while cancellation is
 * rethrown so it still stops the coroutine.
 */
package app.sync

import app.analytics.FeatureManager
import app.async.unboxOrFalse
import app.config.ErrorStateHandler
import app.data.AppPreferences
import com.f2prateek.rx.preferences2.Preference as MutablePreference
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import com.quaranix.messenger.android.io.network.exceptions.HasToChangePasswordException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PermissionManager(
    private val apiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: AppPreferences,
    private val dispatcher: CoroutineContext,
    private val errorHandler: ErrorStateHandler,
    private val featureManager: FeatureManager
) : CoroutineScope {

    fun updateFeaturePermissions(result: (enabled: Boolean) -> Unit = {}) = launch {
        if (!sharedPrefsStorage.isLoggedIn()) return@launch

        try {
            // Nothing in this block throws on a non-success status, so such a response writes no
            // flag and never calls result.
            retry(3) {
                val response = apiInterface.getFeatures()
                if (response.isSuccessful) {
                    // A null body likewise skips everything. Each flag is true only when its
                    // nested value unboxes to true, and a missing parent object gives false. The
                    // home pages flag is true whenever that field is present at all.
                    response.body()?.run {
                        (sharedPrefsStorage.preferences.getBoolean("coyo_analytics_enabled", false) as MutablePreference<Boolean>)
                            .set((analytics?.states?.analytics)?.unboxOrFalse() == true)
                        (sharedPrefsStorage.preferences.getBoolean("coyo_analytics_license_available", false) as MutablePreference<Boolean>)
                            .set((analytics?.states?.license)?.unboxOrFalse() == true)
                        (sharedPrefsStorage.preferences.getBoolean("engage_voice_messaging_enabled", false) as MutablePreference<Boolean>)
                            .set((voiceMessaging?.available)?.unboxOrFalse() == true)
                        (sharedPrefsStorage.preferences.getBoolean("engage_home_pages_permission_enabled", false) as MutablePreference<Boolean>)
                            .set(engageHomepagesPermission != null)
                        (sharedPrefsStorage.preferences.getBoolean("engage_delete_messaging_enabled", false) as MutablePreference<Boolean>)
                            .set((deleteMessage?.available)?.unboxOrFalse() == true)
                        (sharedPrefsStorage.preferences.getBoolean("engage_widget_layout_enabled", false) as MutablePreference<Boolean>)
                            .set((widgetLayoutView?.available)?.unboxOrFalse() == true)
                        (sharedPrefsStorage.preferences.getBoolean("engage_show_widget_layout_enabled", false) as MutablePreference<Boolean>)
                            .set((showWidgetLayout?.available)?.unboxOrFalse() == true)
                        (sharedPrefsStorage.preferences.getBoolean("engage_css_styles_enabled", false) as MutablePreference<Boolean>)
                            .set((stylesCSS?.available)?.unboxOrFalse() == true)
                        // the menu shows the global search for the enabled feature names
                        sharedPrefsStorage.setEnabledFeatures(if ((search?.available)?.unboxOrFalse() == true) setOf("SEARCH") else emptySet())

                        // Reads the analytics state back from preferences after the writes above.
                        result(sharedPrefsStorage.isCoyoAnalyticsEnabled())
                    }
                }
            }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Throwable) {
            errorHandler.handle(throwable)
        }
    }

    fun updatePermissions() = launch {
        if (!sharedPrefsStorage.isLoggedIn()) return@launch

        try {
            // Unlike the features call, a non-success status throws here, so retry(3) receives it
            // as a thrown failure.
            val response = retry(3) {
                apiInterface.me().also {
                    if (!it.isSuccessful) throw UnsuccessfulRequestException
                }
            }
            // A null body ends the update without changing any stored value.
            val contact = (if (response.isSuccessful) response.body() else null) ?: return@launch

            sharedPrefsStorage.setUserId(contact.id)
            // Any value other than ACCEPTED, null included, marks the terms as still to be agreed.
            sharedPrefsStorage.setHasToAgreeTerms(contact.termsAcceptance != "ACCEPTED")
            sharedPrefsStorage.setContentLanguage(contact.language)
            sharedPrefsStorage.setTenant(contact.tenant
                ?: "")
            sharedPrefsStorage.setGlobalPermissions(contact.globalPermissions.toSet())
            sharedPrefsStorage.setEnforcePasswordChange(contact.temporaryPassword == true)
            sharedPrefsStorage.setSlug(contact.slug)

            // Runs after all fields are saved, so preferences hold the new profile even when an
            // exception follows; SSO logins skip the password check, which takes priority over the
            // feature check.
            if (sharedPrefsStorage.isEnforcePasswordChange && !sharedPrefsStorage.isSsoLogin()) {
                throw HasToChangePasswordException()
            } else if (!featureManager.isAnyFeatureEnabled()) {
                throw AllFeaturesDeniedException()
            }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Throwable) {
            errorHandler.handle(throwable)
        }
    }

    /**
     * A new Job is created on every access, so each launch gets its own parent job and this scope
     * offers no shared job to cancel them together.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + Job()
}
