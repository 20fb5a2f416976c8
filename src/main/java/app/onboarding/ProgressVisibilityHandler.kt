/*
 * Lets callers on any thread show or hide the progress bar by posting a ProgressVisibilityUpdater
 * to the activity's UI thread.
 */
package app.onboarding

import app.databinding.OnBoardingProgressBinding

internal class ProgressVisibilityHandler(
    private val fragment: OnBoardingDomainFragment,
    private val binding: OnBoardingProgressBinding
) : Function1<Boolean, Unit> {

    override fun invoke(visible: Boolean) {
        fragment.requireActivity().runOnUiThread(
            ProgressVisibilityUpdater(
                binding,
                visible
            )
        )
    }
}
