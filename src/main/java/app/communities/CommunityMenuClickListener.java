/*
 * Forwards the buttons of one community row to the adapter's action listener. Kinds 0 to 4 pick
 * open, join, mute, unmute and leave; any other kind shares. The community is read from the view
 * holder's item at click time, not at construction. A recycled holder rebound to another row
 * therefore acts on its new community, and a holder with no item bound ignores the click.
 */
package app.communities;

import android.view.View;

import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter;
import com.quaranix.messenger.android.io.persistence.data.Community;

import kotlin.jvm.internal.Intrinsics;

public final class CommunityMenuClickListener implements View.OnClickListener {

    // Selects which community action this click forwards to the adapter's listener
    public final int kind;
    public final CommunitiesAdapter adapter;
    public final CommunityViewHolder holder;

    @Override
    public void onClick(View v) {
        switch (kind) {
        case 0:
            CommunityViewHolder holder = this.holder;
            CommunitiesAdapter adapter = this.adapter;
            Intrinsics.checkNotNullParameter(holder, "$this_apply");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            CommunityItem item = holder.item;
            // holder.item is null until the holder is bound, so a click before binding does
            // nothing.
            if (item != null) {
                // Open passes only the community, dropping the rest of the CommunityItem.
                adapter.actionListener.openCommunity(item.community);
            }
            return;
        case 1:
            holder = this.holder;
            adapter = this.adapter;
            Intrinsics.checkNotNullParameter(holder, "$this_apply");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            item = holder.item;
            if (item != null) {
                Community community = item.community;
                adapter.actionListener.joinCommunity(community);
            }
            return;
        case 2:
            holder = this.holder;
            adapter = this.adapter;
            Intrinsics.checkNotNullParameter(holder, "$this_apply");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            item = holder.item;
            if (item != null) {
                Community community = item.community;
                adapter.actionListener.muteCommunity(community);
            }
            return;
        case 3:
            holder = this.holder;
            adapter = this.adapter;
            Intrinsics.checkNotNullParameter(holder, "$this_apply");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            item = holder.item;
            if (item != null) {
                Community community = item.community;
                adapter.actionListener.unmuteCommunity(community);
            }
            return;
        case 4:
            holder = this.holder;
            adapter = this.adapter;
            Intrinsics.checkNotNullParameter(holder, "$this_apply");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            item = holder.item;
            if (item != null) {
                Community community = item.community;
                adapter.actionListener.leaveCommunity(community);
            }
            return;
        // The default covers kind 5 and every other value, including negatives, so an unexpected
        // kind shares instead of doing nothing.
        default:
            holder = this.holder;
            adapter = this.adapter;
            Intrinsics.checkNotNullParameter(holder, "$this_apply");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            item = holder.item;
            if (item != null) {
                Community community = item.community;
                adapter.actionListener.shareCommunity(community);
            }
            return;
        }
    }

    /**
     * The kind is fixed per listener, so one instance is needed for each button of a row.
     */
    public CommunityMenuClickListener(CommunityViewHolder communityViewHolder, CommunitiesAdapter communitiesAdapter, int i) {
        this.kind = i;
        this.holder = communityViewHolder;
        this.adapter = communitiesAdapter;
    }
}
