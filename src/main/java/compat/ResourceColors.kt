package compat

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Color resources resolved against a context's theme. */
object ResourceColors {
    object Resolver {
        fun resolve(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)
    }
}
