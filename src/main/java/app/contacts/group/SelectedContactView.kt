/*
 * Builds a fixed-size tile in code. A square frame stacks an avatar image and an initials label of
 * the same size, and a single-line, centred name sits beneath it. setContact fills the name and
 * hands both layers to the image loader.
 */
package app.contacts.group

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.image.ImageLoader
import app.model.Contact

/** A picked contact in the strip above the contact list: avatar (or initials) over the first name. */
class SelectedContactView(context: Context, private val imageLoader: ImageLoader) : LinearLayout(context) {

    /**
     * The avatar's side in pixels is 48dp scaled by the screen density, e.g. 96 px at density 2.
     * The frame and both stacked layers share this size.
     */
    private val size = (48 * resources.displayMetrics.density).toInt()
    private val avatar = ImageView(context)
    private val initials = TextView(context).apply { gravity = Gravity.CENTER }
    private val name = TextView(context).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        maxLines = 1
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = (4 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        val avatarFrame = FrameLayout(context)
        avatarFrame.addView(avatar, FrameLayout.LayoutParams(size, size))
        avatarFrame.addView(initials, FrameLayout.LayoutParams(size, size))
        addView(avatarFrame, LayoutParams(size, size))
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setContact(contact: Contact) {
        // Falls back to the full name when the first name is null, empty or only whitespace.
        name.text = contact.firstName?.takeIf { it.isNotBlank() } ?: contact.name
        imageLoader.loadAvatar(contact, avatar, initials)
    }
}
