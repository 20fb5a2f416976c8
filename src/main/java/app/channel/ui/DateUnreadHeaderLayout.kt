/*
 * Stacks a date header above an unread header in a vertical layout that fills the width and wraps
 * its content height.
 */
package app.channel.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import chat.view.DateHeaderView
import chat.view.UnreadHeaderView

/**
 * The only constructor takes both header views, so this layout can be created from code but not
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class DateUnreadHeaderLayout(
    context: Context,
    dateHeaderView: DateHeaderView,
    unreadHeaderView: UnreadHeaderView
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(dateHeaderView)
        addView(unreadHeaderView)
    }
}
