/*
 * Looks up favourites matching the query in the store resolved from Koin, converts each through
 * the repository into a homepage widget, and emits them as one list.
 */
package globalsearch

import app.persistence.dao.FavoriteDao
import kotlinx.coroutines.flow.FlowCollector
import app.homepage.model.Widget

/** The stored favourites, from the app's Koin graph. */
internal val WidgetRepositoryImpl.favoriteDao: FavoriteDao
    get() = org.koin.core.context.GlobalContext.get().get()

internal class GetWidgetsFlowLambda(
    private val repository: WidgetRepositoryImpl,
    private val query: String,
) {
    suspend operator fun invoke(collector: FlowCollector<List<Widget>>) {
        val favoriteDao: FavoriteDao = repository.favoriteDao
        // Each call emits once, so collectors get a single list rather than one widget at a time.
        collector.emit(
            favoriteDao
                .listFavorites(query)
                .map { repository.toWidget(it) },
        )
    }
}
