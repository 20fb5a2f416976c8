/*
 * Renders a list of homepage widgets in a RecyclerView and picks a holder class for each widget
 * type. The adapter keeps its own mutable list of widgets. replaceWidgets, submitList and
 * updateWidget change that list, and each change is followed by a notify call so RecyclerView
 * reads the list again. For each row, getItemViewType turns the widget's type into an int, and
 * onCreateViewHolder turns that int back into a type so it can inflate a layout and build a holder
 * with the dependencies it needs. Binding and recycling are handed to WidgetViewHolder, so every
 * holder built here must extend it.
 */
package app.homepage.widget

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.quaranix.fruitcompany.engage.android.R

import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WidgetType

import app.intent.IntentHandler

import app.analytics.UrlNavigator

import app.channel.details.NameCallback

import app.data.AppPreferences

import app.databinding.MediaWidgetBinding as AdapterItemWidgetMediaBinding
import app.databinding.BlogArticleWidgetBinding
import app.databinding.ButtonWidgetBinding
import app.databinding.CalloutWidgetBinding
import app.databinding.CompositeWidgetBinding
import app.databinding.ContactDetailsBinding
import app.databinding.DividerBinding
import app.databinding.LatestWikisWidgetBaseBinding
import app.databinding.ListItemBinding
import app.databinding.ListWidgetBinding
import app.databinding.PollWidgetBinding
import app.databinding.RecommendedArticlesWidgetBinding
import app.databinding.RichTextWidgetBinding
import app.databinding.SingleFileWidgetBinding
import app.databinding.WikiArticleBinding
import app.databinding.WikiArticleWidgetBinding

import app.navigation.WikiFragmentBase

import app.repository.TranslationsRepository

import app.teaser.TeaserWidgetViewHolder

import app.widget.BlogArticleWidgetViewHolder
import app.widget.CalloutWidgetViewHolder
import app.widget.CompositeWidgetViewHolder
import app.widget.ButtonWidgetViewHolder
import app.widget.DividerViewHolder
import app.widget.HeadlineWidgetViewHolder
import app.widget.ImageWidgetViewHolder
import app.widget.ListViewHolder
import app.widget.MediaWidgetViewHolder
import app.widget.RecommendedArticlesWidgetHolder
import app.widget.RichTextWidgetHolder
import app.widget.SingleFileWidgetHolder
import app.widget.TextWidgetHolder
import app.widget.UserProfileWidgetHolder
import app.widget.VideoWidgetHolder
import app.widget.WikiArticleViewHolder

import io.noties.markwon.Markwon

import app.homepage.model.Widget

import app.image.ImageLoader

import app.poll.OnPollVoteUpdateListener
import app.poll.PollWidgetViewHolder

import kotlin.coroutines.CoroutineContext as ApiDispatcher

/**
 * In this class the constructor values are used only when building holders in onCreateViewHolder.
 * They are fixed for the adapter's life, so every holder created later gets the same instances and
 * the same compactMode.
 */
