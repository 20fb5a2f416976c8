/*
 * Declares the REST endpoints as a Retrofit interface: Retrofit builds the implementation, and
 * each method only describes one request. The return type sets how a call runs and how errors
 * arrive. A suspend function returning Response hands back a non-2xx reply as a value to check
 * with isSuccessful. A plain body type, whether from a suspend function, a Single or an
 * Observable, fails with HttpException instead. Single and Observable send nothing until
 * subscribed, and each subscription sends a new request. Call methods wait for execute or enqueue.
 */
package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.*
import com.quaranix.messenger.android.io.model.send.*
import app.apps.Subscription
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The REST calls of the app against its server, written from their callers. Paths are relative to
 * the Retrofit base URL; the first segment is the api context ("api" or "web"), which
 * DevHostInterceptor and ApiHostRewriteInterceptor set from the stored settings.
 */
interface CoyoApiInterface {

    // --- session, user, settings ---
    @GET("api/users/me")
    suspend fun me(): Response<UserResponse>

    /** The signed-in user as a contact (ContactsInteractor.myContact: the login chains). */
    @GET("api/users/me")
    fun getMyContact(): Single<ContactResponse>

    /**
     * As with every suspend call here that returns Response, an error status comes back as a
     * value, not an exception.
     */
    @GET("api/settings")
    suspend fun settings(): Response<SettingsResponse>

    @GET("api/features")
    suspend fun getFeatures(): Response<FeaturesResponse>

    /**
     * The body is a bare JSON array, not a paged ContentResponse.
     */
    @GET("api/users/profile/fields")
    suspend fun userProfileFields(): Response<List<SectionResponse>>

    /** The profile's group, field and option labels by key (ContactDetailsRepository). */
    @GET("api/users/profile/translations")
    fun getProfileTranslations(): Single<Response<List<TranslationResponse>>>

    /**
     * This has the same TokenHolderResponse shape as the magic-link call below; only the path
     * differs.
     */
    @GET("api/users/me/jwt")
    suspend fun getJWTToken(): Response<TokenHolderResponse>

    @GET("api/users/me/magic-link")
    suspend fun getMagicLinkToken(): Response<TokenHolderResponse>

    /**
     * The Observable has a plain body, so a non-2xx reply ends the stream with HttpException, and
     * each subscriber triggers its own request.
     */
    @GET("api/terms")
    fun terms(): Observable<TermsResponse>

    /**
     * Logs out under the web context; tokenLogout below is the same path under api. Both wrap the
     * reply in Response, so an error status is a value to check.
     */
    @POST("web/auth/logout")
    fun webLogout(): Single<Response<Void>>

    @POST("api/auth/logout")
    fun tokenLogout(): Single<Response<Void>>

    /**
     * Nothing is sent until the Single is subscribed. A Void body is always null, so only the
     * status carries the outcome.
     */
    @POST("api/users/{userId}/devices")
    fun registerDevice(@Path("userId") userId: String, @Body request: RegisterDeviceRequest): Single<Response<Void>>

