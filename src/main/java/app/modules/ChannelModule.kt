package app.modules

import org.koin.core.module.Module

/**
 * The Koin modules the app's start loads: [coreModules] (infrastructure) and [featureModules]
 * (screens). The lists hold the modules that compile; a module joins with one line.
 * app.di.primaryAdapters / secondaryAdapters (AdapterLists.kt) list the same modules under their
 * first-commit names and replace these lists once all of them compile.
 */
object ChannelModule {

    val coreModules: List<Module> = listOf(
        startModule,
    )

    val featureModules: List<Module> = listOf(
        app.main.routing.MainModule,
    )
}
