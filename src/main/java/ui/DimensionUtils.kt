package ui

import android.app.Activity
import android.content.Context

/** dp to pixel conversions for the screen the context shows on. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)

    @JvmStatic
    fun dpToPixels(context: Context, dp: Int): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp(context: Context, dp: Int): Int = dpToPx(context, dp)

    /** Grid columns of [COLUMN_WIDTH_DP] that fit the screen width of [activity], at least [minSpan]. */
    @JvmStatic
    fun calculateSpanCount(activity: Activity, minSpan: Int): Int {
        val metrics = activity.resources.displayMetrics
        val widthDp = metrics.widthPixels / metrics.density
        return maxOf(minSpan, (widthDp / COLUMN_WIDTH_DP).toInt())
    }

    private const val COLUMN_WIDTH_DP = 180f
}
