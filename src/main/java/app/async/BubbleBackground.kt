package app.async

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.quaranix.messenger.android.util.BubblePosition

/**
 * The background of a chat bubble: rounded 18dp, with the corners on the sender's side cut to 6dp
 * where the bubble touches the previous (top) or next (bottom) bubble of the same sender. A start
 * anchored bubble (one hanging from a header) also cuts its top corner on that side.
 */
fun createSideBackground(
    context: Context,
    position: BubblePosition,
    backgroundColorRes: Int,
    borderColorRes: Int?,
    startAnchored: Boolean
): GradientDrawable {
    val density = context.resources.displayMetrics.density
    val big = 18 * density
    val small = 6 * density
    val left = position.ordinal < BubblePosition.RIGHT_SINGLE.ordinal
    val topCut = startAnchored || position in setOf(BubblePosition.LEFT_IN_BETWEEN, BubblePosition.LEFT_END, BubblePosition.RIGHT_IN_BETWEEN, BubblePosition.RIGHT_END)
    val bottomCut = position in setOf(BubblePosition.LEFT_START, BubblePosition.LEFT_IN_BETWEEN, BubblePosition.RIGHT_START, BubblePosition.RIGHT_IN_BETWEEN)
    val topLeft = if (left && topCut) small else big
    val topRight = if (!left && topCut) small else big
    val bottomRight = if (!left && bottomCut) small else big
    val bottomLeft = if (left && bottomCut) small else big
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        setColor(ContextCompat.getColor(context, backgroundColorRes))
        borderColorRes?.let { setStroke(density.toInt().coerceAtLeast(1), ContextCompat.getColor(context, it)) }
    }
}
