package search

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.toVisibility
import app.util.net.applyBackground
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

class SearchFilterAdapter : RecyclerView.Adapter<SearchFilterAdapter.SearchFilterViewHolder>() {
    var searchFilters: ArrayList<SearchFilter> = arrayListOf()

    override fun getItemCount(): Int = searchFilters.size

    override fun onBindViewHolder(holder: SearchFilterViewHolder, position: Int) {

        val filter = searchFilters[position]
        // The last item of a group gets the rounded bottom background
        val cornerRadius = position == itemCount - 1 || searchFilters[position + 1].group != filter.group

        // Toggles the filter object captured at bind time, then redraws the row at its current
        // position.
        holder.view.setOnClickListener {
            val adapterPosition = holder.absoluteAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

            filter.selected = !filter.selected
            notifyItemChanged(adapterPosition)
        }

        val filterName: TextView = holder.view.findViewById(R.id.filterName)
        filterName.text = when (filter.id) {
            FilterDefaultIds.ALL.name -> filterName.context.getString(R.string.shared_all)
            FilterDefaultIds.NA.name -> filterName.context.getString(R.string.shared_na)
            else -> filter.name
        }
        // Selected filters get the action color and a visible check mark, and the others use n600.
        val filterColorRes = if (filter.selected) R.color.action_color else R.color.n600
        val filterColor = ContextCompat.getColor(filterName.context, filterColorRes)
        filterName.setTextColor(filterColor)

        val container: ConstraintLayout = holder.view.findViewById(R.id.searchFilterItemContainer)
        // Rows that end a group get the rounded bottom drawable, and the rest get a plain white
        // fill.
        container.applyBackground(
            if (cornerRadius) ContextCompat.getDrawable(holder.view.context, R.drawable.section_item_bottom_background)
            else ColorDrawable(holder.view.context.getColor(R.color.white))
        )

        val selected: ImageView = holder.view.findViewById(R.id.selected)
        selected.visibility =
            filter.selected.toVisibility()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterViewHolder {
        val viewGroup = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_item_search_filter, parent, false)
        return SearchFilterViewHolder(viewGroup)
    }

    /**
     * Clears every other filter but leaves the matching one as it was; it is not set to selected
     * here. Every filter sharing that id keeps its state.
     */
    fun selectOnly(id: String) {
        searchFilters.forEach {
            if (it.id != id) {
                it.selected = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Throws NoSuchElementException when no filter has this id, and only the first match is
     * cleared.
     */
    fun deselectById(id: String) {
        searchFilters.first { filter -> filter.id == id }.selected = false
        notifyDataSetChanged()
    }

    /** Shows [filters], marking as selected those whose id is in [selected]. */
    fun update(filters: MutableList<SearchFilter>, selected: MutableList<SearchFilter>) {
        filters.forEach { filter -> filter.selected = selected.any { it.id == filter.id } }
        searchFilters = ArrayList(filters)
        notifyDataSetChanged()
    }

    inner class SearchFilterViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
