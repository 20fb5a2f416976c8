package scroll

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.ui.recyclerview.ScrollBehavior

/** A list and what it does when new content arrives (app.onboard.login.Observer kind 7). */
class ListScrollHandler(
    val recyclerView: RecyclerView,
    var scrollBehavior: ScrollBehavior = ScrollBehavior.KEEP_POSITION
)
