// Part of the backend's replacement (see Backend): the home feed (the featured banners and
// widgets of a page) and the terms page. Seed: stubs/backend/seed/home.json ("homeBanners",
// "homeWidgets"); a widget's products and shops are looked up by id in the live "products" and
// "facilities", the terms in "contents" (tagCode "terms"), all of core.json. The content pages by
// tag and the banner/device/review logs are StartRoutes'.
package com.bm.nesipetsin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes implements Backend.Module {

    @Override
    public void register(Backend backend) {
        backend.on("GET", "mobile/featured/index", this::featured);
        backend.on("GET", "mobile/content/terms", this::terms);
    }

    /**
     * The page's banners and widgets in one list ordered by sortOrder, each entry {banner} or
     * {widget}. Query: pageCode, method (banners of that method only), include
     * ("bannerItemImages": the items' images; without it they come empty), offset, limit.
     */
    private Object featured(Req req) {
        Backend backend = req.backend;
        String pageCode = req.q("pageCode", "home");
        String method = req.q("method", "");
        boolean withImages = req.q("include", "").contains("bannerItemImages");
        List<JsonObject> entries = new ArrayList<>();
        synchronized (backend) {
            for (JsonElement e : array(backend, "homeBanners")) {
                JsonObject banner = e.getAsJsonObject();
                if (!pageCode.equals(str(banner, "pageCode"))) continue;
                if (!method.isEmpty() && !method.equalsIgnoreCase(str(banner, "method"))) continue;
                banner = banner.deepCopy();
                if (!withImages) {
                    for (JsonElement item : banner.getAsJsonArray("bannerItems")) {
                        item.getAsJsonObject().add("bannerItemImages", new JsonArray());
                    }
                }
                entries.add(entry("banner", banner));
            }
            for (JsonElement e : array(backend, "homeWidgets")) {
                JsonObject widget = e.getAsJsonObject();
                if (!pageCode.equals(str(widget, "pageCode"))) continue;
                entries.add(entry("widget", resolveWidget(backend, widget)));
            }
        }
        entries.sort(Comparator.comparingInt(o -> o.get("sortOrder").getAsInt()));
        return Reply.page(entries, req.qInt("offset", 0), req.qInt("limit", 20));
    }

    private static JsonObject entry(String kind, JsonObject content) {
        JsonObject o = new JsonObject();
        o.add(kind, content);
        o.addProperty("sortOrder", content.has("sortOrder") ? content.get("sortOrder").getAsInt() : 0);
        o.addProperty("isBanner", kind.equals("banner"));
        return o;
    }

    /** The widget as the app reads it: its product ids and shop ids replaced by the live objects. */
    private static JsonObject resolveWidget(Backend backend, JsonObject seed) {
        JsonObject widget = seed.deepCopy();
        JsonArray products = new JsonArray();
        JsonElement productIds = widget.remove("productIds");
        if (productIds != null) {
            for (JsonElement id : productIds.getAsJsonArray()) {
                JsonObject product = find(array(backend, "products"), "productId", id.getAsString());
                if (product != null) products.add(product.deepCopy());
            }
        }
        JsonArray facilities = new JsonArray();
        JsonElement facilityIds = widget.remove("facilityIds");
        if (facilityIds != null) {
            for (JsonElement id : facilityIds.getAsJsonArray()) {
                JsonObject facility = find(array(backend, "facilities"), "id", id.getAsString());
                if (facility != null) facilities.add(facility.deepCopy());
            }
        }
        widget.add("products", products);
        widget.add("facilities", facilities);
        return widget;
    }

    /** The terms pages as a bare list (the app reads List<Content>). */
    private Object terms(Req req) {
        JsonArray list = new JsonArray();
        synchronized (req.backend) {
            for (JsonElement e : array(req.backend, "contents")) {
                if ("terms".equals(str(e.getAsJsonObject(), "tagCode"))) list.add(e.deepCopy());
            }
        }
        return Reply.json(200, list);
    }

    private static JsonArray array(Backend backend, String key) {
        return backend.data.has(key) ? backend.data.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
