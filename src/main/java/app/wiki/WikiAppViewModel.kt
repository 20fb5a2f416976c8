package app.wiki

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.apps.CommentableRepository
import app.config.ErrorStateHandler
import app.repository.Resource
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlin.coroutines.CoroutineContext

/** A wiki app's article list (the app [appId] of sender [senderId]), loaded from the server once. */
class WikiAppViewModel(
    val wikiRepository: WikiAppRepository,
    val commentableRepository: CommentableRepository,
    val dispatcher: CoroutineContext,
    val appId: String,
    val senderId: String,
    val coyoErrorStateHandler: ErrorStateHandler,
    val translationsRepository: TranslationsRepository
) : ViewModel() {

    val articles: LiveData<Resource<List<WikiArticle>>> = liveData(dispatcher) {
        emit(Resource.LoadingResult())
        try {
            val response = wikiRepository.api.getWikiArticles(senderId, appId)
            val body = response.body()
            // kept in the wiki article DAO: an opened article shows this copy until the server's arrives
            if (response.isSuccessful) body?.forEach { wikiRepository.wikiArticleDao.upsert(it) }
            emit(if (response.isSuccessful && body != null) Resource.SuccessResult(body) else Resource.ErrorResult(java.io.IOException(response.message())))
        } catch (e: Exception) {
            coyoErrorStateHandler.handle(e)
            emit(Resource.ErrorResult(e))
        }
    }
}
