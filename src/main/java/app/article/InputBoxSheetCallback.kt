/*
 * Bottom-sheet callback for the news details screen: when a drag of the sheet starts while the
 * soft keyboard is open, it hides the keyboard from the input box and, 200 ms later, stops any
 * recording and delays press-to-talk through the given listener; slide offsets are ignored.
 */
package app.article

import android.view.View
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.views.InputBox
import com.google.android.material.bottomsheet.BottomSheetBehavior
import chat.InputBoxListener
import app.keyboard.KeyboardVisibility
import app.util.hideKeyboard

private class InputBoxSheetCallback(
    private val fragment: NewsDetailsFragment,
    private val inputBoxListener: InputBoxListener
) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // Other states, and a drag with the keyboard already closed, change nothing.
            if (KeyboardVisibility.isVisible(fragment.activity)) {
                fragment.view?.findViewById<View>(R.id.inputBox)!!.hideKeyboard()
                fragment.view?.findViewById<InputBox>(R.id.inputBox)!!
                    .postDelayed({
                        inputBoxListener.onStopRecording()
                        inputBoxListener.delayPressToTalk()
                    }, 200)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
