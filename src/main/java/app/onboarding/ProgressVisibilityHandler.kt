package app.onboarding

import app.databinding.ProgressBinding

internal class ProgressVisibilityHandler(
    private val fragment: LoginPresenter,
    private val binding: ProgressBinding
) : Function1<Boolean, Unit> {

    /**
     * The change is posted to the UI thread, so callers can be on any thread.
     */
    override fun invoke(visible: Boolean) {
        fragment.requireActivity().runOnUiThread(
            ProgressVisibilityUpdater(
                binding,
                visible
            )
        )
    }
}
