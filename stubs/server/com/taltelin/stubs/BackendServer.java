// Stand-in for the app's backend: a small JSON HTTP server on 127.0.0.1 (free port) serving bootstrap features, sign-in, account creation, store lookup, product searches and cart baskets from in-memory state loaded from stubs/data.
package com.taltelin.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
    private final List<JsonObject> products = new ArrayList<>();
    /** accessToken -> customerId of every session handed out by this server. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Basket type (FULFILLABLE, MODIFIABLE) -> the basket's items, in the order they were added. */
    private final Map<String, List<JsonObject>> baskets = new HashMap<>();
    /** Basket type -> the basket's id. */
    private final Map<String, String> basketIds = new HashMap<>();
    /** Cart and checkout endpoints (issue 6). */
    private final CartBackend cart;

    private BackendServer(Path dataDir) throws IOException {
        featureData = readJson(dataDir.resolve("features.json"));
        readJson(dataDir.resolve("accounts.json")).getAsJsonArray("accounts")
                .forEach(a -> accounts.add(a.getAsJsonObject()));
        readJson(dataDir.resolve("stores.json")).getAsJsonArray("stores")
                .forEach(s -> stores.add(s.getAsJsonObject()));
        readJson(dataDir.resolve("products.json")).getAsJsonArray("products")
                .forEach(p -> products.add(p.getAsJsonObject()));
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
        if (path.equals("/mobilecatalog/api/v3/products/predictive")) {
            allow(method, "GET");
            return predictiveProducts(query(exchange));
        }
        if (path.equals("/mobilecatalog/api/v2/products/category")) {
            allow(method, "GET");
            return categoryProducts(query(exchange));
        }
        if (path.equals("/mobilecart/api/v1/basket/sync")) {
            allow(method, "POST");
            return syncBasket(query(exchange), requestBody(exchange));
        }
        if (path.equals("/mobilecatalog/api/v1/products/validate")) {
            allow(method, "POST");
            return validateProducts(exchange);
        }
        if (path.startsWith("/mobilecatalog/api/v1/products/") && path.endsWith("/substitutions")) {
            allow(method, "GET");
            return substitutions(path.split("/")[5], query(exchange));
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

    /** GET /mobilecatalog/api/v3/products/predictive?banner=&division=&store=&term= */
    private Reply predictiveProducts(Map<String, String> query) {
        requireStore(query);
        String term = query.get("term");
        if (isBlank(term)) {
            throw new Failure(400, "INVALID_REQUEST", "The term parameter is required.");
        }
        String needle = term.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            if (product.get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(product);
            }
        }
        return new Reply(200, productPage(found, 0, found.size(), "predictive-" + needle));
    }

    /** GET /mobilecatalog/api/v2/products/category?store=&division=&banner=&start=&count=&taxonomy= */
    private Reply categoryProducts(Map<String, String> query) {
        requireStore(query);
        String taxonomy = query.get("taxonomy");
        if (isBlank(taxonomy)) {
            throw new Failure(400, "INVALID_REQUEST", "The taxonomy parameter is required.");
        }
        int start = number(query, "start");
        int count = number(query, "count");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            for (JsonElement id : product.getAsJsonArray("categoryIds")) {
                if (id.getAsString().equals(taxonomy)) {
                    found.add(product);
                    break;
                }
            }
        }
        return new Reply(200, productPage(found, start, count, "category-" + taxonomy));
    }

    private static void requireStore(Map<String, String> query) {
        if (isBlank(query.get("banner")) || isBlank(query.get("division")) || isBlank(query.get("store"))) {
            throw new Failure(400, "INVALID_REQUEST", "The banner, division and store parameters are required.");
        }
    }

    private static int number(Map<String, String> query, String name) {
        try {
            int value = Integer.parseInt(query.get(name));
            if (value >= 0) {
                return value;
            }
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new Failure(400, "INVALID_REQUEST", "The " + name + " parameter must be a number of 0 or more.");
    }

    /** The page of {@code matches} from {@code start}, at most {@code count} long, with the total count. */
    private static JsonObject productPage(List<JsonObject> matches, int start, int count, String searchId) {
        JsonArray page = new JsonArray();
        for (int i = start; i < matches.size() && i < start + count; i++) {
            page.add(matches.get(i).deepCopy());
        }
        JsonObject metaData = new JsonObject();
        metaData.addProperty("totalCount", matches.size());
        metaData.addProperty("id", searchId);
        JsonObject response = new JsonObject();
        response.add("metaData", metaData);
        response.add("products", page);
        return response;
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

    // ---- cart baskets and product validation ----

    /**
     * POST /mobilecart/api/v1/basket/sync?basketType= with {removeItems, updateItems, addItems}:
     * applies the removals, updates and adds (in that order) to the basket and returns it as
     * {basketId, items}. Items are known by itemId; an add of a product the basket already holds
     * for the same fulfillment sets that item's quantity.
     */
    private Reply syncBasket(Map<String, String> query, JsonObject body) {
        String basketType = query.get("basketType");
        if (!"FULFILLABLE".equals(basketType) && !"MODIFIABLE".equals(basketType)) {
            throw new Failure(400, "INVALID_REQUEST", "basketType must be FULFILLABLE or MODIFIABLE.");
        }
        List<JsonObject> basket = baskets.computeIfAbsent(basketType, t -> new ArrayList<>());
        String basketId = basketIds.computeIfAbsent(basketType, t -> UUID.randomUUID().toString());
        for (JsonObject item : syncItems(body, "removeItems")) {
            basket.remove(basketItem(basket, item));
        }
        for (JsonObject item : syncItems(body, "updateItems")) {
            JsonObject line = basketItem(basket, item);
            if (line == null) {
                throw new Failure(404, "ITEM_NOT_FOUND", "No basket item " + string(item, "itemId") + ".");
            }
            applySyncItem(line, item);
        }
        for (JsonObject item : syncItems(body, "addItems")) {
            JsonObject line = basketItem(basket, item);
            if (line == null) {
                line = newBasketItem(item);
                basket.add(line);
            }
            applySyncItem(line, item);
        }
        JsonArray items = new JsonArray();
        basket.forEach(line -> items.add(line.deepCopy()));
        JsonObject response = new JsonObject();
        response.addProperty("basketId", basketId);
        response.add("items", items);
        return new Reply(200, response);
    }

    /**
     * POST /mobilecatalog/api/v1/products/validate with [{items: [{upc, quantity, id}], modality:
     * {type}}]: checks each item against the product's limits for that way of shopping and returns
     * {validations: [{id, upc, errors}]}, errors being PRODUCT_NOT_FOUND or MAX_QUANTITY (more than
     * the product's maxQuantity for the modality).
     */
    private Reply validateProducts(HttpExchange exchange) throws IOException {
        JsonElement body;
        try (InputStream in = exchange.getRequestBody()) {
            body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            body = null;
        }
        if (body == null || !body.isJsonArray()) {
            throw new Failure(400, "INVALID_REQUEST", "The request body must be a JSON array.");
        }
        JsonArray validations = new JsonArray();
        for (JsonElement group : body.getAsJsonArray()) {
            String type = string(group.getAsJsonObject().getAsJsonObject("modality"), "type");
            for (JsonObject item : syncItems(group.getAsJsonObject(), "items")) {
                JsonArray errors = new JsonArray();
                JsonObject product = products.stream()
                        .filter(p -> p.get("upc").getAsString().equals(string(item, "upc")))
                        .findFirst().orElse(null);
                if (product == null) {
                    errors.add("PRODUCT_NOT_FOUND");
                } else {
                    for (JsonElement detail : product.getAsJsonArray("fulfillmentDetails")) {
                        JsonObject d = detail.getAsJsonObject();
                        if (d.get("type").getAsString().equals(type)
                                && item.get("quantity").getAsInt() > d.get("maxQuantity").getAsInt()) {
                            errors.add("MAX_QUANTITY");
                        }
                    }
                }
                JsonObject validation = new JsonObject();
                validation.add("id", item.get("id"));
                validation.add("upc", item.get("upc"));
                validation.add("errors", errors);
                validations.add(validation);
            }
        }
        JsonObject response = new JsonObject();
        response.add("validations", validations);
        return new Reply(200, response);
    }

    /**
     * GET /mobilecatalog/api/v1/products/{upc}/substitutions?banner=&division=&store=&fulfillment=
     * the other products of the product's most specific category that can be had by the
     * fulfillment (CURBSIDE: pickup, HOME_DELIVERY: delivery, SHIP or SHIP_TO_HOME: ship).
     */
    private Reply substitutions(String upc, Map<String, String> query) {
        requireStore(query);
        String fulfillment = query.get("fulfillment");
        String modality = "CURBSIDE".equals(fulfillment) ? "PICKUP"
                : "HOME_DELIVERY".equals(fulfillment) ? "DELIVERY"
                : "SHIP".equals(fulfillment) || "SHIP_TO_HOME".equals(fulfillment) ? "SHIP" : null;
        if (modality == null) {
            throw new Failure(400, "INVALID_REQUEST", "fulfillment must be CURBSIDE, HOME_DELIVERY, SHIP or SHIP_TO_HOME.");
        }
        JsonObject original = products.stream().filter(p -> p.get("upc").getAsString().equals(upc))
                .findFirst().orElseThrow(() -> new Failure(404, "PRODUCT_NOT_FOUND", "No product " + upc + "."));
        JsonArray categories = original.getAsJsonArray("categoryIds");
        String category = categories.get(categories.size() - 1).getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            if (!product.get("upc").getAsString().equals(upc)
                    && product.getAsJsonArray("categoryIds").contains(new JsonPrimitive(category))
                    && product.getAsJsonArray("fulfillmentOptions").contains(new JsonPrimitive(modality))) {
                found.add(product);
            }
        }
        return new Reply(200, productPage(found, 0, found.size(), "substitutions-" + upc));
    }

    private static List<JsonObject> syncItems(JsonObject body, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (body.has(name) && body.get(name).isJsonArray()) {
            body.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    /** The basket's item that a sync item names: by itemId, else by UPC and fulfillment. */
    private static JsonObject basketItem(List<JsonObject> basket, JsonObject syncItem) {
        String itemId = string(syncItem, "itemId");
        for (JsonObject line : basket) {
            if (itemId != null ? itemId.equals(string(line, "itemId"))
                    : line.get("upc").getAsString().equals(string(syncItem, "upc"))
                    && line.get("itemFulfillment").getAsString().equals(string(syncItem, "basketItemType"))) {
                return line;
            }
        }
        return null;
    }

    /** A new basket item: the catalog's product with an item id and the fulfillment asked for. */
    private JsonObject newBasketItem(JsonObject syncItem) {
        String upc = string(syncItem, "upc");
        String fulfillment = string(syncItem, "basketItemType");
        if (fulfillment == null) {
            throw new Failure(400, "INVALID_REQUEST", "Every added item needs its basketItemType.");
        }
        for (JsonObject product : products) {
            if (product.get("upc").getAsString().equals(upc)) {
                JsonObject line = product.deepCopy();
                line.addProperty("itemId", UUID.randomUUID().toString());
                line.addProperty("itemFulfillment", fulfillment);
                return line;
            }
        }
        throw new Failure(404, "PRODUCT_NOT_FOUND", "No product " + upc + ".");
    }

    private static void applySyncItem(JsonObject line, JsonObject syncItem) {
        if (!syncItem.has("quantity") || syncItem.get("quantity").getAsInt() < 1) {
            throw new Failure(400, "INVALID_QUANTITY", "A basket item's quantity must be at least 1.");
        }
        line.addProperty("quantity", syncItem.get("quantity").getAsInt());
        line.addProperty("allowSubstitutes", syncItem.has("allowSubstitutes") && syncItem.get("allowSubstitutes").getAsBoolean());
        line.addProperty("specialInstructions", string(syncItem, "specialInstructions"));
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
