// Part of the backend's replacement (see Backend): the reply envelopes the app's models read
// (GeneralResponse: success, message, total; ListResponse and ObjectResponse: data).
package com.bm.nesipetsin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

public final class Reply {

    private final int status;
    private final String contentType;
    private final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Thrown by a handler to stop with this reply. */
    public static final class Failure extends RuntimeException {
        final Reply reply;

        public Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    public static Reply json(int status, JsonElement json) {
        return new Reply(status, "application/json; charset=utf-8", Backend.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply raw(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static JsonObject envelope(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    /** {success: true, message} */
    public static Reply ok(String message) {
        return json(200, envelope(true, message));
    }

    public static Reply ok() {
        return ok("");
    }

    /** A refusal the app shows: {success: false, message} with status 200. */
    public static Reply fail(String message) {
        return json(200, envelope(false, message));
    }

    /** A non-2xx status (the app's NetworkUtil reports it to onFailure with the code). */
    public static Reply error(int status, String message) {
        return json(status, envelope(false, message));
    }

    /** {success: true, data: object} */
    public static Reply object(Object data) {
        JsonObject o = envelope(true, "");
        o.add("data", Backend.GSON.toJsonTree(data));
        return json(200, o);
    }

    /** {success: true, total, data: [items]} */
    public static Reply list(List<?> items, int total) {
        return json(200, listJson(items, total));
    }

    public static Reply list(List<?> items) {
        return list(items, items.size());
    }

    public static JsonObject listJson(List<?> items, int total) {
        JsonObject o = envelope(true, "");
        o.addProperty("total", total);
        JsonArray data = new JsonArray();
        for (Object item : items) data.add(Backend.GSON.toJsonTree(item));
        o.add("data", data);
        return o;
    }

    /** The page [offset, offset + limit) of items, with the whole count as total. */
    public static Reply page(List<?> items, int offset, int limit) {
        return json(200, pageJson(items, offset, limit));
    }

    public static JsonObject pageJson(List<?> items, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), items.size());
        int to = limit <= 0 ? items.size() : Math.min(items.size(), from + limit);
        return listJson(items.subList(from, to), items.size());
    }

    public MockResponse toResponse() {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", contentType)
                .setBody(new okio.Buffer().write(body));
    }
}
