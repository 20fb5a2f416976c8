/*
 * Runnable that applies the visibility flag to one text view and sets its text only when textRes
 * is non-zero.
 */
package app.onboarding

import chat.view.toVisibility
import com.google.android.material.textview.MaterialTextView

internal class ErrorTextUpdater(
    private val view: MaterialTextView,
    private val visible: Boolean,
    private val textRes: Int
) : Runnable {

    override fun run() {
        view.visibility = toVisibility(visible)
        if (textRes != 0) {
            view.setText(textRes)
        }
    }
}
