package com.quaranix.messenger.android.feature.home.timeline.createitem

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.apps.TimelineInteractor
import app.config.ErrorStateHandler
import app.repository.TranslationsRepository
import app.timeline.createitem.createTimelinePostCoroutine
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * State of the create-post screen: the post is sent to the timeline of [senderId] with the files
 * the user attached and the link previews of its text.
 */
class CreateTimelineItemViewModel(
    val senderId: String,
    val senderName: String?,
    val timelineInteractor: TimelineInteractor,
    val errorHandler: ErrorStateHandler,
    val apiDispatcher: CoroutineContext,
    val uploadManager: Any?,
    val uploadRepository: Any?,
    val valueProvider: Any?,
    val chatRemoteSource: Any?,
    val translationsRepository: TranslationsRepository,
    val timelineType: String?
) : ViewModel(), CoroutineScope {

    /** LOADING shows the progress, IDLE hides it, COMPLETED closes the screen, FAILED shows a toast. */
    enum class State { LOADING, IDLE, COMPLETED, FAILED }

    /** A file the user picked, sent with the post once uploaded (its upload id, name and type). */
    data class PickedFile(val uri: Uri, val uploadId: String?, val name: String, val contentType: String)

    /** The files picked for the post. */
    inner class PickedFiles {
        val uploads = Uploads()
    }

    inner class Uploads {
        fun getAll(): List<PickedFile> = pickedFiles.value.orEmpty()
    }

    val state = MutableLiveData(State.IDLE)
    val toastMessage = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val hint = MutableLiveData<String>()
    val pickedFiles = MutableLiveData<List<PickedFile>>(emptyList())
    val linkPreviews = MutableLiveData<List<LinkPreviewResponse>>(emptyList())
    val fileUploadDao = PickedFiles()

    /** The running mention search. */
    var searchJob: Job? = null

    /** The last word typed, when it starts a mention ("@name"). */
    val mentionQuery = MutableLiveData<String?>()

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    init {
        title.value = senderName?.takeIf { it.isNotBlank() }
            ?: translationsRepository.getString(R.string.timeline_create_post)
        hint.value = translationsRepository.getString(R.string.comments_input_hint)
    }

    /** Sends the post; [channelId] is the timeline it goes to. */
    fun submit(content: String, channelId: String = senderId) {
        if (content.isBlank() || state.value == State.LOADING) return
        state.value = State.LOADING
        launch {
            createTimelinePostCoroutine(content, channelId)
            if (state.value == State.LOADING) state.value = State.FAILED
            if (state.value == State.FAILED) {
                toastMessage.value = translationsRepository.getString(R.string.shared_no_permission_subtitle)
            }
        }
    }

    /** Picked files that finished uploading become attachments of the post. */
    fun createAttachments(files: List<PickedFile>): List<SendMessageRequest.Attachment> =
        files.filter { it.uploadId != null }.map { SendMessageRequest.Attachment(it.name, it.uploadId!!, it.contentType) }

    fun addFile(uri: Uri, name: String, contentType: String) {
        pickedFiles.value = pickedFiles.value.orEmpty() + PickedFile(uri, null, name, contentType)
    }

    fun removeLinkPreview(preview: LinkPreviewResponse) {
        linkPreviews.value = linkPreviews.value.orEmpty() - preview
    }

    /** Tracks a mention being typed: the word after "@" at the end of the text. */
    suspend fun handleTextInput(text: String) {
        val word = text.substringAfterLast(' ').substringAfterLast('\n')
        mentionQuery.postValue(if (word.startsWith("@") && word.length > 1) word.substring(1) else null)
    }
}
