package globalsearch

import androidx.lifecycle.MutableLiveData
import app.homepage.model.Widget
import app.models.Article
import app.homepage.model.WidgetContent
import app.persistence.dao.ContactDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.quaranix.messenger.android.io.model.receive.BlogArticleResponse
import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.ArticleParams
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.quaranix.messenger.android.io.persistence.data.Bookmark
import com.quaranix.messenger.android.io.persistence.data.ButtonType
import com.quaranix.messenger.android.io.persistence.data.CalloutAlertType
import com.quaranix.messenger.android.io.persistence.data.MediaAlbum
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.messenger.android.io.persistence.data.WidgetKind
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.io.persistence.data.WidgetType
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Loads the widgets of a content app from the server, maps them to [Widget]s and sends poll answers.
 * The last loaded list stays in [widgetsFlow].
 */
class WidgetRepositoryImpl(val widgetApi: ContentAppApi) : KoinComponent, data.ItemRepositoryExtra {

    /** Logs a failure to load the data behind one widget; the other widgets still load. */
    class ErrorReporter {
        fun report(error: Throwable) = logging.Log2.error(error, "Widget data not loaded")
    }

    /** One poll answer: the option as the server counts it, with the poll's title. */
    data class PollAnswer(val id: String, val answer: String?, val count: Int, val selected: Boolean, val pollTitle: String)

    val api: CoyoApiInterface by inject()
    val contactDao: ContactDao by inject()
    /** Holds the blog articles and latest files loaded for each widget (by widget id). */
    val memoryDatabase: CoyoMemoryDatabase by inject()
    val errorReporter = ErrorReporter()

    /** The data loaded behind the widgets of the last response, by kind. */
    val primaryFlow = WidgetStore<Widget>()
    val wikiWidgets = WidgetStore<Widget>()
    val articleFlow = WidgetStore<Widget>()
    val latestFlow = WidgetStore<Widget>()
    val fileDetailsFlow = WidgetStore<Any>()
    val pollFlow = WidgetStore<PollAnswer>()

    /** The widgets an article list widget stands for (the widget itself, with its content). */
    fun fetchPrimaryList(dto: Widget): List<Widget> = listOf(dto)

    /** A suggested-articles widget with the blog articles the server suggests to the user as its content. */
    suspend fun fetchPrimarySingle(dto: Widget): Widget {
        val response = widgetApi.getSuggestedBlogArticles(ARTICLES)
        if (!response.isSuccessful) throw IllegalStateException("Suggested articles of ${dto.id}: HTTP ${response.code()}")
        return dto.copy(content = WidgetContent.Articles(storeArticles(dto.id, response.body().orEmpty())))
    }

    /** A single wiki article widget with its article as content (none when the server has no such article). */
    suspend fun fetchWikiArticle(dto: Widget): Widget {
        val settings = dto.settings as WidgetSettings.WikiArticleWidgetSettings
        val response = api.getWikiArticle(settings.appId ?: "", settings.articleId ?: "", Locale.getDefault().toLanguageTag())
        if (!response.isSuccessful && response.code() != 404) throw IllegalStateException("Wiki article of ${dto.id}: HTTP ${response.code()}")
        return dto.copy(content = WidgetContent.WikiArticle(response.body()))
    }

    /** The wiki widgets loaded so far, then a latest-wiki-articles widget with the server's latest wiki articles as its content. */
    suspend fun fetchWidgetList(dto: Widget): List<Widget> {
        val size = (dto.settings as? WidgetSettings.LatestRalroToWidgetSettings)?.size ?: 5
        val response = widgetApi.getLatestWikiArticles(size)
        if (!response.isSuccessful) throw IllegalStateException("Latest wiki articles of ${dto.id}: HTTP ${response.code()}")
        val articles = response.body().orEmpty().mapIndexed { i, a ->
            WikiArticleWidget("${dto.id}-${a.id}", a.id, a.title, a.senderId ?: "", a.senderName, a.modified, a.url, i)
        }
        return wikiWidgets.get() + dto.copy(content = WidgetContent.WikiArticleList(articles))
    }

    /** A latest-blog-articles widget with the newest blog articles of its app or sender as its content. */
    suspend fun fetchArticleItems(dto: Widget): Widget {
        val settings = dto.settings as WidgetSettings.LatestBlogArticleWidgetSettings
        val response = api.getNews(settings.senderId, settings.appId, 0, ARTICLES)
        if (!response.isSuccessful) throw IllegalStateException("Blog articles of ${dto.id}: HTTP ${response.code()}")
        return dto.copy(content = WidgetContent.BlogArticles(storeArticles(dto.id, response.body()?.content.orEmpty())))
    }

