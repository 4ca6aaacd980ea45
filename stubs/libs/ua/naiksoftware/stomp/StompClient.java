/*
 * Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.StompClient (not served by any
 * reachable registry). Written from FeedbackActivity, which calls withClientHeartbeat(ms),
 * topic(destination) (a Flowable of the MESSAGE frames, read with getPayload()), connect(),
 * lifecycle() (OPENED / CLOSED / ERROR), send(destination, body) (a Completable), isConnected()
 * and disconnect().
 * STOMP 1.2 text frames over OkHttp's WebSocket: on open it sends CONNECT (accept-version 1.2,
 * heart-beat, host and the connect headers); CONNECTED makes it connected, (re)sends a SUBSCRIBE
 * for every live topic and reports OPENED; while connected it sends an end-of-line heart-beat
 * every client heart-beat period. lifecycle() gives a late subscriber the last event.
 */
package ua.naiksoftware.stomp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {

    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private final String uri;
    private final Map<String, String> connectHeaders;
    private int clientHeartbeat = 0;

    private final FlowableProcessor<LifecycleEvent> lifecycleStream = BehaviorProcessor.<LifecycleEvent>create().toSerialized();
    private final FlowableProcessor<StompMessage> messageStream = PublishProcessor.<StompMessage>create().toSerialized();
    /** Live topic subscriptions: subscription id to destination. */
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger subscriptionIds = new AtomicInteger();

    private volatile WebSocket webSocket;
    private volatile boolean connected = false;
    private Disposable heartbeatTask;

    StompClient(String uri, Map<String, String> connectHeaders) {
        this.uri = uri;
        this.connectHeaders = connectHeaders;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycleStream;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens the WebSocket; does nothing while a socket is open or opening. */
    public synchronized void connect() {
        if (webSocket != null) return;
        Request.Builder request = new Request.Builder().url(uri);
        if (connectHeaders != null) {
            for (Map.Entry<String, String> header : connectHeaders.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) request.addHeader(header.getKey(), header.getValue());
            }
        }
        webSocket = okHttpClient.newWebSocket(request.build(), new Listener());
    }

    /** Sends DISCONNECT, closes the socket and reports CLOSED at once. */
    public synchronized void disconnect() {
        WebSocket socket = webSocket;
        if (socket == null) return;
        if (connected) socket.send(new StompMessage("DISCONNECT", new ArrayList<>(), null).compile());
        socket.close(1000, null);
        closed(socket, new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }

    /** MESSAGE frames of one destination; subscribing sends SUBSCRIBE, disposing UNSUBSCRIBE. */
    public Flowable<StompMessage> topic(String destination) {
        return Flowable.defer(() -> {
            String id = String.valueOf(subscriptionIds.incrementAndGet());
            return messageStream
                    .onBackpressureBuffer()
                    .filter(message -> id.equals(message.findHeader("subscription")))
                    .doOnSubscribe(s -> {
                        subscriptions.put(id, destination);
                        if (connected) sendFrame(subscribeFrame(id, destination));
                    })
                    .doFinally(() -> {
                        subscriptions.remove(id);
                        if (connected) {
                            List<StompHeader> headers = new ArrayList<>();
                            headers.add(new StompHeader("id", id));
                            sendFrame(new StompMessage("UNSUBSCRIBE", headers, null));
                        }
                    });
        });
    }

    /** A SEND frame to destination; fails when not connected or when the socket refuses it. */
    public Completable send(String destination, String data) {
        return Completable.fromAction(() -> {
            if (!connected) throw new IllegalStateException("Not connected");
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader("destination", destination));
            if (!sendFrame(new StompMessage("SEND", headers, data))) {
                throw new IllegalStateException("The message could not be sent");
            }
        });
    }

    private boolean sendFrame(StompMessage message) {
        WebSocket socket = webSocket;
        return socket != null && socket.send(message.compile());
    }

    private StompMessage subscribeFrame(String id, String destination) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("id", id));
        headers.add(new StompHeader("destination", destination));
        headers.add(new StompHeader("ack", "auto"));
        return new StompMessage("SUBSCRIBE", headers, null);
    }

    private synchronized void startHeartbeat(String serverHeartbeat) {
        stopHeartbeat();
        long period = clientHeartbeat;
        // The server's heart-beat header is "sx,sy"; sy is how often it wants to hear from us.
        if (serverHeartbeat != null && serverHeartbeat.contains(",")) {
            try {
                long wanted = Long.parseLong(serverHeartbeat.split(",")[1].trim());
                if (wanted > 0 && period > 0) period = Math.max(period, wanted);
            } catch (NumberFormatException ignored) {
            }
        }
        if (period <= 0) return;
        heartbeatTask = Flowable.interval(period, period, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe(tick -> {
                    WebSocket socket = webSocket;
                    if (connected && socket != null) socket.send("\n");
                });
    }

    private synchronized void stopHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.dispose();
            heartbeatTask = null;
        }
    }

    private synchronized void closed(WebSocket socket, LifecycleEvent event) {
        // Events of a socket that was already replaced are dropped.
        if (socket != webSocket) return;
        webSocket = null;
        connected = false;
        stopHeartbeat();
        lifecycleStream.onNext(event);
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader("accept-version", "1.2"));
            // The second figure is always 0, so the server is asked for no heart-beats and
            // incoming ones are never timed; the library also offers withServerHeartbeat, which
            // this stub lacks.
            headers.add(new StompHeader("heart-beat", clientHeartbeat + ",0"));
            HttpUrl url = socket.request().url();
            headers.add(new StompHeader("host", url.host()));
            if (connectHeaders != null) {
                for (Map.Entry<String, String> header : connectHeaders.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) headers.add(new StompHeader(header.getKey(), header.getValue()));
                }
            }
            socket.send(new StompMessage("CONNECT", headers, null).compile());
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (socket != webSocket) return;
            StompMessage message = StompMessage.parse(text);
            if (message == null) return;
            switch (message.getStompCommand()) {
                case "CONNECTED":
                    connected = true;
                    startHeartbeat(message.findHeader("heart-beat"));
                    for (Map.Entry<String, String> subscription : subscriptions.entrySet()) {
                        sendFrame(subscribeFrame(subscription.getKey(), subscription.getValue()));
                    }
                    lifecycleStream.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                    break;
                case "MESSAGE":
                    messageStream.onNext(message);
                    break;
                case "ERROR":
                    String error = message.findHeader("message");
                    lifecycleStream.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                            new Exception(error != null ? error : message.getPayload())));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            closed(socket, new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            closed(socket, new LifecycleEvent(LifecycleEvent.Type.ERROR, t instanceof Exception ? (Exception) t : new Exception(t)));
        }
    }
}
