/*
 * Forwards a click on a sender to the timeline callback, passing the sender as converted by
 * toSender. Both branches run the same steps, so kind does not change the behaviour.
 */
package chat.view;

import android.view.View;

import app.timeline.TimelineCallback;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SenderClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * May be null, in which case a click is ignored and the callback is not called.
     */
    public final SenderItemResponse sender;
    public final TimelineCallback onClickSender;

    public SenderClickListener(SenderItemResponse sender, TimelineCallback onClickSender, int kind) {
        this.kind = kind;
        this.sender = sender;
        this.onClickSender = onClickSender;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SenderItemResponse sender = this.sender;
                TimelineCallback onClickSender = this.onClickSender;
                // A null callback throws here, even when sender is null, because this check runs
                // first.
                Intrinsics.checkNotNullParameter(onClickSender, "$onClickSender");
                if (sender != null) {
                    // The conversion happens at click time, so it uses the sender's fields as they
                    // are at that moment.
                    onClickSender.onSenderClick(sender.toSender());
                }
                return;
            }
            default: {
                SenderItemResponse sender = this.sender;
                TimelineCallback onClickSender = this.onClickSender;
                Intrinsics.checkNotNullParameter(onClickSender, "$onClickSender");
                if (sender != null) {
                    onClickSender.onSenderClick(sender.toSender());
                }
                return;
            }
        }
    }
}
