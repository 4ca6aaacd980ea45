// Part of the backend's replacement (see Backend): users with salted, hashed passwords, and the
// tokens that sign-in issues and the other endpoints check.
package com.bm.nesipetsin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** username -> the user's public fields, as the User model reads them. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> hashes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private int nextId = 1;

    Accounts(Backend backend) {
        if (backend.data.has("users")) {
            for (JsonElement e : backend.data.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject().deepCopy();
                String password = user.remove("password").getAsString();
                create(user, password);
            }
        }
    }

    /** Adds a user (username must be new); gives it an id when it has none. */
    public synchronized JsonObject create(JsonObject user, String password) {
        String username = user.get("username").getAsString();
        if (users.containsKey(username)) throw new IllegalArgumentException("user exists: " + username);
        if (user.has("id")) {
            nextId = Math.max(nextId, user.get("id").getAsInt() + 1);
        } else {
            user.addProperty("id", nextId++);
        }
        users.put(username, user);
        setPassword(username, password);
        return user;
    }

    public void setPassword(String username, String password) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        String s = hex(salt);
        hashes.put(username, s + ":" + hash(s, password));
    }

    public boolean checkPassword(String username, String password) {
        String stored = hashes.get(username);
        if (stored == null || password == null) return false;
        int colon = stored.indexOf(':');
        return MessageDigest.isEqual(stored.substring(colon + 1).getBytes(StandardCharsets.UTF_8),
                hash(stored.substring(0, colon), password).getBytes(StandardCharsets.UTF_8));
    }

    /** A new token for the user. */
    public String issueToken(String username) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, username);
        return token;
    }

    /** The user a token belongs to, or null. */
    public JsonObject byToken(String token) {
        String username = token == null ? null : tokens.get(token);
        return username == null ? null : users.get(username);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return hex(md.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
