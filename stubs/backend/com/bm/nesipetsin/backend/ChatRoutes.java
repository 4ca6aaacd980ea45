// Part of the backend's replacement (see Backend): chat rooms and their messages (data keys
// "chatRooms" and "chatMessages", seed in seed/chat.json), the support (OPERATOR) room, and the
// operator's live replies pushed over STOMP (ChatRoutesStomp).
//
// A room has a sender (who opened it) and a recipient: a user for an advert (STANDART), "store"
// for a catalog product (STORE; the shop's owner answers through the merchant calls), "order" for
// an order (ORDER), "operator" for the support room (OPERATOR). A new room is opened by its first
// message, sent with chatRoomId 0 and the productId; the app then finds it through chatroom/detail.
package com.bm.nesipetsin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class ChatRoutes implements Backend.Module {

    static final String ROOMS = "chatRooms";
    static final String MESSAGES = "chatMessages";
    static final String OPERATOR = "operator";
    /** The STOMP destination of the operator's replies (FeedbackActivity subscribes to it). */
    public static final String FEEDBACK_QUEUE = "/user/queue/feedback";

    private static final Map<Backend, ChatRoutes> INSTANCES = new WeakHashMap<>();

    private Backend backend;
    private ChatRoutesStomp stomp;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        synchronized (INSTANCES) {
            INSTANCES.put(backend, this);
        }
        if (!backend.data.has(ROOMS)) backend.data.add(ROOMS, new JsonArray());
        if (!backend.data.has(MESSAGES)) backend.data.add(MESSAGES, new JsonArray());

        // The user's own rooms of one type (STORE, STANDART, ORDER), latest first.
        backend.on("GET", "mobile/chatroom", req -> {
            String me = username(req);
            List<JsonObject> rooms = new ArrayList<>();
            synchronized (backend) {
                for (JsonObject room : sorted()) {
                    if (member(room, me) && ofType(room, req.q("type")) && !leftBy(room, me)) rooms.add(view(room, me));
                }
            }
            return Reply.page(rooms, req.qInt("offset", 0), req.qInt("limit", 20));
        });

        // The rooms of the shops the user owns, seen from the shop's side.
        backend.on("GET", "mobile/chatroom/merchant", req -> {
            String me = username(req);
            List<JsonObject> rooms = new ArrayList<>();
            synchronized (backend) {
                for (JsonObject room : sorted()) {
                    String side = str(room, "recipient");
                    if (merchant(room, me) && ofType(room, req.q("type")) && !leftBy(room, side)) rooms.add(view(room, side));
                }
            }
            return Reply.page(rooms, req.qInt("offset", 0), req.qInt("limit", 20));
        });

        // One room: by id; by order and sender; or by product, sender and recipient (a room that
        // was left is not found again, so that a new one opens).
        backend.on("GET", "mobile/chatroom/detail", req -> {
            String me = username(req);
            List<JsonObject> rooms = new ArrayList<>();
            synchronized (backend) {
                if (req.q("id") != null) {
                    JsonObject room = room(req.qInt("id", 0));
                    if (room != null && member(room, me)) rooms.add(view(room, me));
                    else if (room != null && merchant(room, me)) rooms.add(view(room, str(room, "recipient")));
                } else if (req.q("orderId") != null) {
                    for (JsonObject room : sorted()) {
                        if ("ORDER".equals(str(room, "type")) && intOf(room, "orderId") == req.qInt("orderId", -1)
                                && str(room, "sender").equalsIgnoreCase(req.q("sender", "")) && member(room, me) && !left(room)) {
                            rooms.add(view(room, me));
                        }
                    }
                } else {
                    for (JsonObject room : sorted()) {
                        if (str(room, "productId").equals(req.q("productId", ""))
                                && str(room, "sender").equalsIgnoreCase(req.q("sender", ""))
                                && str(room, "recipient").equalsIgnoreCase(req.q("recipient", ""))
                                && member(room, me) && !left(room)) {
                            rooms.add(view(room, me));
                        }
                    }
                }
            }
            return Reply.list(rooms);
        });

        // The user's support room, opened on first use.
        backend.on("GET", "mobile/chatroom/feedback", req -> {
            String me = username(req);
            synchronized (backend) {
                List<JsonObject> rooms = new ArrayList<>();
                rooms.add(view(feedbackRoom(me), me));
                return Reply.list(rooms);
            }
        });

        backend.on("GET", "mobile/chatroom/leave", req -> {
            String me = username(req);
            synchronized (backend) {
                JsonObject room = room(req.qInt("id", 0));
                String side = room == null ? null : member(room, me) ? me : merchant(room, me) ? str(room, "recipient") : null;
                if (side == null) return Reply.fail("No such chat room");
                room.addProperty("status", "LEAVED");
                room.getAsJsonArray("leftBy").add(side);
                return Reply.ok();
            }
        });

        backend.on("GET", "mobile/chatmessage", req -> {
            String me = username(req);
            synchronized (backend) {
                JsonObject room = room(req.qInt("chatRoomId", 0));
                if (room == null || !member(room, me)) return Reply.fail("No such chat room");
                return Reply.list(readMessages(room, me));
            }
        });

        backend.on("GET", "mobile/chatmessage/merchant", req -> {
            String me = username(req);
            synchronized (backend) {
                JsonObject room = room(req.qInt("chatRoomId", 0));
                if (room == null || !merchant(room, me)) return Reply.fail("No such chat room");
                return Reply.list(readMessages(room, str(room, "recipient")));
            }
        });

        backend.on("POST", "mobile/chatmessage/submit", req -> {
            String me = username(req);
            JsonObject message = req.json();
            if (str(message, "text").trim().isEmpty()) return Reply.fail("The message is empty");
            synchronized (backend) {
                JsonObject room;
                int roomId = intOf(message, "chatRoomId");
                if (roomId > 0) {
                    room = room(roomId);
                    if (room == null || !member(room, me)) return Reply.fail("No such chat room");
                } else {
                    room = openRoom(me, str(message, "productId"));
                    if (room == null) return Reply.fail("No such product to chat about");
                }
                if (left(room)) return Reply.fail("The chat room was left");
                String other = me.equals(str(room, "sender")) ? str(room, "recipient") : str(room, "sender");
                add(room, me, other, message, false);
                return Reply.ok();
            }
        });

        // The shop's answer in a room about its product or order.
        backend.on("POST", "mobile/chatmessage/merchantsubmit", req -> {
            String me = username(req);
            JsonObject message = req.json();
            if (str(message, "text").trim().isEmpty()) return Reply.fail("The message is empty");
            synchronized (backend) {
                JsonObject room = room(intOf(message, "chatRoomId"));
                if (room == null || !merchant(room, me)) return Reply.fail("No such chat room");
                if (left(room)) return Reply.fail("The chat room was left");
                add(room, str(room, "recipient"), str(room, "sender"), message, false);
                return Reply.ok();
            }
        });

        // The full image of an IMAGE message (its text is the upload's uuid, its attachment the URL).
        backend.on("POST", "mobile/chatmessage/attachment", req -> {
            String me = username(req);
            synchronized (backend) {
                for (JsonElement e : backend.data.getAsJsonArray(MESSAGES)) {
                    JsonObject m = e.getAsJsonObject();
                    // A photo just sent has no id on the screen yet: its uuid alone names it.
                    if (req.q("id") != null && !str(m, "id").equals(req.q("id")) || !"IMAGE".equals(str(m, "type"))
                            || !str(m, "text").equals(req.q("attachmentUuid", ""))) continue;
                    JsonObject room = room(intOf(m, "chatRoomId"));
                    if (room == null || !(member(room, me) || merchant(room, me))) break;
                    JsonObject image = new JsonObject();
                    image.addProperty("id", str(m, "id"));
                    image.addProperty("uuid", str(m, "text"));
                    image.addProperty("url", str(m, "attachment"));
                    image.addProperty("thumbUrl", str(m, "attachment"));
                    image.addProperty("fullUrl", str(m, "attachment"));
                    List<JsonObject> images = new ArrayList<>();
                    images.add(image);
                    return Reply.list(images);
                }
            }
            return Reply.fail("No such attachment");
        });
    }

    /** The module of a backend (for a test's own calls). */
    static ChatRoutes of(Backend backend) {
        synchronized (INSTANCES) {
            return INSTANCES.get(backend);
        }
    }

    /**
     * Serves the STOMP endpoint (any path ending in stomp/websocket; other calls go to the REST
     * routes) over TLS on 127.0.0.1:8443, the port the app's STOMP address names. A test starts it
     * when it needs live replies and stops it with {@link #stopStomp}.
     */
    public static void startStomp(Backend backend) throws IOException {
        ChatRoutes chat = of(backend);
        synchronized (chat) {
            if (chat.stomp == null) chat.stomp = new ChatRoutesStomp(backend).start();
        }
    }

    public static void stopStomp(Backend backend) throws IOException {
        ChatRoutes chat = of(backend);
        synchronized (chat) {
            if (chat.stomp != null) chat.stomp.close();
            chat.stomp = null;
        }
    }

    /** How many STOMP clients of this user are subscribed to a destination. */
    public static int subscribers(Backend backend, String username, String destination) {
        ChatRoutesStomp stomp = of(backend).stomp;
        return stomp == null ? 0 : stomp.subscribers(username, destination);
    }

    /**
     * The support operator answers the user: the reply is kept in the user's OPERATOR room and
     * pushed to the user's STOMP subscriptions of /user/queue/feedback. Returns the message.
     */
    public static JsonObject operatorReply(Backend backend, String username, String text) {
        ChatRoutes chat = of(backend);
        JsonObject stored;
        synchronized (backend) {
            JsonObject room = chat.feedbackRoom(username.toLowerCase(Locale.ROOT));
            JsonObject message = new JsonObject();
            message.addProperty("text", text);
            message.addProperty("type", "TEXT");
            stored = chat.add(room, OPERATOR, str(room, "sender"), message, true);
        }
        JsonObject payload = publicMessage(stored);
        ChatRoutesStomp stomp = chat.stomp;
        if (stomp != null) stomp.push(str(stored, "recipient"), FEEDBACK_QUEUE, Backend.GSON.toJson(payload));
        return payload;
    }

    private static String username(Req req) {
        return str(req.requireUser(), "username").toLowerCase(Locale.ROOT);
    }

    private JsonObject feedbackRoom(String me) {
        for (JsonElement e : backend.data.getAsJsonArray(ROOMS)) {
            JsonObject room = e.getAsJsonObject();
            if ("OPERATOR".equals(str(room, "type")) && me.equals(str(room, "sender"))) return room;
        }
        JsonObject room = newRoom("OPERATOR", me, OPERATOR, "0");
        backend.data.getAsJsonArray(ROOMS).add(room);
        return room;
    }

    /** The open room of this user about a product, or a new one: a shop's product (STORE) or an advert. */
    private JsonObject openRoom(String me, String productId) {
        JsonObject product = product(productId);
        if (product == null) return null;
        boolean store = "PRODUCT".equals(str(product, "type"));
        String recipient = store ? "store" : str(product, "username").toLowerCase(Locale.ROOT);
        if (recipient.isEmpty() || recipient.equals(me)) return null;
        for (JsonElement e : backend.data.getAsJsonArray(ROOMS)) {
            JsonObject room = e.getAsJsonObject();
            if (productId.equals(str(room, "productId")) && me.equals(str(room, "sender"))
                    && recipient.equals(str(room, "recipient")) && !left(room)) return room;
        }
        JsonObject room = newRoom(store ? "STORE" : "STANDART", me, recipient, productId);
        backend.data.getAsJsonArray(ROOMS).add(room);
        return room;
    }

    private JsonObject newRoom(String type, String sender, String recipient, String productId) {
        int id = 0;
        for (JsonElement e : backend.data.getAsJsonArray(ROOMS)) id = Math.max(id, intOf(e.getAsJsonObject(), "id"));
        JsonObject room = new JsonObject();
        room.addProperty("id", id + 1);
        room.addProperty("type", type);
        room.addProperty("status", "NONE");
        room.addProperty("sender", sender);
        room.addProperty("recipient", recipient);
        room.addProperty("productId", productId);
        room.add("leftBy", new JsonArray());
        return room;
    }

    /** Stores a message of the room; the server sets its id, parties and time. */
    private JsonObject add(JsonObject room, String sender, String recipient, JsonObject from, boolean feedbackResponse) {
        JsonArray messages = backend.data.getAsJsonArray(MESSAGES);
        int id = 0;
        for (JsonElement e : messages) id = Math.max(id, intOf(e.getAsJsonObject(), "id"));
        String type = str(from, "type").isEmpty() ? "TEXT" : str(from, "type");
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(id + 1));
        m.addProperty("chatRoomId", intOf(room, "id"));
        m.addProperty("productId", str(room, "productId"));
        m.addProperty("sender", sender);
        m.addProperty("recipient", recipient);
        m.addProperty("text", str(from, "text"));
        m.addProperty("type", type);
        m.addProperty("attachment", str(from, "attachment"));
        m.addProperty("dateCreated", System.currentTimeMillis());
        m.addProperty("isFeedbackResponse", feedbackResponse);
        m.addProperty("read", false);
        messages.add(m);
        return m;
    }

    /** The room's messages, oldest first; those to this side are marked read. */
    private List<JsonObject> readMessages(JsonObject room, String side) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages(room)) {
            if (side.equalsIgnoreCase(str(m, "recipient"))) m.addProperty("read", true);
            list.add(publicMessage(m));
        }
        return list;
    }

    private static JsonObject publicMessage(JsonObject m) {
        JsonObject copy = m.deepCopy();
        copy.remove("read");
        return copy;
    }

    private List<JsonObject> messages(JsonObject room) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray(MESSAGES)) {
            if (intOf(e.getAsJsonObject(), "chatRoomId") == intOf(room, "id")) list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(a.get("dateCreated").getAsLong(), b.get("dateCreated").getAsLong()));
        return list;
    }

    /** The rooms, latest activity first. */
    private List<JsonObject> sorted() {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray(ROOMS)) rooms.add(e.getAsJsonObject());
        rooms.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        return rooms;
    }

    private long lastTime(JsonObject room) {
        List<JsonObject> messages = messages(room);
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).get("dateCreated").getAsLong();
    }

    /** The room as the ChatRoom model reads it, seen from one side (for the unread count). */
    private JsonObject view(JsonObject room, String side) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "type", "status", "sender", "recipient", "productId", "orderId", "saleOrderId", "orderNumber"}) {
            if (room.has(key)) v.add(key, room.get(key));
        }
        JsonObject product = product(str(room, "productId"));
        JsonObject facility = facility(room, product);
        if (product != null) {
            v.addProperty("productName", str(product, "productName"));
            v.addProperty("productPrice", str(product, "price"));
            v.addProperty("productThumbUrl", str(product, "thumbUrl"));
            v.addProperty("productUsername", str(product, "username"));
        }
        if (facility != null) {
            v.addProperty("facilityName", str(facility, "name"));
            v.addProperty("facilityThumb", str(facility, "facilityThumbUrl"));
        }
        v.addProperty("senderName", name(str(room, "sender"), facility));
        v.addProperty("recipientName", name(str(room, "recipient"), facility));
        v.addProperty("senderThumb", thumb(str(room, "sender"), facility));
        v.addProperty("recipientThumb", thumb(str(room, "recipient"), facility));
        List<JsonObject> messages = messages(room);
        int unread = 0;
        for (JsonObject m : messages) {
            if (side.equalsIgnoreCase(str(m, "recipient")) && !m.get("read").getAsBoolean()) unread++;
        }
        v.addProperty("unreadCount", unread);
        if (!messages.isEmpty()) {
            JsonObject last = messages.get(messages.size() - 1);
            v.addProperty("lastMessage", str(last, "text"));
            v.addProperty("lastMessageType", str(last, "type"));
            v.addProperty("lastMessageOwner", str(last, "sender"));
            v.addProperty("lastUpdated", new SimpleDateFormat(StartRoutes.DATE_FORMAT, Locale.ROOT)
                    .format(new Date(last.get("dateCreated").getAsLong())));
        }
        return v;
    }

    private String name(String party, JsonObject facility) {
        JsonObject user = backend.accounts.users.get(party);
        if (user != null) return str(user, "name").isEmpty() ? party : str(user, "name");
        return facility != null && !OPERATOR.equals(party) ? str(facility, "name") : party;
    }

    private String thumb(String party, JsonObject facility) {
        JsonObject user = backend.accounts.users.get(party);
        if (user != null) return str(user, "photoThumbUrl");
        return facility != null && !OPERATOR.equals(party) ? str(facility, "facilityThumbUrl") : "";
    }

    private static boolean member(JsonObject room, String me) {
        return me.equalsIgnoreCase(str(room, "sender")) || me.equalsIgnoreCase(str(room, "recipient"));
    }

    /** The user owns the shop that answers the room (its product's shop, or its order's). */
    private boolean merchant(JsonObject room, String me) {
        String type = str(room, "type");
        if (!"STORE".equals(type) && !"ORDER".equals(type)) return false;
        JsonObject facility = facility(room, product(str(room, "productId")));
        return facility != null && me.equalsIgnoreCase(str(facility, "username"));
    }

    private static boolean ofType(JsonObject room, String type) {
        return type == null || type.isEmpty() || type.equals(str(room, "type"));
    }

    private static boolean left(JsonObject room) {
        return "LEAVED".equals(str(room, "status"));
    }

    private static boolean leftBy(JsonObject room, String side) {
        for (JsonElement e : room.getAsJsonArray("leftBy")) {
            if (e.getAsString().equalsIgnoreCase(side)) return true;
        }
        return false;
    }

    private JsonObject room(int id) {
        for (JsonElement e : backend.data.getAsJsonArray(ROOMS)) {
            if (intOf(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject product(String productId) {
        if (productId == null || productId.isEmpty() || backend.data.getAsJsonArray("products") == null) return null;
        for (JsonElement e : backend.data.getAsJsonArray("products")) {
            if (productId.equals(str(e.getAsJsonObject(), "productId"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The shop of the room: its own facilityId (order rooms) or its product's. */
    private JsonObject facility(JsonObject room, JsonObject product) {
        int id = room.has("facilityId") ? intOf(room, "facilityId") : product != null ? intOf(product, "facilityId") : 0;
        if (id == 0 || backend.data.getAsJsonArray("facilities") == null) return null;
        for (JsonElement e : backend.data.getAsJsonArray("facilities")) {
            if (intOf(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e instanceof JsonPrimitive ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
