/*
 * Forwards a click on a page row to the owning view holder's action listener, unsubscribing from
 * the bound page in mode 0 and subscribing to it in any other mode. The page is captured in a
 * final field when the listener is created, so a holder rebound to another page needs a new
 * instance.
 */
package app.evtaria;

import android.view.View;

import com.quaranix.messenger.android.io.persistence.data.Page;

import kotlin.jvm.internal.Intrinsics;

public final class PageActionListener2 implements View.OnClickListener {

    /**
     * 0 means unsubscribe; every other value means subscribe.
     */
    public final int mode;
    public final PageViewHolder owner;
    public final Page page;

    public PageActionListener2(PageViewHolder pageViewHolder, Page page, int mode) {
        this.mode = mode;
        this.owner = pageViewHolder;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PageViewHolder pageViewHolder = this.owner;
                final Page page = this.page;
                Intrinsics.checkNotNullParameter(pageViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(page, "$page");
                // actionListener is read from the holder at click time, so whatever listener the
                // holder has then receives the call.
                pageViewHolder.actionListener.onUnsubscribe(page);
                return;
            default:
                PageViewHolder pageViewHolder2 = this.owner;
                final Page page2 = this.page;
                Intrinsics.checkNotNullParameter(pageViewHolder2, "this$0");
                Intrinsics.checkNotNullParameter(page2, "$page");
                pageViewHolder2.actionListener.onSubscribe(page2);
                return;
        }
    }
}
