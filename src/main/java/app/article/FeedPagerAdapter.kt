package app.article

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.communities.CommunitiesInfoFragment
import app.content.ContentAppFragment
import app.documents.DocumentsAppFragment
import app.timeline.TimelineFragment
import com.quaranix.messenger.android.feature.apps.AppType
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse

/**
 * The pages of the feeds pager, one per app tab, in the order they were added. Each page is built
 * from the tab key: timeline, blog (news), file library, content or homepage app, info.
 */
class FeedPagerAdapter(
    fragment: Fragment,
    val feedType: FeedType,
    val spaceId: String?,
    val spaceSlug: String?,
    val canCreateTimelineItem: Boolean
) : FragmentStateAdapter(fragment) {

    val items = mutableListOf<AppResponse>()

    fun add(item: AppResponse) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun getItem(position: Int): AppResponse = items[position]

    /** The position of the first tab of this type, or -1. */
    fun positionOf(type: AppType): Int = items.indexOfFirst { it.key == type.key }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        val senderId = item.senderId ?: spaceId ?: ""
        val appId = item.id ?: ""
        return when (item.key) {
            AppType.TIMELINE.key -> TimelineFragment().apply {
                arguments = bundleOf(
                    "senderId" to senderId,
                    "senderName" to (spaceSlug ?: ""),
                    "feedType" to feedType,
                    "createTimelineItemPermission" to canCreateTimelineItem
                )
            }
            AppType.FILE_LIBRARY.key -> DocumentsAppFragment().apply {
                arguments = bundleOf(
                    "senderId" to senderId,
                    "rootFolderId" to item.id,
                    "documentAppRoot" to true,
                    "documentAppFolderName" to item.displayName
                )
            }
            AppType.CONTENT.key, AppType.HOMEPAGE.key -> ContentAppFragment().apply {
                arguments = bundleOf("contentAppId" to appId)
            }
            AppType.COMMUNITY_INFO.key, AppType.PAGE_INFO.key -> CommunitiesInfoFragment().apply {
                arguments = bundleOf("senderId" to senderId)
            }
            // "blog" and the other apps list articles: per app when the tab is an app of a sender.
            else -> NewsFragment().apply {
                arguments = bundleOf(
                    "loadPerApp" to appId.isNotEmpty(),
                    "senderId" to senderId,
                    "appId" to appId
                )
            }
        }
    }
}
