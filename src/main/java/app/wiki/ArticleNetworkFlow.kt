package app.wiki

import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * The network half of ArticleDetailsFlow: fetches article [articleId] of wiki app [appId] in the user's language,
 * stores a successful body in the wiki article DAO (which ArticleDetailsFlow then emits from) and emits the
 * response.
 */
class ArticleNetworkFlow(
    private val repository: WikiAppRepository,
    private val articleId: String,
    private val languageTag: String,
    private val appId: String
) : suspend (FlowCollector<Response<WikiArticle>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Response<WikiArticle>>) {
        val response = repository.api.getWikiArticle(appId, articleId, languageTag)
        response.body()?.takeIf { response.isSuccessful }?.let { repository.wikiArticleDao.upsert(it) }
        collector.emit(response)
    }
}
