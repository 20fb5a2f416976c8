/*
 * Group chat screen on GroupChannelActivity2: the title is cleared in initViews and set to the
 * channel's name every time bindChannel runs, and opening details starts
 * ChannelGroupDetailsActivity for the same channel id.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.content.Intent
import app.channel.model.ChannelWithContactsModel
import app.channel.ui.GroupChannelActivity2

/** Chat screen of a group channel; the channel id comes in the "channelId" extra. */
class GroupChannelActivity : GroupChannelActivity2() {

    override fun openChannelDetails() {
        startActivity(com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity.intent(this, getChannelId()))
    }

    override fun initViews() {
        // Blank until the first bind, so no leftover text shows.
        getBinding().titleView.text = ""
    }

    override fun bindChannel(channelWithContacts: ChannelWithContactsModel) {
        super.bindChannel(channelWithContacts)
        // A channel with a null name leaves the title empty.
        getBinding().titleView.text = channelWithContacts.channel.name ?: ""
    }

    companion object {
        const val EXTRA_CHANNEL_ID = "channelId"

        fun intent(context: Context, channelId: String): Intent =
            Intent(context, GroupChannelActivity::class.java).putExtra(EXTRA_CHANNEL_ID, channelId)
    }
}
