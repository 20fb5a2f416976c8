package app.wiki

import app.apps.CommentsInteractor
import app.config.ErrorStateHandler
import app.data.AppPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.coroutines.CoroutineContext

/**
 * The wiki app's data: articles are fetched from the server (api) and kept in the memory database's wiki
 * article DAO, which the screens observe. commentCounts holds the last comment count seen per article id.
 */
class WikiAppRepository(
    val api: CoyoApiInterface,
    val memoryDatabase: CoyoMemoryDatabase,
    val prefs: AppPreferences,
    val commentsInteractor: CommentsInteractor,
    val dispatcher: CoroutineContext,
    coyoErrorStateHandler: ErrorStateHandler
) {
    val errorHandler: ErrorStateHandler = coyoErrorStateHandler

    val wikiArticleDao get() = memoryDatabase.wikiArticleDao()

    val commentCounts: MutableMap<String?, Int> = mutableMapOf()

    /** Stores a like count that arrived for an article (a like event from the websocket). */
    fun setLikeCount(articleId: String, likes: LikeCountResponse) {
        wikiArticleDao.updateLikeCount(articleId, likes)
    }
}
