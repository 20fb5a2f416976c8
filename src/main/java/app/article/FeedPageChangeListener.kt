/*
 * On each page change, refreshes the current feed and reports the selected tab's AppType.
 */
package app.article

import androidx.viewpager2.widget.ViewPager2
import com.quaranix.messenger.android.feature.apps.AppType
import java.util.Locale

class FeedPageChangeListener(val fragment: HomeFeedsFragment) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        fragment.refreshCurrentFeed()
        val response = fragment.feedsTabAdapter.items[position]
        // The key is upper-cased and dashes become underscores, so "file-library" maps to
        // FILE_LIBRARY. A null key or a key with no matching constant throws.
        fragment.listener?.onAppSelected(
            AppType.valueOf(response.key!!.uppercase(Locale.US).replace('-', '_'))
        )
    }
}
