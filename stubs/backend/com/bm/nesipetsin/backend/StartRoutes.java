// Part of the backend's replacement (see Backend): what the app calls at its start (SplashActivity's
// sync and HomeActivity's start): settings, the category sync, the regions and cities, the
// signed-in user's own profile, the content pages by tag, and the device/review/banner logs.
package com.bm.nesipetsin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class StartRoutes implements Backend.Module {

    /** The date form the app sends and reads (AppUtils.getDateAsLong). */
    static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    @Override
    public void register(Backend backend) {
        backend.on("GET", "mobile/setting", req -> {
            List<JsonObject> values = new ArrayList<>();
            for (JsonElement e : backend.data.getAsJsonArray("settings")) values.add(e.getAsJsonObject());
            JsonObject serverTime = new JsonObject();
            serverTime.addProperty("name", "serverTime");
            serverTime.addProperty("value", new SimpleDateFormat(DATE_FORMAT, Locale.ROOT).format(new Date()));
            values.add(serverTime);
            return Reply.list(values);
        });

        // The category sync: one type; only top-level ones when parentCategoryNull; with a syncDate
        // only those changed since ("modified", epoch millis, set by whoever changes a category);
        // limit 0 means all, else a page from start.
        backend.on("POST", "mobile/category", req -> {
            String type = req.q("type", "");
            boolean topOnly = Boolean.parseBoolean(req.q("parentCategoryNull", "false"));
            long since = parseDate(req.q("syncDate", ""));
            List<JsonObject> found = new ArrayList<>();
            synchronized (backend) {
                for (JsonElement e : backend.data.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!type.isEmpty() && !type.equals(c.get("type").getAsString())) continue;
                    if (topOnly && c.get("parentId").getAsInt() != 0) continue;
                    if (since > 0 && (!c.has("modified") || c.get("modified").getAsLong() <= since)) continue;
                    found.add(c);
                }
            }
            found.sort(Comparator.comparingInt((JsonObject c) -> c.get("sortOrder").getAsInt())
                    .thenComparingInt(c -> c.get("categoryId").getAsInt()));
            return Reply.page(found, req.qInt("start", 0), req.qInt("limit", 0));
        });

        backend.on("POST", "mobile/address", req -> {
            List<JsonElement> all = new ArrayList<>();
            synchronized (backend) {
                backend.data.getAsJsonArray("addresses").forEach(all::add);
            }
            return Reply.list(all);
        });

        // The signed-in user's profile; the device token the app sends is kept with the user.
        backend.on("POST", "mobile/user/owner", req -> {
            JsonObject user = req.requireUser();
            synchronized (backend) {
                String deviceToken = req.header("deviceToken");
                if (deviceToken != null && !deviceToken.isEmpty()) user.addProperty("deviceToken", deviceToken);
            }
            List<JsonObject> one = new ArrayList<>();
            one.add(user);
            return Reply.list(one);
        });

        backend.on("GET", "mobile/content", req -> {
            String tag = req.q("tagCode", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : backend.data.getAsJsonArray("contents")) {
                if (tag.equals(e.getAsJsonObject().get("tagCode").getAsString())) found.add(e.getAsJsonObject());
            }
            return Reply.raw("application/json; charset=utf-8", Backend.GSON.toJson(found).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        backend.on("POST", "mobile/user/logactivity", req -> append(backend, "deviceLogs", req.json()));
        backend.on("POST", "mobile/user/logreview", req -> append(backend, "reviewLogs", req.json()));

        // Banner views and clicks, summed per banner item id in "bannerStats".
        backend.on("POST", "mobile/banneritem/logactivity", req -> {
            JsonArray logs = new com.google.gson.JsonParser().parse(req.text()).getAsJsonArray();
            synchronized (backend) {
                if (!backend.data.has("bannerStats")) backend.data.add("bannerStats", new JsonObject());
                JsonObject stats = backend.data.getAsJsonObject("bannerStats");
                for (JsonElement e : logs) {
                    JsonObject log = e.getAsJsonObject();
                    String id = log.get("id").getAsString();
                    JsonObject s = stats.has(id) ? stats.getAsJsonObject(id) : new JsonObject();
                    for (String count : new String[]{"viewCount", "clickCount"}) {
                        int add = log.has(count) ? log.get(count).getAsInt() : 0;
                        s.addProperty(count, (s.has(count) ? s.get(count).getAsInt() : 0) + add);
                    }
                    stats.add(id, s);
                }
            }
            return Reply.ok();
        });
    }

    private static Reply append(Backend backend, String key, JsonObject entry) {
        synchronized (backend) {
            if (!backend.data.has(key)) backend.data.add(key, new JsonArray());
            backend.data.getAsJsonArray(key).add(entry);
        }
        return Reply.ok();
    }

    /** A date in the app's form as epoch millis; 0 for "" or what does not parse. */
    static long parseDate(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.ROOT).parse(text.trim()).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
