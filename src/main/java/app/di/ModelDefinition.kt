/*
 * Registers NetworkService, imported under the alias ModelHolder, as a singleton.
 */
package app.di

import com.quaranix.messenger.android.io.network.NetworkService as ModelHolder
import org.koin.dsl.module

val modelHolderDefinition = module {
    single<ModelHolder> { ModelHolder() }
}
