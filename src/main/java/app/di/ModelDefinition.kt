package app.di

import app.network.interceptors.ModelHolder
import org.koin.dsl.module

val modelHolderDefinition = module {
    // One shared ModelHolder for every consumer in this Koin context.
    single<ModelHolder> { ModelHolder() }
}
