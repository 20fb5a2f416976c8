/*
 * Supplies a TimelineInteractor built from five lookups by type, and types it here only as Any.
 */
package app.di

import app.apps.TimelineInteractor
import org.koin.core.definition.Definition

val ChatRepositoryDefinition: Definition<Any> = {
TimelineInteractor(get(), get(), get(), get(), get())
}
