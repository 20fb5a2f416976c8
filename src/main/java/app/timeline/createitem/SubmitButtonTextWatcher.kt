/*
 * Enables the activity's submit menu item only while the text is non-null and not blank and no
 * submission is running. When the menu item is still null, the call is skipped.
 */
package app.timeline.createitem

import app.ui.TextWatcherAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

class SubmitButtonTextWatcher(private val activity: CreateTimelineItemActivity) : TextWatcherAdapter() {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val isDisabled = s == null || s.isBlank() || activity.isSubmitting
        val isEnabled = !isDisabled
        activity.submitMenuItem?.setEnabled(isEnabled)
    }
}
