package app.apps

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.config.ErrorStateHandler
import app.model.ArticleData
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * The news (blog articles) of the home feed and of single blog apps: fetched page by page from the
 * server into [newsDao], which hands them out as paged lists, newest first.
 */
class NewsFeedViewModel(
    val api: CoyoApiInterface,
    val errorHandler: ErrorStateHandler
) {
    val newsDao = NewsStore()

    /**
     * Fetches [pageSize] articles from [offset]: of app [appId] for an app feed, else of the
     * personal feed ([senderId] filters by sender when given).
     */
    suspend fun fetchNews(
        appFeed: Boolean,
        senderId: String,
        appId: String,
        pageSize: Int,
        offset: Int,
        senderType: String,
        senderFilter: String
    ) {
        try {
            val response = if (appFeed && senderId.isNotEmpty() && appId.isNotEmpty()) {
                api.getAppNews(senderId, appId, offset / pageSize, pageSize)
            } else {
                api.getNews(senderId.takeIf { it.isNotEmpty() }, null, offset / pageSize, pageSize)
            }
            if (response.isSuccessful) {
                newsDao.store(response.body()?.content.orEmpty().map { it.toArticleData(!appFeed) })
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /** The blog article [id] from the server; null when the server refuses it. */
    suspend fun fetchArticle(id: String): ArticleData? = try {
        api.getBlogArticle(id).body()?.toArticleData(false)
    } catch (e: Exception) {
        errorHandler.handle(e)
        null
    }

    /** The stored articles; every change rebuilds the lists handed out. */
    class NewsStore {
        private val lock = Any()
        private val articles = LinkedHashMap<String, ArticleData>()
        private val sources = mutableListOf<DataSource<*, *>>()

        fun getNews(): DataSource.Factory<Int, ArticleData> = factory { it.personalFeedItem }

        fun getNewsPerApp(appId: String): DataSource.Factory<Int, ArticleData> = factory { it.appId == appId }

        /** How many articles are stored for the app feed of [appId], or for the personal feed. */
        fun count(appFeed: Boolean, appId: String): Int =
            synchronized(lock) { articles.values.count { if (appFeed) it.appId == appId else it.personalFeedItem } }

        fun clearNews() = remove { it.personalFeedItem }

        /** The stored article [id], null when it is not stored. */
        fun find(id: String): ArticleData? = synchronized(lock) { articles[id] }

        fun clearNewsForApp(appId: String) = remove { it.appId == appId }

        /** Stores [list]; the lists handed out are rebuilt only when an article was new or changed. */
        fun store(list: List<ArticleData>) {
            val changed = synchronized(lock) { list.count { articles.put(it.id, it) != it } }
            if (changed > 0) invalidate()
        }

        /** Sets the like count of an article. */
        fun setLikeCount(articleId: String, count: Int) {
            synchronized(lock) {
                val article = articles[articleId] ?: return
                articles[articleId] = article.copy(
                    likeCountResponse = (article.likeCountResponse
                        ?: com.quaranix.messenger.android.io.model.receive.LikeCountResponse()).copy(count = count)
                )
            }
            invalidate()
        }

        private fun remove(filter: (ArticleData) -> Boolean) {
            synchronized(lock) { articles.values.removeAll(filter) }
            invalidate()
        }

        private fun factory(filter: (ArticleData) -> Boolean) = object : DataSource.Factory<Int, ArticleData>() {
            override fun create(): DataSource<Int, ArticleData> {
                val list = synchronized(lock) {
                    articles.values.filter(filter).sortedByDescending { it.publishDate ?: it.created ?: 0L }
                }
                return ListSource(list).also { synchronized(lock) { sources.add(it) } }
            }
        }

        private fun invalidate() {
            val current = synchronized(lock) { sources.toList().also { sources.clear() } }
            current.forEach { it.invalidate() }
        }
    }

    private class ListSource(private val list: List<ArticleData>) : PositionalDataSource<ArticleData>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<ArticleData>) {
            val position = computeInitialLoadPosition(params, list.size)
            val size = computeInitialLoadSize(params, position, list.size)
            callback.onResult(list.subList(position, position + size), position, list.size)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ArticleData>) {
            val end = minOf(list.size, params.startPosition + params.loadSize)
            callback.onResult(if (params.startPosition >= end) emptyList() else list.subList(params.startPosition, end))
        }
    }
}
