/*
 * Binds a wiki article widget when the widget's content is a WikiArticle. It shows either the
 * article views or an empty state. For an article, it fills the title, relative date, optional
 * image, summary, excerpt, a "read more" line and the category. Four views get an
 * ArticleClickListener, each with its own number.
 */
package app.widget

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.async.formatRelativeDate
import app.databinding.WikiArticleBinding as WikiArticleWidgetBinding
import app.homepage.model.Widget
import app.homepage.model.WidgetContent
import app.homepage.widget.WidgetViewHolder
import app.image.ImageLoader
import app.repository.TranslationsRepository
import chat.view.spanWith
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator

class WikiArticleViewHolder(
  private val binding: WikiArticleWidgetBinding,
  val navigator: Navigator,
  private val translationRepository: TranslationsRepository,
  private val imageLoader: ImageLoader
) : WidgetViewHolder(binding.root) {

  override fun bind(widget: Widget, position: Int) {
    val latestRalroTo = widget.content
    // For any other content type, bind leaves every view unchanged.
    if (latestRalroTo is WidgetContent.WikiArticle) {
    val wikiArticle = latestRalroTo.article
    binding.content.visibility = if (wikiArticle == null) View.GONE else View.VISIBLE
    binding.emptyState.visibility = if (wikiArticle == null) View.VISIBLE else View.GONE
    // The not-found message is set even when an article exists, since only emptyState's visibility
    // decides whether it shows.
    binding.emptyMessage = translationRepository.getStringLive(R.string.widget_wiki_article_not_found)

    if (wikiArticle != null) {
      binding.title.apply {
        text = wikiArticle.title
       // Listener numbers are 0 for the title, 1 for read more, 2 for the footer and 3 for the
       // category.
       setOnClickListener(ArticleClickListener(wikiArticle, this@WikiArticleViewHolder, 0))
      }

      // A null date shows as an empty string.
      binding.date.text = wikiArticle.date?.let { formatRelativeDate(it) } ?: ""

      // The image is shown only when both imageId and imageName are present, but it is loaded from
      // imageUrl.
      if (wikiArticle.imageId != null && wikiArticle.imageName != null) {
        binding.image.apply {
          visibility = View.VISIBLE
          imageLoader.load(wikiArticle.imageUrl).into(this)
        }
      } else {
        binding.image.visibility = View.GONE
      }
      binding.summary.text = wikiArticle.subtitle
      binding.excerpt.text = wikiArticle.excerpt ?: ""

      binding.readMore.apply {
        val resources = itemView.resources
        // The format string is filled with the read-more text and an empty string.
        val text = SpannableString(
          resources.getString(
            R.string.widget_latest_wiki_articles_date_target_format,
            resources.getString(R.string.timeline_read_more), ""
          )
        )

        val clickableString = resources.getString(R.string.timeline_read_more)
        // Only the read-more substring is colored with action_color. The rest of the formatted
        // text keeps the view's color.
        text.spanWith(clickableString) {
          span =
            ForegroundColorSpan(
              ContextCompat.getColor(binding.root.context, R.color.action_color)
            )
          flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        }

        this.text = text

        setOnClickListener(ArticleClickListener(this@WikiArticleViewHolder, wikiArticle, 1))
      }

      binding.footer.setOnClickListener(ArticleClickListener(this, wikiArticle, 2))

      binding.category.apply {
        text = wikiArticle.category
        setOnClickListener(ArticleClickListener(wikiArticle, this@WikiArticleViewHolder, 3))
      }
    }
    }
  }
}