    /** Stores [articles] as the articles of widget [widgetId]; the stored rows of them, newest first. */
    private suspend fun storeArticles(widgetId: String, articles: List<BlogArticleResponse>): List<Article> {
        val dao = memoryDatabase.blogArticleDao()
        dao.upsertAll(articles.map { a ->
            val params = ArticleParams(a.id, a.appId, a.senderId)
            entity.Article(a.id, widgetId, a.title, a.senderName, a.publishDate ?: a.created, null, null, null, null,
                ArticleTarget("blog-article", params), ArticleTarget("app", params), ArticleTarget(a.senderType, params), a.teaserText)
        })
        val ids = articles.map { it.id }
        return dao.getArticles(widgetId).filter { it.articleId in ids }.map { a ->
            Article(a.articleId ?: "", a.title, a.publishDate, a.senderName ?: "", a.teaserText,
                senderId = a.articleTarget?.params?.senderId, appId = a.articleTarget?.params?.appId)
        }
    }

    /** A latest-files widget with the newest files of its sender as its content (none when the sender has no file app). */
    suspend fun fetchLatestFiles(dto: Widget): Widget {
        val settings = dto.settings as WidgetSettings.LatestFilesWidgetSettings
        val response = widgetApi.getLatestFiles(settings.senderId)
        if (!response.isSuccessful) throw IllegalStateException("Latest files of ${dto.id}: HTTP ${response.code()}")
        val dao = memoryDatabase.latestFilesDao()
        response.body()?.takeIf { it.app != null }?.let { dao.upsert(it.copy(widgetId = dto.id)) }
        return dto.copy(content = WidgetContent.LatestFiles(WidgetContent.FileList(dao.getLatestFiles(dto.id)?.files)))
    }

    fun fetchWidgetListNineteen(dto: Widget): List<Widget> = listOf(dto)

    /** A channel message feed widget: kept with the primary widgets. */
    fun handleTypeFifteen(dto: Widget) = primaryFlow.add(dto)

    /** The answers of poll [title] as loaded last. */
    fun loadPoll(title: String): List<PollAnswer> = pollFlow.get().filter { it.pollTitle == title }

    /** Puts the loaded answers of poll [title] into the stored widget of that poll. */
    fun refreshPollWidget(title: String) {
        val answers = loadPoll(title)
        val widgets = widgetsFlow.get().map { widget ->
            if (widget.title != title || widget.settings !is WidgetSettings.PollWidgetSettings) widget
            else widget.copy(settings = WidgetSettings.PollWidgetSettings(answers.map { PollWidgetOptionResponse(it.id, it.answer, it.count, it.selected) }))
        }
        widgetsFlow.set(widgets)
    }

    /** A stored favourite as the widget list shows it. */
    fun toWidget(favorite: Widget): Widget = favorite

    /** A list that widget loads replace or extend, observable as LiveData. */
    class WidgetStore<T> {
        private val items = CopyOnWriteArrayList<T>()
        val live = MutableLiveData<List<T>>(emptyList())
        fun set(list: List<T>) { items.clear(); items.addAll(list); live.postValue(items.toList()) }
        fun add(item: T) { items.add(item); live.postValue(items.toList()) }
        fun get(): List<T> = items.toList()
    }

    val widgetsFlow = WidgetStore<Widget>()

    /**
     * The widgets of content app [appId], in the server's order, each with the data processWidgetResponse loaded
     * for it; the stored list is replaced.
     */
    suspend fun loadWidgets(appId: String): List<Widget> {
        val response = widgetApi.getWidgets("app-content-$appId")
        if (!response.isSuccessful) throw IllegalStateException("Widgets of $appId: HTTP ${response.code()}")
        val widgets = response.body().orEmpty().sortedBy { it.priority }.mapNotNull { it.toWidget() }
        val stores = listOf(primaryFlow, wikiWidgets, articleFlow, latestFlow)
        stores.forEach { it.set(emptyList()) }
        fileDetailsFlow.set(emptyList())
        flow<Any?> { processWidgetResponse(Response.success(widgets), this@WidgetRepositoryImpl) }.collect()
        val loaded = stores.flatMap { it.get() }.associateBy { it.id }
        return saveWidgets(widgets.map { loaded[it.id] ?: withStoredContent(it) }).first()
    }

