/*
 * Binds one liker row in the likes list. Each bind sets the name, resets the avatar to a
 * placeholder and clears the click listener, then fills in the avatar and click target according
 * to the liker's kind. A row of kind "user" looks up a local contact in a coroutine launched on
 * the adapter and applies it only if the holder still shows the same item. Any other kind is bound
 * at once from the item's sender data. Clicks are handed to a ClickDispatcher built from this
 * holder and either the found contact or the item.
 */
package app.likes.sheet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import app.timeline.ClickDispatcher
import app.timeline.TimelineCallback
import app.list.CommentViewHolderBase
import app.list.ListItem
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LikeItemViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    val likesAdapter: LikesAdapter,
    val onClickSender: TimelineCallback
) : CommentViewHolderBase(view) {

    /**
     * The latest item passed to bind. The contact branch compares against it by identity and drops
     * a lookup result once the row has been rebound to another item.
     */
    private var boundItem: LikeItem? = null

    /**
     * A null item does nothing and keeps the earlier binding. A non-null item that is not a
     * LikeItem throws ClassCastException.
     */
    override fun bind(item: ListItem?) {
        (item as LikeItem?)?.let { likeItem ->
            boundItem = likeItem
            val likeItemCommentTitle = view.findViewById<TextView>(R.id.itemContactSmallName)

            likeItemCommentTitle.text = likeItem.user.name

            // The placeholder and the cleared listener are set before branching, so a recycled row
            // never keeps the previous liker's avatar or click target while the lookup runs. If no
            // contact is found, they stay that way.
            view.findViewById<View>(R.id.itemContactSmallAvatarInclude)
                .findViewById<ImageView>(R.id.avatar_view_image)
                .setImageResource(R.drawable.ic_person_placeholder)
            view.setOnClickListener(null)

            when (likeItem.user.kind) {
                // Users are resolved from the local contacts first, then bound on the main thread.
                "user" -> likesAdapter.launch {
                    likesAdapter.viewModel.repository.database.contactDao().findContact(likeItem.user.id)
                        ?.let { liker ->
                            withContext(Dispatchers.Main) {
                                if (boundItem !== likeItem) return@withContext
                                view.setOnClickListener(ClickDispatcher(this@LikeItemViewHolder, liker))
                                imageLoader.loadContactAvatar(
                                    liker,
                                    view.findViewById<View>(R.id.itemContactSmallAvatarInclude)
                                        .findViewById<ImageView>(R.id.avatar_view_image),
                                    view.findViewById<View>(R.id.itemContactSmallAvatarInclude)
                                        .findViewById<TextView>(R.id.avatar_view_initials_text)
                                )
                            }
                        }
                }

                else -> {
                    view.setOnClickListener(ClickDispatcher(this, likeItem))
                    imageLoader.loadAvatar(
                        likeItem.user.sender.imageUrls.firstOrNull(), likeItem.user.sender.displayNameInitials, likeItem.user.sender.color,
                        view.findViewById<View>(R.id.itemContactSmallAvatarInclude).findViewById(R.id.avatar_view_image),
                        view.findViewById<View>(R.id.itemContactSmallAvatarInclude).findViewById(R.id.avatar_view_initials_text)
                    )
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
