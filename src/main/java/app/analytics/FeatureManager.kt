package app.analytics

import app.data.AppPreferences
import com.quaranix.messenger.android.io.model.receive.BackendVersion

/**
 * Answers which parts of the app the signed-in user may use, from the global permissions and the
 * feature flags that PermissionManager stores in the preferences.
 */
class FeatureManager(val preferences: AppPreferences) {

    /** The same preferences under the names some callers use. */
    val storage: AppPreferences get() = preferences
    val sharedPrefsStorage: AppPreferences get() = preferences
    val session: AppPreferences get() = preferences

    /** The tenant's naming of features, as the settings call stored it. */
    class FeatureSettings(val communityName: String)

    fun featureSettings(): FeatureSettings =
        FeatureSettings(preferences.prefs.getString("community_name", "").get())

    private fun hasPermission(permission: String) = preferences.globalPermissions.contains(permission)

    private fun flag(key: String) = preferences.prefs.getBoolean(key, false).get()

    fun isMessagingEnabled(): Boolean = hasPermission("USE_MESSAGING")

    /** The channel (chat) feature. */
    fun isEnabled(): Boolean = isMessagingEnabled()

    fun isTimelineEnabled(): Boolean = hasPermission("USER_TIMELINE")

    fun isPagesEnabled(): Boolean = hasPermission("ACCESS_PAGES")

    /** Workspaces are the communities of the intranet. */
    fun isWorkspacesEnabled(): Boolean = hasPermission("ACCESS_COMMUNITIES") || hasPermission("ACCESS_WORKSPACES")

    fun isCommunitiesEnabled(): Boolean = isWorkspacesEnabled()

    /** Wikis and other apps live in pages and workspaces. */
    fun isWikiEnabled(): Boolean = isPagesEnabled() || isWorkspacesEnabled()

    fun isAppsEnabled(): Boolean = isPagesEnabled() || isWorkspacesEnabled()

    fun isEngageCssEnabled(): Boolean = flag("engage_css_styles_enabled")

    /** No server flag turns calls or screen sharing on. */
    val isVideoCallEnabled: Boolean get() = false
    val isScreenShareEnabled: Boolean get() = false

    /** False when the user may use neither messaging nor the news/intranet part. */
    fun isAnyFeatureEnabled(): Boolean =
        isMessagingEnabled() || isTimelineEnabled() || isPagesEnabled() || isWorkspacesEnabled() ||
            hasPermission("ACCESS_NOTIFICATIONS") || hasPermission("ACCESS_COLLEAGUE_LIST")

    /** A minimum backend version. */
    class VersionPattern(private val minMajor: Int) {
        fun matches(version: BackendVersion?): Boolean = version != null && version.major >= minMajor
    }

    companion object {
        /** Networks whose contacts come by the zipped download. */
        val networkPatterns: List<Regex> = emptyList()

        /** Backend versions that serve global search. */
        val versionPatterns: List<VersionPattern> = listOf(VersionPattern(25))
    }
}
