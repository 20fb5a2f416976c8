package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.StickyHeaderDecoration
import chat.view.UnreadHeaderView

/**
 * The "unread messages" header over the oldest unread message. The chat list is reversed, so with
 * n unread messages that is position n - 1.
 */
class UnreadHeaderDecoration(context: Context) : StickyHeaderDecoration() {

    val headerView = UnreadHeaderView(context, null)

    var unreadCount: Int = 0

    override fun getHeaderView(): View = headerView

    override fun isHeader(itemView: View, parent: RecyclerView): Boolean =
        unreadCount > 0 && parent.getChildAdapterPosition(itemView) == unreadCount - 1
}
