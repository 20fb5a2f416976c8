/*
 * Responds to bottom sheet state changes. When the user starts dragging the sheet while the soft
 * keyboard is visible, it dismisses the input box's panels. It then posts a CollapseSheetRunnable
 * built with the activity, to run on the input box 200 ms later.
 */
package app.timeline.details

import android.view.View
import app.util.keyboard.isSoftInputVisible
import chat.view.dismissPanels
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.views.InputBox
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TimelineDetailsSheetCallback(val activity: TimelineDetailsActivity) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Other states, and drags while the keyboard is hidden, are ignored.
        if (newState == BottomSheetBehavior.STATE_DRAGGING
            && activity.isSoftInputVisible()
        ) {
            activity.findViewById<InputBox>(R.id.inputBox).dismissPanels()
            activity.findViewById<InputBox>(R.id.inputBox).postDelayed(CollapseSheetRunnable(activity, 0), 200)
        }
    }

    /**
     * Slide offsets are not used.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
