/*
 * Helpers for building views under either a ViewGroup or a ViewAction parent, rejecting any other
 * ViewManager with an AnkoException.
 */
package app.peltavik

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.AnkoContext as ViewAction
import org.jetbrains.anko.AnkoException

fun <T : View> addViewTo(manager: ViewManager, view: T) {
    when (manager) {
        is ViewGroup -> manager.addView(view)
        is ViewAction<*> -> manager.addView(view, null)
        else -> throw AnkoException("$manager is the wrong parent")
    }
}

fun getParentContext(manager: ViewManager): Context = when (manager) {
    is ViewGroup -> manager.context
    is ViewAction<*> -> manager.ctx
    else -> throw AnkoException("$manager is the wrong parent")
}

fun wrapWithTheme(ctx: Context, themeResId: Int): Context {
    return when {
        // A zero theme ID means no theme, and a context already themed with the same ID is reused,
        // so nesting does not stack identical wrappers.
        themeResId == 0 -> ctx
        ctx is ThemedContext && ctx.themeResId == themeResId -> ctx
        else -> ThemedContext(ctx, themeResId)
    }
}
