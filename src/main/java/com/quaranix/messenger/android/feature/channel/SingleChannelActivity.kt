/*
 * One-to-one chat screen on the same base as the group screen, but the title comes from the member
 * list, not the channel name, and details open ChannelSingleDetailsActivity.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.content.Intent
import app.channel.model.ChannelWithContactsModel
import app.channel.ui.GroupChannelActivity2

/** One-to-one chat screen; the title is the other member's name. The channel id comes in the "channelId" extra. */
class SingleChannelActivity : GroupChannelActivity2() {

    override fun openChannelDetails() {
        startActivity(com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity.intent(this, getChannelId()))
    }

    override fun initViews() {
        getBinding().titleView.text = ""
    }

    override fun bindChannel(channelWithContacts: ChannelWithContactsModel) {
        super.bindChannel(channelWithContacts)
        val me = scope.get<app.data.AppPreferences>().getUserId()
        // The first member whose id differs from the signed-in user's id is the other party; if
        // every member has the user's id (for example, only the user is listed), the title stays
        // empty.
        val other = channelWithContacts.channelContacts.firstOrNull { it.id != me }
        getBinding().titleView.text = other?.displayName ?: ""
    }

    companion object {
        const val EXTRA_CHANNEL_ID = "channelId"

        fun intent(context: Context, channelId: String): Intent =
            Intent(context, SingleChannelActivity::class.java).putExtra(EXTRA_CHANNEL_ID, channelId)
    }
}
