package app.image

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.async.AppStateStore
import app.async.ColorResolver
import app.async.PreviewUrlBuilder
import app.model.Contact
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.signature.EmptySignature
import com.bumptech.glide.signature.ObjectKey
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads the app's images with Glide: server paths and URLs go with the session
 * ([AppStateStore]); avatars fall back to the initials on the user's colour when there is no
 * image.
 */
class ImageLoader(
    private val appStateStore: AppStateStore,
    private val previewUrlBuilder: PreviewUrlBuilder,
    val requestManager: RequestManager,
    private val colorResolver: ColorResolver,
    private val context: Context
) {

    private val refreshed = ConcurrentHashMap<String, ObjectKey>()

    private fun model(source: Any?): Any? = when (source) {
        is String -> if (source.isBlank()) null else appStateStore.glideUrl(source)
        is Uri -> if (source.scheme == "https" || source.scheme == "http") appStateStore.glideUrl(source.toString()) else source
        else -> source
    }

    /** A path of the server, a URL, a content Uri, a file or a resource id. */
    fun load(source: Any?): RequestBuilder<Drawable> = requestManager.load(model(source))

    /**
     * Fetches the image at [path] again past the caches (a changed avatar keeps its path); [key] and
     * [type] name what it shows, e.g. a contact id and "AVATAR".
     */
    fun refreshImage(path: String?, key: String, type: String) {
        if (path.isNullOrBlank()) return
        val stamp = ObjectKey(System.currentTimeMillis())
        refreshed[path] = stamp
        requestManager.load(appStateStore.glideUrl(previewUrlBuilder.buildPreviewUrl(path, null, "S")))
            .signature(stamp)
            .preload()
    }

    /** The server's image at [path] in the given size ("S", "M", "L", "XL"). */
    fun loadImage(path: String?, size: String): RequestBuilder<Bitmap> =
        requestManager.asBitmap().load(path?.takeIf { it.isNotBlank() }?.let {
            appStateStore.glideUrl(previewUrlBuilder.buildPreviewUrl(it, null, size))
        })

    /**
     * Shows the avatar at [avatarUrl] in [imageView]; without one, [initialsView] shows the
     * [initials] on the [color] background instead.
     */
    fun loadAvatar(avatarUrl: String?, initials: String?, color: String?, imageView: ImageView, initialsView: TextView?) {
        if (avatarUrl.isNullOrBlank()) {
            showInitials(avatarUrl, initials, color, imageView, initialsView)
            return
        }
        initialsView?.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        requestManager.load(appStateStore.glideUrl(previewUrlBuilder.buildPreviewUrl(avatarUrl, null, "S")))
            .signature(refreshed[avatarUrl] ?: EmptySignature.obtain())
            .circleCrop()
            .into(imageView)
    }

    fun loadAvatar(contact: Contact, imageView: ImageView, initialsView: TextView?) =
        loadAvatar(contact.avatar, contact.displayNameInitials, contact.color, imageView, initialsView)

    fun loadContactAvatar(contact: Contact, imageView: ImageView, initialsView: TextView?) =
        loadAvatar(contact, imageView, initialsView)

    fun display(contact: Contact, imageView: ImageView, initialsView: TextView?) =
        loadAvatar(contact, imageView, initialsView)

    /**
     * The preview of [attachment] in [view]'s image, at the view's large image size: the local file
     * while it is on the device, else the server's preview of its download path.
     */
    fun loadPreview(
        attachment: com.quaranix.messenger.android.io.persistence.data.Attachment,
        view: app.chat.view.MessageAttachmentView
    ): com.bumptech.glide.request.target.Target<Drawable> {
        val size = view.getImageSize(true)
        val source: Any? = attachment.localUri?.let { Uri.parse(it) }
            ?: attachment.downloadUrl?.let { previewUrlBuilder.buildPreviewUrl(it, attachment.contentType) }
        return load(source).override(size).into(view.attachmentImage)
    }

    /** As [loadPreview], with [listener] told whether the preview loaded (a preview still being made is not there yet). */
    fun loadPreview(
        attachment: com.quaranix.messenger.android.io.persistence.data.Attachment,
        view: app.chat.view.MessageAttachmentView,
        listener: com.bumptech.glide.request.RequestListener<Drawable>
    ): com.bumptech.glide.request.target.Target<Drawable> {
        val source: Any? = attachment.localUri?.let { Uri.parse(it) }
            ?: attachment.downloadUrl?.let { previewUrlBuilder.buildPreviewUrl(it, attachment.contentType) }
        return load(source).override(view.getImageSize(true)).listener(listener).into(view.attachmentImage)
    }

    /** The initials on the colour instead of an image. */
    fun showInitials(avatarUrl: String?, initials: String?, color: String?, imageView: ImageView?, initialsView: TextView?) {
        imageView?.let {
            requestManager.clear(it)
            it.setImageDrawable(null)
        }
        initialsView?.apply {
            visibility = View.VISIBLE
            text = initials.orEmpty()
            backgroundTintList = ColorStateList.valueOf(colorResolver.parseColorOrDefault(color))
        }
    }
}
