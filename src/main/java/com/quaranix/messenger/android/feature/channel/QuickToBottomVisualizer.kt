/*
 * Shows and hides the scroll-to-unread button as the message list moves. The constructor registers
 * the object with the activity's lifecycle, ON_CREATE attaches the scroll listener to the message
 * list, and each scroll event chooses a fade-out or fade-in based on how near the bottom the list
 * is. visibilityState is shared with the animator listeners, which receive this object, and the
 * scroll listener reads it to decide whether to skip a fade. A null activity turns every step into
 * a no-op.
 */
package com.quaranix.messenger.android.feature.channel

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.MessagesBaseActivity
import app.channel.ui.QuickToBottomAnimatorListener
import app.channel.ui.VisualizerAnimatorListener

class QuickToBottomVisualizer(private val activity: MessagesBaseActivity?) : LifecycleObserver {
    /**
     * The scroll listener only compares this with 2 and 3. It starts at 1 and is public, so code
     * holding this object, such as the animator listeners, can set it.
     */
    var visibilityState = 1

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val activity = activity ?: return
            val scrollToUnreadMessageView = activity.channelViews().scrollToUnreadCountView
            // Assumes a LinearLayoutManager; any other manager makes this cast throw. With
            // reverseLayout, position 0 sits at the bottom, so the first visible item gives the
            // distance from the bottom.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val position = if (layoutManager.reverseLayout) {
                layoutManager.findFirstVisibleItemPosition()
            } else {
                layoutManager.findLastCompletelyVisibleItemPosition()
            }
            if (position != -1) {
                // Positions 0 to 3 count as near the bottom: position 2 fades the button to alpha
                // 0 over 200 ms, while position 4 fades it in. A position of -1, when nothing
                // qualifies, changes nothing.
                if (position <= 3) {
                    // Close to the bottom: fade the button out unless that is already under way
                    val skipHide = if (scrollToUnreadMessageView.visibility == View.VISIBLE) visibilityState == 2 else visibilityState != 3
                    if (!skipHide) {
                        // Cancelling first stops any opposite fade still running, so the two
                        // animations never fight over alpha.
                        scrollToUnreadMessageView.animate().cancel()
                        scrollToUnreadMessageView.animate().alpha(0.0f).setInterpolator(interpolator).setDuration(200L)
                            .setListener(QuickToBottomAnimatorListener(this@QuickToBottomVisualizer, scrollToUnreadMessageView))
                    }
                } else {
                    // Scrolled away from the bottom: fade the button in, or refresh it while there are unread messages
                    val skipShow = if (scrollToUnreadMessageView.visibility != View.VISIBLE) visibilityState == 3 else visibilityState != 2
                    // A positive unread count overrides the skip, so the fade-in restarts on every
                    // scroll event while unread messages exist.
                    if (!skipShow || scrollToUnreadMessageView.count > 0) {
                        scrollToUnreadMessageView.animate().cancel()
                        scrollToUnreadMessageView.animate().alpha(1.0f).setInterpolator(interpolator).setDuration(200L)
                            .setListener(VisualizerAnimatorListener(this@QuickToBottomVisualizer, scrollToUnreadMessageView))
                    }
                }
            }
        }
    }

    init {
        if (activity != null) {
            val lifecycle = activity.lifecycle
            lifecycle.addObserver(this@QuickToBottomVisualizer)
        }
    }

    /**
     * An observer added after creation still receives ON_CREATE because the lifecycle replays past
     * events to it. The scroll listener is therefore attached whether this object is built before
     * or after onCreate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize() {
        val activity = activity ?: return
        val channelViews = activity.channelViews()
        channelViews.messageListView.addOnScrollListener(scrollListener)
    }

    companion object {
        val interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
    }
}
