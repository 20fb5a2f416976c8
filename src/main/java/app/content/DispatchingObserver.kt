/*
 * Routes LiveData emissions to one of twenty-one UI or view-model reactions, chosen by an integer
 * type code that each constructor sets. Every constructor stores its two arguments in owner and
 * argument, and onChanged casts them back to those types, together with the emitted value, before
 * it acts. Several branches copy values into a MediatorLiveData and then remove the source they
 * came from, so they forward once or until a final state. The type-7 branch builds and registers a
 * type-8 instance, and the type-18 branch wraps another observer so that it only sees values while
 * a pending flag is set.
 */
package app.content

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner
import app.adapters.WidgetsAdapter
import app.analytics.UIModel
import app.async.SingleLiveEvent
import app.async.fromHtml
import app.callbacks.DialogUiModel
import app.channel.details.ChannelNameListener
import app.channel.ui.ChannelViewModel
import app.channel.ui.AttachmentAction as ScreenTransition
import app.communities.CommunitiesListFragment
import app.communities.CommunityDetailsClickListener
import app.communities.CommunityItem
import app.communities.ScrollToTopAction
import app.databinding.CommunitiesListBinding
import app.databinding.ContentAppBinding
import app.databinding.FragmentGlobalSearchBinding
import app.databinding.OnBoardingLoginBinding
import app.databinding.PinInputBindingBase
import app.databinding.WikiBinding
import app.globalsearch.model.SearchGroupType
import androidx.paging.PagedList as ContactList
import app.list.ListState
import app.onboarding.OnBoardingLoginFragment
import app.password.DismissDialogListener
import app.password.PasswordViewModel
import app.repository.Resource
import app.sender.SenderViewModel
import app.sync.FileTransferManager
import app.util.RecyclerUtils
import app.voice.VoiceMessageItem
import app.wiki.WikiFragment
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import app.globalsearch.ChipOrderComparator
import app.globalsearch.GlobalSearchFragment
import app.globalsearch.GlobalSearchViewModel
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.messenger.android.util.ClickLockReleaser
import com.quaranix.messenger.android.views.AttachmentDocs
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DispatchingObserver : Observer<Any?> {

    /**
     * Selects the onChanged branch. Codes 0 to 19 each have their own branch, and every other
     * value falls to the last one, including the 20 set by the AttachmentDocs and LiveData
     * constructor.
     */
    val type: Int
    /**
     * Holds the constructor's first argument as Any?, so its real type is known only through type.
     * If the pair does not match, the cast in onChanged throws ClassCastException.
     */
    val owner: Any?
    val argument: Any?

    constructor(mediator: MediatorLiveData<Any?>, initialUploadValue: LiveData<*>) {
        // Type 16: a mediator, plus the source LiveData that it drops after forwarding the first
        // download state it receives.
        type = 16
        owner = mediator
        argument = initialUploadValue
    }

    /**
     * Type 3: rebinds the item's attachment in the holder when its download fails or has no state.
     */
    constructor(holder: VoiceMessageViewHolder, item: VoiceMessageItem) {
        type = 3
        owner = holder
        argument = item
    }

    constructor(activity: CommunityDetailsActivity, community: Community) {
        type = 5
        owner = activity
        argument = community
    }

    /**
     * Type 12: keeps the privacy text so it can be combined with each subscriptions string that is
     * emitted.
     */
    constructor(activity: EvtaRiaDetailActivity, privacy: String) {
        type = 12
        owner = activity
        argument = privacy
    }

    /**
     * Type 17: the list is passed on to ClickLockReleaser whenever a non-null LifecycleOwner is
     * emitted.
     */
    constructor(adapter: BasePagedListAdapter<*, *>, releaseOn: List<*>) {
        type = 17
        owner = adapter
        argument = releaseOn
    }

    /**
     * Type 20 is handled by the final else branch, which mirrors download states into docs until
     * the download is Completed or Failed.
     */
    constructor(docs: AttachmentDocs, source: LiveData<*>) {
        type = 20
        owner = docs
        argument = source
    }

    constructor(docs: AttachmentDocs, attachment: Attachment) {
        type = 19
        owner = docs
        argument = attachment
    }

    constructor(button: MaterialButton, fragment: PasswordFragment) {
        type = 14
        owner = button
        argument = fragment
    }

    /**
     * Type 18: observer runs only when the event's pending flag can be flipped from true to false.
     */
    constructor(event: SingleLiveEvent<*>, observer: Observer<Any?>) {
        type = 18
        owner = event
        argument = observer
    }

    internal constructor(fragment: OnBoardingLoginFragment, binding: OnBoardingLoginBinding) {
        type = 11
        owner = fragment
        argument = binding
    }

    constructor(viewModel: SenderViewModel, fetchSender: LiveData<*>) {
        type = 6
        owner = viewModel
        argument = fetchSender
    }

    constructor(binding: PinInputBindingBase, fragment: PasswordFragment) {
        type = 13
        owner = binding
        argument = fragment
    }

    constructor(binding: CommunitiesListBinding, fragment: CommunitiesListFragment) {
        type = 4
        owner = binding
        argument = fragment
    }

    /**
     * Type 0: toggles the empty state and submits the list to the fragment's adapter.
     */
    constructor(binding: ContentAppBinding, fragment: ContentAppFragment) {
        type = 0
        owner = binding
        argument = fragment
    }

    constructor(binding: FragmentGlobalSearchBinding, fragment: GlobalSearchFragment) {
        type = 7
        owner = binding
        argument = fragment
    }

    /**
     * Types 9 and 8 share the fragment parameter. The static type of the second argument decides
     * which constructor is used, and so which branch runs.
     */
    constructor(fragment: GlobalSearchFragment, searchTypes: List<*>) {
        type = 9
        owner = fragment
        argument = searchTypes
    }

    constructor(fragment: GlobalSearchFragment, uiModel: UIModel) {
        type = 8
        owner = fragment
        argument = uiModel
    }

    constructor(viewModel: PasswordViewModel, option: String) {
        type = 15
        owner = viewModel
        argument = option
    }

    constructor(adapter: WidgetsAdapter, widgetsFlow: LiveData<*>) {
        type = 10
        owner = adapter
        argument = widgetsFlow
    }

    constructor(fragment: WikiFragment, binding: WikiBinding) {
        type = 1
        owner = fragment
        argument = binding
    }

    /**
     * Type 2: posts the transition once a download is Completed or Idle.
     */
    constructor(viewModel: ChannelViewModel, screenTransition: ScreenTransition) {
        type = 2
        owner = viewModel
        argument = screenTransition
    }

    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val binding = owner as ContentAppBinding
                val fragment = argument as ContentAppFragment
                val data = t as List<*>
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the empty state shows only
                // for a zero-size list. A null emission fails the non-null List cast.
                if (data.isEmpty()) binding.emptyState.visibility = 0 else binding.emptyState.visibility = 8
                fragment.adapter.submitList(data)
            }
            1 -> {
                val fragment = owner as WikiFragment
                val binding = argument as WikiBinding
                val data = t as ContactList<Any>
                // A non-empty paged list is submitted and shown. An empty one hides both the list
                // and the progress view, and submitList is not called for it.
                if (!data.isEmpty()) {
                    fragment.adapter.differ.submitList(data, null)
                    val fragmentBinding = fragment.binding
                    fragmentBinding.list.visibility = 0
                    fragmentBinding.emptyState.visibility = 8
                } else {
                    val fragmentBinding = fragment.binding
                    fragmentBinding.list.visibility = 8
                    fragmentBinding.emptyState.visibility = 0
                    fragmentBinding.progress.visibility = 8
                }
                // The refresh spinner is stopped on every emission, whether the list is empty or
                // not.
                val swipeRefresh = binding.swipeRefresh
                if (swipeRefresh.isRefreshing) {
                    swipeRefresh.isRefreshing = false
                }
            }
            2 -> {
                val viewModel = owner as ChannelViewModel
                val screenTransition = argument as ScreenTransition
                val state = t as FileTransferManager.DownloadState?
                if (state == FileTransferManager.DownloadState.Completed || state == FileTransferManager.DownloadState.Idle) {
                    viewModel.events.postValue(screenTransition)
                }
            }
            3 -> {
                val holder = owner as VoiceMessageViewHolder
                val item = argument as VoiceMessageItem
                val state = t as FileTransferManager.DownloadState?
                if (state == FileTransferManager.DownloadState.Failed || state == FileTransferManager.DownloadState.NoneState) {
                    holder.bindAttachment(item.attachment)
                }
            }
            4 -> {
                val binding = owner as CommunitiesListBinding
                val fragment = argument as CommunitiesListFragment
                val data = t as ContactList<CommunityItem>?
                val state = if (data != null && !data.isEmpty()) ListState.FILLED else ListState.EMPTY
                when (state.ordinal) {
                    0 -> {
                        binding.emptyState.visibility = 8
                    }
                    1 -> {
                        binding.emptyState.visibility = 0
                        fragment.communitiesAdapter.differ.submitList(data, null)
                    }
                    2 -> {
                        binding.emptyState.visibility = 8
                        // Only scroll back to the top if the list was already showing its first items
                        val scrollToTop = !RecyclerUtils.canScrollUp(binding.communitiesActivityRecycler) && fragment.communitiesAdapter.itemCount > 0
                        fragment.communitiesAdapter.differ.submitList(data, null)
                        // afterLayout defers the scroll until the recycler has laid out again
                        // after the submit.
                        if (scrollToTop) ViewUtils.afterLayout(binding.communitiesActivityRecycler, Runnable { ScrollToTopAction()(binding.communitiesActivityRecycler) })
                    }
                }
                // Loading ends after every emission, whichever state branch ran.
                fragment.viewModel.isLoading.postValue(false)
            }
            5 -> {
                val activity = owner as CommunityDetailsActivity
                val community = argument as Community
                val text = t as String?
                val textView = activity.findViewById<TextView>(R.id.requestToJoinCommunityTextView)
                // Each emission overwrites the request-to-join text, recolours it with n600 and
                // replaces its click listener with one bound to this community.
                textView.text = text
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.n600))
                textView.setOnClickListener(CommunityDetailsClickListener(activity, community))
            }
            6 -> {
                val viewModel = owner as SenderViewModel
                val fetchSender = argument as LiveData<*>
                val data = t as Resource<*>?
                viewModel.likeResult.setValue(data)
                // Every result, loading included, is copied into likeResult. The source is
                // detached at the first result that is not LoadingResult, null included, so later
                // fetchSender emissions are ignored.
                if (data !is Resource.LoadingResult<*>) {
                    viewModel.likeResult.removeSource(fetchSender)
                }
            }
            7 -> {
                val binding = owner as FragmentGlobalSearchBinding
                val fragment = argument as GlobalSearchFragment
                val translations = t as GlobalSearchViewModel.GlobalSearchTranslationsUIModel
                // After binding the translations, the branch registers a type-8 observer on
                // searchQuery, tied to the view lifecycle, so that the zero-results text is built
                // from these translations.
                binding.setViewModel(translations)
                fragment.binding.startSearchText.text = translations.startSearch
                fragment.viewModel.searchQuery.observe(fragment.viewLifecycleOwner, DispatchingObserver(fragment, translations))
            }
            8 -> {
                val fragment = owner as GlobalSearchFragment
                val search = argument as UIModel
                val query = t as String?
                val textView = fragment.binding.zeroResultsText
                val zeroResults = (search as GlobalSearchViewModel.GlobalSearchTranslationsUIModel).zeroResults
                // The zeroResults template receives the query through String.format, and the
                // result is parsed as HTML. For example, "No results for %s" with the query "cat"
                // gives "No results for cat". A null template leaves the text null.
                textView.text = zeroResults?.format(query)?.fromHtml()
            }
            9 -> {
                val fragment = owner as GlobalSearchFragment
                val searchTypes = argument as List<SearchGroupType>
                val translations = t as GlobalSearchViewModel.GlobalSearchTranslationsUIModel
                // The catch-all chip comes first. It gets the icon for a null type, an empty label
                // when the translation is missing, and true as its third argument, which no later
                // chip receives.
                fragment.addChip(fragment.iconForType(null), translations.everything ?: "", true)
                // Chips are added in ChipOrderComparator order, not in list order.
                for (searchType in searchTypes.sortedWith(ChipOrderComparator())) {
                    val key = searchType.key
                    // Resolve the type by its key, falling back to UNSUPPORTED
                    val matchedType = try {
                        // first throws NoSuchElementException when no constant has this key, and
                        // the catch turns that into UNSUPPORTED.
                        SearchGroupType.values().first { it.key == key }
                    } catch (exception: Exception) {
                        SearchGroupType.UNSUPPORTED
                    }
                    // A type whose icon resolves to null gets no chip.
                    val icon = fragment.iconForType(matchedType) ?: continue
                    // The label is chosen by searchType's own ordinal, not by matchedType. An
                    // ordinal above 6 throws NoWhenBranchMatchedException.
                    val searchText = when (searchType.ordinal) {
                        0 -> translations.everything
                        1 -> translations.pages
                        2 -> translations.communities
                        3 -> translations.timelinePosts
                        4 -> translations.blogArticles
                        5 -> translations.ralroTo
                        6 -> translations.files
                        else -> throw NoWhenBranchMatchedException()
                    }
                    fragment.addChip(icon, searchText ?: "", false)
                }
            }
            10 -> {
                val adapter = owner as WidgetsAdapter
                val widgetsFlow = argument as LiveData<*>
                val data = t as Resource<*>?
                if (data is Resource.LoadingResult<*>) {
                    adapter.isLoading.postValue(true)
                } else if (data is Resource.SuccessResult<*>) {
                    adapter.widgets.removeSource(widgetsFlow)
                    val widgets = data.data as List<*>?
                    if (widgets != null) {
                        adapter.widgets.postValue(widgets)
                    }
                    adapter.isLoading.postValue(false)
                } else {
                    adapter.widgets.removeSource(widgetsFlow)
                    adapter.isLoading.postValue(false)
                }
            }
            11 -> {
                val fragment = owner as OnBoardingLoginFragment
                val binding = argument as OnBoardingLoginBinding
                val result = t as List<*>
                val adapter = fragment.adapter
                // The provider list is replaced wholesale, so notifyDataSetChanged redraws every
                // row.
                adapter.items = result
                adapter.notifyDataSetChanged()
                // The providers container is hidden when the result list is empty.
                binding.providersContainer.visibility = if (!result.isEmpty()) 0 else 8
            }
            12 -> {
                // Privacy is fixed at construction and subscriptions comes from each emission.
                // Both fill the placeholders of page_privacy_and_subscriptions.
                val activity = owner as EvtaRiaDetailActivity
                val privacy = argument as String?
                val subscriptions = t as String?
                activity.findViewById<TextView>(R.id.pageDetails).text = activity.getString(R.string.page_privacy_and_subscriptions, privacy, subscriptions)
            }
            13 -> {
                val binding = owner as PinInputBindingBase
                val fragment = argument as PasswordFragment
                // LOW and MEDIUM both use the PIN field, with 4 and 6 cells; HIGH switches to the
                // password field. A null complexity leaves the fields as they are, but the inputs
                // are still cleared below.
                val complexity = t as PasswordFragment.PasswordComplexity?
                when (complexity) {
                    PasswordFragment.PasswordComplexity.LOW -> {
                        binding.inputPassword.visibility = 8
                        binding.inputPin.visibility = 0
                        binding.inputPin.setItemCount(4)
                        ViewUtils.showKeyboard(binding.inputPin)
                    }
                    PasswordFragment.PasswordComplexity.MEDIUM -> {
                        binding.inputPassword.visibility = 8
                        binding.inputPin.visibility = 0
                        binding.inputPin.setItemCount(6)
                        ViewUtils.showKeyboard(binding.inputPin)
                    }
                    PasswordFragment.PasswordComplexity.HIGH -> {
                        binding.inputPin.visibility = 8
                        binding.inputPassword.visibility = 0
                        ViewUtils.showKeyboard(binding.inputPassword)
                    }
                    else -> {}
                }
                // Both inputs are cleared whichever field is visible, so switching modes starts
                // from empty input.
                binding.inputPin.setText(null)
                binding.inputPassword.editText?.setText(null)
                // valueOf throws IllegalArgumentException if fragment.state names no PasswordState
                // constant.
                val passwordState = PasswordFragment.PasswordState.valueOf(fragment.state)
                val passwordComplexity = PasswordFragment.PasswordComplexity.HIGH
                // Ordinal 0 picks the enter-new strings, 1 the re-enter strings and any other
                // ordinal the plain enter strings. Each then uses the password wording for HIGH
                // and the passcode wording otherwise, with complexity read again from the fragment
                // rather than taken from the emitted value.
                val title = when (passwordState.ordinal) {
                    0 -> if (fragment.getComplexity() == passwordComplexity) {
                        fragment.getString(R.string.security_enter_new_password)
                    } else {
                        fragment.getString(R.string.security_enter_new_passcode)
                    }
                    1 -> if (fragment.getComplexity() == passwordComplexity) {
                        fragment.getString(R.string.security_re_enter_password)
                    } else {
                        fragment.getString(R.string.security_re_enter_passcode)
                    }
                    else -> if (fragment.getComplexity() == passwordComplexity) {
                        fragment.getString(R.string.security_enter_password)
                    } else {
                        fragment.getString(R.string.security_enter_passcode)
                    }
                }
                binding.titleText.text = title
                // The error text is reset before onInputCleared notifies the fragment.
                binding.errorText.text = ""
                fragment.onInputCleared()
            }
            14 -> {
                val button = owner as MaterialButton
                val fragment = argument as PasswordFragment
                val data = t as DialogUiModel
                // Each emission builds and shows a new dialog in the destroying alert style. The
                // positive button goes to ChannelNameListener for the fragment, and the negative
                // one goes to DismissDialogListener.
                val builder = MaterialAlertDialogBuilder(button.context, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying)
                builder.setTitle(data.title)
                builder.setMessage(data.message)
                builder.setPositiveButton(data.positiveButtonText, ChannelNameListener(fragment))
                builder.setNegativeButton(data.negativeButtonText, DismissDialogListener.INSTANCE)
                builder.show()
            }
            15 -> {
                val viewModel = owner as PasswordViewModel
                val option = argument as String
                val reset = t as String
                // The fixed option and the emitted string become a new UI state. A null emission
                // fails the non-null String cast.
                viewModel.uiState.setValue(PasswordViewModel.State(option, reset))
            }
            16 -> {
                val mediator = owner as MediatorLiveData<Any?>
                val initialUploadValue = argument as LiveData<*>
                val state = t as FileTransferManager.DownloadState?
                mediator.setValue(state)
                // Only the first state is forwarded, because the source is removed right
                // afterwards.
                mediator.removeSource(initialUploadValue)
            }
            17 -> {
                val adapter = owner as BasePagedListAdapter<*, *>
                val releaseOn = argument as List<*>
                val lifecycleOwner = t as LifecycleOwner?
                if (lifecycleOwner != null) {
                    // With an owner, releasing the click lock is delegated to ClickLockReleaser
                    // along with the release list. A null owner releases the lock at once.
                    ClickLockReleaser(adapter.clickLock, lifecycleOwner, releaseOn)
                } else {
                    adapter.clickLock.release()
                }
            }
            18 -> {
                val event = owner as SingleLiveEvent<*>
                val observer = argument as Observer<Any?>
                // compareAndSet is atomic, so each time the pending flag is raised, exactly one
                // delivery passes, even if several gates wrap the same event. Later deliveries are
                // dropped until the flag is set again.
                if (event.pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
            19 -> {
                // The attachment and the state are passed unchanged to a handler on
                // AttachmentDocs.
                AttachmentDocs.onDownloadStateChanged(owner as AttachmentDocs, argument as Attachment, t as FileTransferManager.DownloadState?)
            }
            else -> {
                // Reached for type 20 and for any other unmatched code. It forwards every state,
                // null included, and stops listening once a download ends as Completed or Failed.
                val docs = owner as AttachmentDocs
                val source = argument as LiveData<*>
                val state = t as FileTransferManager.DownloadState?
                docs.downloadState.setValue(state)
                if (state == FileTransferManager.DownloadState.Completed || state == FileTransferManager.DownloadState.Failed) {
                    docs.downloadState.removeSource(source)
                }
            }
        }
    }
}
