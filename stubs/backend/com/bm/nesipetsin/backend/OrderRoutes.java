// Part of the backend's replacement (see Backend): the buyer's addresses, payment types, sale orders
// (one shipment order per shop, totals from the seed prices), returns, and the payment orders with
// the web payment page that WebActivity opens.
//
// Live data kept here (backend.data): "userAddresses" (UserAddress fields + "username"),
// "saleOrders" (SaleOrder fields + "username", with "shipmentOrders" as ShipmentOrderResult fields,
// each also carrying "saleOrderId" and "customerUsername"), "paymentOrders" (generic, see
// createPaymentOrder). Seed: stubs/backend/seed/order.json ("paymentTypes", "orderStatuses").
package com.bm.nesipetsin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OrderRoutes implements Backend.Module {

    static final String ADDRESSES = "userAddresses";
    static final String SALE_ORDERS = "saleOrders";
    static final String PAYMENT_ORDERS = "paymentOrders";
    /** The app's date format (AppUtils.getDateAsLong). */
    static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on("GET", "mobile/useraddress", req -> Reply.list(addressesOf(name(req.requireUser()))));
        backend.on("POST", "mobile/useraddress/create", req -> saveAddress(req, 0));
        backend.on("POST", "mobile/useraddress/update", req -> saveAddress(req, req.qInt("id", 0)));
        backend.on("POST", "mobile/useraddress/delete", this::deleteAddress);
        backend.on("GET", "mobile/paymenttype", this::paymentTypes);
        backend.on("POST", "mobile/saleorder/create", this::createSaleOrder);
        backend.on("GET", "mobile/saleorder/index", this::saleOrders);
        backend.on("GET", "mobile/saleorder/show", this::saleOrder);
        backend.on("POST", "mobile/shipmentorder/reverse", req -> reverse(req, false));
        backend.on("POST", "mobile/shipmentorder/merchant/reverse", req -> reverse(req, true));
        backend.on("POST", "mobile/paymentorder/orderstatus", this::orderStatus);
        backend.on("GET", "payment/{number}", req -> paymentPage(req.path("number"), null));
        backend.on("POST", "payment/{number}", this::pay);
    }

    // ---- addresses ----

    private List<JsonObject> addressesOf(String username) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (backend) {
            for (JsonElement e : array(ADDRESSES)) {
                if (username.equals(str(e.getAsJsonObject(), "username"))) list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Creates (id 0) or updates the user's address; the reply lists the user's addresses. */
    private Object saveAddress(Req req, int id) {
        String username = name(req.requireUser());
        JsonObject body = req.json();
        int addressId = integer(body, "addressId");
        JsonObject location = find(array("addresses"), "addressId", addressId);
        if (location == null || integer(location, "parentId") == 0) return Reply.fail("Select a location");
        if (str(body, "addressDetails").trim().isEmpty()) return Reply.fail("Enter the address");
        if (!str(body, "phone").trim().matches("[1-6][0-9]{7}")) return Reply.fail("Wrong phone number");
        synchronized (backend) {
            JsonObject address;
            if (id == 0) {
                address = new JsonObject();
                address.addProperty("id", nextId(array(ADDRESSES), "id"));
                address.addProperty("username", username);
                array(ADDRESSES).add(address);
            } else {
                address = find(array(ADDRESSES), "id", id);
                if (address == null || !username.equals(str(address, "username"))) return Reply.fail("Address not found");
            }
            for (String field : new String[]{"addressName", "addressDetails", "otherDetails", "contactFullName", "phone", "email"}) {
                address.addProperty(field, str(body, field).trim());
            }
            address.addProperty("addressId", addressId);
            boolean isDefault = body.has("isDefault") && body.get("isDefault").getAsBoolean();
            // One default address per user: a new default clears the others, and a user's only
            // address is the default.
            List<JsonObject> mine = addressesOf(username);
            if (isDefault) {
                for (JsonObject other : mine) other.addProperty("isDefault", false);
            }
            address.addProperty("isDefault", isDefault || mine.size() == 1);
        }
        return Reply.list(addressesOf(username));
    }

    private Object deleteAddress(Req req) {
        String username = name(req.requireUser());
        synchronized (backend) {
            JsonArray all = array(ADDRESSES);
            JsonObject address = find(all, "id", req.qInt("id", 0));
            if (address == null || !username.equals(str(address, "username"))) return Reply.fail("Address not found");
            all.remove(address);
            // The default passes to the first remaining address.
            List<JsonObject> rest = addressesOf(username);
            if (bool(address, "isDefault") && !rest.isEmpty()) rest.get(0).addProperty("isDefault", true);
        }
        return Reply.ok();
    }

    // ---- payment types ----

    /** Active payment types for the action (SALEORDER, PROMOTION), in sort order. */
    static List<JsonObject> paymentTypesFor(Backend backend, String actionType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("paymentTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (!"ACTIVE".equals(str(type, "status"))) continue;
            boolean fits = actionType == null || actionType.isEmpty();
            for (JsonElement a : type.getAsJsonArray("actionTypes")) fits |= a.getAsString().equals(actionType);
            if (fits) list.add(type);
        }
        list.sort((a, b) -> integer(a, "sortOrder") - integer(b, "sortOrder"));
        return list;
    }

    private Object paymentTypes(Req req) {
        // Every shop named must exist; all of them take every active payment type.
        String facilityIds = req.q("facilityIds", "");
        for (String id : facilityIds.split(",")) {
            if (id.trim().isEmpty()) continue;
            if (find(array("facilities"), "id", parseInt(id.trim())) == null) return Reply.fail("Shop not found");
        }
        return Reply.list(paymentTypesFor(backend, req.q("actionType")));
    }

    // ---- sale orders ----

    private Object createSaleOrder(Req req) {
        JsonObject user = req.user();
        String username = user == null ? "" : name(user);
        JsonObject body = req.json();
        JsonObject paymentType = null;
        for (JsonObject type : paymentTypesFor(backend, "SALEORDER")) {
            if (integer(type, "paymentTypeId") == integer(body, "paymentTypeId")) paymentType = type;
        }
        if (paymentType == null) return Reply.fail("Select a payment type");
        JsonArray items = body.has("facilitySaleOrderItems") ? body.getAsJsonArray("facilitySaleOrderItems") : new JsonArray();
        if (items.size() == 0) return Reply.fail("The order is empty");

        synchronized (backend) {
            // The delivery address: a signed-in user's own address row, or a guest's location with
            // the contact data sent in the order.
            JsonObject customer = new JsonObject();
            int shipmentAddressId;
            if (user != null) {
                JsonObject address = find(array(ADDRESSES), "id", integer(body, "userShippingAddressId"));
                if (address == null || !username.equals(str(address, "username"))) return Reply.fail("Select an address");
                shipmentAddressId = integer(address, "addressId");
                customer.addProperty("customerAddressName", str(address, "addressName"));
                customer.addProperty("customerAddressDetails", str(address, "addressDetails"));
                customer.addProperty("customerOtherDetails", str(address, "otherDetails"));
                customer.addProperty("customerPhone", str(address, "phone"));
                customer.addProperty("customerEmail", str(address, "email"));
                customer.addProperty("customerContactFullName", str(address, "contactFullName"));
            } else {
                shipmentAddressId = integer(body, "shipmentAddressId");
                if (str(body, "customerPhone").isEmpty()) return Reply.fail("Enter the phone number");
                customer.addProperty("customerAddressName", str(body, "customerAddressName"));
                customer.addProperty("customerAddressDetails", str(body, "customerAddressDetails"));
                customer.addProperty("customerOtherDetails", "");
                customer.addProperty("customerPhone", str(body, "customerPhone"));
                customer.addProperty("customerEmail", str(body, "customerEmail"));
                customer.addProperty("customerContactFullName", str(body, "customerContactFullName"));
            }
            JsonObject location = find(array("addresses"), "addressId", shipmentAddressId);
            if (location == null || integer(location, "parentId") == 0) return Reply.fail("Select an address");

            // Lines are grouped per shop: each shop's lines become one shipment order. Prices and
            // stock come from the seed products, never from the request.
            Map<Integer, JsonObject> shipments = new LinkedHashMap<>();
            // What the order takes from each stock entry (a product, or a product's attribute and
            // through it the product).
            Map<JsonObject, Float> stockTaken = new IdentityHashMap<>();
            Map<JsonObject, Float> productTaken = new IdentityHashMap<>();
            String now = now(0);
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                int facilityId = integer(item, "facilityId");
                JsonObject facility = find(array("facilities"), "id", facilityId);
                if (facility == null) return Reply.fail("Shop not found");
                JsonObject shipment = shipments.get(facilityId);
                if (shipment == null) {
                    JsonObject option = shipmentOption(facility, integer(item, "shipmentOrderId"), shipmentAddressId);
                    if (option == null) return Reply.fail("Select a delivery type");
                    shipment = newShipment(facility, option, customer, now);
                    shipment.addProperty("comment", str(item, "comment"));
                    shipments.put(facilityId, shipment);
                }
                JsonArray lines = item.has("saleOrderItems") ? item.getAsJsonArray("saleOrderItems") : new JsonArray();
                for (JsonElement l : lines) {
                    JsonObject line = l.getAsJsonObject();
                    JsonObject product = find(array("products"), "productId", String.valueOf(integer(line, "productId")));
                    if (product == null || !"PRODUCT".equals(str(product, "type")) || integer(product, "facilityId") != facilityId) {
                        return Reply.fail("Product not found");
                    }
                    JsonObject stock = product;
                    float price = number(product, "price");
                    float discount = number(product, "discount");
                    String attributeName = "";
                    int attributeId = integer(line, "productAttributeId");
                    if (attributeId > 0) {
                        stock = find(product.getAsJsonArray("productAttributes"), "id", attributeId);
                        if (stock == null) return Reply.fail("Product not found");
                        price = number(stock, "price");
                        discount = number(stock, "discount");
                        attributeName = str(stock, "name");
                    }
                    float quantity = number(line, "quantity");
                    if (!"PUBLISHED".equals(str(product, "status"))) return Reply.fail(str(product, "productName") + ": not on sale");
                    if (quantity <= 0 || quantity != (int) quantity) return Reply.fail("Wrong quantity");
                    float taken = stockTaken.getOrDefault(stock, 0f) + quantity;
                    if (taken > number(stock, "quantity")) return Reply.fail(str(product, "productName") + ": not enough in stock");
                    stockTaken.put(stock, taken);
                    if (stock != product) productTaken.merge(product, quantity, Float::sum);

                    JsonObject orderItem = new JsonObject();
                    orderItem.addProperty("quantity", (int) quantity);
                    orderItem.addProperty("reversedQuantity", 0);
                    orderItem.addProperty("unitPrice", price - discount);
                    orderItem.addProperty("price", price);
                    orderItem.addProperty("discount", discount);
                    orderItem.addProperty("productId", integer(line, "productId"));
                    orderItem.addProperty("productAttributeId", attributeId);
                    orderItem.addProperty("productName", str(product, "productName"));
                    orderItem.addProperty("productAttributeName", attributeName);
                    orderItem.addProperty("productThumbUrl", str(product, "thumbUrl"));
                    shipment.getAsJsonArray("shipmentOrderItems").add(orderItem);
                }
            }
            for (JsonObject shipment : shipments.values()) {
                if (shipment.getAsJsonArray("shipmentOrderItems").size() == 0) return Reply.fail("The order is empty");
            }

            // All checks passed: stock is taken, ids are given and totals summed.
            for (Map<JsonObject, Float> taken : List.of(stockTaken, productTaken)) {
                for (Map.Entry<JsonObject, Float> e : taken.entrySet()) {
                    e.getKey().addProperty("quantity", number(e.getKey(), "quantity") - e.getValue());
                }
            }
            JsonArray orders = array(SALE_ORDERS);
            int id = nextId(orders, "id");
            int shipmentId = 1, itemId = 1;
            for (JsonElement o : orders) {
                for (JsonElement s : o.getAsJsonObject().getAsJsonArray("shipmentOrders")) {
                    shipmentId = Math.max(shipmentId, integer(s.getAsJsonObject(), "id") + 1);
                    for (JsonElement i : s.getAsJsonObject().getAsJsonArray("shipmentOrderItems")) {
                        itemId = Math.max(itemId, integer(i.getAsJsonObject(), "id") + 1);
                    }
                }
            }
            boolean online = "ONLINE_BANKING".equals(str(paymentType, "code"));
            JsonObject status = status(online ? "WAITING_PAYMENT" : "NEW");
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("username", username);
            order.addProperty("customerId", user == null ? 0 : integer(user, "id"));
            order.addProperty("referenceCode", String.format(Locale.ROOT, "S%06d", id));
            order.addProperty("orderDate", now);
            order.addProperty("paymentTypeId", integer(paymentType, "paymentTypeId"));
            order.addProperty("paymentTypeName", str(paymentType, "name"));
            order.addProperty("userShippingAddressId", user == null ? 0 : integer(body, "userShippingAddressId"));
            order.addProperty("customerAddressName", str(customer, "customerAddressName"));
            order.addProperty("customerAddressDetails", str(customer, "customerAddressDetails"));
            order.addProperty("customerPhone", str(customer, "customerPhone"));
            order.addProperty("contactFullName", str(customer, "customerContactFullName"));
            JsonArray shipmentOrders = new JsonArray();
            int n = 1;
            for (JsonObject shipment : shipments.values()) {
                shipment.addProperty("id", shipmentId++);
                shipment.addProperty("saleOrderId", id);
                shipment.addProperty("customerUsername", username);
                shipment.addProperty("referenceCode", String.format(Locale.ROOT, "S%06d-%d", id, n++));
                shipment.addProperty("paymentTypeName", str(paymentType, "name"));
                for (JsonElement i : shipment.getAsJsonArray("shipmentOrderItems")) {
                    i.getAsJsonObject().addProperty("id", itemId);
                    i.getAsJsonObject().addProperty("saleOrderItemId", itemId++);
                }
                shipmentOrders.add(shipment);
            }
            order.add("shipmentOrders", shipmentOrders);
            setStatus(order, status);
            recount(order);
            orders.add(order);

            JsonObject result = new JsonObject();
            result.addProperty("id", id);
            if (online) {
                float total = number(order, "totalPrice") - number(order, "totalDiscount") + number(order, "totalShippingCost");
                JsonObject payment = createPaymentOrder(backend, username, "SALEORDER", id, total,
                        "Order " + str(order, "referenceCode"));
                order.addProperty("paymentOrderId", integer(payment, "id"));
                JsonArray paymentData = new JsonArray();
                paymentData.add(paymentData(backend, payment));
                result.add("paymentData", paymentData);
            }
            return Reply.object(result);
        }
    }

    /**
     * The shipment option the checkout offered (ProductRoutes: shipmentOrderId = a carrier of data
     * "carriers", limited to the shop's carrierIds when it names any), or null when the shop
     * doesn't offer it or doesn't deliver to the location (deliveryAddressIds name the location or
     * its region).
     */
    private JsonObject shipmentOption(JsonObject facility, int carrierId, int addressId) {
        JsonObject carrier = find(array("carriers"), "id", carrierId);
        if (carrier == null) return null;
        List<Integer> carrierIds = ints(facility, "carrierIds");
        List<Integer> addressIds = ints(facility, "deliveryAddressIds");
        if (!carrierIds.isEmpty() && !carrierIds.contains(carrierId)) return null;
        JsonObject location = find(array("addresses"), "addressId", addressId);
        if (!addressIds.isEmpty() && !addressIds.contains(addressId)
                && !addressIds.contains(integer(location, "parentId"))) return null;
        JsonObject option = new JsonObject();
        option.addProperty("shipmentOrderId", carrierId);
        option.addProperty("totalDeliveryCost", bool(carrier, "isFree") ? 0f : number(carrier, "price"));
        option.addProperty("carrierName", str(carrier, "name"));
        // The estimated period is "h1-h2" in hours, as the app reads it.
        String[] period = str(carrier, "estimatedDeliveryPeriod").split("-");
        option.addProperty("minHours", parseInt(period[0].trim()));
        option.addProperty("maxHours", period.length > 1 ? parseInt(period[1].trim()) : parseInt(period[0].trim()));
        return option;
    }

    private static List<Integer> ints(JsonObject o, String field) {
        List<Integer> list = new ArrayList<>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) list.add(e.getAsInt());
        }
        return list;
    }

    private JsonObject newShipment(JsonObject facility, JsonObject option, JsonObject customer, String now) {
        JsonObject shipment = new JsonObject();
        shipment.addProperty("facility", integer(facility, "id"));
        shipment.addProperty("facilityName", str(facility, "name"));
        shipment.addProperty("facilityThumbUrl", str(facility, "facilityThumbUrl"));
        JsonObject facilityData = new JsonObject();
        for (String field : new String[]{"id", "name", "facilityThumbUrl", "locationName", "addressDescription", "additionalPhone", "email"}) {
            if (facility.has(field)) facilityData.add(field, facility.get(field));
        }
        shipment.add("Facility", facilityData);
        shipment.addProperty("orderDate", now);
        shipment.addProperty("lastStatusChangeDate", now);
        shipment.addProperty("totalDeliveryCost", number(option, "totalDeliveryCost"));
        shipment.addProperty("carrierName", str(option, "carrierName"));
        shipment.addProperty("shipmentOrderId", integer(option, "shipmentOrderId"));
        shipment.addProperty("minDeliveryDate", now(Math.max(0, integer(option, "minHours"))));
        shipment.addProperty("maxDeliveryDate", now(Math.max(0, integer(option, "maxHours"))));
        for (Map.Entry<String, JsonElement> e : customer.entrySet()) shipment.add(e.getKey(), e.getValue());
        shipment.add("shipmentOrderItems", new JsonArray());
        shipment.add("availableStatuses", new JsonArray());
        return shipment;
    }

    /** Totals from the lines still held (quantity - reversedQuantity): per shipment order the
     *  discounted item price, per sale order the full price, the discount and the delivery. */
    static void recount(JsonObject order) {
        float price = 0, discount = 0, delivery = 0;
        for (JsonElement s : order.getAsJsonArray("shipmentOrders")) {
            JsonObject shipment = s.getAsJsonObject();
            float items = 0;
            for (JsonElement i : shipment.getAsJsonArray("shipmentOrderItems")) {
                JsonObject item = i.getAsJsonObject();
                int held = integer(item, "quantity") - integer(item, "reversedQuantity");
                items += number(item, "unitPrice") * held;
                price += number(item, "price") * held;
                discount += number(item, "discount") * held;
            }
            shipment.addProperty("totalItemPrice", items);
            delivery += number(shipment, "totalDeliveryCost");
        }
        order.addProperty("totalPrice", price);
        order.addProperty("totalDiscount", discount);
        order.addProperty("totalShippingCost", delivery);
    }

    private JsonObject status(String code) {
        JsonObject status = find(backend.data.getAsJsonArray("orderStatuses"), "code", code);
        return status == null ? new JsonObject() : status.deepCopy();
    }

    /** Sets the status of the sale order and of each of its shipment orders. */
    private static void setStatus(JsonObject order, JsonObject status) {
        order.add("Status", status.deepCopy());
        order.addProperty("orderStatusId", integer(status, "id"));
        order.addProperty("orderStatusName", str(status, "name"));
        order.addProperty("orderStatusDescription", str(status, "description"));
        order.addProperty("orderStatusColor", str(status, "colorCode"));
        for (JsonElement s : order.getAsJsonArray("shipmentOrders")) {
            JsonObject shipment = s.getAsJsonObject();
            shipment.add("Status", status.deepCopy());
            shipment.addProperty("orderStatus", str(status, "code"));
            shipment.addProperty("orderStatusName", str(status, "name"));
        }
    }

    /** The sale orders of the signed-in user, newest first, a page at a time. */
    private Object saleOrders(Req req) {
        String username = name(req.requireUser());
        List<JsonObject> list = new ArrayList<>();
        synchronized (backend) {
            for (JsonElement e : array(SALE_ORDERS)) {
                JsonObject order = e.getAsJsonObject();
                if (username.equals(str(order, "username"))) list.add(0, included(order, req.q("include", "")));
            }
        }
        return Reply.page(list, req.qInt("offset", 0), req.qInt("limit", 20));
    }

    /** One sale order as a one-item list: the user's own, or for a guest an order placed without
     *  an account. */
    private Object saleOrder(Req req) {
        JsonObject user = req.user();
        String username = user == null ? "" : name(user);
        synchronized (backend) {
            JsonObject order = find(array(SALE_ORDERS), "id", req.qInt("id", 0));
            if (order == null || !username.equals(str(order, "username"))) return Reply.fail("Order not found");
            List<JsonObject> list = new ArrayList<>();
            list.add(included(order, req.q("include", "")));
            return Reply.list(list);
        }
    }

    /** A copy with only the parts the include list names (Status, ShipmentOrders). */
    private static JsonObject included(JsonObject order, String include) {
        JsonObject copy = order.deepCopy();
        List<String> parts = new ArrayList<>();
        for (String p : include.split(",")) parts.add(p.trim().toLowerCase(Locale.ROOT));
        if (!parts.contains("shipmentorders")) copy.add("shipmentOrders", new JsonArray());
        if (!parts.contains("status")) copy.remove("Status");
        return copy;
    }

    // ---- returns ----

    /** Returns items of one shipment order: the buyer for his own order, a merchant for his
     *  shop's. A line can't give back more than it still holds. */
    private Object reverse(Req req, boolean merchant) {
        String username = name(req.requireUser());
        JsonObject body = req.json();
        synchronized (backend) {
            JsonObject order = null, shipment = null;
            for (JsonElement o : array(SALE_ORDERS)) {
                JsonObject s = find(o.getAsJsonObject().getAsJsonArray("shipmentOrders"), "id", integer(body, "id"));
                if (s != null) {
                    order = o.getAsJsonObject();
                    shipment = s;
                }
            }
            if (shipment == null) return Reply.fail("Order not found");
            if (merchant) {
                JsonObject facility = find(array("facilities"), "id", integer(shipment, "facility"));
                if (facility == null || !username.equals(str(facility, "username"))) return Reply.fail("Order not found");
            } else if (!username.equals(str(order, "username"))) {
                return Reply.fail("Order not found");
            }
            if ("CANCELLED".equals(str(shipment, "orderStatus"))) return Reply.fail("The order is cancelled");
            JsonArray lines = body.has("shipmentOrderItems") && body.get("shipmentOrderItems").isJsonArray()
                    ? body.getAsJsonArray("shipmentOrderItems") : new JsonArray();
            Map<JsonObject, Integer> returned = new IdentityHashMap<>();
            for (JsonElement l : lines) {
                JsonObject line = l.getAsJsonObject();
                JsonObject item = find(shipment.getAsJsonArray("shipmentOrderItems"), "id", integer(line, "id"));
                if (item == null) return Reply.fail("Item not found");
                int count = integer(line, "reverseQuantity");
                if (count < 0 || count > integer(item, "quantity") - integer(item, "reversedQuantity")) {
                    return Reply.fail(str(item, "productName") + ": more than ordered");
                }
                if (count > 0) returned.put(item, count);
            }
            if (returned.isEmpty()) return Reply.fail("Choose the quantity to return");
            for (Map.Entry<JsonObject, Integer> e : returned.entrySet()) {
                e.getKey().addProperty("reversedQuantity", integer(e.getKey(), "reversedQuantity") + e.getValue());
            }
            recount(order);
        }
        return Reply.ok();
    }

    // ---- payment orders and the web payment page ----

    /**
     * Starts a payment of any kind (a sale order here, a promotion in AdvertRoutes): a record in
     * data "paymentOrders" {id, merchantOrderNumber, username, purpose, refId, amount, description,
     * status CREATED|PAID, dateCreated, datePaid}. Pass it to paymentData for the app's
     * {formUrl, merchantOrderNumber}; the page at formUrl marks it PAID, orderstatus reports it.
     * Call while holding the backend's lock.
     */
    static JsonObject createPaymentOrder(Backend backend, String username, String purpose, int refId, float amount, String description) {
        synchronized (backend) {
            if (!backend.data.has(PAYMENT_ORDERS)) backend.data.add(PAYMENT_ORDERS, new JsonArray());
            JsonArray payments = backend.data.getAsJsonArray(PAYMENT_ORDERS);
            JsonObject payment = new JsonObject();
            int id = nextId(payments, "id");
            payment.addProperty("id", id);
            payment.addProperty("merchantOrderNumber", String.format(Locale.ROOT, "P%08d", id));
            payment.addProperty("username", username == null ? "" : username);
            payment.addProperty("purpose", purpose);
            payment.addProperty("refId", refId);
            payment.addProperty("amount", amount);
            payment.addProperty("description", description);
            payment.addProperty("status", "CREATED");
            payment.addProperty("dateCreated", now(0));
            payments.add(payment);
            return payment;
        }
    }

    /** {formUrl, merchantOrderNumber} of a payment order, as PaymentData and Payment read it. */
    static JsonObject paymentData(Backend backend, JsonObject payment) {
        JsonObject data = new JsonObject();
        data.addProperty("formUrl", backend.url() + "payment/" + str(payment, "merchantOrderNumber"));
        data.addProperty("merchantOrderNumber", str(payment, "merchantOrderNumber"));
        return data;
    }

    /** The payment order with this number, or null. */
    static JsonObject paymentOrder(Backend backend, String merchantOrderNumber) {
        synchronized (backend) {
            if (!backend.data.has(PAYMENT_ORDERS)) return null;
            return find(backend.data.getAsJsonArray(PAYMENT_ORDERS), "merchantOrderNumber", merchantOrderNumber);
        }
    }

    private Object orderStatus(Req req) {
        JsonObject payment = paymentOrder(backend, req.q("merchantOrderNumber", ""));
        if (payment == null) return Reply.fail("Payment not found");
        return "PAID".equals(str(payment, "status")) ? Reply.ok("Paid") : Reply.fail("The payment is not completed");
    }

    /** The payment form: amount, what is paid and a card number; or the result once paid. */
    private Object paymentPage(String number, String error) {
        JsonObject payment = paymentOrder(backend, number);
        if (payment == null) return html("Payment", "<p>Payment not found.</p>");
        if ("PAID".equals(str(payment, "status"))) {
            return html("Payment", "<p id=\"result\">Payment accepted: " + money(number(payment, "amount")) + ".</p>");
        }
        return html("Payment", "<p>" + escape(str(payment, "description")) + "</p>"
                + "<p>Amount: <b id=\"amount\">" + money(number(payment, "amount")) + "</b></p>"
                + (error == null ? "" : "<p id=\"error\" style=\"color:red\">" + escape(error) + "</p>")
                + "<form method=\"post\" action=\"" + backend.url() + "payment/" + number + "\">"
                + "<p>Card number<br><input name=\"card\" inputmode=\"numeric\" maxlength=\"16\"></p>"
                + "<p><button type=\"submit\">Pay</button></p></form>");
    }

    /** The form's submit: a 16-digit card number pays the order once. */
    private Object pay(Req req) {
        String number = req.path("number");
        String card = form(req.text()).getOrDefault("card", "").replace(" ", "");
        synchronized (backend) {
            JsonObject payment = paymentOrder(backend, number);
            if (payment == null || "PAID".equals(str(payment, "status"))) return paymentPage(number, null);
            if (!card.matches("[0-9]{16}")) return paymentPage(number, "Wrong card number");
            payment.addProperty("status", "PAID");
            payment.addProperty("datePaid", now(0));
            if ("SALEORDER".equals(str(payment, "purpose"))) {
                JsonObject order = find(array(SALE_ORDERS), "id", integer(payment, "refId"));
                if (order != null) {
                    order.addProperty("totalPaid", number(payment, "amount"));
                    setStatus(order, status("NEW"));
                }
            }
        }
        return paymentPage(number, null);
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body>"
                + "<h3>" + title + "</h3>" + body + "</body></html>";
        return Reply.raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String money(float amount) {
        return String.format(Locale.ROOT, "%.2f TMT", amount);
    }

    // ---- helpers ----

    private JsonArray array(String key) {
        if (!backend.data.has(key)) backend.data.add(key, new JsonArray());
        return backend.data.getAsJsonArray(key);
    }

    static String name(JsonObject user) {
        return str(user, "username");
    }

    /** The element whose field equals the value (compared as text), or null. */
    static JsonObject find(JsonArray array, String field, Object value) {
        if (array == null) return null;
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    static int nextId(JsonArray array, String field) {
        int max = 0;
        for (JsonElement e : array) max = Math.max(max, integer(e.getAsJsonObject(), field));
        return max + 1;
    }

    static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static int integer(JsonObject o, String field) {
        return (int) number(o, field);
    }

    static float number(JsonObject o, String field) {
        try {
            return Float.parseFloat(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The date in the app's format, hours from now. */
    static String now(int hours) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ROOT).format(new Date(System.currentTimeMillis() + hours * 3_600_000L));
    }
}
