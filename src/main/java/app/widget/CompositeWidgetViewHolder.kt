/*
 * Binds three kinds of homepage widget through one holder: a downloads list, a
 * latest-wiki-articles list and a single wiki article. Each public constructor accepts one binding
 * class and fixes a type code of 0, 1 or 2, which the private constructor stores together with the
 * binding. bind switches on that code, casts the binding back to the class its constructor took,
 * and fills it from the widget's settings or content. Texts come from TranslationsRepository as
 * LiveData, and the list cases create a new adapter and layout manager on every bind.
 */
package app.widget

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.databinding.LatestWikisWidgetBaseBinding
import databinding.SingleChannelDefinition
import app.databinding.WikiArticleWidgetBinding
import downloads.DownloadsAdapter
import app.async.formatRelativeDate
import app.homepage.widget.WidgetViewHolder
import app.repository.TranslationsRepository
import app.homepage.model.Widget
import app.homepage.model.WidgetContent
import app.ralroto.WikiArticleAdapter

class CompositeWidgetViewHolder private constructor(
    itemView: View,
    private val widgetType: Int,
    private val binding: Any,
    private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository
) : WidgetViewHolder(itemView) {

    constructor(
        binding: SingleChannelDefinition,
        navigator: Navigator,
        translationsRepository: TranslationsRepository
    ) : this(binding.root, DEFAULT_TYPE, binding, navigator, translationsRepository)

    constructor(
        binding: LatestWikisWidgetBaseBinding,
        navigator: Navigator,
        translationsRepository: TranslationsRepository
    ) : this(binding.root, 1, binding, navigator, translationsRepository)

    constructor(
        binding: WikiArticleWidgetBinding,
        navigator: Navigator,
        translationsRepository: TranslationsRepository
    ) : this(binding.root, 2, binding, navigator, translationsRepository)

    /**
     * A widget whose settings class does not match the holder's type code makes the casts inside
     * the branch throw ClassCastException.
     */
    override fun bind(widget: Widget, position: Int) {
        when (widgetType) {
            DEFAULT_TYPE -> {
                val downloadsAdapter = DownloadsAdapter(navigator)
                val widgetSettings = widget.settings as WidgetSettings.DownloadsWidgetSettings
                val binding = this.binding as SingleChannelDefinition
                binding.setEmptyText(
                    translationsRepository.getStringLive(
                        R.string.widget_downloads_empty
                    )
                )

                // Null, empty or whitespace-only titles use the translated default. A given title
                // is wrapped in a MutableLiveData, so both cases bind as LiveData.
                if (widgetSettings.title.isNullOrBlank()) {
                    binding.setTitle(
                        translationsRepository.getStringLive(
                            R.string.widget_downloads_default_title
                        )
                    )
                } else {
                    binding.setTitle(MutableLiveData(widgetSettings.title))
                }
                // Forces the pending data-binding updates for title and empty text to run at once
                // rather than on the next frame.
                binding.executePendingBindings()

                val downloadRecyclerView = binding.recyclerView
                downloadRecyclerView.layoutManager =
                    LinearLayoutManager(itemView.context)
                downloadRecyclerView.adapter = downloadsAdapter
                downloadRecyclerView.setEmptyView(binding.emptyView)
                // Downloads come from the settings, not from widget.content; a null list leaves
                // the adapter empty.
                val downloads = widgetSettings.downloads
                val adapter =
                    downloadsAdapter
                // Clears, refills and notifies under the adapter's lock, so the three steps run as
                // one unit for any code synchronizing on the same adapter.
                synchronized(adapter) {
                    adapter.items.clear()
                    if (downloads != null) {
                        adapter.items.addAll(
                            downloads
                        )
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val wikiArticleAdapter =
                    WikiArticleAdapter(navigator, translationsRepository)
                val widgetSettings = widget.settings as WidgetSettings.LatestRalroToWidgetSettings
                val binding = this.binding as LatestWikisWidgetBaseBinding

                binding.setEmptyText(
                    translationsRepository.getStringLive(
                        R.string.widget_latest_wiki_articles_empty
                    )
                )

                // Unlike the downloads branch, this checks isNullOrEmpty, so a title of only
                // spaces is shown rather than replaced by the default.
                if (widgetSettings.title.isNullOrEmpty()) {
                    (this.binding as LatestWikisWidgetBaseBinding).setTitle(
                        translationsRepository.getStringLive(
                            R.string.widget_latest_wiki_articles_default_title
                        )
                    )
                } else {
                    (this.binding as LatestWikisWidgetBaseBinding).setTitle(
                        MutableLiveData(widgetSettings.title)
                    )
                }
                binding.executePendingBindings()
                val articlesRecyclerView = binding.recyclerView
                articlesRecyclerView.layoutManager =
                    LinearLayoutManager(itemView.context)
                articlesRecyclerView.adapter = wikiArticleAdapter
                articlesRecyclerView.setEmptyView(binding.emptyView)
                // Articles come from widget.content; content of any other kind leaves the new
                // adapter empty.
                val content = widget.content
                if (content is WidgetContent.WikiArticleList) {
                    val articles =
                        content.articles
                    val adapter = wikiArticleAdapter
                    synchronized(adapter) {
                        val list = adapter.articles
                        list.clear()
                        list.addAll(articles)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                // Serves type 2, the binding given to the WikiArticleWidgetBinding constructor.
                val singleArticleWidgetBinding = binding as WikiArticleWidgetBinding
                val content = widget.content
                if (content is WidgetContent.WikiArticle) {
                    val wikiArticle = content.article
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE. A missing article hides the
                    // container and shows titleText, and a present one does the reverse.
                    singleArticleWidgetBinding.container.visibility =
                        if (wikiArticle == null) 8 else 0
                    singleArticleWidgetBinding.titleText.visibility =
                        if (wikiArticle == null) 0 else 8
                    // The not-found string is bound whether or not the article exists.
                    singleArticleWidgetBinding.setText(
                        translationsRepository.getStringLive(
                            R.string.widget_wiki_article_not_found
                        )
                    )
                    if (wikiArticle != null) {
                        val authorText = singleArticleWidgetBinding.authorText
                        // A null modified value, or a null result from formatRelativeDate, ends up
                        // as an empty string on authorText.
                        var formatRelativeDate =
                            if (wikiArticle.modified == null) null else formatRelativeDate(
                                wikiArticle.modified
                            )
                        if (formatRelativeDate == null) {
                            formatRelativeDate = ""
                        }
                        authorText.text = formatRelativeDate
                        singleArticleWidgetBinding.summaryText.text = wikiArticle.title
                        // The container and dateText each get a WikiArticleClickListener on the
                        // same article and holder, differing only in the last argument, 0 or 1.
                        singleArticleWidgetBinding.container.setOnClickListener(
                            WikiArticleClickListener(wikiArticle, this, 0)
                        )
                        val dateText = singleArticleWidgetBinding.dateText
                        dateText.text = wikiArticle.senderName
                        dateText.setOnClickListener(WikiArticleClickListener(wikiArticle, this, 1))
                    }
                }
            }
        }
    }

    /**
     * Exposes the repository passed in at construction to code outside the class.
     */
    val translations: TranslationsRepository
        get() {
            return translationsRepository
        }

    companion object {
        /**
         * Type code of the downloads binding; the other two constructors use the literals 1 and 2.
         */
        const val DEFAULT_TYPE = 0
    }
}
