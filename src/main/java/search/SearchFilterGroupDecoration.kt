/*
 * Gives the filter list a sticky header by telling the base decoration where groups begin and
 * filling in one shared FilterGroupSeparatorView. isHeader marks the first row and every row whose
 * group differs from the previous row's. prepareHeader then writes the title and description for
 * that row's group.
 */
package search

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.StickyHeaderDecoration
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.search.SearchFilterGroup
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

class SearchFilterGroupDecoration(
    context: Context,
    val adapter: SearchFilterAdapter
) :
    StickyHeaderDecoration() {

    val header: FilterGroupSeparatorView = FilterGroupSeparatorView(context)

    override fun prepareHeader(child: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(child)

        // Only CATEGORIES sets text; for any other group the shared header keeps whatever it
        // showed last.
        when (adapter.searchFilters[position].group) {
            SearchFilterGroup.CATEGORIES -> {
                header.setFilterTitle(parent.resources.getString(R.string.search_categories_title))
                header.setFilterDescription(parent.resources.getString(R.string.search_categories_subtitle))
            }
            else -> {
            }
        }
    }

    override fun getHeaderView(): View = header

    override fun isHeader(child: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(child)

        return if (position == 0) {
            true
        } else {
            // A child with a negative position gives null on both sides, and null equals null, so
            // such a child is never treated as a header.
            val current: SearchFilter? = if (position < 0) null else adapter.searchFilters[position]
            val previous: SearchFilter? = if (position <= 0) null else adapter.searchFilters[position - 1]

            previous?.group != current?.group
        }
    }
}
