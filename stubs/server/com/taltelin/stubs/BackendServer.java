// Stand-in for the app's backend: a small JSON HTTP server on 127.0.0.1 (free port) serving bootstrap features, sign-in, account creation and store lookup from in-memory state loaded from stubs/data.
package com.taltelin.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern ZIP = Pattern.compile("\\d{5}");
    private static final int MAX_NEARBY_STORES = 5;

    private final HttpServer server;
    // All state below is touched only from the server's single dispatcher thread.
    private final JsonObject featureData;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final List<JsonObject> stores = new ArrayList<>();
    /** accessToken -> customerId of every session handed out by this server. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Cart and checkout endpoints (issue 6). */
    private final CartBackend cart;

    private BackendServer(Path dataDir) throws IOException {
        featureData = readJson(dataDir.resolve("features.json"));
        readJson(dataDir.resolve("accounts.json")).getAsJsonArray("accounts")
                .forEach(a -> accounts.add(a.getAsJsonObject()));
        readJson(dataDir.resolve("stores.json")).getAsJsonArray("stores")
                .forEach(s -> stores.add(s.getAsJsonObject()));
        cart = new CartBackend(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(Paths.get(System.getProperty("stubs.data", "stubs/data")));
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }

    // ---- routing ----

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonElement body;
        try {
            Reply reply = route(exchange);
            status = reply.status;
            body = reply.body;
        } catch (Failure failure) {
            status = failure.status;
            body = error(failure.code, failure.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error("INTERNAL_ERROR", String.valueOf(e));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/mobile/features")) {
            allow(method, "GET");
            return features(query(exchange));
        }
        if (path.equals("/auth/signin")) {
            allow(method, "POST");
            return signIn(requestBody(exchange));
        }
        if (path.equals("/auth/accounts")) {
            allow(method, "POST");
            return createAccount(requestBody(exchange));
        }
        if (path.equals("/stores")) {
            allow(method, "GET");
            return nearbyStores(query(exchange));
        }
        String[] parts = path.split("/");
        if (parts.length == 4 && parts[0].isEmpty() && parts[1].equals("stores")) {
            allow(method, "GET");
            return store(parts[2], parts[3]);
        }
        // ---- cart and checkout (CartBackend) ----
        CartBackend.Result cartReply = cart.route(exchange, query(exchange));
        if (cartReply != null) {
            return new Reply(cartReply.status, cartReply.body);
        }
        throw new Failure(404, "NOT_FOUND", "No endpoint at " + path + ".");
    }

    // ---- endpoints ----

    /** GET /mobile/features?banner=&division=&store= */
    private Reply features(Map<String, String> query) {
        if (isBlank(query.get("banner"))) {
            throw new Failure(400, "INVALID_REQUEST", "The banner parameter is required.");
        }
        Map<String, JsonObject> byKey = new LinkedHashMap<>();
        putFeatures(byKey, featureData.getAsJsonArray("features"));
        JsonObject overrides = featureData.getAsJsonObject("overrides");
        String division = query.get("division");
        String store = query.get("store");
        if (overrides != null && !isBlank(division)) {
            putFeatures(byKey, overrides.getAsJsonArray(division));
            if (!isBlank(store)) {
                putFeatures(byKey, overrides.getAsJsonArray(division + "/" + store));
            }
        }
        JsonArray features = new JsonArray();
        byKey.values().forEach(f -> features.add(f.deepCopy()));
        JsonObject response = new JsonObject();
        response.add("features", features);
        return new Reply(200, response);
    }

    /** POST /auth/signin {"email","password"} */
    private Reply signIn(JsonObject body) {
        String email = string(body, "email");
        String password = string(body, "password");
        if (isBlank(email) || password == null) {
            throw new Failure(400, "INVALID_REQUEST", "Email and password are required.");
        }
        JsonObject account = findAccount(email);
        if (account == null || !account.get("password").getAsString().equals(password)) {
            throw new Failure(401, "INVALID_CREDENTIALS", "The email or password is incorrect.");
        }
        return new Reply(200, session(account));
    }

    /** POST /auth/accounts {"email","password","firstName","lastName"} */
    private Reply createAccount(JsonObject body) {
        String email = string(body, "email");
        String password = string(body, "password");
        String firstName = string(body, "firstName");
        String lastName = string(body, "lastName");
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new Failure(400, "INVALID_EMAIL", "Enter a valid email address.");
        }
        if (password == null || password.length() < 8) {
            throw new Failure(400, "INVALID_PASSWORD", "The password must be at least 8 characters.");
        }
        if (isBlank(firstName) || isBlank(lastName)) {
            throw new Failure(400, "INVALID_NAME", "First and last name are required.");
        }
        if (findAccount(email) != null) {
            throw new Failure(409, "ACCOUNT_EXISTS", "An account with this email already exists.");
        }
        JsonObject account = new JsonObject();
        account.addProperty("customerId", "c-" + UUID.randomUUID());
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.addProperty("firstName", firstName.trim());
        account.addProperty("lastName", lastName.trim());
        accounts.add(account);
        return new Reply(201, session(account));
    }

    /** GET /stores?zip=NNNNN */
    private Reply nearbyStores(Map<String, String> query) {
        String zip = query.get("zip");
        if (zip == null || !ZIP.matcher(zip).matches()) {
            throw new Failure(400, "INVALID_ZIP", "The zip parameter must be 5 digits.");
        }
        int target = Integer.parseInt(zip);
        JsonArray found = new JsonArray();
        stores.stream()
                .sorted(Comparator.comparingInt(s -> Math.abs(zipOf(s) - target)))
                .limit(MAX_NEARBY_STORES)
                .forEach(s -> found.add(s.deepCopy()));
        JsonObject response = new JsonObject();
        response.add("stores", found);
        return new Reply(200, response);
    }

    /** GET /stores/{divisionNumber}/{storeNumber} */
    private Reply store(String divisionNumber, String storeNumber) {
        for (JsonObject s : stores) {
            if (s.get("divisionNumber").getAsString().equals(divisionNumber)
                    && s.get("storeNumber").getAsString().equals(storeNumber)) {
                return new Reply(200, s.deepCopy());
            }
        }
        throw new Failure(404, "STORE_NOT_FOUND", "No store " + storeNumber + " in division " + divisionNumber + ".");
    }

    // ---- helpers ----

    private JsonObject session(JsonObject account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account.get("customerId").getAsString());
        JsonObject response = new JsonObject();
        for (String field : new String[] {"customerId", "email", "firstName", "lastName"}) {
            response.add(field, account.get(field));
        }
        response.addProperty("accessToken", token);
        return response;
    }

    private JsonObject findAccount(String email) {
        String wanted = email.trim().toLowerCase(Locale.ROOT);
        for (JsonObject a : accounts) {
            if (a.get("email").getAsString().toLowerCase(Locale.ROOT).equals(wanted)) {
                return a;
            }
        }
        return null;
    }

    private static void putFeatures(Map<String, JsonObject> byKey, JsonArray features) {
        if (features != null) {
            features.forEach(f -> byKey.put(f.getAsJsonObject().get("key").getAsString(), f.getAsJsonObject()));
        }
    }

    private static int zipOf(JsonObject store) {
        return Integer.parseInt(store.getAsJsonObject("address").get("zipCode").getAsString());
    }

    private static void allow(String method, String expected) {
        if (!expected.equals(method)) {
            throw new Failure(405, "METHOD_NOT_ALLOWED", "Use " + expected + ".");
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JsonObject requestBody(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                return json.getAsJsonObject();
            }
        } catch (JsonParseException ignored) {
            // reported below
        }
        throw new Failure(400, "INVALID_REQUEST", "The request body must be a JSON object.");
    }

    /** The named member when it is a JSON string, else null. */
    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                ? value.getAsString() : null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("message", message);
        return error;
    }

    private static JsonObject readJson(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    private static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
