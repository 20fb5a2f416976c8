/*
 * Stores the app's settings and signed-in session in one SharedPreferences file through
 * RxSharedPreferences, each value under a fixed string key with a default that is returned when
 * the key is absent. Getters and setters ask for a new typed Preference by key on each call, so a
 * read sees the latest write. The domain and the global_permissions set are also exposed as
 * observables that emit again when their key changes. Permission checks all derive from the stored
 * global_permissions set, and backend-version checks from a Moshi-encoded JSON string.
 */
package app.data

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi
import io.reactivex.Observable

/**
 * moshi is used only for the backend version JSON; resources supplies the user agent text and the
 * Firebase project-id switch.
 */
class AppPreferences(
    val sharedPreferences: SharedPreferences,
    val moshi: Moshi,
    val resources: Resources,
) {

    /**
     * Every accessor below asks this wrapper for a typed Preference by key and reads or writes it
     * at once.
     */
    val prefs = RxSharedPreferences.create(sharedPreferences)
    val preferences: RxSharedPreferences get() = prefs

    /**
     * Reads "" until setDomain has run.
     */
    fun getDomain(): String = prefs.getString("domain", "").get()

    fun setDomain(value: String) = prefs.getString("domain", "").set(value)

    fun getSlug(): String? = prefs.getString("slug", "").get()

    /**
     * A null value removes the key, so a later getSlug returns the default "" rather than null.
     */
    fun setSlug(value: String?) {
        if (value == null) {
            prefs.getString("slug", "").delete()
        } else {
            prefs.getString("slug", "").set(value)
        }
    }

    fun getUserId(): String = prefs.getString("userId", "").get()

    /** The signed-in user's id, for Kotlin callers that read it as a property. */
    val userId: String
        /**
         * The JvmName keeps this getter's JVM signature apart from getUserId(), which would
         * otherwise clash.
         */
        @JvmName("userIdProperty") get() = getUserId()

    fun setUserId(value: String) = prefs.getString("userId", "").set(value)

    fun getClientId(): String = prefs.getString("client_id", "").get()

    /**
     * Built once at construction, this emits the stored domain on subscribe and again after each
     * setDomain.
     */
    val domainObservable: Observable<String> = prefs.getString("domain", "").asObservable()

    /**
     * Computed once when the object is built: the http.agent system property if set, else API
     * level, device and model, followed by the user_agent_header resource text and fixed version
     * literals. Because it is a var, callers can overwrite it.
     */
    var userAgent: String = System.getProperty("http.agent").let { defaultUserAgent ->

        val fallBackUserAgent = "Android API ${Build.VERSION.SDK_INT}, ${Build.DEVICE}, ${Build.MODEL}"
        val prefix = defaultUserAgent ?: fallBackUserAgent
        "$prefix ${resources.getString(R.string.user_agent_header)} 4.20.0 (144001174)"
    }

    fun getContentLanguage(): String = prefs.getString("key_content_language", "").get()

    fun setContentLanguage(language: String) = prefs.getString("key_content_language", "").set(language)

    /**
     * Defaults to "web" when unset, so isWebApiContext is true on a fresh install; any stored
     * value other than "api" or "web" makes both flags below false.
     */
    fun getApiContext(): String = prefs.getString("api_context", "web").get()

    val isApiContext: Boolean
        get() = getApiContext() == "api"

    val isWebApiContext: Boolean
        get() = getApiContext() == "web"

    fun setTenant(value: String) = prefs.getString("key_tenant", "").set(value)

    fun isLoggedIn(): Boolean = prefs.getBoolean("logged_in", false).get()

    fun setLoggedIn(value: Boolean) = prefs.getBoolean("logged_in", false).set(value)

    /**
     * Cookies are stored as a string set, so their order is not kept and identical strings
     * collapse into one.
     */
    fun getCookies() : List<String> = prefs.getStringSet("cookies", emptySet()).get().toList()

    fun setCookies(value: List<String>) = prefs.getStringSet("cookies").set(value.toSet())

    fun getAccessToken() : String = prefs.getString("access_token", "").get()

    fun setAccessToken(value: String) = prefs.getString("access_token", "").set(value)

    fun getRefreshToken() : String = prefs.getString("refresh_token", "").get()

    fun setRefreshToken(value: String) {
        prefs.getString("refresh_token", "").set(value)
    }

    fun getCsrfToken() : String = prefs.getString("csrf_token", "").get()

    fun setCsrfToken(value: String) {
        prefs.getString("csrf_token", "").set(value)
    }

    fun isSsoLogin() : Boolean = prefs.getBoolean("sso_login", false).get()

    fun setSsoLogin(value: Boolean) {
        prefs.getBoolean("sso_login", false).set(value)
    }

    /**
     * Removes only login-related keys. Domain, client id, content language, permissions, enabled
     * features, backend version and app lock data survive.
     */
    fun clearSession() {
        prefs.getString("access_token", "").delete()
        prefs.getString("refresh_token", "").delete()
        prefs.getString("session_cookie", "").delete()
        prefs.getString("userId", "").delete()
        prefs.getString("slug", "").delete()
        prefs.getString("csrf_token", "").delete()
        prefs.getStringSet("cookies").delete()
        prefs.getBoolean("logged_in", false).delete()
        prefs.getBoolean("sso_login", false).delete()
        prefs.getBoolean("key_sso_callback_supported", false).delete()
    }

    // Replaces any stored cookie that has the same name as the new one.
    fun addCookie(newCookie: String) {
        // The cookie name is the text before the first '='; a string with no '=' counts as its own
        // name. Example: adding "SID=new" to {"SID=old", "lang=de"} leaves {"lang=de", "SID=new"}.
        val key = newCookie.substringBefore("=")
        val cookies = getCookies().toMutableSet().apply {
            removeAll { it.substringBefore("=") == key }
        }
        cookies += newCookie
        setCookies(cookies.toList())
    }

    /**
     * Reads 0 when no failed attempt has been stored.
     */
    fun getInvalidAppUnlockAttempts(): Int = prefs.getInteger("key_user_invalid_app_unlock_attempts", 0).get()

    fun isBiometricUnlockEnabled(): Boolean = prefs.getBoolean("key_biometric_unlock_enabled", false).get()

    fun isCoyoAnalyticsEnabled(): Boolean = prefs.getBoolean("coyo_analytics_enabled", false).get()

    /** Usage spans are recorded (AppLifecycleHandler) while the server's analytics feature is on. */
    fun isTimeTrackingEnabled(): Boolean = isCoyoAnalyticsEnabled()

    /** The signed-in user's global permissions (e.g. MANAGE_USER), as the last permission refresh stored them. */
    fun getCurrentPrivileges(): Set<String> = globalPermissions

    /** Likes are offered while the user may like (global permission LIKE). */
    fun isLikeEnabled(): Boolean = canLike

    /** The social bar (likes, comments) shows unless the user may neither like nor comment. */
    fun isSocialEnabled(): Boolean = canLike || canCreateComment

    /** Names of the server features switched on for this user (e.g. "SEARCH"), as the last feature refresh stored them. */
    fun getEnabledFeatures(): Set<String> = prefs.getStringSet("enabled_features").get()

    fun setEnabledFeatures(features: Set<String>) = prefs.getStringSet("enabled_features").set(features)

    /**
     * Defaults to true, as does the analytics flag below, so both stay on until the user turns
     * them off.
     */
    fun isFirebaseCrashlyticsEnabledByUser(): Boolean = prefs.getBoolean("firebase_crashlytics_enabled_by_user", true).get()

    fun isFirebaseAnalyticsEnabledByUser(): Boolean = prefs.getBoolean("firebase_analytics_enabled_by_user", true).get()

    /**
     * Each of these three reads "" when nothing has been stored.
     */
    val encryptedLockPassword: String
        get() = prefs.getString("key_encrypted_lock_password","").get()
    val encryptedSalt: String
        get() = prefs.getString("key_encrypted_salt","").get()
    val encryptedIv: String
        get() = prefs.getString("key_encrypted_iv","").get()

    val isSystemWideTermsRequired : Boolean
        get() = prefs.getBoolean("system_wide_terms_required", false).get()
    /**
     * Defaults to 2 when unset.
     */
    fun getFeedbackReminderFrequency() : Int = prefs.getInteger("key_feedback_reminder_frequency", 2).get()
    fun clearChannelSyncMarkers(){
        // Removing the keys makes later reads fall back to the library's long default.
        prefs.getLong("channel-sync-marker-min").delete()
        prefs.getLong("channel-sync-marker-max").delete()
    }
    fun clearContactSyncMarkers(){
        prefs.getLong("contact-sync-marker-min").delete()
        prefs.getLong("contact-sync-marker-max").delete()
        // Removing this key by name also clears the flag written by setContactSyncByZipDone, so
        // zip sync counts as not done.
        prefs.getLong("key_contact_sync_by_zip_done").delete()
    }

    fun setContactSyncByZipDone(done: Boolean) {
        prefs.getBoolean("key_contact_sync_by_zip_done", false).set(done)
    }

    /**
     * With no explicit default, an unset count reads as the library's integer default of 0.
     */
    val readAllNotificationToastCount: Int
        get() = prefs.getInteger("read_all_notification_toast_count").get()

    val firebaseToken: String
        get() = prefs.getString("firebase_token").get()

    /** The push token the device registers with (its Firebase token). */
    fun getPushToken(): String = firebaseToken

    fun setFirebaseToken(value: String) {
        prefs.getString("firebase_token").set(value)
    }


    fun setProfileFields(value: String) {
        prefs.getString("profile_fields", "").set(value)
    }

    val profileFields: String
        get() = prefs.getString("profile_fields", "").get()

    /**
     * A null argument is ignored, so the version stored earlier is kept rather than cleared.
     */
    fun setBackendVersion(backendVersion: BackendVersion?) {
        backendVersion?.let {
            prefs.getString("backend_version_info", "").set(moshi.adapter(BackendVersion::class.java).toJson(it))
        }
    }

    fun getBackendVersion(): BackendVersion? {
        val json = prefs.getString("backend_version_info", "").get()
        // An empty string means no version was stored; otherwise Moshi parses it, and fromJson
        // throws on text it cannot parse.
        return if (json.isEmpty()) null else moshi.adapter(BackendVersion::class.java).fromJson(json)
    }

    fun clearGlobalPermissions() {
        // Removing the key by name makes globalPermissions read an empty set, so every permission
        // check below turns false.
        prefs.getBoolean("global_permissions",false).delete()
    }

    fun setGlobalPermissions(globalPermission: Set<String>) {
        prefs.getStringSet("global_permissions").set(globalPermission)
    }

    val globalPermissions: Set<String>
        get() = prefs.getStringSet("global_permissions").get()

    fun setHasToAgreeTerms(hasToAgreeTerms:Boolean) {
        prefs.getBoolean("has_to_agree_terms",false).set(hasToAgreeTerms)
    }

    val hasToAgreeTerms: Boolean
        get() = prefs.getBoolean("has_to_agree_terms",false).get()

    /**
     * Defaults to "LOW" when unset.
     */
    val encryptionSecurityLevel: String
        get() = prefs.getString("key_restriction_app_password_complexity", "LOW").get()

    fun setEnforcePasswordChange(enforcePasswordChange:Boolean) {
        prefs.getBoolean("enforce_password_change",false).set(enforcePasswordChange)
    }

    val isEnforcePasswordChange: Boolean
        get() = prefs.getBoolean("enforce_password_change",false).get()

    val isRestrictionAppLockEnabled: Boolean
        get() = prefs.getBoolean("key_restriction_app_lock",false).get()

    /**
     * Built once, this emits on subscribe and after each change to the permission set, mapped to
     * whether USE_MESSAGING is in it.
     */
    val globalPermissionsUseMessaging: Observable<Boolean> =
        prefs.getStringSet("global_permissions").asObservable().map { it.contains("USE_MESSAGING") }

    /**
     * With should_append_firebase_project_id true, token "abc" and project id "p1" give "abc@p1".
     * FirebaseApp.getInstance() throws IllegalStateException if the default Firebase app was never
     * initialized.
     */
    val firebaseTokenWithProjectId: String
        get() = if (resources.getBoolean(R.bool.should_append_firebase_project_id)) {
            "${firebaseToken}@${FirebaseApp.getInstance().options.projectId}"
        } else {
            firebaseToken
        }

    /**
     * False when no version is stored; any major version of 25 or higher gives true, for example
     * 25.0.0.
     */
    fun getBackendVersion25OrLater(): Boolean = getBackendVersion()?.let {  backendVersion ->  backendVersion.major >= 25 } ?: false

    /**
     * False when no version is stored. Examples: 22.0.0 and 21.3.0 pass, 21.2.2 passes but 21.2.1
     * fails, 18.10.3 and 18.11.0 pass, 18.9.9 fails, and majors 19 and 20 always fail.
     */
    fun getIsBackendVersionSupported(): Boolean = getBackendVersion()?.let { backendVersion -> (backendVersion.major > 21 || (backendVersion.major == 21 && backendVersion.minor == 2 && backendVersion.patch >= 2) || backendVersion.major == 21 && backendVersion.minor > 2 || (backendVersion.major == 18 && backendVersion.minor == 10 && backendVersion.patch >= 3) || (backendVersion.major == 18 && backendVersion.minor >= 10)) } ?: false

    /**
     * Like globalPermissionsUseMessaging, each of these three observables maps every change of the
     * permission set to one flag.
     */
    val globalPermissionsColleagueList: Observable<Boolean> = prefs.getStringSet("global_permissions").asObservable().map { it.contains("ACCESS_COLLEAGUE_LIST") }

    val globalPermissionsNotifications: Observable<Boolean> = prefs.getStringSet("global_permissions").asObservable().map { it.contains("ACCESS_NOTIFICATIONS") }

    val globalPermissionsPages: Observable<Boolean> = prefs.getStringSet("global_permissions").asObservable().map { it.contains("ACCESS_PAGES") }

    /**
     * These read the set at call time, unlike the observables above, which push each change.
     */
    val hasColleagueListAccess: Boolean
        get() = globalPermissions.contains("ACCESS_COLLEAGUE_LIST")

    val canLike: Boolean
        get() = globalPermissions.contains("LIKE")

    val canCreateComment: Boolean
        get() = globalPermissions.contains("CREATE_COMMENT")

    val hasPagesAccess: Boolean
        get() = globalPermissions.contains("ACCESS_PAGES")

    val hasMessagingAccess: Boolean
        get() = globalPermissions.contains("USE_MESSAGING")

    /**
     * Defaults to false when unset.
     */
    fun isEngageWidgetLayoutEnabled(): Boolean = prefs.getBoolean("engage_show_widget_layout_enabled", false).get()
}
