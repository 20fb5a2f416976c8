/*
 * Backs the channel list screen by building a raw SQLite query from the signed-in user's id and
 * the current search text. It pages the resulting rows through the DAO's paging source and
 * republishes each PagedList through a single mediator that the UI observes. A change of search
 * text, or an explicit refresh, rebuilds the query and swaps the paged source behind that
 * mediator, so observers never resubscribe. It also exposes a debounced messaging-permission flag
 * read from preferences, plus translated texts for the title, empty and no-result states.
 */
package app.channel.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import app.analytics.BaseViewModel
import app.analytics.FeatureManager
import app.apps.ChannelsRepository
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.model.ChannelListItem
import app.channel.model.toChannelListItem
import app.persistence.dao.ContactDao
import app.persistence.dao.OfflineDao
import app.repository.TranslationsRepository
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class ChannelListViewModel constructor(
        private val mainScheduler: Scheduler,
        val channelsRepository: ChannelsRepository,
        private val contactDao: ContactDao,
        private val sharedPrefsStorage: AppPreferences,
        private val viewModelErrorHandler: ErrorStateHandler,
        private val channelDao: OfflineDao,
        private val coyoDatabase: CoyoDatabase,
        private val featureManager: FeatureManager,
        private val dbScheduler: Scheduler,
        private val dbExecutor: Executor,
        private val coroutineCtx: CoroutineContext,
        translationsRepository: TranslationsRepository) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * A SupervisorJob lets one failing child coroutine fail without cancelling its siblings or the
     * scope.
     */
    private val supervisorJob: CompletableJob = SupervisorJob()
    /**
     * Each read combines the injected dispatcher context with the same supervisor job, so every
     * coroutine launched here shares that job as parent.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob

    private val disposables = CompositeDisposable()
    private val isLoading = MutableLiveData<Boolean>()

    /**
     * The UI observes this stable LiveData, while refreshChannels replaces the paged source
     * feeding it.
     */
    val channelsMediator = MediatorLiveData<PagedList<ChannelListItem>>()
    val channels: LiveData<PagedList<ChannelListItem>> get() = channelsMediator
    private lateinit var channelsLiveData: LiveData<PagedList<ChannelListItem>>
    /**
     * Null until the first setSearchInput call, and treated as an empty search when the query is
     * built.
     */
    private var searchInput: String? = null

    /**
     * This is created on first access. LATEST backpressure keeps only the newest value, and
     * retry(5) resubscribes up to five times. Because doOnError sits after retry, the error
     * handler only sees a failure once the retries are exhausted. Values that settle for 250 ms
     * and differ from the previous one are delivered on the main scheduler.
     */
    val channelLiveData by lazy {
        LiveDataReactiveStreams.fromPublisher(sharedPrefsStorage.globalPermissionsUseMessaging.toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .retry(5).debounce(250, TimeUnit.MILLISECONDS).distinctUntilChanged()
                .doOnError { viewModelErrorHandler.handle(it) }.observeOn(mainScheduler))
    }

    val emptyStateText = getStringLive(R.string.empty_state_channels)
    val nothingFoundText = getStringLive(R.string.state_channel_list_nothing_found)
    /**
     * Unlike the two lines above, this is a single lookup, so it is not a LiveData and will not
     * update later.
     */
    val titleText = translationsRepository.getString(R.string.tab_channels_title)

    public override fun onCleared() {
        disposables.clear()
    }

    fun setSearchInput(value: String) {
        // Repeating the same text does nothing. Because searchInput starts as null, a first call
        // with an empty string still triggers a refresh.
        if (this.searchInput != value) {
            this.searchInput = value
            refreshChannels()
        }
    }

    fun refreshChannels() {
        // Removing the previous source first keeps the mediator from receiving lists from two
        // queries at once.
        if (::channelsLiveData.isInitialized) {
            channelsMediator.removeSource(channelsLiveData)
        }
        // This id is concatenated into the query text below in several places.
        val userId = sharedPrefsStorage.getUserId()

        // Every word of the search input has to match, either by channel or by a member contact
        val channelSearchTerms = (searchInput ?: "").split(" ").asSequence()
                .map { it.trim().replace("'", "''") }
                .filter { it.isNotEmpty() }
                .toList()
        // For example, the input "o'brien  team" splits into "o'brien", "" and "team". Doubling
        // the quote yields "o''brien", a valid SQL literal, and the empty entry is dropped. The
        // result is channel.name LIKE '%o''brien%' AND channel.name LIKE '%team%'. A blank input
        // gives "1 = 1", which matches every channel.
        val channelCondition = if (channelSearchTerms.isEmpty()) "1 = 1"
        else channelSearchTerms.joinToString(" AND ") { "channel.name LIKE '%$it%'" }
        // These terms are built exactly like the channel terms, from the same input.
        val contactSearchTerms = (searchInput ?: "").split(" ").asSequence()
                .map { it.trim().replace("'", "''") }
                .filter { it.isNotEmpty() }
                .toList()
        // As with the channel condition, every term must match the same contact's displayName.
        val contactCondition = if (contactSearchTerms.isEmpty()) "1 = 1"
        else contactSearchTerms.joinToString(" AND ") { "contact.displayName LIKE '%$it%'" }

        // Group channels join on the user's own membership row, while single channels join on the
        // other participant's row, so the contact columns describe the chat partner. The LEFT
        // JOINs keep channels that have no last message, unread count or pin. Rows are kept only
        // when the channel is not deleted and the user has an active, non-deleted membership. A
        // row also needs either the name to match all terms, or one other member to match all
        // terms (an active, non-deleted member, or any member for SINGLE channels). A search for
        // "sales anna" therefore fails when "sales" matches only the name and "anna" only a
        // member. Pinned channels sort first, then the most recently updated.
        val query = "SELECT channel.id AS channel_id,channel.type AS channel_type,channel.name AS channel_name,channel.updated AS channel_updated,channel.updatedId AS channel_updatedId,channel.message AS channel_message,channel.admins AS channel_admins,channel.deleted AS channel_deleted, channel.muted AS channel_muted, message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, message.message AS message_message, message.notificationType AS message_notificationType, message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, message.created AS message_created, message.contact AS message_contact, message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted, contact.id AS contact_id, contact.updatedId AS contact_updatedId, contact.firstName AS contact_firstName, contact.lastName AS contact_lastName, contact.displayName AS contact_displayName, contact.active AS contact_active, contact.follow AS contact_follow, contact.email AS contact_email, contact.status AS contact_status, contact.company AS contact_company, contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, contact.mobile AS contact_mobile, contact.phone AS contact_phone, contact.location AS contact_location, contact.website AS contact_website, contact.languages AS contact_languages, contact.homeTown AS contact_homeTown, contact.skype AS contact_skype, contact.xing AS contact_xing, contact.linkedin AS contact_linkedin, contact.twitter AS contact_twitter, contact.facebook AS contact_facebook, contact.office AS contact_office, contact.education AS contact_education, contact.interests AS contact_interests, contact.projects AS contact_projects, contact.expertise AS contact_expertise, contact.about AS contact_about, contact.displayNameInitials AS contact_displayNameInitials, contact.color AS contact_color, contact.avatar AS contact_avatar, contact.birthday AS contact_birthday, contact.externalWorkspaceMember AS contact_externalWorkspaceMember, contact.slug AS contact_slug, contact.interactions AS contact_interactions, contact.customProperties AS contact_customProperties, contact.cover AS contact_cover, unread_message_count.channelId AS unread_message_count_channelId, unread_message_count.contactId AS unread_message_count_contactId, unread_message_count.count AS unread_message_count_count , " +
                "message_contact.id AS message_contact_id, message_contact.updatedId AS message_contact_updatedId, message_contact.firstName AS message_contact_firstName, message_contact.lastName AS message_contact_lastName, message_contact.displayName AS message_contact_displayName, message_contact.active AS message_contact_active, message_contact.follow AS message_contact_follow, message_contact.email AS message_contact_email, message_contact.status AS message_contact_status, message_contact.company AS message_contact_company, message_contact.jobTitle AS message_contact_jobTitle, message_contact.department AS message_contact_department, message_contact.mobile AS message_contact_mobile, message_contact.phone AS message_contact_phone, message_contact.location AS message_contact_location, message_contact.website AS message_contact_website, message_contact.languages AS message_contact_languages, message_contact.homeTown AS message_contact_homeTown, message_contact.skype AS message_contact_skype, message_contact.xing AS message_contact_xing, message_contact.linkedin AS message_contact_linkedin, message_contact.twitter AS message_contact_twitter, message_contact.facebook AS message_contact_facebook, message_contact.office AS message_contact_office, message_contact.education AS message_contact_education, message_contact.interests AS message_contact_interests, message_contact.projects AS message_contact_projects, message_contact.expertise AS message_contact_expertise, message_contact.about AS message_contact_about, message_contact.displayNameInitials AS message_contact_displayNameInitials, message_contact.color AS message_contact_color, message_contact.avatar AS message_contact_avatar, message_contact.birthday AS message_contact_birthday, message_contact.externalWorkspaceMember AS message_contact_externalWorkspaceMember, message_contact.slug AS message_contact_slug, message_contact.interactions AS message_contact_interactions, message_contact.customProperties AS message_contact_customProperties, message_contact.cover AS message_contact_cover" +
                ", channel_pin.channelId AS channel_pin_channelId, channel_pin.pinned AS channel_pin_pinned FROM channel JOIN channel_contact ON (channel.id = channel_contact.channelId AND ((channel.type = 'GROUP' AND channel_contact.contactId = '" +
                userId + "') OR (channel.type = 'SINGLE' AND channel_contact.contactId != '" +
                userId + "'))) LEFT JOIN message ON channel.message = message.id LEFT JOIN unread_message_count ON unread_message_count.channelId = channel.id AND unread_message_count.contactId = '" +
                userId + "' LEFT JOIN contact ON channel_contact.contactId = contact.id LEFT JOIN contact AS message_contact ON (message.contact = message_contact.id) LEFT JOIN channel_pin ON (channel.id = channel_pin.channelId) WHERE channel.deleted != 1 AND (SELECT COUNT(*) FROM channel_contact JOIN channel c ON (channel_contact.channelId = c.id) WHERE c.id = channel.id AND channel_contact.contactId = '" +
                userId + "' AND channel_contact.active = 1 AND channel_contact.deleted = 0) > 0 AND (" +
                channelCondition + " OR EXISTS(SELECT contact.* FROM contact JOIN channel_contact ON (contact.id = channel_contact.contactId) JOIN channel AS c ON (channel_contact.channelId = c.id) WHERE channel.id = c.id AND (channel_contact.active = 1 AND channel_contact.deleted = 0 OR channel.type = 'SINGLE') AND contact.id != '" +
                userId + "' AND " +
                contactCondition + ")) ORDER BY channel_pin.pinned DESC, channel.updated DESC"

        // Each raw row is converted to a ChannelListItem while its page is loaded.
        val dataSourceFactory = channelDao.pagingChannels(SimpleSQLiteQuery(query)).map { it.toChannelListItem() }
        // Pages of 80 items are fetched on the database executor rather than the main thread.
        channelsLiveData = LivePagedListBuilder(dataSourceFactory, 80).setFetchExecutor(dbExecutor).build()
        // Each new PagedList from the current query is passed straight through to observers of
        // channels.
        channelsMediator.addSource(channelsLiveData) { channelsMediator.value = it }
    }
}
