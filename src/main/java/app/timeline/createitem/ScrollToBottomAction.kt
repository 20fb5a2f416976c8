/*
 * Smoothly scrolls the screen's NestedScrollView to its end. The target offset is the last child's
 * bottom plus the bottom padding minus the view height, and the scroll moves by that target less
 * the current scrollY. For example, bottom 2000, padding 40, height 800 and scrollY 500 give a
 * delta of 740.
 */
package app.timeline.createitem

import androidx.core.widget.NestedScrollView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

class ScrollToBottomAction(private val activity: CreateTimelineItemActivity) : () -> Unit {
    override fun invoke() {
        val scrollView = activity.findViewById<NestedScrollView>(R.id.createTimelineItemScrollView)
        
        val contentBottom = scrollView.getChildAt(scrollView.childCount - 1).bottom
        val bottomPadding = scrollView.paddingBottom
        val maxScroll = contentBottom + bottomPadding - scrollView.height
        val currentScroll = scrollView.scrollY
        val scrollDelta = maxScroll - currentScroll
        
        scrollView.smoothScrollBy(0, scrollDelta)
    }
}
