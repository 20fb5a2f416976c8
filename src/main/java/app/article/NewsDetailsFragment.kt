/*
 * When the view is created, the toolbar, the social bar and the view-model observers are wired up,
 * and each article value that carries data launches showArticle. showArticle fills the title and
 * author, starts the body's WebView load in loadJob and hands the article to the comments
 * fragment. That fragment then reports comment counts back to the social bar, overriding the
 * article's stored count.
 */
package app.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.analytics.BaseFragment
import app.data.AppPreferences
import app.moreoptions.BlogOrWikiArticleMoreOption
import bottomsheet.MoreOptionsBottomSheet
import app.data.NewsItem
import app.model.ArticleData
import app.model.Sender
import app.repository.RefreshSignals
import binding.DetailsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KProperty

/**
 * Shows one article of the news feed: its body in a WebView, its author, the like and subscribe
 * bar, and the comments sheet. The feeds container swaps it in through [FeedsContainerFragment.openNewsDetails]
 * and back out on back.
 */
class NewsDetailsFragment : BaseFragment() {

    companion object {
        /** The delegated properties of this class, read by the click listeners and observers. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf()
    }

    /**
     * likeArticle does nothing while this is null.
     */
    var newsItem: NewsItem? = null

    /**
     * Renamed on the JVM because the explicit getViewModel() below would otherwise clash with this
     * property's generated getter.
     */
    @get:JvmName("viewModelLazy")
    val viewModel: NewsDetailsViewModel by viewModel()

    /**
     * Renamed for the same reason, to avoid a clash with getPreferences().
     */
    @get:JvmName("preferencesDelegate")
    private val preferences: AppPreferences by inject()
    val refreshSignals: RefreshSignals by inject()

    /**
     * Set in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DetailsBinding

    val webViewLoader = WebViewLoader()

    /**
     * Each launch overwrites these references; the earlier job is not kept.
     */
    var loadJob: Job? = null
    var readyJob: Job? = null

    fun getViewModel(): NewsDetailsViewModel = viewModel

    fun getPreferences(): AppPreferences = preferences

    /** The comments of the shown article (the fragment in the bottom sheet). */
    val commentLoader: CommentsFragment
        get() = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A plain WebViewClient makes tapped links load inside this WebView instead of being
        // handed to a browser.
        binding.articleWebView.webViewClient = WebViewClient()
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.setOnClickListener(NewsDetailsClickListener(this, 0))
        binding.toolbar.menu.add(Menu.NONE, R.id.moreOptionsMenu, Menu.NONE, R.string.more_options_copy_link)
        // The && short-circuits, so showMoreOptions runs only for the more-options item, and a
        // false return leaves other items unhandled.
        binding.toolbar.setOnMenuItemClickListener { it.itemId == R.id.moreOptionsMenu && showMoreOptions() }
        binding.socialComponents.setOnLikeClickListener { viewModel.toggleLike() }
        binding.socialComponents.setOnToggleSubscriptionClickListener { viewModel.toggleSubscription() }

        // Resources without data, such as an error result built with null, are skipped, so the
        // screen keeps what it already shows.
        viewModel.articleLiveData.observe(viewLifecycleOwner) { resource ->
            val article = resource?.data ?: return@observe
            readyJob = launch { showArticle(article) }
        }
        viewModel.likeCount.observe(viewLifecycleOwner, CommentsObserver(this, 3))
        viewModel.subscribed.observe(viewLifecycleOwner, CommentsObserver(this, 4))
        viewModel.errorEvent.observe(viewLifecycleOwner, CommentsObserver(this, 7))
        // The getter casts the fragment found at R.id.commentsFragment and throws if the layout
        // lacks it.
        commentLoader.setOnCommentCountChangedListener { count -> binding.socialComponents.commentCount = count }
    }

    /** Fills the screen with [article]: title, author, body, like count and its comments. */
    suspend fun showArticle(article: ArticleData) {
        binding.toolbar.title = article.title ?: ""
        val author = article.author
        // For example, with no author but senderName "Team", the name reads "Team"; with neither,
        // it is empty.
        binding.authorName.text = author?.displayName ?: article.senderName ?: ""
        // Only an article with an author gets a clickable name.
        if (author != null) {
            binding.authorName.setOnClickListener(
                UserClickListener(this, Sender(id = author.id, slug = author.slug, displayName = author.displayName, typeName = author.typeName), 0)
            )
        }
        binding.socialComponents.setItem(article)
        binding.socialComponents.commentCount = article.commentCount
        // false lets the loader use a cached copy of the body.
        loadNewsItemIntoWebView(article, false)
        // The spinner hides as soon as the load is launched, not when the WebView finishes.
        binding.progress.visibility = View.GONE
        commentLoader.loadComments(article)
    }

    fun loadNewsItemIntoWebView(article: ArticleData, ignoreCachedCopy: Boolean) {
        loadJob = launch { runLoadNewsIntoWebViewJob(article, binding.articleWebView, ignoreCachedCopy) }
    }

    override fun scrollToTop() {
        binding.articleWebView.scrollTo(0, 0)
    }

    /** Back first collapses an open comments sheet, then returns to the feeds. */
    override fun onBackPressed(): Boolean {
        // Throws IllegalArgumentException if the bottom sheet view has no BottomSheetBehavior.
        val sheet = BottomSheetBehavior.from(binding.bottomSheet)
        if (sheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            // The collapse is posted to the sheet's message queue, and returning true consumes the
            // back press.
            binding.bottomSheet.post(BottomSheetCollapseRunnable(binding, 0))
            return true
        }
        (parentFragment as? FeedsContainerFragment)?.showFeedsFragment()
        // Back is always consumed, even when the parent is not a FeedsContainerFragment.
        return true
    }

    /** The article's more-options sheet: its link is shared ([BlogPostShareOption]). */
    fun showMoreOptions(): Boolean {
        // With no article loaded yet, the menu tap stays unhandled.
        val article = viewModel.articleLiveData.value?.data ?: return false
        // A missing sender type, sender id or app id is passed as an empty string.
        val option = BlogOrWikiArticleMoreOption(article.senderType ?: "", article.senderId ?: "", article.appIdOrSlug ?: "", article.id)
        MoreOptionsBottomSheet().show(childFragmentManager, option, false, BlogPostShareOption(this, article))
        return true
    }

    /** Likes or unlikes the shown article. */
    fun likeArticle() {
        val article = newsItem?.news ?: return
        launch {
            // The flag is true (like) unless the count says the user already likes it; a null
            // count also counts as not liked.
            NewsLikeDislikeCoroutine(
                viewModel.likeCount.value?.likedBySender != true, viewModel,
                TargetTypeEnum.BLOG_ARTICLE, article.id, ""
            ).run()
        }
    }
}
