package app.navigation

import android.net.Uri

/** Tells the web views which links of the tenant's pages are file downloads (handed to [ApplicationData]). */
class ChatSettings {

    /** True for a link whose path has a download segment (`.../download`, `.../downloads/...`) or asks `?download=true`. */
    fun isDownloadUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.pathSegments.any { it.equals("download", true) || it.equals("downloads", true) } ||
            uri.getQueryParameter("download")?.equals("true", true) == true
    }
}
