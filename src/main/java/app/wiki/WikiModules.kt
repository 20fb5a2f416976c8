/*
 * Registers the wiki app screen's dependencies in a Koin module.
 */
package app.wiki

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val wikiModule = module {
    // Everything here lives in a WikiAppFragment's scope, so scoped definitions yield one instance
    // per fragment scope.
    scope<WikiAppFragment> {
        viewModel(definition = WikiAppViewModelDefinition)

        // These qualifiers are the names WikiAppViewModelDefinition requests for its two String
        // IDs.
        scoped(named("senderId"), definition = WikiAppFragmentSenderId)

        scoped(named("appId"), definition = WikiAppFragmentAppId)

        scoped(definition = WikiAppPresenterDefinition)

        scoped(definition = WikiAppLayoutManagerDefinition)

        scoped(definition = WikiListDecorationDefinition)

        // Unlike the scoped entries, this yields a new WikiAppRepository on every resolution.
        factory(definition = WikiRepositoryDefinition)
    }
}
