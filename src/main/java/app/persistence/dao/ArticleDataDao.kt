package app.persistence.dao

/**
 * The news (blog) articles of the memory database (table `article_data`): their likes (the
 * [LikeCountDao] part) and their notification subscription.
 */
abstract class ArticleDataDao : LikeCountDao() {

    /** Sets the notification subscription of the articles [ids]. */
    abstract fun setArticlesSubscribed(ids: List<String?>, subscribed: Boolean)

    override fun onSettingChanged(key: String, enabled: Boolean) {
        setArticlesSubscribed(listOf(key), enabled)
    }
}
