// Stands in for Anko's ConstraintLayout DSL (org.jetbrains.anko.constraint.layout, not served on Maven Central).
package org.jetbrains.anko.constraint.layout

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.jetbrains.anko.wrapContent

/**
 * Extends AndroidX ConstraintLayout, whereas Anko's _ConstraintLayout extends the support
 * library's one.
 */
open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: ConstraintLayout.LayoutParams.() -> Unit = {}
    ): T {
        val layoutParams = ConstraintLayout.LayoutParams(width, height)
        layoutParams.init()
        layoutParams.validate()
        this.layoutParams = layoutParams
        return this
    }
}
