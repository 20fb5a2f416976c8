package app.channel.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.view.ViewLayoutHelper

/**
 * An implementation of [RecyclerView.ItemDecoration] that shows one view as a sticky header.
 *
 * The header view is placed above or below the item that should be decorated.
 *
 * You have to provide functions to
 *
 * * return the header view used as decoration and
 * * to check if a certain item should be decorated as a header.
 *
 * With [prepareHeader] you can perform additional steps for a decorated item.
 */
abstract class StickyHeaderDecoration(
    val placedAbove: Boolean = true,
    val gap: Float = 0f
) : RecyclerView.ItemDecoration() {

    /**
     * Returns the header view.
     */
    abstract fun getHeaderView(): View
    /**
     * Checks if the current child item view is a header / should be decorated.
     */
    abstract fun isHeader(itemView: View, parent: RecyclerView): Boolean
    /**
     * Called for a decorated item before the header is laid out.
     */
    open fun prepareHeader(header: View, parent: RecyclerView) = Unit

    /**
     * Reserves the header's height above every decorated item. The offset is always on top,
     * whatever placedAbove is set to.
     */
    override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
        if(isHeader(child, parent)) {
            prepareHeader(child, parent)
            // Laid out before getHeaderHeight, because that height is read from the view's latest
            // layout.
            ViewLayoutHelper.layoutInParent(getHeaderView(), parent)
            outRect.set(0, getHeaderHeight(), 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.layoutManager ?: return
        val childCount = parent.childCount
        if(childCount <= 0) return
        // Only attached children are visited. The one shared header view is prepared and laid out
        // again for each decorated child, so each drawing shows that child's data.
        for (layoutPos in 0 until childCount) {
            val child = parent.getChildAt(layoutPos)
            if(isHeader(child, parent)) {
                prepareHeader(child, parent)
                ViewLayoutHelper.layoutInParent(getHeaderView(), parent)
                drawHeader(c, child, getHeaderView())
            }
        }
    }

    /**
     * Draws the header onto the supplied [Canvas].
     *
     * @param c Canvas to draw header on.
     * @param child The current child / item view.
     * @param header The prepared header view for decoration.
     */
    private fun drawHeader(c: Canvas, child: View, header: View) {
        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        c.save()
        // Example: child.y = 200 and header height 48 gives 152 when placed above. Child height
        // 100 with gap 8 gives 308 when placed below.
        val translateY = if(placedAbove) {
            child.y - getHeaderHeight() - gap
        } else {
            child.y + child.height + gap
        }
        c.translate(0f, translateY)
        header.draw(c)
        c.restore()
    }

    /**
     * Returns the header height from the header view, including margins.
     *
     * @return The height of the header in px.
     */
    fun getHeaderHeight(): Int {
        // Margins count only with MarginLayoutParams. Other params give their declared height,
        // which may be a negative constant such as WRAP_CONTENT. With no params the result is 0.
        return when {
            getHeaderView().layoutParams is ViewGroup.MarginLayoutParams -> {
                val layoutParams = getHeaderView().layoutParams as ViewGroup.MarginLayoutParams
                getHeaderView().height + layoutParams.bottomMargin + layoutParams.topMargin
            }
            getHeaderView().layoutParams != null -> getHeaderView().layoutParams.height
            else -> 0
        }
    }

    /**
     * Determine the position in the RecyclerView for the child view.
     *
     * @param child The item view.
     * @return The view position.
     */
    fun getChildPosition(child: View): Int =
        ((child.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition)
}
