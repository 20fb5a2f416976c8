/*
 * Fetches the backend version and saves it in shared preferences, trying the legacy endpoint when
 * the first response is unsuccessful; any failure other than cancellation goes to the error
 * handler.
 */
package app.sync

import java.util.concurrent.CancellationException

internal class UpdateServerVersionCoroutine(private val settingsManager: SettingsManager) {

    suspend fun run() {
        try {
            retry(retries = 3) {
                settingsManager.onboardApi.getBackendVersion()
                    .takeIf { it.isSuccessful }
                    ?.run { settingsManager.sharedPrefs.setBackendVersion(getBodyLogged()) }
                    ?: settingsManager.onboardApi.getBackendVersionWithLegacy()
                        .takeIf { it.isSuccessful }
                        ?.run { settingsManager.sharedPrefs.setBackendVersion(getBodyLogged()) }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an error.
            throw e
        } catch (t: Throwable) {
            settingsManager.errorHandler.handle(t)
        }
    }
}
