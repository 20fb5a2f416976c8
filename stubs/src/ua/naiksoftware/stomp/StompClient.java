// Stands in for ua.naiksoftware.stomp.StompClient of the STOMP client library's fork (not served on Maven Central):
// STOMP 1.1/1.2 over the socket of an AbstractConnectionProvider (OkHttp's websocket in the app). Sends CONNECT when
// the socket opens, SUBSCRIBE/UNSUBSCRIBE per topic (destination plus headers), routes MESSAGE frames to topics
// through the PathMatcher, and sends client heart-beats.
package ua.naiksoftware.stomp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompCommand;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;
import ua.naiksoftware.stomp.dto.StompTopic;
import ua.naiksoftware.stomp.pathmatcher.PathMatcher;
import ua.naiksoftware.stomp.pathmatcher.SimplePathMatcher;
import ua.naiksoftware.stomp.provider.AbstractConnectionProvider;

/**
 * Runs STOMP over the connection provider's socket: connect listens to the provider's lifecycle
 * and message streams, answers OPENED with a CONNECT frame, and turns a CONNECTED reply into the
 * connected flag that gates the send method and starts client heart-beats. All other inbound
 * frames go to one shared stream, which each topic filters through the PathMatcher. A topic's
 * shared Flowable sends SUBSCRIBE once connected and UNSUBSCRIBE when it terminates or its last
 * subscriber leaves. Until then the topics and streamMap tables hold one subscription id and one
 * stream per topic.
 */
public class StompClient {
    public static final String TAG = "StompClient";
    public static final String SUPPORTED_VERSIONS = "1.1,1.2";
    public static final String DEFAULT_ACK = "auto";

    private final AbstractConnectionProvider connectionProvider;
    private final ConcurrentHashMap<StompTopic, String> topics = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<StompTopic, Flowable<StompMessage>> streamMap = new ConcurrentHashMap<>();
    private final PublishSubject<StompMessage> messageStream = PublishSubject.create();
    private final BehaviorSubject<Boolean> connectionStream = BehaviorSubject.createDefault(false);
    private final PublishSubject<LifecycleEvent> lifecyclePublishSubject = PublishSubject.create();
    private PathMatcher pathMatcher = new SimplePathMatcher();
    private CompositeDisposable disposables = new CompositeDisposable();
    private Disposable heartBeat;
    private int clientHeartbeat;

    public StompClient(AbstractConnectionProvider connectionProvider) {
        this.connectionProvider = connectionProvider;
    }

    public AbstractConnectionProvider getConnectionProvider() {
        return connectionProvider;
    }

    public PublishSubject<LifecycleEvent> getLifecyclePublishSubject() {
        return lifecyclePublishSubject;
    }

    /** Milliseconds between heart-beats this client sends once connected; 0 sends none. */
    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public int getClientHeartbeat() {
        return clientHeartbeat;
    }

    public void setPathMatcher(PathMatcher pathMatcher) {
        this.pathMatcher = pathMatcher;
    }

    public void connect() {
        connect(null);
    }

