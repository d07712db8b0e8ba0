// Stand-in for the app's backend: a small JSON HTTP server on 127.0.0.1 (free port) serving bootstrap features, sign-in, account creation, store lookup, product searches, cart baskets, home hero promotions and the usage-analytics batches it keeps, from in-memory state loaded from stubs/data.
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
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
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
    /** E-spots shown among the results of the search terms each lists (stubs/data/products.json). */
    private final List<JsonObject> searchEspots = new ArrayList<>();
    /** customerId -> the UPCs of the customer's usuals (stubs/data/products.json). */
    private final JsonObject usuals;
    /** accessToken -> customerId of every session handed out by this server. */
    private final Map<String, String> sessions = new HashMap<>();
    /** "Bearer <token>" of each session ended (endSession): every call with it gets 401. */
    private final java.util.Set<String> endedSessions = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Basket type (FULFILLABLE, MODIFIABLE) -> the basket's items, in the order they were added. */
    private final Map<String, List<JsonObject>> baskets = new HashMap<>();
    /** Basket type -> the basket's id. */
    private final Map<String, String> basketIds = new HashMap<>();
    /** Cart and checkout endpoints. */
    private final CartBackend cart;
    private final StoreLocatorBackend storeLocator;
    private final InStoreBackend inStore;
    /** Information and feedback endpoints. */
    private final InfoBackend info;
    /** Shopping lists endpoints. */
    private final ListsBackend shoppingLists;
    private final AccountBackend account;
    /** Home screen endpoints. */
    private final HomeBackend home;
    /** Pharmacy endpoints beyond sign-in and refill status. */
    private final PharmacyBackend pharmacyBackend;
    // ---- purchases state ----
    /** In-store and fuel receipts, newest first. */
    private final List<JsonObject> receipts = new ArrayList<>();
    /** Online orders (pickup, delivery, ship), newest first; cancelling changes their status. */
    private final List<JsonObject> orders = new ArrayList<>();
    /** Receipt transaction id -> its printed lines. */
    private final Map<String, JsonArray> receiptImages = new HashMap<>();
    /** Receipt transaction id -> the receipt with its lines. */
    private final Map<String, JsonObject> receiptDetails = new HashMap<>();

    private final Path dataDir;

    private BackendServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        featureData = readJson(dataDir.resolve("features.json"));
        readJson(dataDir.resolve("accounts.json")).getAsJsonArray("accounts")
                .forEach(a -> accounts.add(a.getAsJsonObject()));
        readJson(dataDir.resolve("stores.json")).getAsJsonArray("stores")
                .forEach(s -> stores.add(s.getAsJsonObject()));
        readJson(dataDir.resolve("products.json")).getAsJsonArray("products")
                .forEach(p -> products.add(p.getAsJsonObject()));
        readJson(dataDir.resolve("products.json")).getAsJsonArray("searchEspots")
                .forEach(e -> searchEspots.add(e.getAsJsonObject()));
        usuals = readJson(dataDir.resolve("products.json")).getAsJsonObject("usuals");
        cart = new CartBackend(dataDir);
        storeLocator = new StoreLocatorBackend(dataDir);
        inStore = new InStoreBackend(dataDir);
        cart.setInStoreReservations(inStore::reservationAt);
        cart.setCustomers(id -> accounts.stream().anyMatch(a -> a.get("customerId").getAsString().equals(id)));
        info = new InfoBackend(dataDir);
        shoppingLists = new ListsBackend(dataDir, this::sessionCustomerId);
        account = new AccountBackend(dataDir, this::signedInAccount);
        home = new HomeBackend(dataDir, this::ordersOf);
        pharmacyBackend = new PharmacyBackend(dataDir);
        loadPurchases(readJson(dataDir.resolve("purchases.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(Paths.get(System.getProperty("stubs.data", "stubs/data")));
        backend.server.start();
        return backend;
    }

    /** Card payments (placing an order) go through only after a test approves them. */
    public void setCardPaymentsApproved(boolean approved) {
        cart.setCardPaymentsApproved(approved);
    }

    /** The clock the pickup and delivery windows offered follow (they start after its now): the system's unless a test sets one. */
    public void setClock(java.time.Clock clock) {
        cart.setClock(clock);
    }

    /** Scan, Bag & Go payments on the phone go through only after a test approves them. */
    public void setScanBagGoPaymentsApproved(boolean approved) {
        inStore.setPaymentsApproved(approved);
    }

    /** The kind of scale whose labels the store's Scan, Bag & Go reads (esbg.json's weightScaleType). */
    public void setScanBagGoScaleType(String storeId, String scaleType) {
        inStore.setScaleType(storeId, scaleType);
    }

    /** Ends the session of accessToken, as the backend does when it revokes a sign-in. */
    public void endSession(String accessToken) {
        endedSessions.add("Bearer " + accessToken);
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
        if (status == 204) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        // A web page (a string asked for as text/html) goes as it is; everything else as JSON.
        boolean html = body.isJsonPrimitive() && String.valueOf(exchange.getRequestHeaders().getFirst("Accept")).contains("text/html");
        byte[] bytes = (html ? body.getAsString() : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", html ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (endedSessions.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
            throw new Failure(401, "UNAUTHORIZED", "Sign in again to continue.");
        }
        if (path.equals("/mobile/features")) {
            allow(method, "GET");
            return features(query(exchange));
        }
        if (path.equals("/mobileanalytics/api/v1/actions")) {
            allow(method, "POST");
            return analyticsActions(exchange);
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
        AccountBackend.Result addressReply = account.route(exchange, query(exchange));
        if (addressReply != null) {
            return new Reply(addressReply.status, addressReply.body);
        }
        Reply accountReply = accountRoute(exchange, method, path);
        if (accountReply != null) {
            return accountReply;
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
        if (path.equals("/mobilepromotions/api/v1/hero")) {
            allow(method, "GET");
            return heroPromotions(query(exchange));
        }
        Reply searchReply = searchRoute(method, path, exchange);
        if (searchReply != null) {
            return searchReply;
        }
        Reply lists = listsRoute(method, path, exchange);
        if (lists != null) {
            return lists;
        }
        // Store and modality area.
        if (path.equals("/mobilemodality/api/v1/preferences")) {
            if (method.equals("PUT")) {
                return updateModalityPreferences(sessionCustomerId(exchange), requestBody(exchange));
            }
            allow(method, "GET");
            return modalityPreferences(sessionCustomerId(exchange));
        }
        if (path.equals("/mobilemodality/api/v1/options")) {
            allow(method, "POST");
            return modalityOptions(requestBody(exchange));
        }
        PharmacyBackend.Result pharmacyReply = pharmacyBackend.route(exchange, query(exchange));
        if (pharmacyReply != null) {
            return new Reply(pharmacyReply.status, pharmacyReply.body);
        }
        if (path.startsWith("/mobilepharmacy/")) {
            return pharmacy(exchange, method, path);
        }
        Reply purchases = routePurchases(method, path, exchange);
        if (purchases != null) {
            return purchases;
        }
        String[] parts = path.split("/");
        if (parts.length == 4 && parts[0].isEmpty() && parts[1].equals("stores")) {
            allow(method, "GET");
            return store(parts[2], parts[3]);
        }
        CartBackend.Result storeLocatorReply = storeLocator.route(exchange, query(exchange));
        if (storeLocatorReply != null) {
            return new Reply(storeLocatorReply.status, storeLocatorReply.body);
        }
        // ---- cart and checkout (CartBackend) ----
        CartBackend.Result cartReply = cart.route(exchange, query(exchange));
        if (cartReply != null) {
            return new Reply(cartReply.status, cartReply.body);
        }
        InStoreBackend.Result inStoreReply = inStore.route(exchange, query(exchange));
        if (inStoreReply != null) {
            return new Reply(inStoreReply.status, inStoreReply.body);
        }
        InfoBackend.Result infoReply = info.route(exchange, query(exchange));
        if (infoReply != null) {
            return new Reply(infoReply.status, infoReply.body);
        }
        ListsBackend.Result listsReply = shoppingLists.route(exchange);
        if (listsReply != null) {
            return new Reply(listsReply.status, listsReply.body);
        }
        HomeBackend.Result homeReply = home.route(exchange, query(exchange));
        if (homeReply != null) {
            return new Reply(homeReply.status, homeReply.body);
        }
        throw new Failure(404, "NOT_FOUND", "No endpoint at " + path + ".");
    }

    // ---- purchases: order history, receipt image, cancel ----

    private void loadPurchases(JsonObject data) {
        Comparator<JsonObject> newestReceipt = Comparator.comparing(r -> r.get("transactionDate").getAsString());
        Comparator<JsonObject> newestOrder = Comparator.comparing(o -> o.get("creationDate").getAsString());
        data.getAsJsonArray("receipts").forEach(r -> receipts.add(r.getAsJsonObject()));
        data.getAsJsonArray("orders").forEach(o -> orders.add(pickupThisHour(o.getAsJsonObject())));
        receipts.sort(newestReceipt.reversed());
        orders.sort(newestOrder.reversed());
        data.getAsJsonObject("receiptImages").entrySet()
                .forEach(e -> receiptImages.put(e.getKey(), e.getValue().getAsJsonArray()));
        data.getAsJsonObject("receiptDetails").entrySet()
                .forEach(e -> receiptDetails.put(e.getKey(), e.getValue().getAsJsonObject()));
    }

    /**
     * An order marked pickupThisHour gets its pickup window in the hour under way (so it is in its
     * window whenever the server starts), created the day before and modifiable until 12 hours
     * before its window.
     */
    private static JsonObject pickupThisHour(JsonObject order) {
        if (order.has("pickupThisHour")) {
            ZonedDateTime begin = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS);
            DateTimeFormatter zulu = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
            order.addProperty("creationDate", begin.minusDays(1).toLocalDate().toString());
            order.addProperty("pickupDate", begin.toLocalDate().toString());
            order.addProperty("pickupBeginTime", begin.toLocalTime().toString());
            order.addProperty("pickupEndTime", begin.plusHours(1).toLocalTime().toString());
            order.addProperty("zuluBeginDateTime", zulu.format(begin));
            order.addProperty("zuluEndDateTime", zulu.format(begin.plusHours(1)));
            order.addProperty("modifiableUntil", zulu.format(begin.minusHours(12)));
        }
        return order;
    }

    /**
     * The orders the request's customer sees: an order that names a customer (customerId) is that
     * customer's alone; a request without a session (the tests' direct calls) sees every order.
     */
    private List<JsonObject> ordersOf(HttpExchange exchange) {
        String customerId = sessionCustomerId(exchange);
        List<JsonObject> seen = new ArrayList<>();
        for (JsonObject order : orders) {
            if (customerId == null || !order.has("customerId")
                    || order.get("customerId").getAsString().equals(customerId)) {
                seen.add(order);
            }
        }
        return seen;
    }

    /** The purchases endpoints, or null when the path is none of them. */
    private Reply routePurchases(String method, String path, HttpExchange exchange) throws IOException {
        if (path.equals("/mobileorderhistory/api/v2/receipts")) {
            allow(method, "GET");
            return receiptPage(query(exchange));
        }
        if (path.equals("/mobileorderhistory/api/v2/orders")) {
            allow(method, "GET");
            return orderSummaries(ordersOf(exchange), query(exchange));
        }
        if (path.startsWith("/mobileorderhistory/api/v3/orders/")) {
            allow(method, "GET");
            return new Reply(200, findOrder(path.substring("/mobileorderhistory/api/v3/orders/".length())).deepCopy());
        }
        if (path.equals("/mobileorderhistory/api/v1/receipt-image")) {
            allow(method, "GET");
            return receiptImage(query(exchange));
        }
        if (path.startsWith("/mobilecheckout/api/v1/order/") && path.endsWith("/cancel")) {
            allow(method, "POST");
            return cancelOrder(path.split("/")[5]);
        }
        if (path.equals("/mobileorderhistory/api/v2/receipt/detail")) {
            allow(method, "GET");
            return receiptDetail(query(exchange));
        }
        if (path.equals("/mobileorderhistory/api/v1/recent-items")) {
            allow(method, "GET");
            return recentItems(ordersOf(exchange), query(exchange));
        }
        if (path.startsWith("/mobileatlas/v1/returns/start-return/")) {
            allow(method, "POST");
            return startRefund(path.substring("/mobileatlas/v1/returns/start-return/".length()), requestBody(exchange));
        }
        if (path.startsWith("/mobileatlas/v1/returns/v2/start-return/")) {
            allow(method, "POST");
            return startReturn(path.substring("/mobileatlas/v1/returns/v2/start-return/".length()), requestBody(exchange));
        }
        return null;
    }

    /** GET /mobileorderhistory/api/v2/receipt/detail?...&transactionId= : the receipt with its lines. */
    private Reply receiptDetail(Map<String, String> query) {
        String id = query.get("transactionId");
        JsonObject receipt = id == null ? null : receiptDetails.get(id);
        if (receipt == null) {
            throw new Failure(404, "NOT_FOUND", "No receipt for transaction " + id + ".");
        }
        JsonObject copy = receipt.deepCopy();
        // The refundable counts follow the order's, which refunds and returns lower.
        for (JsonElement line : copy.getAsJsonArray("items")) {
            JsonObject orderLine = orderLine(receipt.get("kcpOrderId").getAsString(),
                    line.getAsJsonObject().get("upc").getAsString());
            if (orderLine != null) {
                line.getAsJsonObject().add("quantityRefundable", orderLine.get("quantityRefundable"));
                line.getAsJsonObject().add("quantityRefunded", orderLine.get("quantityRefunded"));
            }
        }
        return new Reply(200, copy);
    }

    private JsonObject orderLine(String kcpOrderId, String id) {
        for (JsonObject order : orders) {
            if (order.get("kcpOrderId").getAsString().equals(kcpOrderId)) {
                for (JsonElement item : order.getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return item.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * POST /mobileatlas/v1/returns/start-return/{kcpOrderId}: a refund is granted only when every line
     * asked for has a reason and the order still has that many of it to refund; the refundable counts
     * then drop. Otherwise nothing is refunded.
     */
    private Reply startRefund(String kcpOrderId, JsonObject request) {
        boolean known = false;
        for (JsonObject order : orders) {
            known |= order.get("kcpOrderId").getAsString().equals(kcpOrderId);
        }
        if (!known) {
            throw new Failure(404, "NOT_FOUND", "No order " + kcpOrderId + ".");
        }
        if (!request.has("items") || request.getAsJsonArray("items").size() == 0) {
            throw new Failure(400, "INVALID_REQUEST", "A refund needs at least one item.");
        }
        boolean eligible = true;
        for (JsonElement element : request.getAsJsonArray("items")) {
            JsonObject asked = element.getAsJsonObject();
            JsonObject line = orderLine(kcpOrderId, asked.get("gtin").getAsString());
            int quantity = asked.get("quantity").getAsInt();
            eligible &= line != null && !isBlank(asked.get("reasonCode").getAsString())
                    && quantity > 0 && quantity <= line.get("quantityRefundable").getAsInt();
        }
        if (eligible) {
            for (JsonElement element : request.getAsJsonArray("items")) {
                JsonObject asked = element.getAsJsonObject();
                JsonObject line = orderLine(kcpOrderId, asked.get("gtin").getAsString());
                int quantity = asked.get("quantity").getAsInt();
                line.addProperty("quantityRefundable", line.get("quantityRefundable").getAsInt() - quantity);
                line.addProperty("quantityRefunded", line.get("quantityRefunded").getAsInt() + quantity);
            }
        }
        JsonObject returns = new JsonObject();
        returns.addProperty("eligibility", eligible);
        JsonObject data = new JsonObject();
        data.add("returns", returns);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return new Reply(200, response);
    }

    /**
     * POST /mobileatlas/v1/returns/v2/start-return/{orderId}: each line asked for is granted when the
     * order holds it and still has that many to refund (its refundable count then drops); a line the
     * order does not hold comes back as an error of its seller (the banner's own when unknown).
     */
    private Reply startReturn(String orderId, JsonObject request) {
        JsonObject order = null;
        for (JsonObject candidate : orders) {
            if (candidate.get("kcpOrderId").getAsString().equals(orderId)) {
                order = candidate;
            }
        }
        if (order == null) {
            throw new Failure(404, "NOT_FOUND", "No order " + orderId + ".");
        }
        if (!request.has("items") || request.getAsJsonArray("items").size() == 0) {
            throw new Failure(400, "INVALID_REQUEST", "A return needs at least one item.");
        }
        JsonArray granted = new JsonArray();
        JsonArray errors = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("items")) {
            JsonObject asked = element.getAsJsonObject();
            String gtin = asked.get("gtin").getAsString();
            int quantity = asked.get("quantity").getAsInt();
            JsonObject line = null;
            for (JsonElement item : order.getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(gtin)) {
                    line = item.getAsJsonObject();
                }
            }
            if (line == null) {
                JsonObject error = new JsonObject();
                error.add("sellerId", null);
                error.addProperty("brand", "Taltelin");
                errors.add(error);
                continue;
            }
            int refundable = line.get("quantityRefundable").getAsInt();
            boolean eligible = quantity > 0 && quantity <= refundable;
            if (eligible) {
                line.addProperty("quantityRefundable", refundable - quantity);
                line.addProperty("quantityRefunded", line.get("quantityRefunded").getAsInt() + quantity);
            }
            JsonObject result = new JsonObject();
            result.addProperty("eligibility", eligible);
            result.addProperty("gtin", gtin);
            result.addProperty("sellerId", line.has("marketplace")
                    ? line.getAsJsonObject("marketplace").get("sellerId").getAsString() : null);
            result.addProperty("brand", "Taltelin");
            granted.add(result);
        }
        JsonObject returns = new JsonObject();
        returns.add("items", granted);
        returns.add("errors", errors);
        JsonObject data = new JsonObject();
        data.add("returns", returns);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return new Reply(200, response);
    }

    /** GET /mobileorderhistory/api/v2/receipts?pageNo=&pageSize= (pages count from 1) */
    private Reply receiptPage(Map<String, String> query) {
        int pageNo = positiveInt(query, "pageNo");
        int pageSize = positiveInt(query, "pageSize");
        int from = Math.min((pageNo - 1) * pageSize, receipts.size());
        int to = Math.min(from + pageSize, receipts.size());
        JsonArray page = new JsonArray();
        receipts.subList(from, to).forEach(r -> page.add(r.deepCopy()));
        JsonObject response = new JsonObject();
        response.add("receipts", page);
        response.addProperty("pageNo", pageNo);
        response.addProperty("pageSize", pageSize);
        response.addProperty("isLastPage", to >= receipts.size());
        return new Reply(200, response);
    }

    /**
     * GET /mobileorderhistory/api/v1/recent-items?pageNo=&pageSize= (pages count from 1): the
     * catalog's products among the lines of the receipts and of the customer's orders not canceled,
     * most recently bought first, each once.
     */
    private Reply recentItems(List<JsonObject> orders, Map<String, String> query) {
        int pageNo = positiveInt(query, "pageNo");
        int pageSize = positiveInt(query, "pageSize");
        List<String[]> bought = new ArrayList<>(); // {date, upc}
        for (JsonObject order : orders) {
            if (!order.get("status").getAsString().equalsIgnoreCase("Canceled")) {
                order.getAsJsonArray("items").forEach(item -> bought.add(new String[] {
                        order.get("creationDate").getAsString(), item.getAsJsonObject().get("id").getAsString()}));
            }
        }
        for (JsonObject r : receipts) {
            JsonObject receipt = receiptDetails.get(r.get("transactionId").getAsString());
            if (receipt != null) receipt.getAsJsonArray("items").forEach(line -> bought.add(new String[] {
                    receipt.get("transactionDate").getAsString(), line.getAsJsonObject().get("upc").getAsString()}));
        }
        bought.sort(Comparator.comparing((String[] b) -> b[0]).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (String[] line : bought) {
            products.stream().filter(p -> p.get("upc").getAsString().equals(line[1])).findFirst()
                    .filter(p -> !items.contains(p)).ifPresent(items::add);
        }
        int from = Math.min((pageNo - 1) * pageSize, items.size());
        int to = Math.min(from + pageSize, items.size());
        JsonArray page = new JsonArray();
        items.subList(from, to).forEach(p -> page.add(p.deepCopy()));
        JsonObject response = new JsonObject();
        response.add("items", page);
        response.addProperty("pageNo", pageNo);
        response.addProperty("pageSize", pageSize);
        response.addProperty("isLastPage", to >= items.size());
        return new Reply(200, response);
    }

    /** GET /mobileorderhistory/api/v2/orders[?status=] */
    private Reply orderSummaries(List<JsonObject> orders, Map<String, String> query) {
        String status = query.get("status");
        JsonArray list = new JsonArray();
        for (JsonObject order : orders) {
            if (isBlank(status) || order.get("status").getAsString().equalsIgnoreCase(status)) {
                list.add(order.deepCopy());
            }
        }
        JsonObject response = new JsonObject();
        response.add("orders", list);
        return new Reply(200, response);
    }

    /** GET /mobileorderhistory/api/v1/receipt-image?...&transactionId=&transactionDate= */
    private Reply receiptImage(Map<String, String> query) {
        String id = query.get("transactionId");
        JsonArray lines = id == null ? null : receiptImages.get(id);
        if (lines == null) {
            throw new Failure(404, "NOT_FOUND", "No receipt image for transaction " + id + ".");
        }
        JsonObject response = new JsonObject();
        response.addProperty("date", query.get("transactionDate"));
        response.add("formattedLines", lines.deepCopy());
        return new Reply(200, response);
    }

    /** POST /mobilecheckout/api/v1/order/{subOrderId}/cancel: only a pending, cancelable order. */
    private Reply cancelOrder(String orderNo) {
        JsonObject order = findOrder(orderNo);
        boolean cancelable = order.has("cancelable") && order.get("cancelable").getAsBoolean();
        if (!"In Progress".equals(order.get("status").getAsString()) || !cancelable) {
            throw new Failure(409, "NOT_CANCELABLE", "Order " + orderNo + " can no longer be canceled.");
        }
        order.addProperty("status", "Canceled");
        order.addProperty("modifiable", false);
        order.addProperty("cancelable", false);
        return new Reply(200, new JsonObject());
    }

    private JsonObject findOrder(String orderNo) {
        for (JsonObject order : orders) {
            if (order.get("orderNo").getAsString().equals(orderNo)) {
                return order;
            }
        }
        throw new Failure(404, "NOT_FOUND", "No order " + orderNo + ".");
    }

    private static int positiveInt(Map<String, String> query, String name) {
        try {
            int value = Integer.parseInt(query.getOrDefault(name, ""));
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        throw new Failure(400, "INVALID_REQUEST", "The " + name + " parameter must be a positive number.");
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
        return new Reply(200, productPage(found, query, 0, found.size(), "predictive-" + needle));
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
        return new Reply(200, productPage(found, query, start, count, "category-" + taxonomy));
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

    /**
     * The page of {@code matches} from {@code start}, at most {@code count} long, with the total count;
     * each product as the query's store has it (its aisle there as the primary aisle).
     */
    private static JsonObject productPage(List<JsonObject> matches, Map<String, String> store, int start, int count, String searchId) {
        JsonArray page = new JsonArray();
        for (int i = start; i < matches.size() && i < start + count; i++) {
            JsonObject product = matches.get(i).deepCopy();
            JsonElement aisles = product.remove("aisles");
            String storeKey = store.get("division") + store.get("store");
            if (aisles != null && aisles.getAsJsonObject().has(storeKey)) {
                product.add("primaryAisleDescription", aisles.getAsJsonObject().get(storeKey));
            }
            page.add(product);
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

    // ---- account and sign-in (account area) ----

    private static final String RECOVERY = "/mobileprofile/api/v1/account-recovery";
    private static final int MAX_CODE_ATTEMPTS = 3;
    /** Fixed seed: the first code a fresh stand-in texts is always the same, so a start command can type it. */
    private final java.util.Random codes = new java.util.Random(11L);
    /** customerId -> the recovery code last texted to it and the wrong tries left. */
    private final Map<String, String> recoveryCodes = new HashMap<>();
    private final Map<String, Integer> recoveryCodeTriesLeft = new HashMap<>();
    /** reset token -> customerId; each token allows one password reset. */
    private final Map<String, String> resetTokens = new HashMap<>();
    /** Messages "delivered" by the stand-in's mail and text gateways, newest last. */
    private final List<String> outbox = new ArrayList<>();

    /** The messages sent so far by email or text, as "to: text"; for the texted code, a test reads the phone. */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    private List<JsonObject> giftCards;

    /** The usage-analytics events received, oldest first. */
    private final List<JsonObject> analyticsEvents = new ArrayList<>();

    /** The usage-analytics events the app has sent so far, oldest first. */
    public synchronized List<JsonObject> analyticsEvents() {
        return new ArrayList<>(analyticsEvents);
    }

    /** POST /mobileanalytics/api/v1/actions with a JSON array of events: keeps them; 204. */
    private synchronized Reply analyticsActions(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonElement batch;
        try {
            batch = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            batch = null;
        }
        if (batch == null || !batch.isJsonArray()) {
            throw new Failure(400, "BAD_REQUEST", "The body must be a JSON array of events.");
        }
        batch.getAsJsonArray().forEach(event -> analyticsEvents.add(event.getAsJsonObject()));
        return new Reply(204, null);
    }

    private Reply accountRoute(HttpExchange exchange, String method, String path) throws IOException {
        switch (path) {
            case "/mobilegiftcard/api/v1/balance": {
                allow(method, "POST");
                JsonObject body = requestBody(exchange);
                return giftCardBalance(string(body, "cardNumber"), string(body, "pin"));
            }
            case "/mobileprofile/api/v1/profile/password": {
                allow(method, "POST");
                JsonObject account = signedInAccount(exchange);
                JsonObject body = requestBody(exchange);
                return changePassword(account, string(body, "currentPassword"), string(body, "newPassword"));
            }
            case "/mobileprofile/api/v1/profile/email": {
                allow(method, "PUT");
                JsonObject account = signedInAccount(exchange);
                return changeEmail(account, string(requestBody(exchange), "emailAddress"));
            }
            case "/mobileprofile/api/v1/verify-phone/sms": {
                allow(method, "POST");
                return sendVerifyPhoneCode(signedInAccount(exchange), string(requestBody(exchange), "mobilePhoneNumber"));
            }
            case "/mobileprofile/api/v1/verify-phone/sms/validate": {
                allow(method, "POST");
                JsonObject body = requestBody(exchange);
                return validateVerifyPhoneCode(signedInAccount(exchange), string(body, "mobilePhoneNumber"), string(body, "code"));
            }
            case "/mobileprofile/api/v1/profile/personal-information": {
                allow(method, "PUT");
                JsonObject account = signedInAccount(exchange);
                JsonObject body = requestBody(exchange);
                String mobile = string(body, "mobilePhoneNumber");
                if (mobile != null && !mobile.isEmpty() && !mobile.matches("\\d{10}")) {
                    throw new Failure(400, "INVALID_PHONE", "A mobile number has 10 digits.");
                }
                if (mobile == null || mobile.isEmpty()) {
                    account.remove("mobilePhone");
                } else {
                    account.addProperty("mobilePhone", mobile);
                }
                return new Reply(200, body);
            }
            case RECOVERY + "/options":
                allow(method, "GET");
                return recoveryOptions(query(exchange).get("email"));
            case RECOVERY + "/email":
                allow(method, "POST");
                return sendRecoveryEmail(string(requestBody(exchange), "email"));
            case RECOVERY + "/sms":
                allow(method, "POST");
                return sendRecoveryCode(string(requestBody(exchange), "email"));
            case RECOVERY + "/sms/validate": {
                allow(method, "POST");
                JsonObject body = requestBody(exchange);
                return validateRecoveryCode(string(body, "email"), string(body, "code"));
            }
            case RECOVERY + "/password": {
                allow(method, "POST");
                JsonObject body = requestBody(exchange);
                return resetPassword(string(body, "email"), string(body, "resetToken"), string(body, "password"));
            }
            default:
                if (path.startsWith(ACCOUNTS)) {
                    return accountsRoute(exchange, method, path);
                }
                return path.startsWith(COMMUNITY_REWARDS) ? communityRewardsRoute(exchange, method, path) : null;
        }
    }

    private static final String ACCOUNTS = "/mobileprofile/api/v1/accounts/";

    /** The signed-in customer's verified mobile number, date of birth and the age facts drawn from it, and the terms they accepted. */
    private Reply accountsRoute(HttpExchange exchange, String method, String path) throws IOException {
        String[] parts = path.substring(ACCOUNTS.length()).split("/");
        JsonObject account = signedInAccount(exchange);
        switch (parts[0]) {
            case "mobile-phone": {
                allow(method, "PUT");
                String mobile = parts.length > 2 ? parts[2] : "";
                if (!mobile.matches("\\d{10}")) {
                    throw new Failure(400, "INVALID_PHONE", "A mobile number has 10 digits.");
                }
                account.addProperty("mobilePhone", mobile);
                return new Reply(200, new JsonObject());
            }
            case "dob": {
                allow(method, "PUT");
                String dob = string(requestBody(exchange), "dateOfBirth");
                try {
                    account.addProperty("dateOfBirth", java.time.LocalDate.parse(dob).toString());
                } catch (RuntimeException e) {
                    throw new Failure(400, "INVALID_DOB", "The date of birth must be YYYY-MM-DD.");
                }
                return new Reply(200, new JsonObject());
            }
            case "tosAcceptances": {
                // add/{banner}: the customer accepts a version of a type of terms (kept on the account)
                allow(method, "POST");
                if (parts.length < 2 || !parts[1].equals("add")) {
                    return null;
                }
                JsonObject request = requestBody(exchange);
                if (isBlank(string(request, "type")) || isBlank(string(request, "version"))) {
                    throw new Failure(400, "INVALID_TOS", "The terms' type and version are required.");
                }
                JsonObject acceptance = new JsonObject();
                acceptance.addProperty("id", java.util.UUID.randomUUID().toString());
                acceptance.addProperty("type", string(request, "type"));
                acceptance.addProperty("version", string(request, "version"));
                acceptance.addProperty("dateAccepted", java.time.LocalDate.now().toString());
                if (!account.has("tosAcceptances")) {
                    account.add("tosAcceptances", new JsonArray());
                }
                account.getAsJsonArray("tosAcceptances").add(acceptance);
                JsonObject data = new JsonObject();
                data.add("tosAcceptances", acceptance.deepCopy());
                JsonObject response = new JsonObject();
                response.add("data", data);
                return new Reply(200, response);
            }
            case "ageInformation": {
                allow(method, "GET");
                if (!account.has("dateOfBirth")) {
                    throw new Failure(404, "DOB_NOT_FOUND", "No date of birth on this account.");
                }
                java.time.LocalDate dob = java.time.LocalDate.parse(account.get("dateOfBirth").getAsString());
                int age = java.time.Period.between(dob, java.time.LocalDate.now()).getYears();
                JsonObject response = new JsonObject();
                response.addProperty("day", dob.getDayOfMonth());
                response.addProperty("month", dob.getMonthValue());
                response.addProperty("isAbove21", age >= 21);
                response.addProperty("isAbove65", age >= 65);
                return new Reply(200, response);
            }
            default:
                return null;
        }
    }

    private static final String COMMUNITY_REWARDS = "/mobilecommunityrewards/api/v1/";
    private JsonObject communityRewardsData;
    /** customerId -> the customer's Community Rewards enrollment. */
    private final Map<String, JsonObject> enrollments = new HashMap<>();

    /** Community Rewards: the signed-in customer's enrollment, and the organizations they can support. */
    private Reply communityRewardsRoute(HttpExchange exchange, String method, String path) throws IOException {
        String route = path.substring(COMMUNITY_REWARDS.length(), path.lastIndexOf('/'));
        if (communityRewardsData == null) {
            communityRewardsData = readJson(dataDir.resolve("communityrewards.json"));
            communityRewardsData.getAsJsonObject("enrollments").entrySet()
                    .forEach(e -> enrollments.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy()));
        }
        switch (route) {
            case "npo/org-types": {
                allow(method, "GET");
                JsonObject response = new JsonObject();
                response.add("orgTypes", communityRewardsData.getAsJsonArray("orgTypes").deepCopy());
                return new Reply(200, response);
            }
            case "npo/search":
                allow(method, "POST");
                return npoSearch(requestBody(exchange));
            case "enrollment": {
                JsonObject account = signedInAccount(exchange);
                String customerId = account.get("customerId").getAsString();
                if ("GET".equals(method)) {
                    JsonArray list = new JsonArray();
                    if (enrollments.containsKey(customerId)) {
                        list.add(enrollments.get(customerId).deepCopy());
                    }
                    JsonObject response = new JsonObject();
                    response.add("enrollments", list);
                    return new Reply(200, response);
                }
                allow(method, "POST");
                String npoNumber = string(requestBody(exchange), "npoNumber");
                JsonObject npo = findNpo(npoNumber);
                JsonObject enrollment = new JsonObject();
                enrollment.addProperty("npoNumber", npoNumber);
                enrollment.add("npoName", npo.get("npoName"));
                enrollment.addProperty("enrollmentDate", java.time.Instant.now().toString());
                enrollment.addProperty("previousQuarterDonation", 0.0);
                enrollment.addProperty("currentlyEnrolled", true);
                enrollments.put(customerId, enrollment);
                return new Reply(200, new JsonObject());
            }
            case "unenroll": {
                allow(method, "POST");
                JsonObject account = signedInAccount(exchange);
                JsonObject enrollment = enrollments.get(account.get("customerId").getAsString());
                if (enrollment == null || !enrollment.get("currentlyEnrolled").getAsBoolean()) {
                    throw new Failure(404, "NOT_ENROLLED", "You are not enrolled in Community Rewards.");
                }
                enrollment.addProperty("currentlyEnrolled", false);
                return new Reply(200, new JsonObject());
            }
            default:
                return null;
        }
    }

    /** POST npo/search {"divisionNumber","orgTypeCode","searchText"}: the division's organizations matching both filters. */
    private Reply npoSearch(JsonObject request) {
        String division = string(request, "divisionNumber");
        String orgType = string(request, "orgTypeCode");
        String text = string(request, "searchText");
        if (isBlank(division)) {
            throw new Failure(400, "INVALID_REQUEST", "The division number is required.");
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : communityRewardsData.getAsJsonArray("npos")) {
            JsonObject npo = e.getAsJsonObject();
            boolean inDivision = npo.get("divisionNumber").getAsString().equals(division);
            boolean ofType = isBlank(orgType) || npo.get("orgTypeCode").getAsString().equals(orgType);
            boolean named = isBlank(text)
                    || npo.get("npoName").getAsString().toLowerCase().contains(text.trim().toLowerCase());
            if (inDivision && ofType && named) {
                JsonObject item = new JsonObject();
                item.add("npoNumber", npo.get("npoNumber"));
                item.add("npoName", npo.get("npoName"));
                found.add(item);
            }
        }
        JsonObject response = new JsonObject();
        response.add("npoList", found);
        return new Reply(200, response);
    }

    private JsonObject findNpo(String npoNumber) {
        for (JsonElement e : communityRewardsData.getAsJsonArray("npos")) {
            if (e.getAsJsonObject().get("npoNumber").getAsString().equals(npoNumber)) {
                return e.getAsJsonObject();
            }
        }
        throw new Failure(404, "NPO_NOT_FOUND", "No organization " + npoNumber + ".");
    }

    /** GET .../account-recovery/options?email= : email always; a texted code when the account has a mobile number. */
    private Reply recoveryOptions(String email) {
        JsonObject account = recoveryAccount(email);
        String mobile = mobileOf(account);
        JsonObject response = new JsonObject();
        response.add("emailAddress", account.get("email"));
        response.addProperty("smsResetAvailable", mobile != null);
        if (mobile != null) {
            response.addProperty("maskedMobileNumber", "(***) ***-" + mobile.substring(mobile.length() - 4));
        }
        return new Reply(200, response);
    }

    /** POST .../account-recovery/email {"email"} */
    private Reply sendRecoveryEmail(String email) {
        JsonObject account = recoveryAccount(email);
        deliver(account.get("email").getAsString(), "Reset your password with the link in this email.");
        return new Reply(200, new JsonObject());
    }

    /** POST .../account-recovery/sms {"email"}: texts a new six-digit code, replacing any earlier one. */
    private Reply sendRecoveryCode(String email) {
        JsonObject account = recoveryAccount(email);
        String mobile = mobileOf(account);
        if (mobile == null) {
            throw new Failure(400, "NO_MOBILE_NUMBER", "This account has no mobile number to text a code to.");
        }
        String code = String.format(Locale.ROOT, "%06d", codes.nextInt(1_000_000));
        String customerId = account.get("customerId").getAsString();
        recoveryCodes.put(customerId, code);
        recoveryCodeTriesLeft.put(customerId, MAX_CODE_ATTEMPTS);
        deliver(mobile, "Taltelin: Your verification code is: " + code);
        return new Reply(200, new JsonObject());
    }

    /** POST .../verify-phone/sms {"mobilePhoneNumber"}, signed in: texts a code to the number to verify. */
    private Reply sendVerifyPhoneCode(JsonObject account, String mobile) {
        if (mobile == null || !mobile.matches("\\d{10}")) {
            throw new Failure(400, "INVALID_PHONE", "A mobile number has 10 digits.");
        }
        String code = String.format(Locale.ROOT, "%06d", codes.nextInt(1_000_000));
        recoveryCodes.put("verify:" + account.get("customerId").getAsString() + ":" + mobile, code);
        deliver(mobile, "Taltelin: Your verification code is: " + code);
        return new Reply(200, new JsonObject());
    }

    /** POST .../verify-phone/sms/validate {"mobilePhoneNumber","code"}: the code last texted to that number. */
    private Reply validateVerifyPhoneCode(JsonObject account, String mobile, String code) {
        String key = "verify:" + account.get("customerId").getAsString() + ":" + mobile;
        String expected = recoveryCodes.get(key);
        if (expected == null) {
            throw new Failure(400, "NO_CODE_SENT", "Request a new code and try again.");
        }
        if (!expected.equals(code)) {
            throw new Failure(400, "INVALID_CODE", "That code is not right. Check the code and try again.");
        }
        recoveryCodes.remove(key);
        JsonObject response = new JsonObject();
        response.addProperty("resetToken", "");
        return new Reply(200, response);
    }

    /** POST .../account-recovery/sms/validate {"email","code"}: a right code gives a one-use reset token. */
    private Reply validateRecoveryCode(String email, String code) {
        JsonObject account = recoveryAccount(email);
        String customerId = account.get("customerId").getAsString();
        String expected = recoveryCodes.get(customerId);
        if (expected == null) {
            throw new Failure(400, "NO_CODE_SENT", "Request a new code and try again.");
        }
        if (!expected.equals(code)) {
            int triesLeft = recoveryCodeTriesLeft.merge(customerId, -1, Integer::sum);
            if (triesLeft <= 0) {
                recoveryCodes.remove(customerId);
                throw new Failure(400, "CODE_EXPIRED", "Too many wrong codes. Request a new code.");
            }
            throw new Failure(400, "INVALID_CODE", "That code is not right. Check the code and try again.");
        }
        recoveryCodes.remove(customerId);
        String token = UUID.randomUUID().toString();
        resetTokens.put(token, customerId);
        JsonObject response = new JsonObject();
        response.addProperty("resetToken", token);
        return new Reply(200, response);
    }

    /** POST .../account-recovery/password {"email","resetToken","password"} */
    private Reply resetPassword(String email, String resetToken, String password) {
        JsonObject account = recoveryAccount(email);
        if (resetToken == null || !account.get("customerId").getAsString().equals(resetTokens.get(resetToken))) {
            throw new Failure(403, "INVALID_RESET_TOKEN", "Your reset code has expired. Start again.");
        }
        if (password == null || password.length() < 8) {
            throw new Failure(400, "INVALID_PASSWORD", "The password must be at least 8 characters.");
        }
        resetTokens.remove(resetToken);
        account.addProperty("password", password);
        return new Reply(200, new JsonObject());
    }

    /** POST /mobileprofile/api/v1/profile/password {"currentPassword","newPassword"}, signed in */
    private Reply changePassword(JsonObject account, String currentPassword, String newPassword) {
        if (currentPassword == null || !account.get("password").getAsString().equals(currentPassword)) {
            throw new Failure(400, "INVALID_CURRENT_PASSWORD", "Your current password is incorrect.");
        }
        if (newPassword == null || newPassword.length() < 8) {
            throw new Failure(400, "INVALID_PASSWORD", "The password must be at least 8 characters.");
        }
        account.addProperty("password", newPassword);
        return new Reply(200, new JsonObject());
    }

    /** PUT /mobileprofile/api/v1/profile/email {"emailAddress"}, signed in */
    private Reply changeEmail(JsonObject account, String emailAddress) {
        if (emailAddress == null || !EMAIL.matcher(emailAddress.trim()).matches()) {
            throw new Failure(400, "INVALID_EMAIL", "Enter a valid email address.");
        }
        JsonObject owner = findAccount(emailAddress);
        if (owner != null && owner != account) {
            throw new Failure(409, "ACCOUNT_EXISTS", "An account with this email already exists.");
        }
        account.addProperty("email", emailAddress.trim());
        JsonObject response = new JsonObject();
        response.addProperty("emailAddress", emailAddress.trim());
        return new Reply(200, response);
    }

    /** The account of the request's "Authorization: Bearer <token>" session; 401 without one. */
    private JsonObject signedInAccount(HttpExchange exchange) {
        String customerId = sessionCustomerId(exchange);
        if (customerId != null) {
            for (JsonObject a : accounts) {
                if (a.get("customerId").getAsString().equals(customerId)) {
                    return a;
                }
            }
        }
        throw new Failure(401, "UNAUTHORIZED", "Sign in again to continue.");
    }

    /** The customerId of the request's "Authorization: Bearer <token>" session; null without one. */
    private String sessionCustomerId(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("Bearer ")
                ? sessions.get(authorization.substring("Bearer ".length())) : null;
    }

    /** POST /mobilegiftcard/api/v1/balance {"cardNumber","pin"} */
    private Reply giftCardBalance(String cardNumber, String pin) {
        if (isBlank(cardNumber) || isBlank(pin)) {
            throw new Failure(400, "INVALID_REQUEST", "The card number and PIN are required.");
        }
        if (giftCards == null) {
            giftCards = new ArrayList<>();
            try {
                readJson(dataDir.resolve("giftcards.json")).getAsJsonArray("giftCards")
                        .forEach(c -> giftCards.add(c.getAsJsonObject()));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read giftcards.json", e);
            }
        }
        for (JsonObject card : giftCards) {
            if (card.get("cardNumber").getAsString().equals(cardNumber) && card.get("pin").getAsString().equals(pin)) {
                JsonObject response = new JsonObject();
                response.addProperty("cardNumber", cardNumber);
                response.add("balance", card.get("balance"));
                return new Reply(200, response);
            }
        }
        throw new Failure(404, "GIFT_CARD_NOT_FOUND", "We couldn't find a gift card with that number and PIN.");
    }

    private JsonObject recoveryAccount(String email) {
        if (isBlank(email)) {
            throw new Failure(400, "INVALID_REQUEST", "The email is required.");
        }
        JsonObject account = findAccount(email);
        if (account == null) {
            throw new Failure(404, "ACCOUNT_NOT_FOUND", "We couldn't find an account with that email address.");
        }
        return account;
    }

    private static String mobileOf(JsonObject account) {
        String mobile = string(account, "mobilePhone");
        return isBlank(mobile) ? null : mobile;
    }

    private synchronized void deliver(String to, String text) {
        outbox.add(to + ": " + text);
        System.out.println("[stand-in message] " + to + ": " + text);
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
        return new Reply(200, productPage(found, query, 0, found.size(), "substitutions-" + upc));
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

    // ---- store and modality: the user's modality preferences and the modalities offered ----

    private static final int MAX_DELIVERY_ZIP_DISTANCE = 50;
    /** Each customer's modalities (by session; null: signed out), as the app last saved them. */
    private final Map<String, List<JsonObject>> modalityPreferences = new HashMap<>();
    /** Each customer's active modality's type and destination; none until they pick one. */
    private final Map<String, JsonObject> activeModality = new HashMap<>();

    /** GET /mobilemodality/api/v1/preferences */
    private Reply modalityPreferences(String customerId) {
        return new Reply(200, preferencesContract(customerId));
    }

    /**
     * PUT /mobilemodality/api/v1/preferences: makes the request's active modality the active one,
     * keeping the request's modalities and adding the active one when it is not among them.
     */
    private Reply updateModalityPreferences(String customerId, JsonObject body) {
        JsonObject active = body.getAsJsonObject("activeModality");
        if (active == null || !active.has("type")) {
            throw new Failure(400, "INVALID_MODALITY", "An active modality with a type is needed.");
        }
        String type = active.get("type").getAsString();
        JsonElement destination = active.get("destination");
        List<JsonObject> saved = new ArrayList<>();
        JsonObject preferences = body.getAsJsonObject("modalityPreferences");
        if (preferences != null && preferences.get("modalities") instanceof JsonArray) {
            preferences.getAsJsonArray("modalities").forEach(m -> saved.add(m.getAsJsonObject()));
        }
        JsonObject chosen = null;
        for (JsonObject m : saved) {
            if (m.get("modalityType").getAsString().equals(type) && sameDestination(m.get("destination"), destination)) {
                chosen = m;
            }
        }
        if (chosen == null) {
            chosen = modalityFor(type, destination);
            saved.add(chosen);
        }
        for (JsonObject m : saved) {
            if (m.get("modalityType").getAsString().equals(type)) {
                m.addProperty("isPrimaryModality", m == chosen);
            }
            m.addProperty("isTrustedSource", true);
        }
        modalityPreferences.put(customerId, saved);
        JsonObject picked = new JsonObject();
        picked.addProperty("type", type);
        picked.add("destination", chosen.get("destination").deepCopy());
        activeModality.put(customerId, picked);
        return new Reply(200, preferencesContract(customerId));
    }

    /**
     * POST /mobilemodality/api/v1/options with {"address": {...}}, {"location": {"lat", "lng"}} or
     * {"locationId": "DDDSSSSS"}: pickup and in-store modalities at the nearest stores, and for an
     * address also delivery (when a store is near) and ship, both fulfilled by the nearest store.
     */
    private Reply modalityOptions(JsonObject body) {
        JsonArray options = new JsonArray();
        if (body.has("locationId")) {
            JsonObject store = storeByFacility(body.get("locationId").getAsString());
            if (store == null) {
                throw new Failure(404, "STORE_NOT_FOUND", "No store " + body.get("locationId").getAsString() + ".");
            }
            options.add(storeModality("PICKUP", store, 0));
            options.add(storeModality("IN_STORE", store, 0));
        } else if (body.get("location") instanceof JsonObject) {
            JsonObject location = body.getAsJsonObject("location");
            double lat = location.get("lat").getAsDouble();
            double lng = location.get("lng").getAsDouble();
            stores.stream()
                    .sorted(Comparator.comparingDouble(s -> milesBetween(s, lat, lng)))
                    .limit(MAX_NEARBY_STORES)
                    .forEach(s -> {
                        options.add(storeModality("PICKUP", s, milesBetween(s, lat, lng)));
                        options.add(storeModality("IN_STORE", s, milesBetween(s, lat, lng)));
                    });
        } else if (body.get("address") instanceof JsonObject) {
            JsonObject address = body.getAsJsonObject("address");
            String zip = address.has("postalCode") ? address.get("postalCode").getAsString() : null;
            if (zip == null || !ZIP.matcher(zip).matches()) {
                throw new Failure(400, "INVALID_ZIP", "The address needs a 5-digit postal code.");
            }
            int target = Integer.parseInt(zip);
            List<JsonObject> near = new ArrayList<>(stores);
            near.sort(Comparator.comparingInt(s -> Math.abs(zipOf(s) - target)));
            near.stream().limit(MAX_NEARBY_STORES).forEach(s -> {
                options.add(storeModality("PICKUP", s, Math.abs(zipOf(s) - target)));
                options.add(storeModality("IN_STORE", s, Math.abs(zipOf(s) - target)));
            });
            JsonObject destination = new JsonObject();
            destination.add("address", address.deepCopy());
            if (!near.isEmpty() && Math.abs(zipOf(near.get(0)) - target) <= MAX_DELIVERY_ZIP_DISTANCE) {
                options.add(addressModality("DELIVERY", destination, near.get(0).get("facilityId").getAsString()));
            }
            options.add(addressModality("SHIP", destination, near.get(0).get("facilityId").getAsString()));
        } else {
            throw new Failure(400, "INVALID_OPTIONS_REQUEST", "Give an address, a location or a locationId.");
        }
        JsonObject response = new JsonObject();
        response.add("data", options);
        return new Reply(200, response);
    }

    private JsonObject preferencesContract(String customerId) {
        JsonArray modalities = new JsonArray();
        modalityPreferences.getOrDefault(customerId, List.of()).forEach(m -> modalities.add(m.deepCopy()));
        JsonObject active = activeModality.get(customerId);
        JsonObject preferences = new JsonObject();
        preferences.add("activeModality", active == null ? null : active.deepCopy());
        preferences.add("modalities", modalities);
        preferences.addProperty("hasIncompleteModalities", false);
        JsonObject data = new JsonObject();
        data.add("modalityPreferences", preferences);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }

    /** A new modality of type for destination: a store's when it names one, else an address's. */
    private JsonObject modalityFor(String type, JsonElement destination) {
        JsonObject store = null;
        if (destination instanceof JsonObject && ((JsonObject) destination).get("locationId") instanceof JsonPrimitive) {
            store = storeByFacility(((JsonObject) destination).get("locationId").getAsString());
        }
        if (store != null) {
            return storeModality(type, store, 0);
        }
        if (!(destination instanceof JsonObject)) {
            throw new Failure(400, "INVALID_MODALITY", "The active modality needs a destination.");
        }
        return addressModality(type, destination.getAsJsonObject().deepCopy(), stores.get(0).get("facilityId").getAsString());
    }

    private JsonObject storeByFacility(String facilityId) {
        for (JsonObject s : stores) {
            if (s.get("facilityId").getAsString().equals(facilityId)) {
                return s;
            }
        }
        return null;
    }

    private static boolean sameDestination(JsonElement a, JsonElement b) {
        if (a instanceof JsonObject && b instanceof JsonObject
                && ((JsonObject) a).get("locationId") instanceof JsonPrimitive) {
            return ((JsonObject) a).get("locationId").equals(((JsonObject) b).get("locationId"));
        }
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static JsonObject storeModality(String type, JsonObject store, double distance) {
        String facilityId = store.get("facilityId").getAsString();
        JsonObject storeAddress = store.getAsJsonObject("address");
        JsonObject address = new JsonObject();
        JsonArray lines = new JsonArray();
        lines.add(storeAddress.get("addressLine1"));
        address.add("addressLines", lines);
        address.add("cityTown", storeAddress.get("city"));
        address.add("name", store.get("vanityName"));
        address.add("postalCode", storeAddress.get("zipCode"));
        address.add("stateProvince", storeAddress.get("state"));
        address.addProperty("residential", false);
        address.addProperty("countryCode", "US");
        JsonObject location = new JsonObject();
        location.add("lat", store.get("latitude"));
        location.add("lng", store.get("longitude"));
        JsonObject destination = new JsonObject();
        destination.addProperty("locationId", facilityId);
        destination.add("address", address);
        JsonObject details = new JsonObject();
        details.addProperty("locationId", facilityId);
        details.add("banner", store.get("bannerKey"));
        details.add("brand", store.get("bannerKey"));
        details.add("address", address.deepCopy());
        details.add("divisionNumber", store.get("divisionNumber"));
        details.add("storeNumber", store.get("storeNumber"));
        details.add("vanityName", store.get("vanityName"));
        details.add("location", location);
        details.addProperty("storeType", "BANNER_STORE");
        JsonObject modality = modality(type + "-" + facilityId, type, destination, facilityId, distance);
        modality.add("storeDetails", details);
        return modality;
    }

    private static JsonObject addressModality(String type, JsonObject destination, String facilityId) {
        JsonObject address = destination.getAsJsonObject("address");
        String zip = address != null && address.has("postalCode") ? address.get("postalCode").getAsString() : "";
        return modality(type + "-" + zip, type, destination, facilityId, 0);
    }

    private static JsonObject modality(String id, String type, JsonObject destination, String facilityId, double distance) {
        JsonObject modality = new JsonObject();
        modality.addProperty("id", id);
        modality.addProperty("createdDate", 0L);
        modality.addProperty("modalityType", type);
        modality.add("destination", destination);
        modality.addProperty("fallbackFulfillment", facilityId);
        modality.addProperty("fallbackDestination", facilityId);
        modality.addProperty("distance", distance);
        modality.addProperty("isPrimaryModality", false);
        modality.addProperty("isActiveModality", false);
        modality.addProperty("isTrustedSource", true);
        modality.addProperty("source", "SERVICE");
        modality.addProperty("isCrossBanner", false);
        return modality;
    }

    private static double milesBetween(JsonObject store, double lat, double lng) {
        double dLat = Math.toRadians(store.get("latitude").getAsDouble() - lat);
        double dLng = Math.toRadians(store.get("longitude").getAsDouble() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(store.get("latitude").getAsDouble())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- home: hero promotions ----

    /** GET /mobilepromotions/api/v1/hero?banner=&formFactor= : the banner's promotions for the form factor. */
    private Reply heroPromotions(Map<String, String> query) throws IOException {
        String banner = query.get("banner");
        String formFactor = query.get("formFactor");
        if (isBlank(banner) || isBlank(formFactor)) {
            throw new Failure(400, "INVALID_REQUEST", "The banner and formFactor parameters are required.");
        }
        JsonArray found = new JsonArray();
        Path file = Paths.get(System.getProperty("stubs.data", "stubs/data")).resolve("promotions.json");
        for (JsonElement element : readJson(file).getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if (promotion.get("banner").getAsString().equals(banner)
                    && promotion.get("formFactor").getAsString().equals(formFactor)) {
                JsonObject image = promotion.deepCopy();
                image.remove("banner");
                image.remove("formFactor");
                found.add(image);
            }
        }
        return new Reply(200, found);
    }

    // ---- pharmacy: sign-in, security questions, patient profiles and refills ----

    /** How many prescriptions were added for pickup (tests read it). */
    public int pharmacyOrdersAdded() {
        return pharmacyBackend.addedPrescriptionOrders.size();
    }

    /** The header that carries a pharmacy session token handed out by the sign-in call. */
    static final String PHARMACY_SESSION_HEADER = "X-Pharmacy-Session";
    /** Pharmacy accounts from pharmacy.json, read on first use. */
    private List<JsonObject> pharmacyAccounts;
    /** Pharmacy session token -> the signed-in account's email. */
    private final Map<String, String> pharmacySessions = new HashMap<>();

    private Reply pharmacy(HttpExchange exchange, String method, String path) throws IOException {
        if (path.equals("/mobilepharmacy/security/signin")) {
            allow(method, "POST");
            return pharmacySignIn(exchange.getRequestHeaders().getFirst("Authorization"));
        }
        JsonObject account = pharmacySession(exchange);
        if (path.equals("/mobilepharmacy/security/questions")) {
            allow(method, "GET");
            JsonArray questions = new JsonArray();
            for (JsonElement q : account.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject().deepCopy();
                question.remove("answer");
                questions.add(question);
            }
            return new Reply(200, questions);
        }
        if (path.equals("/mobilepharmacy/security/validate")) {
            allow(method, "POST");
            return pharmacyValidateAnswer(account, requestBody(exchange));
        }
        if (path.equals("/mobilepharmacy/refills/status")) {
            allow(method, "GET");
            return pharmacyRefills(account, query(exchange).get("patientId"));
        }
        if (path.equals("/mobilepharmacy/patient-profiles") && "GET".equals(method)) {
            JsonArray patients = account.getAsJsonArray("patients");
            return new Reply(200, patients == null ? new JsonArray() : patients.deepCopy());
        }
        if (path.equals("/mobilepharmacy/patient-profiles/notification-settings")) {
            allow(method, "PUT");
            JsonObject settings = requestBody(exchange);
            JsonObject patient = pharmacyPatient(account, string(settings, "patientNumber"));
            patient.addProperty("emailEnabled", settings.has("emailEnabled") && settings.get("emailEnabled").getAsBoolean());
            patient.addProperty("textEnabled", settings.has("textEnabled") && settings.get("textEnabled").getAsBoolean());
            return pharmacySaved();
        }
        if (path.startsWith("/mobilepharmacy/patient-profiles/") && path.endsWith("/address")) {
            allow(method, "PUT");
            String patientNumber = path.substring("/mobilepharmacy/patient-profiles/".length(), path.length() - "/address".length());
            JsonObject address = requestBody(exchange);
            if (isBlank(string(address, "addressLine1")) || isBlank(string(address, "zipCode"))) {
                throw new Failure(400, "INVALID_ADDRESS", "The street and the ZIP code are required.");
            }
            pharmacyPatient(account, patientNumber).add("address", address);
            return pharmacySaved();
        }
        if (path.equals("/mobilepharmacy/patient-profiles")) {
            allow(method, "PUT");
            JsonObject request = requestBody(exchange);
            JsonObject patient = pharmacyPatient(account, string(request, "patientNumber"));
            for (String field : new String[] {"firstName", "lastName", "phoneNumber", "emailAddress"}) {
                if (!isBlank(string(request, field))) {
                    patient.addProperty(field, string(request, field));
                }
            }
            JsonObject response = new JsonObject();
            response.add("patientProfile", patient.deepCopy());
            return new Reply(200, response);
        }
        if (path.equals("/mobilepharmacy/autorefills")) {
            if ("PUT".equals(method)) {
                return pharmacySaveAutoRefills(account, requestBody(exchange));
            }
            allow(method, "GET");
            return new Reply(200, pharmacyAutoRefills(account, query(exchange).get("patientNumber")));
        }
        if (path.equals("/mobilepharmacy/autorefills/enroll")) {
            allow(method, "POST");
            pharmacyPatient(account, string(requestBody(exchange), "patientNumber")).addProperty("enrolledForAutoRefill", true);
            return pharmacySaved();
        }
        if (path.equals("/mobilepharmacy/payment-cards")) {
            if ("POST".equals(method)) {
                return pharmacySaveCard(account, null, requestBody(exchange));
            }
            allow(method, "GET");
            JsonObject cards = new JsonObject();
            cards.add("cards", pharmacyCards(account).deepCopy());
            cards.addProperty("addUrl", "/payment-cards/add");
            cards.addProperty("editUrl", "/payment-cards/{cardId}/edit");
            return new Reply(200, cards);
        }
        if (path.startsWith("/mobilepharmacy/payment-cards/")) {
            String cardId = path.substring("/mobilepharmacy/payment-cards/".length());
            if ("PUT".equals(method)) {
                return pharmacySaveCard(account, pharmacyCard(account, cardId), requestBody(exchange));
            }
            allow(method, "DELETE");
            return pharmacyDeleteCard(account, cardId);
        }
        if (path.equals("/mobilepharmacy/refills/list")) {
            allow(method, "GET");
            String patientNumber = pharmacyPatient(account, query(exchange).get("patientNumber")).get("patientNumber").getAsString();
            JsonArray refills = new JsonArray();
            for (JsonElement r : pharmacyRefillable(account)) {
                JsonObject prescription = r.getAsJsonObject();
                if (patientNumber.equals(string(prescription, "patientNumber")) && prescription.get("refillsLeft").getAsInt() > 0) {
                    JsonObject refill = prescription.deepCopy();
                    refill.remove("refillsLeft");
                    refill.add("fillLocation", pharmacyBackend.pharmacy(string(prescription, "facilityId")));
                    refills.add(refill);
                }
            }
            return new Reply(200, refills);
        }
        if (path.equals("/mobilepharmacy/orders/submit-refills")) {
            allow(method, "POST");
            return pharmacySubmitRefills(account, requestBody(exchange));
        }
        if (path.equals("/mobilepharmacy/orders/submit-mailorder")) {
            allow(method, "POST");
            return pharmacySubmitMailOrder(account, requestBody(exchange));
        }
        throw new Failure(404, "NOT_FOUND", "No endpoint at " + path + ".");
    }

    private static JsonArray pharmacyCards(JsonObject account) {
        if (!account.has("cards")) {
            account.add("cards", new JsonArray());
        }
        return account.getAsJsonArray("cards");
    }

    private static JsonArray pharmacyRefillable(JsonObject account) {
        return account.has("refillable") ? account.getAsJsonArray("refillable") : new JsonArray();
    }

    /** The account's card with the id; 404 when it has none. */
    private static JsonObject pharmacyCard(JsonObject account, String cardId) {
        for (JsonElement c : pharmacyCards(account)) {
            if (c.getAsJsonObject().get("id").getAsString().equals(cardId)) {
                return c.getAsJsonObject();
            }
        }
        throw new Failure(404, "NOT_FOUND", "No payment card " + cardId + " on this account.");
    }

    /**
     * POST /mobilepharmacy/payment-cards (card null) or PUT .../{cardId}: what the add and edit
     * card pages save: {brand, type, name, cardNumber (add only), expirationMonth,
     * expirationYear, billingAddress}; answers the card. A new card needs a 13 to 19 digit
     * number and a month and year that have not passed; the first card becomes the default.
     */
    private static Reply pharmacySaveCard(JsonObject account, JsonObject card, JsonObject request) {
        boolean adding = card == null;
        String number = string(request, "cardNumber");
        if (adding && (number == null || !number.matches("\\d{13,19}"))) {
            throw new Failure(400, "INVALID_CARD", "Enter a card number of 13 to 19 digits.");
        }
        String month = string(request, "expirationMonth");
        String year = string(request, "expirationYear");
        java.time.YearMonth expires;
        try {
            expires = java.time.YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
        } catch (RuntimeException e) {
            throw new Failure(400, "INVALID_CARD", "Enter the month and year the card expires.");
        }
        if (expires.isBefore(java.time.YearMonth.now())) {
            throw new Failure(400, "INVALID_CARD", "This card has expired.");
        }
        if (adding) {
            card = new JsonObject();
            card.addProperty("id", "c-" + (pharmacyCards(account).size() + 1) + "-" + number.substring(number.length() - 4));
            card.addProperty("default", pharmacyCards(account).size() == 0);
            card.addProperty("maskedCardNumber", number.substring(number.length() - 4));
            JsonObject details = new JsonObject();
            details.addProperty("brand", string(request, "brand"));
            details.addProperty("type", string(request, "type"));
            details.addProperty("name", string(request, "name"));
            card.add("extendedDetails", details);
            pharmacyCards(account).add(card);
        } else if (!isBlank(string(request, "name"))) {
            card.getAsJsonObject("extendedDetails").addProperty("name", string(request, "name"));
        }
        card.addProperty("expirationMonth", String.format(Locale.US, "%02d", expires.getMonthValue()));
        card.addProperty("expirationYear", String.valueOf(expires.getYear()));
        card.addProperty("expired", false);
        if (request.has("billingAddress")) {
            card.add("billingAddress", request.getAsJsonObject("billingAddress").deepCopy());
        }
        return new Reply(200, card.deepCopy());
    }

    /**
     * DELETE /mobilepharmacy/payment-cards/{cardId}: a bank account (type KA) can't be deleted
     * (409); when the default card goes, the first card left becomes the default.
     */
    private static Reply pharmacyDeleteCard(JsonObject account, String cardId) {
        JsonObject card = pharmacyCard(account, cardId);
        if ("KA".equals(string(card.getAsJsonObject("extendedDetails"), "type"))) {
            throw new Failure(409, "NOT_DELETABLE", "A bank account can't be deleted here. Please call your pharmacy.");
        }
        pharmacyCards(account).remove(card);
        if (card.get("default").getAsBoolean() && pharmacyCards(account).size() > 0) {
            pharmacyCards(account).get(0).getAsJsonObject().addProperty("default", true);
        }
        return pharmacySaved();
    }

    /** 409 when the card has expired or has no billing address. */
    private static void pharmacyCardCanPay(JsonObject card) {
        if (card.has("expired") && card.get("expired").getAsBoolean()) {
            throw new Failure(409, "CARD_EXPIRED", "This card has expired. Please choose another card.");
        }
        if (!card.has("billingAddress")) {
            throw new Failure(409, "CARD_NO_ADDRESS", "This card needs a billing address. Please edit the card or choose another.");
        }
    }

    /**
     * POST /mobilepharmacy/orders/submit-mailorder {patientNumber, cardId, prescriptions
     * [{drugName, transferPharmacyName, fillNow}]}: keeps the prescriptions added for a mail order
     * to the patient's mailing address, paid with the card; 400 without a medication, 409 when the
     * patient has no mailing address or the card can't pay.
     */
    private Reply pharmacySubmitMailOrder(JsonObject account, JsonObject request) {
        JsonObject patient = pharmacyPatient(account, string(request, "patientNumber"));
        if (!patient.has("address")) {
            throw new Failure(409, "NO_ADDRESS", "Add a mailing address to the patient's profile first.");
        }
        pharmacyCardCanPay(pharmacyCard(account, string(request, "cardId")));
        JsonArray prescriptions = request.has("prescriptions") ? request.getAsJsonArray("prescriptions") : new JsonArray();
        if (prescriptions.size() == 0) {
            throw new Failure(400, "INVALID_REQUEST", "Add at least one prescription.");
        }
        for (JsonElement prescription : prescriptions) {
            if (isBlank(string(prescription.getAsJsonObject(), "drugName"))) {
                throw new Failure(400, "INVALID_REQUEST", "Name the medication of each prescription.");
            }
        }
        JsonObject order = request.deepCopy();
        order.add("shipTo", patient.get("address").deepCopy());
        pharmacyBackend.addedPrescriptionOrders.add(order);
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        response.addProperty("message", "Your mail order was sent. It ships to "
                + string(patient.getAsJsonObject("address"), "addressLine1") + ".");
        return new Reply(200, response);
    }

    /**
     * POST /mobilepharmacy/orders/submit-refills {patientNumber, prescriptionNumbers, cardId}:
     * takes a refill of each of the patient's prescriptions, paid with the card, and lists them
     * as in process (the refill status); 400 without prescriptions, 404 for one not the
     * patient's, 409 (nothing taken) when one has no refills left, the card has expired or has
     * no billing address, or the prescriptions are filled at different pharmacies.
     */
    private Reply pharmacySubmitRefills(JsonObject account, JsonObject request) {
        String patientNumber = pharmacyPatient(account, string(request, "patientNumber")).get("patientNumber").getAsString();
        JsonObject card = pharmacyCard(account, string(request, "cardId"));
        JsonArray numbers = request.has("prescriptionNumbers") ? request.getAsJsonArray("prescriptionNumbers") : new JsonArray();
        if (numbers.size() == 0) {
            throw new Failure(400, "INVALID_REQUEST", "Choose at least one prescription to refill.");
        }
        pharmacyCardCanPay(card);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement number : numbers) {
            JsonObject prescription = null;
            for (JsonElement r : pharmacyRefillable(account)) {
                if (number.getAsString().equals(string(r.getAsJsonObject(), "prescriptionNumber"))
                        && patientNumber.equals(string(r.getAsJsonObject(), "patientNumber"))) {
                    prescription = r.getAsJsonObject();
                }
            }
            if (prescription == null) {
                throw new Failure(404, "NOT_FOUND", "Prescription " + number.getAsString() + " was not found for this patient.");
            }
            if (prescription.get("refillsLeft").getAsInt() <= 0) {
                throw new Failure(409, "NO_REFILLS", "Prescription " + number.getAsString() + " has no refills left. Please call your pharmacy.");
            }
            if (!found.isEmpty() && !string(found.get(0), "facilityId").equals(string(prescription, "facilityId"))) {
                throw new Failure(409, "PHARMACIES_DIFFER", "These prescriptions are filled at different pharmacies. Please order them separately.");
            }
            found.add(prescription);
        }
        JsonObject pharmacy = pharmacyBackend.pharmacy(string(found.get(0), "facilityId"));
        String promiseTime = PharmacyBackend.promiseTimeFromNow(pharmacy);
        if (!account.has("refills")) {
            account.add("refills", new JsonArray());
        }
        for (JsonObject prescription : found) {
            prescription.addProperty("refillsLeft", prescription.get("refillsLeft").getAsInt() - 1);
            JsonObject refill = new JsonObject();
            for (String field : new String[] {"prescriptionNumber", "drugName", "patientNumber"}) {
                refill.addProperty(field, string(prescription, field));
            }
            refill.addProperty("refillStatus", "IN_PROCESS");
            refill.add("patientPay", prescription.get("patientPay"));
            refill.add("fillLocation", pharmacy.deepCopy());
            account.getAsJsonArray("refills").add(refill);
        }
        JsonObject response = new JsonObject();
        response.addProperty("message", "Your refill request for " + found.size()
                + (found.size() == 1 ? " prescription" : " prescriptions") + " was sent to "
                + pharmacy.get("pharmacyLegalName").getAsString() + ", paid with the card ending in "
                + card.get("maskedCardNumber").getAsString() + ".");
        response.addProperty("promiseTime", promiseTime);
        response.add("pharmacy", pharmacy);
        return new Reply(200, response);
    }

    /** GET /mobilepharmacy/autorefills?patientNumber=: an enrolled patient's auto-refill prescriptions; 409 when not enrolled. */
    private static JsonArray pharmacyAutoRefills(JsonObject account, String patientNumber) {
        JsonObject patient = pharmacyPatient(account, patientNumber);
        if (!patient.has("enrolledForAutoRefill") || !patient.get("enrolledForAutoRefill").getAsBoolean()) {
            throw new Failure(409, "NOT_ENROLLED", "Enroll in auto refills first.");
        }
        JsonArray found = new JsonArray();
        JsonArray all = account.getAsJsonArray("autoRefills");
        if (all != null) {
            for (JsonElement rx : all) {
                if (patientNumber.equals(string(rx.getAsJsonObject(), "patientNumber"))) {
                    found.add(rx);
                }
            }
        }
        return found;
    }

    /**
     * PUT /mobilepharmacy/autorefills {patientNumber, prescriptions: [{prescriptionNumber,
     * enrolledForAutoRefill}]}: all the changes or none; a suspended or overdue prescription can't
     * be changed (409), an unknown one is 404, a value other than Y or N 400.
     */
    private static Reply pharmacySaveAutoRefills(JsonObject account, JsonObject request) {
        JsonArray mine = pharmacyAutoRefills(account, string(request, "patientNumber"));
        Map<JsonObject, String> changes = new LinkedHashMap<>();
        JsonArray requested = request.has("prescriptions") ? request.getAsJsonArray("prescriptions") : new JsonArray();
        for (JsonElement change : requested) {
            String number = string(change.getAsJsonObject(), "prescriptionNumber");
            String enrolled = string(change.getAsJsonObject(), "enrolledForAutoRefill");
            JsonObject rx = null;
            for (JsonElement candidate : mine) {
                if (candidate.getAsJsonObject().get("prescriptionNumber").getAsString().equals(number)) {
                    rx = candidate.getAsJsonObject();
                }
            }
            if (rx == null) {
                throw new Failure(404, "NOT_FOUND", "No prescription " + number + " for this patient.");
            }
            if (!"Y".equals(enrolled) && !"N".equals(enrolled)) {
                throw new Failure(400, "INVALID_REQUEST", "Auto refill is Y or N.");
            }
            if ("SUSPENDED".equals(string(rx, "autoRefillStatus")) || (rx.has("overdue") && rx.get("overdue").getAsBoolean())) {
                throw new Failure(409, "NOT_CHANGEABLE", "Auto refill for " + rx.get("drugName").getAsString()
                        + " can't be changed. Please call your pharmacy.");
            }
            changes.put(rx, enrolled);
        }
        changes.forEach((rx, enrolled) -> rx.addProperty("enrolledForAutoRefill", enrolled));
        return pharmacySaved();
    }

    /** POST /mobilepharmacy/security/signin with a Basic authorization header. */
    private Reply pharmacySignIn(String authorization) throws IOException {
        String email = null;
        String password = null;
        if (authorization != null && authorization.startsWith("Basic ")) {
            String pair = new String(java.util.Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            if (colon > 0) {
                email = pair.substring(0, colon);
                password = pair.substring(colon + 1);
            }
        }
        JsonObject response = new JsonObject();
        JsonObject account = email == null ? null : pharmacyAccount(email);
        if (account == null || !account.get("password").getAsString().equals(password)) {
            response.addProperty("invalid", true);
            response.addProperty("linked", false);
            response.addProperty("message", "The email or password you entered is incorrect.");
        } else if (account.has("questionsLocked") && account.get("questionsLocked").getAsBoolean()) {
            response.addProperty("linked", true);
            response.addProperty("accountLocked", true);
            response.addProperty("message", "Your pharmacy account is locked.");
        } else if (account.has("locked") && account.get("locked").getAsBoolean()) {
            response.addProperty("invalid", true);
            response.addProperty("locked", true);
            response.addProperty("linked", account.get("linked").getAsBoolean());
            response.addProperty("message", "Your account is locked. Please reset your password.");
        } else if (!account.get("linked").getAsBoolean()) {
            response.addProperty("linked", false);
        } else {
            String token = java.util.UUID.randomUUID().toString();
            pharmacySessions.put(token, account.get("email").getAsString());
            response.addProperty("linked", true);
            response.addProperty("sessionToken", token);
        }
        return new Reply(200, response);
    }

    /** Wrong security answers in a row that lock the pharmacy account. */
    static final int PHARMACY_MAX_WRONG_ANSWERS = 3;

    /**
     * POST /mobilepharmacy/security/validate: each answer must match its question's answer. A
     * right answer hands out a machine token; the third wrong answer in a row locks the account.
     */
    private static Reply pharmacyValidateAnswer(JsonObject account, JsonObject body) {
        JsonObject answers = body.getAsJsonObject("answerValidationRequest");
        JsonArray given = answers == null ? null : answers.getAsJsonArray("request");
        if (given == null || given.size() == 0) {
            throw new Failure(400, "INVALID_REQUEST", "At least one answer is required.");
        }
        boolean valid = true;
        for (JsonElement a : given) {
            JsonObject answer = a.getAsJsonObject();
            JsonObject question = null;
            for (JsonElement q : account.getAsJsonArray("questions")) {
                if (q.getAsJsonObject().get("id").getAsString().equals(string(answer, "id"))) {
                    question = q.getAsJsonObject();
                }
            }
            String text = string(answer, "answer");
            valid &= question != null && text != null
                    && question.get("answer").getAsString().equalsIgnoreCase(text.trim());
        }
        JsonObject response = new JsonObject();
        response.addProperty("valid", valid);
        if (valid) {
            account.addProperty("wrongAnswers", 0);
            JsonObject machineToken = new JsonObject();
            machineToken.addProperty("value", "machine-" + java.util.UUID.randomUUID());
            response.add("machineToken", machineToken);
        } else {
            int wrong = (account.has("wrongAnswers") ? account.get("wrongAnswers").getAsInt() : 0) + 1;
            account.addProperty("wrongAnswers", wrong);
            if (wrong >= PHARMACY_MAX_WRONG_ANSWERS) {
                account.addProperty("questionsLocked", true);
                response.addProperty("accountIsLocked", true);
            }
        }
        return new Reply(200, response);
    }

    /** GET /mobilepharmacy/refills/status[?patientId=]: the account's refills, one group, or one patient's. */
    private static Reply pharmacyRefills(JsonObject account, String patientId) {
        JsonArray refills = new JsonArray();
        JsonArray all = account.getAsJsonArray("refills");
        if (all != null) {
            for (JsonElement r : all) {
                if (isBlank(patientId) || patientId.equals(string(r.getAsJsonObject(), "patientNumber"))) {
                    refills.add(r.deepCopy());
                }
            }
        }
        JsonObject group = new JsonObject();
        group.add("refills", refills);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return new Reply(200, groups);
    }

    /** The account's patient with the number; 404 when it has none. */
    private static JsonObject pharmacyPatient(JsonObject account, String patientNumber) {
        JsonArray patients = account.getAsJsonArray("patients");
        if (patients != null && patientNumber != null) {
            for (JsonElement p : patients) {
                if (patientNumber.equals(string(p.getAsJsonObject(), "patientNumber"))) {
                    return p.getAsJsonObject();
                }
            }
        }
        throw new Failure(404, "NOT_FOUND", "No patient " + patientNumber + " on this account.");
    }

    private static Reply pharmacySaved() {
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        return new Reply(200, response);
    }

    /** The account of the request's pharmacy session; 401 when there is none. */
    private JsonObject pharmacySession(HttpExchange exchange) throws IOException {
        String email = pharmacySessions.get(exchange.getRequestHeaders().getFirst(PHARMACY_SESSION_HEADER));
        if (email == null) {
            throw new Failure(401, "UNAUTHORIZED", "Sign in to the pharmacy first.");
        }
        return pharmacyAccount(email);
    }

    private JsonObject pharmacyAccount(String email) throws IOException {
        if (pharmacyAccounts == null) {
            pharmacyAccounts = new ArrayList<>();
            readJson(Paths.get(System.getProperty("stubs.data", "stubs/data"), "pharmacy.json"))
                    .getAsJsonArray("accounts").forEach(a -> pharmacyAccounts.add(a.getAsJsonObject()));
        }
        for (JsonObject account : pharmacyAccounts) {
            if (account.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    // ---- search, categories and product details ----

    private static final String SEARCH_PATH = "/mobilecatalog/api/v2/products/search";
    private static final String RELEVANCE_SORT = "-rank";
    private static final String NAME_SORT = "+description";
    private static final int PRIMARY_CATEGORY_COUNT = 4;
    private static final int MAX_SUGGESTIONS = 5;

    /** The reply of a search, category or suggestion endpoint, or null when the path is none of them. */
    private Reply searchRoute(String method, String path, HttpExchange exchange) {
        switch (path) {
            case SEARCH_PATH:
                allow(method, "GET");
                return searchProducts(exchange.getRequestURI().getRawQuery());
            case "/mobilecatalog/api/v2/products/espot":
                allow(method, "GET");
                return espotProducts(exchange.getRequestURI().getRawQuery());
            case "/mobileproduct/api/v1/categories":
                allow(method, "GET");
                return categories(query(exchange));
            case "/empathy/api/v1/suggestions":
                allow(method, "GET");
                return suggestions(query(exchange));
            case "/mobilecatalog/api/v1/products/recommendations":
                allow(method, "GET");
                return recommendations(query(exchange));
            case "/mobilecatalog/api/v1/products/usuals":
                allow(method, "GET");
                return customerUsuals(signedInAccount(exchange));
            default:
                return null;
        }
    }

    /**
     * GET /mobilecatalog/api/v1/products/usuals: the signed-in customer's usuals, the catalogue's
     * products their entry lists, in its order (none for a customer without one; 401 signed out).
     */
    private Reply customerUsuals(JsonObject account) {
        JsonArray items = new JsonArray();
        JsonArray upcs = usuals.getAsJsonArray(account.get("customerId").getAsString());
        for (int i = 0; upcs != null && i < upcs.size(); i++) {
            for (JsonObject product : products) {
                if (product.get("upc").equals(upcs.get(i))) {
                    items.add(product.deepCopy());
                }
            }
        }
        return new Reply(200, items);
    }

    /**
     * GET /mobilecatalog/api/v1/products/recommendations?banner=&division=&store=&upc=&type=SIMILAR_ITEMS:
     * one group of the products filed under the product's most specific category, the product
     * itself left out (404 for an unknown product).
     */
    private Reply recommendations(Map<String, String> query) {
        requireStore(query);
        if (!"SIMILAR_ITEMS".equals(query.get("type"))) {
            throw new Failure(400, "INVALID_REQUEST", "The type parameter must be SIMILAR_ITEMS.");
        }
        JsonObject product = null;
        for (JsonObject candidate : products) {
            if (candidate.get("upc").getAsString().equals(query.get("upc"))) {
                product = candidate;
            }
        }
        if (product == null) {
            throw new Failure(404, "NOT_FOUND", "No product " + query.get("upc") + ".");
        }
        JsonArray categories = product.getAsJsonArray("categoryIds");
        JsonElement category = categories.get(categories.size() - 1);
        JsonArray items = new JsonArray();
        for (JsonObject candidate : products) {
            if (candidate != product && candidate.getAsJsonArray("categoryIds").contains(category)) {
                items.add(candidate.deepCopy());
            }
        }
        JsonObject group = new JsonObject();
        group.add("items", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return new Reply(200, groups);
    }

    /**
     * GET /mobilecatalog/api/v2/products/search?banner=&division=&store=&term=&start=&count=
     * [&taxonomy=][&sort=][&brand=...][&nutrition=...][&facets=][&filter=]: the products whose
     * title has every word of the term (or whose UPC is the term), narrowed by category, brands,
     * nutrition claims and fulfillment, sorted, one page with the facets of the matches and the
     * e-spots of the term.
     */
    private Reply searchProducts(String rawQuery) {
        Map<String, List<String>> query = multiQuery(rawQuery);
        Map<String, String> single = first(query);
        requireStore(single);
        String term = single.getOrDefault("term", "").trim();
        if (term.isEmpty()) {
            throw new Failure(400, "INVALID_REQUEST", "The term parameter is required.");
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject product : products) {
            if (matchesTerm(product, term)) {
                matches.add(product);
            }
        }
        JsonObject page = searchPage(matches, term, query, single);
        JsonArray espots = new JsonArray();
        for (JsonObject espot : searchEspots) {
            if (strings(espot, "terms").contains(term.toLowerCase(Locale.ROOT))) {
                espots.add(espot);
            }
        }
        page.add("eSpots", espots);
        return new Reply(200, page);
    }

    /** GET /mobilecatalog/api/v2/products/espot?banner=&division=&store=&term=&start=&count=: the products an e-spot's term names. */
    private Reply espotProducts(String rawQuery) {
        Map<String, List<String>> query = multiQuery(rawQuery);
        Map<String, String> single = first(query);
        requireStore(single);
        String term = single.getOrDefault("query", single.getOrDefault("term", "")).trim();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject product : products) {
            if (!term.isEmpty() && matchesTerm(product, term)) {
                matches.add(product);
            }
        }
        return new Reply(200, searchPage(matches, term, query, single));
    }

    private JsonObject searchPage(List<JsonObject> termMatches, String term, Map<String, List<String>> query,
            Map<String, String> single) {
        int start = number(single, "start");
        int count = number(single, "count");
        String taxonomy = single.get("taxonomy");
        List<String> brands = query.getOrDefault("brand", new ArrayList<>());
        List<String> nutritions = query.getOrDefault("nutrition", new ArrayList<>());
        // "all" (the screens' default quick filter) keeps every way of shopping.
        String fulfillment = "all".equals(single.get("filter")) ? null : single.get("filter");
        List<JsonObject> inCategory = new ArrayList<>();
        for (JsonObject product : termMatches) {
            if (isBlank(taxonomy) || strings(product, "categoryIds").contains(taxonomy)) {
                inCategory.add(product);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : inCategory) {
            boolean brandOk = brands.isEmpty() || brands.contains(string(product, "brand"));
            boolean nutritionOk = nutritions.isEmpty() || strings(product, "nutrition").stream().anyMatch(nutritions::contains);
            boolean fulfillmentOk = isBlank(fulfillment) || strings(product, "fulfillmentOptions").contains(fulfillment);
            if (brandOk && nutritionOk && fulfillmentOk) {
                found.add(product);
            }
        }
        if (NAME_SORT.equals(single.get("sort"))) {
            found.sort(Comparator.comparing(p -> p.get("title").getAsString().toLowerCase(Locale.ROOT)));
        } else if (!isBlank(single.get("sort")) && !RELEVANCE_SORT.equals(single.get("sort"))) {
            throw new Failure(400, "INVALID_REQUEST", "Unknown sort " + single.get("sort") + ".");
        }
        JsonObject page = productPage(found, single, start, count, "search-" + term.toLowerCase(Locale.ROOT));
        JsonObject metaData = page.getAsJsonObject("metaData");
        if ("true".equals(single.get("facets"))) {
            metaData.add("facets", facets(termMatches, inCategory));
        }
        page.add("quickFilters", quickFilters(single, fulfillment));
        return page;
    }

    /** The departments (with their categories) of the term's matches, and the brands and claims of those in the category. */
    private static JsonObject facets(List<JsonObject> termMatches, List<JsonObject> inCategory) {
        Map<String, JsonObject> departments = new LinkedHashMap<>();
        for (JsonObject product : termMatches) {
            List<String> ids = strings(product, "categoryIds");
            List<String> names = strings(product, "categoryNames");
            if (ids.isEmpty()) {
                continue;
            }
            JsonObject department = departments.computeIfAbsent(ids.get(0), id -> facet(id, names.get(0)));
            increment(department);
            if (ids.size() > 1) {
                JsonArray subCategories = department.has("subCategories") ? department.getAsJsonArray("subCategories") : new JsonArray();
                department.add("subCategories", subCategories);
                JsonObject category = null;
                for (JsonElement existing : subCategories) {
                    if (existing.getAsJsonObject().get("id").getAsString().equals(ids.get(1))) {
                        category = existing.getAsJsonObject();
                    }
                }
                if (category == null) {
                    category = facet(ids.get(1), names.get(1));
                    subCategories.add(category);
                }
                increment(category);
            }
        }
        Map<String, Integer> brands = new LinkedHashMap<>();
        Map<String, Integer> nutritions = new LinkedHashMap<>();
        for (JsonObject product : inCategory) {
            if (product.has("brand")) {
                brands.merge(string(product, "brand"), 1, Integer::sum);
            }
            for (String claim : strings(product, "nutrition")) {
                nutritions.merge(claim, 1, Integer::sum);
            }
        }
        JsonObject facets = new JsonObject();
        JsonArray departmentArray = new JsonArray();
        departments.values().forEach(departmentArray::add);
        facets.add("departments", departmentArray);
        facets.add("brands", counted(brands));
        facets.add("nutritions", counted(nutritions));
        return facets;
    }

    /** One quick filter per fulfillment option, marked selected when it is the active filter. */
    private static JsonArray quickFilters(Map<String, String> single, String activeFilter) {
        JsonArray quickFilters = new JsonArray();
        for (String option : new String[] {"PICKUP", "DELIVERY", "SHIP"}) {
            JsonObject parameters = new JsonObject();
            parameters.addProperty("banner", single.get("banner"));
            parameters.addProperty("division", single.get("division"));
            parameters.addProperty("store", single.get("store"));
            parameters.addProperty("start", "0");
            parameters.addProperty("count", single.getOrDefault("count", "50"));
            parameters.addProperty("facets", "true");
            parameters.addProperty("filter", option);
            JsonObject action = new JsonObject();
            action.addProperty("href", SEARCH_PATH.substring(1));
            action.add("parameters", parameters);
            String title = option.charAt(0) + option.substring(1).toLowerCase(Locale.ROOT);
            JsonObject quickFilter = new JsonObject();
            quickFilter.addProperty("title", title);
            quickFilter.addProperty("subtitle", "");
            quickFilter.addProperty("accessibilityText", title);
            quickFilter.addProperty("selected", option.equals(activeFilter));
            quickFilter.addProperty("iconSelected", "");
            quickFilter.addProperty("iconDeselected", "");
            quickFilter.add("action", action);
            quickFilters.add(quickFilter);
        }
        return quickFilters;
    }

    /** GET /mobileproduct/api/v1/categories?division=&store=&banner=: every department of the catalogue, and the first ones as primary. */
    private Reply categories(Map<String, String> query) {
        requireStore(query);
        Map<String, JsonObject> departments = new LinkedHashMap<>();
        for (JsonObject product : products) {
            List<String> ids = strings(product, "categoryIds");
            if (!ids.isEmpty()) {
                departments.computeIfAbsent(ids.get(0), id -> {
                    JsonObject category = new JsonObject();
                    category.addProperty("name", strings(product, "categoryNames").get(0));
                    category.addProperty("id", id);
                    category.addProperty("imageUrl", "");
                    return category;
                });
            }
        }
        JsonArray all = new JsonArray();
        JsonArray primary = new JsonArray();
        for (JsonObject category : departments.values()) {
            all.add(category);
            if (primary.size() < PRIMARY_CATEGORY_COUNT) {
                primary.add(category);
            }
        }
        JsonObject body = new JsonObject();
        body.add("allCategories", all);
        body.add("primaryCategories", primary);
        return new Reply(200, body);
    }

    /**
     * GET /empathy/api/v1/suggestions?store=[&term=]: product titles containing the term, or, with
     * no term, the first titles of the catalogue as trending searches.
     */
    private Reply suggestions(Map<String, String> query) {
        if (isBlank(query.get("store"))) {
            throw new Failure(400, "INVALID_REQUEST", "The store parameter is required.");
        }
        String term = query.getOrDefault("term", "").trim().toLowerCase(Locale.ROOT);
        JsonArray suggestions = new JsonArray();
        for (JsonObject product : products) {
            String title = product.get("title").getAsString().toLowerCase(Locale.ROOT);
            if (suggestions.size() < MAX_SUGGESTIONS && (term.isEmpty() || title.contains(term))) {
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("value", title);
                suggestion.addProperty("type", term.isEmpty() ? "TRENDING" : "SUGGESTION");
                suggestions.add(suggestion);
            }
        }
        JsonObject data = new JsonObject();
        data.add("suggestions", suggestions);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return new Reply(200, body);
    }

    private static boolean matchesTerm(JsonObject product, String term) {
        if (term.equals(product.get("upc").getAsString())) {
            return true;
        }
        String title = product.get("title").getAsString().toLowerCase(Locale.ROOT);
        for (String word : term.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!title.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject facet(String id, String name) {
        JsonObject facet = new JsonObject();
        facet.addProperty("id", id);
        facet.addProperty("name", name);
        facet.addProperty("count", 0);
        return facet;
    }

    private static void increment(JsonObject facet) {
        facet.addProperty("count", facet.get("count").getAsInt() + 1);
    }

    private static JsonArray counted(Map<String, Integer> counts) {
        JsonArray array = new JsonArray();
        counts.forEach((name, count) -> {
            JsonObject facet = new JsonObject();
            facet.addProperty("name", name);
            facet.addProperty("count", count);
            array.add(facet);
        });
        return array;
    }

    private static List<String> strings(JsonObject object, String name) {
        List<String> values = new ArrayList<>();
        if (object.has(name)) {
            object.getAsJsonArray(name).forEach(v -> values.add(v.getAsString()));
        }
        return values;
    }

    /** Every value of every query parameter, for parameters given more than once. */
    private static Map<String, List<String>> multiQuery(String rawQuery) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return values;
    }

    private static Map<String, String> first(Map<String, List<String>> values) {
        Map<String, String> single = new HashMap<>();
        values.forEach((key, list) -> single.put(key, list.get(0)));
        return single;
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

    // ---- lists, coupons and weekly ads area ----

    /** customerId -> the Cash Back the customer can cash out, in dollars (25.00 to start). */
    private final Map<String, Double> cashBackBalances = new HashMap<>();
    /** The customers who made a cash-out; only one is allowed every 24 hours. */
    private final List<String> cashedOut = new ArrayList<>();

    /** Vendor-inbox conversations (orderId, logisticalOrderId, sellerName, messages), loaded lazily. */
    private List<JsonObject> vendorConversations;
    private int vendorMessageCount;

    /** The lists area's endpoints, or null when the path is none of them. */
    private Reply listsRoute(String method, String path, HttpExchange exchange) throws IOException {
        if (path.equals("/mobilecashback/api/v1/cash-out/redemptions")) {
            allow(method, "POST");
            return cashOut(signedInAccount(exchange).get("customerId").getAsString(), requestBody(exchange));
        }
        if (path.equals("/mobilecashback/api/v1/balance")) {
            allow(method, "GET");
            JsonObject response = new JsonObject();
            response.addProperty("balance", cashBackBalances.getOrDefault(signedInAccount(exchange).get("customerId").getAsString(), 25.00));
            response.addProperty("currency", "USD");
            return new Reply(200, response);
        }
        if (path.equals("/mobilecatalog/api/v1/products/yellowtag")) {
            allow(method, "GET");
            return yellowTagProducts(query(exchange));
        }
        if (path.equals("/mobilecoupons/api/v1/coupons")) {
            allow(method, "GET");
            return coupons(query(exchange), null);
        }
        if (path.equals("/mobilecoupons/api/v1/card/coupons")) {
            allow(method, "GET");
            requireStore(query(exchange));
            return coupons(query(exchange), clippedCoupons.getOrDefault(sessionCustomerId(exchange), new ArrayList<>()));
        }
        if (path.startsWith("/mobilecoupons/api/v1/card/coupons/") && parts(path).length == 7) {
            return clipCoupon(method, parts(path)[6], clippedCoupons.computeIfAbsent(
                    signedInAccount(exchange).get("customerId").getAsString(), customerId -> new ArrayList<>()));
        }
        if (path.equals("/mobilemarketplace/api/v1/conversations")) {
            allow(method, "GET");
            return vendorConversations(query(exchange));
        }
        String[] parts = path.split("/");
        if (path.startsWith("/mobilemarketplace/api/v1/conversations/") && parts.length == 8
                && parts[7].equals("messages")) {
            JsonObject conversation = vendorConversation(parts[5], parts[6]);
            if (method.equals("POST")) {
                return sendVendorMessage(conversation, requestBody(exchange));
            }
            allow(method, "GET");
            JsonObject response = new JsonObject();
            response.addProperty("seller", conversation.get("sellerName").getAsString());
            response.add("messages", conversation.getAsJsonArray("messages").deepCopy());
            return new Reply(200, response);
        }
        if (path.startsWith("/mobilemarketplace/api/v1/attachments/") && parts.length == 6) {
            allow(method, "GET");
            return vendorAttachment(parts[5]);
        }
        return null;
    }

    /**
     * GET /mobilecatalog/api/v1/products/yellowtag?banner=&division=&store= : the products marked
     * down in the store (an in-store promo price below the regular one).
     */
    private Reply yellowTagProducts(Map<String, String> query) {
        requireStore(query);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            for (JsonElement detail : product.getAsJsonArray("fulfillmentDetails")) {
                JsonObject inStore = detail.getAsJsonObject();
                if (inStore.get("type").getAsString().equals("IN_STORE") && inStore.has("promo")
                        && inStore.getAsJsonObject("promo").get("price").getAsDouble()
                        < inStore.getAsJsonObject("regular").get("price").getAsDouble()) {
                    found.add(product);
                }
            }
        }
        return new Reply(200, productPage(found, query, 0, found.size(), "yellowtag-" + query.get("store")));
    }

    /** The coupons offered, loaded lazily. */
    private List<JsonObject> offeredCoupons;
    /** customerId -> ids of the coupons clipped to the customer's card, in the order they were clipped. */
    private final Map<String, List<String>> clippedCoupons = new HashMap<>();

    private static String[] parts(String path) {
        return path.split("/");
    }

    private List<JsonObject> offeredCoupons() throws IOException {
        if (offeredCoupons == null) {
            offeredCoupons = new ArrayList<>();
            readJson(Paths.get(System.getProperty("stubs.data", "stubs/data")).resolve("coupons.json"))
                    .getAsJsonArray("coupons").forEach(c -> offeredCoupons.add(c.getAsJsonObject()));
        }
        return offeredCoupons;
    }

    /** GET coupons?banner= : every coupon offered, or (card) those clipped to the card (none signed out). */
    private Reply coupons(Map<String, String> query, List<String> clippedCoupons) throws IOException {
        if (isBlank(query.get("banner"))) {
            throw new Failure(400, "INVALID_REQUEST", "The banner parameter is required.");
        }
        JsonArray found = new JsonArray();
        if (clippedCoupons != null) {
            for (String id : clippedCoupons) {
                found.add(offeredCoupon(id).deepCopy());
            }
        } else {
            offeredCoupons().forEach(c -> found.add(c.deepCopy()));
        }
        JsonObject response = new JsonObject();
        response.add("coupons", found);
        return new Reply(200, response);
    }

    private JsonObject offeredCoupon(String id) throws IOException {
        for (JsonObject coupon : offeredCoupons()) {
            if (coupon.get("id").getAsString().equals(id)) {
                return coupon;
            }
        }
        throw new Failure(404, "NOT_FOUND", "No coupon " + id + ".");
    }

    /** POST (clip) or DELETE (unclip) /mobilecoupons/api/v1/card/coupons/{id}, on the signed-in customer's card (401 signed out). */
    private Reply clipCoupon(String method, String id, List<String> clippedCoupons) throws IOException {
        offeredCoupon(id);
        if (method.equals("POST")) {
            if (clippedCoupons.contains(id)) {
                throw new Failure(409, "ALREADY_CLIPPED", "Coupon " + id + " is already on the card.");
            }
            clippedCoupons.add(id);
            return new Reply(201, new JsonObject());
        }
        allow(method, "DELETE");
        if (!clippedCoupons.remove(id)) {
            throw new Failure(404, "NOT_CLIPPED", "Coupon " + id + " is not on the card.");
        }
        return new Reply(200, new JsonObject());
    }

    private List<JsonObject> vendorConversations() throws IOException {
        if (vendorConversations == null) {
            vendorConversations = new ArrayList<>();
            readJson(Paths.get(System.getProperty("stubs.data", "stubs/data")).resolve("vendor_inbox.json")).getAsJsonArray("conversations")
                    .forEach(c -> vendorConversations.add(c.getAsJsonObject()));
        }
        return vendorConversations;
    }

    /** GET /mobilemarketplace/api/v1/conversations?orderId= : the order's conversations, one a seller. */
    private Reply vendorConversations(Map<String, String> query) throws IOException {
        String orderId = query.get("orderId");
        if (isBlank(orderId)) {
            throw new Failure(400, "INVALID_REQUEST", "The orderId parameter is required.");
        }
        JsonArray found = new JsonArray();
        for (JsonObject conversation : vendorConversations()) {
            if (conversation.get("orderId").getAsString().equals(orderId)) {
                int fromSeller = 0;
                for (JsonElement message : conversation.getAsJsonArray("messages")) {
                    if (message.getAsJsonObject().get("from").getAsString().equals("SELLER")) {
                        fromSeller++;
                    }
                }
                JsonObject summary = new JsonObject();
                summary.addProperty("logisticalOrderId", conversation.get("logisticalOrderId").getAsString());
                summary.addProperty("sellerName", conversation.get("sellerName").getAsString());
                summary.addProperty("numberOfSellerMessages", fromSeller);
                found.add(summary);
            }
        }
        return new Reply(200, found);
    }

    private JsonObject vendorConversation(String logisticalOrderId, String orderId) throws IOException {
        for (JsonObject conversation : vendorConversations()) {
            if (conversation.get("logisticalOrderId").getAsString().equals(logisticalOrderId)
                    && conversation.get("orderId").getAsString().equals(orderId)) {
                return conversation;
            }
        }
        throw new Failure(404, "NOT_FOUND", "No conversation " + logisticalOrderId + " in order " + orderId + ".");
    }

    /** POST .../conversations/{logisticalOrderId}/{orderId}/messages {body}: the customer writes to the seller. */
    private Reply sendVendorMessage(JsonObject conversation, JsonObject body) {
        String text = string(body, "body");
        if (isBlank(text)) {
            throw new Failure(400, "INVALID_REQUEST", "The message body is required.");
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", "sent-" + (++vendorMessageCount));
        message.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString());
        message.addProperty("from", "CUSTOMER");
        message.addProperty("body", text.trim());
        message.add("attachments", new JsonArray());
        conversation.getAsJsonArray("messages").add(message);
        JsonObject response = new JsonObject();
        response.addProperty("id", message.get("id").getAsString());
        return new Reply(201, response);
    }

    /** GET /mobilemarketplace/api/v1/attachments/{name}: an attachment some message names. */
    private Reply vendorAttachment(String name) throws IOException {
        String path = "mobilemarketplace/api/v1/attachments/" + name;
        for (JsonObject conversation : vendorConversations()) {
            for (JsonElement message : conversation.getAsJsonArray("messages")) {
                for (JsonElement attachment : message.getAsJsonObject().getAsJsonArray("attachments")) {
                    if (attachment.getAsString().equals(path)) {
                        JsonObject file = new JsonObject();
                        file.addProperty("name", name);
                        file.addProperty("conversation", conversation.get("logisticalOrderId").getAsString());
                        return new Reply(200, file);
                    }
                }
            }
        }
        throw new Failure(404, "NOT_FOUND", "No attachment " + name + ".");
    }

    /** POST /mobilecashback/api/v1/cash-out/redemptions {accountType, amount: "USD 5.00", paypalId} */
    private Reply cashOut(String customerId, JsonObject body) {
        String accountType = string(body, "accountType");
        String amountText = string(body, "amount");
        if (!"SHOPPER_CARD".equals(accountType) && !"PAYPAL".equals(accountType)) {
            throw new Failure(400, "INVALID_REQUEST", "The account type must be SHOPPER_CARD or PAYPAL.");
        }
        if ("PAYPAL".equals(accountType) && !EMAIL.matcher(String.valueOf(string(body, "paypalId"))).matches()) {
            throw new Failure(400, "INVALID_REQUEST", "A PayPal cash-out needs the PayPal email.");
        }
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(amountText).replace("USD", "").trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "INVALID_REQUEST", "The amount must look like USD 5.00.");
        }
        if (cashedOut.contains(customerId)) {
            throw new Failure(409, "CASH_OUT_ALREADY_REDEEMED", "Only one cash out every 24 hours.");
        }
        double balance = cashBackBalances.getOrDefault(customerId, 25.00);
        if (amount <= 0 || amount > balance) {
            throw new Failure(422, "CASH_OUT_ERROR", "The amount is more than the Cash Back balance.");
        }
        cashBackBalances.put(customerId, balance - amount);
        cashedOut.add(customerId);
        JsonObject response = new JsonObject();
        response.addProperty("balance", balance - amount);
        return new Reply(200, response);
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
