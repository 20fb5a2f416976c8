/*
 * Shows a contact's avatar as a circle: a full-size image view with an initials text view centred
 * over it, both built in init, with the initials size taken from the AvatarView attributes.
 * setAvatar(contact) picks one of three displays: a placeholder drawable when avatars are
 * disabled, a circle in the contact's colour with uppercase initials when there is no URL, or a
 * circle-cropped image from the URL with the initials hidden. All image loading goes through the
 * optional ImageLoader; when it is null the Glide chains are skipped and only the direct view
 * changes happen.
 */
package chat.view

import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.px2sp
import org.jetbrains.anko.textColorResource
import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R
import app.image.ImageLoader
import app.model.Contact
import java.util.Locale

class AvatarView(context: Context, set: AttributeSet?, private val imageLoader: ImageLoader?) : _FrameLayout(context) {

    @Suppress("UsePropertyAccessSyntax")
    fun setAvatar(contact: Contact) {

        // A disabled avatar goes through the resource overload, which also hides the initials.
        if (!contact.isAvatarEnabled) {
            setAvatar(R.drawable.ic_person_placeholder)
        } else {
            // Null colour and URL become empty strings, so a contact without a URL takes the
            // colour branch below.
            val colorArgs = contact.color ?: ""
            val url = contact.avatarUrl ?: ""
            val name = contact.initials

            // The DST mode prevents the imageView from overlaying the tint color over the loaded bitmap.
            avatarImageView.setImageTintMode(PorterDuff.Mode.DST)

            if (url.isEmpty()) {
                // If imageLoader is null the let yields null and the safe calls skip apply and
                // into, so nothing is drawn. Otherwise the colour fills a drawable that is
                // centre-cropped and then cut to a circle.
                imageLoader?.let { loader -> loader.loadDrawable(ColorDrawable(loader.colorParser.parse(colorArgs))) }
                        ?.apply(com.bumptech.glide.request.RequestOptions().centerCrop().circleCrop())
                        ?.into(avatarImageView)

                initialsView.visibility = View.VISIBLE
                // The `!!` makes non-null initials a precondition here: null throws a
                // NullPointerException. The text is uppercased with the device's default locale.
                initialsView.text = name!!.uppercase(Locale.getDefault())
            } else {
                // Clears the current bitmap so the previous avatar is not shown while the URL
                // loads.
                avatarImageView.setImageBitmap(null)
                initialsView.visibility = View.GONE

                imageLoader?.let { loader -> loader.loadUrl(loader.applyImageSize(Uri.parse(url)).toString()) }
                        ?.apply(com.bumptech.glide.request.RequestOptions().centerCrop().circleCrop())
                        ?.into(avatarImageView)
            }
        }
    }
    /**
     * Sets the drawable directly, bypassing the loader; a later Glide load into the same view
     * replaces it.
     */
    fun setBadge(resId: Int) {
        avatarImageView.setImageResource(resId)
    }

    /** Text size of the initials in px. */
    var initialsTextSize: Int = 0
        /**
         * The custom JVM name keeps this setter from clashing with setInitialsTextSize(Int) below,
         * which has the default setter's signature.
         */
        @JvmName("updateInitialsTextSize") set(value) {
            field = value
            setInitialsTextSize(value)
        }

    /**
     * The size is raw pixels, e.g. 48 gives 48 px on any density.
     */
    fun setInitialsTextSize(size: Int) {
        initialsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    /**
     * CENTER scaling and SIZE_ORIGINAL keep the drawable at its intrinsic size inside the circle
     * crop instead of stretching it.
     */
    fun setAvatar(resource: Int) {
        avatarImageView.setImageBitmap(null)
        initialsView.visibility = View.GONE

        avatarImageView.scaleType = ImageView.ScaleType.CENTER

        imageLoader?.glide?.load(resource)
                ?.apply(com.bumptech.glide.request.RequestOptions()
                        .override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL).circleCrop())
                ?.into(avatarImageView)
    }

    fun setIsOnline(isOnline: Boolean) {
    }

    /**
     * Assigned in init; both views are lateinit, so every other member relies on init having run.
     */
    lateinit var avatarImageView: ImageView
    private lateinit var initialsView: TextView

    init {
        // Theme 0 leaves the view's own context unwrapped.
        val imageView = android.widget.ImageView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0))
        AnkoInternals.addView(this, imageView)
        imageView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        avatarImageView = imageView

        val textView = android.widget.TextView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0))
        // Hidden until setAvatar(contact) takes the colour branch.
        textView.visibility = View.GONE
        textView.gravity = Gravity.CENTER
        textView.textColorResource = R.color.text_color_white
        // 16sp converted to pixels, then handed back as a text size in sp
        val textSizePx = (16 * textView.context.resources.displayMetrics.scaledDensity).toInt()
        textView.textSize = textView.context.px2sp(textSizePx)
        textView.typeface = typefaceFor(textView)
        // Placeholder text, overwritten by the contact's initials before the view is shown.
        textView.text = "NB"
        AnkoInternals.addView(this, textView)
        initialsView = textView

        // Attributes are read from the passed set, falling back to the theme or the defaults
        // below.
        val a = context.obtainStyledAttributes(set, R.styleable.AvatarView)
        try {
            // Runs after the 16 sp size above, so this value always wins: the attribute's pixel
            // size, or 24 px if it is absent.
            val fallbackTextSize = a.getDimensionPixelSize(R.styleable.AvatarView_avatarFallbackTextSize, 24)
            setInitialsTextSize(fallbackTextSize)
            val badgeSize = a.getDimension(R.styleable.AvatarView_badgeSize, 0f).toInt()
            val badgeMargin = a.getDimension(R.styleable.AvatarView_badgeMargin, 0f).toInt()
            a.getResourceId(R.styleable.AvatarView_badgeDrawable, 0)
            val placeHolderLayoutParams = FrameLayout.LayoutParams(badgeSize, badgeSize).apply {
                gravity = Gravity.TOP or Gravity.END
                setMargins(0, badgeMargin, badgeMargin, 0)
            }
        } finally {
            // In finally so the TypedArray is recycled even if an attribute read throws.
            a.recycle()
        }
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
}
