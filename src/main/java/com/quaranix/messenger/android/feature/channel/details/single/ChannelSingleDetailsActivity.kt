/*
 * One-to-one version of the channel details screen, on ChannelDetailsViewModel. onCreate binds the
 * toolbar title to detailsTitle and puts the member adapter on the list. It also turns the bottom
 * action into archive, which opens the base class's dialog with false. Toolbar navigation goes to
 * a ChannelDetailsClickListener instead of calling finish directly. applyDetails writes the member
 * count, and updateState resets detailsState once editing ends.
 */
package com.quaranix.messenger.android.feature.channel.details.single

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.details.ChannelDetailsActivityBase
import app.channel.details.ChannelDetailsViewModel
import app.channeldetails.ChannelDetailsClickListener
import app.details.ChannelDetails
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsState
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Details of a one-to-one channel: its two members and the archive action. */
class ChannelSingleDetailsActivity : ChannelDetailsActivityBase<ChannelDetailsViewModel>(R.layout.activity_channel_details) {

    /**
     * Resolved lazily from the activity's scope, as on the group screen.
     */
    override val membersAdapter: ChannelMembersAdapter by lazy { scope.get() }

    override val viewModel: ChannelDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.channelDetailToolbar)
        toolbar.setNavigationOnClickListener(ChannelDetailsClickListener(this, 0))
        viewModel.detailsTitle.observe(this) { toolbar.title = it }
        findViewById<RecyclerView>(R.id.channelDetailsActivityRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ChannelSingleDetailsActivity)
            adapter = membersAdapter
        }
        findViewById<TextView>(R.id.channelDetailsActivityLeaveChannel).apply {
            setText(R.string.shared_archive)
            setOnClickListener { showLeaveOrArchiveDialog(false) }
        }
    }

    /**
     * The same plural formatting as the group screen: memberCount picks the form and is filled
     * into the text.
     */
    override fun applyDetails(details: ChannelDetails) {
        findViewById<TextView>(R.id.channelDetailsActivityMembersHeader).text =
            resources.getQuantityString(R.plurals.community_members_count, details.memberCount, details.memberCount)
    }

    /** Leaves edit mode; a one-to-one channel has nothing to edit, so only the state is reset. */
    fun updateState(editing: Boolean) {
        // updateState(true) leaves the state untouched.
        if (!editing) viewModel.detailsState.value = ChannelDetailsState.NONE
    }

    companion object {
        fun intent(context: Context, channelId: String): Intent =
            Intent(context, ChannelSingleDetailsActivity::class.java).putExtra("channelId", channelId)
    }
}
