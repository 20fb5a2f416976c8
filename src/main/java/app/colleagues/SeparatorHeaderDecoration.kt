/*
 * Sticky header decoration that reuses a single SeparatorView and clears its text before each use.
 * Because isHeader returns false for every child, no row is treated as a header.
 */
package app.colleagues

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.StickyHeaderDecoration

class SeparatorHeaderDecoration(
    context: Context
) : StickyHeaderDecoration() {

    private val separatorView = SeparatorView(context)

    override fun prepareHeader(child: View, parent: RecyclerView) {
        separatorView.setText("")
    }

    override fun getHeaderView(): View = separatorView

    override fun isHeader(child: View, parent: RecyclerView): Boolean = false
}
