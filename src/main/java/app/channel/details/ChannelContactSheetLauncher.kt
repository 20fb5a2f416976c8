/*
 * Shows the contact bottom sheet for the member the view holder is currently bound to. It passes
 * the channel, the contact and the activity's recreateHomeActivity flag as arguments under the
 * keys "channel", "contact" and "recreateHomeActivity", then returns the shown sheet.
 */
package app.channel.details

import android.os.Bundle
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter

class ChannelContactSheetLauncher(
    val holder: ChannelMemberViewHolder,
    val adapter: ChannelMembersAdapter
) : () -> ChannelContactBottomSheet? {
    override fun invoke(): ChannelContactBottomSheet? {
        // Nothing is shown and null is returned when the holder has no bound item, as after
        // bind(null).
        val item = holder.currentItem ?: return null
        val channelDetailsActivity = adapter.channelDetailsActivity
        val recreateHomeActivity = channelDetailsActivity.recreateHomeActivity
        val sheet = ChannelContactBottomSheet()
        val bundle = Bundle(2)
        bundle.putParcelable("channel", item.channel)
        bundle.putParcelable("contact", item.member)
        bundle.putBoolean("recreateHomeActivity", recreateHomeActivity)
        sheet.arguments = bundle
        sheet.show(channelDetailsActivity.supportFragmentManager, "ChannelContactBottomSheet")
        return sheet
    }
}
