// Stands in for Anko's layout DSL (org.jetbrains.anko, not served on Maven Central): view factories on a parent and
// the _LinearLayout/_FrameLayout/_RelativeLayout containers whose lparams give each child its LayoutParams.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.CheckBox
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    /**
     * Anko's _LinearLayout also has lparams overloads that take a weight, a context with an
     * AttributeSet, or source LayoutParams. This stub has only width, height and init, so a weight
     * has to be set inside init.
     */
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        val layoutParams = LinearLayout.LayoutParams(width, height)
        layoutParams.init()
        this.layoutParams = layoutParams
        return this
    }
}

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: FrameLayout.LayoutParams.() -> Unit = {}
    ): T {
        val layoutParams = FrameLayout.LayoutParams(width, height)
        layoutParams.init()
        this.layoutParams = layoutParams
        return this
    }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: RelativeLayout.LayoutParams.() -> Unit = {}
    ): T {
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        layoutParams.init()
        this.layoutParams = layoutParams
        return this
    }
}

private fun idOf(view: View): Int =
    if (view.id == View.NO_ID) throw AnkoException("Id is not set for $view") else view.id

fun RelativeLayout.LayoutParams.above(view: View) = addRule(RelativeLayout.ABOVE, idOf(view))
fun RelativeLayout.LayoutParams.below(view: View) = addRule(RelativeLayout.BELOW, idOf(view))
fun RelativeLayout.LayoutParams.alignParentBottom() = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
fun RelativeLayout.LayoutParams.centerInParent() = addRule(RelativeLayout.CENTER_IN_PARENT)

inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    AnkoInternals.initiateView(this, 0, { _LinearLayout(it) }, init)

inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout =
    AnkoInternals.initiateView(this, 0, { _FrameLayout(it) }, init)

inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout =
    AnkoInternals.initiateView(this, 0, { _RelativeLayout(it) }, init)

inline fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView =
    AnkoInternals.initiateView(this, 0, { TextView(it) }, init)

inline fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView =
    AnkoInternals.initiateView(this, 0, { ImageView(it) }, init)

inline fun ViewManager.imageButton(init: ImageButton.() -> Unit = {}): ImageButton =
    AnkoInternals.initiateView(this, 0, { ImageButton(it) }, init)

inline fun ViewManager.checkBox(init: CheckBox.() -> Unit = {}): CheckBox =
    AnkoInternals.initiateView(this, 0, { CheckBox(it) }, init)

inline fun ViewManager.chronometer(init: Chronometer.() -> Unit = {}): Chronometer =
    AnkoInternals.initiateView(this, 0, { Chronometer(it) }, init)
