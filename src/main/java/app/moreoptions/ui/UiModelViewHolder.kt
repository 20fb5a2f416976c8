/*
 * Base holder for search rows. bind renders a result, and subclasses may record that result in
 * currentUiModel.
 */
package app.moreoptions.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import search.SearchResultItems

abstract class UiModelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    var currentUiModel: SearchResultItems? = null
    abstract fun bind(uiModel: SearchResultItems)
}
