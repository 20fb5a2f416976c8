/*
 * Binds one channel member row. The row view is a ContactListItemView built from the Anko context
 * and added to it, and bind sets its contact and a role label. The RoleTextProvider is fetched
 * from Koin lazily, once, on the first bind that has an item, and its contactChecker decides
 * whether the member is the current user. currentItem is the value ChannelContactSheetLauncher
 * reads to choose which member's sheet to show.
 */
package app.channel.details

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.internals.AnkoInternals
import app.colleagues.ContactListItemView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.io.model.UserRole
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import app.image.ImageLoader
import app.model.ChannelMemberItem
import app.list.CommentViewHolderBase
import app.list.ListItem
import role.RoleTextProvider

class ChannelMemberViewHolder(
    val context: AnkoContext<ChannelMembersAdapter>,
    imageLoader: ImageLoader
) : CommentViewHolderBase(ContactListItemView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(context), 0), imageLoader).also {
    /**
     * The new row view is added to the Anko context's view hierarchy before it is handed to the
     * base holder.
     */
    AnkoInternals.addView(context, it)
}), org.koin.core.component.KoinComponent {

    var currentItem: ChannelMemberItem? = null

    val selfChecker: Lazy<RoleTextProvider> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<RoleTextProvider>(
            RoleTextProvider::class, null, null
        )
    }

    override fun bind(item: ListItem?) {
        val memberItem = item as ChannelMemberItem?
        currentItem = memberItem
        // currentItem is set even when the item is null, so a rebound holder no longer points at
        // an earlier member.
        if (memberItem == null) return

        with(itemView as ContactListItemView) {
            contact = memberItem.member

            selfChecker.value.run {
                val isSelf = contactChecker.isCurrentUser(memberItem.member)
                val isAdmin = memberItem.role == UserRole.ADMIN
                val isGroup = memberItem.channel?.type == ChannelType.GROUP.name

                // The current user always gets shared_you, whatever the role. Another member gets
                // messaging_admin only if they are ADMIN in a channel whose type equals GROUP's
                // name. Everyone else gets "": for example, an admin in a non-group channel, or
                // any member when the item's channel is null.
                val label = when {
                    isSelf && isAdmin && isGroup -> application.getString(R.string.shared_you)
                    isSelf -> application.getString(R.string.shared_you)
                    isAdmin && isGroup -> application.getString(R.string.messaging_admin)
                    else -> ""
                }

                role = label
            }
        }
    }
}
