package data

/**
 * The widget store as the repository module registers it (NetworkModules `single<ItemRepositoryExtra>`,
 * built by ChannelRepositoryFactory as globalsearch.WidgetRepositoryImpl).
 */
interface ItemRepositoryExtra
