/*
 * Supplies Resources taken from the Android context Koin was started with.
 */
package app.di

import android.content.res.Resources
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

val ResourcesProvider2: Definition<Resources> = {
    androidContext().resources
}
