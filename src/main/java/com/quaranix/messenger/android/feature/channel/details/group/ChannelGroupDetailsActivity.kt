package com.quaranix.messenger.android.feature.channel.details.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.details.ChannelDetailsActivityBase
import app.channel.details.GroupChannelDetailsViewModel
import app.details.ChannelDetails
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Details of a group channel: name, members with their roles, leave. */
class ChannelGroupDetailsActivity : ChannelDetailsActivityBase<GroupChannelDetailsViewModel>(R.layout.activity_channel_details) {

    override val membersAdapter: ChannelMembersAdapter by lazy { scope.get() }

    override val viewModel: GroupChannelDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.channelDetailToolbar)
        toolbar.setNavigationOnClickListener { finish() }
        viewModel.channelLive.observe(this) { channel -> toolbar.title = channel.name ?: "" }
        findViewById<RecyclerView>(R.id.channelDetailsActivityRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ChannelGroupDetailsActivity)
            adapter = membersAdapter
        }
        findViewById<TextView>(R.id.channelDetailsActivityLeaveChannel).apply {
            setText(R.string.shared_leave)
            setOnClickListener { showLeaveOrArchiveDialog(true) }
        }
    }

    override fun applyDetails(details: ChannelDetails) {
        findViewById<TextView>(R.id.channelDetailsActivityMembersHeader).text =
            resources.getQuantityString(R.plurals.community_members_count, details.memberCount, details.memberCount)
    }

    companion object {
        fun intent(context: Context, channelId: String): Intent =
            Intent(context, ChannelGroupDetailsActivity::class.java).putExtra("channelId", channelId)
    }
}
