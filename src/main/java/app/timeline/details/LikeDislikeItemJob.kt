/*
 * Sends one like or unlike request for an item and passes any exception to the view model's error
 * handler instead of throwing it.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class LikeDislikeItemJob(
    private val like: Boolean,
    private val viewModel: TimelineDetailsViewModel,
    private val targetType: TargetTypeEnum,
    private val itemId: String,
    private val parentId: String?,
    private val contextId: String
) {
    suspend fun run() {
        try {
            // true calls likeItem and false calls unlikeItem; parentId may be null and is passed
            // on unchanged.
            if (like) {
                viewModel.feedRepository.likeItem(targetType, itemId, parentId)
            } else {
                viewModel.feedRepository.unlikeItem(targetType, itemId, parentId)
            }
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }
}
