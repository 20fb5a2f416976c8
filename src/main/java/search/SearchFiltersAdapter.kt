/*
 * Shows the currently selected search filters as removable chips. update copies the given list and
 * redraws every row. Tapping a chip's remove icon passes that chip's filter to the
 * OnSearchFilterClickListener, which decides what happens next. The adapter itself does not change
 * selection flags or remove items.
 */
package search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

class SearchFiltersAdapter(
    val onSearchFiltersItemClick: OnSearchFilterClickListener
) : RecyclerView.Adapter<SearchFiltersAdapter.SelectedFilterViewHolder>() {
    var searchFilters: ArrayList<SearchFilter> = arrayListOf()

    override fun getItemCount(): Int = searchFilters.size

    override fun onBindViewHolder(holderSelected: SelectedFilterViewHolder, position: Int) {
        val filter = searchFilters[position]
        val removeButton: ImageView = holderSelected.view.findViewById(R.id.removeFilter)
        removeButton.setOnClickListener {
            // The position is read at click time, so the listener gets the filter now at that row
            // rather than the one captured at bind; a holder with no position ignores the tap.
            val adapterPosition = holderSelected.absoluteAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onSearchFiltersItemClick.onFilterClick(searchFilters[adapterPosition])
        }

        val filterName: TextView = holderSelected.view.findViewById(R.id.filterName)
        // The ALL and NA ids show localized labels, the same way as in SearchFilterAdapter.
        filterName.text = when (filter.id) {
            FilterDefaultIds.ALL.name -> filterName.context.getString(R.string.shared_all)
            FilterDefaultIds.NA.name -> filterName.context.getString(R.string.shared_na)
            else -> filter.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedFilterViewHolder {
        val viewGroup = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_item_selected_search_filters, parent, false)
        return SelectedFilterViewHolder(viewGroup)
    }

    /** Shows the selected filters as chips. */
    fun update(filters: List<SearchFilter>) {
        // The list is copied, so later changes to the caller's list don't show until update is
        // called again, though the items themselves are still shared.
        searchFilters = ArrayList(filters)
        notifyDataSetChanged()
    }

    inner class SelectedFilterViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
