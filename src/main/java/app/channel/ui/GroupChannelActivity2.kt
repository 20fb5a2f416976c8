/*
 * Base activity for a group channel chat screen, which subclasses finish through initViews and
 * openChannelDetails. Its helpers are resolved lazily from the activity's scope, and onCreate
 * subscribes to the ChannelViewModel's LiveData sources. The chat box lambdas start the camera,
 * file and gallery pickers and the voice recorder, and onActivityResult and
 * onRequestPermissionsResult feed the outcomes back into the same view model. Voice recording
 * relies on state shared with the view model: recordingEnabled gates a take, voiceMessageFileName
 * names it, and updateRecordingUi ends it by stopping the one MediaRecorder. Attachment and
 * contact callbacks forward to the view model or to the navigator.
 */
package app.channel.ui

import android.content.Intent
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.channel.UnreadHeaderDecoration
import app.activity.BaseActivity
import app.analytics.FeatureManager
import app.async.ColorResolver
import app.async.combineSources
import app.async.startCameraPicker
import app.async.startGalleryPicker
import org.jetbrains.anko.setContentView
import app.callbacks.ResultHolder
import app.channel.details.AttachmentOpener
import app.channel.details.ContactClickListener
import app.channel.details.NameCallback
import app.channel.model.ChannelWithContactsModel
import app.channel.observers.ChannelLoadedObserver
import app.data.AppPreferences
import app.data.ChannelMessage
import logging.Log2
import app.model.Contact
import app.model.UploadItem
import app.sync.DownloadResultObserver
import app.sync.ModelSyncer
import app.sync.observeOnce
import app.sync2.ContactRepository
import navigation.BackgroundTaskRunner
import chat.view.ChatBoxView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.ChannelReadPutter
import com.quaranix.messenger.android.feature.channel.ChannelScrollMode
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import com.quaranix.messenger.android.io.persistence.data.Attachment
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import java.util.UUID
import java.util.concurrent.TimeUnit

