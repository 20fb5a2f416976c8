package chat.view

import android.view.View
import android.view.ViewGroup

/** The list's full scroll range (its height when it is not a RecyclerView). */
fun ViewGroup.measureScrollRange(): Int = ViewUtils.measureScrollRange(this)

/** Runs [action] on [view]'s thread after [delayMs] milliseconds. */
fun scheduleScroll(view: View, delayMs: Int, action: Runnable) {
    view.postDelayed(action, delayMs.toLong())
}
