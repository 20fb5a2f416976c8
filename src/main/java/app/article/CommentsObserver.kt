/*
 * One observer type serves several LiveData streams of a news details screen, and the integer
 * given at construction picks how each value is cast and handled. Kinds 0 to 6 expect, in order:
 * article readiness, a comments target id, a likes refresh request, a like count, subscription
 * state, a comment count and a relative link. Any other kind shows the value as a toast. Branches
 * reach into the owner fragment's view model, its child comments fragment or its views, so kinds 3
 * and 4 need the view to exist when a value arrives.
 */
package app.article

import androidx.lifecycle.Observer
import app.activity.BaseActivity
import app.timeline.showFragmentToast
import kotlinx.coroutines.launch
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.views.SocialComponents2
import kotlinx.coroutines.launch

class CommentsObserver(private val owner: NewsDetailsFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // Only a true value acts: the current article resource's data, if present, is
                // shown in a coroutine whose job is stored in readyJob.
                if (t as Boolean) {
                    owner.getViewModel().articleResource.value
                        ?.let { it.data }
                        ?.let { article ->
                            owner.readyJob = owner.launch {
                                owner.showArticle(article)
                            }
                        }
                }
            }
            1 -> {
                val targetId = t as String?
                try {
                    // A null id makes the !! throw, and the catch then registers a kind-7 observer
                    // on errorEvent, whose messages reach the else branch and show as toasts; a
                    // blank id loads nothing.
                    if (!targetId!!.isBlank()) {
                        // The comments are those of the loaded article the id names.
                        owner.getViewModel().articleLiveData.value?.data
                            ?.takeIf { it.id == targetId }
                            ?.let { owner.commentLoader.loadComments(it) }
                    }
                } catch (exception: Exception) {
                    owner.getViewModel().errorEvent.observe(owner.viewLifecycleOwner,
                        CommentsObserver(owner,7))
                }
            }
            2 -> {
                val refresh = t as Boolean

                // Subscribes to like updates for the article as the current user, then fetches the
                // current count in the view model's scope; nothing happens without a loaded news
                // item.
                if (refresh) {
                    owner.newsItem?.news?.let { article ->
                        val type = TargetTypeEnum.BLOG_ARTICLE

                        owner.getViewModel().subscribeToLikes(
                            type,
                            article.id,
                            owner.getPreferences().getUserId())

                        // init values of likesCount
                        owner.getViewModel().launch {
                            owner.getViewModel().refreshLikeCount(
                                type,
                                article.id,
                                article.senderId ?: "")
                        }
                    }
                }
            }
            3 -> {
                // A null count is ignored; otherwise the comments child fragment's counter and the
                // like button state both follow it.
                val likeCount = t as LikeCountResponse?
                if (likeCount != null) {
                    (owner.childFragmentManager.findFragmentById(R.id.commentsFragment) as
                        CommentsFragment).updateLikeCount(likeCount.count)

                    // The non-null cast throws if the view is gone or lacks this widget.
                    var socialComponents: SocialComponents2 =
                        owner.view?.findViewById<SocialComponents2>(R.id.socialComponents2) as SocialComponents2

                    socialComponents.setLikeState(likeCount.likedBySender)
                }
            }
            4 -> {
                val subscribed = t as Boolean

                var socialComponents: SocialComponents2 =
                    owner.view?.findViewById<SocialComponents2>(R.id.socialComponents2) as SocialComponents2

                socialComponents.setSubscribedState(subscribed)
            }
            5 -> {
                val commentsCount = t as Int
                (owner.childFragmentManager.findFragmentById(R.id.commentsFragment) as
                    CommentsFragment).updateCommentCount(commentsCount)
            }
            6 -> {
                val url = t as String
                (owner.requireActivity() as BaseActivity).coordinator.navigateFromUrl(
                    "https://" + owner.getPreferences().getDomain() + url)
            }
            else -> {
                // Kind 7 and any other unmatched kind end here, so the value must be a string
                // message.
                owner.showFragmentToast(t as String)
            }
        }
    }
}
