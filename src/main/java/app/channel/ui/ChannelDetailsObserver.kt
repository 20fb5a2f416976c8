package app.channel.ui

import android.media.MediaRecorder
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.callbacks.DialogUiModel
import app.channel.details.AttachmentShareAction
import app.channel.details.AttachmentViewAction
import app.channel.details.ChannelDetailsActivityBase
import app.channel.model.ChannelWithContactsModel
import app.model.ChannelMemberItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsState

/**
 * The observers of the chat screen (kinds 0 to 13, constructed with the chat activity) and of the
 * channel details screens (kinds 0 to 3, constructed with the details activity).
 */
class ChannelDetailsObserver private constructor(
    private val chat: GroupChannelActivity2?,
    private val details: ChannelDetailsActivityBase<*>?,
    private val kind: Int
) : Observer<Any?> {

    constructor(activity: GroupChannelActivity2, kind: Int) : this(activity, null, kind)

    constructor(activity: ChannelDetailsActivityBase<*>, kind: Int) : this(null, activity, kind)

    override fun onChanged(value: Any?) {
        if (chat != null) onChat(chat, value) else onDetails(details!!, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onChat(activity: GroupChannelActivity2, value: Any?) {
        when (kind) {
            // Sync events: a failed sync is reported, the rest needs nothing here.
            0 -> if (value is Throwable) activity.getViewModel().errorHandler.handle(value)
            // The archived notice: shown under the title, hidden while empty.
            1 -> activity.getBinding().subTitleView.apply {
                val notice = value as String?
                text = notice ?: ""
                visibility = if (notice.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // A downloaded attachment is opened or shared as the user asked.
            2 -> when (val action = value as AttachmentAction?) {
                is AttachmentAction.View -> AttachmentViewAction(activity.getAttachmentOpener(), action.attachment).invoke(action.attachment)
                is AttachmentAction.Send -> AttachmentShareAction(activity.getAttachmentOpener(), action.attachment).invoke(action.attachment)
                else -> Unit
            }
            3 -> {
                val messages = value as PagedList<app.data.MessageItem>?
                activity.getContactAdapter().submitList(messages)
                activity.getBinding().pagedListUIState =
                    if (messages.isNullOrEmpty()) com.quaranix.messenger.android.paging.UIPagedListState.EMPTY
                    else com.quaranix.messenger.android.paging.UIPagedListState.FILLED
            }
            4 -> {
                val unread = (value as Int?) ?: 0
                activity.getBinding().scrollToUnreadCountView.count = unread
                activity.unreadHeader.unreadCount = unread
                // the header's space above the rows is reserved anew for the new count
                activity.getBinding().messageListView.invalidateItemDecorations()
            }
            5 -> if (value != null) activity.bindChannel(value as ChannelWithContactsModel)
            // Error states (logout, forced update ...) are handled app-wide by BaseActivity; a plain
            // failure is shown.
            6 -> if (value is Throwable) Toast.makeText(activity, value.message ?: value.toString(), Toast.LENGTH_LONG).show()
            // The channel row changed (muted, name, archived): the menu follows it.
            7 -> activity.invalidateOptionsMenu()
            // Pending uploads: the tray shows while there are any, and they count as content to send.
            8 -> {
                val uploads = value as List<*>?
                activity.getBinding().attachmentUploadsRecyclerView.visibility = if (uploads.isNullOrEmpty()) View.GONE else View.VISIBLE
                activity.getBinding().chatBox.attachmentsAvailable = !uploads.isNullOrEmpty()
                activity.getChannelHelper().updateItems(uploads.orEmpty().filterIsInstance<app.model.UploadItem>())
            }
            // Recording: the cancel label, the take's send button and the running timer take the input's place.
            9 -> if (value == true) with(activity.getBinding().chatBox) {
                listOf(messageInputView, attachmentButton, startRecordingButton, sendButton).forEach { it.visibility = View.GONE }
                listOf(cancelRecordingButton, sendRecordingButton, recordingTimerRow).forEach { it.visibility = View.VISIBLE }
                recordingTimeCounter.base = SystemClock.elapsedRealtime()
                recordingTimeCounter.start()
            } else activity.getBinding().chatBox.visibility = View.VISIBLE
            // A voice message file was named: record into it.
            10 -> {
                val path = value as String? ?: return
                val recorder = activity.getMediaRecorder()
                try {
                    recorder.reset()
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    recorder.setOutputFile(path)
                    recorder.prepare()
                    recorder.start()
                    activity.getViewModel().recording.value = true
                } catch (e: Exception) {
                    recorder.reset()
                    activity.getViewModel().recording.value = false
                }
            }
            11, 12 -> (value as String?)?.let { Toast.makeText(activity, it, Toast.LENGTH_LONG).show() }
            // Leave or archive confirmed: the user is removed from the channel and the chat closes.
            13 -> confirm(activity, value as DialogUiModel? ?: return) {
                activity.getViewModel().leaveChannel().subscribe({ activity.finish() }, { activity.getViewModel().errorHandler.handle(it) })
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onDetails(activity: ChannelDetailsActivityBase<*>, value: Any?) {
        when (kind) {
            0 -> (value as PagedList<ChannelMemberItem>?)?.let { activity.showMembers(it) }
            1 -> if (value == ChannelDetailsState.LEFT) activity.finish()
            2 -> Unit
            else -> confirm(activity, value as DialogUiModel? ?: return) { activity.leaveChannel() }
        }
    }

    private fun confirm(activity: android.app.Activity, dialog: DialogUiModel, onConfirm: () -> Unit) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(dialog.title)
            .setMessage(dialog.message)
            .setPositiveButton(dialog.positiveButtonText) { _, _ -> onConfirm() }
            .setNegativeButton(dialog.negativeButtonText, null)
            .show()
    }
}
