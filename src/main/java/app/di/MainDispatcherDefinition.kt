/*
 * Exposes the coroutine main-thread dispatcher so classes can receive it by injection.
 */
package app.di

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import org.koin.core.definition.Definition

val MainDispatcherDefinition: Definition<MainCoroutineDispatcher> = {
Dispatchers.Main
}
