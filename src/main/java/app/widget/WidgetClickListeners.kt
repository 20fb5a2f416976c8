package app.widget

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import app.activity.BaseActivity
import app.filedetails.CoyoFile
import app.homepage.model.WidgetContent
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/** The navigator of the activity a widget row is shown in, or null outside the app's activities. */
internal fun Context.widgetNavigator(): Navigator? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is BaseActivity) return context.getNavigator()
        context = context.baseContext
    }
    return null
}

private fun View.startSafely(intent: Intent) {
    try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        logging.Log2.error(e)
    }
}

/**
 * Taps on a wiki article widget: title (0), read more (1), footer (2) and category (3) all open the
 * article.
 */
class ArticleClickListener private constructor(
    private val kind: Int,
    private val article: WikiArticle,
    private val holder: WikiArticleViewHolder
) : View.OnClickListener {
    constructor(article: WikiArticle, holder: WikiArticleViewHolder, kind: Int) : this(kind, article, holder)
    constructor(holder: WikiArticleViewHolder, article: WikiArticle, kind: Int) : this(kind, article, holder)

    override fun onClick(v: View) {
        article.url?.let { holder.navigator.openUrl(it) }
    }
}

/** Taps on the single-article part of a wiki list widget: the article (0) or its sender (1). */
class WikiArticleClickListener(
    private val article: WikiArticle,
    private val holder: CompositeWidgetViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val navigator = v.context.widgetNavigator() ?: return
        when (kind) {
            0 -> article.url?.let { navigator.openUrl(it) }
            else -> (article.senderSlug ?: article.senderId)?.let { navigator.openPage(it) }
        }
    }
}

/** Taps on a single-file widget: the file (holder first) or its origin (file first). */
class SingleFileClickListener private constructor(
    private val file: WidgetContent.SingleFile,
    private val openOrigin: Boolean
) : View.OnClickListener {
    constructor(holder: SingleFileWidgetHolder, file: WidgetContent.SingleFile) : this(file, false)
    constructor(file: WidgetContent.SingleFile, holder: SingleFileWidgetHolder) : this(file, true)

    override fun onClick(v: View) {
        val navigator = v.context.widgetNavigator() ?: return
        if (openOrigin) navigator.openPage(file.senderId)
        else navigator.openFile(CoyoFile(id = file.id, senderId = file.senderId))
    }
}

/** Taps on a user profile widget: the profile (0), the e-mail address (1) or the phone number (2). */
class ContactClickListener(
    private val contact: WidgetContent.ItemState,
    private val holder: UserProfileWidgetHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> v.context.widgetNavigator()?.openProfile(contact.id)
            1 -> contact.email?.let { v.startSafely(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$it"))) }
            else -> contact.phone?.let { v.startSafely(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))) }
        }
    }
}

/** Taps on a media widget's images: the image group (0) or the "view items" link (1) open the first image's details. */
class MediaItemClickListener(
    private val holder: MediaWidgetViewHolder,
    private val images: List<WidgetMediaFileResponse>,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val navigator = v.context.widgetNavigator() ?: return
        images.firstOrNull()?.let { navigator.openFile(CoyoFile(id = it.id, senderId = it.senderId)) }
    }
}
