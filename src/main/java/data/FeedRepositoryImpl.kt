package data

import app.repository.FeedRepository

/**
 * The app-wide likes repository as the repository module registers it (NetworkModules
 * `single<FeedRepositoryImpl>(definition = ChatRepositoryDefinition2)`), over the FeedRepository
 * single of the same module.
 */
class FeedRepositoryImpl(val feedRepository: FeedRepository)
