/*
 * Turns one input into a result by way of an integer `kind` that each constructor fixes, with the
 * constructor's single argument kept in `captured`. Depending on `kind`, `apply` shows a bottom
 * sheet of options, builds paged search or attachment lists, derives contact, notification,
 * timeline or page state, or renames the keys of a translation map. Every branch casts `captured`
 * and `input` back to its own types, so a caller must pass the input type that matches the
 * constructor it used. The contact branch chains a second `ActionFunction` (the map constructor)
 * and a `CaptureFunction` through `Transformations.map`, so translations flow from the provider to
 * a copied contact.
 */
package app.db.adapters

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.util.Function
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.sqlite.db.SupportSQLiteDatabase
import app.apps.PageRepository
import app.apps.PagedDataSourceFactory
import app.attachments.ChannelAttachmentsViewModel
import app.channel.ui.ItemOption
import app.channel.ui.OptionsBottomSheet
import app.contactdetails.ContactDetailsViewModel
import app.contactdetails.LoadContactCoroutine
import app.contactdetails.UpdateFollowStateCoroutine
import app.data.Contact
import app.data.Notification2
import app.data.TimelineUiListItem
import app.data.Upload
import app.globalsearch.GlobalSearchViewModel
import app.globalsearch.SearchResultComparator
import app.mentions.extractMentions
import app.repository.ChannelAttachmentRepository
import app.repository.ChannelAttachmentSource
import app.repository.CommunitySearchSource
import app.repository.Resource
import app.timeline.SubscribeForLikesLambda
import app.timeline.TimelineViewModel
import app.uploads.ContactViewModelRef
import app.util.ListItem
import app.util.SearchGroup
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.FollowState
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.launch
import notifications.NotificationItem
import notifications.NotificationsViewModel
import search.SearchViewModel
import search.SearchableItem

class ActionFunction : Function<Any?, Any?> {

    /**
     * Chooses the branch of `apply`: 1 to 9 come from the view model and fragment manager
     * constructors, and 10 from the map constructor, which falls through to the `else` branch.
     */
    val kind: Int
    /**
     * Holds the one constructor argument, and `apply` casts it to the type that belongs to `kind`.
     * The two fields are set together and never change, so they always agree.
     */
    val captured: Any?

    constructor(fragmentManager: FragmentManager) {
        kind = 1
        captured = fragmentManager
    }

    constructor(viewModel: ChannelAttachmentsViewModel) {
        kind = 2
        captured = viewModel
    }

    constructor(viewModel: NotificationsViewModel) {
        kind = 6
        captured = viewModel
    }

    constructor(viewModel: ContactDetailsViewModel) {
        kind = 3
        captured = viewModel
    }

    constructor(viewModel: TimelineViewModel) {
        kind = 7
        captured = viewModel
    }

    constructor(viewModel: EvtaRiaDetailViewModel) {
        kind = 8
        captured = viewModel
    }

    constructor(translations: Map<String, String>) {
        kind = 10
        captured = translations
    }

    constructor(viewModel: SearchViewModel) {
        kind = 9
        captured = viewModel
    }

    constructor(viewModel: GlobalSearchViewModel) {
        kind = 4
        captured = viewModel
    }

    constructor(viewModel: ContactViewModelRef) {
        kind = 5
        captured = viewModel
    }

