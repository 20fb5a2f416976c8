package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing around list items: [space] between neighbours and, with [includeEdge], also before
 * the first and after the last item. Items before [startPosition] get no spacing.
 */
class CommunityPaddingSpec(
    val space: Int,
    val includeEdge: Boolean = false,
    val startPosition: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position < startPosition) return
        val vertical = (parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)
            ?.orientation != RecyclerView.HORIZONTAL
        val first = position == startPosition
        val last = position == state.itemCount - 1
        val before = if (first) (if (includeEdge) space else 0) else space / 2
        val after = if (last) (if (includeEdge) space else 0) else space - space / 2
        if (vertical) {
            outRect.top = before
            outRect.bottom = after
            if (includeEdge) { outRect.left = space; outRect.right = space }
        } else {
            outRect.left = before
            outRect.right = after
        }
    }
}
