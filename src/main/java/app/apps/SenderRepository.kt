package app.apps

import app.model.Sender
import app.persistence.dao.CommunityDao
import com.quaranix.messenger.android.io.persistence.data.Community
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Senders (authors and owners of content) as the app has them stored. */
class SenderRepository(private val communityDao: CommunityDao) {

    /** The stored community [communityId] as a sender, again on every change; null while it is not stored. */
    fun getCommunitySender(communityId: String): Flow<Sender?> = communityDao.watchCommunity(communityId).map { it?.toSender() }

    companion object {
        @JvmStatic
        fun Community.toSender() = Sender(id = id, slug = slug, displayName = displayName ?: name, typeName = typeName ?: "workspace")
    }
}
