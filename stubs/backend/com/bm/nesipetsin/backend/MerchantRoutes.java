// Part of the backend's replacement (see Backend): what a merchant keeps. Stores (the shared
// "facilities" of core.json, each owned by "username"), organizations ("organizations") and their
// financial accounts ("financialAccounts"), the lists the shop steps choose from (facility types,
// carriers of order.json, tariffs), attribute values of the filters, complaint types and the
// complaints sent ("productComplaints"), and the categories with discounted products.
// Shipment orders: MerchantRoutesOrders; the product editor: MerchantRoutesProducts.
// Seed: stubs/backend/seed/merchant.json.
package com.bm.nesipetsin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MerchantRoutes implements Backend.Module {

    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        // Stores
        backend.on("POST", "mobile/facility/create", req -> saveFacility(req, true));
        backend.on("POST", "mobile/facility/update", req -> saveFacility(req, false));
        backend.on("GET", "mobile/facility/{id}", this::facility);
        backend.on("GET", "mobile/user/facilities", this::userFacilities);
        // Organizations and their accounts
        backend.on("GET", "mobile/user/organizations", req -> Reply.list(own(req, "organizations")));
        backend.on("POST", "mobile/organization/create", req -> saveOrganization(req, true));
        backend.on("POST", "mobile/organization/update", req -> saveOrganization(req, false));
        backend.on("POST", "mobile/financialaccount", req -> Reply.list(own(req, "financialAccounts")));
        backend.on("POST", "mobile/financialaccount/create", this::createAccount);
        // What the shop steps choose from
        backend.on("GET", "mobile/facilitytype", req -> Reply.list(list(backend, "facilityTypes")));
        backend.on("GET", "mobile/carrier", req -> {
            req.requireUser();
            return Reply.list(list(backend, "carriers"));
        });
        backend.on("POST", "mobile/tariff", req -> {
            req.requireUser();
            return Reply.list(list(backend, "tariffs"));
        });
        // Attribute values, complaints, discounts
        backend.on("GET", "mobile/filtervalue", this::filterValues);
        backend.on("GET", "mobile/productcomplaintype", req -> Reply.list(list(backend, "productComplainTypes")));
        backend.on("GET", "mobile/product/complain", this::complain);
        backend.on("POST", "mobile/category/discount", this::discountCategories);
        new MerchantRoutesOrders(backend).register();
        new MerchantRoutesProducts(backend).register();
    }

    // ---------------------------------------------------------------- stores

    /** Creates a store for the signed-in user, or changes one of the user's own. */
    private Object saveFacility(Req req, boolean isNew) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        String name = str(body, "name").trim();
        if (name.isEmpty()) return Reply.fail("The shop's name is required");
        // The shop steps send no phone: an empty one is kept empty, a wrong one refused.
        String phone = str(body, "additionalPhone").trim().isEmpty() ? "" : phone(str(body, "additionalPhone"));
        if (phone == null) return Reply.fail("The phone number is not valid");
        synchronized (backend) {
            JsonObject address = find(array(backend, "addresses"), "addressId", integer(body, "addressId"));
            if (address == null) return Reply.fail("Choose the shop's location");
            String logo = str(body, "facilityThumbUrl");
            // The shop steps send the logo as the first image.
            JsonArray sent = body.has("images") ? body.getAsJsonArray("images") : new JsonArray();
            if (logo.isEmpty() && sent.size() > 0) logo = str(sent.get(0).getAsJsonObject(), "url");
            if (logo.isEmpty()) return Reply.fail("The shop's logo is required");
            List<JsonObject> categories = new ArrayList<>();
            for (int id : ints(body, "categoryIds")) {
                JsonObject category = find(array(backend, "categories"), "categoryId", id);
                if (category == null || !"PRODUCT".equals(str(category, "type"))) return Reply.fail("No such category " + id);
                categories.add(category);
            }
            if (categories.isEmpty()) return Reply.fail("Choose the shop's categories");

            JsonArray facilities = array(backend, "facilities");
            JsonObject facility;
            if (isNew) {
                facility = new JsonObject();
                facility.addProperty("id", nextId(facilities, "id"));
                facility.addProperty("username", str(user, "username"));
                facility.add("carrierIds", new JsonArray());
                facility.add("deliveryAddressIds", new JsonArray());
                facilities.add(facility);
            } else {
                facility = find(facilities, "id", integer(body, "id"));
                if (facility == null || !str(user, "username").equals(str(facility, "username"))) {
                    return Reply.fail("Shop not found");
                }
            }
            facility.addProperty("name", name);
            facility.addProperty("additionalPhone", phone);
            facility.addProperty("email", str(body, "email").trim());
            facility.addProperty("addressId", integer(address, "addressId"));
            facility.addProperty("addressDescription", str(body, "addressDescription"));
            facility.addProperty("locationName", locationName(address));
            if (integer(body, "organizationId") > 0) facility.addProperty("organizationId", integer(body, "organizationId"));
            if (integer(body, "tariffId") > 0) facility.addProperty("tariffId", integer(body, "tariffId"));
            if (integer(body, "facilityTypeId") > 0) facility.addProperty("facilityTypeId", integer(body, "facilityTypeId"));
            for (String key : new String[]{"carrierIds", "deliveryAddressIds"}) {
                if (!ints(body, key).isEmpty()) facility.add(key, body.get(key));
            }
            // A new logo comes as the uuid of an upload (FileRoutes), an unchanged one as its url.
            String url = logo.contains("/") ? logo : backend.url() + "files/" + logo;
            String uuid = url.substring(url.lastIndexOf('/') + 1);
            facility.addProperty("facilityThumbUrl", url);
            JsonArray images = new JsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("uuid", uuid);
            image.addProperty("url", url);
            image.addProperty("thumbUrl", url);
            images.add(image);
            facility.add("images", images);
            JsonArray ids = new JsonArray();
            JsonArray list = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonObject category : categories) {
                ids.add(integer(category, "categoryId"));
                list.add(category.deepCopy());
                names.add(str(category, "name"));
            }
            facility.add("categoryIds", ids);
            facility.add("categories", list);
            facility.addProperty("categoriesCombined", String.join(", ", names));
            return Reply.ok(isNew ? "Shop added" : "Shop updated");
        }
    }

    /** One of the user's own stores, as a one-item list (images, categories included). */
    private Object facility(Req req) {
        JsonObject user = req.requireUser();
        int id;
        try {
            id = Integer.parseInt(req.path("id"));
        } catch (NumberFormatException e) {
            return Reply.error(404, "no route for " + req.path);
        }
        synchronized (backend) {
            JsonObject facility = find(array(backend, "facilities"), "id", id);
            if (facility == null || !str(user, "username").equals(str(facility, "username"))) return Reply.fail("Shop not found");
            List<JsonObject> out = new ArrayList<>();
            out.add(facility.deepCopy());
            return Reply.list(out);
        }
    }

    /** The signed-in user's stores, a page at a time; query narrows them by name. */
    private Object userFacilities(Req req) {
        String search = req.q("query", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject facility : own(req, "facilities")) {
            if (search.isEmpty() || str(facility, "name").toLowerCase(Locale.ROOT).contains(search)) out.add(facility);
        }
        return Reply.page(out, req.qInt("offset", 0), req.qInt("limit", 20));
    }

    private String locationName(JsonObject address) {
        JsonObject parent = find(array(backend, "addresses"), "addressId", integer(address, "parentId"));
        return parent == null ? str(address, "name") : str(parent, "name") + ", " + str(address, "name");
    }

    // ---------------------------------------------------------------- organizations, accounts

    private Object saveOrganization(Req req, boolean isNew) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        String name = str(body, "name").trim();
        if (name.isEmpty()) return Reply.fail("The organization's name is required");
        String phone = phone(str(body, "phone"));
        if (phone == null) return Reply.fail("The phone number is not valid");
        String additional = str(body, "additionalPhone").trim();
        if (!additional.isEmpty() && phone(additional) == null) return Reply.fail("The additional phone number is not valid");
        synchronized (backend) {
            JsonArray organizations = array(backend, "organizations");
            JsonObject organization;
            if (isNew) {
                organization = new JsonObject();
                organization.addProperty("id", nextId(organizations, "id"));
                organization.addProperty("username", str(user, "username"));
                organizations.add(organization);
            } else {
                organization = find(organizations, "id", integer(body, "id"));
                if (organization == null || !str(user, "username").equals(str(organization, "username"))) {
                    return Reply.fail("Organization not found");
                }
            }
            // The logo: the first image, a new upload named by its uuid (FileRoutes) or the old one.
            JsonObject logo = body.has("images") && body.get("images").isJsonArray() && body.getAsJsonArray("images").size() > 0
                    ? body.getAsJsonArray("images").get(0).getAsJsonObject() : null;
            if (logo == null || (str(logo, "uuid").isEmpty() && str(logo, "url").isEmpty())) return Reply.fail("The organization's logo is required");
            for (String field : new String[]{"shortDescription", "description", "address", "email", "website", "type"}) {
                organization.addProperty(field, str(body, field).trim());
            }
            String url = str(logo, "url").isEmpty() ? backend.url() + "files/" + str(logo, "uuid") : str(logo, "url");
            JsonObject image = new JsonObject();
            image.addProperty("uuid", str(logo, "uuid"));
            image.addProperty("url", url);
            image.addProperty("thumbUrl", url);
            JsonArray images = new JsonArray();
            images.add(image);
            organization.add("images", images);
            organization.addProperty("thumbUrl", url);
            organization.addProperty("name", name);
            // Kept as the form shows them: the eight digits.
            organization.addProperty("phone", phone.substring(4));
            organization.addProperty("additionalPhone", additional.isEmpty() ? "" : phone(additional).substring(4));
            // The organization's stores show its new name.
            for (JsonElement e : array(backend, "facilities")) {
                JsonObject facility = e.getAsJsonObject();
                if (integer(facility, "organizationId") == integer(organization, "id")) {
                    facility.addProperty("organizationName", name);
                    facility.addProperty("organizationThumbUrl", url);
                    facility.addProperty("organizationShortDescription", str(organization, "shortDescription"));
                    facility.addProperty("organizationDescription", str(organization, "description"));
                }
            }
            return Reply.ok(isNew ? "Organization added" : "Organization updated");
        }
    }

    /** An account of one of the user's own organizations: a bank account (its number and bank)
     *  or, without a bank account number, a cash account (its contact's name and phone). */
    private Object createAccount(Req req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        synchronized (backend) {
            JsonObject organization = find(array(backend, "organizations"), "id", integer(body, "organizationId"));
            if (organization == null || !str(user, "username").equals(str(organization, "username"))) {
                return Reply.fail("Organization not found");
            }
            boolean bank = !str(body, "bankAccountNumber").trim().isEmpty();
            if (bank && str(body, "bankName").trim().isEmpty()) return Reply.fail("The bank's name is required");
            if (!bank && str(body, "cashContactName").trim().isEmpty()) return Reply.fail("Fill in the bank account or the cash contact");
            if (!bank && phone(str(body, "cashContactPhone")) == null) return Reply.fail("The phone number is not valid");
            JsonArray accounts = array(backend, "financialAccounts");
            JsonObject account = body.deepCopy();
            account.addProperty("financialAccountId", nextId(accounts, "financialAccountId"));
            account.addProperty("financialAccountTypeId", bank ? 1 : 2);
            account.addProperty("financialAccountTypeName", bank ? "Bank hasaby" : "Nagt");
            if (!bank) account.addProperty("cashContactPhone", phone(str(body, "cashContactPhone")));
            account.addProperty("username", str(user, "username"));
            accounts.add(account);
            return Reply.ok("Account added");
        }
    }

    // ---------------------------------------------------------------- filter values

    /**
     * The values of the filters, flat (FilterValue with filterName): those of one filter
     * (filterId), of a category's filters (categoryId, with its parents' filters), only attributes
     * (isFilterAttribute), matching a phrase (query); paged when a limit is given.
     */
    private Object filterValues(Req req) {
        int filterId = req.qInt("filterId", 0);
        int categoryId = req.qInt("categoryId", 0);
        String attribute = req.q("isFilterAttribute");
        String query = req.q("query", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend) {
            List<Integer> categoryFilters = new ArrayList<>();
            for (int c = categoryId; c > 0; ) {
                for (JsonElement e : array(backend, "categoryFilters")) {
                    if (integer(e.getAsJsonObject(), "categoryId") == c) categoryFilters.add(integer(e.getAsJsonObject(), "filterId"));
                }
                JsonObject category = find(array(backend, "categories"), "categoryId", c);
                c = category == null ? 0 : integer(category, "parentId");
            }
            for (JsonElement e : array(backend, "filters")) {
                JsonObject filter = e.getAsJsonObject();
                int id = integer(filter, "filterId");
                if (filterId > 0 && id != filterId) continue;
                if (categoryId > 0 && !categoryFilters.contains(id)) continue;
                if (attribute != null && Boolean.parseBoolean(attribute) != bool(filter, "isFilterAttribute")) continue;
                if (!filter.has("filterValues")) continue;
                for (JsonElement v : filter.getAsJsonArray("filterValues")) {
                    JsonObject value = v.getAsJsonObject().deepCopy();
                    if (!query.isEmpty() && !(str(value, "value") + " " + str(value, "valueRu")).toLowerCase(Locale.ROOT).contains(query)) {
                        continue;
                    }
                    value.addProperty("id", integer(value, "filterValueId"));
                    value.addProperty("filter", id);
                    value.addProperty("filterName", str(filter, "name"));
                    value.addProperty("filterNameRu", str(filter, "nameRu"));
                    out.add(value);
                }
            }
        }
        if (req.q("limit") == null) return Reply.list(out);
        return Reply.page(out, req.qInt("offset", 0), req.qInt("limit", 20));
    }

    // ---------------------------------------------------------------- complaints

    /** A complaint about a product: the product and a leaf complaint type must exist, the user is
     *  named by username (no token); the same user can't complain twice of one product. */
    private Object complain(Req req) {
        String username = req.q("username", "");
        if (req.backend.accounts.users.get(username) == null) return Reply.fail("Sign in to send a complaint");
        synchronized (backend) {
            JsonObject product = find(array(backend, "products"), "productId", req.q("id", ""));
            if (product == null) return Reply.fail("Product not found");
            JsonObject type = find(array(backend, "productComplainTypes"), "productComplainTypeId", parse(req.q("complainTypeId")));
            if (type == null || bool(type, "hasChilds")) return Reply.fail("Choose the complaint's type");
            JsonArray complaints = array(backend, "productComplaints");
            for (JsonElement e : complaints) {
                JsonObject c = e.getAsJsonObject();
                if (username.equals(str(c, "username")) && str(product, "productId").equals(str(c, "productId"))) {
                    return Reply.fail("You have already complained about this product");
                }
            }
            JsonObject complaint = new JsonObject();
            complaint.addProperty("id", nextId(complaints, "id"));
            complaint.addProperty("productId", str(product, "productId"));
            complaint.addProperty("complainTypeId", integer(type, "productComplainTypeId"));
            complaint.addProperty("reason", req.q("reason", "").trim());
            complaint.addProperty("username", username);
            complaint.addProperty("date", now());
            complaints.add(complaint);
            return Reply.ok("Your complaint is sent");
        }
    }

    // ---------------------------------------------------------------- discounts

    /**
     * The PRODUCT leaf categories that hold published products with a discount: the average
     * discount percentage, and the most discounted product's picture and prices.
     */
    private Object discountCategories(Req req) {
        boolean ru = req.q("lang", "").startsWith("ru");
        Map<Integer, List<JsonObject>> byCategory = new LinkedHashMap<>();
        synchronized (backend) {
            for (JsonElement e : array(backend, "products")) {
                JsonObject p = e.getAsJsonObject();
                if (!"PRODUCT".equals(str(p, "type")) || !"PUBLISHED".equals(str(p, "status"))) continue;
                if (number(p, "discount") <= 0 || number(p, "price") <= 0) continue;
                byCategory.computeIfAbsent(parse(str(p, "categoryId")), k -> new ArrayList<>()).add(p);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : array(backend, "categories")) {
                JsonObject category = e.getAsJsonObject();
                List<JsonObject> products = byCategory.get(integer(category, "categoryId"));
                if (products == null) continue;
                double sum = 0;
                JsonObject best = null;
                for (JsonObject p : products) {
                    double percent = number(p, "discount") * 100 / number(p, "price");
                    sum += percent;
                    if (best == null || percent > number(best, "discount") * 100 / number(best, "price")) best = p;
                }
                JsonObject o = new JsonObject();
                o.addProperty("categoryId", integer(category, "categoryId"));
                String nameRu = str(category, "nameRu");
                o.addProperty("categoryName", ru && !nameRu.isEmpty() ? nameRu : str(category, "name"));
                o.addProperty("categoryColorCode", str(category, "colorCode"));
                o.addProperty("type", str(category, "type"));
                o.addProperty("discountAveragePercentage", Math.round(sum / products.size() * 10) / 10.0);
                o.addProperty("thumbUrl", str(best, "thumbUrl"));
                o.addProperty("rawPrice", str(best, "price"));
                o.addProperty("rawDiscount", String.valueOf(number(best, "discount")));
                o.addProperty("productId", str(best, "productId"));
                o.addProperty("isLeaf", !bool(category, "hasChilds"));
                out.add(o);
            }
            return Reply.list(out);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The items of a data array that belong to the signed-in user ("username"). */
    private List<JsonObject> own(Req req, String key) {
        String username = str(req.requireUser(), "username");
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend) {
            for (JsonElement e : array(backend, key)) {
                if (username.equals(str(e.getAsJsonObject(), "username"))) out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** A phone as the app's forms take it: eight digits, the first 1 to 6, with or without
     *  +993; "+993" and the digits, or null when not valid. */
    static String phone(String text) {
        String digits = text == null ? "" : text.trim().replace(" ", "");
        if (digits.startsWith("+993")) digits = digits.substring(4);
        return digits.matches("[1-6][0-9]{7}") ? "+993" + digits : null;
    }

    static List<JsonObject> list(Backend backend, String key) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend) {
            for (JsonElement e : array(backend, key)) out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    static JsonArray array(Backend backend, String key) {
        if (!backend.data.has(key) || !backend.data.get(key).isJsonArray()) backend.data.add(key, new JsonArray());
        return backend.data.getAsJsonArray(key);
    }

    static JsonObject find(JsonArray array, String field, Object value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    static int nextId(JsonArray array, String field) {
        int id = 0;
        for (JsonElement e : array) id = Math.max(id, integer(e.getAsJsonObject(), field));
        return id + 1;
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    static int integer(JsonObject o, String field) {
        return parse(str(o, field));
    }

    static float number(JsonObject o, String field) {
        try {
            return Float.parseFloat(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String field) {
        return "true".equals(str(o, field));
    }

    static int parse(String text) {
        try {
            return (int) Double.parseDouble(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Integer> ints(JsonObject o, String field) {
        List<Integer> list = new ArrayList<>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) list.add(e.getAsInt());
        }
        return list;
    }

    /** The app's date format (AppUtils.getDateAsLong). */
    static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
