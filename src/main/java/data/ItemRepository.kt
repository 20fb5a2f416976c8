package data

/**
 * The news store as the repository module registers it (NetworkModules `single<ItemRepository>`,
 * built by DatabaseRepositoryFactory as app.repository.NewsRepository).
 */
interface ItemRepository
