/*
 * Wraps a context in a theme and keeps the theme's resource ID readable.
 */
package app.peltavik

import android.content.Context
import android.view.ContextThemeWrapper

class ThemedContext(context: Context, @get:JvmName("getWrappedThemeResId") val themeResId: Int) : ContextThemeWrapper(context, themeResId)
