// Part of the backend's replacement (see Backend): a category's page, banners and brands, the shared
// product/advert list (POST mobile/product with a ProductFilter body), search suggestions and the
// shops (facilities).
//
// Where the listings come from: data "products" (catalog products, type PRODUCT unless the item
// says otherwise) and data "adverts" (type ADVERT unless the item says otherwise), each item in
// the Product model's JSON. Banners: every object with a "pageCode" in a top-level data array
// whose key ends in "banners" (e.g. "catalogBanners"), in the Banner model's JSON. The category
// list itself (POST mobile/category) is StartRoutes' category sync.
package com.bm.nesipetsin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CatalogRoutes implements Backend.Module {

    @Override
    public void register(Backend backend) {
        backend.on("POST", "mobile/product", this::products);
        backend.on("POST", "mobile/product/suggest", this::suggest);
        backend.on("POST", "mobile/category/show/{id}", this::categoryShow);
        backend.on("GET", "mobile/banner", this::banners);
        backend.on("GET", "mobile/banneritem/index", this::bannerItems);
        backend.on("GET", "mobile/facility", this::facilities);
        backend.on("GET", "mobile/facility/category", this::facilityCategories);
    }

    // ---------------------------------------------------------------- products

    /**
     * The list behind every product and advert screen. Query: offset, limit (else the body's
     * limit, else 20), lang, aggregations ("categories,tags,filters"), onlyTotal, isPopular,
     * isPremium, type. Body: the ProductFilter.
     */
    private Object products(Req req) {
        JsonObject f = req.json();
        String lang = req.q("lang", "");
        String type = str(f, "type");
        // A user's own list (ProductsFragment) names no type: it lists that user's adverts.
        if (type.isEmpty()) type = req.q("type", str(f, "username").isEmpty() ? "PRODUCT" : "ADVERT");
        boolean premium = "true".equals(req.q("isPremium"));
        if (premium && !f.has("type")) type = "ADVERT";

        Data d = new Data(req.backend);
        List<JsonObject> base = new ArrayList<>();
        for (JsonObject p : d.listings) {
            if (!type.equalsIgnoreCase(typeOf(p))) continue;
            if (!visible(p, f)) continue;
            if (premium && !bool(p, "isPremium")) continue;
            base.add(p);
        }

        // Every condition of the filter, each kept apart so the aggregations can leave one out.
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : base) {
            if (matchesCategory(d, p, f) && matchesRest(d, p, f) && matchesFilters(p, f) && matchesTags(p, f)) {
                all.add(p);
            }
        }
        sort(all, f, "true".equals(req.q("isPopular")));

        int total = all.size();
        if (req.qInt("onlyTotal", 0) > 0) {
            JsonObject o = Reply.listJson(new ArrayList<>(), total);
            o.add("aggregations", aggregations(d, req, base, all, f, lang));
            return Reply.json(200, o);
        }
        int limit = req.qInt("limit", num(f, "limit") > 0 ? (int) num(f, "limit") : 20);
        int offset = req.qInt("offset", 0);
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject p : all.subList(Math.min(Math.max(offset, 0), total),
                limit <= 0 ? total : Math.min(total, Math.max(offset, 0) + limit))) {
            page.add(forList(d, p, lang));
        }
        JsonObject o = Reply.listJson(page, total);
        o.add("aggregations", aggregations(d, req, base, all, f, lang));
        return Reply.json(200, o);
    }

    /** Public lists show published listings; a user's own list ("username", "status" as one or
     *  more comma-separated statuses, "" for all) shows that user's listings in those states. */
    private static boolean visible(JsonObject p, JsonObject f) {
        String status = str(p, "status");
        String username = str(f, "username");
        if (!username.isEmpty()) {
            if (!username.equals(str(p, "username"))) return false;
            String wanted = f.has("status") && !f.get("status").isJsonNull() ? f.get("status").getAsString() : "";
            if (wanted.trim().isEmpty()) return !"DELETED".equals(status);
            return Arrays.asList(wanted.toUpperCase(Locale.ROOT).split("\\s*,\\s*")).contains(status.toUpperCase(Locale.ROOT));
        }
        String wanted = str(f, "status");
        if (!wanted.isEmpty()) {
            return Arrays.asList(wanted.toUpperCase(Locale.ROOT).split("\\s*,\\s*")).contains(status.toUpperCase(Locale.ROOT));
        }
        return status.isEmpty() || "PUBLISHED".equalsIgnoreCase(status) || "ACTIVE".equalsIgnoreCase(status);
    }

    /** The category of the filter or any category below it. */
    private static boolean matchesCategory(Data d, JsonObject p, JsonObject f) {
        int categoryId = (int) num(f, "categoryId");
        return categoryId <= 0 || d.isUnder(categoryOf(p), categoryId);
    }

    /** Shop, search phrase, price range, discount, location and the banner's dynamic parameters. */
    private static boolean matchesRest(Data d, JsonObject p, JsonObject f) {
        int facilityId = (int) num(f, "facilityId");
        if (facilityId > 0 && facilityOf(p) != facilityId) return false;

        String phrase = str(f, "searchData").trim();
        if (!phrase.isEmpty() && !matchesPhrase(d, p, phrase)) return false;

        double price = effectivePrice(p);
        double min = num(f, "minPrice");
        double max = num(f, "maxPrice");
        // Zero means no bound.
        if (min > 0 && price < min) return false;
        if (max > 0 && price > max) return false;

        if (bool(f, "isDiscounted") && num(p, "discount") <= 0) return false;

        double lat = num(f, "latitude");
        double lng = num(f, "longitude");
        double distance = num(f, "distance");
        if (lat + lng > 0 && distance > 0) {
            double[] at = location(d, p);
            if (at == null || km(lat, lng, at[0], at[1]) > distance) return false;
        }

        if (f.has("dynamicParams") && f.get("dynamicParams").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : f.getAsJsonObject("dynamicParams").entrySet()) {
                String want = e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
                if (!want.equalsIgnoreCase(str(p, e.getKey()))) return false;
            }
        }
        return true;
    }

    /** Each selected filter: "eq"/"in" a filterValueId of the product's value for that filterId;
     *  "gt"/"lt" the lowest/highest number the product's value may have. */
    private static boolean matchesFilters(JsonObject p, JsonObject f) {
        if (!f.has("filter") || !f.get("filter").isJsonArray()) return true;
        for (JsonElement e : f.getAsJsonArray("filter")) {
            JsonObject cond = e.getAsJsonObject();
            int filterId = toInt(str(cond, "property"));
            List<String> values = new ArrayList<>();
            if (cond.has("value") && cond.get("value").isJsonArray()) {
                for (JsonElement v : cond.getAsJsonArray("value")) values.add(v.getAsString().trim());
            }
            if (values.isEmpty()) continue;
            String op = str(cond, "operator");
            boolean ok = false;
            for (JsonObject dv : objects(p, "productFilters")) {
                if ((int) num(dv, "filterId") != filterId) continue;
                if ("gt".equals(op) || "lt".equals(op)) {
                    double have = toDouble(str(dv, "value"));
                    double bound = toDouble(values.get(0));
                    ok = "gt".equals(op) ? have >= bound : have <= bound;
                } else {
                    ok = values.contains(String.valueOf((int) num(dv, "filterValueId")));
                }
                if (ok) break;
            }
            if (!ok) return false;
        }
        return true;
    }

    /** Every selected tag (tagIds "4,9") must be on the product. */
    private static boolean matchesTags(JsonObject p, JsonObject f) {
        String tagIds = str(f, "tagIds").trim();
        if (tagIds.isEmpty()) return true;
        Set<Integer> have = new HashSet<>();
        for (JsonObject t : objects(p, "tags")) have.add((int) num(t, "tagId"));
        for (String id : tagIds.split(",")) {
            if (!id.trim().isEmpty() && !have.contains(toInt(id.trim()))) return false;
        }
        return true;
    }

    /** Every word of the phrase occurs in a name, the description, the brand or the category name. */
    private static boolean matchesPhrase(Data d, JsonObject p, String phrase) {
        JsonObject category = d.category(categoryOf(p));
        String text = (str(p, "productName") + " " + str(p, "productNameRu") + " " + str(p, "name") + " "
                + str(p, "description") + " " + str(p, "descriptionRu") + " " + str(p, "brand") + " "
                + (category == null ? "" : str(category, "name") + " " + str(category, "nameRu")))
                .toLowerCase(Locale.ROOT);
        for (String word : phrase.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty() && !text.contains(word)) return false;
        }
        return true;
    }

    /** sortBy "price" or "dateCreated" (or any other field of the product), sortDirection ASC or
     *  DESC; without sortBy the seed order stays, or the most viewed first for isPopular. */
    private static void sort(List<JsonObject> items, JsonObject f, boolean popular) {
        String by = str(f, "sortBy");
        boolean desc = "DESC".equalsIgnoreCase(str(f, "sortDirection"));
        Comparator<JsonObject> c;
        if (by.isEmpty()) {
            if (!popular) return;
            c = Comparator.comparingDouble((JsonObject p) -> num(p, "views") + num(p, "likes"));
            desc = true;
        } else if ("price".equals(by)) {
            c = Comparator.comparingDouble(CatalogRoutes::effectivePrice);
        } else {
            c = (a, b) -> {
                String x = sortable(str(a, by)), y = sortable(str(b, by));
                try {
                    return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                } catch (NumberFormatException e) {
                    return x.compareTo(y);
                }
            };
        }
        items.sort(desc ? c.reversed() : c);
    }

    /** Dates as the app writes them (dd-MM-yyyy HH:mm:ss) turned year first, so they sort as text. */
    private static String sortable(String value) {
        return value.matches("\\d{2}-\\d{2}-\\d{4}.*")
                ? value.substring(6, 10) + value.substring(3, 5) + value.substring(0, 2) + value.substring(10) : value;
    }

    /** The names asked for in the aggregations query: "categories" (the filter's child categories,
     *  or the root ones, that hold results), "tags" (of the results, the selected tags left out)
     *  and "filters" (the filter values of the results, the selected filters left out, with counts). */
    private static JsonObject aggregations(Data d, Req req, List<JsonObject> base, List<JsonObject> all,
                                           JsonObject f, String lang) {
        JsonObject agg = new JsonObject();
        List<String> names = Arrays.asList(req.q("aggregations", "").split("\\s*,\\s*"));
        JsonArray categories = new JsonArray();
        JsonArray tags = new JsonArray();
        JsonArray filters = new JsonArray();
        if (names.contains("categories")) {
            int parent = (int) num(f, "categoryId");
            Map<Integer, JsonObject> found = new LinkedHashMap<>();
            for (JsonObject c : d.categoriesSorted()) {
                if (d.parentOf(c) != Math.max(parent, 0)) continue;
                int id = idOf(c);
                for (JsonObject p : all) {
                    if (d.isUnder(categoryOf(p), id)) {
                        found.put(id, c);
                        break;
                    }
                }
            }
            for (JsonObject c : found.values()) categories.add(d.withLeaf(c));
        }
        if (names.contains("tags") || names.contains("filters")) {
            List<JsonObject> loose = new ArrayList<>();
            for (JsonObject p : base) {
                if (matchesCategory(d, p, f) && matchesRest(d, p, f)) loose.add(p);
            }
            if (names.contains("tags")) {
                Map<Integer, JsonObject> found = new LinkedHashMap<>();
                for (JsonObject p : loose) {
                    if (!matchesFilters(p, f)) continue;
                    for (JsonObject t : objects(p, "tags")) found.putIfAbsent((int) num(t, "tagId"), t);
                }
                for (JsonObject t : found.values()) tags.add(t);
            }
            if (names.contains("filters")) {
                filters = filterFacets(d, loose, f);
            }
        }
        agg.add("categories", categories);
        agg.add("tags", tags);
        agg.add("filters", filters);
        return agg;
    }

    /** Filters (Filter model) with the values (FilterValue model) that the listings carry and how
     *  many carry each. Names come from data "filters" or "advertFilters" when they define the filter, else from the
     *  products' own filter values (DataValue: name, value). */
    private static JsonArray filterFacets(Data d, List<JsonObject> listings, JsonObject f) {
        Map<Integer, JsonObject> filters = new LinkedHashMap<>();
        Map<Integer, Map<Integer, JsonObject>> values = new LinkedHashMap<>();
        for (JsonObject p : listings) {
            if (!matchesTags(p, f)) continue;
            for (JsonObject dv : objects(p, "productFilters")) {
                int filterId = (int) num(dv, "filterId");
                int valueId = (int) num(dv, "filterValueId");
                if (filterId <= 0 || valueId <= 0) continue;
                JsonObject def = d.filterDef(filterId);
                filters.computeIfAbsent(filterId, id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("filterId", id);
                    o.addProperty("name", def != null ? str(def, "name") : str(dv, "name"));
                    o.addProperty("nameRu", def != null && def.has("nameRu") ? str(def, "nameRu") : str(dv, "name"));
                    // Values to pick from (CLASSIFICATOR) unless the filter is a number range.
                    o.addProperty("filterType", def != null && "RANGE".equals(str(def, "filterType")) ? "RANGE" : "CLASSIFICATOR");
                    boolean multi = def != null && (bool(def, "isMultiselected") || bool(def, "multiselect"));
                    o.addProperty("isMultiselected", multi);
                    o.addProperty("multiselect", multi);
                    o.addProperty("parentFilter", def != null ? (int) num(def, "parentFilter") : 0);
                    o.addProperty("sortOrder", def != null ? (int) num(def, "sortOrder") : 0);
                    return o;
                });
                JsonObject value = values.computeIfAbsent(filterId, id -> new LinkedHashMap<>()).computeIfAbsent(valueId, id -> {
                    JsonObject v = def == null ? null : d.filterValueDef(def, id);
                    JsonObject o = v != null ? v.deepCopy() : new JsonObject();
                    o.addProperty("filterValueId", id);
                    o.addProperty("id", id);
                    o.addProperty("filter", filterId);
                    if (v == null) o.addProperty("value", str(dv, "value"));
                    o.addProperty("count", 0);
                    return o;
                });
                value.addProperty("count", (int) num(value, "count") + 1);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : filters.entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonObject v : values.get(e.getKey()).values()) list.add(v);
            e.getValue().add("filterValues", list);
            out.add(e.getValue());
        }
        return out;
    }

    /** A copy of the listing as lists show it: its category's name in the asked language. */
    private static JsonObject forList(Data d, JsonObject p, String lang) {
        JsonObject o = p.deepCopy();
        JsonObject c = d.category(categoryOf(p));
        if (c != null && str(o, "categoryName").isEmpty()) {
            o.addProperty("categoryName", name(c, lang));
        }
        if (!o.has("type")) o.addProperty("type", typeOf(p));
        return o;
    }

    // ---------------------------------------------------------------- suggestions

    /** Query: phrase (two characters at least), lang, type (else both PRODUCT and ADVERT),
     *  facilityId. Answers the phrase in each category that holds matches, most matches first,
     *  then the names of matching listings. */
    private Object suggest(Req req) {
        String phrase = req.q("phrase", "").trim();
        String lang = req.q("lang", "");
        List<JsonObject> out = new ArrayList<>();
        if (phrase.length() < 2) return Reply.list(out);
        String onlyType = req.q("type", "");
        int facilityId = req.qInt("facilityId", 0);
        Data d = new Data(req.backend);
        for (String type : onlyType.isEmpty() ? new String[]{"PRODUCT", "ADVERT"} : new String[]{onlyType.toUpperCase(Locale.ROOT)}) {
            Map<Integer, Integer> perCategory = new LinkedHashMap<>();
            List<String> names = new ArrayList<>();
            for (JsonObject p : d.listings) {
                if (!type.equalsIgnoreCase(typeOf(p)) || !visible(p, new JsonObject())) continue;
                if (facilityId > 0 && facilityOf(p) != facilityId) continue;
                if (!matchesPhrase(d, p, phrase)) continue;
                perCategory.merge(categoryOf(p), 1, Integer::sum);
                String name = name(p, lang, "productName");
                if (!name.isEmpty() && !names.contains(name)) names.add(name);
            }
            List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(perCategory.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<Integer, Integer> e : ranked) {
                JsonObject c = d.category(e.getKey());
                if (c == null) continue;
                JsonObject s = new JsonObject();
                s.addProperty("phrase", phrase);
                s.addProperty("categoryId", String.valueOf(e.getKey()));
                s.addProperty("categoryName", name(c, lang));
                s.addProperty("categoryIcon", str(c, "iconUrl"));
                s.addProperty("type", type);
                out.add(s);
            }
            for (String name : names.subList(0, Math.min(5, names.size()))) {
                JsonObject s = new JsonObject();
                s.addProperty("phrase", name);
                s.addProperty("type", type);
                out.add(s);
            }
        }
        return Reply.list(out);
    }

    // ---------------------------------------------------------------- categories

    /** One CategoryGroup: the category with its children (include=children) and its parents,
     *  root first. */
    private Object categoryShow(Req req) {
        Data d = new Data(req.backend);
        int id = toInt(req.path("id"));
        JsonObject c = d.category(id);
        if (c == null) return Reply.error(404, "category not found");
        JsonObject group = d.withLeaf(c);
        JsonArray children = new JsonArray();
        if (req.q("include", "").contains("children")) {
            for (JsonObject child : d.categoriesSorted()) {
                if (d.parentOf(child) == id) children.add(d.withLeaf(child));
            }
        }
        group.add("children", children);
        JsonArray parents = new JsonArray();
        List<JsonObject> chain = new ArrayList<>();
        for (JsonObject p = d.category(d.parentOf(c)); p != null && chain.size() < 20; p = d.category(d.parentOf(p))) {
            chain.add(0, d.withLeaf(p));
        }
        for (JsonObject p : chain) parents.add(p);
        group.add("parents", parents);
        List<JsonObject> out = new ArrayList<>();
        out.add(group);
        return Reply.list(out);
    }

    // ---------------------------------------------------------------- banners and brands

    /** Query: code, one or more comma-separated page codes. The banners with those codes. */
    private Object banners(Req req) {
        List<String> codes = Arrays.asList(req.q("code", "").split("\\s*,\\s*"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : allBanners(req.backend)) {
            if (codes.contains(str(b, "pageCode")) || codes.contains(str(b, "code"))) out.add(b);
        }
        out.sort(Comparator.comparingDouble(b -> num(b, "sortOrder")));
        return Reply.list(out);
    }

    /** Query: bannerCode, query (in the item's names), offset, limit. The items of that banner. */
    private Object bannerItems(Req req) {
        String code = req.q("bannerCode", "");
        String query = req.q("query", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : allBanners(req.backend)) {
            if (!code.equals(str(b, "pageCode")) && !code.equals(str(b, "code"))) continue;
            for (JsonObject item : objects(b, "bannerItems")) {
                String names = (str(item, "name") + " " + str(item, "nameRu")).toLowerCase(Locale.ROOT);
                if (query.isEmpty() || names.contains(query)) out.add(item);
            }
        }
        out.sort(Comparator.comparingDouble(i -> num(i, "sortOrder")));
        return Reply.page(out, req.qInt("offset", 0), req.qInt("limit", 0));
    }

    private static List<JsonObject> allBanners(Backend backend) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend) {
            for (Map.Entry<String, JsonElement> e : backend.data.entrySet()) {
                if (!e.getKey().toLowerCase(Locale.ROOT).endsWith("banners") || !e.getValue().isJsonArray()) continue;
                for (JsonElement b : e.getValue().getAsJsonArray()) {
                    if (b.isJsonObject() && (b.getAsJsonObject().has("pageCode") || b.getAsJsonObject().has("code"))) {
                        out.add(b.getAsJsonObject().deepCopy());
                    }
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- shops

    /** Query: id (one shop), categoryId, searchData (in the shop's names and place), offset,
     *  limit, include ("categoryNames": categoriesCombined; "categories": the Category list),
     *  lang. A shop's categories are its categoryIds, else the root categories of its products. */
    private Object facilities(Req req) {
        Data d = new Data(req.backend);
        String lang = req.q("lang", "");
        String include = req.q("include", "");
        int id = req.qInt("id", 0);
        int categoryId = req.qInt("categoryId", 0);
        String search = req.q("searchData", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fac : d.facilities) {
            int facId = (int) num(fac, "id");
            if (id > 0 && facId != id) continue;
            List<Integer> cats = d.facilityCategoryIds(fac);
            if (categoryId > 0 && !cats.contains(categoryId)) continue;
            if (!search.isEmpty()) {
                String text = (str(fac, "name") + " " + str(fac, "organizationName") + " " + str(fac, "locationName")
                        + " " + str(fac, "addressDescription")).toLowerCase(Locale.ROOT);
                if (!text.contains(search)) continue;
            }
            JsonObject o = fac.deepCopy();
            if (include.contains("categoryNames")) {
                List<String> names = new ArrayList<>();
                for (int c : cats) {
                    JsonObject cat = d.category(c);
                    if (cat != null) names.add(name(cat, lang));
                }
                o.addProperty("categoriesCombined", String.join(", ", names));
            }
            if (include.contains("categories")) {
                JsonArray list = new JsonArray();
                for (int c : cats) {
                    JsonObject cat = d.category(c);
                    if (cat != null) list.add(d.withLeaf(cat));
                }
                o.add("categories", list);
            }
            out.add(o);
        }
        if (id > 0 && out.isEmpty()) return Reply.error(404, "facility not found");
        return Reply.page(out, req.qInt("offset", 0), req.qInt("limit", 0));
    }

    /** The categories that shops are listed under, by id. */
    private Object facilityCategories(Req req) {
        Data d = new Data(req.backend);
        Set<Integer> ids = new HashSet<>();
        for (JsonObject fac : d.facilities) ids.addAll(d.facilityCategoryIds(fac));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : d.categoriesSorted()) {
            if (ids.contains(idOf(c))) out.add(d.withLeaf(c));
        }
        out.sort(Comparator.comparingInt(CatalogRoutes::idOf));
        return Reply.list(out);
    }

    // ---------------------------------------------------------------- data

    /** A snapshot of the data the catalog reads, taken under the backend's lock. */
    static final class Data {
        final List<JsonObject> listings = new ArrayList<>();
        final List<JsonObject> facilities = new ArrayList<>();
        final Map<Integer, JsonObject> addresses = new LinkedHashMap<>();
        private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
        private final Map<Integer, Integer> parents = new LinkedHashMap<>();
        private final Map<Integer, JsonObject> filterDefs = new LinkedHashMap<>();

        Data(Backend backend) {
            synchronized (backend) {
                JsonObject data = backend.data;
                for (JsonObject p : array(data, "products")) {
                    JsonObject o = p.deepCopy();
                    if (str(o, "type").isEmpty()) o.addProperty("type", "PRODUCT");
                    listings.add(o);
                }
                for (JsonObject p : array(data, "adverts")) {
                    JsonObject o = p.deepCopy();
                    if (str(o, "type").isEmpty()) o.addProperty("type", "ADVERT");
                    listings.add(o);
                }
                for (JsonObject fac : array(data, "facilities")) facilities.add(fac.deepCopy());
                for (JsonObject a : array(data, "addresses")) addresses.put((int) num(a, "addressId"), a.deepCopy());
                for (JsonObject c : array(data, "categories")) addCategory(c.deepCopy(), (int) num(c, "parentId"));
                for (String key : new String[]{"filters", "advertFilters"}) {
                    for (JsonObject fd : array(data, key)) {
                        filterDefs.putIfAbsent((int) (fd.has("filterId") ? num(fd, "filterId") : num(fd, "id")), fd.deepCopy());
                    }
                }
            }
        }

        /** Categories may come flat (parentId) or nested (children). */
        private void addCategory(JsonObject c, int parentId) {
            List<JsonObject> children = new ArrayList<>();
            if (c.has("children") && c.get("children").isJsonArray()) {
                for (JsonElement e : c.getAsJsonArray("children")) children.add(e.getAsJsonObject());
                c.remove("children");
            }
            int id = idOf(c);
            if (parentId > 0 && num(c, "parentId") <= 0) c.addProperty("parentId", parentId);
            categories.put(id, c);
            parents.put(id, (int) num(c, "parentId"));
            for (JsonObject child : children) addCategory(child, id);
        }

        JsonObject category(int id) {
            return categories.get(id);
        }

        int parentOf(JsonObject c) {
            return parents.getOrDefault(idOf(c), 0);
        }

        List<JsonObject> categoriesSorted() {
            List<JsonObject> list = new ArrayList<>(categories.values());
            list.sort(Comparator.comparingDouble(c -> num(c, "sortOrder")));
            return list;
        }

        /** Whether category id is ancestor (or the same). */
        boolean isUnder(int id, int ancestor) {
            for (int i = 0; id > 0 && i < 20; i++) {
                if (id == ancestor) return true;
                id = parents.getOrDefault(id, 0);
            }
            return false;
        }

        boolean hasChildren(int id) {
            return parents.containsValue(id);
        }

        /** The category as the app's Category model reads it: both ids, leaf and hasChilds. */
        JsonObject withLeaf(JsonObject c) {
            JsonObject o = c.deepCopy();
            int id = idOf(c);
            o.addProperty("categoryId", id);
            if (!o.has("id")) o.addProperty("id", id);
            o.addProperty("parentId", parentOf(c));
            o.addProperty("leaf", !hasChildren(id));
            o.addProperty("hasChilds", hasChildren(id));
            return o;
        }

        List<Integer> facilityCategoryIds(JsonObject fac) {
            List<Integer> ids = new ArrayList<>();
            if (fac.has("categoryIds") && fac.get("categoryIds").isJsonArray() && fac.getAsJsonArray("categoryIds").size() > 0) {
                for (JsonElement e : fac.getAsJsonArray("categoryIds")) ids.add(e.getAsInt());
                return ids;
            }
            for (JsonObject c : objects(fac, "categories")) ids.add(idOf(c));
            if (!ids.isEmpty()) return ids;
            int facId = (int) num(fac, "id");
            for (JsonObject p : listings) {
                if (facilityOf(p) != facId) continue;
                int root = categoryOf(p);
                for (int i = 0; parents.getOrDefault(root, 0) > 0 && i < 20; i++) root = parents.get(root);
                if (root > 0 && !ids.contains(root)) ids.add(root);
            }
            return ids;
        }

        JsonObject filterDef(int filterId) {
            return filterDefs.get(filterId);
        }

        JsonObject filterValueDef(JsonObject def, int valueId) {
            for (JsonObject v : objects(def, "filterValues")) {
                if ((int) (v.has("filterValueId") ? num(v, "filterValueId") : num(v, "id")) == valueId) return v;
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    static String typeOf(JsonObject p) {
        return str(p, "type").isEmpty() ? "PRODUCT" : str(p, "type");
    }

    static int categoryOf(JsonObject p) {
        return toInt(str(p, "categoryId"));
    }

    static int facilityOf(JsonObject p) {
        if (num(p, "facilityId") > 0) return (int) num(p, "facilityId");
        return p.has("facility") && p.get("facility").isJsonObject() ? (int) num(p.getAsJsonObject("facility"), "id") : 0;
    }

    static int idOf(JsonObject c) {
        return (int) (num(c, "categoryId") > 0 ? num(c, "categoryId") : num(c, "id"));
    }

    /** The price a buyer pays: price less the discount amount. */
    static double effectivePrice(JsonObject p) {
        double price = toDouble(str(p, "price").replace(",", "."));
        if (price == 0) price = toDouble(str(p, "productPrice"));
        return price - Math.max(0, num(p, "discount"));
    }

    /** The listing's own coordinates, else its shop's, else its shop's address's. */
    private static double[] location(Data d, JsonObject p) {
        if (num(p, "latitude") + num(p, "longitude") > 0) return new double[]{num(p, "latitude"), num(p, "longitude")};
        int facId = facilityOf(p);
        for (JsonObject fac : d.facilities) {
            JsonObject at = num(fac, "latitude") + num(fac, "longitude") > 0 ? fac : d.addresses.get((int) num(fac, "addressId"));
            if ((int) num(fac, "id") == facId && at != null) {
                return new double[]{num(at, "latitude"), num(at, "longitude")};
            }
        }
        return null;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** name for the main language, nameRu for "ru" (falling back to name). */
    static String name(JsonObject o, String lang) {
        return name(o, lang, "name");
    }

    static String name(JsonObject o, String lang, String field) {
        String ru = str(o, field + "Ru");
        return lang.startsWith("ru") && !ru.isEmpty() ? ru : str(o, field);
    }

    static List<JsonObject> array(JsonObject data, String key) {
        return objects(data, key);
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.isJsonObject()) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        return toDouble(str(o, key));
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    static int toInt(String s) {
        return (int) toDouble(s);
    }

    static double toDouble(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
