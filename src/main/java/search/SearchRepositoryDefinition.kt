package search

import app.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The constructor argument is resolved by type from the current scope.
 */
val SearchRepositoryDefinition: Scope.(ParametersHolder) -> SearchRepository = {
    SearchRepository(
        get()
    )
}
