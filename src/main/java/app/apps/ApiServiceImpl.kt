package app.apps

import app.config.ErrorStateHandler
import app.persistence.dao.ArticleDao
import app.persistence.dao.DetailDao
import app.persistence.dao.FavoriteDao
import app.persistence.dao.ItemListDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** The homepage calls of the server (the feeds' homepage tabs) with the stores they fill. */
class ApiServiceImpl(
    val provideApi: CoyoApiInterface,
    val handler: ErrorStateHandler,
    val itemListDao: ItemListDao,
    val favoriteDao: FavoriteDao,
    val articleDao: ArticleDao,
    val detailDao: DetailDao,
    val dispatcher: CoroutineContext,
) {
    val apiInterface: CoyoApiInterface get() = provideApi

    /** Starts a new load: an error shown for the last one is cleared. */
    suspend fun refresh() = withContext(dispatcher) { handler.clearErrorState() }
}
