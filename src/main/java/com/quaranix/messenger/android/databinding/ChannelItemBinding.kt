/*
 * Holds the views of one channel_item row: the initials, name, time, last message, unread count
 * and pinned marker. inflate creates the row and hands it to bind. bind finds each view by id
 * under that root and passes them to the private constructor, so a binding can only be made
 * through these two methods.
 */
package com.quaranix.messenger.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R

/** View binding of layout channel_item: one row of the channel list. */
class ChannelItemBinding private constructor(
    private val rootView: View,
    val channelItemInitials: TextView,
    val channelItemName: TextView,
    val channelItemTime: TextView,
    val channelItemMessage: TextView,
    val channelItemUnreadCount: TextView,
    val channelItemPinned: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChannelItemBinding {
            // Inflating with false and adding the view afterwards makes the returned root the row
            // itself, not the parent. With a null parent nothing is attached, even when
            // attachToParent is true.
            val root = inflater.inflate(R.layout.channel_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ChannelItemBinding = ChannelItemBinding(
            root,
            root.findViewById(R.id.channelItemInitials),
            root.findViewById(R.id.channelItemName),
            root.findViewById(R.id.channelItemTime),
            root.findViewById(R.id.channelItemMessage),
            root.findViewById(R.id.channelItemUnreadCount),
            root.findViewById(R.id.channelItemPinned)
        )
    }
}
