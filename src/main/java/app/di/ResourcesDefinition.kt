/*
 * Registers a NotificationTextRenderer singleton built from the resources of the Android context.
 */
package app.di

import app.messages.render.NotificationTextRenderer
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val notificationTextRendererDefinition = module {
    single<NotificationTextRenderer> {
        // androidContext() only works when Koin was started with an Android context.
        val context: android.content.Context = androidContext()
        NotificationTextRenderer(resources = context.resources)
    }
}
