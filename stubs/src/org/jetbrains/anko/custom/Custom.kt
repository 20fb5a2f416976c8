// Stands in for org.jetbrains.anko.custom.ankoView of Anko (not served on Maven Central): any view in the DSL.
package org.jetbrains.anko.custom

import android.content.Context
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.internals.AnkoInternals

inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T =
    AnkoInternals.initiateView(this, theme, factory, init)
