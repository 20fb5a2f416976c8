/*
 * Holds the title and RecyclerView of widget_blog_articles: inflate creates the layout and passes
 * it to bind, which finds both views by id and calls the private constructor.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R

/** View binding of widget_blog_articles. */
class BlogArticleWidgetBinding private constructor(
    private val rootView: View,
    val titleView: android.widget.TextView,
    val recyclerView: androidx.recyclerview.widget.RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** Plain views: nothing is pending. */
    fun executePendingBindings() = Unit

    companion object {
        /**
         * Inflates unattached, then adds the view to parent when attachToParent is true; the safe
         * call makes a null parent skip addView instead of throwing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BlogArticleWidgetBinding =
            bind(inflater.inflate(R.layout.widget_blog_articles, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View) = BlogArticleWidgetBinding(
            view,
            view.findViewById(R.id.blogWidgetTitle),
            view.findViewById(R.id.blogWidgetRecyclerView)
        )
    }
}
