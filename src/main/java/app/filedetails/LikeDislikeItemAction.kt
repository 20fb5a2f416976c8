/*
 * Sends either a like or a dislike for an item of a file through the view model's likes
 * repository, chosen by isLike at construction. Because it is suspending, it must be called from a
 * coroutine.
 */
package app.filedetails

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class LikeDislikeItemAction(
    private val isLike: Boolean,
    private val viewModel: FileDetailsViewModel,
    private val fileId: String,
    private val itemId: String
) {

    suspend fun likeDislikeItem() {
        if (isLike) {
            viewModel.likesRepository.likeItem(TargetTypeEnum.FILE, fileId, itemId)
        } else {
            viewModel.likesRepository.dislikeItem(TargetTypeEnum.FILE, fileId, itemId)
        }
    }
}
