/*
 * Before each test a fresh server is started on a free port and a Retrofit client is pointed at
 * it; after each test the server is stopped. Every test hands a call and a Result to
 * NetworkUtil.enqueueCall, then blocks in Result.await until one callback has fired, so the
 * assertions that follow read final values.
 */
package com.bm.nesipetsin.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * NetworkUtil.enqueueCall against a small HTTP server on 127.0.0.1: a 401 reply reaches onFailure
 * with the message "401", a 200 reply reaches onResponse; the progress view shows while the call
 * runs and is hidden after. Runs on a plain Application: only NetworkUtil is under test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NetworkUtilTest {

    /**
     * Both calls return a raw ResponseBody, which Retrofit handles without a converter, matching
     * the builder below that adds none.
     */
    interface TestApi {
        @GET("ok")
        Call<ResponseBody> ok();

        @GET("unauthorized")
        Call<ResponseBody> unauthorized();
    }

    private HttpServer server;
    private TestApi api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the operating system pick a free port, so runs do not collide; a backlog of
        // 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> reply(exchange, 200, "{\"success\":true}"));
        server.createContext("/unauthorized", exchange -> reply(exchange, 401, "{\"success\":false}"));
        server.start();

        // The base URL ends in "/" because Retrofit rejects one that does not, and the relative
        // paths in TestApi resolve against it.
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .build()
                .create(TestApi.class);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The length is given in bytes, not characters, and headers must be sent before the body
        // is written; closing the stream below ends the exchange.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void unauthorizedReplyReachesOnFailureWithItsCode() throws Exception {
        ProgressBar progress = new ProgressBar(RuntimeEnvironment.getApplication());
        // Starting from GONE makes the next VISIBLE check prove that enqueueCall itself showed the
        // view.
        progress.setVisibility(View.GONE);
        Result result = new Result();

        NetworkUtil.enqueueCall(progress, api.unauthorized(), result);
        // Checked right after enqueueCall returns, before the looper runs, so the view must be
        // shown synchronously.
        assertEquals(View.VISIBLE, progress.getVisibility());

        result.await();
        assertNull(result.response.get());
        assertNotNull(result.failure.get());
        assertEquals("401", result.failure.get().getMessage());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void successfulReplyReachesOnResponse() throws Exception {
        // This view's visibility is left at its default; only the GONE state at the end is
        // checked.
        ProgressBar progress = new ProgressBar(RuntimeEnvironment.getApplication());
        Result result = new Result();

        NetworkUtil.enqueueCall(progress, api.ok(), result);

        result.await();
        assertNull(result.failure.get());
        assertNotNull(result.response.get());
        assertEquals(200, result.response.get().code());
        // string() reads the raw body unchanged.
        assertEquals("{\"success\":true}", result.response.get().body().string());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void callWithoutProgressViewStillReportsTheCode() throws Exception {
        Result result = new Result();

        // The overload without a progress view still turns a 401 into onFailure with the code as
        // its message.
        NetworkUtil.enqueueCall(api.unauthorized(), result);

        result.await();
        assertEquals("401", result.failure.get().getMessage());
    }

    /** Records the callback; await() runs the main looper until one arrives. */
    private static class Result implements Callback<ResponseBody> {
        /**
         * AtomicReference makes a value set by whichever thread runs the callback visible to the
         * polling loop in await.
         */
        final AtomicReference<Response<ResponseBody>> response = new AtomicReference<>();
        final AtomicReference<Throwable> failure = new AtomicReference<>();

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> r) {
            response.set(r);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            failure.set(t);
        }

        void await() throws InterruptedException {
            // It waits at most 10 seconds and returns without failing on timeout, so a callback
            // that never arrives shows up as a failed null check afterwards.
            long end = System.currentTimeMillis() + 10_000;
            while (response.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                // Idling the main looper runs any callback that was posted to the main thread;
                // without it such a callback would never arrive.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
