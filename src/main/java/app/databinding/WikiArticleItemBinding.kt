/*
 * Hand-written view binding for a wiki article row. inflate creates the row view and hands it to
 * bind. bind looks up the title, sender, date and more-options views by id and keeps them together
 * with the root.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R

/** View binding of adapter_item_wiki_article. */
class WikiArticleItemBinding private constructor(
    private val rootView: View,
    val titleView: android.widget.TextView,
    val senderView: android.widget.TextView,
    val dateView: android.widget.TextView,
    val moreView: android.widget.ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** Plain views: nothing is pending. */
    fun executePendingBindings() = Unit

    companion object {
        /**
         * The inflater gets parent for layout params but never attaches the view itself. The view
         * is added only when attachToParent is true and parent is not null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WikiArticleItemBinding =
            bind(inflater.inflate(R.layout.adapter_item_wiki_article, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View) = WikiArticleItemBinding(
            view,
            view.findViewById(R.id.wikiArticleItemTitle),
            view.findViewById(R.id.wikiArticleItemSender),
            view.findViewById(R.id.wikiArticleItemDate),
            view.findViewById(R.id.wikiArticleItemMore)
        )
    }
}
