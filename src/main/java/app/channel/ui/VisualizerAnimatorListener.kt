/*
 * Sets a QuickToBottomVisualizer's visibilityState as an animation runs: 3 and a visible view when
 * it starts, and 1 when it ends.
 */
package app.channel.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer

class VisualizerAnimatorListener(
    val visualizer: QuickToBottomVisualizer,
    val view: View
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        visualizer.visibilityState = 1
    }

    override fun onAnimationStart(animator: Animator) {
        visualizer.visibilityState = 3
        view.visibility = View.VISIBLE
    }

}
