/*
 * Supplies a new CurrentUserHolder, which needs no dependencies.
 */
package app.di

import app.async.CurrentUserHolder
import org.koin.core.definition.Definition

val LocalStoreDefinition: Definition<CurrentUserHolder> = {
CurrentUserHolder()
}
