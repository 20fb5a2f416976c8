package app.async

import android.content.Context
import app.data.AppPreferences
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * Turns a server path or URL into an image request that carries the session: the bearer token in
 * the api context, the session cookies and CSRF token in the web context. Paths ("/web/...") are
 * resolved against the stored domain.
 */
class AppStateStore(private val context: Context, private val appPreferences: AppPreferences) {

    fun absoluteUrl(pathOrUrl: String): String =
        if (pathOrUrl.startsWith("/")) "https://${appPreferences.getDomain()}$pathOrUrl" else pathOrUrl

    /** True when the URL points at the tenant's server, so the session may be sent along. */
    private fun isOwnServer(url: String) = appPreferences.getDomain().let { it.isNotEmpty() && url.startsWith("https://$it/") }

    fun glideUrl(pathOrUrl: String): GlideUrl {
        val url = absoluteUrl(pathOrUrl)
        if (!isOwnServer(url)) return GlideUrl(url)
        val headers = LazyHeaders.Builder()
        if (appPreferences.isApiContext) {
            appPreferences.getAccessToken().takeIf { it.isNotEmpty() }?.let { headers.addHeader("Authorization", "Bearer $it") }
        } else {
            appPreferences.getCookies().takeIf { it.isNotEmpty() }?.let { headers.addHeader("Cookie", it.joinToString("; ")) }
            appPreferences.getCsrfToken().takeIf { it.isNotEmpty() }?.let { headers.addHeader("X-CSRF-Token", it) }
        }
        return GlideUrl(url, headers.build())
    }
}
