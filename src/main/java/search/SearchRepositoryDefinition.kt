package search

import app.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All three constructor arguments are resolved by type from the current scope.
 */
val SearchRepositoryDefinition: Scope.(ParametersHolder) -> SearchRepository = {
    SearchRepository(
        get(),
        get(),
        get()
    )
}
