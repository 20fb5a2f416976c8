// Stands in for ua.naiksoftware.stomp.provider.AbstractConnectionProvider of the STOMP client library's fork (not
// served on Maven Central): the socket under a StompClient. A subclass opens the socket in connect(), writes raw
// text in send(String), closes it in disconnect(), and hands what happens to emit(..) and handleMessage(..).
package ua.naiksoftware.stomp.provider;

import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.BackpressureStrategy;
import okhttp3.OkHttpClient;
import ua.naiksoftware.stomp.dto.LifecycleEvent;

public abstract class AbstractConnectionProvider {

    private final PublishSubject<LifecycleEvent> lifecycleStream = PublishSubject.create();
    private final PublishSubject<String> messagesStream = PublishSubject.create();

    public AbstractConnectionProvider(String uri, Map<String, String> headers, OkHttpClient client) {
    }

    /** Opens the socket. */
    public abstract void connect();

    /** Closes the socket. */
    public abstract void disconnect();

    /** Writes one raw text message on the open socket. */
    public abstract void send(String stompMessage);

    /** Sends a frame once subscribed; fails when send(String) throws. */
    public Completable sendFrame(final String stompMessage) {
        return Completable.fromAction(() -> send(stompMessage));
    }

    public void emit(LifecycleEvent event) {
        lifecycleStream.onNext(event);
    }

    public void handleMessage(String text) {
        messagesStream.onNext(text);
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycleStream.toFlowable(BackpressureStrategy.BUFFER);
    }

    public Flowable<String> messages() {
        return messagesStream.toFlowable(BackpressureStrategy.BUFFER);
    }
}
