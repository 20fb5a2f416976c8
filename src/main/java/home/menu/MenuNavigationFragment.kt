/*
 * Builds the menu screen: it inflates a fixed layout, fills each row's icon and title from the
 * MenuViewModel's LiveData, hides rows whose feature checks fail, and gives each row a click
 * listener carrying its own number. When the host context implements BooleanConsumer, it receives
 * false on view creation and on every start. On resume, when hosted by HomeActivity, the fragment
 * retitles the shared toolbar, hides the avatar and floating button, and re-expands the app bar.
 */
package home.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.analytics.BaseFragment
import app.analytics.FeatureManager
import app.home.BooleanConsumer
import app.data.AppPreferences
import app.activity.BaseActivity
import app.image.ImageLoader
import com.quaranix.messenger.android.feature.Navigator
import chat.view.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

/**
 * Dependencies come from Koin: the preferences and image loader are injected lazily, and the view
 * model is bound to this fragment through the viewModel delegate.
 */
class MenuNavigationFragment : BaseFragment() {

    private val sharedPrefs: AppPreferences by inject()

    private val menuViewModel: MenuViewModel by viewModel()

    /**
     * Renames the generated JVM getter so it does not clash with the explicit getImageLoader
     * below, which would otherwise have the same JVM signature.
     */
    @get:JvmName("imageLoaderDelegate")
    private val imageLoader: ImageLoader by inject()

    fun getImageLoader(): ImageLoader = imageLoader

    fun getSessionManager(): AppPreferences = sharedPrefs

    fun getViewModel(): MenuViewModel {
        return menuViewModel
    }

    /**
     * Casts the host activity, so this throws if the fragment sits in anything other than a
     * BaseActivity.
     */
    override fun getNavigator(): Navigator {
        return (requireActivity() as BaseActivity).appFeature
    }

    /**
     * Set when the attached context implements [BooleanConsumer].
     */
    private var navigationHost: BooleanConsumer? = null

    /**
     * The host is kept only when the context implements BooleanConsumer; otherwise it stays null
     * and the accept calls below are skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BooleanConsumer) {
            navigationHost = context
        }
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }

    /**
     * The own contact fills the header; loading turns true once signing out is done, which
     * clears the session and opens the login.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment itself as owner rather than the view lifecycle, so the
        // observer survives view recreation; the same observer class is used for the contact below
        // with 0 instead of 1.
        getViewModel().loading.observe(this, MenuContactObserver(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_menu_navigations, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sends false again on every start, not only at view creation, so coming back to this
        // screen repeats it.
        navigationHost?.accept(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navigationHost?.accept(false)

        /**
         * Pages section
         */
        val menuNavigationPages = view.findViewById<View>(R.id.menuNavigationPages)
        // When the flag is off, the row is hidden and neither a title observer nor a click
        // listener is attached.
        val pagesEnabled = getViewModel().featureManager.isPagesEnabled()
        if (pagesEnabled) {
            menuNavigationPages.findViewById<ImageView>(R.id.menuScreenNavigationItemImage)
                .setImageResource(R.drawable.ic_pages_without_circle)
            getViewModel().pagesTitle.observe(viewLifecycleOwner) { itemTitle ->
                menuNavigationPages.findViewById<TextView>(R.id.menuScreenNavigationItemText).text = itemTitle
            }
            // Each row's MenuClickListener gets its own number: pages 1, communities 2, search 3,
            // settings 4, about 5, sign out 0.
            menuNavigationPages.setOnClickListener(MenuClickListener(this, 1))
        } else {
            menuNavigationPages.visibility = View.GONE
        }

        /**
         * Communities section
         */
        val menuNavigationGroups = view.findViewById<View>(R.id.menuNavigationCommunities)
        val groupsEnabled = getViewModel().featureManager.isCommunitiesEnabled()
        if (groupsEnabled) {
            menuNavigationGroups.findViewById<ImageView>(R.id.menuScreenNavigationItemImage)
                .setImageResource(R.drawable.ic_communities_without_circle)
            getViewModel().communitiesTitle.observe(viewLifecycleOwner) { itemTitle ->
                menuNavigationGroups.findViewById<TextView>(R.id.menuScreenNavigationItemText).text = itemTitle
            }
            menuNavigationGroups.setOnClickListener(MenuClickListener(this, 2))
        } else {
            menuNavigationGroups.visibility = View.GONE
        }

