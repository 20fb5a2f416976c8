/*
 * Animator listener that makes the view visible and sets the visualizer's visibilityState to 2 on
 * start, then sets it to 1 on end.
 */
package app.channel.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer

class QuickToBottomAnimatorListener(
    private val visualizer: QuickToBottomVisualizer,
    private val view: View
) : AnimatorListenerAdapter() {

    private var hasCancelled: Boolean = false

    override fun onAnimationCancel(animation: Animator) { hasCancelled = true }

    override fun onAnimationEnd(animation: Animator) {
        visualizer.visibilityState = 1
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled run leaves
        // the view visible; the flag is reset on each start.
        if (!hasCancelled) view.visibility = View.INVISIBLE
    }

    override fun onAnimationStart(animation: Animator) {
        visualizer.visibilityState = 2
        hasCancelled = false
        view.visibility = View.VISIBLE
    }
}
