/*
 * Holds a blog article as the server sends it and maps it to the app's ArticleData through
 * toArticleData. Most fields are copied one to one. Permissions are read from the JSON key
 * _permissions.
 */
package com.quaranix.messenger.android.io.model.receive

import app.model.ArticleData

/** A blog article (news item) as the server lists it. */
data class BlogArticleResponse(
    val id: String = "",
    val appId: String? = null,
    val senderId: String? = null,
    val senderName: String? = null,
    val senderType: String? = null,
    val title: String? = null,
    val teaserText: String? = null,
    val teaserImageUrl: String? = null,
    val content: String? = null,
    val text: String? = null,
    val authorId: String? = null,
    val url: String? = null,
    val author: SenderItemResponse? = null,
    val created: Long? = null,
    val publishDate: Long? = null,
    @com.squareup.moshi.Json(name = "_permissions") val permissions: PermissionsResponse? = null,
    val likeCount: LikeCountResponse? = null,
    val commentCount: Int = 0,
    val subscriptionToken: String? = null,
    val subscribed: Boolean = false
) {
    /**
     * The caller decides personalFeedItem; the server does not send it. content falls back to text
     * when null, so content=null, text="Hi" gives "Hi". likeCount becomes likeCountResponse, and
     * subscribed becomes subscribedForNotifications.
     */
    fun toArticleData(personalFeedItem: Boolean) = ArticleData(
        id = id, appId = appId, senderId = senderId, title = title, teaserText = teaserText,
        teaserImageUrl = teaserImageUrl, senderName = senderName, senderType = senderType, created = created,
        publishDate = publishDate, author = author, permissions = permissions, likeCountResponse = likeCount,
        commentCount = commentCount, subscriptionToken = subscriptionToken, personalFeedItem = personalFeedItem,
        subscribedForNotifications = subscribed, content = content ?: text, url = url
    )
}
