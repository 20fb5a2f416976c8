package com.quaranix.messenger.android.feature

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.analytics.FeatureManager
import app.data.AppPreferences
import app.sync.ModelSyncer
import com.quaranix.messenger.android.feature.apps.AppType
import com.quaranix.messenger.android.io.model.receive.AppResponse

/**
 * Opens the app's screens from one screen ([activity]). Screens of other areas are started by
 * class name, so that this class does not depend on them.
 */
class Navigator(
    @JvmField val activity: Activity,
    val cacheDirectory: String,
    val preferences: AppPreferences,
    private val modelSyncer: ModelSyncer,
    private val featureManager: FeatureManager
) {
    /** The screen, under the names some callers use. */
    @JvmField val context: Context = activity
    @JvmField val host: Activity = activity
    val appConfig: AppPreferences get() = preferences

    private fun intentFor(className: String) = Intent().setClassName(activity, className)

    private fun start(className: String, configure: Intent.() -> Unit = {}) {
        activity.startActivity(intentFor(className).apply(configure))
    }

    /** A fresh task holding only the given screen. */
    private fun startAsRoot(className: String, configure: Intent.() -> Unit = {}) {
        start(className) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            configure()
        }
    }

    fun createHomeIntent(): Intent = intentFor(HOME_ACTIVITY)

    /** Home, logged in: the start screen of the app. */
    fun openHome() {
        startAsRoot(HOME_ACTIVITY)
        activity.finish()
    }

    /** Onboarding (domain, then login), logged out. */
    fun openOnboarding() {
        startAsRoot(ONBOARDING_ACTIVITY)
        activity.finish()
    }

    fun openLogin() = navigateToLogin()

    /** After the session ended: sync stops and the onboarding opens as the only screen. */
    fun navigateToLogin() {
        modelSyncer.reset()
        openOnboarding()
    }

    /** Closes every screen of the app. */
    fun closeAll() {
        activity.finishAffinity()
    }

    /** The user logged in with a temporary password: onboarding opens at the password change. */
    fun showPasswordChange() {
        startAsRoot(ONBOARDING_ACTIVITY) { putExtra(EXTRA_CHANGE_PASSWORD, true) }
    }

    fun openTerms() = start(TERMS_ACTIVITY)

    fun openSettings() = start(SETTINGS_ACTIVITY)

    fun openAbout() = start(ABOUT_ACTIVITY)

    /** The contact's profile by id or slug. */
    fun openProfile(contactId: String) = start(CONTACT_DETAILS_ACTIVITY) { putExtra("contactId", contactId) }

    fun navigateToProfile(contactId: String) = openProfile(contactId)

    fun openUserProfile(contactId: String) = openProfile(contactId)

    fun openContact(contactId: String, recreateHomeActivity: Boolean) =
        start(CONTACT_DETAILS_ACTIVITY) {
            putExtra("contactId", contactId)
            putExtra("recreateHomeActivity", recreateHomeActivity)
        }

    /** A web page of the tenant or elsewhere, in the browser. */
    fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        openExternalUrl(url)
    }

    fun openLoginUrl(url: String?) = openUrl(url)

    fun openExternalUrl(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // no browser on the device
        }
    }

    /** The page of the tenant's server under [path]. */
    private fun serverUrl(path: String) = "https://${preferences.getDomain()}$path"

    fun openPrivacyPolicy() = openUrl(serverUrl("/privacy"))

    fun openHelp() = openUrl(serverUrl("/help"))

    fun openPage(slug: String) = openUrl(serverUrl("/pages/$slug"))

    fun openArticle(articleId: String) = openUrl(serverUrl("/articles/$articleId"))

    fun openWorkspace(workspaceId: String) = openUrl(serverUrl("/workspaces/$workspaceId"))

    fun openWorkspaceList(mine: Boolean) = openUrl(serverUrl("/workspaces"))

    fun eventUrl(eventId: String) = serverUrl("/events/$eventId")

    fun navigateToWikiView(parentSlug: String, appSlug: String, wikiSlug: String) =
        openUrl(serverUrl("/$parentSlug/apps/wiki/$appSlug/$wikiSlug"))

    /**
     * Opens an app of a page or workspace: a wiki app in WikiAppActivity, a file library at its root
     * folder in DocumentsAppActivity; any other app as its page on the server.
     */
    fun navigateToAppResponse(app: AppResponse) {
        when (app.key) {
            AppType.WIKI.key -> start(WIKI_APP_ACTIVITY) {
                putExtra("appId", app.id)
                putExtra("senderId", app.senderId)
            }
            AppType.FILE_LIBRARY.key -> start(DOCUMENTS_APP_ACTIVITY) {
                putExtra("rootFolderId", app.id)
                putExtra("senderId", app.senderId)
                putExtra("documentAppFolderName", app.displayName ?: app.name)
                putExtra("documentAppShowAuthor", false)
            }
            else -> openUrl(serverUrl("/apps/${app.slug ?: app.id}"))
        }
    }

    /** The app store page of this app, when the server demands an update. */
    fun openAppUpdate() = openExternalUrl("market://details?id=${activity.packageName}")

    companion object {
        const val HOME_ACTIVITY = "com.quaranix.messenger.android.feature.home.HomeActivity"
        const val ONBOARDING_ACTIVITY = "com.quaranix.messenger.android.feature.onboard.OnBoardingActivity"
        const val TERMS_ACTIVITY = "com.quaranix.messenger.android.feature.terms.AcceptTermsActivity"
        const val SETTINGS_ACTIVITY = "com.quaranix.messenger.android.feature.settings.SettingsActivity"
        const val ABOUT_ACTIVITY = "com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity"
        const val CONTACT_DETAILS_ACTIVITY = "com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity"
        const val EXTRA_CHANGE_PASSWORD = "key_change_password"
        const val WIKI_APP_ACTIVITY = "com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity"
        const val DOCUMENTS_APP_ACTIVITY = "com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity"
    }
}
