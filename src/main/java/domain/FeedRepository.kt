package domain

/**
 * The feed repository as the repository module registers it (NetworkModules `single<FeedRepository>`,
 * built by ApiRepositoryDefinition as app.apps.FeedRepository); the likes of a feed go through
 * app.repository.FeedRepository.
 */
interface FeedRepository
