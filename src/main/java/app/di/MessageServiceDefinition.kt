/*
 * Builds a MessageService from one dependency resolved by type and the AppPreferences.
 */
package app.di

import app.data.AppPreferences
import app.repository.MessageService
import org.koin.core.definition.Definition

val MessageServiceDefinition: Definition<MessageService> = {
val appPreferences = get<AppPreferences>()
MessageService(get(), appPreferences)
}
