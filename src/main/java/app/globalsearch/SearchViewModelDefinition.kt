/*
 * Koin definition that builds GlobalSearchViewModel from the TranslationsRepository and
 * EntityListSource found in the given scope; the parameters holder is ignored.
 */
package app.globalsearch

import app.repository.EntityListSource
import app.repository.TranslationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchViewModelDefinition : (Scope, ParametersHolder) -> GlobalSearchViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): GlobalSearchViewModel {
        return GlobalSearchViewModel(
            scope.get(TranslationsRepository::class),
            scope.get(EntityListSource::class)
        )
    }
}
