package app.apps

import app.data.AppPreferences
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import io.reactivex.Single

/**
 * The server calls of the login steps: backend version check, SSO settings and auth providers (via
 * api), and the CSRF token the web login and password change send back.
 */
class AuthInteractor(
    val onboardApiInterface: OnboardApiInterface,
    val sharedPrefs: AppPreferences
) {

    val api: OnboardApiInterface get() = onboardApiInterface

    /**
     * Reads and stores the backend version. False when the server gives none or one this app does
     * not support.
     */
    suspend fun checkBackendVersion(): Boolean {
        val response = onboardApiInterface.getBackendVersion()
        val version = response.body()
        if (!response.isSuccessful || version == null) return false
        sharedPrefs.setBackendVersion(version)
        return sharedPrefs.getIsBackendVersionSupported()
    }

    /**
     * Fetches a CSRF token and stores it for the next web call; emits Unit once stored.
     */
    fun csrf(): Single<Unit> = onboardApiInterface.getCsrfToken().map { response ->
        val token = response.body()?.token
        if (!response.isSuccessful || token == null) throw IllegalStateException("CSRF token request failed")
        sharedPrefs.setCsrfToken(token)
        Unit
    }
}