    /** Opens the socket; when it is open, sends CONNECT with these headers after the defaults. */
    public synchronized void connect(final List<StompHeader> connectHeaders) {
        if (isConnected()) return;
        disposables.dispose();
        disposables = new CompositeDisposable();
        disposables.add(connectionProvider.lifecycle().subscribe(event -> {
            switch (event.getType()) {
                case OPENED:
                    List<StompHeader> headers = new ArrayList<>();
                    headers.add(new StompHeader(StompHeader.VERSION, SUPPORTED_VERSIONS));
                    // The server half of heart-beat is always 0 in this stub, and server
                    // heart-beats are never watched; the library also offers withServerHeartbeat,
                    // which sets that value and checks for incoming beats.
                    headers.add(new StompHeader(StompHeader.HEART_BEAT, clientHeartbeat + ",0"));
                    if (connectHeaders != null) headers.addAll(connectHeaders);
                    connectionProvider.sendFrame(new StompMessage(StompCommand.CONNECT, headers, null).compile(false))
                            .subscribe(() -> lifecyclePublishSubject.onNext(event), error -> lifecyclePublishSubject.onNext(
                                    new LifecycleEvent(LifecycleEvent.Type.ERROR, asException(error))));
                    break;
                case CLOSED:
                    stopHeartBeat();
                    connectionStream.onNext(false);
                    lifecyclePublishSubject.onNext(event);
                    break;
                default:
                    lifecyclePublishSubject.onNext(event);
                    break;
            }
        }));
        disposables.add(connectionProvider.messages().map(StompMessage::from).subscribe(message -> {
            if (StompCommand.CONNECTED.equals(message.getStompCommand())) {
                connectionStream.onNext(true);
                startHeartBeat();
            } else {
                messageStream.onNext(message);
            }
        }, error -> lifecyclePublishSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, asException(error)))));
        connectionProvider.connect();
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecyclePublishSubject.toFlowable(BackpressureStrategy.BUFFER);
    }

    public boolean isConnected() {
        return Boolean.TRUE.equals(connectionStream.getValue());
    }

    public void disconnect() {
        disconnectCompletable().subscribe(() -> { }, error -> { });
    }

    public Completable disconnectCompletable() {
        return Completable.fromAction(() -> {
            stopHeartBeat();
            disposables.dispose();
            topics.clear();
            streamMap.clear();
            connectionProvider.disconnect();
            connectionStream.onNext(false);
        });
    }

    public Flowable<StompMessage> topic(String destinationPath) {
        return topic(destinationPath, null);
    }

    /**
     * Messages of this destination that the PathMatcher gives to this topic. SUBSCRIBE is sent on the first
     * subscriber once connected; UNSUBSCRIBE when the last one leaves.
     */
    public Flowable<StompMessage> topic(String destPath, List<StompHeader> headerList) {
        final StompTopic topic = new StompTopic(destPath, headerList);
        Flowable<StompMessage> stream = streamMap.get(topic);
        if (stream == null) {
            stream = subscribePath(topic)
                    .andThen(messageStream.filter(msg -> pathMatcher.matches(topic, msg))
                            .toFlowable(BackpressureStrategy.BUFFER))
                    .doFinally(() -> unsubscribePath(topic).subscribe(() -> { }, error -> { }))
                    .share();
            Flowable<StompMessage> previous = streamMap.putIfAbsent(topic, stream);
            if (previous != null) stream = previous;
        }
        return stream;
    }

    private Completable subscribePath(StompTopic topic) {
        if (topics.containsKey(topic)) return Completable.complete();
        String id = UUID.randomUUID().toString();
        topics.put(topic, id);
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.ID, id));
        headers.add(new StompHeader(StompHeader.DESTINATION, topic.getDestination()));
        headers.add(new StompHeader(StompHeader.ACK, DEFAULT_ACK));
        headers.addAll(topic.getHeaders());
        return send(new StompMessage(StompCommand.SUBSCRIBE, headers, null))
                .doOnError(error -> unsubscribePath(topic).subscribe(() -> { }, e -> { }));
    }

    /** Forgets the topic and sends UNSUBSCRIBE for it. */
    public Completable unsubscribePath(StompTopic topic) {
        streamMap.remove(topic);
        String id = topics.remove(topic);
        if (id == null) return Completable.complete();
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.ID, id));
        return send(new StompMessage(StompCommand.UNSUBSCRIBE, headers, null)).onErrorComplete();
    }

    /** Sends the frame once CONNECTED has been received. */
    public Completable send(StompMessage stompMessage) {
        return connectionStream.filter(connected -> connected).firstElement().ignoreElement()
                .andThen(connectionProvider.sendFrame(stompMessage.compile(false)));
    }

    private void startHeartBeat() {
        stopHeartBeat();
        if (clientHeartbeat > 0) {
            heartBeat = Observable.interval(clientHeartbeat, clientHeartbeat, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribe(tick -> connectionProvider.send("\n"), error -> { });
        }
    }

    private void stopHeartBeat() {
        if (heartBeat != null) {
            heartBeat.dispose();
            heartBeat = null;
        }
    }

    private static Exception asException(Throwable error) {
        return error instanceof Exception ? (Exception) error : new Exception(error);
    }
}
