/*
 * Assembles WikiAppViewModel from Koin, with appId and senderId taken from the fragment-scoped
 * string definitions.
 */
package app.wiki

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val WikiAppViewModelDefinition: Definition<WikiAppViewModel> =
    lambda@{

        // Both IDs are Strings, so only their qualifiers tell them apart, and a mismatched name
        // fails at resolution.
        return@lambda WikiAppViewModel(
            wikiRepository = get(),
            commentableRepository = get(),
            dispatcher = get(named("ApiDispatcher")),
            appId = get(named("appId")),
            senderId = get(named("senderId")),
            coyoErrorStateHandler = get(),
            translationsRepository = get(),
        )
    }