        /**
         * Search section
         */
        val menuNavigationSearch = view.findViewById<View>(R.id.globalSearchButton)
        val featureManager = getViewModel().featureManager
        // Search needs the feature flag and a matching backend version
        val searchEnabled = featureManager.preferences.getEnabledFeatures().contains("SEARCH") &&
            FeatureManager.versionPatterns.any { it.matches(featureManager.preferences.getBackendVersion()) }
        if (searchEnabled) {
            menuNavigationSearch.findViewById<ImageView>(R.id.menuScreenNavigationItemImage)
                .setImageResource(R.drawable.ic_search)
            // Unlike the other rows, this title comes from a MutableLiveData that starts as the
            // literal Search, not from a translation.
            getViewModel().searchQuery.observe(viewLifecycleOwner) { searchQuery ->
                menuNavigationSearch.findViewById<TextView>(R.id.menuScreenNavigationItemText).text = searchQuery
            }
            menuNavigationSearch.setOnClickListener(MenuClickListener(this, 3))
        } else {
            menuNavigationSearch.visibility = View.GONE
        }

        /**
         * Settings section
         */
        val menuNavigationSettings = view.findViewById<View>(R.id.menuNavigationSettings)
        // Settings, about and sign out have no feature check and are never hidden here.
        getViewModel().settingsTitle.observe(viewLifecycleOwner) { settingsTitle ->
            menuNavigationSettings.findViewById<TextView>(R.id.menuScreenNavigationItemText).text = settingsTitle
        }
        menuNavigationSettings.setOnClickListener(MenuClickListener(this, 4))

        /**
         * About section
         */
        val appName = getString(R.string.app_name)
        val menuNavigationAbout = view.findViewById<View>(R.id.menuNavigationAbout)
        // The app name is passed as the format argument of the about title translation.
        getViewModel().formattedTranslationLiveData(R.string.about_title, appName)
            .observe(viewLifecycleOwner) { aboutTitle ->
                menuNavigationAbout.findViewById<TextView>(R.id.menuScreenNavigationItemText).text = aboutTitle
            }
        menuNavigationAbout.setOnClickListener(MenuClickListener(this, 5))

        /**
         * Sign Out section
         */
        val menuNavigationLogout = view.findViewById<View>(R.id.menuNavigationSignOut)
        getViewModel().signOutTitle.observe(viewLifecycleOwner) { signOutTitle ->
            menuNavigationLogout.findViewById<TextView>(R.id.menuScreenNavigationItemText).text = signOutTitle
        }
        // Only the sign-out text gets a separate color.
        menuNavigationLogout.findViewById<TextView>(R.id.menuScreenNavigationItemText)
            .setTextColor(ContextCompat.getColor(menuNavigationLogout.context, R.color.r400))
        menuNavigationLogout.setOnClickListener(MenuClickListener(this, 0))

        // Observes the stored user's own contact record; it is tied to viewLifecycleOwner, so the
        // observation ends with the view.
        getViewModel().contactDao.observeContact(getViewModel().sharedPrefsStorage.getUserId())
            .observe(viewLifecycleOwner, MenuContactObserver(this, 0))

    }



    override fun onResume() {
        super.onResume()
        // Toolbar changes happen only under HomeActivity; each view is null-checked because the
        // lookup returns null when the activity's layout lacks that id.
        val activity = getActivity()
        if (activity is HomeActivity) {
            val toolbarTitle = activity.findViewById<TextView>(R.id.home_fragment_toolbar_title)
            if (toolbarTitle != null) {
                toolbarTitle.text = getViewModel().menuTitle
            }
            /**
             * Hide the user avatar in the toolbar
             */
            val toolbarAvatar = activity.findViewById<View>(R.id.home_fragment_toolbar_avatar)
            if (toolbarAvatar != null) {
                toolbarAvatar.visibility = View.GONE
            }
            val floatActionButton = activity.findViewById<FloatingActionButton>(R.id.floatActionButton)
            // Hidden through ViewUtils with 200L as the second argument, and skipped when the
            // button is absent.
            floatActionButton?.let { ViewUtils.hide(it, 200L) }
            /**
             * Expand the app bar and lift it when the menu scroll view scrolls
             */
            val appBarLayout = activity.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)
            if (appBarLayout != null) {
                // Expanded with animation on each resume, and lifting is bound to this fragment's
                // scroll view id.
                appBarLayout.setExpanded(true, true)
                appBarLayout.setLiftOnScrollTargetViewId(R.id.menuNavigationScrollView)
            }
        }
    }

}
