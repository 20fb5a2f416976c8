/*
 * Binds the latest-blog-article widget. It reads the widget's LatestBlogArticleWidgetSettings and
 * builds a fresh BlogArticleAdapter from them on every bind. The adapter goes into a vertical list
 * and is filled from the widget content, while the title comes from the settings or a default
 * string.
 */
package app.widget

import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.BlogArticleAdapter
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.databinding.BlogArticleWidgetBinding
import app.homepage.widget.WidgetViewHolder
import app.image.ImageLoader
import app.homepage.model.Widget
import app.homepage.model.WidgetContent

class BlogArticleWidgetViewHolder(
    private val binding: BlogArticleWidgetBinding,
    private val navigator: Navigator,
    private val imageLoader: ImageLoader,
    private val showDivider: Boolean
) : WidgetViewHolder(binding.root) {

    override fun bind(widget: Widget, position: Int) {
        // Throws ClassCastException if the widget carries any other settings type.
        val widgetSettings = widget.settings as WidgetSettings.LatestBlogArticleWidgetSettings
        val blogAdapter = BlogArticleAdapter(
            imageLoader,
            navigator,
            widgetSettings.source,
            widgetSettings.displayOptions,
            showDivider
        )

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        recyclerView.adapter = blogAdapter

        val titleView = binding.titleView
        // Only a null title falls back to the default; an empty title is shown as is.
        titleView.text = widgetSettings.title ?: titleView.context.getString(
            R.string.homepage_blog_widget_default_title
        )

        val content = widget.content
        // With any other kind of content, the newly created adapter stays empty.
        if (content is WidgetContent.BlogArticles) {
            blogAdapter.submitList(content.articles)
        }
    }


}
