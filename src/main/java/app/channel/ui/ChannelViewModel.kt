/*
 * Backs the channel chat screen. It exposes the channel's messages as a paged list, and its unread
 * count, archived notice and pending uploads as LiveData. It also carries out sends, uploads,
 * deletions, downloads and voice recordings. RxJava database streams are debounced, moved to the
 * main-thread scheduler and wrapped with LiveDataReactiveStreams, while one-off work runs as
 * coroutines on dbDispatcher under one supervisor job. Changes shown through the list, such as a
 * deleted or sent message, become visible by invalidating the paged list's data source, and the
 * upload tray is refreshed by calling reloadUploads after each change.
 */
package app.channel.ui

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import app.analytics.FeatureManager
import app.async.ColorResolver
import app.async.SingleLiveEvent
import app.async.ValueProvider
import app.async.lastPathSegment
import app.channel.model.ChannelWithContactsModel
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.data.ChatItem
import chat.state.MessageGroupPosition
import app.channel.ui.PickedFile as Attachment2
import app.model.Attachment2 as Channel
import app.model.MessageItem
import app.channel.ui.UploadTarget as UploadItem
import app.channel.ui.NewUpload as UploadWrapper
import app.apps.ChannelsRepository
import app.sync.FileTransferManager
import app.sync.UploadManager
import app.sync.observeWithOwner
import app.sync2.ChannelRepository
import app.sync2.ContactRepository
import app.sync2.MessageDaoWrapper
import app.sync2.UploadRepository
import app.repository.TranslationsRepository
import app.time.TimeRenderer
import app.util.isInDayInterval
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class ChannelViewModel(
  val channelId: String,
  val voiceRecordingFilePath: String,
  val sharedPrefsStorage: AppPreferences,
  val mainThreadScheduler: Scheduler,
  val dbScheduler: Scheduler,
  val dbExecutor: Executor,
  val errorHandler: ErrorStateHandler,
  val uniqizer: ValueProvider,
  val fileUploader: UploadManager,
  val fileTransferManager: FileTransferManager,
  val attachmentDaoWrapper: UploadRepository,
  val timeRenderer: TimeRenderer,
  val contactUtils: ColorResolver,
  val messageDaoWrapper: MessageDaoWrapper,
  val channelDaoWrapper: ChannelRepository,
  val contactRepository: ContactRepository,
  val dbDispatcher: CoroutineContext,
  val featureManager: FeatureManager,
  val channelsRepository: ChannelsRepository,
  val translationsRepository: TranslationsRepository
) : ViewModel(), CoroutineScope {

  /**
   * Parent of every launch in this class. It is a supervisor, so one failing child does not cancel
   * its siblings, and it is a var because onCleared replaces it after cancelling.
   */
  private var job: CompletableJob = SupervisorJob()

  /**
   * Every launch here runs on dbDispatcher and is tied to the current job's lifetime.
   */
  override val coroutineContext: CoroutineContext
    get() = dbDispatcher + job

  /**
   * Whether a voice take is in progress; it starts false and onCleared reads it to delete an
   * unfinished take.
   */
  val recording = MutableLiveData<Boolean>().apply { value = false }
  val recordingEnabled = MutableLiveData<Boolean>().apply { value = true }
  val voiceMessageFileName: MutableLiveData<String> = MutableLiveData()
  /**
   * Joins the recordings folder and the current file name, e.g. folder /rec and name a.m4a give
   * /rec/a.m4a. Like any Transformations.map result, it only computes while observed, so its value
   * stays null until something observes it.
   */
  var voiceMessageFilePathLive: LiveData<String> = Transformations.map(voiceMessageFileName) {
    voiceRecordingFilePath + File.separator + it
  }
  val voiceMessagePath: LiveData<String> get() = voiceMessageFilePathLive

  /** The folder voice messages are recorded into. */
  val filesPath: String get() = voiceRecordingFilePath

  val channelRepository: ChannelRepository get() = channelDaoWrapper
  val draftRepository: ChannelRepository get() = channelDaoWrapper
  val scheduler: Scheduler get() = mainThreadScheduler

  /** Stores the typed text as the channel's draft, off the main thread. */
  fun saveDraft(channelId: String, text: String) {
    // Runs on dbDispatcher and stores the draft under the channelId argument, not under this view
    // model's own channelId.
    launch { channelDaoWrapper.saveDraft(text, channelId) }
  }
  val subscribeScheduler: Scheduler get() = dbScheduler
  val observeScheduler: Scheduler get() = mainThreadScheduler

  /**
   * Built on first access. Pages of 50 rows are loaded on dbExecutor, the next page is fetched
   * when 25 loaded rows remain, and at most 150 rows are kept in memory. There are no
   * placeholders, so the list size equals the loaded row count.
   */
  val messages: LiveData<PagedList<ChatItem>> by lazy {
    // Each row pairs a message with its author and at most one attachment. The UNION ALL adds a
    // row with a null attachment for every message with non-empty text, so a message with text and
    // two files yields three rows, while an attachment-only message yields only its file rows.
    // Messages without a serverId sort first, then newer messages, then newer attachments.
    messageDaoWrapper.messageDao.getMessagesWithAttachments(
      SimpleSQLiteQuery(
        "SELECT message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, message.message AS message_message, message.notificationType AS message_notificationType, message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, message.created AS message_created, message.contact AS message_contact, message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted," +
          "contact.id AS contact_id, contact.updatedId AS contact_updatedId, contact.firstName AS contact_firstName, contact.lastName AS contact_lastName, contact.displayName AS contact_displayName, contact.active AS contact_active, contact.follow AS contact_follow, contact.email AS contact_email, contact.status AS contact_status, contact.company AS contact_company, contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, contact.mobile AS contact_mobile, contact.phone AS contact_phone, contact.location AS contact_location, contact.website AS contact_website, contact.languages AS contact_languages, contact.homeTown AS contact_homeTown, contact.skype AS contact_skype, contact.xing AS contact_xing, contact.linkedin AS contact_linkedin, contact.twitter AS contact_twitter, contact.facebook AS contact_facebook, contact.office AS contact_office, contact.education AS contact_education, contact.interests AS contact_interests, contact.projects AS contact_projects, contact.expertise AS contact_expertise, contact.about AS contact_about, contact.displayNameInitials AS contact_displayNameInitials, contact.color AS contact_color, contact.avatar AS contact_avatar, contact.birthday AS contact_birthday, contact.externalWorkspaceMember AS contact_externalWorkspaceMember, contact.slug AS contact_slug, contact.interactions AS contact_interactions, contact.customProperties AS contact_customProperties, contact.cover AS contact_cover," +
          "attachment.id AS attachment_id, attachment.serverId AS attachment_serverId, attachment.channelId AS attachment_channelId, attachment.name AS attachment_name, attachment.originalMimeType AS attachment_originalMimeType, attachment.contentType AS attachment_contentType, attachment.length AS attachment_length, attachment.created AS attachment_created, attachment.modified AS attachment_modified, attachment.downloadUrl AS attachment_downloadUrl, attachment.localUri AS attachment_localUri, attachment.fileId AS attachment_fileId, attachment.storage AS attachment_storage, attachment.storageAvailable AS attachment_storageAvailable, attachment.webViewLink AS attachment_webViewLink, attachment.width AS attachment_width, attachment.height AS attachment_height, attachment.displayName AS attachment_displayName " +
          " FROM message LEFT JOIN contact ON message.contact = contact.id\n" +
          "LEFT JOIN (\n" +
          "  SELECT message_attachment.* FROM message_attachment\n" +
          "  UNION ALL\n" +
          "  SELECT message.id, NULL FROM message WHERE (message.message IS NOT NULL AND message.message != '')\n" +
          ") extended_message_attachment ON (extended_message_attachment.messageId = message.id)\n" +
          "LEFT JOIN attachment ON (attachment.id = extended_message_attachment.attachmentId)\n" +
          "WHERE message.channelId = :channelId ORDER BY CASE WHEN message.serverId IS NULL THEN 0 ELSE 1 END, message.created DESC, attachment.created DESC ",
        arrayOf<Any>(channelId)
      )
    )
      .map { ChatItem(it) }
      .toLiveData(
        Config(
          pageSize = 50,
          prefetchDistance = 25,
          enablePlaceholders = false,
          initialLoadSizeHint = 50,
          maxSize = 150
        ),
        fetchExecutor = dbExecutor
      )
  }

  /**
   * One-shot signal for the screen; downloadAttachment sets the requested action here once the
   * file is available.
   */
  val events = SingleLiveEvent<AttachmentAction>()
  val unreadCount = MutableLiveData<Int>()
  /**
   * Reads the user's state for this channel and debounces it by 150 ms. An archived state maps to
   * the translated archived notice, and any other state to an empty string, which the screen can
   * take as no notice.
   */
  val archivedState: LiveData<String> =
    channelDaoWrapper.channelStateDao.getUnreadCount(channelId, sharedPrefsStorage.contactId)
      .toObservable()
      .debounce(150, TimeUnit.MILLISECONDS)
      .flatMap({ state ->
        if (state.archived) channelsRepository.observeArchivedInfo(channelId) else Observable.just("")
      }, false, Int.MAX_VALUE)
      .observeOn(mainThreadScheduler)
      .toFlowable(BackpressureStrategy.LATEST)
      .let(LiveDataReactiveStreams::fromPublisher)

  val recordingEvent = SingleLiveEvent<Boolean>()

  /**
   * Holds the per-subscription resources that observeChannelEntity registers; onCleared clears it.
   */
  private val disposables = CompositeDisposable()

  val archivedMessage: LiveData<String> = translationsRepository.getStringLive(R.string.messaging_channel_archived)
  val noPermissionTitle = translationsRepository.getStringLive(R.string.shared_no_permission_title)

  override fun onCleared() {
    // Deletes an unfinished take, so its file is not left in the recordings folder when the screen
    // goes away.
    if (recording.value == true) {
      discardVoiceRecording()
    }
    // Cancelling stops every running launch; a fresh job is installed afterwards because launches
    // in a cancelled scope would not start.
    job.cancel()
    job = SupervisorJob()
    messages.value?.dataSource?.invalidate()
    disposables.clear()
  }

  fun addFile(uri: Uri, resizeImage: Boolean) {
    // The same id becomes both the upload's localId and the picked file's clientId, which ties the
    // two records together; it is taken before launch, so it belongs to this call.
    val uniqueId = uniqizer.getValue()
    launch {
      // Runs on dbDispatcher. The file's modification time is recorded as the current time rather
      // than read from the file.
      attachmentDaoWrapper.enqueueUpload(
        UploadWrapper(
          item = UploadItem(
            localId = uniqueId,
            channelId = channelId
          ),
          attachment2 = Attachment2(
            clientId = uniqueId,
            localUri = uri.toString(),
            fileName = uri.lastPathSegment(),
            fileLastModified = System.currentTimeMillis(),
            resizeImage = resizeImage
          )
        )
      )
      // Reloads the tray only after the enqueue has finished, so the new upload is already in the
      // query result.
      reloadUploads()
    }
  }

  val isVideoCallEnabled: Boolean
    get() = featureManager.isVideoCallEnabled

  val isScreenShareEnabled: Boolean
    get() = featureManager.isScreenShareEnabled

  fun cancelRecording() = discardVoiceRecording()

  /** Uploads of this channel not sent yet (the tray above the chat box); reloaded when one is added or cancelled. */
  val uploads = MutableLiveData<List<app.model.UploadItem>>()

  /**
   * The query runs on dbDispatcher, so the result is delivered with postValue from that thread.
   */
  fun reloadUploads() {
    launch { uploads.postValue(attachmentDaoWrapper.uploadDraftDao.getByChannelId(channelId)) }
  }

  /**
   * Fills the tray at creation with uploads already stored for this channel.
   */
  init {
    reloadUploads()
  }

  /** Stops the download of an attachment. */
  fun cancelAttachment(attachment: Attachment) {
    fileTransferManager.cancelDownload(attachment)
  }

  /** Stops an upload and removes it from the tray. */
  fun cancelUpload(upload: app.model.UploadItem) {
    // Stops the transfer first, then removes its record, then refreshes the tray. The cancel and
    // the delete both run on the calling thread.
    fileUploader.cancel(upload)
    attachmentDaoWrapper.deleteUpload(upload.id)
    reloadUploads()
  }

  /** Marks a message deleted in the local store (the list shows it as deleted) and reloads the list. */
  fun deleteMessage(messageId: String) {
    val dao = messageDaoWrapper.messageDao
    // first on the server (the author's message is deleted for every member); a refusal or failure keeps it
    val message = dao.findMessage(messageId) ?: return
    // A non-successful HTTP answer is turned into an HttpException, so it reaches errorHandler the
    // same way a network failure does, and the local copy stays untouched. A message without a
    // serverId is addressed by its local id.
    try {
      channelsRepository.coyoApiInterface.deleteMessage(channelId, message.serverId ?: messageId).execute().also { if (!it.isSuccessful) throw retrofit2.HttpException(it) }
    } catch (e: Exception) {
      return errorHandler.handle(e)
    }
    // Reads the message again after the server call and saves a copy with deleted set. Because the
    // list query does not filter deleted rows, invalidating reloads the list with the message
    // shown as deleted.
    dao.findMessage(messageId)?.let { dao.saveMessages(listOf(it.copy(deleted = true))) }
    messages.value?.dataSource?.invalidate()
  }

  val session: ChatUserSession get() = userSession

  /** The signed-in user's contact id (contacts and users share ids). */
  private val AppPreferences.contactId: String get() = getUserId()

  /** Records that members left or were removed from the channel (the names shown in the notice). */
  suspend fun trackUserRemovedFromChannel(names: List<String>) {
    // Only writes a debug log line; an empty list logs nothing.
    if (names.isNotEmpty()) logging.Log2.debug("Removed from channel $channelId: " + names.joinToString())
  }

  /**
   * Builds a new session from the preferences on every read.
   */
  val userSession: ChatUserSession get() = ChatUserSession(sharedPrefsStorage)

  /**
   * A voice message after recording: its file queued as an upload of this channel, then its pending message stored;
   * once the take's upload is done, that message leaves with it (as the send button's text leaves with the tray).
   */
  suspend fun sendFile(senderId: String, uri: Uri, fileName: String, recording: Boolean) {
    // the take's own pending message: the channel's last one may be a take recorded right after, or one just sent
    val pending = SendRecordingCoroutine(this, channelId, uri, fileName, recording).invoke()
    // Shows the take's upload in the tray while the method waits for it to finish.
    reloadUploads()
    // this take's upload alone: a take recorded right after goes out with its own message
    val take = { upload: app.model.UploadItem -> upload.fileName == fileName }
    // Polls every 200 ms until each upload of this channel with the take's file name is UPLOADED
    // or ERROR. For example, one matching upload in any other state keeps the loop waiting, while
    // no match at all ends it at once. The wait suspends the caller's coroutine and ends early if
    // that coroutine is cancelled.
    while (attachmentDaoWrapper.uploadDraftDao.getByChannelId(channelId).filter(take).any { it.state != com.quaranix.messenger.android.io.model.UploadState.UPLOADED && it.state != com.quaranix.messenger.android.io.model.UploadState.ERROR }) {
      kotlinx.coroutines.delay(200L)
    }
    // Sends the pending message together with only the uploads that the take filter selects.
    messageDaoWrapper.send(pending, take)
    // Refreshes the tray after the send, since the take's upload state has changed.
    reloadUploads()
  }

  /** True while a send is in flight; cleared when the server answered. */
  val loading = MutableLiveData<Boolean>()

  /** After a message was sent: the message list is reloaded from the database. */
  fun refreshChannel(channelId: String) {
    // Ignores other channel ids, so a send in another channel does not reload this list.
    if (channelId == this.channelId) messages.value?.dataSource?.invalidate()
  }

  /** Leaves the channel on the server (the user is removed from its members). */
  fun leaveChannel(): io.reactivex.Completable =
    channelsRepository.removeUserFromChannel(channelId, sharedPrefsStorage.getUserId())

  /**
   * Each call builds a new stream.
   */
  fun loadChannel(channelId: String): LiveData<ChannelWithContactsModel> = observeChannel(channelId)

  /** The user's unread count in the channel, which places the unread header and the first scroll. */
  fun loadMessages(channelId: String): LiveData<Int> = getUnreadCount(channelId)

  /** The archived notice of the channel ("" while it is not archived). */
  val notices: LiveData<String> get() = archivedState

  /** The notice an archived channel shows under its title, in the app's language. */
  private fun ChannelsRepository.observeArchivedInfo(channelId: String): Observable<String> =
    Observable.fromCallable { translationsRepository.getString(R.string.messaging_channel_archived) }

  /** Texts of the chat's dialogs come from the translations. */
  val messageDialogs: TranslationsRepository get() = translationsRepository

  /**
   * Deletes the file at the current take path if that path is known and the file exists. It then
   * posts false, so the method can also run off the main thread.
   */
  fun discardVoiceRecording() {
    voiceMessageFilePathLive.value?.let {
      File(it).also {
        if (it.exists()) {
          it.delete()
        }
      }
    }
    recording.postValue(false)
  }

  fun observeChannel(channelId: String): LiveData<ChannelWithContactsModel> {
    // Drops repeated equal rows, then collapses bursts within 150 ms into the last one before
    // handing off to the main thread. LATEST keeps only the newest value when the observer lags.
    return channelDaoWrapper.channelDao.queryChannelWithAllContacts(channelId)
      .distinctUntilChanged()
      .toObservable()
      .debounce(150, TimeUnit.MILLISECONDS)
      .observeOn(mainThreadScheduler)
      .toFlowable(BackpressureStrategy.LATEST)
      .let(LiveDataReactiveStreams::fromPublisher)
  }

  fun groupingBetween(
    message: MessageItem,
    otherMessage: MessageItem
  ): MessageGroupPosition {
    // No neighbouring message: author and status are shown.
    if (otherMessage == MessageItem.EMPTY) {
      return MessageGroupPosition.AuthorAndStatus
    }
    // A change of author or contact starts a new group with author and status.
    if (otherMessage.author != message.author || otherMessage.message.contact != message.message.contact) {
      return MessageGroupPosition.AuthorAndStatus
    }

    // A message that is not delivered or still sending always shows author and status.
    if (message.message.syncingState == SyncingState.NOT_DELIVERED.name ||
      message.message.syncingState == SyncingState.SENDING.name
    ) {
      return MessageGroupPosition.AuthorAndStatus
    }

    // With equal syncing states, author and status are also shown when isInDayInterval is false
    // for the two creation times.
    if (message.message.syncingState == otherMessage.message.syncingState &&
      !isInDayInterval(
        DateTime(message.message.created),
        DateTime(otherMessage.message.created)
      )
    ) {
      return MessageGroupPosition.AuthorAndStatus
    }

    // Otherwise only the formatted dates decide: different dates give Status and equal ones give
    // None. For example, two delivered messages by one author that format to the same date give
    // None.
    val otherDate = timeRenderer.formatDate(DateTime(otherMessage.message.created))
    val myDate = timeRenderer.formatDate(DateTime(message.message.created))
    return if (myDate != otherDate) {
      MessageGroupPosition.Status
    } else {
      MessageGroupPosition.None
    }
  }

  fun getUnreadCount(channelId: String): LiveData<Int> {
    // Uses the same state query, debounce and main-thread hand-off as archivedState, but keeps
    // only the unread number.
    return channelDaoWrapper.channelStateDao.getUnreadCount(channelId, sharedPrefsStorage.contactId)
      .map { it.unreadCount }
      .toObservable()
      .debounce(150, TimeUnit.MILLISECONDS)
      .observeOn(mainThreadScheduler)
      .toFlowable(BackpressureStrategy.LATEST)
      .let(LiveDataReactiveStreams::fromPublisher)
  }

  fun downloadAttachment(
    attachment: Attachment,
    lifecycleOwner: LifecycleOwner,
    attachmentAction: AttachmentAction
  ) {
    // EMPTY is ignored. The action is sent once, when the file is there (download completed) or needs
    // no download (idle), as long as lifecycleOwner is active.
    if (attachment != Attachment.EMPTY) {
      // Reads the state stream once, so the observer below can remove itself from this same
      // LiveData.
      val state = fileTransferManager.observeState(attachment)
      observeWithOwner(
        state,
        lifecycleOwner,
        object : Observer<FileTransferManager.DownloadState> {
          override fun onChanged(value: FileTransferManager.DownloadState) {
            if (value is FileTransferManager.DownloadState.Completed || value is FileTransferManager.DownloadState.Idle) {
              // The observer removes itself before posting, so a later Completed or Idle state
              // does not post the action a second time.
              state.removeObserver(this)
              events.value = attachmentAction
            }
          }
        }
      )
    }
  }

  fun observeChannelEntity(channelId: String): Single<Channel> {
    // Inside with, this is the user's contact id, which is also passed as the user to
    // getOrCreateChannel.
    return with(sharedPrefsStorage.contactId) {
      if (!isBlank()) {
        // Each subscription creates a CompositeDisposable, registers it in disposables and removes
        // it again when the subscription ends. Eager mode removes it before the result reaches the
        // subscriber.
        Single.using<Channel, CompositeDisposable>(
          { CompositeDisposable().also { disposables.add(it) } },
          { channelsRepository.getOrCreateChannel(channelId, this) },
          { disposables.remove(it) },
          true
        )
      } else {
        // Without a contact id no request is made, and the channel is EMPTY.
        Single.just(Channel.EMPTY)
      }
    }
  }
}
