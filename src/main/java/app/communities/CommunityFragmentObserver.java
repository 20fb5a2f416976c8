/*
 * Serves as the LiveData observer for the communities list fragment in three roles, chosen by
 * kind. Kind 0 ignores the emitted value and attaches a new kind-2 observer to the view model's
 * messages. Kind 1 treats the value as a Boolean refresh flag. Kind 2 and above cast the value to
 * a String and show it as a short toast. Every branch works through the captured fragment, so it
 * has to be attached when values arrive.
 */
package app.communities;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;

import app.repository.RefreshSignals;

import kotlin.jvm.internal.Intrinsics;

public final class CommunityFragmentObserver implements Observer {

    // 0 starts observing messages, 1 reacts to the refresh flag, others show the text as a toast
    public final int kind;
    public final CommunitiesListFragment fragment;

    @Override
    public void onChanged(Object value) {
        switch (kind) {
        case 0:
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Every emission seen by a kind-0 observer registers one more messages observer.
            // Binding them to the view lifecycle owner makes LiveData drop them when the
            // fragment's view is destroyed.
            fragment.getViewModel().messages.observe(fragment.getViewLifecycleOwner(), new CommunityFragmentObserver(fragment, 2));
            return;
        case 1:
            Boolean refreshNeeded = (Boolean) value;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(refreshNeeded, "it");
            // Only the joined-communities list refreshes. Resetting the shared trigger to false
            // afterwards notifies this observer again, and that call skips because the flag is
            // false. The next true starts a fresh refresh.
            if (refreshNeeded && fragment.getViewModel().localType == CommunityLocalType.JOINED) {
                fragment.getViewModel().refresh();
                RefreshSignals refreshSignals = fragment.getCommunitiesStore();
                refreshSignals.communitiesTrigger.setValue(Boolean.FALSE);
            }
            return;
        case 2:
            String string = (String) value;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(string, "text");
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when a message arrives.
            FragmentActivity context = fragment.requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireActivity()");
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast toast = Toast.makeText(context, string, 0);
            toast.show();
            Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            return;
        default:
            // Any kind above 2 shows the same toast as kind 2.
            string = (String) value;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(string, "text");
            FragmentActivity context2 = fragment.requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(context2, "requireActivity()");
            Toast toast2 = Toast.makeText(context2, string, 0);
            toast2.show();
            Intrinsics.checkExpressionValueIsNotNull(toast2, "Toast\n        .makeText(\u2026         show()\n        }");
            return;
        }
    }

    public CommunityFragmentObserver(CommunitiesListFragment communitiesListFragment, int i) {
        this.kind = i;
        this.fragment = communitiesListFragment;
    }
}
