/*
 * Shows one contact's profile: a header with avatar and cover, a fields fragment, a news section
 * and an edit/save toolbar item. Most screen state sits in ContactDetailsViewModel LiveData.
 * onCreate observes it to drive the views, while menu taps, back presses and image results write
 * back into it (isEditMode, saveEvent, closeEditEvent, dialogState, savedRevision, selectedValue).
 * isUserProfile, set by onAppSelected, and optionsMenu, captured in onPrepareOptionsMenu, together
 * decide whether the edit item shows. contactInfo keeps the first loaded contact so it can be
 * handed back to the view model when edit mode ends.
 */
package com.quaranix.messenger.android.feature.contactdetails

import app.notify.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.activity.BaseActivity
import com.quaranix.fruitcompany.engage.android.R
import app.databinding.ActivityContactDetailsBinding
import com.quaranix.messenger.android.feature.apps.AppType
import com.hoc081098.viewbindingdelegate.viewBinding
import app.sync.ModelSyncer
import app.sync.observeOnce
import app.config.ErrorStateHandler
import app.contactdetails.ContactDetailsViewModel
import app.contactdetails.ContactDetailsHolder
import app.contacts.ContactDetailsRepository
import app.analytics.FeatureManager
import kotlinx.coroutines.launch
import app.model.Contact
import com.quaranix.messenger.android.feature.Navigator
import app.data.NewsItem
import app.article.AppSelectionListener
import app.article.NewsFragmentListener
import newsfeed.NewsPresenter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import storage.FileStorage
import ui.DimensionUtils
import chat.view.ViewUtils
import app.contactdetails.EmailIntentHelper
import app.contactdetails.ChooserLauncher
import app.contactdetails.showCallContactSheet

/**
 * Acts as the news fragment's listener and the app selector's listener, so those callbacks land in
 * the overrides below.
 */
