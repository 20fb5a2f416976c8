package app.util

import android.view.ViewGroup

/** Below this width (dp) a list shows compact rows. */
private const val COMPACT_WIDTH_DP = 360

/** Whether rows of [parent] are compact: the list (or, before layout, the screen) is narrower than 360 dp. */
fun compactModeOf(parent: ViewGroup): Boolean {
    val metrics = parent.resources.displayMetrics
    val widthPx = if (parent.width > 0) parent.width else metrics.widthPixels
    return widthPx / metrics.density < COMPACT_WIDTH_DP
}
