/*
 * Inspects the login WebView's resource requests for a client-id header and a current-user header,
 * without altering the requests. When the current-user header names someone other than the stored
 * user, the old user's local data is wiped before the new id is stored. Both
 * shouldOverrideUrlLoading forms return false, so the WebView loads every URL itself.
 */
package app.onboard.login

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.data.AppPreferences
import app.persistence.dao.SyncMarkerDao
import app.sync.FileTransferManager
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

class CoyoWebViewClient(
    private val sharedPrefsStorage: AppPreferences,
    private val coyoDatabase: CoyoDatabase,
    private val fileTransferManager: FileTransferManager,
    private val syncMarkerDao: SyncMarkerDao,
) : WebViewClient() {
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // A null request skips the header checks but still goes to the default handling.
        request?.let {
            it.requestHeaders.apply {
                get("X-Coyo-Client-ID")?.let { newClientId ->
                    sharedPrefsStorage.prefs.getString("client_id", "").set(newClientId)
                }

                get("X-Coyo-Current-User")?.let { newUserId ->
                    // A different user logged in: drop all data of the previous one
                    if (newUserId != sharedPrefsStorage.getUserId()) {
                        // Android calls this method off the main thread, so the wipe runs on the
                        // WebView's request thread.
                        coyoDatabase.clearAllTables()
                        sharedPrefsStorage.clearGlobalPermissions()
                        sharedPrefsStorage.clearContactSyncMarkers()
                        sharedPrefsStorage.clearChannelSyncMarkers()
                        syncMarkerDao.clearMarkers()

                        fileTransferManager.fetch.deleteAll()
                        fileTransferManager.unbindTransferService()
                    }
                    // The id is stored after the comparison, so later requests with the same user
                    // id match and wipe nothing.
                    sharedPrefsStorage.setUserId(newUserId)
                }
            }
        }

        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = false

    @Deprecated("overrides deprecated function")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?) = false
}