public abstract class GroupChannelActivity2 : MessagesBaseActivity(), OnEventListener, NameCallback, ContactUpdateListener,
    AttachmentActions, ContactClickListener {

    var channelIdJob: Job? = null

    @get:JvmName("contactAdapterDelegate")
    private val contactAdapter: MessageContactAdapter by lazy { scope.get() }

    private val viewModel: AttachmentOpener by lazy { scope.get() }

    /**
     * SYNCHRONIZED is already the default mode of Kotlin's lazy, so this resolves the named layout
     * manager once, as the other delegates do.
     */
    val messagesLayoutManager: LinearLayoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(named("MessagesLayoutManager")) }

    private val contentLayout: ContactRepository by lazy { scope.get() }

    private val channelScrollController: ChannelScrollController by lazy { scope.get() }

    private val readPutter: ChannelReadPutter by lazy { scope.get() }

    private val quickToBottomVisualizer: QuickToBottomVisualizer by lazy { scope.get() }

    private val presenter: ChatHistoryCache by lazy { scope.get() }

    private val liveDataHelper: NotificationCanceller by lazy { scope.get() }

    val draftManager: DraftManager by lazy { scope.get() }

    /** The @mention popup of the chat box. */
    val mentions: app.mentions.MentionAutocomplete by lazy { scope.get() }

    private val messagesLoader: ChannelMessagesLoader by lazy { scope.get() }

    @get:JvmName("bindingDelegate")
    private val binding: ChannelComponent by lazy { scope.get() }

    /**
     * The id is looked up under the "ChannelId" qualifier, and the same value is passed to every
     * load and observe call in onCreate.
     */
    @get:JvmName("channelIdDelegate")
    private val channelId: String by lazy { scope.get(named("ChannelId")) }

    private val listBinding: ModelSyncer by lazy { scope.get() }

    /**
     * Unlike the scope-resolved helpers, this comes from Koin's viewModel() delegate, so it is
     * kept across configuration changes.
     */
    private val channelViewModel: ChannelViewModel by viewModel()

    /**
     * Set by bindChannel from channel.locked, with null read as false.
     */
    var isArchivedFlag: Boolean = false
    /**
     * Set by bindChannel; it is true only when channelPinned is present and its type is 1.
     */
    var isReadOnlyFlag: Boolean = false
    val attachmentsLayoutManager: LinearLayoutManager by lazy { scope.get(named("AttachmentsLayoutManager")) }

    @get:JvmName("channelHelperDelegate")
    val channelHelper: CommentsPresenter by lazy { scope.get() }

    private val permissionHelper: ColorResolver by lazy { scope.get() }

    @get:JvmName("keyboardHelperDelegate")
    private val keyboardHelper: BackgroundTaskRunner by lazy { scope.get() }

    private val uploadViewModel: AppPreferences by lazy { scope.get() }

    private val fileHelper: FeatureManager by lazy { scope.get() }

    /** Send button: the text (blank with attachments alone) goes to the loader, which stores it as a SENDING message for the sync to post. */
    val onSendMessage: (ChatBoxView.Message, Boolean) -> Unit = { message, _ ->
        if (message is ChatBoxView.Message.TextMessage && (message.text.isNotBlank() || getBinding().chatBox.attachmentsAvailable)) {
            // Only text messages pass the check: text with only spaces and no attachments is
            // dropped, while "  hi " is emitted as "hi".
            messagesLoader.pendingEvents.onNext(message.text.trim())
            // Clearing the box before scrolling leaves the input empty for the next message.
            getBinding().chatBox.message = ""
            getListController().scrollToPosition(ChannelScrollMode.SCROLL_TO_LAST_MESSAGE)
        }
    }

    /**
     * Request code 101 pairs with the 101 branch of onActivityResult.
     */
    val onTakePhoto: () -> Unit = {
        startCameraPicker(101)
    }

    /**
     * This opens the system content chooser for openable items of any type with multiple selection
     * allowed, and the results come back under code 102.
     */
    val onPickFile: () -> Unit = {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            // The read and write grant flags are OR-ed into whatever flags the intent already has.
            flags = flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            type = "*/*"
        }
        startActivityForResult(intent, 102)
    }

    /**
     * Adds a uri given directly, without a picker round trip, through the same addFile path as the
     * picker results.
     */
    val onFileUri: (Uri) -> Unit = { uri ->
        channelViewModel.addFile(uri, true)
    }

    val onPickMedia: () -> Unit = {
        startGalleryPicker(103)
    }

    /**
     * A nonzero result means not granted, so the permission is requested under code 200. That tap
     * sets no file name, and a later tap starts the take only once onRequestPermissionsResult has
     * set recordingEnabled to true.
     */
    val onStartRecording: () -> Unit = {
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            ActivityCompat.requestPermissions(
                this, arrayOf("android.permission.RECORD_AUDIO"),
                200
            )
        } else if (channelViewModel.recordingEnabled.value == true) {
            // A random UUID gives each take its own file name, such as voicemessage-<uuid>.m4a.
            channelViewModel.voiceMessageFileName.value = "voicemessage-${UUID.randomUUID()}.m4a"
        }
    }

    /**
     * Every toggle goes through updateRecordingUi, which ends the take; true drops it and false
     * sends it.
     */
    val onRecordingToggle: (Boolean) -> Unit = { recording ->
        updateRecordingUi(recording)
    }

    /**
     * One recorder serves the whole activity: updateRecordingUi stops or resets it, and onDestroy
     * releases it.
     */
    @get:JvmName("mediaRecorderDelegate")
    private val mediaRecorder: MediaRecorder by lazy { MediaRecorder() }

    /** The unread header and the day headers over the message list. */
    val unreadHeader: UnreadHeaderDecoration by lazy { UnreadHeaderDecoration(this) }
    /**
     * Kept as a Lazy object rather than a delegate, so callers read .value. It merges the unread
     * header with day headers computed from the contact adapter.
     */
    val unreadIndicator: Lazy<RecyclerView.ItemDecoration> = lazy {
        CombinedHeaderDecoration(this, unreadHeader, DayHeaderDecoration(this, getContactAdapter()))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first channel load is observed only once by ChannelLoadedObserver, and a second,
        // lasting observer on loadChannel is added further down.
        this.channelViewModel.loadChannel(this.getChannelId()).observeOnce(
            ChannelLoadedObserver(
                this.channelViewModel
            )
        )
        // The content view is set before the list controller and observers are wired, since these
        // reach the message views through getBinding().
        getBinding().setContentView(this)
        val listController = this.getListController()
        with(listController) {
            // A null saved state marks a fresh start rather than a restore after recreation.
            val isFirstStart = savedInstanceState == null
            listController.viewModel = this@GroupChannelActivity2.channelViewModel
            listController.mode = ChannelScrollMode.SCROLL_TO_FIRST_UNREAD_MESSAGE
            // The one-shot messages observer (index 1) is only added on a fresh start, so a
            // restored screen does not repeat the initial scroll to the first unread message.
            if (isFirstStart) {
                listController.viewModel.messages.observeOnce(
                    listController.activity,
                    ChannelMessagesObserver(listController, 1)
                )
            }
            // The lasting messages observer (index 0) stays for the activity's lifetime, alongside
            // the one-shot observer.
            listController.viewModel.messages.observe(
                listController.activity,
                ChannelMessagesObserver(listController, 0)
            )
            // The scroll listener is attached to the messages view held by the controller's
            // activity.
            listController.activity
                .getBinding()
                .getMessagesView()
                .addScrollListener(listController.scrollListener)
        }
        // Each source gets its own ChannelDetailsObserver, told apart by a distinct integer
        // argument.
        this.listBinding.syncEvents.observe(this, ChannelDetailsObserver(this, 0))
        this.channelViewModel.events.observe(this, ChannelDetailsObserver(this, 2))
        this.channelViewModel.messages.observe(this, ChannelDetailsObserver(this, 3))
        this.channelViewModel.loadMessages(this.getChannelId()).observe(this, ChannelDetailsObserver(this, 4))
        this.channelViewModel
            .loadChannel(this.getChannelId())
            .observe(this, ChannelDetailsObserver(this, 5))
        this.channelViewModel.errorHandler.errorState
            .observe(this, ChannelDetailsObserver(this, 6))
        // Channel rows from the DAO are mapped and repeated states are dropped. They are debounced
        // by 150 ms, and under backpressure only the latest is kept; LiveData subscribes to the
        // publisher while it has active observers.
        val channelUpdates = LiveDataReactiveStreams.fromPublisher(
            this.channelViewModel.channelRepository.channelDao.observeChannel(this.getChannelId())
                .map(DatabaseStateMapper)
                .distinctUntilChanged()
                .debounce(150L, TimeUnit.MILLISECONDS)
                .subscribeOn(this.channelViewModel.subscribeScheduler)
                .observeOn(this.channelViewModel.observeScheduler)
                .toFlowable(BackpressureStrategy.LATEST)
        )
        // The LiveData is debounced a second time by 150 ms, so a burst of row changes reaches
        // observer 7 as one update.
        debounced(channelUpdates, 150L)
            .observe(this, ChannelDetailsObserver(this, 7))
        this.channelViewModel.uploads.observe(this, ChannelDetailsObserver(this, 8))
        this.channelViewModel.recording.observe(this, ChannelDetailsObserver(this, 9))
        this.channelViewModel
            .voiceMessagePath
            .observe(this, ChannelDetailsObserver(this, 10))
        this.channelViewModel.notices.observe(this, ChannelDetailsObserver(this, 1))
        // Notifications are cancelled on every create, including after a recreation.
        this.liveDataHelper.cancelNotifications()
        // Reading the delegates creates both helpers eagerly
        this.readPutter
        this.quickToBottomVisualizer
        // and the chat box's @mention popup
        this.mentions
    }

    /**
     * Leaving the screen while recording calls updateRecordingUi(true), which stops the recorder
     * and discards the take instead of sending it.
     */
    public override fun onPause() {
        super.onPause()
        if (this.channelViewModel.recording.value == true) {
            this.updateRecordingUi(true)
        }
    }

    /**
     * release() is called before super.onDestroy().
     */
    override fun onDestroy() {
        // The recorder's native resources and the microphone are freed with the activity.
        this.getMediaRecorder().release()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 200 is the one sent from onStartRecording, and 0 is PERMISSION_GRANTED. A denial
        // turns recording off; an empty result and other request codes leave it unchanged.
        if (requestCode == 200 && grantResults.isNotEmpty()) {
            this.channelViewModel.recordingEnabled.value = grantResults[0] == 0
        }
    }

    /**
     * -1 is Activity.RESULT_OK, so cancelled or failed picks go straight to the superclass.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            // Results from the file chooser opened by onPickFile. A null intent returns without
            // calling the superclass.
            102 -> {
                if (data == null) {

                    return
                }
                // With multiple selection, the picked items arrive in clipData; a single pick
                // usually leaves clipData null and fills data instead.
                val clipData = data.clipData
                val count = clipData?.itemCount ?: 0
                if (count > 0) {
                    val clipData1 = data.clipData ?: return
                    if (count <= 0) {
                        return
                    }
                    // The loop runs count times with indices 0 to count-1; three picked files give
                    // three addFile calls.
                    var i = 0
                    do {
                        val itemAt = clipData1.getItemAt(i)
                        val uri = itemAt.uri
                        channelViewModel.addFile(uri, true)
                        i += 1
                    } while (i < count)
                } else {
                    // If there is neither clip data nor a data uri, nothing is added.
                    val uri2 = data.data ?: return
                    channelViewModel.addFile(uri2, true)
                }
            }

            // Results from startCameraPicker(101).
            101 -> {

                if (data == null) return

                // The picked content's own uri is added, so a content:// uri keeps its scheme.
                val uri = data.data ?: return
                channelViewModel.addFile(uri, true)
            }

            // Results from startGalleryPicker(103), handled the same way as the camera result.
            103 -> {
                if (data == null) return

                val uri = data.data ?: return
                channelViewModel.addFile(uri, true)
            }

            else -> {
                // Unknown request codes are passed on to the superclass with RESULT_OK.
                super.onActivityResult(requestCode, resultCode, data)
                return

            }
        }
    }

    /**
     * Opens the contact's profile. If the navigator throws, observer 11 is registered on
     * noPermissionTitle in its place.
     */
    public override fun onEvent(contact: Contact) {
        try {
            this.getNavigator().openProfile(contact.id)
        } catch (exception: Exception) {
            this.channelViewModel.noPermissionTitle.observe(this, ChannelDetailsObserver(this, 11))
        }
    }

    /**
     * Routes through downloadAttachment with a Send action for the same attachment.
     */
    public override fun onDelete(attachment: Attachment) {
        this.channelViewModel.downloadAttachment(attachment, this, AttachmentAction.Send(attachment))
    }

    /**
     * cancelAttachment runs in a coroutine launched on the view model instead of on the caller's
     * thread.
     */
    override fun onCancel(attachment: Attachment) {
        this.channelViewModel.launch {
            this@GroupChannelActivity2.channelViewModel.cancelAttachment(attachment)
        }
    }

    override fun onOpen(attachment: Attachment) {
        this.channelViewModel.downloadAttachment(attachment, this, AttachmentAction.View(attachment))
    }

    /**
     * Attachment.EMPTY is skipped. The download result observer is given no lifecycle owner, while
     * the share result observer below is tied to this activity.
     */
    override fun onDownload(attachment: Attachment) {
        if (attachment != Attachment.EMPTY) {
            this.channelViewModel.fileTransferManager.download(attachment).observeOnce(DownloadResultObserver)
        }
    }

    override fun onRetry(attachment: Attachment) {
        this.getNavigator().openAttachments(listOf(attachment))
    }

    /**
     * Skips Attachment.EMPTY, and the share result is delivered once to ShareResultObserver while
     * the activity is active.
     */
    override fun onShare(attachment: Attachment) {
        if (attachment != Attachment.EMPTY) {
            this.channelViewModel.fileTransferManager.share(attachment).observeOnce(this, ShareResultObserver)
        }
    }

    /**
     * Navigation failures are handed to the view model's error handler instead of propagating.
     */
    override fun onNameChanged(url: String) {
        try {
            this.coordinator.navigateFromUrl(url)
        } catch (e: Exception) {
            this.channelViewModel.errorHandler.handle(e)
        }
    }

    /**
     * Decides whether the screen stays open and sets the two flags from the loaded channel.
     */
    open fun bindChannel(channelWithContacts: ChannelWithContactsModel) {
        // archived == true treats null as not archived. finish() does not return, so the flags
        // below are still set on a closing activity.
        if (channelWithContacts.channel.archived == true || !this.permissionHelper.containsCurrentUser(channelWithContacts.channelContacts)) {
            // Проверяем: если канал архивирован или текущий пользователь не участник → закрываем активность
            this.finish()
        }

        // Устанавливаем флаг архивации
        val isArchived = channelWithContacts.channel.locked
        // The flag is taken from channel.locked, not from archived.
        this.isArchivedFlag = isArchived ?: false
        // A null channelPinned gives false through the safe call.
        this.isReadOnlyFlag = channelWithContacts.channelPinned?.type == 1
    }

    abstract fun initViews()

    /** Opens the channel's details screen (the toolbar's tap). */
    abstract fun openChannelDetails()

    /**
     * Cancels the given upload in a coroutine on the view model.
     */
    public override fun onContactUpdated(upload: UploadItem) {
        this.channelViewModel.launch { this@GroupChannelActivity2.channelViewModel.cancelUpload(upload) }
    }

    fun getViewModel(): ChannelViewModel  {
        return this.channelViewModel
    }

    /**
     * The string resource is resolved through messageDialogs, and the result is shown by observer
     * 12.
     */
    fun showErrorMessage(error: Int) {
        this.channelViewModel.messageDialogs.getStringLive(error)
            .observe(this, ChannelDetailsObserver(this, 12))
    }

    /**
     * Puts the chat box back into text input mode and ends the take. true discards it, false sends
     * the recorded file and scrolls to the newest message.
     */
    fun updateRecordingUi(cancel: Boolean) {
        val inputContainer = this.getBinding().chatBox
        with(inputContainer) {
            // The views are reset before the recorder is touched, so the input returns even when
            // stop() throws.
            cancelRecordingButton.visibility = View.GONE
            messageInputView.visibility = View.VISIBLE
            altSendButton.visibility = View.GONE
            attachmentButton.visibility = View.VISIBLE
            startRecordingButton.visibility = View.VISIBLE
            sendRecordingButton.visibility = View.GONE
            sendButton.visibility = View.GONE
            recordingTimerRow.visibility = View.GONE
            // Setting recording to false here also keeps onPause from ending the same take a
            // second time.
            recordingTimeCounter.stop()
            // the take ends here, sent or dropped: the next tap on the mic records a new one
            this@GroupChannelActivity2.channelViewModel.recording.value = false
            try {
                // MediaRecorder.stop() throws when the recorder was never started or captured no
                // valid data; the catch below handles both.
                this@GroupChannelActivity2.getMediaRecorder().stop()
                // A cancelled take returns before the scroll, leaving the list where it was.
                if (cancel) {
                    this@GroupChannelActivity2.channelViewModel.cancelRecording()
                    return
                }
                // Sending needs the file name set by onStartRecording; without one, nothing is
                // sent but the list still scrolls.
                val sended = this@GroupChannelActivity2.channelViewModel
                val voiceMessageFileName = sended.voiceMessageFileName.value
                if (voiceMessageFileName != null) {
                    // The path from voiceMessagePath becomes a uri and is sent in a coroutine
                    // under the current user's id.
                    val parse = Uri.parse(sended.voiceMessagePath.value)
                    val senderId = sended.userSession.currentUserId()
                    sended.launch { sended.sendFile(senderId, parse, voiceMessageFileName, true) }
                }
                this@GroupChannelActivity2.getListController()
                    .scrollToPosition(ChannelScrollMode.SCROLL_TO_LAST_MESSAGE)
            } catch (exception: Exception) {
                // On any failure the user gets the start-recording error and the recorder is reset
                // to its idle state for the next take.
                this@GroupChannelActivity2.showErrorMessage(R.string.messaging_voice_message_start_recording_failed)
                this@GroupChannelActivity2.getMediaRecorder().reset()
            }
        }
    }

    public fun getMediaRecorder(): MediaRecorder =
        this.mediaRecorder


    public fun getListController(): ChannelScrollController =
        this.channelScrollController


    public fun getContactAdapter(): MessageContactAdapter {
      return  this.contactAdapter
    }

    public fun getKeyboardHelper(): BackgroundTaskRunner {
        return this.keyboardHelper
    }

    public fun getChannelHelper(): CommentsPresenter =
        this.channelHelper


    public fun getBinding(): ChannelComponent =
        this.binding

    /**
     * Returns the same component as getBinding() and content.
     */
    override fun channelViews(): ChannelComponent = this.binding

    /** Opens and shares downloaded attachments for the chat's events. */
    fun getAttachmentOpener(): AttachmentOpener = this.viewModel

    /** The chat screen's views, as the draft code reads them. */
    val content: ChannelComponent get() = this.binding

    override fun getChannelId(): String {
        return this.channelId
    }

    /**
     * The four holders fill the dialog's title, message, positive and negative slots in order.
     * ActionCallback receives the tapped message and the given type.
     */
    override fun onItemClick(messageChannel: ChannelMessage, type: Int) {
        // The message slot repeats the title: ActionCallback replaces it with the counted text.
        this.channelViewModel.messageDialogs.combineSources(
            ResultHolder(R.string.shared_delete, arrayOf()),
            ResultHolder(R.string.shared_delete, arrayOf()),
            ResultHolder(R.string.shared_delete, arrayOf()),
            ResultHolder(R.string.shared_cancel, arrayOf()),
        ).observe(
            this,
            ActionCallback(
                this,
                type,
                messageChannel
            )
        )
    }

    /**
     * The keyboard is hidden first so the dialog is not covered.
     */
    fun showLeaveOrArchiveDialog(isLeave: Boolean) {
        ChatBoxView.hideKeyboard(this.getBinding().chatBox)
        // For a leave, title, message and button all use the leave strings; otherwise the archive
        // strings. Either way Cancel is the fourth slot and observer 13 gets the result.
        val title = if (isLeave) R.string.shared_leave else R.string.messaging_channel_archive
        val message = if (isLeave) R.string.messaging_channel_leave_confirmation else R.string.messaging_channel_archive_confirmation
        val positiveButton = if (!isLeave) R.string.shared_archive else R.string.shared_leave
        this.channelViewModel.messageDialogs.combineSources(
            ResultHolder(title, arrayOf()),
            ResultHolder(message, arrayOf()),
            ResultHolder(positiveButton, arrayOf()),
            ResultHolder(R.string.shared_cancel, arrayOf())
        ).observe(this, ChannelDetailsObserver(this, 13))
    }
}
