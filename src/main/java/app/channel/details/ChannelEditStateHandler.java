package app.channel.details;

import com.quaranix.messenger.android.feature.channel.details.ChannelEditState;

/**
 * Kind 0 ends editing on success. Any other kind reports the Throwable first and then puts the
 * state back to EDITING, so the user can retry.
 */
public final class ChannelEditStateHandler implements ud.d_2 {
    public final int kind;
    public final GroupChannelDetailsViewModel owner;

    public ChannelEditStateHandler(GroupChannelDetailsViewModel owner, int kind) {
       this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void d(Object e) {
        switch (this.kind) {
            case 0:
                owner.editState.j(ChannelEditState.NONE);
                return;
            default:
                owner.errorHandler.handle((Throwable) e);
                owner.editState.j(ChannelEditState.EDITING);
                return;
        }
    }

}
