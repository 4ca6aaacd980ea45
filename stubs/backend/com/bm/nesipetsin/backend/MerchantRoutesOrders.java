// Part of the backend's replacement (see Backend): the merchant's shipment orders. They are the
// shipment orders of the sale orders that OrderRoutes keeps ("saleOrders", each shipment order
// with "facility" and "customerUsername") and those seeded in merchant.json
// ("merchantShipmentOrders", ShipmentOrderResult fields + "customerId"), for the stores that the
// signed-in user owns. The status-change rule: a merchant moves an order forward along
// NEW/CONFIRMED, PACKED, DELIVERY_IN_PROGRESS, DELIVERED (stages may be skipped), or cancels it
// before it is delivered; an order waiting for its online payment can only be cancelled, and a
// delivered or cancelled one doesn't change any more.
package com.bm.nesipetsin.backend;

import static com.bm.nesipetsin.backend.MerchantRoutes.array;
import static com.bm.nesipetsin.backend.MerchantRoutes.find;
import static com.bm.nesipetsin.backend.MerchantRoutes.integer;
import static com.bm.nesipetsin.backend.MerchantRoutes.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class MerchantRoutesOrders {

    static final String SEEDED = "merchantShipmentOrders";
    /** The statuses a merchant sets, in the order an order passes them (CANCELLED apart). */
    static final List<String> FORWARD = Arrays.asList("NEW", "CONFIRMED", "PACKED", "DELIVERY_IN_PROGRESS", "DELIVERED");
    static final List<String> MERCHANT = Arrays.asList("CONFIRMED", "PACKED", "DELIVERY_IN_PROGRESS", "DELIVERED", "CANCELLED");

    private final Backend backend;

    MerchantRoutesOrders(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.on("GET", "mobile/shipmentorder/merchant/index", this::index);
        backend.on("GET", "mobile/shipmentorder/merchant/show", this::show);
        backend.on("GET", "mobile/shipmentorderstatus/merchant/index", this::statuses);
        backend.on("GET", "mobile/shipmentorder/merchant/updatestatus", this::updateStatus);
    }

    /** A shipment order with the sale order that holds it (null for a seeded one). */
    private static final class Held {
        final JsonObject shipment;
        final JsonObject saleOrder;

        Held(JsonObject shipment, JsonObject saleOrder) {
            this.shipment = shipment;
            this.saleOrder = saleOrder;
        }
    }

    /** The shipment orders of the user's stores, newest first. */
    private List<Held> ordersOf(String username) {
        List<Integer> stores = new ArrayList<>();
        for (JsonElement e : array(backend, "facilities")) {
            if (username.equals(str(e.getAsJsonObject(), "username"))) stores.add(integer(e.getAsJsonObject(), "id"));
        }
        List<Held> out = new ArrayList<>();
        for (JsonElement e : array(backend, SEEDED)) {
            JsonObject s = e.getAsJsonObject();
            if (stores.contains(integer(s, "facility"))) out.add(new Held(s, null));
        }
        for (JsonElement o : array(backend, "saleOrders")) {
            JsonObject order = o.getAsJsonObject();
            if (!order.has("shipmentOrders")) continue;
            for (JsonElement e : order.getAsJsonArray("shipmentOrders")) {
                JsonObject s = e.getAsJsonObject();
                if (stores.contains(integer(s, "facility"))) out.add(new Held(s, order));
            }
        }
        out.sort((a, b) -> Integer.compare(integer(b.shipment, "id"), integer(a.shipment, "id")));
        return out;
    }

    /** The customer's user id: given on seeded orders, else that of the sale order's buyer. */
    private int customerId(Held held) {
        if (held.saleOrder == null) return integer(held.shipment, "customerId");
        JsonObject user = backend.accounts.users.get(str(held.shipment, "customerUsername"));
        return user == null ? 0 : integer(user, "id");
    }

    /**
     * The user's shipment orders, narrowed by status code, customer phone, reference code, the
     * customer's username and customer id, paged.
     */
    private Object index(Req req) {
        String username = str(req.requireUser(), "username");
        String status = req.q("statusCode", "");
        String phone = req.q("phone", "").replace(" ", "");
        String reference = req.q("referenceCode", "").replace("#", "").trim().toUpperCase();
        String customer = req.q("username", "").trim();
        int customerId = req.qInt("customerId", 0);
        if (!customer.isEmpty()) {
            JsonObject user = backend.accounts.users.get(customer);
            customerId = user == null ? -1 : integer(user, "id");
        }
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend) {
            for (Held held : ordersOf(username)) {
                JsonObject s = held.shipment;
                if (!status.isEmpty() && !status.equalsIgnoreCase(str(s, "orderStatus"))) continue;
                if (!phone.isEmpty() && !str(s, "customerPhone").replace(" ", "").contains(phone)) continue;
                if (!str(s, "referenceCode").toUpperCase().contains(reference)) continue;
                if (customerId != 0 && customerId(held) != customerId) continue;
                out.add(s.deepCopy());
            }
        }
        return Reply.page(out, req.qInt("offset", 0), req.qInt("limit", 20));
    }

    private Held held(String username, int id) {
        for (Held held : ordersOf(username)) {
            if (integer(held.shipment, "id") == id) return held;
        }
        return null;
    }

    private Object show(Req req) {
        String username = str(req.requireUser(), "username");
        synchronized (backend) {
            Held held = held(username, req.qInt("id", 0));
            if (held == null) return Reply.fail("Order not found");
            List<JsonObject> out = new ArrayList<>();
            out.add(held.shipment.deepCopy());
            return Reply.list(out);
        }
    }

    private Object statuses(Req req) {
        req.requireUser();
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend) {
            for (String code : MERCHANT) {
                JsonObject status = find(array(backend, "orderStatuses"), "code", code);
                if (status != null) out.add(status.deepCopy());
            }
        }
        return Reply.list(out);
    }

    private Object updateStatus(Req req) {
        String username = str(req.requireUser(), "username");
        synchronized (backend) {
            Held held = held(username, req.qInt("id", 0));
            if (held == null) return Reply.fail("Order not found");
            JsonObject status = find(array(backend, "orderStatuses"), "id", req.qInt("statusId", 0));
            if (status == null || !MERCHANT.contains(str(status, "code"))) return Reply.fail("No such status");
            String from = str(held.shipment, "orderStatus");
            String to = str(status, "code");
            if ("DELIVERED".equals(from) || "CANCELLED".equals(from)) {
                return Reply.fail("A delivered or cancelled order can't change");
            }
            if ("WAITING_PAYMENT".equals(from) && !"CANCELLED".equals(to)) {
                return Reply.fail("The order isn't paid yet");
            }
            if (!"CANCELLED".equals(to) && FORWARD.indexOf(to) <= FORWARD.indexOf(from)) {
                return Reply.fail("An order can only move forward");
            }
            set(held.shipment, status);
            // The sale order takes the status its shipment orders all share.
            if (held.saleOrder != null) {
                boolean same = true;
                for (JsonElement e : held.saleOrder.getAsJsonArray("shipmentOrders")) {
                    same &= to.equals(str(e.getAsJsonObject(), "orderStatus"));
                }
                if (same) {
                    held.saleOrder.add("Status", status.deepCopy());
                    held.saleOrder.addProperty("orderStatusId", integer(status, "id"));
                    held.saleOrder.addProperty("orderStatusName", str(status, "name"));
                    held.saleOrder.addProperty("orderStatusDescription", str(status, "description"));
                    held.saleOrder.addProperty("orderStatusColor", str(status, "colorCode"));
                }
            }
            return Reply.ok(String.format(Locale.ROOT, "Order %s: %s", str(held.shipment, "referenceCode"), str(status, "name")));
        }
    }

    private static void set(JsonObject shipment, JsonObject status) {
        shipment.add("Status", status.deepCopy());
        shipment.addProperty("orderStatus", str(status, "code"));
        shipment.addProperty("orderStatusName", str(status, "name"));
        shipment.addProperty("lastStatusChangeDate", MerchantRoutes.now());
    }
}
