/*
 * Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.Stomp (not served by any reachable
 * registry). Written from FeedbackActivity:
 * Stomp.over(Stomp.ConnectionProvider.JWS, "wss://host/.../websocket", headers). Every provider
 * runs over OkHttp's WebSocket here.
 */
package ua.naiksoftware.stomp;

import java.util.Map;

public class Stomp {

    public enum ConnectionProvider {
        OKHTTP, JWS
    }

    /**
     * A client for the WebSocket at uri; connectHeaders go on the WebSocket handshake and on the
     * STOMP CONNECT frame. Nothing connects until connect().
     */
    public static StompClient over(ConnectionProvider provider, String uri, Map<String, String> connectHeaders) {
        return new StompClient(uri, connectHeaders);
    }
}
