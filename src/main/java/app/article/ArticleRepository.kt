package app.article

import app.model.ArticleData
import app.persistence.dao.LikeCountDao
import app.repository.Resource
import androidx.lifecycle.asLiveData
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The news articles the app has stored (from the feeds), by id. */
class ArticleRepository(private val articleDao: LikeCountDao) {

    /** The stored article [id] (of app [appId], in community [communityId] if any), again on every change. */
    fun getArticle(id: String, communityId: String?, appId: String?): Flow<Resource<ArticleData>> =
        articleDao.watchArticle(id).map { if (it != null) Resource.SuccessResult(it) else Resource.ErrorResult(UnsuccessfulRequestException, null) }

    /** The stored article's record (its fields, not the rendered body), again on every change. */
    fun getStructuredData(id: String) = articleDao.watchArticle(id).asLiveData()
}
