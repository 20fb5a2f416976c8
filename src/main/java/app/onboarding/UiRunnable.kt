package app.onboarding

import android.widget.Toast
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity

/**
 * Shows the onboarding error message resource on the UI thread; a null or 0 resource shows nothing.
 */
class UiRunnable(private val messageRes: Int?, private val activity: OnBoardingActivity) : Runnable {

    override fun run() {
        if (messageRes == null || messageRes == 0) return
        Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show()
    }
}
