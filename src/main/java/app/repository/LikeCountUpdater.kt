/*
 * Applies a like count response to the entity with the given id, returning an Int.
 */
package app.repository

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

interface LikeCountUpdater {
    fun updateLikeCount(entityId: String, likeCountResponse: LikeCountResponse): Int
}
