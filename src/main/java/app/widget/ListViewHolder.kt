/*
 * One holder class serves two widgets, chosen by kind: a bookmark list and a latest-files list.
 * Each public constructor passes a fixed kind and its own two dependencies into the untyped
 * adapter1 and adapter2 slots. bind casts those slots back according to kind. On every bind it
 * creates a new adapter, sets the title and empty message from settings or translations, and
 * refills the adapter's list.
 */
package app.widget

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.UrlNavigator
import app.data.AppPreferences
import app.databinding.BookmarkWidgetBinding
import app.databinding.LatestFilesWidgetBinding
import app.adapters.BookmarkAdapter
import app.filelist.FileListAdapter
import app.homepage.model.Widget
import app.homepage.model.WidgetContent
import app.homepage.widget.WidgetViewHolder
import app.image.ImageLoader
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

class ListViewHolder : WidgetViewHolder {
  // 0 = bookmark widget, 1 = latest files widget
  private val kind: Int
  private val translationRepository: TranslationsRepository
  private val binding: ViewDataBinding

  /**
   * For kind 0 this holds a UrlNavigator, and for kind 1 a Navigator. bind casts it to match, so
   * the two must stay paired with kind.
   */
  private var adapter1: Any? = null
  /**
   * For kind 0 this holds AppPreferences, and for kind 1 an ImageLoader.
   */
  private var adapter2: Any? = null
  private constructor(
    kind: Int,
    binding: ViewDataBinding,
    adapter1: Any,
    adapter2: Any,
    translationRepository: TranslationsRepository,
    itemView: View
  ) : super(itemView) {
    this.kind = kind
    this.binding = binding
    this.adapter1 = adapter1
    this.adapter2 = adapter2
    this.translationRepository = translationRepository
  }

  /**
   * Bookmark widget: kind 0, with urlNavigator in adapter1 and sharedPrefsStorage in adapter2.
   */
  constructor(
    binding: BookmarkWidgetBinding,
    urlNavigator: UrlNavigator,
    sharedPrefsStorage: AppPreferences,
    translationRepository: TranslationsRepository
  ) : this(
    0, binding, urlNavigator, sharedPrefsStorage, translationRepository, binding.root
  )

  /**
   * Latest files widget: kind 1, with navigator in adapter1 and imageLoader in adapter2.
   */
  constructor(binding: LatestFilesWidgetBinding, navigator: Navigator,
    translationRepository: TranslationsRepository,
    imageLoader: ImageLoader
  ) : this(
          1, binding, navigator, imageLoader, translationRepository, binding.root
  )

  override fun bind(widget: Widget, position: Int) {
    // Any kind other than 0 is treated as the latest-files widget.
    when(kind) {
      0 -> {
        val widgetSettings = widget.settings as WidgetSettings.BookmarkingWidgetSettings
        val binding = this.binding as BookmarkWidgetBinding
        binding.emptyMessage = translationRepository.getStringLive(R.string.widget_bookmark_empty)
        // A null, empty or blank title, such as "  ", falls back to the translated default title.
        binding.title =
            if (widgetSettings.title?.trim().isNullOrEmpty()) {
              translationRepository.getStringLive(R.string.widget_bookmark_default_title)
            }
            else {
              MutableLiveData(widgetSettings.title)
            }

        val adapter = BookmarkAdapter(adapter1 as UrlNavigator, adapter2 as AppPreferences)
        binding.recyclerView.apply {
          layoutManager = LinearLayoutManager(itemView.context)
          setAdapter(adapter)
          setEmptyView(binding.emptyView)
        }

        // The list is cleared first, so a null bookmarks list leaves the adapter empty.
        synchronized(adapter) {
          adapter.bookmarks.clear()
          widgetSettings.bookmarks?.let { adapter.bookmarks.addAll(it) }
          adapter.notifyDataSetChanged()
        }
      }
      else -> {
        val latestFilesAdapter = FileListAdapter(adapter1 as Navigator)
        val widgetSettings = widget.settings as WidgetSettings.LatestFilesWidgetSettings
        val binding = this.binding as LatestFilesWidgetBinding
        binding.emptyMessage = translationRepository.getStringLive(R.string.widget_latest_files_empty)
        // Unlike the bookmark title, this check does not trim. A blank title such as "  " is kept
        // as the title text.
        binding.title =
            if (widgetSettings.title.isNullOrEmpty()) {
              translationRepository.getStringLive(R.string.widget_latest_files_default_title)
            }
            else {
              MutableLiveData(widgetSettings.title)
            }
        // Examples: a title of "  " hides the title view, while null or "Files" leaves it visible.
        binding.titleView.visibility =
            if (!widgetSettings.title.isNullOrEmpty() && widgetSettings.title?.trim().isNullOrEmpty()) {
              View.GONE
            }
            else {
              View.VISIBLE
            }
        // Applies the LiveData and visibility changes to the views right away, before the list is
        // set up.
        binding.executePendingBindings()


        binding.recyclerView.apply {
          layoutManager = LinearLayoutManager(itemView.context)
          setAdapter(latestFilesAdapter)
          setEmptyView(binding.emptyView)
        }

        val files = widget.content
        // When content is not LatestFiles, the new adapter keeps an empty file list.
        if (files is WidgetContent.LatestFiles) {
          synchronized(latestFilesAdapter) {
            latestFilesAdapter.files.clear()
            files.latestFiles?.files?.let { latestFilesAdapter.files.addAll(it) }
            latestFilesAdapter.notifyDataSetChanged()
          }
        }
      }
    }
  }
}
