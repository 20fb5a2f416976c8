/*
 * Handles clicks on a channel details screen. The action fixed at construction picks the effect: 0
 * finishes the activity, and any other value calls updateState(false) on it.
 */
package app.channeldetails;

import android.view.View;

import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity;

public final class ChannelDetailsClickListener implements View.OnClickListener {

    public final ChannelSingleDetailsActivity target;
    public final int action;

    public ChannelDetailsClickListener(ChannelSingleDetailsActivity target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.target.finish();
                break;
            default:
                this.target.updateState(false);
        }

    }
}
