// Replacement for the app's REST backend (network/Apis.java), which can't be had here. A small
// working server on 127.0.0.1: each area's routes (the *Routes classes) serve the API paths that
// its jobs call, from the seed data in stubs/backend/seed/*.json and the state they keep.
package com.bm.nesipetsin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class Backend {

    /** The context path that the app's base URL carries. */
    public static final String CONTEXT = "/shop/";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The live data: the seed files merged (each top-level key comes from one file), then changed
     *  by the routes. Routes that change it synchronize on the backend. */
    public final JsonObject data = new JsonObject();
    public final Accounts accounts;
    /** Codes "sent" by SMS or e-mail, newest last, as "to: text"; a test may read them. */
    public final List<String> outbox = new CopyOnWriteArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();

    public Backend() {
        loadSeed(seedDir());
        accounts = new Accounts(this);
        for (Module module : new Module[]{new FileRoutes(), new StartRoutes(), new HomeRoutes(), new CatalogRoutes(),
                new ProductRoutes(), new OrderRoutes(), new UserRoutes(), new AdvertRoutes(),
                new ChatRoutes(), new MerchantRoutes()}) {
            module.register(this);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return Backend.this.dispatch(request);
            }
        });
    }

    /** One area of the API: registers its routes. */
    public interface Module {
        void register(Backend backend);
    }

    /** Handles one call; returns the object to send as JSON, or a {@link Reply}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    /** Registers a handler for a method and a path relative to the context, e.g. "mobile/category/show/{id}". */
    public void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public Backend start() throws IOException {
        return start(0);
    }

    public Backend start(int port) throws IOException {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    public int port() {
        return server.getPort();
    }

    /** The URL that the app's backup-URL preference takes to reach this server. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + CONTEXT;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public MockResponse dispatch(RecordedRequest request) {
        Req req = new Req(this, request);
        if (!req.path.startsWith(CONTEXT)) {
            return Reply.error(404, "not found").toResponse();
        }
        String[] path = req.path.substring(CONTEXT.length()).split("/");
        for (Route route : routes) {
            if (!route.method.equals(request.getMethod()) || route.parts.length != path.length) continue;
            boolean match = true;
            for (int i = 0; i < path.length && match; i++) {
                String p = route.parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    req.pathParams.put(p.substring(1, p.length() - 1), path[i]);
                } else {
                    match = p.equals(path[i]);
                }
            }
            if (!match) {
                req.pathParams.clear();
                continue;
            }
            try {
                Object result = route.handler.handle(req);
                if (result instanceof MockResponse) return (MockResponse) result;
                Reply reply = result instanceof Reply ? (Reply) result : Reply.object(result);
                return reply.toResponse();
            } catch (Reply.Failure failure) {
                return failure.reply.toResponse();
            } catch (Exception e) {
                e.printStackTrace();
                return Reply.error(500, String.valueOf(e)).toResponse();
            }
        }
        return Reply.error(404, "no route for " + request.getMethod() + " " + req.path).toResponse();
    }

    private static Path seedDir() {
        String dir = System.getProperty("backend.seed");
        if (dir != null) return Paths.get(dir);
        Path here = Paths.get("stubs/backend/seed");
        return Files.isDirectory(here) ? here : Paths.get("../stubs/backend/seed");
    }

    private void loadSeed(Path dir) {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                try (Reader reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                        data.add(e.getKey(), e.getValue());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed data not readable in " + dir.toAbsolutePath(), e);
        }
    }

    /** Runs the backend alone until stopped: java ... Backend [port]. */
    public static void main(String[] args) throws Exception {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend at " + backend.url());
        Thread.currentThread().join();
    }
}
