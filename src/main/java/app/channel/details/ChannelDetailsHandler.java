/*
 * RxJava Consumer for ChannelDetailsViewModel. Kind 0 ignores its value and resets detailsState to
 * NONE, while any other kind casts the value to Throwable and passes it to the error handler.
 */
package app.channel.details;

import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsState;

public final class ChannelDetailsHandler implements io.reactivex.functions.Consumer<Object> {
    public final int kind;
    public final ChannelDetailsViewModel owner;

    public ChannelDetailsHandler(ChannelDetailsViewModel owner, int kind) {
       this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object e) {
        switch (this.kind) {
            case 0:
                // postValue can be called from a background thread; observers get the value on the
                // main thread later.
                owner.getDetailsState().postValue(ChannelDetailsState.NONE);
                return;
            default:
                owner.getErrorHandler().handle((Throwable) e);
                return;
        }
    }

}
