package app.globalsearch

import android.view.View
import app.moreoptions.ui.UiModelViewHolder

/**
 * Click on a footer row of the results: hands the row's current model to the adapter's "show all"
 * listener ([type] 1 as the other footer rows; every type does the same).
 */
class SearchFooterClickListener(
    private val adapter: SearchResultsAdapter,
    private val holder: UiModelViewHolder,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val model = holder.currentUiModel ?: return
        adapter.onClickShowAll.onAction(model)
    }
}
