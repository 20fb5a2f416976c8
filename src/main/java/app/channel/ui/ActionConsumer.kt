/*
 * Forwards each value that an RxJava stream emits to one of ten handlers, pairing it with a
 * receiver and an argument fixed when the consumer was built. Each public constructor stores a
 * kind from 0 to 9 along with its receiver and argument, typed as Any?. accept then casts them
 * back according to kind and calls the matching private extension function. The primary
 * constructor is private, so kind, target and argument always match one of these pairings. The
 * cast of the emitted value still depends on the subscribed stream emitting the type that kind
 * expects.
 */
package app.channel.ui

import android.util.Log
import app.contactdetails.CallContactBottomSheet
import app.list.CommentDataSource
import app.model.Attachment2 as Channel
import app.model.UnreadEntry as UnreadCount
import app.onboarding.OnboardingViewModel
import com.f2prateek.rx.preferences2.Preference as MutablePreference
import app.sync.ConnectedAction
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingNavigation
import com.quaranix.messenger.android.feature.onboard.OnBoardingStep
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedContentResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import androidx.lifecycle.viewModelScope
import androidx.paging.PageKeyedDataSource
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch
import timber.log.Timber
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import ua.naiksoftware.stomp.dto.StompTopic

// kind selects which of the callbacks below this consumer runs
class ActionConsumer private constructor(private val kind : Int, private val target : Any?, private val argument : Any?) : Consumer<Any?> {

    /**
     * Kind 0 ignores the emitted value, which must be Unit or null, and refreshes the given
     * channel.
     */
    constructor(receiver: ChannelViewModel, channelId: String) : this(0, receiver, channelId)

    constructor(receiver: CallContactBottomSheet, context: ContactDetailsActivity) : this(1, receiver, context)

    constructor(receiver: OnboardingViewModel, userName: CharSequence) : this(2, receiver, userName)

    /**
     * The overload is chosen by the second parameter: a CharSequence gives kind 2 and a
     * two-argument function gives kind 3.
     */
    constructor(receiver: OnboardingViewModel, errorCallback: Function2<Boolean, Int, Any?>) : this(3, receiver, errorCallback)

    constructor(receiver: WebSocketService, response: WebSocketChannelStatusUpdatedContentResponse) : this(4, receiver, response)

    constructor(receiver: ChannelResponse, webSocketService: WebSocketService) : this(5, receiver, webSocketService)

    /**
     * Kind 6 shares its receiver type with kind 4; a String channel id selects this one.
     */
    constructor(receiver: WebSocketService, channelId: String) : this(6, receiver, channelId)

    constructor(receiver: PageKeyedDataSource.LoadCallback<*, Any>, dataSource: CommentDataSource) : this(7, receiver, dataSource)

    /**
     * A literal null for headers resolves here, to kind 8, because the StompTopic overload does
     * not accept null.
     */
    constructor(receiver: StompClient, headers: List<StompHeader>?) : this(8, receiver, headers)

    constructor(receiver: StompClient, topic: StompTopic) : this(9, receiver, topic)

