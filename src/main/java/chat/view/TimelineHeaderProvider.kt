package chat.view

import com.quaranix.messenger.android.views.TimelineHeaderView

class TimelineHeaderProvider(private val view: TimelineHeaderView) : () -> Any? {
    override fun invoke(): Any? = view.viewModel.header
}
