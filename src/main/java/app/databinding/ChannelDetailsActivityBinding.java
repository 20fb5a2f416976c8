/*
 * Holds the five views of the channel details screen for code that reads them directly: the app
 * bar, the toolbar, the leave-channel text, the members header text and the channel list. A
 * subclass looks the views up and hands them to the constructor, which keeps each one in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/** Binding of a channel's details screen (layout activity_channel_details): app bar, toolbar, members header, list and leave-channel view. */
public abstract class ChannelDetailsActivityBinding extends ViewDataBinding {
    public final AppBarLayout channelDetailAppBarLayout;
    public final Toolbar channelDetailToolbar;
    public final TextView channelDetailsActivityLeaveChannel;
    public final TextView channelDetailsActivityMembersHeader;
    public final RecyclerView channelDetailsActivityRecyclerView;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * by it. The five views are stored exactly as given, null included.
     */
    protected ChannelDetailsActivityBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout channelDetailAppBarLayout, Toolbar channelDetailToolbar,
            TextView channelDetailsActivityLeaveChannel, TextView channelDetailsActivityMembersHeader,
            RecyclerView channelDetailsActivityRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.channelDetailAppBarLayout = channelDetailAppBarLayout;
        this.channelDetailToolbar = channelDetailToolbar;
        this.channelDetailsActivityLeaveChannel = channelDetailsActivityLeaveChannel;
        this.channelDetailsActivityMembersHeader = channelDetailsActivityMembersHeader;
        this.channelDetailsActivityRecyclerView = channelDetailsActivityRecyclerView;
    }
}
