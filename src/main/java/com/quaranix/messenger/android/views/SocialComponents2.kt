package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * The like / comment / subscribe bar under an article or a timeline item: a like toggle with the
 * like count, the comment count, and a subscription toggle.
 */
class SocialComponents2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val likeButton = TextView(context)
    val likeCountText = TextView(context)
    val commentCountText = TextView(context)
    val subscribeButton = TextView(context)

    private var liked = false
    private var onLikeCount: ((Int) -> Unit)? = null

    /** Its listener hears of a changed count only: it may set the count again (the details screen's like count). */
    var likeCount: Int = 0
        set(value) {
            val changed = field != value
            field = value
            likeCountText.text = value.toString()
            if (changed) onLikeCount?.invoke(value)
        }

    var commentCount: Int = 0
        set(value) {
            field = value
            commentCountText.text = value.toString()
        }

    var isSubscribed: Boolean = false
        set(value) {
            field = value
            subscribeButton.isSelected = value
            subscribeButton.setText(if (value) R.string.social_unsubscribe else R.string.social_subscribe)
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        likeButton.setText(R.string.social_like)
        listOf(likeButton, likeCountText, commentCountText, subscribeButton).forEach {
            it.setPadding(16, 16, 16, 16)
            addView(it)
        }
        likeCount = 0
        commentCount = 0
        isSubscribed = false
    }

    /** Shows whether the current user likes the item. */
    fun setLikeState(likedBySender: Boolean) {
        liked = likedBySender
        likeButton.isSelected = likedBySender
        likeButton.setText(if (likedBySender) R.string.social_unlike else R.string.social_like)
    }

    fun isLiked(): Boolean = liked

    fun setSubscribedState(subscribed: Boolean) {
        isSubscribed = subscribed
    }

    /** Shows a like count answer of the server. */
    fun setLikes(likes: LikeCountResponse?) {
        if (likes != null) {
            setLikeState(likes.likedBySender)
            likeCount = likes.count
        }
    }

    fun setComments(comments: Int?) {
        commentCount = comments ?: 0
    }

    /** Shows the subscription of an item (anything with subscribedForNotifications). */
    fun setItem(item: app.apps.Commentable?) {
        if (item != null) isSubscribed = item.subscribedForNotifications
    }

    fun setOnLikeClickListener(listener: () -> Unit) {
        likeButton.setOnClickListener { listener() }
    }

    fun setOnLikeCountListener(listener: (Int) -> Unit) {
        onLikeCount = listener
    }

    fun setOnToggleSubscriptionClickListener(listener: () -> Unit) {
        subscribeButton.setOnClickListener { listener() }
    }
}
