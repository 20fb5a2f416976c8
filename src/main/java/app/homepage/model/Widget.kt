package app.homepage.model

import app.models.Article
import com.quaranix.messenger.android.io.persistence.data.WidgetKind
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.io.persistence.data.WidgetType
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget
import java.io.Serializable

/**
 * One widget of a homepage, wiki article or content app: its type and settings as the server sends
 * them, and the data loaded for it afterwards (content, null until loaded).
 */
data class Widget(
    val id: String,
    val type: WidgetType,
    val settings: WidgetSettings = WidgetSettings.Unknown,
    val title: String = id,
    val kind: WidgetKind? = null,
    val key: String? = null,
    val slot: String? = null,
    val priority: Int = 0,
    val content: WidgetContent? = null
) : Serializable

/** The data loaded for a widget, by widget type. */
sealed class WidgetContent : Serializable {
    data class BlogArticles(val articles: List<Article>) : WidgetContent()
    data class Articles(val articles: List<Article>) : WidgetContent()
    data class WikiArticle(
        val article: com.quaranix.messenger.android.io.persistence.data.WikiArticle?
    ) : WidgetContent()
    data class WikiArticleList(val articles: List<WikiArticleWidget>) : WidgetContent()
    data class Video(val previewUrl: String?) : WidgetContent()
    data class LatestFiles(val latestFiles: FileList?) : WidgetContent()

    data class SingleFile(
        val id: String,
        val senderId: String,
        val name: String,
        val date: Long,
        val origin: String?
    ) : WidgetContent()

    /** The contact of a user profile widget. */
    data class ItemState(
        val id: String,
        val name: String?,
        val email: String?,
        val phone: String?,
        val department: String?,
        val externalMember: Boolean,
        val imageUrl: String?,
        val thumbnailUrl: String?,
        val placeholderUrl: String?
    ) : WidgetContent()

    data class FileList(val files: List<Any>?) : Serializable
}
