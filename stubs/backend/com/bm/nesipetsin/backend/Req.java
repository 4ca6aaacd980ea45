// Part of the backend's replacement (see Backend): one request as its handlers read it.
package com.bm.nesipetsin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

public final class Req {

    public final Backend backend;
    public final String method;
    /** The path without the query, starting with the context path. */
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> pathParams = new HashMap<>();
    public final RecordedRequest raw;
    public final byte[] body;

    Req(Backend backend, RecordedRequest request) {
        this.backend = backend;
        this.raw = request;
        this.method = request.getMethod();
        String target = request.getPath();
        int q = target.indexOf('?');
        this.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                query.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        this.body = request.getBody().readByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A query parameter, or null. */
    public String q(String name) {
        return query.get(name);
    }

    public String q(String name, String fallback) {
        String v = query.get(name);
        return v == null ? fallback : v;
    }

    public int qInt(String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public String header(String name) {
        return raw.getHeader(name);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body as an object ({} when empty). */
    public JsonObject json() {
        String text = text().trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public <T> T body(Class<T> type) {
        return Backend.GSON.fromJson(text(), type);
    }

    /** The token the app sends in the Authorization header ("Bearer " taken off), or "". */
    public String token() {
        String h = header("Authorization");
        if (h == null) return "";
        h = h.trim();
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : h;
    }

    /** The signed-in user, or null for a guest or an unknown token. */
    public JsonObject user() {
        return backend.accounts.byToken(token());
    }

    /** The signed-in user; a 401 reply when there is none. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) throw new Reply.Failure(Reply.error(401, "unauthorized"));
        return user;
    }

    /** The parts of a multipart/form-data body by name: the file's bytes, or a field's text as bytes. */
    public Map<String, byte[]> parts() {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            parts.put(name, content);
            pos = next;
        }
        return parts;
    }

    /** The file name given in a multipart part's headers, or null. */
    public String partFileName(String part) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("name=\"" + java.util.regex.Pattern.quote(part) + "\"; filename=\"([^\"]*)\"").matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
