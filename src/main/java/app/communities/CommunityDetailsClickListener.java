/*
 * Handles the two membership buttons on a community details screen. Both constructors take the
 * same two arguments in swapped order, and that order sets the kind. Activity first builds the
 * leave action, which goes through the activity's leaveCommunity. Community first builds the
 * membership action, which goes through the activity's view model. The community is fixed at
 * construction, so each click acts on that captured object.
 */
package app.communities;

import android.view.View;

import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity;
import com.quaranix.messenger.android.io.persistence.data.Community;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CommunityDetailsClickListener implements View.OnClickListener {

    public final int kind;
    public final CommunityDetailsActivity activity;
    public final Community community;

    @Override
    public void onClick(View v) {
        switch (kind) {
        case 0:
            Community community = this.community;
            CommunityDetailsActivity communityDetailsActivity = this.activity;
            Intrinsics.checkNotNullParameter(community, "$community");
            Intrinsics.checkNotNullParameter(communityDetailsActivity, "this$0");
            // Members and non-members both reach toggleMembership with the same community. The
            // membership flag only selects between two identical branches.
            if (community.isMember()) {
                Objects.requireNonNull(communityDetailsActivity);
                Intrinsics.checkNotNullParameter(community, "item");
                communityDetailsActivity.getViewModel().toggleMembership(community);
            } else {
                Objects.requireNonNull(communityDetailsActivity);
                Intrinsics.checkNotNullParameter(community, "item");
                communityDetailsActivity.getViewModel().toggleMembership(community);
            }
            return;
        default:
            communityDetailsActivity = this.activity;
            community = this.community;
            Intrinsics.checkNotNullParameter(communityDetailsActivity, "this$0");
            Intrinsics.checkNotNullParameter(community, "$community");
            // Leaving is handed to the activity itself, not to the view model, with the community
            // captured at construction.
            communityDetailsActivity.leaveCommunity(community);
            return;
        }
    }

    /**
     * Activity-then-community argument order gives kind 1, the leave action.
     */
    public CommunityDetailsClickListener(CommunityDetailsActivity communityDetailsActivity, Community community) {
        this.kind = 1;
        this.activity = communityDetailsActivity;
        this.community = community;
    }

    /**
     * Community-then-activity argument order gives kind 0, the membership toggle.
     */
    public CommunityDetailsClickListener(Community community, CommunityDetailsActivity communityDetailsActivity) {
        this.kind = 0;
        this.community = community;
        this.activity = communityDetailsActivity;
    }
}
