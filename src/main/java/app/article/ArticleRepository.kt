package app.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.apps.NewsFeedViewModel
import app.model.ArticleData
import app.repository.Resource
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The news articles the app has fetched (the news feeds' store), by id. */
class ArticleRepository(private val newsStore: NewsFeedViewModel.NewsStore) {

    /** The stored article [id] (of app [appId], in community [communityId] if any); an error when it is not stored. */
    fun getArticle(id: String, communityId: String?, appId: String?): Flow<Resource<ArticleData>> = flow {
        val article = newsStore.find(id)
        emit(if (article != null) Resource.SuccessResult(article) else Resource.ErrorResult(UnsuccessfulRequestException, null))
    }

    /** The stored article's record (its fields, not the rendered body); null when it is not stored. */
    fun getStructuredData(id: String): LiveData<ArticleData?> = liveData { emit(newsStore.find(id)) }
}
