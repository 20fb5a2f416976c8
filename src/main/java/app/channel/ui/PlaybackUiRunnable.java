/*
 * Updates a voice message view holder's playback controls when run, with kind choosing the update.
 * Kind 0 puts the player's current position on the progress bar, shows the remaining time as text
 * and brings back the play button. Kind 1 swaps the play button for the pause button. Kind 2
 * resets progress to zero. Any other kind shows the full duration, the play button and zero
 * progress. Each branch reaches the controls through the holder's contentView, cast to
 * VoiceMessageView in all kinds but 2.
 */
package app.channel.ui;

import android.view.View;

import app.holders.CommentViewHolderBase;

import chat.view.ViewUtils;
import chat.view.VoiceMessageView;

import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackUiRunnable implements Runnable {
    public final int kind;
    public final VoiceMessageViewHolder holder;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CommentViewHolderBase commentViewHolderBase = this.holder;
                int initialState = VoiceMessageViewHolder.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(commentViewHolderBase, "this$0");
                ((VoiceMessageView) commentViewHolderBase.contentView).getAudioProgress().setProgress(((VoiceMessageView) commentViewHolderBase.contentView).getMediaPlayer().getCurrentPosition());
                ((VoiceMessageView) commentViewHolderBase.contentView).getMessageData().setText(ViewUtils.formatDuration(((VoiceMessageView) commentViewHolderBase.contentView).getMediaPlayer().getDuration() - ((VoiceMessageView) commentViewHolderBase.contentView).getMediaPlayer().getCurrentPosition()));
                ((VoiceMessageView) commentViewHolderBase.contentView).getPauseButton().setVisibility(View.GONE);
                ((VoiceMessageView) commentViewHolderBase.contentView).getPlayButton().setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                CommentViewHolderBase commentViewHolderBase2 = this.holder;
                ((VoiceMessageView) commentViewHolderBase2.contentView).getPlayButton().setVisibility(View.GONE);
                ((VoiceMessageView) commentViewHolderBase2.contentView).getPauseButton().setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                // Kind 2 touches only the progress bar and leaves the buttons and text as they
                // were.
                this.holder.contentView.getAudioProgress().setProgress(0);
                return;
            }
            default: {
                CommentViewHolderBase commentViewHolderBase3 = this.holder;
                ((VoiceMessageView) commentViewHolderBase3.contentView).getMessageData().setText(ViewUtils.formatDuration(((VoiceMessageView) commentViewHolderBase3.contentView).getMediaPlayer().getDuration()));
                ((VoiceMessageView) commentViewHolderBase3.contentView).getPlayButton().setVisibility(View.VISIBLE);
                ((VoiceMessageView) commentViewHolderBase3.contentView).getPauseButton().setVisibility(View.GONE);
                ((VoiceMessageView) commentViewHolderBase3.contentView).getAudioProgress().setProgress(0);
                return;
            }
        }
    }

    /**
     * Every branch stores the same holder, so kind only decides which case run takes.
     */
    public PlaybackUiRunnable(VoiceMessageViewHolder voiceMessageViewHolder, int kind) {
        this.kind = kind;
        if (kind != 1) {
            if (kind != 2) {
                this.holder = voiceMessageViewHolder;
                return;
            }
            this.holder = voiceMessageViewHolder;
            return;
        }
        this.holder = voiceMessageViewHolder;
    }
}