class HomepageWidgetAdapter(
    val imageLoader: ImageLoader,
    val urlNavigator: UrlNavigator,
    val navigator: Navigator,
    val sharedPrefsStorage: AppPreferences,
    val markwon: Markwon,
    val mainDispatcher: ApiDispatcher,
    val translationRepository: TranslationsRepository,
    val compactMode: Boolean,
    val intentHandler: IntentHandler,
    val linkMessageClickedHandler: NameCallback,
    val spacingItemDecoration: RecyclerView.ItemDecoration,
    val fragment: WikiFragmentBase,
    val onPollVoteUpdateListener: OnPollVoteUpdateListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list that getItemCount, getItemId, getItemViewType and onBindViewHolder read by
     * position. Change it through updateWidget or replaceWidgets, which pair each change with a
     * notify call; a direct edit leaves RecyclerView with stale counts and positions.
     */
    val widgets = mutableListOf<Widget>()

    override fun getItemCount() = widgets.size

    /**
     * The item id is the widget id's hashCode widened to Long, so two widgets whose ids hash to
     * the same Int get the same item id.
     */
    override fun getItemId(position: Int) = widgets[position].id.hashCode().toLong()

    // The view type is the ordinal of the widget's type
    override fun getItemViewType(position: Int) = widgets[position].type.ordinal

    /**
     * Passes both the widget at this position and the position itself to the holder's bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Smart cast: any holder that is not a WidgetViewHolder makes this throw
        // ClassCastException.
        holder as WidgetViewHolder
        holder.bind(widgets[position], position)
    }

    /**
     * Each branch inflates with attachToRoot false because RecyclerView attaches the item view
     * itself, while parent still supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal from getItemViewType, so values()[viewType] gets the type back.
        // For example, a widget whose type has ordinal 3 gives view type 3, and values()[3] is
        // that same constant. Any type without a branch below reaches else and throws
        // IllegalStateException.
        return when (WidgetType.values()[viewType]) {
            // The teaser, text, headline, image and video holders take a View inflated by layout
            // id instead of a generated binding.
            WidgetType.TEASER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_homepage_widget_teaser, parent, false)
                return TeaserWidgetViewHolder(
                    view,
                    imageLoader,
                    urlNavigator,
                    sharedPrefsStorage,
                    mainDispatcher,
                    compactMode
                )
            }
            WidgetType.BLOG -> {
                val binding = BlogArticleWidgetBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                return BlogArticleWidgetViewHolder(
                    binding,
                    navigator,
                    imageLoader,
                    compactMode
                )
            }
            WidgetType.WIKI -> {
                val binding = WikiArticleBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                // The view tree's lifecycle owner lets LiveData expressions in the binding update.
                // If no owner is set up the tree from parent, this is null and those expressions
                // are not observed.
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                return WikiArticleViewHolder(
                    binding,
                    navigator,
                    translationRepository,
                    imageLoader
                )
            }
            WidgetType.WIKI_LIST -> {
                val binding = WikiArticleWidgetBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                // CompositeWidgetViewHolder serves WIKI_LIST, WIKI_COMPOSITES and FILES_COMPOSITE,
                // and each of them passes a different binding class.
                return CompositeWidgetViewHolder(
                    binding,
                    navigator,
                    translationRepository
                )
            }
            WidgetType.WIKI_COMPOSITES -> {
                val binding = LatestWikisWidgetBaseBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                return CompositeWidgetViewHolder(
                    binding,
                    navigator,
                    translationRepository
                )
            }
            WidgetType.TEXT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_homepage_widget_text, parent, false)
                return TextWidgetHolder(
                    view,
                    markwon,
                    urlNavigator
                )
            }
            WidgetType.HEADLINE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_homepage_widget_headline, parent, false)
                return HeadlineWidgetViewHolder(view)
            }
            WidgetType.LIST_ARTICLE -> {
                val binding = ListWidgetBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                return ListViewHolder(
                    binding,
                    urlNavigator,
                    sharedPrefsStorage,
                    translationRepository
                )
            }
            WidgetType.IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_homepage_widget_image, parent, false)
                return ImageWidgetViewHolder(
                    view,
                    imageLoader,
                    urlNavigator,
                    navigator,
                    compactMode
                )
            }
            WidgetType.VIDEO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_homepage_widget_video, parent, false)
                return VideoWidgetHolder(
                    view,
                    navigator,
                    imageLoader,
                    mainDispatcher,
                    compactMode
                )
            }
            WidgetType.DIVIDER -> {
                val binding = DividerBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                return DividerViewHolder(binding, compactMode)
            }
            WidgetType.CALLOUT -> {
                val binding = CalloutWidgetBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                return CalloutWidgetViewHolder(binding, markwon, urlNavigator, compactMode)
            }
            WidgetType.LIST_ITEM -> {
                val binding = ListItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                // Uses the same ListViewHolder class as LIST_ARTICLE, but builds it from
                // ListItemBinding and passes navigator and imageLoader instead of urlNavigator and
                // preferences.
                return ListViewHolder(
                    binding,
                    navigator,
                    translationRepository,
                    imageLoader
                )
            }
            WidgetType.BUTTON -> {
                val binding = ButtonWidgetBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                // The domain is read from preferences once, when the holder is created, so a
                // reused holder keeps the domain it was built with.
                return ButtonWidgetViewHolder(
                    binding,
                    urlNavigator,
                    sharedPrefsStorage.getDomain(),
                    compactMode
                )
            }
            WidgetType.USER_PROFILE -> {
                val binding = ContactDetailsBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                return UserProfileWidgetHolder(
                    binding,
                    urlNavigator,
                    navigator,
                    intentHandler,
                    imageLoader,
                    translationRepository
                )
            }
            WidgetType.FILES_COMPOSITE -> {
                val binding = CompositeWidgetBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                return CompositeWidgetViewHolder(
                    binding,
                    navigator,
                    translationRepository
                )
            }
            WidgetType.FILE -> {
                val binding = SingleFileWidgetBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                return SingleFileWidgetHolder(
                    binding,
                    urlNavigator,
                    navigator,
                    intentHandler,
                    imageLoader,
                    translationRepository
                )
            }
            WidgetType.IMPORTED_MEDIA -> {
                val binding = AdapterItemWidgetMediaBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                // Gets the shared spacing decoration and the link callback; the POLL branch below
                // receives the same set plus the vote listener.
                return MediaWidgetViewHolder(
                    binding,
                    markwon,
                    urlNavigator,
                    imageLoader,
                    linkMessageClickedHandler,
                    spacingItemDecoration,
                    navigator,
                    translationRepository
                )
            }
            WidgetType.RICH_TEXT -> {
                val binding = RichTextWidgetBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                // The only holder given the fragment. Preferences also reach TEASER and
                // LIST_ARTICLE, and reach BUTTON as a domain string.
                return RichTextWidgetHolder(
                    binding,
                    urlNavigator,
                    navigator,
                    intentHandler,
                    imageLoader,
                    translationRepository,
                    fragment,
                    sharedPrefsStorage
                )
            }
            WidgetType.RECOMMENDED_ARTICLES -> {
                val binding = RecommendedArticlesWidgetBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                return RecommendedArticlesWidgetHolder(
                    binding,
                    navigator,
                    imageLoader,
                    translationRepository,
                    compactMode
                )
            }
            WidgetType.POLL -> {
                val binding = PollWidgetBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                return PollWidgetViewHolder(
                    binding,
                    markwon,
                    urlNavigator,
                    imageLoader,
                    linkMessageClickedHandler,
                    spacingItemDecoration,
                    navigator,
                    translationRepository,
                    onPollVoteUpdateListener
                )
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Runs as a holder returns to the pool, which lets each holder drop state from its last bind;
     * the default onRecycled does nothing.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as WidgetViewHolder
        holder.onRecycled()
    }

    @Synchronized
    fun updateWidget(widget: Widget, position: Int) {
        // Replaces one entry in place. With 5 widgets and position 2, removeAt leaves 4 and add
        // puts the new widget back at index 2, keeping size 5. A position outside 0 until size
        // makes removeAt throw IndexOutOfBoundsException.
        widgets.removeAt(position)
        widgets.add(position, widget)
        // Reports a change to one item at position, so RecyclerView rebinds that row without
        // rebuilding the others.
        notifyItemRangeChanged(position, 1)
    }

    /** Shows [list] (the content app's widgets) in place of the current ones. */
    fun submitList(list: List<*>) = replaceWidgets(list.filterIsInstance<Widget>())

    /**
     * Every row is treated as changed, and no diff is computed between the old and new lists.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    fun replaceWidgets(list: List<Widget>) {
        // clear runs before addAll, so list must not be the widgets list itself, or the adapter
        // ends up empty. An empty list simply clears the adapter.
        widgets.clear()
        widgets.addAll(list)
        // Full refresh: RecyclerView rebinds all visible rows and reads getItemViewType again for
        // each one.
        notifyDataSetChanged()
    }
}
