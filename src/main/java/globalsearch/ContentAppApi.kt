package globalsearch

import com.quaranix.messenger.android.io.model.receive.BlogArticleResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import entity.LatestFiles
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The server calls of the content app's widgets and of poll widgets. */
interface ContentAppApi {

    /** The widgets of one slot; a content app's widgets sit in slot "app-content-<appId>". */
    @GET("api/widgets")
    suspend fun getWidgets(@Query("slot") slot: String): Response<List<ContentWidgetResponse>>

    /** The latest wiki articles, newest first: the rows of a latest-wiki-articles widget. */
    @GET("api/widgets/wiki/latest")
    suspend fun getLatestWikiArticles(@Query("size") size: Int): Response<List<WikiArticle>>

    /** The blog articles suggested to the user: the rows of a suggested-articles widget. */
    @GET("api/widgets/blog/suggested")
    suspend fun getSuggestedBlogArticles(@Query("size") size: Int): Response<List<BlogArticleResponse>>

    /** The newest files of sender [senderId] with the app they are in (none without one): the rows of a latest-files widget. */
    @GET("api/widgets/files/latest")
    suspend fun getLatestFiles(@Query("senderId") senderId: String?): Response<LatestFiles>

    @GET("api/widgets/{widgetId}")
    suspend fun getWidget(@Path("widgetId") widgetId: String): Response<ContentWidgetResponse>

    @POST("api/widgets/{widgetId}/votes/{optionId}")
    suspend fun vote(@Path("widgetId") widgetId: String, @Path("optionId") optionId: String): Response<ContentWidgetResponse>

    @DELETE("api/widgets/{widgetId}/votes/{optionId}")
    suspend fun deleteVote(@Path("widgetId") widgetId: String, @Path("optionId") optionId: String): Response<ContentWidgetResponse>
}

/** One widget as the server sends it: [key] names its type, [settings] holds the type's settings. */
data class ContentWidgetResponse(
    val id: String = "",
    val key: String = "",
    val title: String? = null,
    val slot: String? = null,
    val priority: Int = 0,
    val settings: Map<String, Any?>? = null
)
