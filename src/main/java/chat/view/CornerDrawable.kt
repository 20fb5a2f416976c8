package chat.view

import android.graphics.drawable.GradientDrawable

/** A [GradientDrawable] with its own radius for each corner, clockwise from the top left. */
class CornerDrawable(
    val topLeft: Float,
    val topRight: Float,
    val bottomRight: Float,
    val bottomLeft: Float
) : GradientDrawable() {
    init {
        cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    }
}
