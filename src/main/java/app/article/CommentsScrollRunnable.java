/*
 * Runnable that applies a new comments list to a CommentsFragment. It first scrolls the comment
 * list to the top when the caller asked for it or when the fragment's pendingScrollToTop flag is
 * set, and then switches between the list and its empty-state view. Views are looked up through
 * getView() at each step, so each view update is skipped when the fragment has no view or the view
 * lacks that id. The pendingScrollToTop flag is shared with the fragment and is cleared here only
 * after a non-empty list.
 */
package app.article;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.home.news.CommentsFragment;
import kotlin.jvm.internal.Intrinsics;
import app.list.ContactList;
import chat.view.ViewUtils;

public final class CommentsScrollRunnable implements Runnable {
    public final CommentsFragment fragment;
    public final boolean scrollToTop;
    public final ContactList comments;

    @Override public final void run() {

        final CommentsFragment this$0 = fragment;
        boolean z = scrollToTop;
        ContactList comments = this.comments;
        int i = CommentsFragment.STATE_FLAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.pendingScrollToTop || z) {
            Intrinsics.checkNotNullExpressionValue(comments, "it");
            // An empty list skips the scroll and leaves pendingScrollToTop as it was, so a pending
            // request carries over to the next run that has comments.
            if (!comments.isEmpty()) {
                View view = this$0.getView();
                RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.commentList));
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
                // Cleared even when the recycler could not be found, so a run without a view still
                // uses up the pending scroll.
                this$0.pendingScrollToTop = false;
            }
        }
        // an empty list hides the comments and shows the empty state, otherwise the reverse
        if (comments.isEmpty()) {
            View view2 = this$0.getView();
            RecyclerView recyclerView2 = (RecyclerView) (view2 == null ? null : view2.findViewById(R.id.commentList));
            if (recyclerView2 != null) {
                ViewUtils.hide(recyclerView2, 0L, 0, 3);
            }
            View view3 = this$0.getView();
            LinearLayout linearLayout = (LinearLayout) (view3 == null ? null : view3.findViewById(R.id.commentsEmptyState));
            if (linearLayout != null) {
                ViewUtils.show(linearLayout, 0L, 1);
            }
        } else {
            View view4 = this$0.getView();
            RecyclerView recyclerView3 = (RecyclerView) (view4 == null ? null : view4.findViewById(R.id.commentList));
            if (recyclerView3 != null) {
                ViewUtils.show(recyclerView3, 0L, 1);
            }
            View view5 = this$0.getView();
            LinearLayout linearLayout2 = (LinearLayout) (view5 == null ? null : view5.findViewById(R.id.commentsEmptyState));
            if (linearLayout2 != null) {
                ViewUtils.hide(linearLayout2, 0L, 0, 3);
            }
        }
    }

    public CommentsScrollRunnable(final CommentsFragment fragment, final boolean scrollToTop, final ContactList comments) {
        this.fragment = fragment;
        this.scrollToTop = scrollToTop;
        this.comments = comments;
    }

}
