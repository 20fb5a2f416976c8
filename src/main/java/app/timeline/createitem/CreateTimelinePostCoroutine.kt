/*
 * Extension on the view model that sends a new timeline post to a channel. It sets state to
 * COMPLETED or FAILED depending on the response.
 */
package app.timeline.createitem

import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel

suspend fun CreateTimelineItemViewModel.createTimelinePostCoroutine(content: String, channelId: String) {
    try {
        val response = timelineInteractor.createTimelinePost(
            targetId = channelId,
            userIds = listOf(senderId),
            message = content,
            attachments = createAttachments(fileUploadDao.uploads.getAll()),
            linkPreviews = linkPreviews.value.orEmpty()
        )
        // A null response counts as FAILED, the same as an unsuccessful one.
        if (response?.isSuccessful == true) {
            state.value = CreateTimelineItemViewModel.State.COMPLETED
        } else {
            state.value = CreateTimelineItemViewModel.State.FAILED
        }
    } catch (throwable: Throwable) {
        // Thrown errors go to the handler without touching state, so state keeps its earlier
        // value.
        errorHandler.handle(throwable)
    }
}
