package chat.view

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/** The theme's borderless ripple, as a drawable resource for setBackgroundResource. */
fun View.rippleBackground(): Int = themeResource(android.R.attr.selectableItemBackgroundBorderless)

/** The theme's bounded selection ripple, as a drawable resource for setBackgroundResource. */
fun View.selectableBackground(): Int = themeResource(android.R.attr.selectableItemBackground)

private fun View.themeResource(attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

/** Lays a detached view (a sticky header) out at the width of [parent], at its own wanted height. */
object ViewLayoutHelper {
    @JvmStatic
    fun layoutInParent(view: View, parent: ViewGroup) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
