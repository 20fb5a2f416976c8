/*
 * Click listener that opens a sender's profile by passing the owning NewsDetailsFragment's
 * navigator and the stored user to SenderNavigation.openSenderProfile. The kind field selects one
 * of two branches that differ only in the name used in the null-check message, $author for kind 0
 * and $sender otherwise, so every kind opens the same profile for the stored user.
 */
package app.article;

import kotlin.reflect.KProperty;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.model.Sender;

public final class UserClickListener implements View.OnClickListener {
    public final int kind;
    public final NewsDetailsFragment owner;
    public final Sender user;

    @Override public final void onClick(final View view) {
        switch (kind) {
            case 0:
                final NewsDetailsFragment this$0 = owner;
                Sender sender = user;
                KProperty[] properties = NewsDetailsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null user throws here before any navigation, and the message names $author;
                // the other branch reports $sender.
                Intrinsics.checkNotNullParameter(sender, "$author");
                app.timeline.SenderNavigation.openSenderProfile(this$0.getNavigator(), sender);
                return;
            default:
                final NewsDetailsFragment this$02 = owner;
                Sender sender2 = user;
                KProperty[] properties2 = NewsDetailsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(sender2, "$sender");
                app.timeline.SenderNavigation.openSenderProfile(this$02.getNavigator(), sender2);
                return;
        }
    }

    public UserClickListener(final NewsDetailsFragment owner, final Sender user, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.user = user;
    }

}
