// Part of the backend's replacement (see Backend): the merchant's product editor. A merchant's
// products are the catalog's "products" (core.json) of the stores the merchant owns; a new one is
// published at once. A product has one price and quantity, or with isCombination one row per
// attribute (productAttributes, each one filter value of the category's attribute filters), its
// quantity then the rows' sum and its price the default (first) row's.
package com.bm.nesipetsin.backend;

import static com.bm.nesipetsin.backend.MerchantRoutes.array;
import static com.bm.nesipetsin.backend.MerchantRoutes.bool;
import static com.bm.nesipetsin.backend.MerchantRoutes.find;
import static com.bm.nesipetsin.backend.MerchantRoutes.integer;
import static com.bm.nesipetsin.backend.MerchantRoutes.number;
import static com.bm.nesipetsin.backend.MerchantRoutes.parse;
import static com.bm.nesipetsin.backend.MerchantRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MerchantRoutesProducts {

    private final Backend backend;

    MerchantRoutesProducts(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.on("POST", "mobile/product/merchant/create", req -> save(req, true));
        backend.on("POST", "mobile/product/merchant/update", req -> save(req, false));
        backend.on("GET", "mobile/product/merchant/show", this::show);
    }

    private JsonObject ownFacility(String username, int id) {
        JsonObject facility = find(array(backend, "facilities"), "id", id);
        return facility != null && username.equals(str(facility, "username")) ? facility : null;
    }

    private Object show(Req req) {
        String username = str(req.requireUser(), "username");
        synchronized (backend) {
            JsonObject product = find(array(backend, "products"), "productId", req.q("id", ""));
            if (product == null || ownFacility(username, integer(product, "facilityId")) == null) return Reply.fail("Product not found");
            JsonObject copy = product.deepCopy();
            if (!req.q("include", "").contains("productAttributes")) copy.add("productAttributes", new JsonArray());
            List<JsonObject> out = new ArrayList<>();
            out.add(copy);
            return Reply.list(out);
        }
    }

    private Object save(Req req, boolean isNew) {
        String username = str(req.requireUser(), "username");
        JsonObject body = req.json();
        String name = str(body, "productName").trim();
        if (name.isEmpty()) return Reply.fail("The product's name is required");
        synchronized (backend) {
            JsonArray products = array(backend, "products");
            JsonObject product = null;
            if (!isNew) {
                product = find(products, "productId", str(body, "productId"));
                if (product == null || ownFacility(username, integer(product, "facilityId")) == null) return Reply.fail("Product not found");
            }
            JsonObject facility = ownFacility(username, isNew ? integer(body, "facilityId") : integer(product, "facilityId"));
            if (facility == null) return Reply.fail("Choose one of your shops");
            JsonObject category = find(array(backend, "categories"), "categoryId", parse(str(body, "categoryId")));
            if (category == null || !"PRODUCT".equals(str(category, "type")) || bool(category, "hasChilds")) {
                return Reply.fail("Choose the product's category");
            }
            boolean combination = bool(body, "isCombination");
            float price = number(body, "price");
            float discount = number(body, "discount");
            JsonArray attributes = new JsonArray();
            JsonArray filters = new JsonArray();
            int quantity = integer(body, "quantity");
            if (combination) {
                List<Integer> allowed = attributeValues(integer(category, "categoryId"));
                JsonArray rows = body.has("productAttributes") && body.get("productAttributes").isJsonArray()
                        ? body.getAsJsonArray("productAttributes") : new JsonArray();
                if (rows.size() == 0) return Reply.fail("Add at least one attribute");
                int nextId = nextAttributeId(products);
                quantity = 0;
                for (JsonElement e : rows) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    if (number(row, "price") <= 0) return Reply.fail("Each attribute needs a price");
                    if (number(row, "discount") < 0 || number(row, "discount") >= number(row, "price")) {
                        return Reply.fail("The discount must be less than the price");
                    }
                    List<String> names = new ArrayList<>();
                    for (JsonElement c : row.getAsJsonArray("combinations")) {
                        JsonObject comb = c.getAsJsonObject();
                        if (!allowed.contains(integer(comb, "filterValueId"))) return Reply.fail("No such attribute for the category");
                        names.add(str(comb, "filterValueName"));
                        JsonObject filter = new JsonObject();
                        filter.addProperty("name", str(comb, "filterName"));
                        filter.addProperty("value", str(comb, "filterValueName"));
                        filter.addProperty("filterId", integer(comb, "filterId"));
                        filter.addProperty("filterValueId", integer(comb, "filterValueId"));
                        filters.add(filter);
                    }
                    if (integer(row, "id") == 0) row.addProperty("id", nextId++);
                    row.addProperty("name", String.join(" / ", names));
                    row.addProperty("isDefault", attributes.size() == 0);
                    quantity += integer(row, "quantity");
                    attributes.add(row);
                }
                price = number(attributes.get(0).getAsJsonObject(), "price");
                discount = number(attributes.get(0).getAsJsonObject(), "discount");
            } else {
                if (price <= 0) return Reply.fail("The price is required");
                if (discount < 0 || discount >= price) return Reply.fail("The discount must be less than the price");
                if (quantity < 0) return Reply.fail("The quantity can't be negative");
            }

            if (isNew) {
                product = new JsonObject();
                int id = 0;
                for (JsonElement e : products) id = Math.max(id, parse(str(e.getAsJsonObject(), "productId")));
                product.addProperty("productId", String.valueOf(id + 1));
                product.addProperty("type", "PRODUCT");
                product.addProperty("productType", "PRODUCT");
                product.addProperty("status", "PUBLISHED");
                product.addProperty("facilityId", integer(facility, "id"));
                product.addProperty("organizationId", integer(facility, "organizationId"));
                JsonObject f = new JsonObject();
                for (String field : new String[]{"id", "name", "locationName"}) f.add(field, facility.get(field));
                product.add("facility", f);
                product.addProperty("locationName", str(facility, "locationName"));
                product.addProperty("dateCreated", MerchantRoutes.now());
                product.addProperty("dateSort", MerchantRoutes.now());
                product.addProperty("thumbUrl", "");
                product.add("images", new JsonArray());
                product.add("productImages", new JsonArray());
                product.add("tags", new JsonArray());
                product.addProperty("likes", 0);
                product.addProperty("views", 0);
                product.addProperty("commentCount", 0);
                product.addProperty("averageRating", 0.0);
                product.addProperty("ratingCount", 0);
                products.add(product);
            }
            product.addProperty("productName", name);
            product.addProperty("name", name);
            product.addProperty("productNameRu", str(body, "productNameRu").trim());
            product.addProperty("description", str(body, "description").trim());
            product.addProperty("descriptionRu", str(body, "descriptionRu").trim());
            product.addProperty("categoryId", str(category, "categoryId"));
            product.addProperty("categoryName", str(category, "name"));
            product.addProperty("price", String.format(Locale.ROOT, "%.2f", price));
            product.addProperty("discount", discount);
            product.addProperty("barcode", str(body, "barcode").trim());
            product.addProperty("quantity", quantity);
            product.addProperty("isCombination", combination);
            product.add("productAttributes", attributes);
            product.add("productFilters", filters);
            return Reply.ok(isNew ? "Product added" : "Product updated");
        }
    }

    /** The values of the attribute filters of a category and its parents. */
    private List<Integer> attributeValues(int categoryId) {
        List<Integer> filterIds = new ArrayList<>();
        for (int c = categoryId; c > 0; ) {
            for (JsonElement e : array(backend, "categoryFilters")) {
                if (integer(e.getAsJsonObject(), "categoryId") == c) filterIds.add(integer(e.getAsJsonObject(), "filterId"));
            }
            JsonObject category = find(array(backend, "categories"), "categoryId", c);
            c = category == null ? 0 : integer(category, "parentId");
        }
        List<Integer> values = new ArrayList<>();
        for (JsonElement e : array(backend, "filters")) {
            JsonObject filter = e.getAsJsonObject();
            if (!filterIds.contains(integer(filter, "filterId")) || !bool(filter, "isFilterAttribute")) continue;
            for (JsonElement v : filter.getAsJsonArray("filterValues")) values.add(integer(v.getAsJsonObject(), "filterValueId"));
        }
        return values;
    }

    private static int nextAttributeId(JsonArray products) {
        int id = 0;
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("productAttributes") || !p.get("productAttributes").isJsonArray()) continue;
            for (JsonElement a : p.getAsJsonArray("productAttributes")) id = Math.max(id, integer(a.getAsJsonObject(), "id"));
        }
        return id + 1;
    }
}