    /**
     * Casts that do not match `kind` throw `ClassCastException`, so each caller must feed the
     * input type that belongs to its constructor.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        0 -> {
            val sql = captured as String
            val db = input as SupportSQLiteDatabase
            db.execSQL(sql)
            null
        }
        1 -> {
            val fragmentManager = captured as FragmentManager
            // A null or empty collection shows nothing and returns null. Otherwise the sheet gets
            // the options as a list, is shown, and is returned.
            val items = input as Collection<ItemOption>?
            items?.takeIf { it.isNotEmpty() }?.toTypedArray()?.let { array ->
                val options = array.toList()
                val sheet = OptionsBottomSheet()
                sheet.items = options
                // The tag is the sheet's simple class name, so every sheet shown this way shares
                // one tag in the fragment manager.
                sheet.show(fragmentManager, OptionsBottomSheet::class.java.simpleName)
                sheet
            }
        }
        2 -> {
            val viewModel = captured as ChannelAttachmentsViewModel
            val channelId = input as String
            // Each call builds a new `LiveData` paged list for the given channel id, and page
            // loads run on the shared IO executor instead of the main thread.
            LivePagedListBuilder<Int, Attachment>(
                ChannelAttachmentSource(viewModel.repository, channelId),
                ChannelAttachmentRepository.config
            ).setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor()).build()
        }
        3 -> {
            val viewModel = captured as ContactDetailsViewModel
            // A null contact starts a load on the view model's database dispatcher and returns
            // null. Only a non-null contact sets follow state and builds the translated contact.
            val contact = input as Contact?
            if (contact == null) {
                viewModel.launch(viewModel.dbDispatcher) {
                    LoadContactCoroutine(viewModel).run()
                }
            }

            if (contact != null) {
                // When the contact's email equals the stored user id, the state becomes `ME` and
                // no follow-state coroutine is launched.
                if (contact.email == viewModel.sharedPrefsStorage.getUserId()) {
                    viewModel.contactState.value = FollowState.ME
                } else {
                    viewModel.launch {
                        UpdateFollowStateCoroutine(viewModel, contact).run()
                    }
                }

                // Only non-null texts overwrite the button labels, and the casts expose the view
                // model's `LiveData` fields as writable.
                contact.primaryActionText?.let { (viewModel.primaryActionText as MutableLiveData<String>).value = it }
                contact.mailButtonText?.let { (viewModel.mailButtonText as MutableLiveData<String>).value = it }
                // Missing profile fields become an empty map, so the `else` branch below returns
                // an empty map rather than null.
                val translations = contact.profileFields ?: emptyMap()
                // On each `liveTranslations` emission, the captured profile fields have their keys
                // replaced by the matching translations.
                val translatedFields = Transformations.map<Map<String, String>, Any?>(
                    viewModel.translationProvider.liveTranslations,
                    ActionFunction(translations)::apply
                )
                // `CaptureFunction` kind 4 copies the contact with the translated map, so this
                // returns `LiveData` of contact copies that follows translation changes.
                Transformations.map(translatedFields, CaptureFunction(contact, viewModel))
            } else {
                null
            }
        }
        4 -> {
            val viewModel = captured as GlobalSearchViewModel
            // Null data gives null rather than an empty list.
            val resource = input as Resource<List<SearchGroup>?>
            (resource.data)?.let { dataList ->
                val itemList = mutableListOf<ListItem?>()
                // Sorting first makes the section order follow `SearchResultComparator` instead of
                // the order the groups arrived in.
                for (searchResult in dataList.sortedWith(SearchResultComparator<SearchGroup>())) {
                    // Ordinal 0 and unknown kinds produce no section.
                    when (searchResult.kind.ordinal) {
                        // Ordinals 1 to 6 each choose a header string, and `buildSearchResults`
                        // gets that header with the group's total count, results and kind.
                        1 ->
                            itemList.addAll(viewModel.buildSearchResults(R.string.pages_title, searchResult.totalCount, searchResult.results, searchResult.kind))
                        2 ->
                            itemList.addAll(viewModel.buildSearchResults(R.string.communities_title, searchResult.totalCount, searchResult.results, searchResult.kind))
                        3 ->
                            itemList.addAll(viewModel.buildSearchResults(R.string.timeline_new_post, searchResult.totalCount, searchResult.results, searchResult.kind))
                        4 ->
                            itemList.addAll(viewModel.buildSearchResults(R.string.news_title, searchResult.totalCount, searchResult.results, searchResult.kind))
                        5 ->
                            itemList.addAll(viewModel.buildSearchResults(R.string.wiki_subarticles_title, searchResult.totalCount, searchResult.results, searchResult.kind))
                        6 ->
                            itemList.addAll(viewModel.buildSearchResults(R.string.shared_files, searchResult.totalCount, searchResult.results, searchResult.kind))
                        else -> {}
                    }
                }
                // The list is empty when every group has ordinal 0 or a value outside 1 to 6.
                itemList
            }
        }
        5 -> {
            val viewModel = captured as ContactViewModelRef
            val uploads = input as ArrayList<Upload>
            // Only the upload ids are passed to the DAO, which does the lookup by id.
            viewModel.uploadRepository.uploadDao.findByIds(uploads.map { it.id })
        }
        6 -> {
            val viewModel = captured as NotificationsViewModel
            (input as Notification2?)?.let { notification ->
                val slugs = notification.text?.let {
                    // Mention slugs come from the notification text, and a null text gives an
                    // empty slug list.
                    extractMentions(it)
                } ?: emptyList<String>()
                // A null DAO result becomes an empty list, so `NotificationItem` always gets a
                // non-null contact list.
                val contacts = viewModel.contactRepository.contactDao.findBySlugsOrIds(slugs) ?: emptyList<Contact>()
                NotificationItem(
                    notification,
                    contacts
                )
            }
        }
        7 -> {
            val viewModel = captured as TimelineViewModel
            val timelineItem = (input as TimelineUiListItem).timelineItem
            val mentions = ArrayList<Contact>()
            // The item's text and its shared item's text are joined with a space, so one
            // extraction finds mentions in both.
            for (slug in extractMentions("${timelineItem.data?.text} ${timelineItem.relevantShare?.data?.text}")) {
                var contact = viewModel.contactRepository.contactDao.findBySlugOrId(slug)
                // Unknown slugs map to `Contact.EMPTY`, so `mentions` keeps one entry per
                // extracted slug, in extraction order.
                if (contact == null) {
                    contact = Contact.EMPTY
                }
                mentions += contact
            }
            // The cast above lets `input` be used as `TimelineUiListItem` here, and mentions are
            // set before any subscription starts.
            input.mentions = mentions
            // The likes subscription runs in `viewModelScope`, so it is cancelled when the view
            // model is cleared.
            viewModel.viewModelScope.launch { SubscribeForLikesLambda(input, viewModel, null).run() }
            // Only `POST` items also subscribe for timeline updates.
            if (input.timelineItem.type == TimelineItemType.POST) {
                viewModel.subscribeForTimelineUpdates(input)
            }
            // The same item instance is returned with its mentions filled in.
            input
        }
        8 -> {
            // The result is true only when the `FOLLOW_PAGE` feature is available, the page is not
            // subscribed, and at least one follower id is not blank. A null resource, null data or
            // null `followerIds` gives false, and ids such as `""` and `" "` also give false.
            val viewModel = captured as EvtaRiaDetailViewModel
            (input as Resource<Page?>?)?.data?.let { page ->
                viewModel.pageRepository.availableFeatures().contains("FOLLOW_PAGE")
                        && !page.subscribed
                        && page.followerIds?.any { !it.isBlank() } == true
            } ?: false
        }
        9 -> {
            val viewModel = captured as SearchViewModel
            val term = input as String
            // Both domains use `searchPagesConfig`, and each call reads the filter ids selected at
            // that moment into a new paged list.
            when (viewModel.searchDomain) {
                SearchDomain.PAGE -> {
                    LivePagedListBuilder<Int, SearchableItem>(
                        PagedDataSourceFactory(
                            term,
                            viewModel.searchRepository.pageRepository,
                            viewModel.getSelectedFilterIds(),
                            viewModel.errorHandler
                        ),
                        PageRepository.searchPagesConfig
                    ).setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor()).build()
                }
                SearchDomain.COMMUNITY -> {
                    LivePagedListBuilder<Int, SearchableItem>(
                        CommunitySearchSource(
                            term,
                            viewModel.searchRepository.communityRepository,
                            viewModel.getSelectedFilterIds(),
                            viewModel.errorHandler
                        ),
                        PageRepository.searchPagesConfig
                    ).setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor()).build()
                }
            }
        }
        else -> {
            // Renames each key of the captured map to its entry in `input`, falling back to the
            // key itself, and keeps the values. For example, `{"dept":"Sales"}` with defaults
            // `{"dept":"Department"}` gives `{"Department":"Sales"}`. If two keys get the same
            // name, `mapKeys` keeps the later entry, and a null captured map returns null.
            val translations = captured as Map<String, String>?
            val defaultTranslations = input as Map<String, String?>
            translations?.mapKeys { (k, v) ->
                (defaultTranslations[k] ?: k)
            }
        }
    }
}
