@file:JvmName("SenderNavigation")

package app.timeline

import app.model.Sender
import app.model.TimelineItem
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.model.receive.TimelineItemType

/**
 * Opens the profile of an author (of an article, a post, a comment or a like): a user's profile,
 * else the page or workspace the sender is.
 */
fun Navigator.openSenderProfile(sender: Sender) {
    val key = sender.slug?.takeIf { it.isNotEmpty() } ?: sender.id
    when (sender.typeName) {
        null, "", "user" -> openProfile(sender.id)
        "page" -> openPage(key)
        "workspace", "community" -> openWorkspace(key)
        else -> openProfile(sender.id)
    }
}

/** The likers sheet's name for [openSenderProfile]. */
fun Navigator.navigateTo(sender: Sender) = openSenderProfile(sender)

/** Opens the event, page or workspace a post shares; [targetId] is the shared target's id. */
fun Navigator.openSharedItem(item: TimelineItem, targetId: String) {
    when (item.type) {
        TimelineItemType.EVENT -> openUrl(eventUrl(targetId))
        TimelineItemType.PAGE -> openPage(targetId)
        TimelineItemType.COMMUNITY -> openWorkspace(targetId)
        else -> Unit
    }
}
