package app.repository

import app.config.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import data.ItemRepository
import kotlin.coroutines.CoroutineContext

/**
 * The news store of the repository module (DatabaseRepositoryFactory): the API, the database and the
 * "ApiDispatcher" its calls run on. The news feed itself loads through app.apps.NewsFeedViewModel.
 */
class NewsRepository(
    val errorStateHandler: ErrorStateHandler,
    val api: CoyoApiInterface,
    val coroutineDispatcher: CoroutineContext,
    val coyoDatabase: CoyoDatabase
) : ItemRepository
