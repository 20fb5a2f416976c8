/*
 * Builds EvtaRiaViewModel from the scope: the page DAO and repository, the coroutine context
 * registered as "ApiDispatcher", the scoped feed source factory and the translations repository;
 * parameters are unused.
 */
package app.evtaria

import androidx.paging.DataSource
import app.apps.PageRepository
import app.persistence.dao.PageDao
import app.repository.TranslationsRepository
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PageViewModelFactory : (Scope, ParametersHolder) -> EvtaRiaViewModel {
    override fun invoke(scopedResolver: Scope, parameters: ParametersHolder): EvtaRiaViewModel {
        val pageDao = scopedResolver.get<PageDao>()
        val pageRepository = scopedResolver.get<PageRepository>()
        // Every coroutine the view model launches runs on this context.
        val apiCallDispatcher = scopedResolver.get<CoroutineContext>(named("ApiDispatcher"))
        val dataSourceFactory = scopedResolver.get<DataSource.Factory<Int, PageItem>>()
        val translationsRepository = scopedResolver.get<TranslationsRepository>()

        return EvtaRiaViewModel(pageRepository, pageDao, apiCallDispatcher, dataSourceFactory, translationsRepository)
    }
}
