/*
 * RxJava Consumer for GroupChannelDetailsViewModel that drives groupState. Kind 0 resets it to
 * NONE, while any other kind handles the Throwable and then sets the state to EDITING.
 */
package app.channel.details;

import com.quaranix.messenger.android.feature.channel.details.GroupDetailsState;

public final class ChannelEditStateHandler implements io.reactivex.functions.Consumer<Object> {
    public final int kind;
    public final GroupChannelDetailsViewModel owner;

    public ChannelEditStateHandler(GroupChannelDetailsViewModel owner, int kind) {
       this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object e) {
        switch (this.kind) {
            case 0:
                owner.getGroupState().postValue(GroupDetailsState.NONE);
                return;
            default:
                owner.getErrorHandler().handle((Throwable) e);
                // Set after the error is reported, so observers see the group in editing state
                // after a failure.
                owner.getGroupState().postValue(GroupDetailsState.EDITING);
                return;
        }
    }

}
