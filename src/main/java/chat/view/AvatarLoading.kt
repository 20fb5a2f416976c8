package chat.view

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.TextView
import app.image.ImageLoader
import app.model.Contact
import app.ui.mediumTypeface
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Glide, as the avatar view loads resources with it. */
val ImageLoader.glide: RequestManager get() = requestManager

/** A plain drawable (the coloured disc behind a contact's initials). */
fun ImageLoader.loadDrawable(drawable: Drawable): RequestBuilder<Drawable> = requestManager.load(drawable)

/** An avatar picture by its address. */
fun ImageLoader.loadUrl(url: String): RequestBuilder<Drawable> = load(url)

/** The avatar address as given; the loader itself picks the size it fetches. */
fun ImageLoader.applyImageSize(uri: Uri): Uri = uri

/** Reads a contact's colour ("#rrggbb"); an empty or unreadable one gives grey. */
val ImageLoader.colorParser: AvatarColorParser get() = AvatarColorParser

object AvatarColorParser {
    fun parse(color: String): Int = try {
        Color.parseColor(if (color.startsWith("#")) color else "#$color")
    } catch (e: IllegalArgumentException) {
        Color.GRAY
    }
}

/** A contact's avatar can be drawn from its picture or, failing that, its colour with initials. */
val Contact.isAvatarEnabled: Boolean get() = !avatar.isNullOrEmpty() || !color.isNullOrEmpty()

/** The face of the initials on an avatar. */
fun typefaceFor(textView: TextView): Typeface? = textView.mediumTypeface()
