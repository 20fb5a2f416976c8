/*
 * Backs the contact details screen. It observes the stored contact row by id or slug and derives
 * display LiveData such as button texts and the follow label. It builds profile sections by
 * merging a JSON field schema kept in preferences with the contact's values, and filters edits
 * against the loaded contact so only changed fields remain. Rx work sits in a CompositeDisposable
 * and coroutines run under viewModelScope plus a separate Job; onCleared clears and cancels both.
 * Most helpers read contact.value, so they fall back to empty or null-derived defaults until the
 * row has loaded.
 */
package app.contactdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import app.analytics.BaseViewModel
import app.analytics.FeatureManager
import app.apps.ChannelsRepository
import app.apps.ContactsInteractor
import app.repository.FeedRepository
import app.async.ColorResolver as ContactUtils
import app.async.SingleLiveEvent
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.model.Attachment2
import app.model.Contact
import app.repository.RefreshSignals
import app.repository.TranslationsRepository
import app.sync.DistinctValueObserver
import app.sync2.ContactRepository
import app.contacts.ContactDetailsRepository
import androidx.lifecycle.viewModelScope
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.FieldType
import com.quaranix.messenger.android.feature.contactdetails.FollowState
import com.quaranix.messenger.android.io.model.receive.FieldResponse
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.squareup.moshi.JsonAdapter
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.apps.Subscription
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class ContactDetailsViewModel(
    val contactIdOrSlug: String,
    val errorHandler: ErrorStateHandler,
    val channelsRepository: ChannelsRepository,
    val mainScheduler: Scheduler,
    val apiScheduler: Scheduler,
    val dbDispatcher: CoroutineContext,
    val apiDispatcher: CoroutineContext,
    val contactRepository: ContactRepository,
    val contactUtils: ContactUtils,
    val sharedPrefsStorage: AppPreferences,
    val translationProvider: ContactDetailsRepository,
    val featureManager: FeatureManager,
    val updateUserInteractor: FeedRepository,
    val sectionResponseAdapter: JsonAdapter<List<SectionResponse>>,
    val contactsInteractor: ContactsInteractor,
    val invalidationTracker: RefreshSignals,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {
    /**
     * Holds the translation load started in init; onCleared clears it.
     */
    val disposables = CompositeDisposable()

    /**
     * Combined with viewModelScope's context in coroutineContext, so cancelling it in onCleared
     * stops coroutines launched on this scope.
     */
    var job = Job()
    val contact: LiveData<Contact?>
    val contactState = MutableLiveData(FollowState.UNKNOWN)
    /**
     * setData writes the contact's avatarUrl here, and hasRevisionChanged compares it with the
     * live contact.
     */
    val savedRevision = MutableLiveData<String?>(null)

    init {
        val dao = contactRepository.contactDao
        val mediator = MediatorLiveData<Contact?>()
        // The DAO query by id or slug feeds the mediator through DistinctValueObserver.
        mediator.addSource(dao.observeContactByName(contactIdOrSlug), DistinctValueObserver(mediator))
        // distinctUntilChanged drops repeated equal rows. Each distinct row first calls
        // updateFollowStatesForLoadedContact for this id or slug, then is mapped.
        contact = mediator.distinctUntilChanged()
            .switchMap { rowValue: Contact? ->
                contactRepository.updateFollowStatesForLoadedContact(contactIdOrSlug)
                // When ActionFunction's apply gives null, the row is wrapped in a new
                // MutableLiveData, so contact still emits it unchanged.
                @Suppress("UNCHECKED_CAST")
                (app.db.adapters.ActionFunction(this).apply(rowValue) as LiveData<Contact?>?) ?:
                MutableLiveData(rowValue)
            }
        // The server's translations of the profile's titles, headers and option values
        disposables.add(translationProvider.loadTranslations().subscribeOn(apiScheduler).subscribe({}, Timber::e))
    }

    /**
     * setData writes the contact's coverUrl here.
     */
    val selectedValue = MutableLiveData<String?>(null)
    val isProcessing = MutableLiveData(false)
    val isEditMode = MutableLiveData(false)
    val isLoading = MutableLiveData(false)
    val saveEvent = SingleLiveEvent<Boolean>()
    /** How a save ended: true saved, false failed (saveEvent asks for the save). */
    val saveResult = SingleLiveEvent<Boolean>()
    val dialogState = MutableLiveData(false)
    val selectedTabIndex = MutableLiveData<Int>()

    /**
     * Keeps an entry only when its value differs from the contact's stored value for that key,
     * reading a missing contact or value as "". Example: with stored firstName "Ann",
     * firstName="Ann" is dropped and "Anna" is kept. A null entry value is also kept, since null
     * is not "".
     */
    private val changedFieldFilter = { entry: Map.Entry<String, String?> ->
        contact.value?.fieldValue(entry.key).orEmpty() != entry.value
    }

    /**
     * The branch reads isEditMode.value, so a null value shows the edit text, just like false.
     */
    val primaryActionText: LiveData<String> = isEditMode.switchMap {
        if (isEditMode.value == true) {
            getStringLive(R.string.shared_save)
        } else {
            getStringLive(R.string.shared_edit)
        }
    }

    /** The follow button's text: unfollow while the contact is followed, else follow. */
    val followActionText: LiveData<String> = contactState.switchMap {
        getStringLive(if (it == FollowState.FOLLOWING) R.string.contact_unfollow else R.string.contact_follow)
    }

    val externalLabel: LiveData<String> = getStringLive(R.string.contact_external)

    val messageButtonText: LiveData<String> = getStringLive(R.string.contact_message_button)

    val callButtonText: LiveData<String> = getStringLive(R.string.contact_call_button)

    val mailButtonText: LiveData<String> = getStringLive(R.string.contact_mail_button)

    /**
     * Clears the Rx subscriptions and cancels the coroutine job before the base cleanup runs.
     */
    override fun onCleared() {
        disposables.clear()
        job.cancel()
        super.onCleared()
    }

    /**
     * True only when the global permissions list "MANAGE_USER" and contactUtils.isCurrentUserId
     * accepts the loaded contact's id. Before loading, that id is null.
     */
    fun canManageUser(): Boolean =
        featureManager.preferences.globalPermissions.contains(
            "MANAGE_USER"
        ) && contactUtils.isCurrentUserId(contact.value?.id)

    /**
     * A substring test on the stored schema JSON text, not a lookup in the parsed fields.
     */
    fun hasCachedKey(key: String): Boolean {
        return sharedPrefsStorage.profileFields.contains(key)
    }

    override val coroutineContext: CoroutineContext
        get() {
            // Adding job replaces viewModelScope's own Job element, so coroutines started here are
            // children of job. A new context is built on each access.
            val mainContext = viewModelScope.coroutineContext
            return mainContext + job
        }

    /**
     * Keeps only changed firstName, lastName and email entries, then completes the name pair so
     * both names are sent together.
     */
    fun completeNameFields(values: Map<String, String>): Map<String, String> {
        return values.filterKeys { key: String ->
            listOf("firstName", "lastName", "email").contains(key)
        }
            .filter(changedFieldFilter)
            .toMutableMap()
            .let { map ->
                if (map.contains("firstName") && !map.contains("lastName")) {
                    // Example: the contact is Ann Lee and only firstName "Anna" changed. lastName
                    // "Lee" is added, giving {firstName=Anna, lastName=Lee}.
                    map["lastName"] = contact.value?.lastName.orEmpty()
                }
                if (!map.contains("firstName") && map.contains("lastName")) {
                    map["firstName"] = contact.value?.firstName.orEmpty()
                }
                // Returns from completeNameFields itself, not only from the let block.
                return map
            }
    }

    /**
     * Pairs each schema field name with its value from values, drops absent or null values and
     * keeps only changed ones. Keys not named in the schema are ignored. Example: with the schema
     * fields phone and city, values {phone=456, foo=x} and a stored phone of 123, the result is
     * {phone=456}. A null parse gives an empty map. No parse exception is caught here.
     */
    fun buildChangedFields(values: Map<String, String?>): Map<String, String?> =
        sectionResponseAdapter.fromJson(sharedPrefsStorage.profileFields)?.map { section ->
            section.fields.map { it.name to values[it.name] }
        }?.flatten()
            ?.filterNot { it.second == null }
            ?.toMap()
            ?.toMutableMap()
            ?.filter(changedFieldFilter)
            ?.toMutableMap()
            ?.toMap()
        ?: emptyMap()

    /**
     * A blank schema gives an empty list, and a JSON null parse gives null. Otherwise sections are
     * ordered by sortOrder and each becomes a ContactSection with a translated header and its
     * field details.
     */
    fun buildSections(): List<ContactSection>? {
        val profileFields = sharedPrefsStorage.profileFields
        return if (profileFields.isBlank())
            emptyList()
        else try {
            sectionResponseAdapter.fromJson(profileFields)?.filterNot { section: SectionResponse ->
                // don't show sections without any fields
                section.fields.isEmpty()
            }?.sortedWith(SectionComparator())?.map { sectionDTO: SectionResponse ->
                val fields: MutableList<DetailInfo> = mutableListOf()
                // The "contact" section starts with a fixed email entry: always visible, immutable
                // and labelled "email" without translation. It comes ahead of the schema fields.
                if (sectionDTO.name == "contact") {
                    fields.add(
                        DetailInfo(
                            key = "email",
                            label = "email",
                            value = contact.value?.email.orEmpty(),
                            icon = contact.value?.fieldIcon("email"),
                            type = FieldType.EMAIL,
                            visible = true,
                            immutable = true,
                            options = emptyMap()
                        )
                    )
                }

                // Fields within a section are ordered by sortOrder, and each reads its value and
                // icon from the loaded contact.
                sectionDTO.fields.sortedWith(FieldComparator()).map { field: FieldResponse ->
                    val displayValue = contact.value?.fieldValue(field.name).orEmpty()
                    val defaultIconResId = contact.value?.fieldIcon(field.name)
                    // An empty field is shown only while edit mode is on.
                    val isClickable =
                        !displayValue.isBlank() || isEditMode.value == true // used for editing non set fields
                    val title = translationProvider.translate(field.name)
                    val type = try {
                        // valueOf needs the exact enum name, so any other spelling from the server
                        // falls back to TEXT.
                        FieldType.valueOf(field.type)
                    } catch (e: Exception) {
                        FieldType.TEXT // unknown type
                    }
                    fields.add(
                        DetailInfo(
                            key = field.name,
                            label = title,
                            value = displayValue,
                            icon = defaultIconResId,
                            type = type,
                            visible = isClickable,
                            immutable = field.immutable ?: false,
                            options = field.options
                        )
                    )
                }
                ContactSection(
                    key = sectionDTO.name,
                    header = translationProvider.translate(sectionDTO.name),
                    details = fields
                )
            }
        } catch (x: Exception) {
            // Any parse or build failure is passed to Timber.e and yields an empty list rather than
            // null.
            Timber.e(x)
            listOf()
        }
    }

    /**
     * Keeps only digits and '+', and null gives "". Example: "(030) 12-34" becomes "0301234".
     */
    fun stripPhoneFormatting(value: String?): String =
        value?.replace("[^0-9+]".toRegex(), "").orEmpty()

    /**
     * True only when the screen shows the signed-in user, matched by id or slug, and canManageUser
     * holds.
     */
    fun isSelfEditable(): Boolean =
        (contactIdOrSlug == sharedPrefsStorage.getUserId() || contactIdOrSlug == sharedPrefsStorage.getSlug())
            && canManageUser()

    /**
     * Null on both sides compares equal, so the result is false until one of them is set.
     */
    fun hasRevisionChanged(): Boolean {
        val oldValue = savedRevision.value
        val newValue = contact.value?.avatarUrl
        return newValue != oldValue
    }

    /** The contact's id or slug, as the screen was opened with. */
    val contactId: String get() = contactIdOrSlug

    /** The signed-in user, to tell the own profile from a colleague's. */
    val accountManager = AccountManager(sharedPrefsStorage)

    /**
     * Same context as apiDispatcher.
     */
    val ioDispatcher: CoroutineContext get() = apiDispatcher

    /** Back pressed in edit mode: the details fragment asks whether to drop the edits. */
    val closeEditEvent = SingleLiveEvent<Boolean>()

    suspend fun trackProfileVisit() = TrackInteractionCoroutine(this).run()

    /**
     * Leaving edit mode unsaved: the picked avatar and cover go back to [contact]'s stored ones. A
     * contact without them (e.g. not loaded yet) leaves both as they are, since the screen parses
     * these values as URIs.
     */
    fun setData(contact: Contact) {
        contact.avatarUrl?.let { savedRevision.value = it }
        contact.coverUrl?.let { selectedValue.value = it }
    }

    /** Follows or unfollows the contact (a subscription of the signed-in user on it), then reads the state back. */
    suspend fun toggleFollow(contactId: String) {
        // The signed-in user is the subscriber.
        val me = sharedPrefsStorage.getUserId()
        try {
            withContext(apiDispatcher) {
                // Only FOLLOWING leads to an unsubscribe; any other state, UNKNOWN included,
                // subscribes.
                if (contactState.value == FollowState.FOLLOWING) contactsInteractor.api.unsubscribeFromTarget(me, contactId)
                else contactsInteractor.api.subscribeToTarget(me, Subscription(targetId = contactId, targetType = "user"))
            }
        } catch (e: Exception) {
            // Failures go to errorHandler and are not rethrown, so the state refresh below still
            // runs.
            errorHandler.handle(e)
        }
        // The follow state is read back only once the contact has loaded.
        contact.value?.let { UpdateFollowStateCoroutine(this, it).run() }
    }

    val loading: MutableLiveData<Boolean> get() = isLoading

    val scheduler: Scheduler get() = apiScheduler

    /** Reloads the shown contact from the server (ContactLoader). */
    val contactActions by lazy { ContactActions(contactsInteractor.api) }

    /** A reloaded contact is stored; the screen follows the stored row. */
    fun onContactUpdated(updated: Contact) {
        // Storing the row lets the DAO observation behind contact emit the new values.
        contactRepository.contactDao.upsert(updated)
        // postValue lets this be called from a background thread.
        isLoading.postValue(false)
    }

    fun onContactError(error: Throwable) {
        // Loading ends before the error is reported.
        isLoading.postValue(false)
        errorHandler.handle(error)
    }

    /** A tel: URI of a phone number, with its formatting stripped (e.g. "+49 30 1234" -> tel:+49301234). */
    fun toCallUri(number: String): android.net.Uri = android.net.Uri.fromParts("tel", stripPhoneFormatting(number), null)

    /**
     * Reads the signed-in user's id and slug from preferences.
     */
    class AccountManager(private val prefs: AppPreferences) {
        fun currentUserId(): String = prefs.getUserId()

        /** The user's slug, the other name a profile is opened by. */
        fun currentContactId(): String? = prefs.getSlug()
    }

    /**
     * compareValues sorts ascending by sortOrder; if sortOrder is nullable, nulls come first.
     */
    class SectionComparator : Comparator<SectionResponse> {
        override fun compare(o1: SectionResponse, o2: SectionResponse): Int =
            compareValues(o1.sortOrder, o2.sortOrder)
    }

    /**
     * Orders fields within a section the same way as sections.
     */
    class FieldComparator : Comparator<FieldResponse> {
        override fun compare(o1: FieldResponse, o2: FieldResponse): Int =
            compareValues(o1.sortOrder, o2.sortOrder)
    }
}
