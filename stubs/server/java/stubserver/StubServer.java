package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hello.callerid.application.helpers.encryption.AES256Cipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's server (the real one can't be had): answers every ServicesApi method on
 * 127.0.0.1 from its own in-memory store, loaded from a JSON data file (format in the README,
 * example in stubs/server/example-data.json). It reads the AES payload as AES256Cipher writes it,
 * knows users by their "Authorization: Bearer" token, and answers errors with the HTTP status
 * equal to the body's code: {"code": ..., "msg": ...}.
 */
public final class StubServer {

    static final int MAX_ADDED_PER_CONTACT = 3; // names, and e-mails, one user may give one contact
    /** Avatar colours (white initials read on each) for users and contacts whose data names none. */
    static final String[] AVATAR_COLORS = {"#1E88E5", "#43A047", "#E53935", "#8E24AA", "#F4511E", "#00897B"};

    private final Gson gson = new Gson();
    private final JsonArray users, contacts, messages, notifications, history, businessTypes, professions;
    private final JsonArray subscriptions, playPurchases; // the plans; the store's record of its orders
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> mails = new HashMap<>(); // the last mail to each address
    private int nextId = 1000;
    private String language = ""; // the current request's Accept-Language
    private HttpServer http;

    /** A server whose store is the given data (JSON text), reading payloads with the app's key. */
    public StubServer(String dataJson) {
        JsonObject data = JsonParser.parseString(dataJson).getAsJsonObject();
        users = array(data, "users");
        contacts = array(data, "contacts");
        messages = array(data, "messages");
        notifications = array(data, "notifications");
        history = array(data, "history");
        businessTypes = array(data, "business_types");
        subscriptions = array(data, "subscriptions");
        playPurchases = array(data, "play_purchases");
        professions = array(data, "professions");
        for (JsonElement e : contacts) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("e164")) setNumber(c, parse(str(c, "number"), str(c, "iso_code")));
            for (JsonElement n : array(c, "names")) {
                JsonObject name = n.getAsJsonObject();
                if (!name.has("id")) name.addProperty("id", nextId++);
                array(name, "by");
            }
            array(c, "spammed_by");
            array(c, "not_spam_by");
        }
        for (JsonElement h : history)
            if (!h.getAsJsonObject().has("id")) h.getAsJsonObject().addProperty("id", nextId++);
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port, see getPort()). */
    public synchronized StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for the app's base-URL setting (PrefsManager.baseApiUrl). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The last mail "sent" to the address (no mail server here: it is kept, and printed). */
    public synchronized String lastMailTo(String email) {
        return mails.get(email);
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs by itself: {@code StubServer <port> <data.json>}. */
    public static void main(String[] args) throws IOException {
        String data = Files.readString(Path.of(args.length > 1 ? args[1] : "stubs/server/example-data.json"));
        StubServer server = new StubServer(data).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in listening at " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    /** An error answer: HTTP status and body code alike. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject body;
        byte[] raw = null;
        String type = "application/json";
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/public/images/") && images.containsKey(path)) {
                raw = images.get(path);
                type = java.util.Objects.requireNonNullElse(java.net.URLConnection.guessContentTypeFromName(path), "application/octet-stream");
                body = null;
            } else {
                body = route(path, ex);
            }
        } catch (Failure f) {
            status = f.code;
            body = status(f.code, f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = status(400, "Bad request: " + e.getMessage());
        }
        if (raw == null) raw = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, raw.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw);
        }
    }

    private JsonObject route(String path, HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) throw new Failure(404, "Not found");
        byte[] request = ex.getRequestBody().readAllBytes();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String acceptLanguage = ex.getRequestHeaders().getFirst("Accept-Language");
        language = acceptLanguage == null ? "" : acceptLanguage.split("[-_,;]")[0].trim();
        Map<String, byte[]> parts = contentType.startsWith("multipart/")
                ? multipart(request, contentType) : form(request);
        JsonObject p = parts.containsKey("payload")
                ? decrypt(new String(parts.get("payload"), StandardCharsets.UTF_8)) : new JsonObject();
        switch (path) { // before a session
            case "/api/auth/check-email": return checkEmail(p);
            case "/api/auth/google": return socialLogin(p, "google");
            case "/api/auth/facebook": return socialLogin(p, "facebook");
            case "/api/auth/login": return login(p);
            case "/api/auth/register": return register(p);
            case "/api/auth/forget-password": return forgetPassword(p);
        }
        JsonObject user = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
        switch (path) {
            case "/api/search/number": return searchByNumber(user, p);
            case "/api/search/name": return searchByName(user, p);
            case "/api/search/email": return searchByEmail(user, p);
            case "/api/contacts/details": return ok("", "contact", contactView(visibleContact(user, integer(p, "id")), user));
            case "/api/contacts/names": return addName(user, p);
            case "/api/contacts/emails": return addEmail(user, p);
            case "/api/contacts/spam": return reportSpam(user, p);
            case "/api/contacts/not-spam": return notSpam(user, p);
            case "/api/contacts/translate": return translate(user, p);
            case "/api/history": return addToHistory(user, p);
            case "/api/user/profile": return updateProfile(user, p, parts);
            case "/api/user/personal": return switchToPersonal(user);
            case "/api/messages": return truthMessages(user, p);
            case "/api/messages/delete": return deleteMessage(user, p);
            case "/api/messages/seen": return seenMessages(user);
            case "/api/messages/receiving": return toggleReceiving(user);
            case "/api/user": return ok("", "user", userView(user));
            case "/api/history/list": return historyList(user, p);
            case "/api/history/delete": return deleteHistory(user, p);
            case "/api/history/clear": return clearHistory(user);
            case "/api/contacts/tag": return tagContacts(user, p);
            case "/api/subscriptions": return subscriptions(user);
            case "/api/subscriptions/purchase": return purchase(user, p);
            case "/api/subscriptions/restore": return restore(user);
            case "/api/contacts/hide": return hideNumber(user, p);
            case "/api/contacts/spam/id": return addToSpam(user, p);
            case "/api/contacts/names/suggest": return suggestName(user, p);
            case "/api/user/business": return requestBusiness(user, p, parts);
            case "/api/business-types": return list(businessTypes);
            case "/api/professions": return list(professions);
            case "/api/auth/logout": return logout(user);
            case "/api/user/deactivate": return deactivate(user);
            case "/api/user/password": return changePassword(user, p);
            case "/api/user/email/send-code": return sendEmailCode(user);
            case "/api/user/email/verify": return verifyEmail(user, p);
            case "/api/notifications": return notificationsList(user, p);
            case "/api/notifications/delete": return deleteNotification(user, p);
            case "/api/notifications/seen": return seenNotification(user, p);
            case "/api/notifications/clear": return clearNotifications(user);
            case "/api/messages/send": return sendMessage(user, p);
            default: throw new Failure(404, "Not found");
        }
    }

    private JsonObject authenticate(String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring(7).trim() : "";
        JsonObject user = find(users, u -> !token.isEmpty() && token.equals(str(u, "token")));
        if (user == null) throw new Failure(401, "Unauthenticated");
        if (user.has("active") && !user.get("active").getAsBoolean())
            throw new Failure(405, "Your account is deactivated");
        return user;
    }

    /** The payload: Base64 of a 16-byte IV and the AES-256-CBC cipher text of the JSON parameters. */
    private JsonObject decrypt(String payload) {
        try {
            byte[] all = Base64.getDecoder().decode(payload.trim());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES256Cipher.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Arrays.copyOf(all, 16)));
            byte[] json = cipher.doFinal(all, 16, all.length - 16);
            return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Failure(400, "The payload can't be read");
        }
    }

    private static Map<String, byte[]> form(byte[] request) {
        Map<String, byte[]> fields = new HashMap<>();
        for (String pair : new String(request, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** multipart/form-data parts by name; a file part's name is also kept under name + ".filename". */
    private static Map<String, byte[]> multipart(byte[] request, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] boundary = ("--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"))
                .getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(request, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2; // past the boundary and its CRLF
            int next = indexOf(request, boundary, start);
            if (next < 0) break;
            int headersEnd = indexOf(request, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(request, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            parts.put(name, Arrays.copyOfRange(request, headersEnd + 4, next - 2));
            if (headers.contains("filename=\""))
                parts.put(name + ".filename", headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
                        .getBytes(StandardCharsets.UTF_8));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------------------------------
    // Search and contacts

    private JsonObject searchByNumber(JsonObject user, JsonObject p) {
        requireVerifiedEmail(user);
        Phonenumber.PhoneNumber number = parse(str(p, "contact"), str(p, "iso_code"));
        if (number == null || !PhoneNumberUtil.getInstance().isValidNumber(number))
            throw new Failure(422, "The phone number is not valid");
        JsonObject contact = contactOf(number);
        if (contact != null && hiddenFrom(contact, user)) throw new Failure(423, "This number is hidden");
        return page(contact == null ? List.of() : List.of(contact), user, p);
    }

    private JsonObject searchByName(JsonObject user, JsonObject p) {
        requireVerifiedEmail(user);
        String name = str(p, "name").trim().toLowerCase(Locale.ROOT);
        String iso = str(p, "iso_code");
        if (name.isEmpty()) throw new Failure(422, "Write a name to search for");
        return page(filter(contacts, c -> (iso.isEmpty() || iso.equalsIgnoreCase(str(c, "iso_code")))
                && stream(array(c, "names")).anyMatch(n -> str(n, "name").toLowerCase(Locale.ROOT).contains(name))), user, p);
    }

    private JsonObject searchByEmail(JsonObject user, JsonObject p) {
        requireVerifiedEmail(user);
        String email = str(p, "email").trim();
        return page(filter(contacts, c -> strings(array(c, "emails")).stream()
                .anyMatch(e -> e.equalsIgnoreCase(email))), user, p);
    }

    /** One page of results, the most named contacts first; hidden ones are marked is_hidden. */
    private JsonObject page(List<JsonObject> found, JsonObject user, JsonObject p) {
        int page = Math.max(1, p.has("page") ? integer(p, "page") : 1);
        int length = Math.max(1, p.has("length") ? integer(p, "length") : 20);
        JsonArray list = new JsonArray();
        found.stream()
                .sorted(Comparator.comparingInt((JsonObject c) -> -stream(array(c, "names"))
                        .mapToInt(n -> integer(n, "count")).max().orElse(0)).thenComparingInt(c -> integer(c, "id")))
                .skip((long) (page - 1) * length).limit(length)
                .forEach(c -> list.add(contactView(c, user)));
        JsonObject contactsPage = new JsonObject();
        contactsPage.add("data", list);
        return ok("", "contacts", contactsPage);
    }

    private void requireVerifiedEmail(JsonObject user) {
        if ("email".equals(str(user, "login_type")) && str(user, "email_verified_at").isEmpty())
            throw new Failure(406, "Verify your e-mail address first");
    }

    private boolean hiddenFrom(JsonObject contact, JsonObject user) {
        return integer(contact, "is_hidden") == 1 && integer(contact, "user_id") != integer(user, "id");
    }

    private JsonObject visibleContact(JsonObject user, int id) {
        JsonObject contact = find(contacts, c -> integer(c, "id") == id);
        if (contact == null) throw new Failure(404, "Contact not found");
        if (hiddenFrom(contact, user)) throw new Failure(423, "This number is hidden");
        return contact;
    }

    private JsonObject addName(JsonObject user, JsonObject p) {
        JsonObject contact = visibleContact(user, integer(p, "contact_id"));
        String name = str(p, "name").trim();
        if (name.isEmpty()) throw new Failure(400, "Write a name");
        int userId = integer(user, "id");
        JsonObject same = find(array(contact, "names"), n -> str(n, "name").equalsIgnoreCase(name));
        if (same != null && contains(array(same, "by"), userId)) return ok("The name is added", null, null);
        if (filter(array(contact, "names"), n -> contains(array(n, "by"), userId)).size() >= MAX_ADDED_PER_CONTACT)
            throw new Failure(422, "You reached the maximum of names for this contact");
        if (same == null) {
            same = new JsonObject();
            same.addProperty("id", nextId++);
            same.addProperty("name", name);
            same.addProperty("count", 0);
            same.addProperty("locale", language);
            same.add("by", new JsonArray());
            array(contact, "names").add(same);
        }
        same.addProperty("count", integer(same, "count") + 1);
        array(same, "by").add(userId);
        return ok("The name is added", null, null);
    }

    private JsonObject addEmail(JsonObject user, JsonObject p) {
        JsonObject contact = visibleContact(user, integer(p, "contact_id"));
        String email = str(p, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Failure(400, "The e-mail address is not valid");
        JsonArray added = array(contact, "emails_by_" + integer(user, "id"));
        if (strings(array(contact, "emails")).stream().anyMatch(e -> e.equalsIgnoreCase(email)))
            return ok("The e-mail is added", null, null);
        if (added.size() >= MAX_ADDED_PER_CONTACT)
            throw new Failure(422, "You reached the maximum of e-mails for this contact");
        array(contact, "emails").add(email);
        added.add(email);
        return ok("The e-mail is added", null, null);
    }

    /** Reports a number as spam; a number the store doesn't know becomes a contact. */
    private JsonObject reportSpam(JsonObject user, JsonObject p) {
        String raw = str(p, "contact");
        JsonObject own = find(contacts, c -> integer(c, "user_id") == integer(user, "id"));
        Phonenumber.PhoneNumber number = parse(raw, own == null ? "" : str(own, "iso_code"));
        if (number == null) throw new Failure(422, "The phone number is not valid");
        JsonObject contact = storedContact(number);
        int userId = integer(user, "id");
        remove(array(contact, "not_spam_by"), userId);
        if (!contains(array(contact, "spammed_by"), userId)) array(contact, "spammed_by").add(userId);
        return ok("The number is reported as spam", null, null);
    }

    /** type "delete": takes back the user's own spam report, or else counts the user's "not spam". */
    private JsonObject notSpam(JsonObject user, JsonObject p) {
        JsonObject contact = visibleContact(user, integer(p, "contact_id"));
        int userId = integer(user, "id");
        if (!"delete".equals(str(p, "type"))) throw new Failure(400, "Unknown type");
        if (!remove(array(contact, "spammed_by"), userId) && !contains(array(contact, "not_spam_by"), userId))
            array(contact, "not_spam_by").add(userId);
        return ok("The number is reported as not spam", null, null);
    }

    /** The contact's stored names in the asked language; costs a non-premium user a translate point. */
    private JsonObject translate(JsonObject user, JsonObject p) {
        JsonObject contact = visibleContact(user, integer(p, "contact_id"));
        String language = str(p, "locale").split("[-_]")[0];
        if (!bool(user, "is_user_premium")) {
            int points = integer(user, "translate_points");
            if (points <= 0) throw new Failure(403, "You have no translate points left");
            user.addProperty("translate_points", points - 1);
        }
        JsonArray names = new JsonArray();
        for (JsonObject n : filter(array(contact, "names"), n -> str(n, "locale").split("[-_]")[0].equalsIgnoreCase(language)))
            names.add(nameView(n));
        return ok("", "names", names);
    }

    private JsonObject addToHistory(JsonObject user, JsonObject p) {
        JsonObject contact = visibleContact(user, integer(p, "contact_id"));
        int userId = integer(user, "id");
        history.remove(find(history, h -> integer(h, "user_id") == userId && integer(h, "contact_id") == integer(contact, "id")));
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId++);
        entry.addProperty("user_id", userId);
        entry.addProperty("contact_id", integer(contact, "id"));
        entry.addProperty("created_at", now());
        history.add(entry);
        return ok("", null, null);
    }

    /** A contact as the viewer sees it: e-mails and social links only for premium viewers. */
    private JsonObject contactView(JsonObject c, JsonObject viewer) {
        boolean premium = viewer != null && bool(viewer, "is_user_premium");
        JsonObject v = new JsonObject();
        for (String k : new String[]{"e164", "international", "national", "iso_code", "hide_until", "carrier_name"})
            if (c.has(k)) v.add(k, c.get(k));
        v.addProperty("avatar_color", avatarColor(c));
        v.addProperty("id", integer(c, "id"));
        v.addProperty("country_id", integer(c, "country_id"));
        v.addProperty("created_at", str(c, "created_at"));
        v.addProperty("updated_at", str(c, "created_at"));
        v.addProperty("is_hidden", integer(c, "is_hidden"));
        if (c.has("carrier_type")) v.addProperty("carrier_type", integer(c, "carrier_type"));
        int spams = array(c, "spammed_by").size() - array(c, "not_spam_by").size();
        v.addProperty("spams_count", Math.max(0, spams));
        v.addProperty("spammed_by_user", viewer != null && contains(array(c, "spammed_by"), integer(viewer, "id")));
        JsonArray names = new JsonArray();
        for (JsonElement n : array(c, "names")) names.add(nameView(n.getAsJsonObject()));
        v.add("names", names);
        v.addProperty("names_count", names.size());
        JsonArray emails = new JsonArray();
        JsonArray stored = array(c, "emails");
        if (premium) for (int i = 0; i < stored.size(); i++) {
            JsonObject e = new JsonObject();
            e.addProperty("id", i + 1);
            e.add("email", stored.get(i));
            emails.add(e);
        }
        v.add("emails", emails);
        v.addProperty("emails_count", stored.size());
        JsonObject owner = find(users, u -> c.has("user_id") && integer(u, "id") == integer(c, "user_id"));
        JsonArray links = owner == null ? new JsonArray() : array(owner, "links");
        if (premium) v.add("links", links);
        v.addProperty("links_count", links.size());
        JsonArray slugs = new JsonArray();
        for (JsonElement l : links) slugs.add(str(l.getAsJsonObject(), "slug"));
        v.add("links_slug", slugs);
        if (owner != null) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "image_url", "business_status", "preference"})
                if (owner.has(k)) o.add(k, owner.get(k));
            v.add("user", o);
        }
        return v;
    }

    private static JsonObject nameView(JsonObject n) {
        JsonObject v = new JsonObject();
        v.addProperty("id", integer(n, "id"));
        v.addProperty("name", str(n, "name"));
        v.addProperty("count", integer(n, "count"));
        return v;
    }

    // ---------------------------------------------------------------------------------------
    // The signed-in user

    private JsonObject updateProfile(JsonObject user, JsonObject p, Map<String, byte[]> parts) {
        if (p.has("id_token")) verifyPhone(user, str(p, "id_token"));
        if (p.has("name") && str(p, "name").trim().isEmpty()) throw new Failure(400, "Write your name");
        for (String k : new String[]{"name", "email", "gender", "birthday"})
            if (p.has(k)) user.addProperty(k, str(p, k));
        if (p.has("profession_id")) user.addProperty("profession_id", integer(p, "profession_id"));
        if ("1".equals(str(p, "delete_image"))) user.remove("image_url");
        if (p.has("links")) user.add("links", JsonParser.parseString(str(p, "links")));
        if (p.has("location") || p.has("bio") || p.has("business_type_id") || p.has("lat") || p.has("lng")) {
            JsonObject pref = user.has("preference") ? user.getAsJsonObject("preference") : new JsonObject();
            for (String k : new String[]{"location", "bio", "lat", "lng", "iso_code"})
                if (p.has(k)) pref.addProperty(k, str(p, k));
            if (p.has("business_type_id")) {
                int typeId = integer(p, "business_type_id");
                pref.addProperty("business_type_id", typeId);
                JsonObject type = find(businessTypes, t -> integer(t, "id") == typeId);
                if (type != null) pref.addProperty("business_type_name", str(type, "name"));
            }
            user.add("preference", pref);
        }
        if (parts.containsKey("image")) {
            String file = new String(parts.getOrDefault("image.filename", new byte[0]), StandardCharsets.UTF_8);
            String path = "/public/images/users/" + integer(user, "id") + "-" + (nextId++)
                    + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
            images.put(path, parts.get("image"));
            user.addProperty("image_url", getBaseUrl() + path.substring(1));
        }
        return ok("The profile is updated", "user", userView(user));
    }

    /**
     * Phone verification: the id token is a JWT whose payload's phone_number claim is the user's
     * number (read, not checked: the stand-in has no key to check it with).
     */
    private void verifyPhone(JsonObject user, String idToken) {
        Phonenumber.PhoneNumber number;
        try {
            String claims = new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1]), StandardCharsets.UTF_8);
            number = parse(str(JsonParser.parseString(claims).getAsJsonObject(), "phone_number"), "");
        } catch (RuntimeException e) {
            number = null;
        }
        if (number == null) throw new Failure(422, "The phone number can't be verified");
        JsonObject contact = storedContact(number);
        for (JsonElement c : contacts)
            if (integer(c.getAsJsonObject(), "user_id") == integer(user, "id")) c.getAsJsonObject().remove("user_id");
        contact.addProperty("user_id", integer(user, "id"));
    }

    private JsonObject switchToPersonal(JsonObject user) {
        if (!"accepted".equals(str(user, "business_status"))) throw new Failure(400, "This is not a business account");
        user.remove("business_status");
        user.remove("preference");
        return ok("Switched to a personal account", "user", userView(user));
    }

    /** The signed-in user as the app stores it, with its own number and unseen counts. */
    private JsonObject userView(JsonObject u) {
        int id = integer(u, "id");
        JsonObject v = u.deepCopy();
        v.remove("token");
        v.remove("password");
        v.remove("active");
        v.remove("translate_points");
        v.remove("email_code");
        JsonObject own = find(contacts, c -> integer(c, "user_id") == id);
        if (own != null) {
            JsonObject contact = contactView(own, u);
            contact.remove("user");
            v.add("contact", contact);
        }
        v.addProperty("messages_count", filter(messages, m -> integer(m, "to_user_id") == id && !bool(m, "seen")).size());
        v.addProperty("notifications_count", filter(notifications, n -> integer(n, "user_id") == id && !bool(n, "seen")).size());
        if (!u.has("messages_link")) v.addProperty("messages_link", getBaseUrl() + "truth/" + id);
        if (!u.has("is_receiving_messages_enabled")) v.addProperty("is_receiving_messages_enabled", true);
        return v;
    }

    // ---------------------------------------------------------------------------------------
    // Truth messages

    private JsonObject truthMessages(JsonObject user, JsonObject p) {
        int id = integer(user, "id");
        String key = "sending".equals(str(p, "type")) ? "from_user_id" : "to_user_id";
        int page = Math.max(1, p.has("page") ? integer(p, "page") : 1);
        int length = Math.max(1, p.has("length") ? integer(p, "length") : 20);
        JsonArray list = new JsonArray();
        filter(messages, m -> integer(m, key) == id).stream()
                .sorted(Comparator.comparingInt((JsonObject m) -> -integer(m, "id")))
                .skip((long) (page - 1) * length).limit(length)
                .forEach(m -> {
                    JsonObject v = new JsonObject();
                    v.addProperty("id", integer(m, "id"));
                    v.addProperty("message", str(m, "message"));
                    v.addProperty("created_at", str(m, "created_at"));
                    v.addProperty("seen", bool(m, "seen"));
                    list.add(v);
                });
        JsonObject answer = status(200, "");
        answer.add("data", list);
        return answer;
    }

    /** Deletes one message ({"id"}) the user sent or received. */
    private JsonObject deleteMessage(JsonObject user, JsonObject p) {
        int id = integer(user, "id");
        JsonObject gone = find(messages, m -> integer(m, "id") == integer(p, "id")
                && (integer(m, "to_user_id") == id || integer(m, "from_user_id") == id));
        if (gone == null) throw new Failure(404, "Message not found");
        messages.remove(gone);
        return ok("The message is deleted", null, null);
    }

    /** Marks every message the user received as seen (the app asks with {"all": true}). */
    private JsonObject seenMessages(JsonObject user) {
        int id = integer(user, "id");
        for (JsonObject m : filter(messages, m -> integer(m, "to_user_id") == id)) m.addProperty("seen", true);
        return ok("", null, null);
    }

    private JsonObject toggleReceiving(JsonObject user) {
        boolean enabled = !user.has("is_receiving_messages_enabled") || bool(user, "is_receiving_messages_enabled");
        user.addProperty("is_receiving_messages_enabled", !enabled);
        return ok(enabled ? "Receiving messages is off" : "Receiving messages is on", null, null);
    }

    // ---------------------------------------------------------------------------------------
    // Logging in

    private JsonObject accountOf(String email) {
        return email.isEmpty() ? null : find(users, u -> email.equalsIgnoreCase(str(u, "email")));
    }

    /** Whether the e-mail ({"email"}) has an account, and who and of which login type it is. */
    private JsonObject checkEmail(JsonObject p) {
        JsonObject user = accountOf(str(p, "email"));
        JsonObject data = user == null ? new JsonObject() : accountView(user);
        data.addProperty("is_exists", user != null);
        JsonObject answer = status(200, "");
        answer.add("data", data);
        return answer;
    }

    /** An account as a log-in screen shows it: login type, e-mail, name, photo, avatar colour. */
    private JsonObject accountView(JsonObject u) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"login_type", "email", "name"}) v.addProperty(k, str(u, k));
        v.addProperty("user_photo", str(u, "image_url"));
        JsonObject own = find(contacts, c -> integer(c, "user_id") == integer(u, "id"));
        v.addProperty("avatar_color", avatarColor(own != null ? own : u));
        return v;
    }

    /** The avatar colour the data names, or one picked by id: the app tints every avatar with it. */
    private static String avatarColor(JsonObject o) {
        String color = str(o, "avatar_color");
        return color.isEmpty() ? AVATAR_COLORS[integer(o, "id") % AVATAR_COLORS.length] : color;
    }

    /**
     * Log-in with a Google ({"token", "social_id", "email"}) or Facebook ({"token", "email"})
     * account. The stand-in can't ask the provider about the token: it takes the account id and
     * e-mail as sent. An e-mail that an account of another login type holds answers that account
     * (no session); an unknown one gets a new account.
     */
    private JsonObject socialLogin(JsonObject p, String type) {
        String socialId = str(p, "social_id"), email = str(p, "email");
        if (socialId.isEmpty() && email.isEmpty()) throw new Failure(422, "The account gives no id or e-mail");
        JsonObject user = find(users, u -> type.equals(str(u, "login_type")) && (socialId.isEmpty()
                ? email.equalsIgnoreCase(str(u, "email")) : socialId.equals(str(u, "social_id"))));
        if (user == null) {
            JsonObject other = accountOf(email);
            if (other != null) {
                JsonObject answer = status(200, "");
                answer.add("data", accountView(other));
                return answer;
            }
            user = newUser(type, email, "");
            if (!socialId.isEmpty()) user.addProperty("social_id", socialId);
        }
        return session(user);
    }

    /** E-mail log-in ({"email", "password"}); 422 when no e-mail account has both. */
    private JsonObject login(JsonObject p) {
        JsonObject user = find(users, u -> "email".equals(str(u, "login_type"))
                && str(p, "email").equalsIgnoreCase(str(u, "email"))
                && !str(u, "password").isEmpty() && str(p, "password").equals(str(u, "password")));
        if (user == null) throw new Failure(422, "Wrong e-mail or password");
        return session(user);
    }

    /** A new e-mail account ({"email", "name", "password"}), its e-mail not verified yet. */
    private JsonObject register(JsonObject p) {
        if (accountOf(str(p, "email")) != null) throw new Failure(409, "This e-mail already has an account");
        JsonObject user = newUser("email", str(p, "email"), str(p, "name"));
        user.addProperty("password", str(p, "password"));
        return session(user);
    }

    /** A password reset for an e-mail account ({"email"}), noted on it (the stand-in sends no mail). */
    private JsonObject forgetPassword(JsonObject p) {
        JsonObject user = accountOf(str(p, "email"));
        if (user == null || !"email".equals(str(user, "login_type"))) throw new Failure(404, "No e-mail account has this address");
        user.addProperty("password_reset_at", now());
        return ok("We have sent a link to reset your password to " + str(user, "email"), null, null);
    }

    /** A user's name is "user_" + id until the profile is completed. */
    private JsonObject newUser(String type, String email, String name) {
        JsonObject u = new JsonObject();
        int id = nextId++;
        u.addProperty("id", id);
        u.addProperty("name", name.isEmpty() ? "user_" + id : name);
        if (!email.isEmpty()) u.addProperty("email", email);
        u.addProperty("login_type", type);
        u.addProperty("created_at", now());
        users.add(u);
        return u;
    }

    /** The user's session: its token (made on the first log-in), the user, and whether the profile is still to complete. */
    private JsonObject session(JsonObject user) {
        if (user.has("active") && !bool(user, "active")) throw new Failure(405, "Your account is deactivated");
        if (str(user, "token").isEmpty()) user.addProperty("token", java.util.UUID.randomUUID().toString());
        JsonObject data = new JsonObject();
        data.addProperty("token", str(user, "token"));
        data.add("user", userView(user));
        data.addProperty("complete_profile", str(user, "name").startsWith("user_"));
        JsonObject answer = status(200, "");
        answer.add("data", data);
        return answer;
    }

    // ---------------------------------------------------------------------------------------
    // Search history and quick tagging

    /** The user's searches by day ("date"), newest first; a page holds "length" days. */
    private JsonObject historyList(JsonObject user, JsonObject p) {
        int page = Math.max(1, p.has("page") ? integer(p, "page") : 1);
        int length = Math.max(1, p.has("length") ? integer(p, "length") : 10);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        filter(history, h -> integer(h, "user_id") == integer(user, "id")).stream()
                .sorted(Comparator.comparing((JsonObject h) -> str(h, "created_at"))
                        .thenComparingInt(h -> integer(h, "id")).reversed())
                .forEach(h -> {
                    JsonObject contact = find(contacts, c -> integer(c, "id") == integer(h, "contact_id"));
                    if (contact == null) return;
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", integer(h, "id"));
                    entry.add("contact", contactView(contact, user));
                    days.computeIfAbsent(str(h, "created_at").split(" ")[0], d -> new JsonArray()).add(entry);
                });
        JsonArray list = new JsonArray();
        days.entrySet().stream().skip((long) (page - 1) * length).limit(length).forEach(d -> {
            JsonObject day = new JsonObject();
            day.addProperty("date", d.getKey());
            day.add("contacts", d.getValue());
            list.add(day);
        });
        JsonObject answer = status(200, "");
        answer.add("data", list);
        return answer;
    }

    /** Deletes the user's history entries {"ids": [...]}. */
    private JsonObject deleteHistory(JsonObject user, JsonObject p) {
        List<JsonObject> gone = filter(history, h -> integer(h, "user_id") == integer(user, "id")
                && contains(array(p, "ids"), integer(h, "id")));
        if (gone.isEmpty()) throw new Failure(404, "Search not found in the history");
        gone.forEach(history::remove);
        return ok("The search is deleted from the history", null, null);
    }

    private JsonObject clearHistory(JsonObject user) {
        filter(history, h -> integer(h, "user_id") == integer(user, "id")).forEach(history::remove);
        return ok("The history is cleared", null, null);
    }

    /**
     * Quick tagging: each {"number", "name"} of the user's phone book (numbers read in "iso_code")
     * adds that name to the number, as addName does; a number that isn't valid, or a name addName
     * refuses, is left out.
     */
    private JsonObject tagContacts(JsonObject user, JsonObject p) {
        int tagged = 0;
        for (JsonElement e : array(p, "contacts")) {
            JsonObject c = e.getAsJsonObject();
            Phonenumber.PhoneNumber number = parse(str(c, "number"), str(p, "iso_code"));
            if (number == null || !PhoneNumberUtil.getInstance().isValidNumber(number)) continue;
            JsonObject name = new JsonObject();
            name.addProperty("contact_id", integer(storedContact(number), "id"));
            name.addProperty("name", str(c, "name"));
            try {
                addName(user, name);
                tagged++;
            } catch (Failure refused) {
                // hidden, nameless or already named three times by this user
            }
        }
        return ok("Names added: " + tagged, null, null);
    }

    // ---------------------------------------------------------------------------------------
    // Plans and purchases. The store (Google Play) can't be asked here: a purchase token counts
    // only when the data's "play_purchases" holds the store's record of it for that product.

    /** The plans, and the user's offer while it runs. */
    private JsonObject subscriptions(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("subscriptions", subscriptions);
        if (user.has("banner") && str(user.getAsJsonObject("banner"), "expiry_date").compareTo(now()) > 0)
            data.add("banner", user.get("banner"));
        JsonObject answer = status(200, "");
        answer.add("data", data);
        return answer;
    }

    /** A bought plan makes the user premium; the hide service is spent by api/contacts/hide. */
    private JsonObject purchase(JsonObject user, JsonObject p) {
        JsonObject plan = product(user, str(p, "product_id"));
        storeOrder(user, str(p, "purchase_token"), str(p, "product_id"));
        return purchased(user, plan, "Your purchase is confirmed");
    }

    /** The user's own store order of a plan, if the store has one, makes the user premium again. */
    private JsonObject restore(JsonObject user) {
        JsonObject order = find(playPurchases, o -> integer(o, "user_id") == integer(user, "id")
                && integer(product(user, str(o, "product_id")), "is_hide_service") == 0);
        if (order == null) throw new Failure(404, "There is no subscription to restore");
        return purchased(user, product(user, str(order, "product_id")), "Your subscription is restored");
    }

    private JsonObject purchased(JsonObject user, JsonObject plan, String msg) {
        boolean hide = integer(plan, "is_hide_service") != 0;
        if (!hide) {
            user.addProperty("is_user_premium", true);
            user.add("subscription_to", plan);
            user.remove("banner");
        }
        JsonObject data = new JsonObject();
        data.add("user", userView(user));
        data.addProperty("is_hide_service", hide ? 1 : 0);
        JsonObject answer = status(200, msg);
        answer.add("data", data);
        return answer;
    }

    /** Hides a number from search with a bought hide service; one purchase hides one number. */
    private JsonObject hideNumber(JsonObject user, JsonObject p) {
        String productId = str(p, "product_id");
        if (integer(product(user, productId), "is_hide_service") == 0)
            throw new Failure(422, "This product does not hide numbers");
        JsonObject order = storeOrder(user, str(p, "purchase_token"), productId);
        Phonenumber.PhoneNumber number = parse(str(p, "contact"), str(p, "iso_code"));
        if (number == null) throw new Failure(422, "The phone number is not valid");
        JsonObject contact = storedContact(number);
        if (order.has("contact_id") && integer(order, "contact_id") != integer(contact, "id"))
            throw new Failure(422, "This purchase has hidden another number");
        if (integer(contact, "is_hidden") == 1) throw new Failure(409, "This number is already hidden");
        order.addProperty("contact_id", integer(contact, "id"));
        contact.addProperty("is_hidden", 1);
        return ok("The number is hidden", null, null);
    }

    /** A plan, or a product of the user's offer (a plan too). */
    private JsonObject product(JsonObject user, String productId) {
        JsonObject plan = find(subscriptions, s -> productId.equals(str(s, "product_id"))
                || productId.equals(str(s, "free_trial_product_id")));
        if (plan == null && user.has("banner"))
            plan = find(array(user.getAsJsonObject("banner"), "offers"), o -> productId.equals(str(o, "product_id")));
        if (plan == null) throw new Failure(422, "Unknown product");
        return plan;
    }

    /** The store's record of this purchase, now the user's; no record, or another user's, is refused. */
    private JsonObject storeOrder(JsonObject user, String token, String productId) {
        JsonObject order = find(playPurchases, o -> !token.isEmpty() && token.equals(str(o, "purchase_token"))
                && productId.equals(str(o, "product_id")));
        if (order == null) throw new Failure(422, "The store has no such purchase");
        if (order.has("user_id") && integer(order, "user_id") != integer(user, "id"))
            throw new Failure(422, "This purchase belongs to another account");
        order.addProperty("user_id", integer(user, "id"));
        return order;
    }

    // ---------------------------------------------------------------------------------------
    // The actions sheet and the name suggestion

    /** Reports a known contact as spam by its id. */
    private JsonObject addToSpam(JsonObject user, JsonObject p) {
        JsonObject contact = visibleContact(user, integer(p, "contact_id"));
        int userId = integer(user, "id");
        remove(array(contact, "not_spam_by"), userId);
        if (!contains(array(contact, "spammed_by"), userId)) array(contact, "spammed_by").add(userId);
        return ok("The number is reported as spam", null, null);
    }

    /** A suggested edit of a name counts as the user's name for that name's contact. */
    private JsonObject suggestName(JsonObject user, JsonObject p) {
        int nameId = integer(p, "name_id");
        JsonObject contact = find(contacts, c -> find(array(c, "names"), n -> integer(n, "id") == nameId) != null);
        if (contact == null) throw new Failure(404, "Name not found");
        p.addProperty("contact_id", integer(contact, "id"));
        return addName(user, p);
    }

    // ---------------------------------------------------------------------------------------
    // Business accounts and professions

    /**
     * A business account request from a user with a verified number: the details are stored as a
     * profile update would store them, and the request waits ("pending") for the server's review.
     */
    private JsonObject requestBusiness(JsonObject user, JsonObject p, Map<String, byte[]> parts) {
        if (find(contacts, c -> integer(c, "user_id") == integer(user, "id")) == null)
            throw new Failure(422, "Verify your phone number first");
        if (find(businessTypes, t -> integer(t, "id") == integer(p, "business_type_id")) == null)
            throw new Failure(400, "Choose a business type");
        for (String k : new String[]{"name", "email", "location", "bio"})
            if (str(p, k).trim().isEmpty()) throw new Failure(400, "Write the business's " + k);
        updateProfile(user, p, parts);
        user.addProperty("business_status", "pending");
        return ok("Your request is sent", "user", userView(user));
    }

    /** {"code": 200, "msg": "", "data": [...]}: a whole list of the store. */
    private static JsonObject list(JsonArray items) {
        JsonObject answer = status(200, "");
        answer.add("data", items);
        return answer;
    }

    // ---------------------------------------------------------------------------------------
    // E-mail verification

    /** Mails the user a new 6-digit code. */
    private JsonObject sendEmailCode(JsonObject user) {
        String email = str(user, "email");
        if (email.isEmpty()) throw new Failure(422, "The account has no e-mail address");
        String code = String.format(Locale.ROOT, "%06d", new java.security.SecureRandom().nextInt(1_000_000));
        user.addProperty("email_code", code);
        mails.put(email, "Your verification code is " + code);
        System.out.println("Mail to " + email + ": " + mails.get(email));
        return ok("We have sent a code to " + email, null, null);
    }

    private JsonObject verifyEmail(JsonObject user, JsonObject p) {
        if (str(user, "email_code").isEmpty() || !str(user, "email_code").equals(str(p, "code")))
            throw new Failure(422, "The code is wrong");
        user.remove("email_code");
        user.addProperty("email_verified_at", now());
        return ok("", "user", userView(user));
    }

    // ---------------------------------------------------------------------------------------
    // Helpers

    // ---------------------------------------------------------------------------------------
    // Settings: log-out, account deletion, password

    /** Ends the session: the token no longer opens it. */
    private JsonObject logout(JsonObject user) {
        user.remove("token");
        return ok("You are logged out", null, null);
    }

    /** Deletes (deactivates) the account: no log-in opens it again (405). */
    private JsonObject deactivate(JsonObject user) {
        user.addProperty("active", false);
        user.remove("token");
        return ok("Your account is deleted", null, null);
    }

    /** A new password ({"old_password", "password"}) for an e-mail account that gives its current one. */
    private JsonObject changePassword(JsonObject user, JsonObject p) {
        if (!"email".equals(str(user, "login_type")) || !str(p, "old_password").equals(str(user, "password")))
            throw new Failure(422, "The current password is wrong");
        if (str(p, "password").length() < 6) throw new Failure(422, "The password needs at least 6 characters");
        user.addProperty("password", str(p, "password"));
        return ok("Your password is changed", null, null);
    }

    // ---------------------------------------------------------------------------------------
    // Notifications, sending truth messages

    /** The user's notifications, newest first, a page ({"page", "length"}) at a time. */
    private JsonObject notificationsList(JsonObject user, JsonObject p) {
        int page = Math.max(1, p.has("page") ? integer(p, "page") : 1);
        int length = Math.max(1, p.has("length") ? integer(p, "length") : 20);
        JsonArray list = new JsonArray();
        filter(notifications, n -> integer(n, "user_id") == integer(user, "id")).stream()
                .sorted(Comparator.comparingInt((JsonObject n) -> -integer(n, "id")))
                .skip((long) (page - 1) * length).limit(length).forEach(list::add);
        JsonObject answer = status(200, "");
        answer.add("data", list);
        return answer;
    }

    private JsonObject ownNotification(JsonObject user, JsonObject p) {
        JsonObject n = find(notifications, x -> integer(x, "id") == integer(p, "id") && integer(x, "user_id") == integer(user, "id"));
        if (n == null) throw new Failure(404, "No such notification");
        return n;
    }

    private JsonObject deleteNotification(JsonObject user, JsonObject p) {
        notifications.remove(ownNotification(user, p));
        return ok("The notification is deleted", null, null);
    }

    private JsonObject seenNotification(JsonObject user, JsonObject p) {
        ownNotification(user, p).addProperty("seen", true);
        return ok("", null, null);
    }

    private JsonObject clearNotifications(JsonObject user) {
        for (JsonObject n : filter(notifications, n -> integer(n, "user_id") == integer(user, "id"))) notifications.remove(n);
        return ok("Your notifications are cleared", null, null);
    }

    /**
     * A truth message ({"set_by": "contact"|"email", "phone", "email", "iso_code", "message"}) to
     * the user who has that number or e-mail; 404 when no user has it, 422 when they don't receive
     * messages. The receiver gets a notification (type 9).
     */
    private JsonObject sendMessage(JsonObject user, JsonObject p) {
        String text = str(p, "message").trim();
        if (text.isEmpty() || text.length() > 300) throw new Failure(422, "The message needs 1 to 300 characters");
        JsonObject to;
        if ("email".equals(str(p, "set_by"))) {
            to = accountOf(str(p, "email"));
        } else {
            JsonObject contact = contactOf(parse(str(p, "phone"), str(p, "iso_code")));
            to = contact == null || !contact.has("user_id") ? null : find(users, u -> integer(u, "id") == integer(contact, "user_id"));
        }
        if (to == null) throw new Failure(404, "Nobody with this number or e-mail uses the app");
        if (to.has("is_receiving_messages_enabled") && !bool(to, "is_receiving_messages_enabled"))
            throw new Failure(422, "This user doesn't receive messages");
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("from_user_id", integer(user, "id"));
        m.addProperty("to_user_id", integer(to, "id"));
        m.addProperty("message", text);
        m.addProperty("created_at", now());
        m.addProperty("seen", false);
        messages.add(m);
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId++);
        n.addProperty("user_id", integer(to, "id"));
        n.addProperty("type", "9");
        n.addProperty("title", "A new message");
        n.addProperty("body", "Somebody told you the truth");
        n.addProperty("created_at", now());
        notifications.add(n);
        return ok("Your message is sent", null, null);
    }

    private static JsonObject status(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** {"code": 200, "msg": msg, "data": {name: value}} (no data when name is null). */
    private static JsonObject ok(String msg, String name, JsonElement value) {
        JsonObject answer = status(200, msg);
        if (name != null) {
            JsonObject data = new JsonObject();
            data.add(name, value);
            answer.add("data", data);
        }
        return answer;
    }

    private static Phonenumber.PhoneNumber parse(String number, String iso) {
        try {
            return PhoneNumberUtil.getInstance().parse(number, iso.toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            return null;
        }
    }

    /** The contact with this number, or null. */
    private JsonObject contactOf(Phonenumber.PhoneNumber number) {
        String e164 = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        return find(contacts, c -> e164.equals(str(c, "e164")));
    }

    /** The contact with this number; a number the store doesn't know becomes a new contact. */
    private JsonObject storedContact(Phonenumber.PhoneNumber number) {
        JsonObject contact = contactOf(number);
        if (contact == null) {
            contact = new JsonObject();
            contact.addProperty("id", nextId++);
            contact.addProperty("created_at", now());
            setNumber(contact, number);
            contacts.add(contact);
        }
        return contact;
    }

    private static void setNumber(JsonObject c, Phonenumber.PhoneNumber n) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        if (n == null) throw new IllegalArgumentException("A contact's number can't be read: " + c);
        c.addProperty("e164", util.format(n, PhoneNumberUtil.PhoneNumberFormat.E164));
        c.addProperty("international", util.format(n, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));
        c.addProperty("national", util.format(n, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
        c.addProperty("iso_code", String.valueOf(util.getRegionCodeForNumber(n)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static JsonArray array(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int integer(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? (int) Double.parseDouble(o.get(name).getAsString()) : 0;
    }

    private static boolean bool(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }

    private static java.util.stream.Stream<JsonObject> stream(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list.stream();
    }

    private static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsString());
        return list;
    }

    private static List<JsonObject> filter(JsonArray a, Predicate<JsonObject> p) {
        return stream(a).filter(p).collect(Collectors.toList());
    }

    private static JsonObject find(JsonArray a, Predicate<JsonObject> p) {
        return stream(a).filter(p).findFirst().orElse(null);
    }

    private static boolean contains(JsonArray a, int id) {
        for (JsonElement e : a) if (e.getAsInt() == id) return true;
        return false;
    }

    private static boolean remove(JsonArray a, int id) {
        for (int i = 0; i < a.size(); i++) if (a.get(i).getAsInt() == id) { a.remove(i); return true; }
        return false;
    }
}
