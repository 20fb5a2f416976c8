/*
 * An RxJava Consumer routes each emitted value to one of many targets. The secondary constructor
 * chosen fixes a numeric kind, and accept switches on that kind. Each branch casts the target and
 * the result to the types it expects, then acts on them: it saves a draft, shows mute state,
 * queues a message, updates a contact search, finishes login, syncs the signed-in user, or shows
 * captions. The emitting stream must supply the result type the branch casts to, or the cast
 * throws ClassCastException. The primary constructor is private, so a kind is only ever paired
 * with its matching target type.
 */
package app.web

import chat.view.exhaustive
import chat.view.measureScrollRange
import chat.view.scheduleScroll

import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import app.model.Attachment2 as Channel
import app.model.Contact
import app.model.Message
import com.quaranix.messenger.android.io.persistence.data.SyncingState as MessageStatus
import app.model.UploadItem

import app.sync.UploadManager
import app.contacts.group.ContactSelectFragment
import app.apps.ContactsInteractor
import app.createchannel.contacts.CreateChannelContactsFragment
import app.channel.ui.ChannelMessagesLoader
import app.channel.ui.ChannelScrollController
import app.channel.ui.ScrollToUnreadAction
import app.password.PasswordViewModel

import captions.ParsedCaptions

import app.config.ErrorSink as ErrorHandler

import com.f2prateek.rx.preferences2.Preference

import logging.Log2

import overlay.CaptionsView

import player.CaptionsPresenter

import selection.SelectionChange

import kotlin.Pair

import io.reactivex.functions.Consumer
import app.sync2.toContact

/**
 * Consumer that hands each received value to one target; the constructor
 * used decides which target and which handling [kind] selects.
 */
