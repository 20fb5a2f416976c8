package observers

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.documents.DocumentsAppFragment
import app.documents.FileItem
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState

/** Hands each page list of a folder's files to the documents list and ends its loading state. */
class PagedItemsObserver(private val fragment: DocumentsAppFragment) : Observer<PagedList<FileItem>> {
    override fun onChanged(value: PagedList<FileItem>) {
        fragment.adapter.submitList(value)
        // The list may arrive before the view exists (observed from onCreate).
        if (fragment.view != null) {
            fragment.binding.recyclerView.setStateView(RecyclerViewSupportingEmptyState.State.LOADED)
        }
    }
}
