/*
 * Binds a recommended-articles widget. It builds a fresh BlogArticleAdapter from the widget's
 * settings and the holder's expanded flag, then attaches it to the RecyclerView with a linear
 * layout. It sets the title and empty-state text as LiveData and submits the widget's articles.
 * The list and the empty message are shown alternately, depending on whether any articles arrived.
 */
package app.widget

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import app.adapters.BlogArticleAdapter
import app.databinding.RecommendedArticlesBinding
import app.homepage.widget.WidgetViewHolder
import app.repository.TranslationsRepository
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.homepage.model.Widget
import app.homepage.model.WidgetContent
import app.image.ImageLoader

class RecommendedArticlesWidgetHolder(
    private val binding: RecommendedArticlesBinding,
    private val navigator: Navigator,
    private val imageLoader: ImageLoader,
    private val translationsRepository: TranslationsRepository,
    private val expanded: Boolean
) :
    WidgetViewHolder(binding.root) {

    override fun bind(widget: Widget, position: Int) {
        // The settings are cast without a check, so this holder takes only widgets carrying
        // RecommendedArticleWidgetSettings.
        val settings = widget.settings as WidgetSettings.RecommendedArticleWidgetSettings
        val adapter =
            BlogArticleAdapter(imageLoader, navigator, settings.showBookmarks, settings.compact, expanded)

        with(binding.recommendedBlogWidgetRecyclerView) {
            layoutManager = LinearLayoutManager(itemView.context)
            this.adapter = adapter
        }
        // A null or empty custom title falls back to the translated default. A non-empty one is
        // wrapped in MutableLiveData, so binding.title receives LiveData in both cases.
        val title = if (settings.title.isNullOrEmpty()) {
            translationsRepository.getStringLive(R.string.widget_suggested_blog_articles_default_title)
        } else {
            MutableLiveData<String>(settings.title)
        }

        binding.title = title
        binding.emptyText = translationsRepository.getStringLive(R.string.widget_suggested_blog_articles_empty)

        val content = widget.content

        // Null content or an empty list counts as empty: the no-articles text is shown and the
        // RecyclerView is set to GONE, so it takes no space in the layout.
        val isEmpty = (content == null || (content as WidgetContent.Articles).articles.isEmpty())
        ViewUtils.setVisible(binding.noArticleText, isEmpty)
        binding.recommendedBlogWidgetRecyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE

        if (content is WidgetContent.Articles) {
            adapter.submitList(content.articles)
        }
    }
}
