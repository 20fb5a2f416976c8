package app.content

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.details.NameCallback
import app.filechooser.FileChooserHost
import app.homepage.widget.HomepageWidgetAdapter
import app.di.CallbackDispatcher
import app.analytics.BaseFragment
import app.observer.ObserverDispatcher
import app.ui.decoration.CommunityDecorationSpec
import app.ui.decoration.CommunityPaddingSpec
import app.util.viewBindingFragment
import app.web.FileChooserClient
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentContentAppBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import app.activity.BaseActivity
import app.analytics.UrlNavigator
import app.widget.openUrl
import app.intent.IntentHandler
import app.navigation.WikiFragmentBase
import app.poll.OnPollVoteUpdateListener
import com.quaranix.messenger.android.feature.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the adapter's lifecycle observer, option interaction and checkbox listener, so widget
 * answer changes come back through the methods below.
 */
class ContentAppFragment : BaseFragment(R.layout.fragment_content_app),
    NameCallback, FileChooserHost, WikiFragmentBase, OnPollVoteUpdateListener {

    private val binding by viewBindingFragment(FragmentContentAppBinding::bind)

    private val contentAppViewModel: ContentAppViewModel by viewModel()
    /**
     * Resolved from this fragment's Koin scope, so each scope gets its own adapter, decorations
     * and layout manager.
     */
    val adapter: HomepageWidgetAdapter by inject()
    private val itemDecoration: CommunityPaddingSpec by inject()
    private val spacingDecoration: CommunityDecorationSpec by inject()
    private val layoutManager: LinearLayoutManager by inject()

    /** The hosting activity's link router. */
    val urlNavigator: UrlNavigator get() = (requireActivity() as BaseActivity).coordinator

    val navigator: Navigator @JvmName("navigatorOfHost") get() = getNavigator()

    /** Starts the intents the widgets build (mail, call, file). */
    val featureRepository = IntentHandler { intent -> startActivity(intent) }

    val viewModel: ContentAppViewModel @JvmName("viewModelOfFragment") get() = contentAppViewModel

    override val webChromeClient get() = getFragmentRef()

    /**
     * Held weakly so the file chooser client does not keep the fragment reachable after it is
     * gone. One client for the fragment, so the chooser's result reaches the callback it holds.
     */
    private val fileChooserClient by lazy { FileChooserClient(WeakReference(this)) }
    override fun getFragmentRef() = fileChooserClient

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fileChooserClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_content_app, container, false)

    fun getViewModel(): ContentAppViewModel = contentAppViewModel

    /**
     * Opens the given url.
     *
     * @param url the url to open.
     */
    override fun onNameChanged(url: String) {
        urlNavigator.openUrl(url)
    }

    /**
     * This method will update the recycler item when user select the answer on the option view.
     *
     * @param widgetId is ID of the particular widget.
     * @param optionId is ID of the selected option.
     * @param position is position of the widget item.
     * @param selected whether the option is selected.
     */
    override fun updateSelectedAnswer(
        widgetId: String,
        optionId: String,
        position: Int,
        selected: Boolean
    ) {
        // The row at position is replaced only after widgetUpdater.update returns, with whatever
        // data it yields.
        launch {
            val contentAppViewModel = getViewModel()
            val updatedData = contentAppViewModel.widgetUpdater.update(
                widgetId,
                { contentAppViewModel.selectAnswer(widgetId, optionId, selected) },
                { contentAppViewModel.onWidgetUpdateFailed() }
            )
            adapter.updateWidget(updatedData, position)
        }
    }

    /**
     * This method will update the recycler item when user delete the answer on the option view.
     *
     * @param widgetId is ID of the particular widget.
     * @param optionId is ID of the selected option.
     * @param position is position of the widget item.
     */
    override fun deleteSelectedAnswer(
        widgetId: String,
        optionId: String,
        current: String?,
        position: Int
    ) {
        launch {
            val contentAppViewModel = getViewModel()
            val updatedData = contentAppViewModel.widgetUpdater.update(
                widgetId,
                { contentAppViewModel.deleteAnswer(widgetId, optionId, current) },
                { contentAppViewModel.onWidgetUpdateFailed() }
            )
            adapter.updateWidget(updatedData, position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {

            // Binding expressions then observe LiveData for the view's lifetime, not the
            // fragment's, which outlives its view.
            lifecycleOwner = viewLifecycleOwner

            // Tied to viewLifecycleOwner so observers are removed with the view and not stacked
            // when it is recreated.
            getViewModel().viewState.observe(
                viewLifecycleOwner,
                BindingObserver(this, 0)
            )

            with(recyclerView) {
                // Qualified because inside with(recyclerView) plain layoutManager and adapter name
                // RecyclerView's own properties.
                setLayoutManager(this@ContentAppFragment.layoutManager)
                // Offsets from both decorations are added together per item; they draw in the
                // order added.
                addItemDecoration(spacingDecoration)
                addItemDecoration(itemDecoration)
                adapter = this@ContentAppFragment.adapter
            }

            swipeRefreshLayout.setOnRefreshListener(CallbackDispatcher(this@ContentAppFragment))

            getViewModel().widgetsReady.observe(
                viewLifecycleOwner,
                BindingObserver(this, 1)
            )

            getViewModel().errorEvent.observe(
                viewLifecycleOwner,
                DispatchingObserver(this, this@ContentAppFragment)
            )

            // Runs on every view creation, including return from the back stack.
            getViewModel().loadContent(false)

            getViewModel().viewState.setEmptyState(
                item = getViewModel().getString(R.string.homepage_empty_state),
                clickListener = ContentAppViewModelAction(getViewModel(), 0)
            )

            getViewModel().wallPosts.observe(viewLifecycleOwner, ObserverDispatcher(this@ContentAppFragment))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebind the list items for the new configuration
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // The scoped layout manager outlives the view; detach it so the next view can take it.
        // Not through binding: it is already dropped with the view and would be bound again to the old one.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = null
        super.onDestroyView()
    }

}
