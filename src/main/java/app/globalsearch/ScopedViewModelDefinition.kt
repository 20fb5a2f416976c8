/*
 * Builds the search results adapter inside a Koin scope by resolving the fragment, image loader,
 * translations repository and item listener from that scope, then passing them to the adapter
 * constructor. All four must be resolvable from the scope, otherwise Koin throws during
 * resolution.
 */
package app.globalsearch

import app.image.ImageLoader
import app.repository.TranslationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScopedViewModelDefinition : Function2<Scope, ParametersHolder, SearchResultsAdapter> {
    override fun invoke(scope: Scope, it: ParametersHolder): SearchResultsAdapter = scope.run {
        val fragment: GlobalSearchFragment = get(GlobalSearchFragment::class)
        val imageLoader: ImageLoader = get(ImageLoader::class)
        val translationsRepository: TranslationsRepository = get(TranslationsRepository::class)
        val itemListener: GlobalSearchItemListener = get(GlobalSearchItemListener::class)
        SearchResultsAdapter(
            translationsRepository,
            imageLoader,
            fragment,
            itemListener
        )
    }
}
