/*
 * Runnable that maps the boolean to a view visibility with toVisibility and applies it to the
 * progress bar.
 */
package app.onboarding

import app.databinding.OnBoardingProgressBinding
import chat.view.toVisibility

internal class ProgressVisibilityUpdater(
    private val binding: OnBoardingProgressBinding,
    private val visible: Boolean
) : Runnable {

    override fun run() {
        binding.progressBar.visibility = toVisibility(visible)
    }
}
