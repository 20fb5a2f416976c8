package app.models

import java.io.Serializable

/**
 * A blog article as the article widgets list it: title, date, author and summary, and the article's
 * thumbnail when it has one.
 */
data class Article(
    val id: String,
    val title: String? = null,
    val date: Long? = null,
    val author: String = "",
    val summary: String? = null,
    val thumbnailId: String? = null,
    val thumbnailVersion: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val senderId: String? = null,
    val appId: String? = null
) : Serializable {

    /** The address the thumbnail loads from. */
    fun thumbnailUrl(): String? = imageUrl
}
