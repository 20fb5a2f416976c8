package app.navigation

import java.net.URI

/** Tells the web views' links that download a file from those that open a page. */
class ChatSettings {

    /** True for a link to a file download: a "download" path segment or query parameter. */
    fun isDownloadUrl(url: String): Boolean = try {
        val uri = URI(url)
        val segments = uri.path.orEmpty().split('/')
        "download" in segments || "downloads" in segments ||
            uri.query.orEmpty().split('&').any { it == "download" || it.startsWith("download=") }
    } catch (e: Exception) {
        false
    }
}
