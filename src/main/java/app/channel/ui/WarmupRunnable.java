/*
 * An RxJava Action with two shared instances. run reads a static field, from MessagesBaseActivity
 * for kind 0 or from the STOMP client otherwise, and returns without further work.
 */
package app.channel.ui;

public final class WarmupRunnable implements io.reactivex.functions.Action {
    public static final WarmupRunnable INSTANCE_0 = new WarmupRunnable(0);
    public static final WarmupRunnable INSTANCE_1 = new WarmupRunnable(1);
    public final int kind;

    public WarmupRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int initialState = MessagesBaseActivity.INITIAL_STATE;
                break;
            }
            default: {
                String clientTag = ua.naiksoftware.stomp.StompClient.TAG;
                break;
            }
        }
    }
}
