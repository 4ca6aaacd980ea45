// Part of the backend's replacement (see Backend): sign-in (password, e-mail code, SMS code, or an
// SMS the user sends), registration, password reset and change, the profile, and the liked lists.
// One-time codes go to backend.outbox and are kept in data "userCodes"; each expires after
// CODE_TTL ms (its "expiresAt").
package com.bm.nesipetsin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UserRoutes implements Backend.Module {

    /** How long a code (or a pending SMS sign-in) is accepted: the two minutes the app counts down. */
    public static final long CODE_TTL = 120_000;
    /** The service's number that a user texts to sign in by SMS (SmsVerifyActivity). */
    public static final String SMS_NUMBER = "80012345";
    private static final String CODES = "userCodes";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Backend backend;
    /** name -> bytes of the uploaded profile photos. */
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.data.add(CODES, new JsonArray());
        backend.on("POST", "auth/sign_in", this::signIn);
        backend.on("POST", "mobile/user/registeremail", this::registerEmail);
        backend.on("POST", "mobile/user/registergetsms", this::registerGetSms);
        backend.on("POST", "mobile/user/registersms", this::registerSms);
        backend.on("POST", "mobile/user/register", this::register);
        backend.on("POST", "mobile/user/forgotpassword", this::forgot);
        backend.on("POST", "mobile/user/changePassword", this::changePassword);
        backend.on("POST", "mobile/user/info", this::info);
        backend.on("POST", "mobile/user/update", this::update);
        backend.on("GET", "mobile/user/photo/{name}", req -> {
            byte[] bytes = photos.get(req.path("name"));
            return bytes == null ? Reply.error(404, "no such photo") : Reply.raw("image/jpeg", bytes);
        });
        backend.on("POST", "mobile/product/likedList", this::likedList);
    }

    /** An SMS arrives at the service: a pending SMS sign-in from that phone to that number goes through. */
    public static void smsReceived(Backend backend, String from, String to) {
        synchronized (backend) {
            for (JsonElement e : backend.data.getAsJsonArray(CODES)) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("purpose").getAsString().equals("sms") && phoneKey(from).equals(phoneKey(str(c, "from")))
                        && to.equals(str(c, "to")) && c.get("expiresAt").getAsLong() > System.currentTimeMillis()) {
                    c.addProperty("received", true);
                }
            }
        }
    }

    // ---- sign-in ----

    /** User {username, password} -> LoginResponse; the password may be a code sent to the user. 401 otherwise. */
    private Object signIn(Req req) {
        JsonObject body = req.json();
        String login = str(body, "username");
        String password = str(body, "password");
        synchronized (backend) {
            JsonObject user = findUser(login);
            if (user != null && !password.isEmpty() && backend.accounts.checkPassword(str(user, "username"), password)) {
                return loginResponse(user);
            }
            JsonObject code = null;
            for (JsonElement e : backend.data.getAsJsonArray(CODES)) {
                JsonObject c = e.getAsJsonObject();
                String purpose = str(c, "purpose");
                if ((purpose.equals("login") || purpose.equals("sms") && c.get("received").getAsBoolean())
                        && (login.equals(str(c, "username")) || login.equalsIgnoreCase(str(c, "to")))
                        && !password.isEmpty() && password.equals(str(c, "code")) && !expired(c)) {
                    code = c;
                }
            }
            if (code == null) return Reply.error(401, "Bad credentials");
            backend.data.getAsJsonArray(CODES).remove(code);
            if (user == null) user = findUser(str(code, "username"));
            if (user == null) {
                user = newUser(str(code, "username"), str(code, "phone"), str(code, "email"));
                backend.accounts.create(user, UUID.randomUUID().toString());
            }
            return loginResponse(user);
        }
    }

    /** ?email= : sends a sign-in code to the address; the answer names the user it signs in (new or not). */
    private Object registerEmail(Req req) {
        String email = req.q("email", "").trim().toLowerCase();
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return Reply.error(400, "Wrong e-mail");
        synchronized (backend) {
            JsonObject user = findUser(email);
            String username = user == null ? email : str(user, "username");
            JsonObject code = issueCode("login", email, username, true);
            code.addProperty("email", email);
            return Reply.object(answer(username, user == null, null, null));
        }
    }

    /** {"phone"} : sends a sign-in code by SMS to the phone (SmsLoginActivity). */
    private Object registerGetSms(Req req) {
        String phone = str(req.json(), "phone").trim();
        if (!validPhone(phone)) return Reply.error(400, "Wrong phone number");
        synchronized (backend) {
            JsonObject user = findUser(phone);
            String username = user == null ? phone : str(user, "username");
            JsonObject code = issueCode("login", phone, username, true);
            code.addProperty("phone", phone);
            return Reply.object(answer(username, user == null, null, null));
        }
    }

    /**
     * User {phone} : the user is to text SMS_NUMBER from that phone; the answer gives the number and
     * the one-time password that sign-in accepts once that SMS has arrived (smsReceived).
     */
    private Object registerSms(Req req) {
        String phone = str(req.json(), "phone").trim();
        if (!validPhone(phone)) return Reply.error(400, "Wrong phone number");
        synchronized (backend) {
            JsonObject user = findUser(phone);
            String username = user == null ? phone : str(user, "username");
            JsonObject code = issueCode("sms", SMS_NUMBER, username, false);
            code.addProperty("from", phone);
            code.addProperty("phone", phone);
            code.addProperty("received", false);
            code.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            return Reply.object(answer(username, user == null, SMS_NUMBER, str(code, "code")));
        }
    }

    // ---- registration and passwords ----

    /** PhoneVerification: step 1 phone and password (a code goes to the phone), step 2 the code: the account. */
    private Object register(Req req) {
        JsonObject body = req.json();
        String phone = str(body, "phone").trim();
        String password = str(body, "password");
        if (!validPhone(phone)) return Reply.fail("Wrong phone number");
        if (password.isEmpty()) return Reply.fail("Enter a password");
        synchronized (backend) {
            if (findUser(phone) != null) return Reply.fail("This phone number is already registered");
            if (intOf(body, "step") == 1) {
                issueCode("register", phone, phone, true);
                return Reply.ok("The code was sent");
            }
            JsonObject code = checkCode("register", phone, str(body, "code"));
            if (code.has("failure")) return Reply.fail(str(code, "failure"));
            backend.data.getAsJsonArray(CODES).remove(code);
            JsonObject user = backend.accounts.create(newUser(phone, phone, ""), password);
            return Reply.object(publicUser(user));
        }
    }

    /** PhoneVerification: step 1 phone or e-mail (a code goes there), step 2 the code, step 3 the new password. */
    private Object forgot(Req req) {
        JsonObject body = req.json();
        String phone = str(body, "phone").trim();
        String email = str(body, "email").trim().toLowerCase();
        String to = phone.isEmpty() ? email : phone;
        int step = intOf(body, "step");
        synchronized (backend) {
            if (step == 1) {
                JsonObject user = to.isEmpty() ? null : findUser(to);
                if (user == null) return Reply.fail("No account has this phone number or e-mail");
                issueCode("forgot", to, str(user, "username"), true);
                return Reply.ok("The code was sent");
            }
            if (step == 2) {
                JsonObject code = checkCode("forgot", to, str(body, "code"));
                if (code.has("failure")) return Reply.fail(str(code, "failure"));
                code.addProperty("verified", true);
                return Reply.object(answer(str(code, "username"), false, null, null));
            }
            String password = str(body, "password");
            if (password.isEmpty()) return Reply.fail("Enter a password");
            JsonObject code = checkCode("forgot", to, str(body, "code"));
            if (code.has("failure")) return Reply.fail(str(code, "failure"));
            if (!code.has("verified") || !str(code, "username").equals(str(body, "username"))) {
                return Reply.fail("Wrong code");
            }
            backend.data.getAsJsonArray(CODES).remove(code);
            backend.accounts.setPassword(str(code, "username"), password);
            return Reply.ok("The password was changed");
        }
    }

    /** PhoneVerification: step 1 username and current password (the answer carries a code), step 2 the code and the new one. */
    private Object changePassword(Req req) {
        JsonObject body = req.json();
        String username = str(body, "username");
        String password = str(body, "password");
        synchronized (backend) {
            if (intOf(body, "step") == 1) {
                if (!backend.accounts.checkPassword(username, password)) return Reply.fail("Wrong current password");
                JsonObject code = issueCode("change", username, username, false);
                JsonObject answer = new JsonObject();
                answer.addProperty("step", 1);
                answer.addProperty("username", username);
                answer.addProperty("code", str(code, "code"));
                return Reply.object(answer);
            }
            if (password.isEmpty()) return Reply.fail("Enter a password");
            JsonObject code = checkCode("change", username, str(body, "code"));
            if (code.has("failure")) return Reply.fail(str(code, "failure"));
            backend.data.getAsJsonArray(CODES).remove(code);
            backend.accounts.setPassword(username, password);
            JsonObject answer = new JsonObject();
            answer.addProperty("step", 2);
            answer.addProperty("username", username);
            return Reply.object(answer);
        }
    }

    // ---- profile ----

    /** ?username= : that user's profile, as a list of one (none for an unknown user). */
    private Object info(Req req) {
        JsonObject user = backend.accounts.users.get(req.q("username", ""));
        List<JsonObject> list = new ArrayList<>();
        if (user != null) list.add(publicUser(user));
        return Reply.list(list);
    }

    /** Multipart: part "json" (User: the name) and the optional photo part "photoUrl". */
    private Object update(Req req) {
        JsonObject user = req.requireUser();
        Map<String, byte[]> parts = req.parts();
        byte[] json = parts.get("json");
        if (json == null) return Reply.fail("No profile data");
        JsonObject edit = new com.google.gson.JsonParser().parse(new String(json, java.nio.charset.StandardCharsets.UTF_8))
                .getAsJsonObject();
        String name = str(edit, "name").trim();
        if (name.isEmpty()) return Reply.fail("Enter a name");
        synchronized (backend) {
            user.addProperty("name", name);
            byte[] photo = parts.get("photoUrl");
            if (photo != null && photo.length > 0) {
                String file = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                photos.put(file, photo);
                user.addProperty("photoThumbUrl", backend.url() + "mobile/user/photo/" + file);
            }
            return Reply.list(Collections.singletonList(publicUser(user)));
        }
    }

    // ---- likes ----

    /**
     * ?offset&limit&type : the signed-in user's liked products of that type (all types when none),
     * newest like first, from the likes that ProductRoutes keeps (data "likes": {username, productId}).
     */
    private Object likedList(Req req) {
        String username = str(req.requireUser(), "username");
        String type = req.q("type", "");
        List<JsonObject> liked = new ArrayList<>();
        synchronized (backend) {
            if (backend.data.has("likes")) {
                for (JsonElement e : backend.data.getAsJsonArray("likes")) {
                    JsonObject like = e.getAsJsonObject();
                    if (!username.equals(str(like, "username"))) continue;
                    JsonObject product = ProductRoutes.findProduct(backend, str(like, "productId"));
                    if (product == null || !type.isEmpty() && !type.equals(str(product, "type"))) continue;
                    JsonObject copy = product.deepCopy();
                    copy.addProperty("isLiked", true);
                    liked.add(0, copy);
                }
            }
        }
        return Reply.page(liked, req.qInt("offset", 0), req.qInt("limit", 20));
    }

    // ---- helpers ----

    /** The account whose username, phone or e-mail is the login, or null. */
    private JsonObject findUser(String login) {
        if (login == null || login.isEmpty()) return null;
        JsonObject user = backend.accounts.users.get(login);
        if (user != null) return user;
        String phone = phoneKey(login);
        for (JsonObject u : backend.accounts.users.values()) {
            if (!phone.isEmpty() && phone.equals(phoneKey(str(u, "phone"))) || login.equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    /** A phone as the app types it (8 digits): "+993 65 111111" and "65111111" are the same; "" when not a phone. */
    private static String phoneKey(String phone) {
        String digits = phone.replaceAll("[\\s+()-]", "");
        if (digits.length() == 11 && digits.startsWith("993")) digits = digits.substring(3);
        return validPhone(digits) ? digits : "";
    }

    private JsonObject newUser(String username, String phone, String email) {
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("name", "");
        user.addProperty("phone", phone);
        user.addProperty("email", email);
        JsonArray roles = new JsonArray();
        roles.add("ROLE_USER");
        user.add("roles", roles);
        return user;
    }

    /** LoginResponse is the whole body, not wrapped in data. */
    private Reply loginResponse(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("username", str(user, "username"));
        o.add("roles", user.has("roles") ? user.get("roles").deepCopy() : new JsonArray());
        o.addProperty("token_type", "Bearer");
        o.addProperty("access_token", backend.accounts.issueToken(str(user, "username")));
        return Reply.json(200, o);
    }

    /** The User the code requests answer with. */
    private static JsonObject answer(String username, boolean newUser, String smsPhone, String password) {
        JsonObject o = new JsonObject();
        o.addProperty("username", username);
        o.addProperty("newUser", newUser);
        o.addProperty("smsPhone", smsPhone);
        o.addProperty("password", password);
        return o;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        return o;
    }

    /** A new code for this purpose and address (replacing an older one); sent to the outbox when send. */
    private JsonObject issueCode(String purpose, String to, String username, boolean send) {
        JsonArray codes = backend.data.getAsJsonArray(CODES);
        for (Iterator<JsonElement> it = codes.iterator(); it.hasNext(); ) {
            JsonObject c = it.next().getAsJsonObject();
            if (purpose.equals(str(c, "purpose")) && to.equalsIgnoreCase(str(c, "to"))) it.remove();
        }
        JsonObject c = new JsonObject();
        c.addProperty("purpose", purpose);
        c.addProperty("to", to);
        c.addProperty("username", username);
        c.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        c.addProperty("expiresAt", System.currentTimeMillis() + CODE_TTL);
        codes.add(c);
        if (send) backend.outbox.add(to + ": Your code is " + str(c, "code"));
        return c;
    }

    /** The code entry when the code is right and alive; otherwise an object with "failure". */
    private JsonObject checkCode(String purpose, String to, String code) {
        for (JsonElement e : backend.data.getAsJsonArray(CODES)) {
            JsonObject c = e.getAsJsonObject();
            if (purpose.equals(str(c, "purpose")) && to.equalsIgnoreCase(str(c, "to"))) {
                JsonObject failure = new JsonObject();
                if (!str(c, "code").equals(code == null ? "" : code.trim())) {
                    failure.addProperty("failure", "Wrong code");
                } else if (expired(c)) {
                    failure.addProperty("failure", "The code has expired");
                } else {
                    return c;
                }
                return failure;
            }
        }
        JsonObject failure = new JsonObject();
        failure.addProperty("failure", "Wrong code");
        return failure;
    }

    private static boolean expired(JsonObject code) {
        return code.get("expiresAt").getAsLong() <= System.currentTimeMillis();
    }

    private static boolean validPhone(String phone) {
        return phone.matches("[1-6][0-9]{7}");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
