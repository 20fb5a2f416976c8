/*
 * Shows the list of communities. On view creation it styles the pull-to-refresh control and wires
 * the RecyclerView with the injected layout manager, two decorations and the adapter. It then asks
 * the view model for fresh state and attaches view-model and store LiveData to observers tied to
 * the view's lifecycle. Item actions arrive as listener callbacks and are passed to the view
 * model. Opening a community navigates instead, and leaving first goes through a confirmation
 * dialog.
 */
package app.communities

import app.ui.decoration.CommunityPaddingSpec
import app.ui.decoration.CommunityDecorationSpec
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFragment
import app.content.DispatchingObserver
import app.observer.ObserverDispatcher
import app.repository.RefreshSignals
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentCommunitiesListBinding
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.hoc081098.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommunitiesListFragment : BaseFragment(R.layout.fragment_communities_list), CommunityActionListener {

    private val linearLayoutManager: LinearLayoutManager by inject()

    val viewModel: CommunitiesListViewModel by viewModel()
    val communitiesAdapter: CommunitiesAdapter by inject()
    private val dividerDecoration: CommunityDecorationSpec by inject()
    private val spacingDecoration: CommunityPaddingSpec by inject()
    val communitiesStore: RefreshSignals by inject()

    private val binding by viewBinding(FragmentCommunitiesListBinding::bind)

    /**
     * Every observer below is bound to viewLifecycleOwner, so a recreated view gets new observers
     * without duplicates piling up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefresh.apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.action_color))
            setOnRefreshListener { viewModel.requestRefresh() }
        }

        with(binding.recyclerView) {
            layoutManager = linearLayoutManager

            // RecyclerView applies decorations in the order they are added, so the divider is
            // handled before the spacing.
            addItemDecoration(dividerDecoration)
            addItemDecoration(spacingDecoration)
            adapter = communitiesAdapter
            emptyView = binding.emptyView
        }

        // The refresh is requested before the observers are attached, and LiveData hands its
        // latest value to each one once the view lifecycle is started.
        viewModel.refreshState()
        viewModel.appState.observe(viewLifecycleOwner, DispatchingObserver(binding, this))
        viewModel.isLoading.observe(viewLifecycleOwner, ObserverDispatcher(binding))
        viewModel.toastState.observe(viewLifecycleOwner, CommunityFragmentObserver(this, 0))
        communitiesStore.communitiesRefresh.observe(viewLifecycleOwner, CommunityFragmentObserver(this, 1))
    }

    /**
     * The lazily injected manager stays with this fragment across view recreations, and a
     * LayoutManager can belong to only one RecyclerView, so it must be detached here before the
     * next view reuses it.
     */
    override fun onDestroyView() {
        // Not through binding: it is already dropped with the view and would be bound again to the old one.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = null
        super.onDestroyView()
    }

    /**
     * Joining, requesting access and accepting an invite all end in the same joinCommunity call.
     */
    override fun onJoinClicked(item: Community) {
        viewModel.joinCommunity(item)
    }

    override fun onOpenClicked(item: Community) {
        try {
            // Only CantAccessCommunitiesException is caught; any other exception from navigation
            // propagates.
            getNavigator().openCommunity(item.id)
        } catch (e: CantAccessCommunitiesException) {
            // Navigation was refused; react to the view model's access event instead
            viewModel.accessDenied.removeObservers(viewLifecycleOwner)
            // Removing the earlier observers first keeps a single access observer, even when
            // opening fails again and again.
            viewModel.accessDenied.observe(viewLifecycleOwner, CommunityFragmentObserver(this, 3))
        }
    }

    override fun onRequestAccessClicked(item: Community) {
        viewModel.joinCommunity(item)
    }

    fun onRejectInvite(item: Community) {
        // Same view-model call as onRejectClicked, but run inside launch rather than called
        // directly.
        launch { viewModel.skipJoinCommunity(item) }
    }

    override fun onRejectClicked(item: Community) {
        viewModel.skipJoinCommunity(item)
    }

    override fun onAcceptClicked(item: Community) {
        viewModel.joinCommunity(item)
    }

    override fun onLeaveClicked(item: Community) {
        // Leaving is confirmed in CommunityLeaveDialog, which reports back to leaveCommunity.
        CommunityLeaveDialog().also { it.community = item; it.listener = this }
            .show(childFragmentManager, "CommunityLeaveDialog")
    }

    override fun leaveCommunity(community: Community) {
        viewModel.leaveCommunity(community)
    }
}
