package app.di

import app.repository.ItemRepositoryImpl
import data.FeedRepositoryImpl
import org.koin.core.definition.Definition

/** NetworkModules' FeedRepositoryImpl single: wraps the module's FeedRepository single. */
val ChatRepositoryDefinition2: Definition<FeedRepositoryImpl> = { FeedRepositoryImpl(get()) }

/** NetworkModules' ItemRepositoryImpl single: the time-tracking entries and their upload. */
val ItemRepositoryImplDefinition: Definition<ItemRepositoryImpl> = { ItemRepositoryImpl(get(), get()) }
