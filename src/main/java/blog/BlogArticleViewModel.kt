/*
 * Fetches one blog article into a LiveData that first emits loading, then either success or error.
 * findArticle pages through the app's news list, 50 articles at a time, until the id appears or a
 * short page ends the list.
 */
package blog

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.repository.Resource
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import model.BlogArticle

/** Loads the article [articleId] of the blog app [appId] of [senderId]. */
class BlogArticleViewModel(
    private val api: CoyoApiInterface,
    private val senderId: String,
    private val appId: String,
    private val articleId: String
) : ViewModel() {

    @JvmField
    val articleLiveData: LiveData<Resource<BlogArticle>> = liveData {
        emit(Resource.LoadingResult())
        emit(
            try {
                val article = findArticle()
                if (article != null) Resource.SuccessResult(article)
                else Resource.ErrorResult(NoSuchElementException("blog article $articleId"))
            } catch (e: Exception) {
                Resource.ErrorResult(e)
            }
        )
    }

    /** The api lists a blog app's articles page by page: reads pages until the article shows. */
    private suspend fun findArticle(): BlogArticle? {
        var page = 0
        while (true) {
            val response = api.getAppNews(senderId, appId, page, PAGE_SIZE)
            // A failed page stops the search. The liveData block turns this exception into an
            // ErrorResult.
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code()}")
            val content = response.body()?.content.orEmpty()
            content.firstOrNull { it.id == articleId }?.let { return BlogArticle.from(it) }
            // A page shorter than PAGE_SIZE is the last one. With 120 articles, pages 0 and 1 hold
            // 50 each and page 2 holds 20, which ends the search with null if the id is absent. A
            // list whose length is an exact multiple of 50 costs one extra request for an empty
            // page.
            if (content.size < PAGE_SIZE) return null
            page++
        }
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
