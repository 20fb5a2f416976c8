package app.communities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.analytics.BaseFragment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.fruitcompany.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.NumberFormat

class CommunitiesInfoFragment : BaseFragment() {

    private val viewModel: CommunityDetailViewModel by viewModel()
    private var listener: CommunityActionListener? = null
    private val integerFormat: NumberFormat = NumberFormat.getIntegerInstance()

    /** Formats the member count shown on the info page. */
    val format: NumberFormat get() = integerFormat

    /** Asks in a sheet whether to leave [community]; the host's listener leaves it. */
    fun showDeleteDialog(community: Community) {
        CommunityLeaveDialog().also {
            it.community = community
            it.listener = listener
        }.show(childFragmentManager, "CommunityLeaveDialog")
    }

    /**
     * The listener is set only when the host context implements CommunityActionListener; otherwise
     * it stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CommunityActionListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_community_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, even if the
        // fragment itself remains.
        // Name, description and member count, as ObserverDispatcher's info branch fills them.
        viewModel.community.observe(viewLifecycleOwner, app.observer.ObserverDispatcher(this))
        viewModel.community.observe(viewLifecycleOwner, Observer { community ->

        })
    }
}