class CallbackDispatcher private constructor(val kind: Int, val target: Any) :
    Consumer<Any?> {

    /**
     * Kind 0 calls the lambda with the result cast to Boolean. FileChooserClient subscribes its
     * permission-result handler this way.
     */
    constructor(target: (Boolean) -> Unit) : this(0, target)
    constructor(target: ErrorHandler) : this(2, target)
    constructor(target: DraftManager) : this(3, target)
    constructor(target: GroupChannelActivity) : this(4, target)
    constructor(target: ChannelMessagesLoader) : this(5, target)
    constructor(target: SingleChannelActivity) : this(6, target)
    constructor(target: ContactSelectFragment) : this(7, target)
    constructor(target: SelectableContactsAdapter) : this(8, target)
    constructor(target: CreateChannelContactsFragment) : this(9, target)
    constructor(target: String) : this(10, target)
    constructor(target: MainRouter) : this(11, target)
    constructor(target: WebLoginViewModel) : this(12, target)
    constructor(target: PasswordViewModel) : this(13, target)
    constructor(target: UploadManager) : this(14, target)
    constructor(target: ContactsInteractor) : this(15, target)
    constructor(target: CaptionsPresenter) : this(16, target)
    constructor(target: CaptionsView) : this(17, target)
    /**
     * This maps to kind 1 even though it is listed last; the number, not the declaration order,
     * selects the branch in accept.
     */
    constructor(target: ChannelScrollController) : this(1, target)


    /**
     * Of all the branches, only kind 15 throws this exception; the annotation declares it for Java
     * callers.
     */
    @Throws(AllFeaturesDeniedException::class)
    override fun accept(result: Any?) {
        // Silences the unchecked casts to the function type and to List<UploadItem> below.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // The result must be a non-null Boolean; null or any other type fails the cast.
            0 -> (target as (Boolean) -> Unit)(result as Boolean)
            1 -> {
                // These standalone casts smart-cast target and result for the rest of the block,
                // so the result can be passed on as an Int.
                target as ChannelScrollController; result as Int

                // The target offset is a quarter of the list's measured scroll range, using
                // integer division; for example, a range of 2000 gives 500, and a range of 3 gives
                // 0.
                val scrollTop =
                    target.channelActivity.getBinding().messageListView.measureScrollRange() / 4

                // The action is built from the controller and the emitted Int, and scheduleScroll
                // receives it together with the list view and the offset.
                scheduleScroll(
                    target.channelActivity.getBinding().messageListView,
                    scrollTop,
                    ScrollToUnreadAction(target, result))

            }
            // The emitted value must be a Throwable, and it goes straight to the error sink.
            2 -> (target as ErrorHandler).handle(result as Throwable)
            3 -> {
                val täti = target as DraftManager
                val body = (result as String)
                // The draft text is stored under the manager's own channelId; the emitted value
                // supplies only the body.
                täti.viewModel.saveDraft(täti.channelId, body)
            }
            4 -> {
                val activity = target as GroupChannelActivity
                val channel = result as Channel
                // Testing muted == true means a null muted flag shows the unmuted message.
                ActivityNotifier(activity).show(
                    if (channel.muted == true) R.string.messaging_channel_muted
                    else R.string.messaging_channel_unmuted,
                    1
                )
                // Makes the system rebuild the options menu so its entries reflect the channel
                // state just reported.
                activity.invalidateOptionsMenu()
            }
            5 -> {
                val loader = target as ChannelMessagesLoader
                // The first value of the Pair is the message text (String), and the second is a
                // Number used for the timestamp.
                val data = (result as Pair<*, *>)
                // senderTime is one more than the pair's second value, e.g. 1000 becomes 1001;
                // each pending message gets a fresh local id and stays SENDING until the outgoing queue posts it.
                loader.messageDao
                    .send(
                        Message(
                            channelId = loader.channelId,
                            message = data.first as String,
                            created = (data.second as Number).toLong() + 1,
                            contact =
                            loader.preferences.getUserId(),
                            id = java.util.UUID.randomUUID().toString(),
                            syncingState = MessageStatus.SENDING.name
                        )
                    )
                // the sent files left the channel's pending uploads: the tray follows at once
                loader.scroller.viewModel.reloadUploads()
            }
            // Same handling as kind 4, but for the single-channel screen.
            6 -> {
                val activity = target as SingleChannelActivity
                val channel = result as Channel
                ActivityNotifier(activity).show(
                    if (channel.muted == true) R.string.messaging_channel_muted
                    else R.string.messaging_channel_unmuted,
                    1
                )
                activity.invalidateOptionsMenu()
            }
            // The emitted CharSequence becomes the contact list's search query as a String.
            7 -> {
                (target as ContactSelectFragment).listViewModel
                    .setQuery((result as CharSequence)
                        .toString()
                    )
            }
            8 -> {
                val adapter = target as SelectableContactsAdapter
                // The when is used as an expression so that .exhaustive can be applied, and all
                // three SelectionChange cases are handled.
                when (val event = result as SelectionChange) {
                    is SelectionChange.Added -> {
                        // An added or removed contact only needs its own row refreshed.
                        adapter.updateContact(event.item as Contact)
                    }
                    is SelectionChange.Removed -> {
                        val following = event.item as Contact
                        adapter.updateContact(following)
                    }
                    SelectionChange.Cleared -> {
                        // Cleared carries no item, so the whole list is redrawn.
                        adapter.notifyDataSetChanged()
                    }
                }.exhaustive
            }
            9 -> {
                (target as CreateChannelContactsFragment)
                    .searchViewModel.setQuery((result as CharSequence).toString())
            }
            10 -> {
                val channelId = (target as String)
                // The result must be a ChannelResponse; the log line names only the target channel
                // id.
                val channel = result as ChannelResponse
                Log2.debug("Channel ${channelId} muted or unmuted")
            }
            11 -> {
                val router = target as MainRouter
                val channel = result as Channel
                // The emitted channel is opened through the router's navigator, with true passed
                // as the second argument.
                router.navigator.openChannel(channel, true)
            }
            12 -> {
                val viewModel = target as WebLoginViewModel
                // Login state is saved first. Sync, settings and both permission refreshes are
                // then started, and LOGIN_SUCCEEDED is posted last, after all of them have been
                // requested.
                viewModel.sharedPrefsStorage.setLoggedIn(true)
                viewModel.modelSyncer.requestSync()
                viewModel.settingsManager.updateSettings()
                viewModel.permissionManager.updatePermissions()
                viewModel.permissionManager.updateFeaturePermissions()
                viewModel.screenTransition.postValue(WebLoginViewModel.ScreenState.LOGIN_SUCCEEDED)
            }
            13 -> {
                val viewModel = target as PasswordViewModel
                viewModel.navigator.proceed()
            }
            14 -> {
                val uploadManager = target as UploadManager
                // The cast to List<UploadItem> is unchecked. Every item is offered to
                // uploadChannel with trySend; if uploadChannel is null, nothing is sent, and the
                // list built by map is discarded.
                result as List<UploadItem>
                result.map {
                    uploadManager.uploadChannel?.trySend(
                        it
                    )
                }
            }
            15 -> {
                val interactor = target as ContactsInteractor
                result as ContactResponse
                // If the returned user id differs from the stored one, the previous user's local
                // data is wiped before the new values are written: database tables, global
                // permissions, contact and channel sync markers, channel markers, and file
                // transfers. The same id keeps all of it.
                if (interactor.appPreferences.getUserId() != result.id) {
                    interactor.contactStore.database.clearAllTables()
                    interactor.appPreferences.clearGlobalPermissions()
                    interactor.appPreferences.clearContactSyncMarkers()
                    interactor.appPreferences.clearChannelSyncMarkers()
                    interactor.channelRepository.clearMarkers()
                    interactor.fileTransferManager.run {
                        fetch.deleteAll()
                        unbindTransferService()
                    }
                }
                interactor.appPreferences.run {
                    (prefs.getString("previous_domain", "") as Preference<Any>).set(getDomain())
                    setUserId(result.id)
                    setSlug(result.slug)
                    (prefs.getStringSet("global_permissions") as Preference<Any>)
                        .set(result.globalPermissions.toSet())
                    setEnforcePasswordChange(result.temporaryPassword == true)
                    // The id, slug, permissions and password flag are already saved at this point.
                    // When the check throws, the user's own contact is not stored and the terms
                    // flag keeps its earlier value.
                    if (!interactor.featureChecker.isAnyFeatureEnabled()) {
                        throw AllFeaturesDeniedException()
                    }
                    interactor.contactStore.saveContacts(listOf(result.toContact()))
                    // Any value other than exactly "ACCEPTED", including null, marks the terms as
                    // still to be agreed.
                    setHasToAgreeTerms(result.termsAcceptance != "ACCEPTED")
                }
            }
            // Kind 16 hands the parsed captions to the presenter for display.
            16 -> {
                val parsedCaptions =
                    result as ParsedCaptions
                (target as CaptionsPresenter).showCaptions(parsedCaptions)
            }
            else -> {
                (target as CaptionsView).captionsShown().onNext(true)
            }
        }
    }
}
