/*
 * Posts a FadeInRunnable for the given visibility to the activity's UI thread, so it may be called
 * from any thread.
 */
package app.onboarding

internal class FadeInHandler(private val fragment: OnBoardingInitialFragment) :
    Function1<Boolean, Unit> {

    override fun invoke(visible: Boolean) {
        fragment.requireActivity().runOnUiThread(
            FadeInRunnable(
                fragment,
                visible
            )
        )
    }
}