    /** A single-file widget with the file processWidgetResponse loaded, a user profile widget with its stored user; others as they are. */
    private suspend fun withStoredContent(widget: Widget): Widget = when (val s = widget.settings) {
        is WidgetSettings.SingleFileWidgetSettings -> fileDetailsFlow.get().filterIsInstance<WidgetFileDetails>().firstOrNull { it.id == s.fileId }
            ?.let { widget.copy(content = WidgetContent.SingleFile(it.id, it.senderId ?: s.senderId, it.name ?: "", it.modified ?: 0L, it.senderName)) }
        // the holder hands the last three to ImageLoader.loadAvatar(url, initials, color)
        is WidgetSettings.UserProfileWidgetSettings -> contactDao.findContact(s.userId)?.let { c -> widget.copy(content = WidgetContent.ItemState(
            c.id, c.displayName, c.email, c.phone, c.department, c.externalWorkspaceMember, c.avatar, c.displayNameInitials, c.color)) }
        else -> null
    } ?: widget

    /** Votes for [optionId] of poll [widgetId] (or withdraws the vote) and returns the poll as the server now has it. */
    suspend fun vote(widgetId: String, optionId: String, selected: Boolean): Widget? {
        val response = if (selected) widgetApi.vote(widgetId, optionId) else widgetApi.deleteVote(widgetId, optionId)
        if (!response.isSuccessful) throw IllegalStateException("Vote on $widgetId: HTTP ${response.code()}")
        return response.body()?.toWidget()
    }

    /** The widget [widgetId] as the server has it now. */
    suspend fun getWidget(widgetId: String): Widget? {
        val response = widgetApi.getWidget(widgetId)
        if (!response.isSuccessful && response.code() != 404) throw IllegalStateException("Widget $widgetId: HTTP ${response.code()}")
        return response.body()?.toWidget()
    }

    /** The stored widget [widgetId]. */
    fun cachedWidget(widgetId: String): Widget? = widgetsFlow.get().firstOrNull { it.id == widgetId }
}

private val TYPES = mapOf(
    "teaser" to WidgetType.TEASER, "blog" to WidgetType.BLOG, "suggestedblogarticles" to WidgetType.RECOMMENDED_ARTICLES,
    "wikiarticle" to WidgetType.WIKI, "wiki" to WidgetType.WIKI_COMPOSITES,
    "bookmarking" to WidgetType.LIST_ARTICLE, "latestfiles" to WidgetType.LIST_ITEM, "downloads" to WidgetType.FILES_COMPOSITE,
    "singlefile" to WidgetType.FILE, "image" to WidgetType.IMAGE, "video" to WidgetType.VIDEO, "media" to WidgetType.IMPORTED_MEDIA,
    "text" to WidgetType.TEXT, "rte" to WidgetType.RICH_TEXT, "headline" to WidgetType.HEADLINE, "divider" to WidgetType.DIVIDER,
    "callout" to WidgetType.CALLOUT, "button" to WidgetType.BUTTON, "userprofile" to WidgetType.USER_PROFILE, "poll" to WidgetType.POLL
)

/** How the data behind a widget of a type is loaded (processWidgetResponse); types without one show their settings alone. */
private val KINDS = mapOf(
    WidgetType.BLOG to WidgetKind.ARTICLE_ITEMS, WidgetType.RECOMMENDED_ARTICLES to WidgetKind.PRIMARY_SINGLE,
    WidgetType.WIKI to WidgetKind.TEXT_AND_IMAGE, WidgetType.WIKI_COMPOSITES to WidgetKind.WIDGET_LIST,
    WidgetType.LIST_ITEM to WidgetKind.LATEST_FILES, WidgetType.FILE to WidgetKind.SINGLE_FILE, WidgetType.USER_PROFILE to WidgetKind.RELATED_USER
)

/** How many articles a blog or suggested-articles widget lists. */
private const val ARTICLES = 5

private fun Map<String, Any?>.str(key: String): String? = this[key]?.toString()
private fun Map<String, Any?>.bool(key: String): Boolean = this[key] == true
@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.maps(key: String): List<Map<String, Any?>> = (this[key] as? List<Map<String, Any?>>).orEmpty()

