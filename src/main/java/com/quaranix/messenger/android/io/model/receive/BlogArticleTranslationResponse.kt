package com.quaranix.messenger.android.io.model.receive

/** One language version of a blog article's title and teaser. */
data class BlogArticleTranslationResponse(
    val language: String? = null,
    val title: String? = null,
    val teaserText: String? = null
) : java.io.Serializable
