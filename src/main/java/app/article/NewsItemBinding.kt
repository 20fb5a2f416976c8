/*
 * Holds a news row's views, found once by id when the binding is built, and the item the row
 * shows.
 */
package app.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.NewsItem
import com.quaranix.fruitcompany.engage.android.R

/** View binding of a news row (layout news_item): the bound item and its texts. */
class NewsItemBinding(@JvmField val root: View) {
    /**
     * Null until a caller sets it; nothing here fills the texts from it.
     */
    @JvmField var item: NewsItem? = null
    @JvmField val title: TextView = root.findViewById(R.id.newsItemTitle)
    @JvmField val teaser: TextView = root.findViewById(R.id.newsItemTeaser)
    @JvmField val senderName: TextView = root.findViewById(R.id.newsItemSenderName)
    @JvmField val time: TextView = root.findViewById(R.id.newsItemTime)

    companion object {
        // Inflates without attaching, so the row itself comes back, then adds it to parent only
        // when attachToParent is set and parent isn't null.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            NewsItemBinding(inflater.inflate(R.layout.news_item, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
