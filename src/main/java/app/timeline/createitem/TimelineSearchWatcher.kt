/*
 * On each edit, lowercases the text with the US locale and restarts the view model's search. Any
 * running searchJob is cancelled before a new coroutine calls handleTextInput, and a null Editable
 * is ignored.
 */
package app.timeline.createitem

import android.text.Editable
import app.ui.TextWatcherAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import kotlinx.coroutines.launch
import java.util.Locale

class TimelineSearchWatcher(private val activity: CreateTimelineItemActivity) : TextWatcherAdapter() {

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            val query = s.toString().lowercase(Locale.US)
            val viewModel = activity.viewModel
            viewModel.searchJob?.cancel()
            viewModel.searchJob = viewModel.launch {
                viewModel.handleTextInput(query)
            }
        }
    }
}
