package com.quaranix.messenger.android.app.extensions

import java.net.URI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/** The string quoted for use inside a regular expression. */
fun String.escape(): String = Regex.escape(this)

/** The host of [url], or null when it is no valid URI. */
private fun hostOf(url: String): String? = try {
    URI(url).host
} catch (e: Exception) {
    null
}

/** The port of [url], the scheme's default port when the URL names none, or -1. */
private fun portOf(url: String): Int = try {
    val uri = URI(url)
    if (uri.port != -1) uri.port else uri.toURL().defaultPort
} catch (e: Exception) {
    -1
}

/** Whether [url] points at the tenant's server [domain] (the host, and the port when the domain names one; case-insensitively). */
fun matchesDomain(url: String, domain: String?): Boolean {
    if (url.isEmpty() || domain.isNullOrEmpty()) return false
    val host = hostOf(url) ?: return false
    val server = domain.substringBefore('/')
    if (server.contains(':')) return "$host:${portOf(url)}".equals(server, ignoreCase = true)
    return host.equals(server, ignoreCase = true)
}

/** Whether [url] names a commented item of the tenant: a blog article or a wiki article view. */
fun isCommentableUrl(url: String, domain: String?): Boolean =
    matchesDomain(url, domain) && COMMENTABLE.containsMatchIn(url)

private val COMMENTABLE = Regex("/(pages|workspaces)/[a-z0-9\\-]+/apps/(blog|wiki)/[a-z0-9\\-]+/(view|list/view)/[a-z0-9\\-]+")

/** The path segments of the URL after the host (query and fragment left off). */
private fun String.segments(): List<String> {
    val path = try {
        URI(this).path
    } catch (e: Exception) {
        null
    } ?: return emptyList()
    return path.split('/').filter { it.isNotEmpty() }
}

/** The segment that follows [name] in the path, or "". */
private fun String.segmentAfter(name: String): String {
    val segments = segments()
    val index = segments.indexOf(name)
    return if (index >= 0 && index + 1 < segments.size) segments[index + 1] else ""
}

fun String.getPageSlug(): String = segmentAfter("pages")

fun String.getWorkspaceSlug(): String = segmentAfter("workspaces")

/** The app slug of a wiki or blog app URL (…/apps/wiki/<app>/…). */
fun String.getAppSlug(): String {
    val segments = segments()
    val index = segments.indexOf("apps")
    return if (index >= 0 && index + 2 < segments.size) segments[index + 2] else ""
}

fun String.getFileLibraryAppSlug(): String = segmentAfter("file-library")

/** The article slug of a wiki URL: the segment after "view", else the one after the app slug. */
fun String.getWikiSlug(): String {
    val afterView = segmentAfter("view")
    if (afterView.isNotEmpty()) return afterView
    val segments = segments()
    val index = segments.indexOf("apps")
    return if (index >= 0 && index + 3 < segments.size) segments[index + 3] else ""
}

/** The values of the flow that pass [predicate]. */
fun <T> Flow<T>.filterBy(predicate: suspend (T) -> Boolean): Flow<T> = filter(predicate)
