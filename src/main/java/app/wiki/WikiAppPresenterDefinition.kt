/*
 * Creates a WikiAppPresenter bound to the scoped WikiAppFragment and a Koin-resolved translations
 * repository.
 */
package app.wiki

import org.koin.core.definition.Definition

val WikiAppPresenterDefinition: Definition<WikiAppPresenter> =
    lambda@{

        return@lambda WikiAppPresenter(
            fragment = get<WikiAppFragment>(),
            translationsRepository = get(),
        )
    }
