/*
 * Builds the toolbar's content in code: a 36 dp square avatar, then a column holding the one-line
 * title over the one-line subtitle, set 12 dp from the avatar, all in one vertically centred row.
 * The init callback runs last, after every view is added, so it can fill in the texts and avatar.
 */
package app.channel.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import chat.view.AvatarView

/** The chat screen's toolbar: the channel's avatar, name and a subtitle line. */
@SuppressLint("ViewConstructor")
class ChannelToolbar(context: Context, init: (ChannelToolbar) -> Unit) : Toolbar(context) {

    val avatarView = AvatarView(context, null, null)
    val titleView = TextView(context).apply { maxLines = 1 }
    val subTitleView = TextView(context).apply { maxLines = 1 }

    init {
        // Dp sizes are multiplied by this density and truncated. At density 2.75, 36 dp gives 99
        // px and 12 dp gives 33 px.
        val density = context.resources.displayMetrics.density
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding((12 * density).toInt(), 0, 0, 0)
            addView(titleView)
            addView(subTitleView)
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(avatarView, LinearLayout.LayoutParams((36 * density).toInt(), (36 * density).toInt()))
            addView(texts)
        }
        addView(row)
        init(this)
    }
}
