package extensions

import android.view.View

/** View timing helpers of the list screens. */
object DateFormats {

    /** The list's item animation duration in ms (its item animator's add duration), 0 without one. */
    fun animationDuration(view: View): Long =
        ((view as? androidx.recyclerview.widget.RecyclerView)?.itemAnimator?.addDuration) ?: 0L

    fun postDelayed(view: View, delayMillis: Long, runnable: Runnable) {
        view.postDelayed(runnable, delayMillis)
    }
}
