/*
 * Sets infoView fully transparent, applies the visibility, then animates alpha to 1, so every call
 * restarts the fade from zero.
 */
package app.onboarding

import chat.view.toVisibility

internal class FadeInRunnable(
    private val fragment: OnBoardingInitialFragment,
    private val visible: Boolean
) : Runnable {

    override fun run() {
        val infoView = fragment.binding.infoView
        infoView.alpha = 0f
        infoView.visibility = toVisibility(visible)
        infoView.animate().alpha(1f)
    }
}
