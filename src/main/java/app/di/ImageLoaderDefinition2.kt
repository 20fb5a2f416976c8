/*
 * Registers a ColorResolver singleton built from the context and storage definitions.
 */
package app.di

import app.async.ColorResolver
import org.koin.dsl.module

val imageLoaderModule = module {
    single { ColorResolver(context = get(), storage = get()) }
}
