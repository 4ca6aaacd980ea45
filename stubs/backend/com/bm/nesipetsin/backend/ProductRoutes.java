// Part of the backend's replacement (see Backend): product detail (show, related, like), the cart's
// server check (saleorder/checkout) and product reviews (comments). The detail banners are seed
// data ("detailBanners" in seed/product.json), served by CatalogRoutes' mobile/banner.
//
// State kept in backend.data for other areas to read:
//   "likes":        [{username, productId}]   one entry per liked product (productId as a String);
//                                              the product's own "likes" count follows it.
//   "comments":     [{commentId, recordId, recordType, username, text, rating, likes, dislikes,
//                     status, dateCreated, profileName, profileThumbUrl, images}]
//   "commentVotes": [{username, commentId, like}]
// Checkout offers each facility's carriers (data "carriers", limited to the facility's carrierIds
// when it names any) as shipment orders: shipmentOrderId = the carrier's id.
package com.bm.nesipetsin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class ProductRoutes implements Backend.Module {

    private static final String[] PRODUCT_ARRAYS = {"products"};

    @Override
    public void register(Backend backend) {
        backend.on("GET", "mobile/product/show", req -> show(req));
        backend.on("GET", "mobile/product/related", req -> related(req));
        backend.on("GET", "mobile/product/like", req -> like(req));
        backend.on("POST", "mobile/saleorder/checkout", req -> checkout(req));

        backend.on("POST", "mobile/comment/init", req -> commentInit(req));
        backend.on("POST", "mobile/product/comment/{productId}", req -> postComment(req));
        backend.on("GET", "mobile/user/comments", req -> userComments(req));
        backend.on("GET", "mobile/product/comments/{productId}", req -> productComments(req));
        backend.on("POST", "mobile/comment/like", req -> voteComment(req, true));
        backend.on("POST", "mobile/comment/dislike", req -> voteComment(req, false));
        backend.on("DELETE", "mobile/comment/delete", req -> deleteComment(req));

        // The seed reviews count in their products' figures.
        List<String> reviewed = new ArrayList<>();
        for (JsonElement e : array(backend, "comments")) {
            String recordId = str(e.getAsJsonObject(), "recordId");
            if (!reviewed.contains(recordId)) reviewed.add(recordId);
        }
        for (String recordId : reviewed) updateRating(backend, recordId);
    }

    // ---------------------------------------------------------------- products

    /** The product (catalog product or advert) with this id in the live data, or null. */
    static JsonObject findProduct(Backend backend, String id) {
        if (id == null) return null;
        for (String key : PRODUCT_ARRAYS) {
            if (!backend.data.has(key) || !backend.data.get(key).isJsonArray()) continue;
            for (JsonElement e : backend.data.getAsJsonArray(key)) {
                JsonObject p = e.getAsJsonObject();
                if (id.trim().equals(str(p, "productId"))) return p;
            }
        }
        return null;
    }

    static JsonObject findFacility(Backend backend, int id) {
        for (JsonElement e : array(backend, "facilities")) {
            if (integer(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String username(JsonObject user) {
        return user == null ? null : str(user, "username");
    }

    /** The advert's poster or the shop's keeper. */
    private static boolean isOwner(Backend backend, JsonObject user, JsonObject product) {
        String name = username(user);
        if (name == null) return false;
        if (name.equals(str(product, "username"))) return true;
        JsonObject facility = findFacility(backend, integer(product, "facilityId"));
        return facility != null && name.equals(str(facility, "username"));
    }

    /** Published (or sold) products are seen by everyone, any other status only by the owner. */
    private static boolean visible(Backend backend, JsonObject user, JsonObject product) {
        String status = str(product, "status");
        return "PUBLISHED".equals(status) || "SOLD".equals(status) || isOwner(backend, user, product);
    }

    private static boolean liked(Backend backend, JsonObject user, String productId) {
        String name = username(user);
        if (name == null) return false;
        for (JsonElement e : array(backend, "likes")) {
            JsonObject like = e.getAsJsonObject();
            if (name.equals(str(like, "username")) && productId.equals(str(like, "productId"))) return true;
        }
        return false;
    }

    /** A copy of the product as the given user sees it, with the relations asked for in include. */
    private static JsonObject view(Backend backend, JsonObject user, JsonObject product, String include) {
        JsonObject out = product.deepCopy();
        out.addProperty("isLiked", liked(backend, user, str(product, "productId")));
        // The seconds left until the next refresh of an advert count down from its refresh (AdvertRoutes.refresh).
        if (product.has("refreshedAt")) out.addProperty("refreshRemainedTime", Math.max(0, integer(product, "refreshRemainedTime")
                - (int) ((System.currentTimeMillis() - product.get("refreshedAt").getAsLong()) / 1000)));
        List<String> inc = include == null ? new ArrayList<>() : java.util.Arrays.asList(include.split(","));
        if (inc.contains("facility")) {
            JsonObject facility = findFacility(backend, integer(product, "facilityId"));
            if (facility != null) {
                JsonObject f = facility.deepCopy();
                f.remove("username");
                out.add("facility", f);
            }
        }
        if (inc.contains("productAttributes") && out.has("productAttributes") && out.get("productAttributes").isJsonArray()) {
            // Each variant's filter values, tagged with the variant's id, next to the plain facts.
            JsonArray filters = out.has("productFilters") && out.get("productFilters").isJsonArray()
                    ? out.getAsJsonArray("productFilters") : new JsonArray();
            for (JsonElement a : out.getAsJsonArray("productAttributes")) {
                JsonObject attribute = a.getAsJsonObject();
                if (!attribute.has("combinations") || !attribute.get("combinations").isJsonArray()) continue;
                for (JsonElement c : attribute.getAsJsonArray("combinations")) {
                    JsonObject combination = c.getAsJsonObject();
                    JsonObject value = new JsonObject();
                    value.addProperty("name", str(combination, "filterName"));
                    value.addProperty("value", str(combination, "filterValueName"));
                    value.addProperty("filterId", integer(combination, "filterId"));
                    value.addProperty("filterValueId", integer(combination, "filterValueId"));
                    value.addProperty("productAttributeId", integer(attribute, "id"));
                    filters.add(value);
                }
            }
            out.add("productFilters", filters);
        } else if (!inc.contains("productAttributes")) {
            out.remove("productAttributes");
        }
        return out;
    }

    private Object show(Req req) {
        Backend backend = req.backend;
        JsonObject user = req.user();
        synchronized (backend) {
            JsonObject product = findProduct(backend, req.q("id"));
            if (product == null || !visible(backend, user, product)) return Reply.fail("Product not found");
            product.addProperty("views", integer(product, "views") + 1);
            List<JsonObject> result = new ArrayList<>();
            result.add(view(backend, user, product, req.q("include")));
            return Reply.list(result);
        }
    }

    /** Other published products of the same type and category, then of the same shop. */
    private Object related(Req req) {
        Backend backend = req.backend;
        JsonObject user = req.user();
        synchronized (backend) {
            JsonObject product = findProduct(backend, req.q("id"));
            if (product == null) return Reply.fail("Product not found");
            String id = str(product, "productId");
            List<JsonObject> result = new ArrayList<>();
            for (int pass = 0; pass < 2; pass++) {
                for (String key : PRODUCT_ARRAYS) {
                    for (JsonElement e : array(backend, key)) {
                        JsonObject p = e.getAsJsonObject();
                        if (result.size() >= 10) break;
                        if (id.equals(str(p, "productId")) || !"PUBLISHED".equals(str(p, "status"))
                                || !str(product, "type").equals(str(p, "type")) || result.contains(p)) continue;
                        boolean match = pass == 0
                                ? str(product, "categoryId").equals(str(p, "categoryId"))
                                : integer(product, "facilityId") > 0 && integer(product, "facilityId") == integer(p, "facilityId");
                        if (match) result.add(p);
                    }
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : result) out.add(view(backend, user, p, null));
            return Reply.list(out);
        }
    }

    /** activity 1 likes the product, 0 takes the like back; the product's count follows. */
    private Object like(Req req) {
        Backend backend = req.backend;
        JsonObject user = req.requireUser();
        String name = username(user);
        boolean like = req.qInt("activity", 1) != 0;
        synchronized (backend) {
            JsonObject product = findProduct(backend, req.q("id"));
            if (product == null) return Reply.fail("Product not found");
            String id = str(product, "productId");
            JsonArray likes = array(backend, "likes");
            boolean had = false;
            for (Iterator<JsonElement> it = likes.iterator(); it.hasNext(); ) {
                JsonObject l = it.next().getAsJsonObject();
                if (name.equals(str(l, "username")) && id.equals(str(l, "productId"))) {
                    had = true;
                    if (!like) it.remove();
                    break;
                }
            }
            if (like && !had) {
                JsonObject l = new JsonObject();
                l.addProperty("username", name);
                l.addProperty("productId", id);
                likes.add(l);
                product.addProperty("likes", integer(product, "likes") + 1);
            } else if (!like && had) {
                product.addProperty("likes", Math.max(0, integer(product, "likes") - 1));
            }
            JsonObject result = new JsonObject();
            result.addProperty("productId", id);
            result.addProperty("isLiked", like);
            result.addProperty("likes", integer(product, "likes"));
            return Reply.object(result);
        }
    }

    // ---------------------------------------------------------------- checkout

    /**
     * The cart (CartData) checked against the live products: per facility, each line with today's
     * price, discount, stock (quantity) and status, and the shipment orders the facility offers to
     * the chosen address.
     */
    private Object checkout(Req req) {
        Backend backend = req.backend;
        JsonObject cart = req.json();
        int addressId = integer(cart, "shipmentAddressId");
        List<JsonObject> result = new ArrayList<>();
        synchronized (backend) {
            JsonArray facilities = cart.has("facilities") && cart.get("facilities").isJsonArray()
                    ? cart.getAsJsonArray("facilities") : new JsonArray();
            for (JsonElement fe : facilities) {
                JsonObject group = fe.getAsJsonObject();
                int facilityId = integer(group, "facilityId");
                JsonArray lines = group.has("products") && group.get("products").isJsonArray()
                        ? group.getAsJsonArray("products") : new JsonArray();
                if (lines.size() == 0) continue;
                JsonObject facility = findFacility(backend, facilityId);
                JsonObject check = new JsonObject();
                check.addProperty("facilityId", facilityId);
                check.addProperty("facilityName", facility == null ? "" : str(facility, "name"));
                check.addProperty("facilityThumbUrl", facility == null ? "" : str(facility, "facilityThumbUrl"));
                check.addProperty("facilityDeliveryMessage", "");
                JsonArray products = new JsonArray();
                for (JsonElement le : lines) products.add(checkLine(backend, le.getAsJsonObject()));
                check.add("products", products);
                check.add("shipmentOrders", shipmentOrders(backend, facility, addressId, check));
                int billing = facility == null ? 0
                        : facility.has("billingFinancialAccountId") ? integer(facility, "billingFinancialAccountId")
                        : integer(facility, "organizationId");
                check.addProperty("billingFinancialAccountId", billing);
                result.add(check);
            }
        }
        return Reply.list(result);
    }

    private static JsonObject checkLine(Backend backend, JsonObject line) {
        String productId = str(line, "productId");
        int attributeId = integer(line, "productAttributeId");
        JsonObject out = new JsonObject();
        out.addProperty("productId", productId);
        out.addProperty("productAttributeId", attributeId);
        out.addProperty("productAttributeName", str(line, "productAttributeName"));
        out.addProperty("selected", !line.has("selected") || line.get("selected").getAsBoolean());
        JsonObject product = findProduct(backend, productId);
        if (product == null) {
            // Gone from the catalog: no stock, not published.
            out.addProperty("status", "DELETED");
            out.addProperty("quantity", 0);
            out.addProperty("price", str(line, "price"));
            out.addProperty("discount", 0);
            return out;
        }
        for (String key : new String[]{"productName", "productNameRu", "thumbUrl", "categoryId", "type", "status"}) {
            if (product.has(key)) out.add(key, product.get(key));
        }
        out.addProperty("facilityId", integer(product, "facilityId"));
        out.addProperty("organizationId", integer(product, "organizationId"));
        if (attributeId > 0) {
            JsonObject attribute = null;
            if (product.has("productAttributes") && product.get("productAttributes").isJsonArray()) {
                for (JsonElement a : product.getAsJsonArray("productAttributes")) {
                    if (integer(a.getAsJsonObject(), "id") == attributeId) attribute = a.getAsJsonObject();
                }
            }
            if (attribute == null) {
                out.addProperty("status", "DELETED");
                out.addProperty("quantity", 0);
                out.addProperty("price", str(line, "price"));
                out.addProperty("discount", 0);
            } else {
                out.addProperty("price", String.format(Locale.US, "%.2f", number(attribute, "price")));
                out.addProperty("discount", number(attribute, "discount"));
                out.addProperty("quantity", integer(attribute, "quantity"));
            }
        } else {
            out.addProperty("price", str(product, "price"));
            out.addProperty("discount", number(product, "discount"));
            out.addProperty("quantity", number(product, "quantity"));
        }
        return out;
    }

    /** The facility's carriers; none when it does not deliver to the chosen address. */
    private static JsonArray shipmentOrders(Backend backend, JsonObject facility, int addressId, JsonObject check) {
        JsonArray orders = new JsonArray();
        if (facility == null) return orders;
        List<Integer> carrierIds = ints(facility, "carrierIds");
        List<Integer> addressIds = ints(facility, "deliveryAddressIds");
        int region = 0;
        for (JsonElement e : array(backend, "addresses")) {
            if (integer(e.getAsJsonObject(), "addressId") == addressId) region = integer(e.getAsJsonObject(), "parentId");
        }
        // deliveryAddressIds name the location or its region.
        if (addressId > 0 && !addressIds.isEmpty() && !addressIds.contains(addressId) && !addressIds.contains(region)) {
            check.addProperty("facilityDeliveryMessage", "No delivery to this address");
            return orders;
        }
        for (JsonElement e : array(backend, "carriers")) {
            JsonObject carrier = e.getAsJsonObject();
            if (!carrierIds.isEmpty() && !carrierIds.contains(integer(carrier, "id"))) continue;
            JsonObject order = new JsonObject();
            order.addProperty("shipmentOrderId", integer(carrier, "id"));
            boolean free = carrier.has("isFree") && carrier.get("isFree").getAsBoolean();
            order.addProperty("totalDeliveryCost", free ? 0f : number(carrier, "price"));
            order.addProperty("carrierName", str(carrier, "name"));
            order.addProperty("estimatedDeliveryPeriod", carrier.has("estimatedDeliveryPeriod")
                    ? str(carrier, "estimatedDeliveryPeriod") : str(carrier, "description"));
            order.addProperty("carrierDeliveryMessage", str(carrier, "description"));
            orders.add(order);
        }
        return orders;
    }

    // ---------------------------------------------------------------- comments

    private static JsonObject ownComment(Backend backend, String username, String recordId) {
        for (JsonElement e : array(backend, "comments")) {
            JsonObject c = e.getAsJsonObject();
            if (username.equals(str(c, "username")) && recordId.equals(str(c, "recordId"))) return c;
        }
        return null;
    }

    private static JsonObject findComment(Backend backend, int id) {
        for (JsonElement e : array(backend, "comments")) {
            if (integer(e.getAsJsonObject(), "commentId") == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** A comment as the app reads it (without the author's username). */
    private static JsonObject commentView(JsonObject comment) {
        JsonObject out = comment.deepCopy();
        out.remove("username");
        return out;
    }

    private static boolean reviewEnabled(JsonObject product) {
        return !product.has("isReviewEnabled") || product.get("isReviewEnabled").getAsBoolean();
    }

    /** True when one of the user's sale orders holds the product. */
    private static boolean ordered(Backend backend, String username, String productId) {
        for (String key : new String[]{"saleOrders", "orders"}) {
            for (JsonElement e : array(backend, key)) {
                JsonObject order = e.getAsJsonObject();
                if (!username.equals(str(order, "username"))) continue;
                if (holdsProduct(order, productId)) return true;
            }
        }
        return false;
    }

    private static boolean holdsProduct(JsonElement e, String productId) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (holdsProduct(x, productId)) return true;
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("productId") && productId.equals(str(o, "productId"))) return true;
            for (java.util.Map.Entry<String, JsonElement> entry : o.entrySet()) {
                if (!entry.getValue().isJsonPrimitive() && holdsProduct(entry.getValue(), productId)) return true;
            }
        }
        return false;
    }

    /** The product's review figures, kept on the product for the lists and the detail. */
    private static void updateRating(Backend backend, String recordId) {
        JsonObject product = findProduct(backend, recordId);
        if (product == null) return;
        int count = 0, rated = 0;
        float sum = 0;
        for (JsonElement e : array(backend, "comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!recordId.equals(str(c, "recordId")) || !"PUBLISHED".equals(str(c, "status"))) continue;
            count++;
            if (number(c, "rating") > 0) {
                rated++;
                sum += number(c, "rating");
            }
        }
        product.addProperty("commentCount", count);
        product.addProperty("ratingCount", rated);
        product.addProperty("averageRating", rated == 0 ? 0f : Math.round(sum / rated * 10) / 10f);
    }

    private Object commentInit(Req req) {
        Backend backend = req.backend;
        JsonObject user = req.requireUser();
        String recordId = String.valueOf(req.qInt("recordId", 0));
        synchronized (backend) {
            JsonObject product = findProduct(backend, recordId);
            if (product == null) return Reply.fail("Product not found");
            JsonObject init = new JsonObject();
            init.addProperty("ratingEnabled", true);
            init.addProperty("orderVerified", ordered(backend, username(user), recordId));
            init.addProperty("reviewEnabled", reviewEnabled(product) && !isOwner(backend, user, product));
            JsonObject own = ownComment(backend, username(user), recordId);
            if (own != null) {
                init.add("comment", commentView(own));
            } else {
                JsonObject empty = new JsonObject();
                empty.addProperty("commentId", 0);
                empty.addProperty("recordId", req.qInt("recordId", 0));
                empty.addProperty("recordType", req.q("recordType", str(product, "type")));
                empty.add("images", new JsonArray());
                init.add("comment", empty);
            }
            return Reply.object(init);
        }
    }

    /** Adds the user's review of the product, or replaces it: one review per user and product. */
    private Object postComment(Req req) {
        Backend backend = req.backend;
        JsonObject user = req.requireUser();
        String recordId = req.path("productId");
        JsonObject body = req.json();
        String text = str(body, "text").trim();
        float rating = number(body, "rating");
        JsonArray images = new JsonArray();
        if (body.has("images") && body.get("images").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("images")) {
                String uuid = str(e.getAsJsonObject(), "uuid");
                if (uuid.isEmpty()) continue;
                images.add(image(backend, uuid));
            }
        }
        if (rating < 0 || rating > 5) return Reply.fail("Rating must be from 1 to 5");
        if (text.isEmpty() && rating == 0 && images.size() == 0) return Reply.fail("The review is empty");
        synchronized (backend) {
            JsonObject product = findProduct(backend, recordId);
            if (product == null || !visible(backend, user, product)) return Reply.fail("Product not found");
            if (!reviewEnabled(product) || isOwner(backend, user, product)) return Reply.fail("Reviews are not enabled");
            JsonObject comment = ownComment(backend, username(user), recordId);
            if (comment == null) {
                int next = 1;
                for (JsonElement e : array(backend, "comments")) next = Math.max(next, integer(e.getAsJsonObject(), "commentId") + 1);
                comment = new JsonObject();
                comment.addProperty("commentId", next);
                comment.addProperty("recordId", Integer.parseInt(recordId));
                comment.addProperty("recordType", str(product, "type").isEmpty() ? "PRODUCT" : str(product, "type"));
                comment.addProperty("username", username(user));
                comment.addProperty("likes", 0);
                comment.addProperty("dislikes", 0);
                array(backend, "comments").add(comment);
            }
            comment.addProperty("text", text);
            comment.addProperty("rating", rating);
            comment.addProperty("status", "PUBLISHED");
            comment.addProperty("dateCreated", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date()));
            comment.addProperty("profileName", str(user, "name").isEmpty() ? username(user) : str(user, "name"));
            comment.addProperty("profileThumbUrl", str(user, "photoThumbUrl"));
            comment.add("images", images);
            updateRating(backend, recordId);
            return Reply.ok("Thank you for your review");
        }
    }

    /** An uploaded image by its uuid: the URL FileRoutes gave it when data "uploads" records it. */
    private static JsonObject image(Backend backend, String uuid) {
        String url = backend.url() + "files/" + uuid;
        if (backend.data.has("uploads") && backend.data.get("uploads").isJsonObject()
                && backend.data.getAsJsonObject("uploads").has(uuid)) {
            url = backend.data.getAsJsonObject("uploads").get(uuid).getAsString();
        }
        JsonObject image = new JsonObject();
        image.addProperty("uuid", uuid);
        image.addProperty("url", url);
        image.addProperty("thumbUrl", url);
        image.addProperty("fullUrl", url);
        return image;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> comments) {
        comments.sort((a, b) -> integer(b, "commentId") - integer(a, "commentId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) out.add(commentView(c));
        return out;
    }

    private Object userComments(Req req) {
        Backend backend = req.backend;
        String name = username(req.requireUser());
        List<JsonObject> mine = new ArrayList<>();
        synchronized (backend) {
            for (JsonElement e : array(backend, "comments")) {
                if (name.equals(str(e.getAsJsonObject(), "username"))) mine.add(e.getAsJsonObject());
            }
            return Reply.page(newestFirst(mine), req.qInt("offset", 0), req.qInt("limit", 20));
        }
    }

    private Object productComments(Req req) {
        Backend backend = req.backend;
        String recordId = req.path("productId");
        String status = req.q("status");
        if (status == null || status.isEmpty()) status = "PUBLISHED";
        List<JsonObject> found = new ArrayList<>();
        synchronized (backend) {
            if (findProduct(backend, recordId) == null) return Reply.fail("Product not found");
            for (JsonElement e : array(backend, "comments")) {
                JsonObject c = e.getAsJsonObject();
                if (recordId.equals(str(c, "recordId")) && status.equals(str(c, "status"))) found.add(c);
            }
            return Reply.page(newestFirst(found), req.qInt("offset", 0), req.qInt("limit", 20));
        }
    }

    /** One vote per user and review, never on one's own review. */
    private Object voteComment(Req req, boolean like) {
        Backend backend = req.backend;
        String name = username(req.requireUser());
        int id = req.qInt("id", 0);
        synchronized (backend) {
            JsonObject comment = findComment(backend, id);
            if (comment == null) return Reply.fail("Review not found");
            if (name.equals(str(comment, "username"))) return Reply.fail("You cannot rate your own review");
            JsonArray votes = array(backend, "commentVotes");
            for (JsonElement e : votes) {
                JsonObject v = e.getAsJsonObject();
                if (name.equals(str(v, "username")) && integer(v, "commentId") == id) {
                    return Reply.fail("You have already rated this review");
                }
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("username", name);
            vote.addProperty("commentId", id);
            vote.addProperty("like", like);
            votes.add(vote);
            String key = like ? "likes" : "dislikes";
            comment.addProperty(key, integer(comment, key) + 1);
            JsonObject count = new JsonObject();
            count.addProperty("likes", integer(comment, "likes"));
            count.addProperty("dislikes", integer(comment, "dislikes"));
            return Reply.object(count);
        }
    }

    private Object deleteComment(Req req) {
        Backend backend = req.backend;
        String name = username(req.requireUser());
        int id = req.qInt("id", 0);
        synchronized (backend) {
            JsonObject comment = findComment(backend, id);
            if (comment == null || !name.equals(str(comment, "username"))) return Reply.fail("Review not found");
            array(backend, "comments").remove(comment);
            JsonArray votes = array(backend, "commentVotes");
            for (Iterator<JsonElement> it = votes.iterator(); it.hasNext(); ) {
                if (integer(it.next().getAsJsonObject(), "commentId") == id) it.remove();
            }
            updateRating(backend, str(comment, "recordId"));
            return Reply.ok("The review is deleted");
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** The data array under key, made (empty) when missing. */
    static JsonArray array(Backend backend, String key) {
        if (!backend.data.has(key) || !backend.data.get(key).isJsonArray()) backend.data.add(key, new JsonArray());
        return backend.data.getAsJsonArray(key);
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive()) return e.toString();
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return e.getAsString();
    }

    static int integer(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static float number(JsonObject o, String key) {
        try {
            return Float.parseFloat(str(o, key).trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    private static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsInt());
        }
        return out;
    }
}
