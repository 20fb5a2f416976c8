/*
 * Drives the global search screen, which has a search field, a clear button, a chip bar and a
 * results list. On view creation it wires the view model's events, grouped results and full
 * results to observers. It also attaches default English strings as extra sources of events, each
 * paired with one shared translations model and a distinct index. Typing toggles the clear button,
 * and emptying the field resets the screen through clearSearch. onItemClick routes a result to the
 * host navigator by result kind, and onDestroyView detaches the added sources from the
 * longer-lived view model.
 */
package app.globalsearch

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.BaseFragment
import app.model.ArticleData
import app.async.dpToPixelsFloat
import app.content.DispatchingObserver
import app.databinding.FragmentGlobalSearchBinding
import app.filedetails.CoyoFile
import app.globalsearch.model.SearchGroupType
import search.SearchResultItems
import app.observer.ItemClickListener
import app.snackbar.ClickListener
import app.util.viewBindingFragment
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.google.android.material.chip.Chip
import org.koin.androidx.viewmodel.ext.android.viewModel

class GlobalSearchFragment :
    BaseFragment(R.layout.fragment_global_search),
    GlobalSearchActionListener,
    GlobalSearchItemListener {

    private val bindingDelegate = viewBindingFragment(FragmentGlobalSearchBinding::bind)
    val binding: FragmentGlobalSearchBinding by bindingDelegate

    /**
     * Resolved once from the fragment's scope on first access; SYNCHRONIZED makes concurrent first
     * reads share one instance.
     */
    val adapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<SearchResultsAdapter>()
    }

    val viewModel: GlobalSearchViewModel by viewModel()

    /**
     * Holds every default-string source added to viewModel.events, so onDestroyView can remove
     * exactly those again.
     */
    private val translationSources = mutableListOf<MutableLiveData<String>>()

    /**
     * Holds the ViewUpdater now registered on viewModel.events, or null before the first
     * observeTranslations call.
     */
    private var translationsObserver: ViewUpdater? = null

    private fun track(source: MutableLiveData<String>): MutableLiveData<String> {
        translationSources.add(source)
        return source
    }

    private val navigator: com.quaranix.messenger.android.feature.Navigator
        @JvmName("navigatorOfHost") get() = getNavigator()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets data-binding expressions observe LiveData for the view's lifetime rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.events.observe(
            viewLifecycleOwner,
            DispatchingObserver(
                binding,
                this
            )
        )

        binding.clearSearchButton.setOnClickListener(ClickListener(this))

        binding.searchToolbar.setNavigationOnClickListener(
            ItemClickListener(
                this,
                binding
            )
        )

        binding.searchField.setOnEditorActionListener(SearchEditorActionListener(binding, this))

        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text "a" has length 1, so the button shows; null or empty text hides it.
                binding.clearSearchButton.visibility = ViewUtils.toVisibility((s?.length ?: 0) > 0)

                if (s?.isEmpty() == true) {
                    clearSearch()
                }
            }
        })

        // The true becomes ViewUpdater's visible flag, so each emission of events shows
        // initSearchView.
        observeTranslations(true)
        // 0 is passed for the grouped results and 1 for the full result list.
        viewModel.searchGrouped.observe(viewLifecycleOwner, ListStateObserver(this, 0))
        viewModel.searchResults.observe(viewLifecycleOwner, ListStateObserver(this, 1))

        val searchViewModel = viewModel
        val fields = GlobalSearchViewModel.GlobalSearchTranslationsUIModel()
        with(searchViewModel.events) {
            // Eleven sources with indexes 0 to 10 are added, and each is tracked, because the view
            // model outlives the view and would otherwise gain eleven more sources every time the
            // view is recreated.
            addSource(track(MutableLiveData("Search...")), UiModelFieldObserver(searchViewModel, fields, 0))
            addSource(track(MutableLiveData("See all")), UiModelFieldObserver(searchViewModel, fields, 2))
            addSource(
                track(MutableLiveData("Start typing and hit search")),
                UiModelFieldObserver(searchViewModel, fields, 3)
            )
            addSource(track(MutableLiveData("Everything")), UiModelFieldObserver(searchViewModel, fields, 4))
            addSource(track(MutableLiveData("Pages")), UiModelFieldObserver(searchViewModel, fields, 5))
            addSource(track(MutableLiveData("Communities")), UiModelFieldObserver(searchViewModel, fields, 6))
            addSource(track(MutableLiveData("Posts")), UiModelFieldObserver(searchViewModel, fields, 7))
            addSource(track(MutableLiveData("Files")), UiModelFieldObserver(searchViewModel, fields, 8))
            addSource(track(MutableLiveData("Blog articles")), UiModelFieldObserver(searchViewModel, fields, 9))
            addSource(track(MutableLiveData("Wiki articles")), UiModelFieldObserver(searchViewModel, fields, 10))
            // Index 1 gets an HTML template with a %s placeholder inside bold tags; it is added
            // last even though its index is low.
            addSource(
                track(MutableLiveData(
                    "Your search phrase <b>%s</b> did not match anything <br> <br> \n&#8226;  Make sure that all words are spelled correctly<br/> &#8226;  Try different keywords.<br/> \n&#8226; Try more general words"
                )),
                UiModelFieldObserver(searchViewModel, fields, 1)
            )
        }

        val searchRecyclerView = binding.searchRecyclerView
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the items in normal order
        // rather than reversed.
        searchRecyclerView.layoutManager = LinearLayoutManager(requireContext(), 1, false)
    }

    override fun onDestroyView() {
        // Detaches the sources made for this view before super runs; clearing the list keeps a
        // later call from removing them twice.
        translationSources.forEach { viewModel.events.removeSource(it) }
        translationSources.clear()
        super.onDestroyView()
    }

    override fun onItemClick(item: SearchResultItems) {
        // Header and Footer rows, and any other unmatched kind, fall to else and do nothing.
        when (item) {
            is SearchResultItems.Article -> {
                navigator.openArticle(
                    ArticleData(
                        item.channelId,
                        item.sourceId,
                        item.identifier
                    )
                )
            }

            is SearchResultItems.Community -> {
                navigator.openCommunity(item.channelId, item.sourceId, item.identifier)
            }

            is SearchResultItems.File -> {
                // parentId and senderId are filled only when the file is also a FileItem; for a
                // plain File both are null.
                navigator.openFile(
                    CoyoFile(
                        id = item.id,
                        parentId = (item as? SearchResultItems.FileItem)?.fileId,
                        senderId = (item as? SearchResultItems.FileItem)?.senderId,
                        name = item.name,
                        url = item.url
                    )
                )
            }

            is SearchResultItems.Sender -> {
                // Only the sender types "page" and "workspace" open anything; any other type
                // string is ignored.
                val type = item.type
                if (type == "page") {
                    navigator.openPage(item.id)
                } else if (type == "workspace") {
                    navigator.openWorkspace(item.id)
                }
            }

            is SearchResultItems.Post -> {
                navigator.openTimelinePost(item.id)
            }

            else -> Unit
        }
    }

    override fun onAction(item: SearchResultItems) {
        // Shows a short toast for any item and does nothing else.
        Toast.makeText(context, "Not ready yet!", Toast.LENGTH_SHORT).show()
    }

    fun addChip(icon: Drawable?, title: String, isChecked: Boolean) {
        // Sizes are given in dp and converted to pixels: a 16 dp icon, 12 dp side padding and a 1
        // dp stroke. The check mark is hidden, so a checked chip still shows only its type icon.
        val chip = Chip(requireContext(), null, R.attr.ChipChoiceStyle).apply {
            text = title
            chipIconSize = 16f.dpToPixelsFloat()
            chipStartPadding = 12f.dpToPixelsFloat()
            chipEndPadding = 12f.dpToPixelsFloat()
            chipStrokeWidth = 1f.dpToPixelsFloat()
            chipIcon = icon
            isCheckedIconVisible = false
            isChipIconVisible = true
            this.isChecked = isChecked
            setOnClickListener(ChipClickListener)
        }

        // Chips are appended at the end, so the order of the calls sets the chip order.
        binding.searchTypeChipsGroup.addView(chip)
    }

    fun iconForType(type: SearchGroupType?): Drawable? {
        val context = binding.root.context
        // null and any type not listed here map to the everything icon.
        val icon = when (type) {
            SearchGroupType.PAGES -> R.drawable.ic_global_search_type_pages
            SearchGroupType.COMMUNITIES -> R.drawable.ic_global_search_type_communities
            SearchGroupType.POSTS -> R.drawable.ic_global_search_type_timeline_posts
            SearchGroupType.BLOG_ARTICLES -> R.drawable.ic_global_search_type_blog_articles
            SearchGroupType.WIKI_ARTICLES -> R.drawable.ic_global_search_type_wiki_articles
            SearchGroupType.FILES -> R.drawable.ic_global_search_type_files
            else -> R.drawable.ic_global_search_type_everything
        }
        return ContextCompat.getDrawable(context, icon)
    }

    fun observeTranslations(onlyMode: Boolean) {
        // Drops the previous ViewUpdater first, so repeated calls, such as those from clearSearch,
        // leave one observer rather than stacking them.
        translationsObserver?.let { viewModel.events.removeObserver(it) }
        val observer = ViewUpdater(this, onlyMode)
        translationsObserver = observer
        viewModel.events.observe(viewLifecycleOwner, observer)
    }

    fun setResultsVisible(visible: Boolean) {
        binding.searchRecyclerView.visibility = ViewUtils.toVisibility(visible)
    }

    fun setEmptyStateVisible(visible: Boolean) {
        binding.searchTypesBar.visibility = ViewUtils.toVisibility(visible)
    }

    fun setLoadingVisible(visible: Boolean) {
        binding.zeroResultsView.visibility = ViewUtils.toVisibility(visible)
    }

    /**
     * Returns the screen to its pre-search state: text cleared, clear button gone, all three
     * panels hidden, translation observer re-registered, chips removed and the chip bar scrolled
     * back to its start.
     */
    fun clearSearch() {
        with(binding) {
            searchField.text?.clear()
            clearSearchButton.visibility = View.GONE
            setEmptyStateVisible(false)
            setLoadingVisible(false)
            setResultsVisible(false)
            observeTranslations(true)
            searchTypeChipsGroup.removeAllViews()
            searchTypesBar.scrollTo(0, 0)
        }
    }
}
