package app.persistence.dao

import app.persistence.BaseDao
import app.repository.LikeCountUpdater
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow

/** The wiki articles of the memory database (table `wiki_article`), as the wiki screens show them. */
abstract class WikiArticleDao : BaseDao<WikiArticle>(1), LikeCountUpdater, SettingChangeListener {

    /** The stored article [id], again after every change of it; nothing while none is stored. */
    abstract fun observeArticle(id: String): Flow<WikiArticle>

    /** Stores the likes of article [id]; returns the rows changed (0: no such article). */
    abstract fun setLikeCount(id: String, likes: LikeCountResponse): Int

    /** Sets the notification subscription of the articles [ids]. */
    abstract fun setRalroToSubscribed(ids: List<String?>, subscribed: Boolean)

    override fun updateLikeCount(entityId: String, likeCountResponse: LikeCountResponse): Int =
        setLikeCount(entityId, likeCountResponse)

    override fun onSettingChanged(key: String, enabled: Boolean) {
        setRalroToSubscribed(listOf(key), enabled)
    }
}
