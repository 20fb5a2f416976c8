/*
 * Layout manager whose smoothScrollToPosition builds a fresh LinearSmoothScroller for each call.
 * The scroller places the target row at the list's start edge and moves at a fixed time per inch
 * of travel.
 */
package com.quaranix.messenger.android.ui.recyclerview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager whose smoothScrollToPosition scrolls at a calmer, fixed speed and snaps
 * the target to the start.
 */
open class SmootherScrollingLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // SNAP_TO_START brings the target's start edge to the list's start, whichever
            // direction the scroll came from.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
            override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
            // Returns milliseconds per pixel: 50 ms per inch divided by dpi. At 420 dpi that is
            // about 0.119 ms per pixel, so 1000 pixels take about 119 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }
        // The target must be set before startSmoothScroll, which begins running the scroller.
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    companion object {
        /**
         * Time for one inch of scrolling, in milliseconds.
         */
        private const val MILLISECONDS_PER_INCH = 50f
    }
}
