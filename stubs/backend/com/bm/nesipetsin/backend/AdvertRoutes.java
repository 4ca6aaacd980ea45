// Part of the backend's replacement (see Backend): the user's adverts (jobs 19-21). Adverts live in
// the shared "products" array (type ADVERT, owned by "username"), with their images and statuses:
// a new or edited advert waits for moderation (PENDING), the owner can refresh a published one once
// per refresh period, archive it, and delete it once archived; promotions are paid through a
// payment order (OrderRoutes), and the advert filters of each category come from seed/advert.json.
package com.bm.nesipetsin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class AdvertRoutes implements Backend.Module {

    static final String ADVERT = "ADVERT";
    static final String PUBLISHED = "PUBLISHED";
    static final String PENDING = "PENDING";
    static final String ARCHIVED = "ARCHIVED";
    static final String PROMOTION = "PROMOTION";
    /** The statuses an owner may archive an advert from. */
    private static final List<String> ACTIVE = Arrays.asList(PUBLISHED, PENDING, "DECLINED", "SOLD");
    private static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        on("POST", "mobile/archivedproduct", this::archived);
        on("GET", "mobile/archivedproduct/show", this::showArchived);
        on("DELETE", "mobile/archivedproduct/delete", this::deleteArchived);
        on("GET", "mobile/product/refresh", this::refresh);
        on("POST", "mobile/product/archive", this::changeStatus);
        on("POST", "mobile/product/create", req -> save(req, true));
        on("POST", "mobile/product/update", req -> save(req, false));
        on("GET", "mobile/v2/productfilter", this::productFilters);
        on("POST", "mobile/promotiontype", this::promotionTypes);
        on("POST", "mobile/paymenttype", this::paymentTypes);
        on("POST", "mobile/productpromotion/create", this::createPromotion);
    }

    /** Registers a handler that first starts the promotions paid since the last call. */
    private void on(String method, String path, Backend.Handler handler) {
        backend.on(method, path, req -> {
            startPaidPromotions();
            return handler.handle(req);
        });
    }

    // ---- the owner's archive ----

    /** The archived adverts of the user named in the filter, newest archived first. */
    private Object archived(Req req) {
        JsonObject filter = req.json();
        String username = str(filter, "username");
        List<JsonObject> items = new ArrayList<>();
        synchronized (backend) {
            for (JsonElement e : products()) {
                JsonObject p = e.getAsJsonObject();
                if (isAdvert(p) && ARCHIVED.equals(str(p, "status")) && !username.isEmpty()
                        && username.equals(str(p, "username"))) {
                    items.add(p.deepCopy());
                }
            }
        }
        items.sort(Comparator.comparing((JsonObject p) -> time(str(p, "dateArchived"))).reversed());
        return Reply.page(items, req.qInt("offset", 0), req.qInt("limit", 0));
    }

    private Object showArchived(Req req) {
        JsonObject user = req.requireUser();
        synchronized (backend) {
            JsonObject p = advert(req.q("id"));
            if (p == null || !ARCHIVED.equals(str(p, "status")) || !isOwner(p, user)) {
                return Reply.fail("Advert not found");
            }
            List<JsonObject> one = new ArrayList<>();
            one.add(p.deepCopy());
            return Reply.list(one);
        }
    }

    /** Only an archived advert can be deleted, and only by its owner. */
    private Object deleteArchived(Req req) {
        JsonObject user = req.requireUser();
        synchronized (backend) {
            JsonObject p = advert(req.q("id"));
            if (p == null || !isOwner(p, user)) return Reply.fail("Advert not found");
            if (!ARCHIVED.equals(str(p, "status"))) return Reply.fail("Only an archived advert can be deleted");
            products().remove(p);
            return Reply.ok("Advert deleted");
        }
    }

    // ---- status changes ----

    /**
     * Raises a published advert to the top of the list (its sort date becomes now), once per the
     * refresh period of the settings (productRefreshableHour).
     */
    private Object refresh(Req req) {
        JsonObject user = req.requireUser();
        synchronized (backend) {
            JsonObject p = advert(req.q("id"));
            if (p == null || !isOwner(p, user)) return Reply.fail("Advert not found");
            if (!PUBLISHED.equals(str(p, "status"))) return Reply.fail("Only a published advert can be refreshed");
            long now = System.currentTimeMillis();
            long period = refreshHours() * 3600L * 1000L;
            long last = p.has("refreshedAt") ? p.get("refreshedAt").getAsLong() : 0;
            if (now - last < period) {
                return Reply.fail("The advert can be refreshed again in " + ((period - (now - last)) / 60000 + 1) + " minutes");
            }
            p.addProperty("refreshedAt", now);
            p.addProperty("dateSort", format(now));
            // The period in seconds from the refresh; ProductRoutes serves the seconds left of it.
            p.addProperty("refreshRemainedTime", (int) (period / 1000));
            return Reply.ok("Advert refreshed");
        }
    }

    /** The owner archives an active advert (the only status change the app asks for). */
    private Object changeStatus(Req req) {
        JsonObject user = req.requireUser();
        String status = req.q("status", "");
        synchronized (backend) {
            JsonObject p = advert(req.q("productId"));
            if (p == null || !isOwner(p, user)) return Reply.fail("Advert not found");
            if (!ARCHIVED.equals(status)) return Reply.fail("Unknown status " + status);
            if (!ACTIVE.contains(str(p, "status"))) return Reply.fail("The advert is already archived");
            p.addProperty("status", ARCHIVED);
            p.addProperty("dateArchived", format(System.currentTimeMillis()));
            return Reply.ok("Advert archived");
        }
    }

    // ---- posting and editing ----

    private Object save(Req req, boolean isNew) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        synchronized (backend) {
            JsonObject p;
            if (isNew) {
                p = new JsonObject();
            } else {
                p = advert(str(body, "productId"));
                if (p == null || !isOwner(p, user)) return Reply.fail("Advert not found");
                if (ARCHIVED.equals(str(p, "status"))) return Reply.fail("An archived advert can't be edited");
            }
            String error = validate(body);
            if (error != null) return Reply.fail(error);

            JsonObject category = category(intOf(body, "categoryId"));
            String now = format(System.currentTimeMillis());
            if (isNew) {
                p.addProperty("productId", String.valueOf(nextId()));
                p.addProperty("type", ADVERT);
                p.addProperty("productType", ADVERT);
                p.addProperty("username", str(user, "username"));
                p.addProperty("profileName", str(user, "name"));
                p.addProperty("profileThumbUrl", str(user, "photoThumbUrl"));
                p.addProperty("userType", "USER");
                p.addProperty("dateCreated", now);
                p.addProperty("dateSort", now);
                p.addProperty("likes", 0);
                p.addProperty("views", 0);
                p.addProperty("quantity", 1);
                p.addProperty("discount", 0.0);
                p.addProperty("isPremium", false);
                p.add("images", new JsonArray());
                p.add("productAttributes", new JsonArray());
                p.add("tags", new JsonArray());
            }
            // New and edited adverts go back to moderation.
            p.addProperty("status", PENDING);
            String name = str(body, "productName").trim();
            p.addProperty("productName", name);
            p.addProperty("productNameRu", name);
            p.addProperty("name", name);
            p.addProperty("description", str(body, "description"));
            p.addProperty("descriptionRu", str(body, "description"));
            p.addProperty("categoryId", str(category, "categoryId"));
            p.addProperty("subCatId", str(category, "categoryId"));
            p.addProperty("categoryName", str(category, "name"));
            p.addProperty("price", String.format(Locale.US, "%.2f", Double.parseDouble(str(body, "price").trim())));
            p.addProperty("phone", str(body, "phone"));
            p.addProperty("locationName", str(body, "locationName"));
            p.addProperty("latitude", dbl(body, "latitude"));
            p.addProperty("longitude", dbl(body, "longitude"));
            p.addProperty("isReviewEnabled", !body.has("isReviewEnabled") || body.get("isReviewEnabled").getAsBoolean());
            p.add("productFilters", chosenFilters(body, intOf(body, "categoryId")));
            setImages(p, body);
            if (isNew) products().add(p);
            return Reply.ok(isNew ? "Advert created" : "Advert updated");
        }
    }

    /** The checks the app makes before sending, made again here; null when the advert is fine. */
    private String validate(JsonObject body) {
        if (str(body, "productName").trim().isEmpty()) return "Enter the advert's name";
        JsonObject category = category(intOf(body, "categoryId"));
        if (category == null || !ADVERT.equals(str(category, "type"))) return "Select a category";
        if (hasChildren(intOf(category, "categoryId"))) return "Select a subcategory";
        try {
            if (Double.parseDouble(str(body, "price").trim()) < 0) return "Enter a valid price";
        } catch (NumberFormatException e) {
            return "Enter a valid price";
        }
        if (dbl(body, "latitude") == 0 && dbl(body, "longitude") == 0) return "Select a location";

        int categoryId = intOf(category, "categoryId");
        JsonArray chosen = body.has("productFilters") && body.get("productFilters").isJsonArray()
                ? body.getAsJsonArray("productFilters") : new JsonArray();
        for (JsonElement e : chosen) {
            JsonObject link = link(categoryId, intOf(e.getAsJsonObject(), "filterId"));
            JsonObject value = link == null ? null : filterValue(intOf(e.getAsJsonObject(), "filterId"),
                    intOf(e.getAsJsonObject(), "filterValueId"));
            if (value == null) return "Wrong filter value";
        }
        for (JsonElement e : links(categoryId)) {
            JsonObject link = e.getAsJsonObject();
            if (!bool(link, "isFilterRequired")) continue;
            boolean given = false;
            for (JsonElement c : chosen) {
                given |= intOf(c.getAsJsonObject(), "filterId") == intOf(link, "filterId");
            }
            if (!given) return "Fill in the required filter " + str(filter(intOf(link, "filterId")), "name");
        }

        int images = body.has("images") && body.get("images").isJsonArray() ? body.getAsJsonArray("images").size() : 0;
        if (bool(category, "isImageRequired") && images == 0) return "Add a photo";
        int max = intOf(category, "maxImageCount");
        if (max > 0 && images > max) return "At most " + max + " photos";
        return null;
    }

    /** The chosen filter values with their names, as the detail screen lists them. */
    private JsonArray chosenFilters(JsonObject body, int categoryId) {
        JsonArray out = new JsonArray();
        if (!body.has("productFilters") || !body.get("productFilters").isJsonArray()) return out;
        for (JsonElement e : body.getAsJsonArray("productFilters")) {
            int filterId = intOf(e.getAsJsonObject(), "filterId");
            JsonObject value = filterValue(filterId, intOf(e.getAsJsonObject(), "filterValueId"));
            JsonObject d = new JsonObject();
            d.addProperty("name", str(filter(filterId), "name"));
            d.addProperty("value", str(value, "value"));
            d.addProperty("filterId", filterId);
            d.addProperty("filterValueId", intOf(value, "filterValueId"));
            out.add(d);
        }
        return out;
    }

    /**
     * The images the app sends as uuids of uploaded files (FileRoutes serves them at files/uuid);
     * images the advert already had keep their entries. The main image gives the thumbnail.
     */
    private void setImages(JsonObject p, JsonObject body) {
        JsonArray old = p.has("productImages") ? p.getAsJsonArray("productImages") : new JsonArray();
        JsonArray images = new JsonArray();
        if (body.has("images") && body.get("images").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("images")) {
                String uuid = e.getAsString();
                JsonObject image = null;
                for (JsonElement o : old) {
                    if (uuid.equals(str(o.getAsJsonObject(), "uuid"))) image = o.getAsJsonObject();
                }
                if (image == null) {
                    String url = backend.url() + "files/" + uuid;
                    image = new JsonObject();
                    image.addProperty("id", uuid);
                    image.addProperty("uuid", uuid);
                    image.addProperty("url", url);
                    image.addProperty("thumbUrl", url);
                    image.addProperty("fullUrl", url);
                }
                images.add(image);
            }
        }
        String main = str(body, "mainUuid");
        JsonObject mainImage = images.size() > 0 ? images.get(0).getAsJsonObject() : null;
        for (JsonElement e : images) {
            if (!main.isEmpty() && main.equals(str(e.getAsJsonObject(), "uuid"))) mainImage = e.getAsJsonObject();
        }
        p.add("productImages", images);
        p.addProperty("mainUuid", mainImage == null ? "" : str(mainImage, "uuid"));
        p.addProperty("thumbUrl", mainImage == null ? "" : str(mainImage, "thumbUrl"));
    }

    // ---- the sell form's filters ----

    /**
     * The filters of an advert category (FilterProductData: the link, the filter under "Filter",
     * its values), with the advert's chosen value when productId names one.
     */
    private Object productFilters(Req req) {
        int categoryId = req.qInt("category", 0);
        boolean ru = req.q("lang", "").toLowerCase(Locale.ROOT).startsWith("ru");
        JsonObject product;
        synchronized (backend) {
            product = advert(req.q("productId"));
            product = product == null ? null : product.deepCopy();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : links(categoryId)) {
            JsonObject link = e.getAsJsonObject();
            JsonObject filter = filter(intOf(link, "filterId"));
            if (filter == null) continue;
            String name = ru ? str(filter, "nameRu") : str(filter, "name");

            JsonObject f = new JsonObject();
            f.addProperty("id", intOf(filter, "filterId"));
            f.addProperty("name", name);
            f.addProperty("filterType", str(filter, "filterType"));
            f.addProperty("filterGroup", str(filter, "filterGroup"));
            f.addProperty("parentFilter", intOf(filter, "parentFilter"));
            f.addProperty("sortOrder", intOf(filter, "sortOrder"));
            f.addProperty("isMultiselected", bool(filter, "isMultiselected"));

            JsonArray values = new JsonArray();
            for (JsonElement v : filter.getAsJsonArray("filterValues")) {
                JsonObject value = v.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", intOf(value, "filterValueId"));
                o.addProperty("filterValueId", intOf(value, "filterValueId"));
                o.addProperty("filter", intOf(filter, "filterId"));
                o.addProperty("value", ru ? str(value, "valueRu") : str(value, "value"));
                o.addProperty("valueRu", str(value, "valueRu"));
                o.addProperty("sortOrder", intOf(value, "sortOrder"));
                o.addProperty("parentFilterValue", intOf(value, "parentFilterValue"));
                o.addProperty("status", str(value, "status"));
                values.add(o);
            }

            int chosen = 0;
            if (product != null && product.has("productFilters")) {
                for (JsonElement c : product.getAsJsonArray("productFilters")) {
                    if (intOf(c.getAsJsonObject(), "filterId") == intOf(filter, "filterId")) {
                        chosen = intOf(c.getAsJsonObject(), "filterValueId");
                    }
                }
            }

            JsonObject data = new JsonObject();
            data.addProperty("category", categoryId);
            data.addProperty("filterName", name);
            data.addProperty("filterValue", chosen);
            data.addProperty("isFilterAttribute", bool(link, "isFilterAttribute"));
            data.addProperty("isFilterRequired", bool(link, "isFilterRequired"));
            data.addProperty("productAttributeId", 0);
            data.addProperty("filter", intOf(filter, "filterId"));
            data.add("Filter", f);
            data.add("filterValues", values);
            out.add(data);
        }
        out.sort(Comparator.comparingInt(d -> intOf(d.getAsJsonObject("Filter"), "sortOrder")));
        return Reply.list(out);
    }

    // ---- promotions ----

    /** The promotions the owner can buy for a published advert; one already running is not offered again. */
    private Object promotionTypes(Req req) {
        JsonObject user = req.requireUser();
        synchronized (backend) {
            JsonObject p = advert(req.q("productId"));
            if (p == null || !isOwner(p, user)) return Reply.fail("Advert not found");
            if (!PUBLISHED.equals(str(p, "status"))) return Reply.fail("Only a published advert can be promoted");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : array("promotionTypes")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                type.addProperty("enabled", bool(type, "enabled") && !isRunning(p, intOf(type, "promotionTypeId")));
                out.add(type);
            }
            return Reply.list(out);
        }
    }

    /** The payment types that can pay for a promotion (the shared "paymentTypes" of seed/order.json). */
    private Object paymentTypes(Req req) {
        req.requireUser();
        synchronized (backend) {
            return Reply.list(OrderRoutes.paymentTypesFor(backend, PROMOTION));
        }
    }

    /**
     * Creates the payment order of a promotion; the promotion starts once the order is paid (the
     * web payment page and orderstatus of OrderRoutes).
     */
    private Object createPromotion(Req req) {
        JsonObject user = req.requireUser();
        synchronized (backend) {
            JsonObject p = advert(String.valueOf(req.qInt("productId", 0)));
            if (p == null || !isOwner(p, user)) return Reply.fail("Advert not found");
            if (!PUBLISHED.equals(str(p, "status"))) return Reply.fail("Only a published advert can be promoted");
            JsonObject type = byId(array("promotionTypes"), "promotionTypeId", req.qInt("promotionTypeId", 0));
            if (type == null || !bool(type, "enabled")) return Reply.fail("Unknown promotion");
            if (isRunning(p, intOf(type, "promotionTypeId"))) return Reply.fail("This promotion is already running");
            boolean paymentFits = false;
            for (JsonObject payment : OrderRoutes.paymentTypesFor(backend, PROMOTION)) {
                paymentFits |= intOf(payment, "paymentTypeId") == req.qInt("paymentTypeId", 0);
            }
            if (!paymentFits) return Reply.fail("Select a payment type");

            double amount = dbl(type, "price") - dbl(type, "discount");
            JsonObject order = OrderRoutes.createPaymentOrder(backend, str(user, "username"), PROMOTION,
                    intOf(p, "productId"), (float) amount, str(type, "name") + ": " + str(p, "productName"));
            order.addProperty("promotionTypeId", intOf(type, "promotionTypeId"));
            List<JsonObject> one = new ArrayList<>();
            one.add(OrderRoutes.paymentData(backend, order));
            return Reply.list(one);
        }
    }

    /**
     * Starts the promotions whose payment orders (OrderRoutes' "paymentOrders", purpose PROMOTION,
     * refId the advert) were paid since the last look; each handler here looks first.
     */
    private void startPaidPromotions() {
        synchronized (backend) {
            for (JsonElement e : array(OrderRoutes.PAYMENT_ORDERS)) {
                JsonObject order = e.getAsJsonObject();
                if (!PROMOTION.equals(str(order, "purpose")) || !"PAID".equals(str(order, "status"))
                        || bool(order, "promotionStarted")) continue;
                order.addProperty("promotionStarted", true);
                JsonObject p = advert(str(order, "refId"));
                JsonObject type = byId(array("promotionTypes"), "promotionTypeId", intOf(order, "promotionTypeId"));
                if (p == null || type == null) continue;
                long until = System.currentTimeMillis() + intOf(type, "days") * 24L * 3600L * 1000L;
                JsonObject running = type.deepCopy();
                running.addProperty("dateExpire", format(until));
                running.addProperty("expireAt", until);
                if (!p.has("promotions") || !p.get("promotions").isJsonArray()) p.add("promotions", new JsonArray());
                p.getAsJsonArray("promotions").add(running);
                if ("PREMIUM".equals(str(type, "code"))) p.addProperty("isPremium", true);
                if ("TOP".equals(str(type, "code"))) p.addProperty("dateSort", format(System.currentTimeMillis()));
            }
        }
    }

    private static boolean isRunning(JsonObject p, int promotionTypeId) {
        if (!p.has("promotions") || !p.get("promotions").isJsonArray()) return false;
        for (JsonElement e : p.getAsJsonArray("promotions")) {
            JsonObject running = e.getAsJsonObject();
            if (intOf(running, "promotionTypeId") == promotionTypeId
                    && running.has("expireAt") && running.get("expireAt").getAsLong() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    // ---- data ----

    private JsonArray products() {
        return array("products");
    }

    private JsonArray array(String key) {
        if (!backend.data.has(key)) backend.data.add(key, new JsonArray());
        return backend.data.getAsJsonArray(key);
    }

    private JsonObject advert(String productId) {
        if (productId == null) return null;
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            if (isAdvert(p) && productId.equals(str(p, "productId"))) return p;
        }
        return null;
    }

    private static boolean isAdvert(JsonObject p) {
        return ADVERT.equals(str(p, "type"));
    }

    private static boolean isOwner(JsonObject p, JsonObject user) {
        return str(user, "username").equals(str(p, "username"));
    }

    private int nextId() {
        int max = 0;
        for (JsonElement e : products()) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "productId")));
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return max + 1;
    }

    private JsonObject category(int id) {
        return byId(array("categories"), "categoryId", id);
    }

    private boolean hasChildren(int id) {
        for (JsonElement e : array("categories")) {
            if (intOf(e.getAsJsonObject(), "parentId") == id) return true;
        }
        return false;
    }

    private List<JsonElement> links(int categoryId) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : array("advertCategoryFilters")) {
            if (intOf(e.getAsJsonObject(), "categoryId") == categoryId) out.add(e);
        }
        return out;
    }

    private JsonObject link(int categoryId, int filterId) {
        for (JsonElement e : links(categoryId)) {
            if (intOf(e.getAsJsonObject(), "filterId") == filterId) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject filter(int filterId) {
        return byId(array("advertFilters"), "filterId", filterId);
    }

    private JsonObject filterValue(int filterId, int filterValueId) {
        JsonObject filter = filter(filterId);
        return filter == null ? null : byId(filter.getAsJsonArray("filterValues"), "filterValueId", filterValueId);
    }

    private int refreshHours() {
        for (JsonElement e : array("settings")) {
            if ("productRefreshableHour".equals(str(e.getAsJsonObject(), "name"))) {
                try {
                    return Integer.parseInt(str(e.getAsJsonObject(), "value"));
                } catch (NumberFormatException ignored) {
                    break;
                }
            }
        }
        return 24;
    }

    private static JsonObject byId(JsonArray array, String key, int id) {
        for (JsonElement e : array) {
            if (intOf(e.getAsJsonObject(), key) == id) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    static String format(long millis) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(millis));
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