    /**
     * field is encoded = true, so its text goes into the path as it is. Field "a/b" for user 7
     * requests api/users/7/a/b, where the default escaping would turn the slash into %2F.
     */
    @PUT("api/users/{userId}/{field}")
    fun updateUserByPut(@Path("userId") userId: String, @Path("field", encoded = true) field: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Single<Response<ContactResponse>>

    /**
     * This uses the same path and encoding as updateUserByPut, but it is a POST and the reply body
     * is dropped as Void.
     */
    @POST("api/users/{userId}/{field}")
    fun updateUserByPost(@Path("userId") userId: String, @Path("field", encoded = true) field: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Single<Response<Void>>

    /**
     * This is paged: page and size go out as query parameters, and one ContentResponse page comes
     * back.
     */
    @GET("api/users")
    suspend fun getContacts(@Query("page") page: Int, @Query("size") size: Int): Response<ContentResponse<ContactResponse>>

    @GET("api/users/{userId}")
    suspend fun getContact(@Path("userId") userId: String): Response<ContactResponse>

    /**
     * type fills the last path segment, so targetId 7 with type "avatar" posts to
     * api/users/7/avatar. The multipart body is the whole request body.
     */
    @POST("api/users/{targetId}/{type}")
    suspend fun uploadAvatarOrCover(@Path("targetId") targetId: String, @Path("type") type: String, @Body body: MultipartBody): Response<AvatarCoverResponse>

    // --- previews, files ---
    @GET("api/preview/capabilities")
    suspend fun capabilities(): Response<CapabilitiesResponse>

    /**
     * The Single wraps a Response, so an error status is a value here, unlike in createChannel.
     */
    @GET("api/message-channels/{channelId}/attachments/{attachmentId}/preview-status")
    fun getAttachmentPreviewStatus(@Path("channelId") channelId: String, @Path("attachmentId") attachmentId: String): Single<Response<PreviewStatusResponse>>

    @POST("api/uploads/temp")
    suspend fun uploadFile(@Body body: MultipartBody): Response<UploadResponse>

    /**
     * Retrofit needs a non-null path value. A null id makes the call fail with
     * IllegalArgumentException before anything is sent.
     */
    @GET("api/external-files/{id}")
    suspend fun getExternalFileMetadata(@Path("id") id: String?): Response<ExternalFileMetadataResponse>

    @GET("api/documents/{fileId}")
    suspend fun fetchFile(@Path("fileId") fileId: String, @Query("parentId") parentId: String?): Response<FileDetailsResponse>

    /**
     * Both path values follow the null rule of getExternalFileMetadata. The reply has the same
     * FileDetailsResponse shape as fetchFile.
     */
    @GET("api/senders/{senderId}/documents/{fileId}/details")
    suspend fun fetchFileDetails(@Path("senderId") senderId: String?, @Path("fileId") fileId: String?): Response<FileDetailsResponse>

    @GET("api/senders/{senderId}")
    suspend fun fetchSenderItem(@Path("senderId") senderId: String?): Response<SenderItemResponse>

    // --- analytics ---
    @POST("api/analytics/entity-visited")
    suspend fun analyticsEntityVisited(@Header("Authorization") token: String, @Body events: List<@JvmSuppressWildcards AnalyticsEventRequest>): Response<Void>

    /**
     * As in analyticsEntityVisited, token is sent as the whole Authorization header value for this
     * one request. The events list goes out as a single JSON array body.
     */
    @POST("api/analytics/user-reached")
    suspend fun analyticsUserReached(@Header("Authorization") token: String, @Body events: List<@JvmSuppressWildcards AnalyticsEventRequest>): Response<Void>

    /**
     * All entries go in one JSON array. Unlike the analytics calls, this one takes no
     * Authorization parameter.
     */
    @POST("api/time-tracking")
    suspend fun sendTimeTracking(@Body entries: List<@JvmSuppressWildcards TimeTrackingRequest>): Response<Void>

    // --- channels and messages ---
    @GET("api/message-channels")
    suspend fun getChannels(
        @Query("page") page: Int?,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("groupChat") groupChat: Boolean,
        @Query("fromId") fromId: Long?,
        @Query("toId") toId: Long?
    ): Response<ContentResponse<ChannelResponse>>

    /**
     * Each nullable query is left out when null, so callers can send any subset of page, toId,
     * fromId and notSeenId; size and sort are always sent.
     */
    @GET("api/message-channels/{channelId}/messages")
    suspend fun getMessages(
        @Path("channelId") channelId: String,
        @Query("page") page: Int?,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("toId") toId: Long?,
        @Query("fromId") fromId: Long?,
        @Query("notSeenId") notSeenId: Long?
    ): Response<ContentResponse<MessageResponse>>

    @POST("api/message-channels/{channelId}/messages")
    suspend fun postSingleMessage(@Path("channelId") channelId: String, @Body request: SendMessageRequest): Response<MessageResponse>

    /**
     * The Single has a plain body: any non-2xx reply becomes an HttpException in onError, and no
     * status is read here.
     */
    @POST("api/message-channels")
    fun createChannel(@Body request: CreateChannelRequest): Single<ChannelResponse>

    @PUT("api/message-channels/{channelId}")
    fun updateChannel(@Path("channelId") channelId: String, @Body request: UpdateChannelRequest): Single<Response<ChannelResponse>>

    /**
     * The path carries both the channel and the member id, and the reply has no body.
     */
    @DELETE("api/message-channels/{channelId}/members/{userId}")
    fun removeUser(@Path("channelId") channelId: String, @Path("userId") userId: String): Single<Response<Void>>

    /**
     * The request carries no flag for mute or unmute; the channel in the reply is the result to
     * read.
     */
    @POST("api/message-channels/{channelId}/members/{userId}/mute")
    fun muteOrUnmuteChannel(@Path("channelId") channelId: String, @Path("userId") userId: String): Single<ChannelResponse>

    /**
     * The new role goes in the UpdateUserRoleRequest body; the path names only the channel and the
     * member.
     */
    @PUT("api/message-channels/{channelId}/members/{userId}/role")
    fun updateUserRole(@Path("channelId") channelId: String, @Path("userId") userId: String, @Body request: UpdateUserRoleRequest): Single<Response<ChannelResponse>>

    /**
     * With Response<Void>, only the status tells whether the call was accepted.
     */
    @POST("api/message-channels/{channelId}/read/{messageId}")
    fun markChannelRead(@Path("channelId") channelId: String, @Path("messageId") messageId: String): Single<Response<Void>>

    /**
     * This returns a Call, so nothing is sent until the caller runs execute, which blocks and so
     * must stay off the main thread, or enqueue.
     */
    @DELETE("api/message-channels/{channelId}/messages/{messageId}")
    fun deleteMessage(@Path("channelId") channelId: String, @Path("messageId") messageId: String): Call<MessageResponse>

    // --- subscriptions ---
    @GET("api/users/{userId}/subscriptions")
    suspend fun getSubscriptions(@Path("userId") userId: String, @Query("targetIds") targetIds: List<String?>): Response<List<Subscription>>

    /**
     * This sends the same request as getSubscriptions, but as a Call. targetIds repeats the
     * parameter: [a, b] sends targetIds=a&targetIds=b, and a null element is skipped.
     */
    @GET("api/users/{userId}/subscriptions")
    fun getSubscriptionsSynchronously(@Path("userId") userId: String, @Query("targetIds") targetIds: List<String?>): Call<List<Subscription>>

    /**
     * subscribeToTarget and addSubscription send the same POST with the same body type; only their
     * names differ.
     */
    @POST("api/users/{userId}/subscriptions")
    suspend fun subscribeToTarget(@Path("userId") userId: String, @Body subscription: Subscription): Response<Subscription>

    @POST("api/users/{userId}/subscriptions")
    suspend fun addSubscription(@Path("userId") userId: String, @Body subscription: Subscription): Response<Subscription>

    /**
     * The path identifies the subscription by its target id.
     */
    @DELETE("api/users/{userId}/subscriptions/{targetId}")
    suspend fun unsubscribeFromTarget(@Path("userId") userId: String, @Path("targetId") targetId: String): Response<Void>

    // --- timeline ---
    @POST("api/timeline-items")
    suspend fun createTimelineItem(@Body request: CreateTimelinePostRequest, @Query("_permissions") permissions: String): Response<TimelineItemResponse>

    @DELETE("api/timeline-items/{id}")
    suspend fun deletePost(@Path("id") postId: String): Response<Void>

    /**
     * The query set matches getTimeline below; only the /new path segment differs. page, size and
     * offset are each left out when null, while senderId, type and _permissions are always sent.
     */
    @GET("api/timeline-items/new")
    suspend fun getNewTimelineItems(
        @Query("senderId") senderId: String,
        @Query("type") type: String,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("offset") offset: Int?,
        @Query("_permissions") permissions: String
    ): Response<ContentResponse<TimelineItemResponse>>

    /**
     * The body is a bare JSON number read as an Int.
     */
    @GET("api/timeline-items/new/count")
    suspend fun getNewTimelineItemsCount(@Query("senderId") senderId: String): Response<Int>

    @GET("api/timeline-items")
    suspend fun getTimeline(
        @Query("senderId") senderId: String,
        @Query("type") type: String,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("offset") offset: Int?,
        @Query("_permissions") permissions: String
    ): Response<ContentResponse<TimelineItemResponse>>

    /**
     * Fetches one item by id, with the same senderId, type and _permissions queries as the list
     * calls.
     */
    @GET("api/timeline-items/{id}")
    suspend fun getTimelineItem(@Path("id") id: String, @Query("senderId") senderId: String, @Query("type") type: String, @Query("_permissions") permissions: String): Response<TimelineItemResponse>

    /**
     * With Response<Any>, the body is parsed into whatever generic value Moshi builds for it, with
     * no model type.
     */
    @POST("api/timeline-items/shares/{id}/read")
    suspend fun readShareTimelineItem(@Path("id") id: String): Response<Any>

    @POST("api/timeline-items/{id}/read")
    suspend fun readTimelineItem(@Path("id") id: String): Response<Any>

    /**
     * ids repeats as one parameter per id. The reply is a JSON object read into a map from string
     * keys to counts.
     */
    @GET("api/comments/counts")
    suspend fun getCommentCount(@Query("targetType") targetType: String, @Query("userId") userId: String, @Query("ids") ids: List<String>): Response<Map<String, CommentCountResponse>>

    /**
     * This uses the same query shape as getCommentCount, but reads like counts.
     */
    @GET("api/likes/counts")
    suspend fun getLikes(@Query("targetType") targetType: String, @Query("userId") userId: String, @Query("ids") ids: List<String>): Response<Map<String, LikeCountResponse>>

    // --- likes, comments, news (H7) ---
    @POST("api/likes/{targetType}/{targetId}")
    suspend fun like(@Path("targetType") targetType: String, @Path("targetId") targetId: String): Response<LikeCountResponse>

    /**
     * Like and unlike share the path, and both answer with a LikeCountResponse; only the HTTP
     * method differs.
     */
    @DELETE("api/likes/{targetType}/{targetId}")
    suspend fun unlike(@Path("targetType") targetType: String, @Path("targetId") targetId: String): Response<LikeCountResponse>

    @GET("api/likes/{targetType}/{targetId}")
    suspend fun getLikeCount(@Path("targetType") targetType: String, @Path("targetId") targetId: String): Response<LikeCountResponse>

    /**
     * No page or size query is sent; the ContentResponse holds whichever page the server returns.
     */
    @GET("api/comments")
    suspend fun getComments(@Query("targetType") targetType: String, @Query("targetId") targetId: String): Response<ContentResponse<CommentResponse>>

    @POST("api/comments")
    suspend fun sendComment(@Body request: com.quaranix.messenger.android.io.model.send.SendCommentRequest): Response<CommentResponse>

    @DELETE("api/comments/{id}")
    suspend fun deleteComment(@Path("id") id: String): Response<Void>

    @PUT("api/comments/{id}")
    suspend fun editComment(@Path("id") id: String, @Body request: com.quaranix.messenger.android.io.model.send.EditCommentRequest): Response<CommentResponse>

    /**
     * senderId and appId are optional filters left out when null; page and size are always sent.
     */
    @GET("api/blog-articles")
    suspend fun getNews(@Query("senderId") senderId: String?, @Query("appId") appId: String?, @Query("page") page: Int, @Query("size") size: Int): Response<ContentResponse<BlogArticleResponse>>

    /** One blog article (a link's, a search result's or a widget row's). */
    @GET("api/blog-articles/{id}")
    suspend fun getBlogArticle(@Path("id") id: String): Response<BlogArticleResponse>

    /**
     * This is the app-scoped form of getNews: sender and app are path segments here, so both must
     * be non-null.
     */
    @GET("api/senders/{senderId}/apps/{appId}/blog-articles")
    suspend fun getAppNews(@Path("senderId") senderId: String, @Path("appId") appId: String, @Query("page") page: Int, @Query("size") size: Int): Response<ContentResponse<BlogArticleResponse>>

    /**
     * The path adds an "s" after model: model "blog-article" with ids S, A and 9 requests
     * api/senders/S/apps/A/blog-articles/9. All three nullable path values follow the null rule of
     * getExternalFileMetadata.
     */
    @GET("api/senders/{senderId}/apps/{appId}/{model}s/{id}")
    suspend fun getArticleDetails(@Path("model") model: String, @Path("senderId") senderId: String?, @Path("appId") appId: String?, @Path("id") id: String?, @Query("_permissions") permissions: String): Response<ArticleDetailsResponse>

    // --- pages, apps, homepages ---
    @GET("api/pages/{pageId}")
    suspend fun getPage(@Path("pageId") pageId: String): Response<PageResponse>

    /** An event: the details screen asks it only whether the user may see the event (its body is not read). */
    @GET("api/events/{eventId}")
    suspend fun getEvent(@Path("eventId") eventId: String): Response<Void>

    /**
     * The two getPageFeed overloads share the path. This suspend one filters by one categories
     * string; the Call one below sends a list, a filter, searchFields and a search term.
     */
    @GET("api/pages")
    suspend fun getPageFeed(@Query("categories") categories: String?, @Query("page") page: Int, @Query("size") size: Int, @Query("_permissions") permissions: String): Response<ContentResponse<PageResponse>>

    /**
     * The categories list repeats the parameter, and a null filter, categories or term is left
     * out.
     */
    @GET("api/pages")
    fun getPageFeed(@Query("page") page: Int, @Query("filter") filter: String?, @Query("categories") categories: List<String>?, @Query("size") size: Int, @Query("searchFields") searchFields: String, @Query("term") term: String?): Call<ContentResponse<PageResponse>>

    /**
     * appName is sent as the name query only when it is non-null.
     */
    @GET("api/apps/{appId}")
    suspend fun getApp(@Path("appId") appId: String, @Query("name") appName: String?, @Query("_permissions") permissions: String): Response<AppResponse>

    /**
     * The body is returned directly, with no Response wrapper, so a non-2xx reply throws
     * HttpException from the suspend call.
     */
    @GET("api/homepages")
    suspend fun getHomepageApps(): List<HomepageResponse>

    // --- search ---
    @GET("api/search/grouped")
    suspend fun getGroupedGlobalSearchResult(@Query("term") query: String): Response<GlobalSearchGroupedResultResponse>

    /**
     * type fills the path segment that selects the filter set.
     */
    @GET("api/search/filters/{type}")
    suspend fun getFilters(@Path("type") type: String): Response<List<SearchFilterResponse>>

    // Notifications tab, maintenance banner and content languages (H6).
    @GET("api/notifications")
    suspend fun getNotifications(@Query("page") page: Int, @Query("size") size: Int): Response<NotificationPageResponse>

    /**
     * The reply is read as a NotificationResponse. markAllNotificationsAsSeen below takes no id
     * and no body.
     */
    @PUT("api/notifications/{notificationId}/read")
    suspend fun markNotificationAsRead(@Path("notificationId") notificationId: String): Response<NotificationResponse>

    /**
     * With Response<Unit>, Retrofit discards any body, and only the status is of use.
     */
    @PUT("api/notifications/seen")
    suspend fun markAllNotificationsAsSeen(): Response<Unit>

    @GET("api/notifications/status")
    suspend fun getNotificationStatus(): Response<NotificationStatusResponse>

    @GET("api/maintenance")
    suspend fun getMaintenanceStatus(): Response<MaintenanceResponse>

    @GET("api/languages")
    suspend fun languages(): Response<List<LanguagesResponse>>

    // --- communities (CommunityRepository) ---
    @GET("api/communities")
    suspend fun getCommunities(@Query("localType") localType: String, @Query("page") page: Int, @Query("size") size: Int): Response<ContentResponse<CommunityItemResponse>>

    /** The communities of the chosen search filters (categories; null for all). */
    @GET("api/communities")
    suspend fun getCommunities(@Query("localType") localType: String, @Query("page") page: Int, @Query("size") size: Int, @Query("categories") categories: List<String>?): Response<ContentResponse<CommunityItemResponse>>

    /**
     * The string fills one path segment with the default escaping, so a slash in it is sent as
     * %2F.
     */
    @GET("api/communities/{idOrSlug}")
    suspend fun getCommunity(@Path("idOrSlug") idOrSlug: String): Response<CommunityItemResponse>

    /**
     * The members come as a bare JSON array read straight into CommunityMember, with no paging.
     */
    @GET("api/communities/{id}/members")
    suspend fun getCommunityMembers(@Path("id") id: String): Response<List<CommunityMember>>

    /** Joins an open community (APPROVED) or asks to join a closed one (REQUESTED). */
    @POST("api/communities/{id}/members")
    suspend fun joinCommunity(@Path("id") id: String): Response<CommunityItemResponse>

    /** 409 when the user is the community's only admin. */
    @DELETE("api/communities/{id}/members")
    suspend fun leaveCommunity(@Path("id") id: String): Response<Void>

    /**
     * This needs only the community id, and with Response<Void> the status is the whole result.
     */
    @POST("api/communities/{id}/invitations/decline")
    suspend fun declineCommunityInvitation(@Path("id") id: String): Response<Void>

    // --- documents app (DocumentsAppRepository) ---
    @GET("api/senders/{senderId}/documents/{folderId}/files")
    suspend fun fetchFolderFiles(@Path("senderId") senderId: String, @Path("folderId") folderId: String, @Query("page") page: Int, @Query("size") size: Int): Response<List<FileDetailsResponse>>

    /** Removes the user's avatar or cover ([image] "avatar" or "cover"). */
    @DELETE("api/users/{userId}/{image}")
    fun deleteUserImage(@Path("userId") userId: String, @Path("image") image: String): Single<Response<Void>>

    // --- wiki app (WikiAppViewModel, ArticleNetworkFlow) ---
    @GET("api/wiki-apps/{appId}/articles/{articleId}")
    suspend fun getWikiArticle(@Path("appId") appId: String, @Path("articleId") articleId: String, @Query("language") language: String): Response<WikiArticle>

    /**
     * Unlike getWikiArticle, the list call sends no language query and is addressed by sender and
     * app.
     */
    @GET("api/senders/{senderId}/apps/{appId}/wiki/articles")
    suspend fun getWikiArticles(@Path("senderId") senderId: String, @Path("appId") appId: String): Response<List<WikiArticle>>
}
