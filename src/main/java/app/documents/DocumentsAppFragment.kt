/*
 * Shows one folder level of the documents app as a paged list and routes taps from it. The view
 * model, adapter, layout manager and padding decoration come from Koin. The view model's file
 * details and paged items are observed from onCreate, and onViewCreated wires the binding and the
 * list. The view model's enabled flag decides whether the decoration is added, whether retry is
 * hidden and which background is used. It also decides whether folder taps go to the navigator or
 * to the host activity.
 */
package app.documents

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.BaseFragment
import app.databinding.FragmentDocumentsAppBinding
import app.moreoptions.DocumentMoreOption
import app.moreoptions.MoreOptionItem
import app.snackbar.ClickListener
import app.timeline.MoreOptionsListener
import app.timeline.TimelineBottomSheet
import app.util.toFileEntity
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState
import com.hoc081098.viewbindingdelegate.viewBinding
import app.ui.decoration.CommunityPaddingSpec
import observers.PagedItemsObserver
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

class DocumentsAppFragment : BaseFragment(R.layout.fragment_documents_app), FileClickListener,
    MoreOptionsListener {

    private val viewModel by viewModel<FileDetailsViewModel>(owner = { ViewModelOwner.from(this, this) })

    val binding by viewBinding(FragmentDocumentsAppBinding::bind)

    val adapter: DocumentsAdapter by inject()

    private val layoutManager: LinearLayoutManager by inject()

    private val decoration: CommunityPaddingSpec by inject()

    private var listener: DocumentsAppListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host doesn't implement DocumentsAppListener, and then folder taps in
        // disabled mode do nothing.
        if (context is DocumentsAppListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed against the fragment rather than the view lifecycle, so the observers stay
        // registered across view recreation until onDestroy.
        viewModel.fileDetails.observe(this, FileDetailsObserver.observer)
        viewModel.pagedItems.observe(this, PagedItemsObserver(this))
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()

        val name = viewModel.fileId
        // A null or blank id leaves the current action bar title unchanged.
        if (!name.isNullOrBlank()) {
            (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            this.viewModel = this@DocumentsAppFragment.viewModel
            // Data-binding expressions follow the view's lifecycle, not the fragment's.
            lifecycleOwner = viewLifecycleOwner

            with(recyclerView) {
                layoutManager = this@DocumentsAppFragment.layoutManager
                adapter = this@DocumentsAppFragment.adapter
                setEmptyView(emptyView)
                setProgressBar(progressBar)
                // The list starts in the loading state.
                setStateView(RecyclerViewSupportingEmptyState.State.LOADING)
                if (this@DocumentsAppFragment.viewModel.enabled) {
                    addItemDecoration(decoration)
                }
            }

            binding.retryButton.setOnClickListener(ClickListener(this@DocumentsAppFragment))
            // Retry is shown only when enabled is false.
            binding.retryButton.isGone = this@DocumentsAppFragment.viewModel.enabled

            container.setBackgroundResource(
                if (this@DocumentsAppFragment.viewModel.enabled) R.color.n35 else R.color.background_white
            )
        }
    }

    /** The scoped layout manager outlives the view: the next list view (back from a folder) takes it over. */
    override fun onDestroyView() {
        // A LayoutManager may be attached to only one RecyclerView at a time, so it is released
        // before this view goes away.
        view?.findViewById<RecyclerViewSupportingEmptyState>(R.id.documentsAppRecyclerView)?.layoutManager = null
        super.onDestroyView()
    }

    override fun onMoreOptionsClick(file: FileDetails) {
        // Passing this makes the sheet's copy-link and delete callbacks come back here, and a
        // missing sender id becomes an empty string.
        TimelineBottomSheet().showOptions(
            childFragmentManager,
            DocumentMoreOption(file.id, file.senderId.orEmpty(), file.name),
            false,
            this
        )
    }

    override fun <T : MoreOptionItem> onCopyLink(moreOptionItem: T) {
        // Any option type other than DocumentMoreOption fails the cast, and the toast is skipped
        // while the fragment is detached.
        val message = getNavigator().getOptionMessage(moreOptionItem as DocumentMoreOption)
        context?.let { ctx -> ViewUtils.showToast(ctx, message) }
    }

    override fun <T : MoreOptionItem> onDeleteItem(moreOptionItem: T) = Unit

    override fun onFileClick(file: FileDetails) {
        // Only folder == true opens a folder; null or false opens the file through the navigator.
        if (file.folder == true) {
            if (viewModel.enabled) {
                getNavigator().selectFolder(file.id, file.senderId, file.name)
            } else {
                listener?.onFolderOpened(file)
            }
        } else {
            getNavigator().open(file.toFileEntity())
        }
    }
}
