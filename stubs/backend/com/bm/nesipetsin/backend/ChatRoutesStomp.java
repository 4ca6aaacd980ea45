// Part of the backend's replacement (see Backend, ChatRoutes): the STOMP endpoint the app's
// FeedbackActivity connects to (wss://<host>:8443/.../stomp/websocket), a STOMP 1.2 server over a
// WebSocket on a TLS MockWebServer at 127.0.0.1:8443. CONNECT carries the app's Authorization
// header; "/user/queue/..." destinations are per signed-in user. Calls that are not WebSocket
// upgrades go to the backend's REST routes. Its certificate (tls/server.jks, made with keytool,
// for chat-host.example and shop.example) is trusted through -Djavax.net.ssl.trustStore=tls/trust.jks,
// and the name reaches this machine through -Djdk.net.hosts.file=tls/hosts.
package com.bm.nesipetsin.backend;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

final class ChatRoutesStomp implements Closeable {

    static final int PORT = 8443;
    static final String PASSWORD = "backend";

    private final Backend backend;
    private final MockWebServer server = new MockWebServer();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final AtomicInteger messageIds = new AtomicInteger();

    ChatRoutesStomp(Backend backend) {
        this.backend = backend;
    }

    ChatRoutesStomp start() throws IOException {
        server.useHttps(sslContext().getSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath() == null ? "" : request.getPath();
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade")) && path.endsWith("stomp/websocket")) {
                    return new MockResponse().withWebSocketUpgrade(new Session());
                }
                return backend.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), PORT);
        return this;
    }

    @Override
    public void close() throws IOException {
        for (Session session : sessions) {
            if (session.socket != null) session.socket.close(1001, null);
        }
        sessions.clear();
        server.shutdown();
    }

    int subscribers(String username, String destination) {
        int n = 0;
        for (Session session : sessions) {
            if (username.equalsIgnoreCase(session.username) && session.subscriptions.containsValue(destination)) n++;
        }
        return n;
    }

    /** A MESSAGE frame with this JSON body to every subscription of the user to the destination. */
    void push(String username, String destination, String json) {
        for (Session session : sessions) {
            if (!username.equalsIgnoreCase(session.username)) continue;
            for (Map.Entry<String, String> sub : session.subscriptions.entrySet()) {
                if (!sub.getValue().equals(destination)) continue;
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("destination", destination);
                headers.put("subscription", sub.getKey());
                headers.put("message-id", String.valueOf(messageIds.incrementAndGet()));
                headers.put("content-type", "application/json;charset=UTF-8");
                session.socket.send(frame("MESSAGE", headers, json));
            }
        }
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = Files.newInputStream(tlsDir().resolve("server.jks"))) {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD.toCharArray());
            // Under Robolectric, Conscrypt is the first provider, and the JDK's TLS then fails on
            // its EC parameters: the server takes Conscrypt's TLS when it is installed.
            Provider conscrypt = Security.getProvider("Conscrypt");
            SSLContext context = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS for the STOMP endpoint: " + e, e);
        }
    }

    private static Path tlsDir() {
        Path here = Paths.get("stubs/backend/tls");
        return Files.isDirectory(here) ? here : Paths.get("../stubs/backend/tls");
    }

    private static String frame(String command, Map<String, String> headers, String body) {
        StringBuilder b = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> h : headers.entrySet()) b.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        return b.append('\n').append(body == null ? "" : body).append('\u0000').toString();
    }

    /** One WebSocket client: its user (from CONNECT) and its subscriptions (id to destination). */
    private final class Session extends WebSocketListener {
        volatile WebSocket socket;
        volatile String username;
        final Map<String, String> subscriptions = new ConcurrentHashMap<>();

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            sessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String raw : text.split("\u0000")) {
                String frame = raw.replaceFirst("^[\r\n]+", "");
                if (frame.isEmpty()) continue; // heart-beat
                int end = frame.indexOf("\n\n");
                String[] lines = (end < 0 ? frame : frame.substring(0, end)).split("\r?\n");
                Map<String, String> headers = new LinkedHashMap<>();
                for (int i = 1; i < lines.length; i++) {
                    int colon = lines[i].indexOf(':');
                    if (colon > 0) headers.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
                }
                handle(webSocket, lines[0].trim(), headers);
            }
        }

        private void handle(WebSocket webSocket, String command, Map<String, String> headers) {
            switch (command) {
                case "CONNECT":
                case "STOMP": {
                    String token = headers.getOrDefault("Authorization", headers.getOrDefault("authorization", "")).trim();
                    if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
                    com.google.gson.JsonObject user = backend.accounts.byToken(token);
                    if (user == null) {
                        Map<String, String> error = new LinkedHashMap<>();
                        error.put("message", "unauthorized");
                        webSocket.send(frame("ERROR", error, ""));
                        webSocket.close(1008, "unauthorized");
                        return;
                    }
                    username = ChatRoutes.str(user, "username");
                    Map<String, String> connected = new LinkedHashMap<>();
                    connected.put("version", "1.2");
                    connected.put("heart-beat", "0,0");
                    connected.put("user-name", username);
                    webSocket.send(frame("CONNECTED", connected, ""));
                    break;
                }
                case "SUBSCRIBE":
                    if (username != null && headers.containsKey("id") && headers.containsKey("destination")) {
                        subscriptions.put(headers.get("id"), headers.get("destination"));
                    }
                    break;
                case "UNSUBSCRIBE":
                    if (headers.containsKey("id")) subscriptions.remove(headers.get("id"));
                    break;
                case "DISCONNECT":
                    subscriptions.clear();
                    webSocket.close(1000, null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(this);
        }
    }
}
