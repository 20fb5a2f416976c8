package app.globalsearch

import app.image.ImageLoader
import app.repository.TranslationsRepository

/**
 * Builds the adapter from four dependencies resolved in this scope. They are resolved in a
 * different order from the constructor arguments, so match them by type, not position.
 */
object ScopedViewModelDefinition : Function2<mk.b_2, jk.a_2, SearchResultsAdapter> {
    override fun invoke(scope: mk.b_2, it: jk.a_2): SearchResultsAdapter = scope.run {
        val fragment: GlobalSearchFragment = c(GlobalSearchFragment::class, null, null)
        val imageLoader: ImageLoader = c(ImageLoader::class, null, null)
        val translationsRepository: TranslationsRepository = c(TranslationsRepository::class, null, null)
        val itemListener: GlobalSearchItemListener = c(GlobalSearchItemListener::class, null, null)
        SearchResultsAdapter(
            translationsRepository,
            imageLoader,
            fragment,
            itemListener
        )
    }
}
