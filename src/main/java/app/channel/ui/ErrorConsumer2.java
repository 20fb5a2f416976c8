/*
 * Provides RxJava consumers whose behaviour is picked by kind, with one shared instance for each
 * kind from 0 to 4. Kind 0 logs a Throwable through Timber, and kinds 1 to 3 only cast their value
 * and discard it.
 */
package app.channel.ui;

import android.util.Log;

import app.model.ChannelEvent;

import com.quaranix.messenger.android.io.firebase.CoyoFirebaseMessagingService;

import retrofit2.Response;

public final class ErrorConsumer2 implements io.reactivex.functions.Consumer<Object> {
    public static final ErrorConsumer2 INSTANCE_0 = new ErrorConsumer2(0);
    public static final ErrorConsumer2 INSTANCE_1 = new ErrorConsumer2(1);
    public static final ErrorConsumer2 INSTANCE_2 = new ErrorConsumer2(2);
    public static final ErrorConsumer2 INSTANCE_3 = new ErrorConsumer2(3);
    public static final ErrorConsumer2 INSTANCE_4 = new ErrorConsumer2(4);
    public final int kind;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                // Each cast in this method throws ClassCastException when the value has another
                // type, so each kind must be attached only to a stream of the matching type.
                Throwable error = (Throwable) value;
                int initialState = MessagesBaseActivity.INITIAL_STATE;
                timber.log.Timber.e(error);
                return;
            }
            case 1: {
                // Kinds 1 and 2 both accept a retrofit Response and ignore its contents.
                Response response = (Response) value;
                return;
            }
            case 2: {
                Response response = (Response) value;
                int serviceState = CoyoFirebaseMessagingService.INITIAL_STATE;
                return;
            }
            case 3: {
                ChannelEvent event = (ChannelEvent) value;
                return;
            }
            // Any kind from 4 upward logs the value as a disconnect error under the STOMP client's tag; it must
            // be a Throwable.
            default:
                Throwable error = (Throwable) value;
                String clientTag = ua.naiksoftware.stomp.StompClient.TAG;
                Log.e(clientTag, "Disconnect error", error);
                return;
        }
    }

    public ErrorConsumer2(int kind) {
        this.kind = kind;
    }
}
