/*
 * Looks up the article details screen's views once, right after inflating, and keeps them as
 * Java-visible fields. inflate never lets the inflater attach the view itself. When attachToParent
 * is true it adds the root to the parent, and a null parent leaves the view unattached.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.views.SocialComponents2

/** View binding of the article details screen (layout fragment_news_details). */
class DetailsBinding(val root: View) {
    @JvmField val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    @JvmField val progress: ProgressBar = root.findViewById(R.id.progress)
    @JvmField val articleWebView: WebView = root.findViewById(R.id.articleWebView)
    @JvmField val authorName: TextView = root.findViewById(R.id.news_details_author)
    @JvmField val authorAvatar: ImageView = root.findViewById(R.id.avatar_view_image)
    @JvmField val socialComponents: SocialComponents2 = root.findViewById(R.id.socialComponents2)
    @JvmField val bottomSheet: FrameLayout = root.findViewById(R.id.bottomSheet)

    companion object {
        // @JvmStatic lets Java code call DetailsBinding.inflate directly, without going through
        // Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DetailsBinding =
            DetailsBinding(inflater.inflate(R.layout.fragment_news_details, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
