/*
 * Handles the buttons of the leave-community dialog, chosen by the kind given at construction.
 * Kind 0 confirms: it reads the dialog's community and listener at click time, forwards the leave,
 * then dismisses. Any other kind only dismisses.
 */
package app.communities;

import android.view.View;

import com.quaranix.messenger.android.io.persistence.data.Community;

import kotlin.jvm.internal.Intrinsics;

public final class CommunityDialogClickListener implements View.OnClickListener {

    // 0 confirms leaving the community, anything else just closes the dialog
    public final int kind;
    public final CommunityLeaveDialog fragment;

    @Override
    public void onClick(View v) {
        switch (kind) {
        case 0:
            CommunityLeaveDialog communityLeaveDialog = this.fragment;
            Intrinsics.checkNotNullParameter(communityLeaveDialog, "this$0");
            Community community = communityLeaveDialog.community;
            // With no community set, the confirm click does nothing at all and the dialog stays
            // open. With a community but no listener, the dialog still dismisses, but nothing is
            // left.
            if (community != null) {
                CommunityActionListener communityActionListener = communityLeaveDialog.listener;
                if (communityActionListener != null) {
                    communityActionListener.leaveCommunity(community);
                }
                communityLeaveDialog.dismiss();
            }
            return;
        default:
            communityLeaveDialog = (CommunityLeaveDialog) this.fragment;
            Intrinsics.checkNotNullParameter(communityLeaveDialog, "this$0");
            communityLeaveDialog.dismiss();
            return;
        }
    }

    public CommunityDialogClickListener(CommunityLeaveDialog communityLeaveDialog, int i) {
        this.kind = i;
        this.fragment = communityLeaveDialog;
    }
}
