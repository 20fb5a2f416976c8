/*
 * Shows the channels tab. The view model's channel list feeds the adapter and toggles an
 * empty-state text, and each edit of the search field goes to the view model. All collaborators
 * come from the fragment's Koin scope, and a refresh is requested each time the view is created.
 */
package app.channel.di

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.view.ChannelDividerDecoration
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The channels tab: the user's channels from the database, pinned first then newest, with a search
 * field that filters by channel name or member name.
 */
class DefaultChannelListFragment : ChannelListPresenter(), AndroidScopeComponent {

    /**
     * A Koin scope bound to this fragment, from which the adapter, controller, divider and view
     * model are taken.
     */
    override val scope: Scope by fragmentScope()

    /**
     * Set in onViewCreated; reading it before then throws.
     */
    lateinit var viewModel: ChannelListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_channel_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself owns the view model, so the view model outlives view recreation.
        viewModel = scope.getViewModel(owner = { org.koin.androidx.viewmodel.ViewModelOwner.from(this) })
        val adapter = scope.get<ChannelsAdapter>()
        val list = view.findViewById<RecyclerView>(R.id.channel_list_recycler_view)
        // The divider is resolved by the qualifier "ChannelDivider", so it must be declared under
        // that name or get throws.
        scope.get<ChannelListController>().attach(list, scope.get<ChannelDividerDecoration>(named("ChannelDivider")))
        val emptyText = view.findViewById<TextView>(R.id.channel_list_empty_text)
        // Observing with the view's lifecycle ends the observation when the view is destroyed, so
        // a recreated view doesn't stack observers.
        viewModel.channels.observe(viewLifecycleOwner) { channels ->
            adapter.submitList(channels)
            // A null or empty list shows the empty text; any rows hide it.
            emptyText.visibility = if (channels.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.emptyStateText.observe(viewLifecycleOwner) { emptyText.text = it }
        view.findViewById<EditText>(R.id.channel_list_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit sends the whole current text, or an empty string when the text is null.
            override fun afterTextChanged(s: Editable?) = viewModel.setSearchInput(s?.toString() ?: "")
        })
        // Runs after the observers are attached, on every view creation.
        viewModel.refreshChannels()
    }
}
