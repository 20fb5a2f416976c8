/*
 * Returns Glide's request manager for the Android context, cast to the AppGlideRequests type.
 */
package app.di

import app.glide.AppGlideRequests
import com.bumptech.glide.Glide
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

val GlideRequestManagerDefinition: Definition<AppGlideRequests> = {
Glide.with(androidContext()) as AppGlideRequests
}
