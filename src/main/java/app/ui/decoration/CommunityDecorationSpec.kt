package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] between consecutive items from [decorationStartPosition] on; with
 * [includeEnd] the last item also gets [space] after it.
 */
class CommunityDecorationSpec(
    val space: Int,
    val decorationStartPosition: Int = 0,
    val includeEnd: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position > 0 && position >= decorationStartPosition) outRect.top = space
        if (includeEnd && position == state.itemCount - 1) outRect.bottom = space
    }
}