/** The widget of this response, or null for a type the app does not show. */
fun ContentWidgetResponse.toWidget(): Widget? {
    val type = TYPES[key] ?: return null
    val s = settings.orEmpty()
    val widgetSettings: WidgetSettings = when (type) {
        WidgetType.TEASER -> WidgetSettings.TeaserWidgetSettings(s.maps("slides").map { TeaserSlide(it.str("image"), it.str("headline"), it.str("url")) })
        WidgetType.BLOG -> WidgetSettings.LatestBlogArticleWidgetSettings(s.str("title"), senderId = s.str("senderId"), appId = s.str("appId"))
        WidgetType.RECOMMENDED_ARTICLES -> WidgetSettings.RecommendedArticleWidgetSettings(s.str("title"))
        WidgetType.WIKI -> WidgetSettings.WikiArticleWidgetSettings(s.str("appId"), s.str("articleId"))
        WidgetType.WIKI_COMPOSITES -> WidgetSettings.LatestRalroToWidgetSettings(s.str("title"), (s["size"] as? Number)?.toInt() ?: 5)
        WidgetType.LIST_ARTICLE -> WidgetSettings.BookmarkingWidgetSettings(s.str("title"), s.maps("bookmarks").map { Bookmark(it.str("title") ?: "", it.str("url") ?: "") })
        WidgetType.LIST_ITEM -> WidgetSettings.LatestFilesWidgetSettings(s.str("title"), s.str("senderId"))
        WidgetType.FILES_COMPOSITE -> WidgetSettings.DownloadsWidgetSettings(s.str("title"), s.maps("downloads"))
        WidgetType.FILE -> WidgetSettings.SingleFileWidgetSettings(s.str("fileId") ?: "", s.str("senderId") ?: "", s.str("customName"))
        WidgetType.IMAGE -> WidgetSettings.ImageWidgetSettings(s.str("senderId"), s.str("documentId"), s.str("linkUrl"))
        WidgetType.VIDEO -> WidgetSettings.VideoWidgetSettings(s.str("title"), s.str("description"), s.str("videoUrl"))
        WidgetType.IMPORTED_MEDIA -> WidgetSettings.MediaWidgetSettings((s["album"] as? Map<String, Any?> ?: s).let { MediaAlbum(it.str("title"), it.str("location"), it.str("description")) },
            s.maps("files").map { WidgetMediaFileResponse(it.str("id") ?: "", it.str("name"), it.str("contentType"), it.str("senderId"), it.bool("preview")) })
        WidgetType.TEXT -> WidgetSettings.TextWidgetSettings(s.str("text"))
        WidgetType.RICH_TEXT -> WidgetSettings.RTEWidgetSettings(s.str("html"))
        WidgetType.HEADLINE -> WidgetSettings.HeadlineWidgetSettings(s.str("text"))
        WidgetType.DIVIDER -> WidgetSettings.DividerWidgetSettings(s.str("text"))
        WidgetType.CALLOUT -> WidgetSettings.CalloutWidgetSettings(s.str("text"),
            CalloutAlertType.values().firstOrNull { it.name.equals(s.str("type")?.replace('-', '_'), true) } ?: CalloutAlertType.ALERT_INFO)
        WidgetType.BUTTON -> WidgetSettings.ButtonWidgetSettings(s.str("text"), s.str("linkUrl") ?: s.str("link"),
            ButtonType.values().firstOrNull { it.name.equals(s.str("type")?.replace('-', '_'), true) } ?: ButtonType.BTN_DEFAULT)
        WidgetType.USER_PROFILE -> WidgetSettings.UserProfileWidgetSettings(s.str("userId") ?: "", s.bool("showDetails"))
        WidgetType.POLL -> WidgetSettings.PollWidgetSettings(s.maps("options").map {
            PollWidgetOptionResponse(it.str("id") ?: "", it.str("answer"), (it["count"] as? Number)?.toInt() ?: 0, it["selected"] == true)
        })
        else -> WidgetSettings.Unknown
    }
    return Widget(id = id, type = type, settings = widgetSettings, title = title ?: id, kind = KINDS[type], key = key, slot = slot, priority = priority)
}

/** This option of poll [pollTitle] as an answer. */
fun PollWidgetOptionResponse.toPollAnswer(pollTitle: String) =
    WidgetRepositoryImpl.PollAnswer(id, answer, count, selected, pollTitle)
