package app.channel.details;

/**
 * Kinds 0, 2 and 4 clear isLoading. Kinds 1, 3 and every kind above 4 expect a Throwable and only
 * pass it to errorHandler.
 */
public final class ChannelResponseHandler implements ud.d_2 {
    public final int kind;
    public final ChannelPermissionsViewModel owner;

    public ChannelResponseHandler(ChannelPermissionsViewModel owner, int kind) {
       this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void d(Object e) {
        switch (this.kind) {
            case 0:
                owner.isLoading.j(Boolean.FALSE);
                return;
            case 1:
                owner.errorHandler.handle((Throwable) e);
                return;
            case 2:
                owner.isLoading.j(Boolean.FALSE);
                return;
            case 3:
                owner.errorHandler.handle((Throwable) e);
                return;
            case 4:
                owner.isLoading.j(Boolean.FALSE);
                return;
            default:
                owner.errorHandler.handle((Throwable) e);
                return;
        }
    }

}
