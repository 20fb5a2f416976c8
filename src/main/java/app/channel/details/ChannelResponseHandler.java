/*
 * RxJava Consumer that ends a loading phase of ChannelPermissionsViewModel, with each subscription
 * callback getting its own instance through kind.
 */
package app.channel.details;

/**
 * Kinds 0, 2 and 4 clear isLoading. Kinds 1, 3 and every kind above 4 expect a Throwable, clear
 * isLoading and pass it to errorHandler.
 */
public final class ChannelResponseHandler implements io.reactivex.functions.Consumer<Object> {
    public final int kind;
    public final ChannelPermissionsViewModel owner;

    public ChannelResponseHandler(ChannelPermissionsViewModel owner, int kind) {
       this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object e) {
        switch (this.kind) {
            case 0:
                // Success kinds ignore their value and only post false, so the loading state
                // clears on either outcome.
                owner.isLoading().postValue(Boolean.FALSE);
                return;
            case 1:
                owner.isLoading().postValue(Boolean.FALSE);
                // Loading is posted false before the error handler runs.
                owner.getErrorHandler().handle((Throwable) e);
                return;
            case 2:
                owner.isLoading().postValue(Boolean.FALSE);
                return;
            case 3:
                owner.isLoading().postValue(Boolean.FALSE);
                owner.getErrorHandler().handle((Throwable) e);
                return;
            case 4:
                owner.isLoading().postValue(Boolean.FALSE);
                return;
            default:
                owner.isLoading().postValue(Boolean.FALSE);
                // A value that is not a Throwable fails at this cast with ClassCastException.
                owner.getErrorHandler().handle((Throwable) e);
                return;
        }
    }

}
