package com.quaranix.messenger.android.io.persistence.data

/** Where an article is opened: the target's [name] and its [params]. */
data class ArticleTarget(@JvmField val name: String? = null, @JvmField val params: ArticleParams? = null)

/** The ids that locate an article: the article, its app and its sender. */
data class ArticleParams(@JvmField val articleId: String? = null, @JvmField val appId: String? = null, @JvmField val senderId: String? = null)
