/*
 * Bottom sheet that lists likers. On view creation it attaches the Koin-provided adapter and
 * layout manager to the recycler view and registers a LikesObserver on the view model's likes.
 * publish, its TimelineCallback entry point, navigates through a lazily built navigator. If
 * navigation throws, it switches to observing the error LiveData instead. The observers are owned
 * by the activity, so onDestroyView removes them itself.
 */
package app.likes.sheet

import app.timeline.navigateTo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFragment
import app.model.Sender
import app.snackbar.ClickListener
import app.timeline.TimelineCallback
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class LikesBottomSheetFragment : BaseFragment(), TimelineCallback {

    private val viewModel: LikesViewModel by viewModel()

    /**
     * These lazies use no locking, so they must first be touched on the main thread. Each one
     * resolves from koinScope on first use, and the instances outlive a view recreation.
     */
    private val likesAdapter by lazy(LazyThreadSafetyMode.NONE) { koinScope().get<LikesAdapter>() }
    private val layoutManager by lazy(LazyThreadSafetyMode.NONE) { koinScope().get<LinearLayoutManager>() }
    private val actionHandler by lazy(LazyThreadSafetyMode.NONE) { getNavigator() }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstance: Bundle?): View? {
        return layoutInflater.inflate(R.layout.bottom_sheet_likes_list, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (this.view?.findViewById<View>(R.id.likesListRecyclerView) as RecyclerView).adapter = likesAdapter
        (this.view?.findViewById<View>(R.id.likesListRecyclerView) as RecyclerView).layoutManager = layoutManager
        (this.view?.findViewById<View>(R.id.likesListClose) as AppCompatImageView)
            .setOnClickListener(ClickListener(this))

        // The owner is the activity, not the view lifecycle, so destroying the view does not
        // remove this observer; onDestroyView removes it by hand.
        viewModel.likesLiveData.observe(requireActivity(), LikesObserver(this, 0))
    }

    override fun onDestroyView() {
        (this.view?.findViewById<View>(R.id.likesListRecyclerView) as? RecyclerView)?.layoutManager = null
        super.onDestroyView()

        viewModel.likesLiveData.removeObservers(requireActivity())
    }

    override fun publish(sender: Sender) {
        try {
            actionHandler.navigateTo(sender)
        } catch (e: Exception) {
            // Removing this fragment's error observers first keeps repeated navigation failures
            // from stacking observers. Any exception from navigateTo lands here.
            viewModel.errorLiveData.removeObservers(this)
            viewModel.errorLiveData.observe(this, LikesObserver(this, 1))
        }
    }

    /** Shows the loaded likers. */
    fun showLikes(likes: List<LikeItem>) = likesAdapter.submitList(likes)

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
