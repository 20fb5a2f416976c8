/*
 * Starts playback of a channel message's attachment through its voice message view holder when the
 * view it is attached to is clicked; both kinds run the same steps.
 */
package app.channel.ui;

import android.view.View;

import app.data.ChannelMessage;

import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class VoicePlayClickListener implements View.OnClickListener {
    public final int kind;
    public final VoiceMessageViewHolder holder;
    public final ChannelMessage item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                VoiceMessageViewHolder voiceMessageViewHolder = this.holder;
                ChannelMessage item = this.item;
                int initialState = VoiceMessageViewHolder.INITIAL_STATE;
                // The null checks throw before playback when the holder or message was null at
                // construction, so playAttachment is never reached with either missing.
                Intrinsics.checkNotNullParameter(voiceMessageViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$this_apply");
                voiceMessageViewHolder.playAttachment(item.attachment);
                return;
            }
            default:
                VoiceMessageViewHolder voiceMessageViewHolder2 = this.holder;
                ChannelMessage item2 = this.item;
                int initialState2 = VoiceMessageViewHolder.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(voiceMessageViewHolder2, "this$0");
                Intrinsics.checkNotNullParameter(item2, "$this_apply");
                voiceMessageViewHolder2.playAttachment(item2.attachment);
                return;
        }
    }

    /**
     * The clicked view is not used. Holder and message are final, so a holder shown for another
     * message needs a new listener.
     */
    public VoicePlayClickListener(VoiceMessageViewHolder voiceMessageViewHolder, ChannelMessage channelMessage, int kind) {
        this.kind = kind;
        this.holder = voiceMessageViewHolder;
        this.item = channelMessage;
    }
}