    @Suppress("UNCHECKED_CAST")
    override fun accept(result: Any?) {
        // The else branch handles kind 9, the only value left, since no constructor produces
        // anything outside 0 to 9.
        when(kind) {
            0 -> (target as ChannelViewModel).onMessageSent(argument as String, result as Unit?)
            1 -> (target as CallContactBottomSheet).onNumberChosen(argument as ContactDetailsActivity, result as String)
            2 -> (target as OnboardingViewModel).onUserNameSaved(argument as CharSequence)
            3 -> (target as OnboardingViewModel).onLoginError(argument as Function2<Boolean, Int, Any?>, result as Throwable)
            4 -> (target as WebSocketService).handleUnreadCount(argument as WebSocketChannelStatusUpdatedContentResponse, result as Boolean)
            // Here the ChannelResponse is the receiver, and the emitted Long is the id to compare
            // against.
            5 -> (target as ChannelResponse).storeIfNewer(argument as WebSocketService, result as Long)
            6 -> (target as WebSocketService).handleChannel(argument as String, result as Channel)
            7 -> (target as PageKeyedDataSource.LoadCallback<*, Any>).deliverPage(argument as CommentDataSource, result as List<*>?)
            8 -> (target as StompClient).onLifecycleEvent(argument as List<StompHeader>?, result as LifecycleEvent)
            else -> (target as StompClient).onSubscriptionError(argument as StompTopic, result as Throwable?)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun ChannelViewModel.onMessageSent(channelId: String, result: Unit?) {
        // The loading flag is cleared before the refresh starts, and the refresh runs in
        // viewModelScope, so it is cancelled if the view model is cleared.
        loading.postValue(false)
        viewModelScope.launch {
            refreshChannel(channelId)
        }
    }

    private fun CallContactBottomSheet.onNumberChosen(activity: ContactDetailsActivity, number: String) {
        // An empty number leaves the sheet open and launches nothing.
        if (number.isNotEmpty()) {
            dismiss()
            val launcher = activity.chooserLauncher
            val callUri = activity.viewModel.toCallUri(number)
            val title = activity.resources.getString(R.string.shared_choose_app)
            launcher.launch(callUri, title)
        }
    }

    private fun OnboardingViewModel.onUserNameSaved(userName: CharSequence) {
        val name = userName.toString()
        (preferences.store.getString("username", "") as MutablePreference<String>).set(name)
        preferences.setUserNameRequired(false)
        loading.postValue(false)
        // An enforced password change takes priority, and in that case session start, device
        // registration and sync are not run here.
        if (preferences.isPasswordChangeEnforced()) {
            step.postValue(OnBoardingStep.ENFORCE_PASSWORD_CHANGE)
        } else {
            userSession.start()
            deviceRegistration.register()
            syncScheduler.schedule()
            // The terms step is posted only when terms are both enabled system-wide and still
            // pending; otherwise navigation goes home.
            if (preferences.isTermsOfUseEnabled() && preferences.hasPendingTermsOfUse()) {
                step.postValue(OnBoardingStep.AGREE_TOU)
            } else {
                navigation.postValue(OnBoardingNavigation.HOME)
            }
        }
    }

    /** The onboarding view model's stored settings as the name-saved step reads and writes them. */
    private class OnboardingPreferences(private val prefs: app.data.AppPreferences) {
        val store get() = prefs.preferences
        /**
         * The flag is stored under "user_name_required" with a default of false.
         */
        fun setUserNameRequired(required: Boolean) = store.getBoolean("user_name_required", false).set(required)
        fun isPasswordChangeEnforced(): Boolean = prefs.isEnforcePasswordChange
        fun isTermsOfUseEnabled(): Boolean = prefs.isSystemWideTermsRequired
        fun hasPendingTermsOfUse(): Boolean = prefs.hasToAgreeTerms
    }

    /**
     * The steps after the user name is saved: the session is already stored by the login, so starting
     * it adds nothing; the device is registered for pushes and the sync starts.
     */
    private class OnboardingSteps(private val viewModel: OnboardingViewModel) {
        fun start() = Unit
        /**
         * Success is ignored, errors go to handleError, and adding the subscription to disposables
         * ties it to the view model's disposal.
         */
        fun register() = viewModel.disposables.add(viewModel.registerDeviceIfNeeded().subscribe({}, { viewModel.handleError(it) }))
        fun schedule() = viewModel.modelSyncer.requestSync()
    }

    /**
     * Each of these getters builds a new wrapper on every access, which works because the wrappers
     * hold no state of their own.
     */
    private val OnboardingViewModel.preferences get() = OnboardingPreferences(sharedPrefs)
    private val OnboardingViewModel.loading get() = isSavingDomain
    private val OnboardingViewModel.userSession get() = OnboardingSteps(this)
    /**
     * userSession, deviceRegistration and syncScheduler are the same OnboardingSteps type, so each
     * name only selects which step is called.
     */
    private val OnboardingViewModel.deviceRegistration get() = OnboardingSteps(this)
    private val OnboardingViewModel.syncScheduler get() = OnboardingSteps(this)

    private fun OnboardingViewModel.onLoginError(errorCallback: Function2<Boolean, Int, Any?>, error: Throwable) {
        Timber.e(error)
        loading.postValue(false)
        // The callback receives true and the invalid-credentials string resource only when
        // handleError reports that it did not handle the error.
        if (!handleError(error)) {
            errorCallback(true, R.string.auth_login_invalid_credentials_error)
        }
    }

    private fun WebSocketService.handleUnreadCount(
        contentResponse: WebSocketChannelStatusUpdatedContentResponse,
        exists: Boolean
    ) {
        // When the flag is false, nothing is saved; otherwise the entry combines the channel id,
        // the current user id and the unread count.
        if (exists) {
            val repository = channelRepository
            val mapper = responseMapper
            repository.saveUnreadCount(
                UnreadCount(
                    contentResponse.channelId,
                    sharedPrefsStorage.getUserId(),
                    contentResponse.unreadCount
                )
            )
        }
    }

    private fun ChannelResponse.storeIfNewer(
        service: WebSocketService,
        latestId: Long
    ) {
        // The comparison is strict, so with a latestId of 12, an updatedId of 12 is skipped and 13
        // is stored.
        if (updatedId > latestId) {
            service.channelRepository.storeChannelResponses(listOf(this))
        }
    }

    private fun WebSocketService.handleChannel(
        channelId: String,
        channel: Channel
    ) {
        // The channel row is updated for every type, but messages are synced only when the type
        // string equals GROUP.
        channelRepository.channelDao.update(channelId)
        if (channel.type == ChannelType.GROUP.name) {
            messageDaoWrapper.sync(channelId)
        }
    }

    private fun PageKeyedDataSource.LoadCallback<*, Any>.deliverPage(
        dataSource: CommentDataSource,
        items: List<*>?
    ) {
        // A null page invalidates the data source instead of delivering items.
        if (items != null) {
            // Passing null as the adjacent page key tells the paging library that no further page
            // follows.
            @Suppress("UNCHECKED_CAST")
            onResult(items as List<Any>, null)
        } else {
            dataSource.invalidate()
        }
    }

    private fun StompClient.onLifecycleEvent(extraHeaders: List<StompHeader>?, event: LifecycleEvent) {
        // Ordinal 0 is treated as the socket opening, 1 as a normal close and 2 as a close with an
        // error; any other ordinal does nothing.
        when (event.type.ordinal) {
            0 -> {
                val headers: MutableList<StompHeader> = ArrayList()
                headers.add(StompHeader("accept-version", "1.1,1.2"))
                // In the STOMP heart-beat header, the first number is how often the client can
                // send heartbeats and the 0 asks the server to send none; a clientHeartbeat of
                // 10000 gives "10000,0".
                val heartbeat = "${clientHeartbeat},0"
                headers.add(StompHeader("heart-beat", heartbeat))
                // Extra headers come after the version and heart-beat headers in the CONNECT
                // frame.
                if (extraHeaders != null) {
                    headers.addAll(extraHeaders)
                }

                val connection = connectionProvider.sendFrame(
                    StompMessage("CONNECT", headers, null).compile(false)
                )

                // The frame is sent only once this subscription is made, and ConnectedAction
                // receives the client and the opening event.
                connection.subscribe(ConnectedAction(this, event))
            }

            1 -> {
                Log.d(StompClient.TAG, "Socket closed")
                disconnect()
            }

            2 -> {
                Log.d(StompClient.TAG, "Socket closed with error")
                // An error close is republished to lifecycle subscribers instead of triggering a
                // disconnect.
                lifecyclePublishSubject.onNext(event)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun StompClient.onSubscriptionError(topic: StompTopic, error: Throwable?) {
        // Neither the topic nor the error affects anything beyond unsubscribing the topic.
        unsubscribePath(topic).subscribe()
    }
}
