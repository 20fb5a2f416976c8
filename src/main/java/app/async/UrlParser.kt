package app.async

import java.net.URI

/** Reads the parts of a link that the web views' routing needs. */
object UrlParser {

    /** True when [url] is the address of [domain] itself (its start page), with no further path. */
    fun isSameDomain(url: String, domain: String): Boolean = try {
        val uri = URI(url)
        uri.host.equals(domain, ignoreCase = true) && (uri.path.isNullOrEmpty() || uri.path == "/")
    } catch (e: Exception) {
        false
    }
}
