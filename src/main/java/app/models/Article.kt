package app.models

/** A blog article as the blog and recommended-articles widgets list it. */
data class Article(
    val id: String = "",
    val title: String? = null,
    /** Publish time in milliseconds; null when unknown. */
    val date: Long? = null,
    val author: String = "",
    val summary: String? = null,
    val senderId: String? = null,
    val appId: String? = null,
    val url: String? = null,
    val thumbnailId: String? = null,
    val thumbnailVersion: Int? = null,
) {
    /** Path of the teaser image in the given version (relative to the server). */
    fun thumbnailUrl(): String = "/web/images/$thumbnailId?version=$thumbnailVersion"
}
