/*
 * Builds WikiAppRepository from Koin-provided API, memory database, preferences, comments
 * interactor and error handler.
 */
package app.wiki

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val WikiRepositoryDefinition: Definition<WikiAppRepository> =
    lambda@{

        // The dispatcher is the one registered under the "ApiDispatcher" qualifier.
        return@lambda WikiAppRepository(
            api = get(),
            memoryDatabase = get(),
            prefs = get(),
            commentsInteractor = get(),
            dispatcher = get(named("ApiDispatcher")),
            coyoErrorStateHandler = get(),
        )
    }
