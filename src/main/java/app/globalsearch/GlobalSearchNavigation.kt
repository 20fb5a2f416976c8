package app.globalsearch

import android.content.Intent
import app.filedetails.CoyoFile
import com.quaranix.messenger.android.feature.Navigator

/** How the global search opens its results; the screens of other areas are started by class name. */
private fun Navigator.startScreen(className: String, configure: Intent.() -> Unit) {
    activity.startActivity(Intent().setClassName(activity, className).apply(configure))
}

/** The community [idOrSlug] (a community result: [appId] and [senderId] are not needed to open it). */
fun Navigator.openCommunity(appId: String, senderId: String, idOrSlug: String) =
    startScreen("com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity") {
        putExtra("communityIdOrSlug", idOrSlug)
    }

/** The details of [file]. */
fun Navigator.openFile(file: CoyoFile) =
    startScreen("com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity") {
        putExtra("file", file)
    }

/** The timeline post [id] with its comments. */
fun Navigator.openTimelinePost(id: String) =
    startScreen("com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity") {
        putExtra("timelineItemId", id)
    }
