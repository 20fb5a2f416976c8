// Stands in for org.jetbrains.anko.internals.AnkoInternals of Anko (not served on Maven Central): adding a view made
// by the DSL to its parent, the parent's context, and theming that context. The app's own copy of these three rules
// is app/peltavik/ViewHelpers.kt.
package org.jetbrains.anko.internals

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoException

object AnkoInternals {

    fun <T : View> addView(manager: ViewManager, view: T) = when (manager) {
        is ViewGroup -> manager.addView(view)
        is AnkoContext<*> -> manager.addView(view, null)
        else -> throw AnkoException("$manager is the wrong parent")
    }

    fun getContext(manager: ViewManager): Context = when (manager) {
        is ViewGroup -> manager.context
        is AnkoContext<*> -> manager.ctx
        else -> throw AnkoException("$manager is the wrong parent")
    }

    fun wrapContextIfNeeded(ctx: Context, theme: Int): Context =
        if (theme != 0 && (ctx !is AnkoContextThemeWrapper || ctx.ankoTheme != theme)) AnkoContextThemeWrapper(ctx, theme) else ctx

    /** Makes the view in the parent's (themed) context, runs init on it and adds it to the parent. */
    inline fun <T : View> initiateView(manager: ViewManager, theme: Int, factory: (Context) -> T, init: T.() -> Unit): T {
        val view = factory(wrapContextIfNeeded(getContext(manager), theme))
        view.init()
        addView(manager, view)
        return view
    }

    class AnkoContextThemeWrapper(base: Context, val ankoTheme: Int) : ContextThemeWrapper(base, ankoTheme)
}