class ContactDetailsActivity :
    BaseActivity(R.layout.activity_contact_details),
    NewsFragmentListener,
    AppSelectionListener {

    private val binding by viewBinding(ActivityContactDetailsBinding::bind)

    /**
     * viewModel exposes this same instance publicly, so other screen parts can reach the state the
     * activity observes.
     */
    private val contactViewModel: ContactDetailsViewModel by viewModel()
    val viewModel: ContactDetailsViewModel get() = contactViewModel
    /**
     * Rebuilt on every contact emission. It stays null until the first one arrives, so tab and
     * feed calls before that do nothing.
     */
    private var newsPresenter: NewsPresenter? = null
    private val preferencesHelper: FeatureManager by inject()
    private val userSession: ModelSyncer by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    private val fileStorage: FileStorage by inject()
    val permissionHelper: Lazy<ContactDetailsHolder> = inject()
    val contactDetailsRepository: Lazy<ContactDetailsRepository> = inject()
    private val appNavigator: Navigator by inject()
    val remoteConfig: Lazy<ErrorStateHandler> = inject()

    /**
     * A non-blank value puts the screen into edit mode as soon as it opens.
     */
    private val sharedAvatar: java.net.URI by inject()

    /**
     * The save/edit menu item, known only after onPrepareOptionsMenu runs. Until then every
     * visibility or title write on it is skipped.
     */
    private var optionsMenu: MenuItem? = null
    var toolbarInsetPx: Int = 0

    /**
     * Starts as Contact.EMPTY and is replaced by the first contact the view model emits; a null
     * contact also maps to EMPTY.
     */
    var contactInfo: Contact = Contact.EMPTY
    private val editModeObserver: Observer<Boolean> = Observer { }
    private var isUserProfile = false
    private var pendingFinish = false

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            // Someone else's profile: run the view model's background work for it
            if (contactViewModel.contactId != contactViewModel.accountManager.currentUserId() &&
                contactViewModel.contactId != contactViewModel.accountManager.currentContactId()
            ) {
                // Runs on the view model's ioDispatcher, so the visit is recorded off the main
                // thread. It happens only when the contact is neither the current user nor the
                // current contact.
                contactViewModel.launch(contactViewModel.ioDispatcher) {
                    contactViewModel.trackProfileVisit()
                }
            }

            // Binding variables for the layout. lifecycleOwner lets LiveData bound in XML update
            // the views.
            model = contactViewModel
            presenter = this@ContactDetailsActivity
            lifecycleOwner = this@ContactDetailsActivity
            // the toolbar carries the edit/save item (menu_contact_edit)
            setSupportActionBar(tbDetails)

            toolbarInsetPx = DimensionUtils.dpToPx(this@ContactDetailsActivity, 24)

            // Puts the status bar inset on top and toolbarInsetPx on both sides. The insets are
            // returned unconsumed so later views still receive them.
            tbDetails.setOnApplyWindowInsetsListener { _, insets ->
                tbDetails.setPadding(toolbarInsetPx, insets.systemWindowInsetTop, toolbarInsetPx, 0)
                insets
            }

            // Setting a listener replaces these views' own inset handling, so they get no inset
            // padding of their own.
            srlContact.setOnApplyWindowInsetsListener { _, insets -> insets }
            collapseToolbarLayout.setOnApplyWindowInsetsListener { _, insets -> insets }

            vPrimaryButton.setOnApplyWindowInsetsListener { _, insets -> insets }
        }

        // The profile's own tab: its fields, viewed and (on the own profile) edited by ContactDetailsFragment
        if (savedInstanceState == null) {
            // Only on a fresh start, because after recreation the fragment manager restores the
            // existing fragment; replacing again would create a second instance.
            supportFragmentManager.beginTransaction().replace(R.id.contactDetailsFragmentContainer, app.contactdetails.ContactDetailsFragment()).commit()
        }
        // Marks this as the user profile tab. optionsMenu is still null here, so only
        // isUserProfile takes effect until the menu is prepared.
        onAppSelected(AppType.USER_PROFILE)

        // Set a specific text size for the big title
        binding.layoutHeader.tvHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)

        // Each row forwards taps to the view inside it, so the whole row acts like that view.
        binding.layoutHeader.ibBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivContactDetails.setOnClickListener {
            binding.pbPicture.performClick()
        }
        binding.llPhone.setOnClickListener {
            binding.tvPhoneNumber.performClick()
        }
        binding.llEmail.setOnClickListener {
            binding.tvEmail.performClick()
        }
        binding.llAdditionalMail.setOnClickListener {
            binding.tvAdditionalEmail.performClick()
        }
        binding.llAdditionalPhone.setOnClickListener {
            binding.tvAdditionalPhoneNumber.performClick()
        }
        binding.llAddress.setOnClickListener {
            binding.tvAddress.performClick()
        }

        // Snapshot of the first contact, used later to reset the view model when editing stops.
        contactViewModel.contact.observeOnce(Observer { contact ->
            contactInfo = contact ?: Contact.EMPTY
        })

        // Blocks the root while loading and mirrors the state in the pull-to-refresh spinner.
        contactViewModel.isLoading.observe(this, Observer { loading ->
            binding.clRoot.isEnabled = !loading
            binding.srlContact.isRefreshing = loading
        })

        // While the dialog shows, the main content goes invisible but keeps its layout space.
        contactViewModel.dialogState.observe(this, Observer { show ->
            binding.clRoot.isInvisible = show
            binding.fragmentDialog.isVisible = show
        })

        contactViewModel.contact.observe(this, Observer { contactDetail ->
            newsPresenter = NewsPresenter(
                activity = this,
                newsPolicy = contactDetail?.newsPolicy,
                fragmentContainerId = R.id.newsPresenterFragment,
                listener = this,
            )
        })

        // The picture is clickable only on the own profile, and only when the view model allows
        // self-editing.
        contactViewModel.contactState.observe(this, Observer { _ ->
            binding.pbPicture.isClickable = isUserProfile && contactViewModel.isSelfEditable()
        })

        // performClick from ivContactDetails calls this listener even when pbPicture is not
        // clickable, so editability is checked again here before the dialog opens.
        binding.pbPicture.setOnClickListener {
            val selfEditable = contactViewModel.isSelfEditable()
            if (selfEditable && it.visibility == View.VISIBLE) {
                contactViewModel.dialogState.value = true
            }
        }

        // Both image values hold only a path string from onActivityResult; here it is parsed back
        // into a Uri, and null clears the image.
        contactViewModel.savedRevision.observe(this, Observer { revision ->
            binding.ivContactDetails.setImageURI(revision?.let(Uri::parse))
        })

        contactViewModel.selectedValue.observe(this, Observer { value ->
            binding.pbPicture.setImageURI(value?.let(Uri::parse))
        })

        contactViewModel.selectedTabIndex.observe(this, Observer { tabIndex ->
            newsPresenter?.selectTab(tabIndex)
        })

        // Edit mode is switched on before the observer below is registered. Its first delivered
        // value is therefore true, and setData is not called on start.
        if (sharedAvatar.toString().isNotBlank()) {
            contactViewModel.contact.value
            contactViewModel.isEditMode.value = true
        }

        // Leaving edit mode hands the stored contactInfo snapshot back through setData.
        contactViewModel.isEditMode.observe(this, Observer {
            if (it == false) {
                contactViewModel.setData(contactInfo)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(com.quaranix.fruitcompany.engage.android.R.menu.menu_contact_edit, menu)
        return true
    }

    /**
     * The same item enters edit mode the first time and requests a save while editing, via
     * saveEvent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuContactEditSave) {
            if (contactViewModel.isEditMode.value == true) {
                contactViewModel.saveEvent.value = true
            } else {
                contactViewModel.contact.value
                contactViewModel.isEditMode.value = true
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns from a news detail to the feed and re-enables the collapsing header that
     * onNewsItemSelected hid.
     */
    override fun onRefreshRequested() {
        newsPresenter?.showFeedsFragment()
        binding.collapseToolbarLayout.visibility = View.VISIBLE
        ViewUtils.setCollapsingEnabled(binding.collapseToolbarLayout, true)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    /** Hides the edit/save menu item while loading; shown again only on the own, editable profile. */
    fun setEditButtonVisibility(visible: Boolean) {
        // All three conditions must hold, so passing true never shows the item on another user's
        // profile.
        optionsMenu?.isVisible = visible && isUserProfile && contactViewModel.isSelfEditable()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        optionsMenu = menu?.findItem(R.id.menuContactEditSave)
        // The title is recolored here, because the item exists only from this point.
        observeToolbarColor(R.color.white)
        optionsMenu?.isVisible = isUserProfile && contactViewModel.isSelfEditable()
        return true
    }

    private fun observeToolbarColor(color: Int) {
        try {
            // Removing old observers first keeps repeated menu preparation from stacking observers
            // on primaryActionText.
            contactViewModel.primaryActionText.removeObservers(this)
            contactViewModel.primaryActionText.observe(
                this,
                Observer { text ->
                    optionsMenu?.title = SpannableString(text).apply {
                        // The span covers the whole title: for a four-letter text it runs from 0
                        // to 4.
                        setSpan(ForegroundColorSpan(getColor(color)), 0, length, 0)
                    }
                },
            )
        } catch (_: IndexOutOfBoundsException) {
        }
    }

    override fun onNewsItemSelected(newsItem: NewsItem) {
        // The header is hidden and stops collapsing while a news item is open.
        newsPresenter?.openNewsDetails(newsItem)
        binding.collapseToolbarLayout.apply {
            visibility = View.GONE
            ViewUtils.setCollapsingEnabled(this, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed picks change nothing.
        if (resultCode != RESULT_OK) {
            return
        }

        // Both image requests hand back the image path in the result data
        when (requestCode) {
            // Code 101 feeds the avatar view via savedRevision and 102 the picture via
            // selectedValue. Both switch on edit mode, and only the Uri's encoded path is kept.
            101 -> data?.data?.encodedPath?.let { uri ->
                contactViewModel.isEditMode.value = true
                contactViewModel.savedRevision.value = uri
            }

            102 -> data?.data?.encodedPath?.let { uri ->
                contactViewModel.isEditMode.value = true
                contactViewModel.selectedValue.value = uri
            }
        }
    }

    override fun onAppSelected(appKeyName: AppType) {
        when (appKeyName.key) {
            // Only the profile tab may show the edit item, and then only if self-editing is
            // allowed.
            USER_PROFILE_ID -> {
                optionsMenu?.isVisible = contactViewModel.isSelfEditable()
                isUserProfile = true
            }

            else -> {
                isUserProfile = false
                optionsMenu?.isVisible = false
            }
        }
    }

    override fun onBackPressed() {
        // While editing, back asks the view model to close edit mode through closeEditEvent
        // instead of leaving the screen.
        if (contactViewModel.isEditMode.value == true) {
            contactViewModel.closeEditEvent.value = true
        } else {
            super.onBackPressed()
        }
    }

    val emailIntentHelper by lazy { EmailIntentHelper(this) }

    /** Opens the call sheet's numbers in the dialer the user picks. */
    val chooserLauncher by lazy { ChooserLauncher(this) }

    /** The avatar in full size: its image opened by url. */
    fun updateAvatar() = openImage(contactInfo.avatarUrl)

    /** The cover in full size. */
    fun updateCover() = openImage(contactInfo.coverUrl)

    /**
     * Null or blank urls are ignored, so a contact without an avatar or cover opens nothing.
     */
    private fun openImage(url: String?) {
        if (!url.isNullOrBlank()) appFeature.openUrl(url)
    }

    /** The phone and mobile numbers to call, in a sheet. */
    fun callContact() = showCallContactSheet()

    /** The chat with this contact. */
    fun contact() = appFeature.openSingleChannel(contactInfo.id)

    companion object {
        // Compared against the selected AppType key in onAppSelected.
        private const val USER_PROFILE_ID = "user_profile"
    }
}
